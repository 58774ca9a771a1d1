/*
 * Shows the user's electricity bill payment history in a RecyclerView. `loadRechargHistory` posts
 * the encrypted session key through Retrofit and fills the list from the response. Loads start
 * when the view is created while online, when the user swipes to refresh, and whenever
 * `setUserVisibleHint` reports the page as visible after the view exists. An empty result clears
 * the list and shows an empty-history message in its place.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.ElectricityRechargeAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.Electricity;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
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

public class Fragment_Electricity_Recharge_List extends Fragment {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView electricityRecahrgeListview;
    TextView emptyHistory;
    ArrayList<Electricity> electricityList =new ArrayList<>();
    String jsonStr,userId,authToken;
    List<ResponceJsonData> responceJsonDataList;
    ProgressBar progressBar;
    HelperClass helperClass;
    /**
     * Visibility flags: `isVisible` tracks the last hint from `setUserVisibleHint`, and
     * `isViewShown` gates the load in `onCreateView`.
     */
    private boolean isViewShown = false;
    private Boolean isVisible = false;
    String encryptedData="",encryptedSecureKey="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fragment__electricity__recharge__list, container, false);

        electricityRecahrgeListview=(RecyclerView)rootView.findViewById(R.id.electricityRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        electricityRecahrgeListview.setLayoutManager(linearLayoutManager);
        electricityRecahrgeListview.setItemAnimator(new DefaultItemAnimator());
        electricityRecahrgeListview.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        emptyHistory=(TextView)rootView.findViewById(R.id.emptyRechargeHistory);
        emptyHistory.setVisibility(View.GONE);

        progressBar=rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        swipeRefreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.refreshLayout);
        helperClass=new HelperClass(getContext());
        // Offline, nothing is loaded, and the empty-history text stays hidden as well.
        if (helperClass.isConnectingToInternet()) {
            if ((!isViewShown)){
                try {
                    loadRechargHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

        // Swiping reloads the history when online and always stops the indicator.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (helperClass.isConnectingToInternet()) {
                    loadRechargHistory();
                } else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        return rootView;
    }



    /**
     * `progressBar` is null until `onCreateView` runs, so a visible hint that arrives before the
     * view exists loads nothing and leaves the first load to `onCreateView`.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisible && progressBar != null) {
           loadRechargHistory();
        }
    }




    /**
     * Same request shape as the region list: the encrypted {"sessionkey": ...} JSON goes in
     * `paras.data`, and the encrypted raw session key goes in the header, both with line breaks
     * removed.
     */
    public void loadRechargHistory(){
        progressBar.setVisibility(View.VISIBLE);
        JsonObject jsonObject =new JsonObject();
        jsonObject.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        try
        {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String data=encryptedData.replace("\n","");
        RechargeData rechargeData = new RechargeData();
        Paras paras = new Paras();
        paras.setData(data);
        rechargeData.setParas(paras);

        String secureKey=encryptedSecureKey.replace("\n","");
        Call<RechargeData> call = ApiService.getRetrofit().create(ApiInterface.class).getEbBillList(rechargeData,secureKey,"application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                progressBar.setVisibility(View.GONE);
                if (response!=null){
                    try {
                        RechargeData rechargeData = response.body();
                        // A null body or a null list throws here and ends in the generic toast
                        // below, leaving the previous rows in place.
                        responceJsonDataList = rechargeData.getResponceJsonDataList();


                        // A new adapter is built on each successful load, so a refresh replaces
                        // the rows rather than appending to them.
                        if (responceJsonDataList.size()>0){
                            ElectricityRechargeAdapter electricityRechargeAdapter=new ElectricityRechargeAdapter(getActivity(),responceJsonDataList);
                            electricityRecahrgeListview.setAdapter(electricityRechargeAdapter);
                            electricityRechargeAdapter.notifyDataSetChanged();
                            emptyHistory.setVisibility(View.GONE);
                        }else {
                            // Removing the adapter clears rows from an earlier load, so an empty
                            // history shows only the message.
                            electricityRecahrgeListview.setAdapter(null);
                            emptyHistory.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // On failure the current rows stay visible; the toast appears only while the
                // fragment still has a context.
                progressBar.setVisibility(View.GONE);
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
}
