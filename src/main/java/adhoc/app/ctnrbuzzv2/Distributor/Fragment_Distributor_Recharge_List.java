/*
 * Shows a distributor's recharge history for one retailer and one date range in a pull-to-refresh
 * list. onCreateView reads the range and retailer from the fragment arguments. It then checks for
 * a connection and a stored session key before calling loadRechargHistory. That method encrypts a
 * JSON request with RSA and sends it through Retrofit. The asynchronous callback either builds a
 * new list adapter, shows the empty-list text, or shows an error toast.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Adapter.TotalRechargeHistory;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.Payment;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.R;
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

public class Fragment_Distributor_Recharge_List extends Fragment {
    ProgressBar progressBar;
    RecyclerView rechargeList;
    TextView emptyTransferList;
    SwipeRefreshLayout swipeRefreshLayout;
    String jsonStr;
    List<ResponceJsonData> responceJsonDataList;
    /**
     * Both start as empty strings so the newline stripping in loadRechargHistory always has a
     * non-null value; if encryption throws on a later load, the value from the previous load is
     * sent again.
     */
    String encryptedData= "", encryptedSecureKey= "";
    String authToken,userId,deviceId;
    HelperClass helperClass;
    /**
     * Filled once from the fragment arguments in onCreateView and sent as fromDate, toDate and
     * userId by every load, including refreshes.
     */
    String from="",to="", retailerId="";
    ArrayList<Payment> paymentDta = new ArrayList<>();
    public Fragment_Distributor_Recharge_List() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment__distributor__recharge__list, container, false);

        progressBar=view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        rechargeList=view.findViewById(R.id.recharge_list);
        emptyTransferList=view.findViewById(R.id.emptylist);
        emptyTransferList.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rechargeList.setLayoutManager(mLayoutManager);
        rechargeList.setItemAnimator(new DefaultItemAnimator());
        //set Divider
        rechargeList.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        // getArguments() must not be null here, or the getString calls throw; a missing key leaves
        // the field null, which Gson's addProperty then sends as a JSON null.
        Bundle bundle1=getArguments();
        from = bundle1.getString("fromDate");
        to = bundle1.getString("toDate");
        retailerId = bundle1.getString("retailerid");
        //Internet Connection check
        helperClass=new HelperClass(getContext());
        // A request is sent only when online and a session key is stored; an empty key opens the
        // session dialog instead of calling the server.
        if(helperClass.isConnectingToInternet())
        {
            try {
                if(SharedPref.getDataFromSharedPreference(requireActivity(),SharedPref.KEY).isEmpty()){
                    HelperClass.sessionDialogBox(requireActivity());
                }else {
                    loadRechargHistory();
                }
            } catch ( Exception e) {
                e.printStackTrace();
            }
        }
        else{
            // when no internet then show in toast
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

        // Pull-to-refresh repeats the same connection and session checks and reloads with the same
        // range and retailer.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        //Internet Connection check
                        if(helperClass.isConnectingToInternet())
                        {
                            try {
                                if(SharedPref.getDataFromSharedPreference(requireActivity(),SharedPref.KEY).isEmpty()){
                                    HelperClass.sessionDialogBox(requireActivity());
                                }else {
                                    loadRechargHistory();
                                }
                            } catch ( Exception e) {
                                e.printStackTrace();
                            }
                        }
                        else{
                            // when no internet then show in toast and end refresh
                            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                        }

                        // The swipe indicator stops as soon as the request is queued rather than
                        // when it finishes; the progress bar covers the request itself.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );
        return view;
    }

    /**
     * Builds the request from the stored range, retailer and session key. The JSON payload and the
     * session key are each encrypted with RSA.datEncrypt, and newlines are removed from both. The
     * payload is wrapped in Paras inside RechargeData and sent as the body, while the encrypted
     * key and the content type go as separate call arguments.
     */
    public void loadRechargHistory(){
        progressBar.setVisibility(View.VISIBLE);
        JsonObject jsonParam = new JsonObject();
        jsonParam.addProperty("fromDate",from);
        jsonParam.addProperty("toDate",to);
        jsonParam.addProperty("userId",retailerId);
        // The session key is sent twice: inside the encrypted payload, and encrypted on its own as
        // the second call argument.
        jsonParam.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonParam));

        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Line breaks in the encrypted text are removed so the value is sent as a single line.
        String replace = encryptedData.replace("\n", "");
        RechargeData rechargeData = new RechargeData();
        Paras paras = new Paras();
        paras.setData(replace);
        rechargeData.setParas(paras);

        String replace1 = encryptedSecureKey.replace("\n", "");
        ApiService.getRetrofit().create(ApiInterface.class).getTotalRechargeListDAta(rechargeData,
                replace1,
                "application/json").enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                // Hidden first so that it clears on every path through the callback, including the
                // error toast.
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        RechargeData body = response.body();

                        // A null body or a null list throws at this point and is caught below,
                        // where the generic error toast is shown and the list is left as it was.
                        responceJsonDataList = body.getResponceJsonDataList();
                        // An empty list shows the empty-state text and clears any adapter from an
                        // earlier load.
                        if(responceJsonDataList.size()>0){
                            emptyTransferList.setVisibility(View.GONE);
                            // Each successful load builds a new adapter over the returned list, so
                            // a refresh replaces the whole list rather than adding to it.
                            TotalRechargeHistory adapter = new TotalRechargeHistory(getActivity(), responceJsonDataList);
                            rechargeList.setAdapter(adapter);
                            adapter.notifyDataSetChanged();

                        }else{
                            rechargeList.setAdapter(null);
                            emptyTransferList.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // getContext() is null once the fragment has been detached, for example
                        // when the user leaves before the reply arrives, so the toast is skipped
                        // in that case.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

}
