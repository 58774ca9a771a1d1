/*
 * Lists the user's traffic bill history in a swipe-to-refresh RecyclerView, with a progress bar
 * shown while a request is in flight. onCreateView sets up the views and loads when online; a
 * pull-to-refresh, or a visible hint once the view exists, loads again. loadRechargHistory
 * encrypts a JSON object holding only the session key and sends it, with the separately encrypted
 * key, through getTrafficBillList. The callback hides the progress bar, then either installs a new
 * TrafficRechargeAdapter or clears the list and shows the empty text.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.fragmentlist;

import adhoc.app.ctnrbuzzv2.Adapter.TrafficRechargeAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.Electricity;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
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

public class Traffic_bill_list extends Fragment {



    String userId,authToken,jsonStr;
    RecyclerView trafficRecahrgeListview;
    List<ResponceJsonData> responceJsonDataList;
    ProgressBar  progressBar;
    HelperClass helperClass;
    TextView emptyHistory;
    ArrayList<Electricity> electricityList = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Nothing in this class sets this to true, so onCreateView always loads when online.
     */
    private boolean isViewShown = false;
    /**
     * Records the last value passed to setUserVisibleHint; it is read only there.
     */
    private Boolean isVisible = false;

    public Traffic_bill_list(){

    }

    String encryptedData = "";
    String encryptedSecureKey = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_enduser_traffic_recharge__list, container, false);
        trafficRecahrgeListview = (RecyclerView) v.findViewById(R.id.electricityRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        trafficRecahrgeListview.setLayoutManager(linearLayoutManager);
        trafficRecahrgeListview.setItemAnimator(new DefaultItemAnimator());
        trafficRecahrgeListview.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
        emptyHistory = (TextView) v.findViewById(R.id.emptyRechargeHistory);
        emptyHistory.setVisibility(View.GONE);
        progressBar = (ProgressBar)v.findViewById(R.id.progress_bar);
        // Hidden until loadRechargHistory shows it; the callback hides it again on both success
        // and failure.
        progressBar.setVisibility(View.GONE);

        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refreshLayout);

        helperClass = new HelperClass(requireContext());

        // When offline, only a toast is shown; the refresh listener below is still installed so a
        // pull can retry.
        if (helperClass.isConnectingToInternet()){
            if (!isViewShown) {
                    try {
                        loadRechargHistory();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }


        }else {
            Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();

        }

        // A pull reloads the list when online and always clears the spinner.
        swipeRefreshLayout.setOnRefreshListener(()-> {
            if (helperClass.isConnectingToInternet()) {
                // Unlike the other load paths, this call has no try/catch, so an exception thrown
                // while building the request leaves the listener before setRefreshing runs.
                loadRechargHistory();
            } else {
                Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
            }
            swipeRefreshLayout.setRefreshing(false);
        });


        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible=isVisibleToUser;
        // Requiring a view matters here: progressBar is assigned in onCreateView, and
        // loadRechargHistory uses it first. Without a view, no load runs and onCreateView loads
        // instead.
        if(isVisible && getView() != null) {
            loadRechargHistory();
        }
    }

    /**
     * The request body holds only the session key, with no isMobile, isDTH or isPost flags. It
     * goes through getTrafficBillList rather than getListRechargeSummary.
     */
    public void loadRechargHistory(){

        // Shown before the request is built; both callback paths hide it, so it stays up until the
        // call ends.
        progressBar.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(),SharedPref.KEY));

        try {
            // If encryption throws, the field keeps the value from the previous load, or its
            // initial value, and that value is sent.
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireContext(),SharedPref.KEY));
        }catch (Exception e){
            e.printStackTrace();
        }

        // Removes line breaks from the encrypted text so the payload is a single line.
        String newstring = encryptedData.replace("\n","");

        RechargeData myjson= new RechargeData();
        Paras myMyParas= new Paras();
        myMyParas.setData(newstring);
        myjson.setParas(myMyParas);

        // The session key travels twice: inside the encrypted payload and as this separately
        // encrypted argument.
        String newstring1 = encryptedSecureKey.replace("\n","");

        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        Call<RechargeData> call = apiInterface.getTrafficBillList(myjson,newstring1,"application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                // Hidden before parsing, so it clears even if the code below throws.
                progressBar.setVisibility(View.GONE);
                try {
                    RechargeData myObject = response.body();
                    // A null body or a null list makes the size check below throw
                    // NullPointerException. The catch then shows the generic toast and leaves the
                    // list as it was.
                    responceJsonDataList = myObject.getResponceJsonDataList();
                    // With zero records, any earlier adapter is removed and the empty-state text
                    // is made visible.
                    if (responceJsonDataList.size() > 0) {
                        TrafficRechargeAdapter customAdapter = new TrafficRechargeAdapter(getActivity(), responceJsonDataList);
                        trafficRecahrgeListview.setAdapter(customAdapter);
                        customAdapter.notifyDataSetChanged();
                        emptyHistory.setVisibility(View.GONE);

                    }
                    else {
                        trafficRecahrgeListview.setAdapter(null);
                        emptyHistory.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    // Shows a fixed message rather than the exception text, unlike the other
                    // history lists.
                    Toast.makeText(getContext(),"Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Network or conversion failures get the same fixed message after the progress bar
                // is hidden.
                Toast.makeText(getContext(),"Something went wrong!", Toast.LENGTH_SHORT).show();
            }

        });
    }





}
