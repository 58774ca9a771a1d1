/*
 * Shows the retailer's total recharge history for a date range handed in through the fragment
 * arguments. onCreateView reads fromDate and toDate once, then loads if online, and a swipe down
 * repeats the load with the same range. loadRechargHistory encrypts a JSON request with
 * RSA.datEncrypt, sends it through Retrofit's getTotalRechargeListDAta, and fills the list or
 * shows the empty label. A progress bar is visible while the call is in flight.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.TotalRechargeHistory;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.Payment;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Reatiler_Total_Recahrge_History extends Fragment {
    RecyclerView rechargeList;
    TextView emptyTransferList;
    HelperClass helperClass;
    SwipeRefreshLayout swipeRefreshLayout;
    List<ResponceJsonData> responceJsonDataList;
    String authToken,jsonStr,deviceId,userId;
    String encryptedData="";
    String encryptedSecureKey="";
    /**
     * The range from the arguments is read in onCreateView and reused by every load, including
     * refreshes.
     */
    String from="",to="";
    ArrayList<Payment> paymentDta= new ArrayList<>();
    ProgressBar progressBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment__reatiler__total__recahrge__history, container, false);
        progressBar= view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        rechargeList = view.findViewById(R.id.rechargeList);
        emptyTransferList = view.findViewById(R.id.emptylist);
        emptyTransferList.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rechargeList.setLayoutManager(linearLayoutManager);
        rechargeList.setItemAnimator(new DefaultItemAnimator());
        rechargeList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Arguments must be set before this fragment is shown: with no bundle, getString is called
        // on null and throws outside any try. A missing key yields null, which addProperty then
        // sends as a JSON null.
        Bundle bundle= getArguments();
        from= bundle.getString("fromDate");
        to= bundle.getString("toDate");

        helperClass= new HelperClass(getContext());

        // Offline, nothing is loaded and only a toast appears.
        if(helperClass.isConnectingToInternet()){
            try{
                loadRechargHistory();

            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        else {
            Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if(helperClass.isConnectingToInternet()){
                    try{
                       loadRechargHistory();

                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }

                else {
                    Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                }
                // Runs right after the request is queued, so the swipe spinner stops before the
                // reply; the progress bar tracks the call instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        return  view;
    }

    public void loadRechargHistory() {
        // It is hidden again in both callbacks, so any reply or failure clears it.
        progressBar.setVisibility(View.VISIBLE);
        JsonObject mainObject = new JsonObject();
        // The request carries the range exactly as received, a userId fixed to "0", and the
        // session key; unlike the refresh paths elsewhere, no empty-key check is made here.
        mainObject.addProperty("fromDate",from);
        mainObject.addProperty("toDate",to);
        mainObject.addProperty("userId","0");
        mainObject.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));


        // If encryption throws, the field keeps its value from the previous call (the empty string
        // on the first), and that value is sent.
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(mainObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String newEncryptData = encryptedData.replace("\n", "");
        RechargeData rechargeData = new RechargeData();
        Paras paras = new Paras();
        paras.setData(newEncryptData);


        rechargeData.setParas(paras);
        // Line breaks are stripped from both encrypted strings before they are passed to the call.
        String safetyKey=encryptedSecureKey.replace("\n","");
        ApiInterface service = ApiService.getRetrofit().create(ApiInterface.class);
        Call<RechargeData> loginResponseCall = service.getTotalRechargeListDAta(rechargeData,safetyKey, "application/json");
        loginResponseCall.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                progressBar.setVisibility(View.GONE);
                if(response!= null){
                    try{
                        RechargeData rechargeData1 = response.body();
                        responceJsonDataList = rechargeData1.getResponceJsonDataList();
                        // Each non-empty reply gets a new adapter. On zero rows the adapter is
                        // removed, so rows from an earlier load do not stay on screen.
                        if(responceJsonDataList.size()>0)
                        {
                            emptyTransferList.setVisibility(View.GONE);
                            TotalRechargeHistory totalRechargeHistory= new TotalRechargeHistory(getActivity(),responceJsonDataList);
                            rechargeList.setAdapter(totalRechargeHistory);
                            totalRechargeHistory.notifyDataSetChanged();
                        }

                        else{
                            rechargeList.setAdapter(null);
                            emptyTransferList.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // The bar is hidden before the context check, so it is cleared even when no toast
                // can be shown.
                progressBar.setVisibility(View.GONE);
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
