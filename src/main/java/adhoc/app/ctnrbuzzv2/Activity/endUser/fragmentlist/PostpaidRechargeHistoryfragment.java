/*
 * Shows postpaid recharge history in a swipe-to-refresh RecyclerView loaded from the server.
 * onCreateView sets up the list and loads when online, unless isViewShown is already true.
 * setUserVisibleHint loads again whenever the fragment becomes visible and has a view, and the
 * refresh listener loads on each pull. Each load sends the same encrypted request shape as the
 * mobile list, flagged for postpaid. The callback builds a fresh RechargeHistoryAdapter and shows
 * or hides the empty-list text.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.fragmentlist;

import adhoc.app.ctnrbuzzv2.Adapter.PostPaidRechargeHistoryAdapter;
import adhoc.app.ctnrbuzzv2.Adapter.RechargeHistoryAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.PostPaid;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

public class PostpaidRechargeHistoryfragment extends Fragment {


    ProgressDialog pDialog;
    String userId,authToken,deviceId,jsonStr;
    List<ResponceJsonData> responceJsonDataList;
    RecyclerView rechargeRecyclerView;
    ListView postPaidList;
    TextView emptyList;
    PostPaidRechargeHistoryAdapter customAdapter;
    ArrayList<PostPaid> rechargeList = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;
    HelperClass helperClass;
    /**
     * setUserVisibleHint sets this to true when the fragment became visible while its view existed
     * (and loaded then), and to false when it became visible without a view. onCreateView skips
     * its own load while it is true. So after a visible-hint load, a view that is destroyed and
     * recreated shows no data until a pull or another visible hint.
     */
    private boolean isViewShown = false;

    public PostpaidRechargeHistoryfragment(){

    }

    String encryptedData = "";
    String encryptedSecureKey = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_postpaid_recharge_historyfragment, container, false);
        rechargeRecyclerView = (RecyclerView)v.findViewById(R.id.rechargeListData);
        emptyList = (TextView)v.findViewById(R.id.emptyList);
        // GONE until a response decides; unlike INVISIBLE, it takes no layout space.
        emptyList.setVisibility(View.GONE);

        refreshLayout = v.findViewById(R.id.refresh);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        rechargeRecyclerView.setLayoutManager(linearLayoutManager);
        rechargeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // requireActivity throws IllegalStateException if the fragment is not attached.
        rechargeRecyclerView.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));

        helperClass = new HelperClass(requireContext());

        // When offline, only a toast is shown; the refresh listener is still installed below so a
        // later pull can load.
        if (helperClass.isConnectingToInternet()) {
            if (!isViewShown) {
                try {
                    loadRechargHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            Toast.makeText(getActivity(),"Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

        refreshLayout.setOnRefreshListener(()->{
                if (helperClass.isConnectingToInternet()){
                    // Always reloads on refresh. The spinner is cleared at once, because the call
                    // is only enqueued.
                    try {
                        loadRechargHistory();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                        Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                        }
                    refreshLayout.setRefreshing(false);

        });
        return v;

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a true hint acts; a false hint leaves isViewShown as it was.
        if (isVisibleToUser) {
            if (getView() != null) {
                isViewShown = true;
                // This path does not check connectivity, so an offline load ends in onFailure's
                // toast.
                try {
                    loadRechargHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                isViewShown = false;
            }
        }
    }

    /**
     * Builds the same request as the mobile list except for the flags: isMobile 0, isDTH 0, isPost
     * 1. The payload is encrypted, the session key is encrypted separately, and both go through
     * getListRechargeSummary.
     */
    public void loadRechargHistory(){

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("isMobile","0");
        jsonObject.addProperty("isDTH","0");
        jsonObject.addProperty("isPost","1");
        // requireContext throws IllegalStateException if the fragment is not attached when a load
        // starts.
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(),SharedPref.KEY));
        Log.e("AccessToken","LOgOutAccessToken  ");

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

        // The session key is sent twice: inside the encrypted payload and as this separately
        // encrypted argument.
        String newstring1 = encryptedSecureKey.replace("\n","");

        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        Call<RechargeData> call = apiInterface.getListRechargeSummary(myjson,newstring1,"application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                try {
                    // body() is null for a non-2xx response, so the next line then throws
                    // NullPointerException, which the catch reports as a toast.
                    RechargeData myObject = response.body();
                    responceJsonDataList = myObject.getResponceJsonDataList();
                    // A null or empty list shows the empty text; any other list hides it with
                    // GONE.
                    emptyList.setVisibility(responceJsonDataList == null || responceJsonDataList.isEmpty() ? View.VISIBLE : View.GONE);
                    // This local variable shadows the customAdapter field of the same name, so the
                    // field is not updated by a load.
                    RechargeHistoryAdapter customAdapter = new RechargeHistoryAdapter(getActivity(), responceJsonDataList);
                    rechargeRecyclerView.setAdapter(customAdapter);
                    customAdapter.notifyDataSetChanged();
                } catch (Exception e){
                    e.printStackTrace();
                    // getContext() is null once the fragment has been detached before the response
                    // arrives; the check skips the toast then.
                    if (getContext() != null) {
                        Toast.makeText(getContext(),e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // Shows the throwable's message, for example for a timeout or no network, only
                // while the fragment still has a context.
                if (getContext() != null) {
                    Toast.makeText(getContext(),t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


}
