/*
 * Shows the user's traffic bill recharge history from a remote API in a RecyclerView, with a
 * progress bar, an empty-history message and pull-to-refresh. The history is loaded from
 * onCreateView when online, from the swipe listener, and from setUserVisibleHint whenever the
 * fragment becomes visible after its view exists. loadRechargHistory RSA-encrypts the stored
 * session key twice: once inside a JSON object as the request body, and once on its own as a
 * separate call argument. It strips newlines from both and enqueues an asynchronous Retrofit call,
 * whose callbacks hide the progress bar and either bind a new adapter or show the empty message.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.TrafficRechargeAdapter;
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

public class fragment_traffic_bill_list extends Fragment {

    RecyclerView trafficRecahrgeListview;
    List<ResponceJsonData> responceJsonDataList;
    ArrayList<Electricity> electricityList=new ArrayList<>();
    TextView emptyHistory;
    HelperClass helperClass;
    ProgressBar progressBar;
    private boolean isViewShown = false;
    private Boolean isVisible=false;
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * These are fields, not locals, so if encryption throws the value left from the previous load
     * is sent; on the first load it is the initial value.
     */
    String encryptedData="";
    String encryptedSecureKey="";

    String userId,authToken,jsonStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the electricity recharge list layout; the RecyclerView, empty text, progress
        // bar and refresh layout below are all looked up from it.
        View rootView = inflater.inflate(R.layout.fragment_fragment__electricity__recharge__list, container, false);

        trafficRecahrgeListview=(RecyclerView)rootView.findViewById(R.id.electricityRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getContext());
        trafficRecahrgeListview.setLayoutManager(mLayoutManager);
        trafficRecahrgeListview.setItemAnimator(new DefaultItemAnimator());
        trafficRecahrgeListview.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));

        emptyHistory=(TextView)rootView.findViewById(R.id.emptyRechargeHistory);
        // Both the empty message and the progress bar start hidden; loadRechargHistory and its
        // callbacks decide when each is shown.
        emptyHistory.setVisibility(View.GONE);

        progressBar=(ProgressBar)rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);



        swipeRefreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.refreshLayout);

        helperClass=new HelperClass(getContext());
        // The first load happens only when connected. Any exception it throws is printed and
        // swallowed, so the view is still returned.
        if (helperClass.isConnectingToInternet()){
            if(!isViewShown) {
                try {

                    loadRechargHistory();
                }
                catch (Exception ec){
                    ec.printStackTrace();
                }

            }

        }
        else {
            Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
        }



        // Pull-to-refresh reloads the history when online and always stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped right after the call is enqueued, not when the
                // response arrives; the progress bar shows the request while it is in flight.
                if (helperClass.isConnectingToInternet()) {
                    loadRechargHistory();
                } else {
                    Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                }

                 //stopping swipe refresh
        swipeRefreshLayout.setRefreshing(false);
            }
        });
        return rootView;
    }


    /**
     * Loads only when the fragment becomes visible and getView() is non-null, that is, after
     * onCreateView has built the list. Before that point, onCreateView's own load covers the first
     * display.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        isVisible=isVisibleToUser;

        if(isVisible && getView() != null) {
            loadRechargHistory();
        }




    }


    public void loadRechargHistory(){
        // The progress bar is shown before the request and hidden in both onResponse and
        // onFailure.
        progressBar.setVisibility(View.VISIBLE);
        JsonObject parasObject=new JsonObject();
        // Body payload is {"sessionkey": <stored key>}, where the stored key is read from
        // SharedPref under SharedPref.KEY; String.valueOf on the JsonObject yields that JSON text.
        parasObject.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(this.getContext(),SharedPref.KEY));

        try {
            encryptedData= RSA.datEncrypt(String.valueOf(parasObject));
        } catch (Exception e) {
            e.printStackTrace();

        }

        try {
            // The same stored key is encrypted a second time without the JSON wrapper and passed
            // to the API separately from the body.
            encryptedSecureKey=RSA.datEncrypt(SharedPref.getDataFromSharedPreference(this.getContext(),SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Newlines are removed so each encrypted value is sent as a single line.
        String firstPart = encryptedData.replace("\n", "");

        RechargeData rechargeData=new RechargeData();
        Paras paras=new Paras();
        paras.setData(firstPart);
        rechargeData.setParas(paras);
        String secondPart = encryptedSecureKey.replace("\n", "");

        // A new ApiInterface proxy is created from the shared Retrofit instance on every load.
        ApiInterface apiInterface= ApiService.getRetrofit().create(ApiInterface.class);
        // The call runs asynchronously; Retrofit on Android delivers these callbacks on the main
        // thread, so they can touch views directly.
        apiInterface.getTrafficBillList(rechargeData,secondPart,"application/json").enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                progressBar.setVisibility(View.GONE);
                if(response!=null){

                    // Any exception while reading the body or list is caught and reported with a
                    // generic toast, leaving the list as it was.
                    try {
                        RechargeData dataResponse=response.body();
                        responceJsonDataList=dataResponse.getResponceJsonDataList();
                        if(responceJsonDataList.size()>0) {
                            // Each successful non-empty load builds a fresh adapter that replaces
                            // the previous one rather than updating it.
                            TrafficRechargeAdapter adapter = new TrafficRechargeAdapter(getActivity(), responceJsonDataList);
                            trafficRecahrgeListview.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            emptyHistory.setVisibility(View.GONE);
                        }
                        else{
                            // On an empty list the previous adapter, if any, is removed.
                            trafficRecahrgeListview.setAdapter(null);
                            emptyHistory.setVisibility(View.VISIBLE);
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();
                    }





                }

            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // On a network or conversion failure, the current list and empty message are left
                // unchanged; only the spinner is hidden and a toast is shown.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();

            }
        });
    }
}
