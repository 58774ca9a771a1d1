/*
 * Shows the mobile recharge history as a RecyclerView list. The list loads when the view is
 * created, on a swipe refresh, and whenever the tab becomes visible with its view in place. Each
 * of these paths calls loadRechargHistory, which builds a JSON request with the mobile flags and
 * the stored session key, passes it and the key through RSA.datEncrypt, and queues it with
 * Retrofit. The asynchronous reply either installs a fresh RechargeHistoryAdapter or clears the
 * list and shows the empty-history text. At creation and on refresh, an empty stored key opens the
 * session dialog instead of loading, and no connection gives a toast.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.RechargeHistoryAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeHistory;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.ProgressDialog;
import android.os.Bundle;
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Mobile_Recharge_List extends Fragment {
    String jsonStr, authToken, userId, deviceId;
    ProgressDialog pDialog;
    TextView refreshText;
    TextView emptyHistory;
    RechargeHistoryAdapter customAdapter;
    List<ResponceJsonData> responceJsonDataList;
    RecyclerView rechargeListRecycler;
    SwipeRefreshLayout refreshLayout;
    ArrayList<RechargeHistory> rechargeList = new ArrayList<>();
    HelperClass helperClass;
    /**
     * Nothing in this class sets this flag, so it stays false and the guard in onCreateView always
     * lets the first load run.
     */
    private boolean isViewShown = false;
    /**
     * isVisible starts as the same false Boolean as isStarted and is then overwritten by each
     * visibility hint.
     */
    private Boolean isStarted = false, isVisible = isStarted;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a hint of true with a created view sends a request, so every showing of the tab
        // issues one new history request. A hint of false loads nothing.
        isVisible = isVisibleToUser;
        if (isVisible && getView() != null) {
            viewDidAppear();
        }
    }

    public void viewDidAppear() {
        loadRechargHistory();
    }

    public void refresh(){
    }

    /**
     * These are fields rather than locals. If an encryption call throws, the request goes out with
     * the value left by the previous successful call, or with an empty string on the first call.
     */
    String encryptedData = "", encryptedSecureKey = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile, container, false);
        rechargeListRecycler = (RecyclerView) view.findViewById(R.id.mobileRechargeList);
        emptyHistory = (TextView) view.findViewById(R.id.emptyRechargeHistory);
        // INVISIBLE keeps the text's layout space while hidden, until the first reply decides
        // whether any history exists.
        emptyHistory.setVisibility(View.INVISIBLE);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rechargeListRecycler.setLayoutManager(layoutManager);
        rechargeListRecycler.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rechargeListRecycler.addItemDecoration(itemDecoration);
        helperClass=new HelperClass(getContext());
        // Connectivity is checked once at creation. Without a connection only a toast is shown,
        // but the refresh listener below is still installed, so a later swipe can retry.
        if (helperClass.isConnectingToInternet()) {
            if (!isViewShown) {
                try {
                    // An empty stored key means there is no session, so the dialog replaces the
                    // request. Any exception from this check or from building the request is
                    // printed and swallowed, leaving the list as it was.
                    if (SharedPref.getDataFromSharedPreference(
                            requireActivity(), SharedPref.KEY).isEmpty()) {
                        HelperClass.sessionDialogBox(requireActivity());
                    } else
                        loadRechargHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if (helperClass.isConnectingToInternet()) {
                            try {
                                if (SharedPref.getDataFromSharedPreference(
                                        requireActivity(), SharedPref.KEY).isEmpty()) {
                                    HelperClass.sessionDialogBox(requireActivity());
                                } else
                                    loadRechargHistory();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                        // The spinner stops as soon as the request is queued, not when the reply
                        // arrives, because enqueue returns at once.
                        refreshLayout.setRefreshing(false);
                    }
                }
        );
        return view;
    }

    public void loadRechargHistory() {
        JsonObject para = new JsonObject();
        // These flags ask for mobile records only: isMobile is 1, and DTH and postpaid are 0. The
        // session key travels inside the object, which is then encrypted as a whole.
        para.addProperty("isMobile", "1");
        para.addProperty("isDTH", "0");
        para.addProperty("isPost", "0");
        para.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(para));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The same session key is also encrypted on its own and sent as the second argument of
            // the call.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes every newline so the encrypted text is sent as one line; for example, "ab\ncd"
        // becomes "abcd".
        String val = encryptedData.replace("\n", "");
        RechargeData rechargeData = new RechargeData();
        Paras headerdata = new Paras();
        headerdata.setData(val);
        rechargeData.setParas(headerdata);
        String secureKey = encryptedSecureKey.replace("\n", "");
        // Call API
        ApiInterface Service = ApiService.getRetrofit().create(ApiInterface.class);
        Call<RechargeData> call = Service.getListRechargeSummary(rechargeData, secureKey, "application/json");
        // enqueue runs the request off the main thread and delivers a callback later, possibly
        // after the user has left this screen.
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                if (response != null) {
                    try {
                        // Retrofit gives a null body for a non-success HTTP status.
                        // getResponceJsonDataList then throws a NullPointerException, which the
                        // catch turns into the toast.
                        RechargeData summaryResponse = response.body();
                        responceJsonDataList = summaryResponse.getResponceJsonDataList();
                        // A null list also ends in the catch. An empty list shows the
                        // empty-history text and removes the previous adapter and its rows.
                        if (responceJsonDataList.size() > 0) {
                            emptyHistory.setVisibility(View.GONE);
                            // Each reply builds a new adapter rather than updating the old one, so
                            // the previous rows are replaced as a whole.
                            customAdapter = new RechargeHistoryAdapter(getActivity(), responceJsonDataList);
                            rechargeListRecycler.setAdapter(customAdapter);
                            customAdapter.notifyDataSetChanged();
                        } else {
                            rechargeListRecycler.setAdapter(null);
                            emptyHistory.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // The toast is shown only while the fragment is still attached, since a late
                // failure may arrive after it has gone.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
