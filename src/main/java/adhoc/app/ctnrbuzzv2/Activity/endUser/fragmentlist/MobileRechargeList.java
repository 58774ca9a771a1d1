/*
 * Shows the user's mobile recharge history in a swipe-to-refresh list fetched from the server.
 * onCreateView sets up the RecyclerView and calls loadRechargHistory when the device reports a
 * connection. A pull-to-refresh, or setUserVisibleHint once the view exists, calls the same method
 * again. loadRechargHistory builds a JSON request flagged for mobile only, encrypts it and the
 * stored session key with RSA.datEncrypt, and enqueues a Retrofit call. The callback puts the
 * returned list into a new RechargeHistoryAdapter and shows or hides the empty-history text.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.fragmentlist;

import adhoc.app.ctnrbuzzv2.Adapter.RechargeHistoryAdapter;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileRechargeList extends Fragment {

    /**
     * Records the last value passed to setUserVisibleHint; it is read only there.
     */
    private Boolean isVisible = false;
    /**
     * Nothing in this class sets this to true, so the check in onCreateView always passes and each
     * new view loads when online.
     */
    private boolean isViewShown = false;

    public MobileRechargeList() {
        // Required empty public constructor
    }


    /**
     * Holds the list from the most recent successful response; each load replaces it rather than
     * merging.
     */
    List<ResponceJsonData> responceJsonDataList;

    RechargeHistoryAdapter customAdapter;
    RecyclerView rechargeListRecycler;
    SwipeRefreshLayout refreshLayout;
    TextView emptyHistory;
    HelperClass helperClass;

    /**
     * These are fields, not locals, so if encryption throws, the value from the previous call (or
     * the initial value) is still sent.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mobile_recharge_list, container, false);
        rechargeListRecycler = (RecyclerView) view.findViewById(R.id.mobileRechargeList);
        emptyHistory = (TextView)view.findViewById(R.id.emptyRechargeHistory);
        // Hidden until a response arrives; INVISIBLE keeps its layout space.
        emptyHistory.setVisibility(View.INVISIBLE);

        refreshLayout = view.findViewById(R.id.refresh);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        rechargeListRecycler.setLayoutManager(linearLayoutManager);
        rechargeListRecycler.setItemAnimator(new DefaultItemAnimator());
        rechargeListRecycler.addItemDecoration(
                new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));

        helperClass = new HelperClass(requireContext());
        // When offline at creation, only a toast is shown and the list stays empty, but the
        // refresh listener below is still installed so a pull can retry.
        if (helperClass.isConnectingToInternet()){
            if (!isViewShown) {
                try {
                    loadRechargHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
        }

        refreshLayout.setOnRefreshListener(()->{
            if (helperClass.isConnectingToInternet()){
                    try {
                        loadRechargHistory();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }else {
                    Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                }
            // Cleared right after the call is enqueued, because loadRechargHistory returns before
            // the response arrives.
            refreshLayout.setRefreshing(false);
        });

        return  view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible=isVisibleToUser;
        // getView() is null before onCreateView, so a hint that arrives early loads nothing and
        // onCreateView does the load instead. This path does not check connectivity, so an offline
        // load ends in onFailure's toast.
        if(isVisible && getView() != null){
            viewDidAppear();
        }
    }

    public void viewDidAppear(){
        loadRechargHistory();
    }


    /**
     * Sends isMobile 1, isDTH 0 and isPost 0 plus the stored session key. The serialized object is
     * encrypted, stripped of newlines and wrapped as Paras data in a RechargeData body, then sent
     * with the separately encrypted session key and "application/json".
     */
    public void loadRechargHistory(){

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("isMobile","1");
        jsonObject.addProperty("isDTH","0");
        jsonObject.addProperty("isPost","0");
        // requireContext throws IllegalStateException if the fragment is not attached to a
        // context.
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(),SharedPref.KEY));

        Log.e("AccessToken","LOgOutAccessToken  ");

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireContext(),SharedPref.KEY));
        }catch (Exception e){
            e.printStackTrace();
        }

        // Removes any line breaks from the encrypted text so the payload is a single-line string.
        String newstring = encryptedData.replace("\n","");

        RechargeData myjson= new RechargeData();
        Paras myMyParas= new Paras();
        myMyParas.setData(newstring);
        myjson.setParas(myMyParas);

        String newstring1 = encryptedSecureKey.replace("\n","");

        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        Call<RechargeData> call = apiInterface.getListRechargeSummary(myjson,newstring1,"application/json");
        // enqueue returns at once; on Android, Retrofit delivers these callbacks on the main
        // thread, so they can touch views directly.
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                try {
                    // body() is null for a non-2xx response, so the next line then throws
                    // NullPointerException, which the catch turns into a toast.
                    RechargeData myObject = response.body();
                    responceJsonDataList = myObject.getResponceJsonDataList();
                    // A null or empty list shows the empty-history text; the adapter below is
                    // still built with that list.
                    emptyHistory.setVisibility(responceJsonDataList == null || responceJsonDataList.isEmpty() ? View.VISIBLE : View.INVISIBLE);
                    // A new adapter for each response, so every load replaces the whole list.
                    customAdapter = new RechargeHistoryAdapter(getActivity(), responceJsonDataList);
                    rechargeListRecycler.setAdapter(customAdapter);
                    customAdapter.notifyDataSetChanged();
                } catch (Exception e){
                    e.printStackTrace();
                    // getContext() is null once the fragment has been detached, which can happen
                    // before an enqueued call completes; the check skips the toast then.
                    if (getContext() != null) {
                        Toast.makeText(getContext(),e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                if (getContext() != null) {
                    Toast.makeText(getContext(),t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void refresh(){
    }

}
