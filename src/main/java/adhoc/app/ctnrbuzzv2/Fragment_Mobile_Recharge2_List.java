/*
 * Shows the user's mobile recharge history in a vertical list, with a separate text view for an
 * empty history. loadRechargHistory sends an RSA-encrypted request with isMobile "1" and the other
 * flags "0". Its callback puts the returned list into a new RechargeHistoryAdapter, or shows the
 * empty view. The history loads when the view is created, on a swipe refresh, and each time
 * setUserVisibleHint reports the page visible while attached.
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

public class Fragment_Mobile_Recharge2_List extends Fragment {

    TextView emptyHistory;
    HelperClass helperClass;
    String jsonStr;
    String deviceId;
    ArrayList<RechargeHistory> rechargeList = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;
    String userId;
    ProgressDialog pDialog;
    RecyclerView rechargeListRecycler;
    String authToken;
    TextView refreshText;
    SwipeRefreshLayout refreshLayout;
    RechargeHistoryAdapter customAdapter;
    /**
     * Latest list from the server, handed directly to the adapter on each successful load.
     */
    List<ResponceJsonData> responceJsonDataList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile, container, false);
        rechargeListRecycler = (RecyclerView) view.findViewById(R.id.mobileRechargeList);
        emptyHistory = (TextView) view.findViewById(R.id.emptyRechargeHistory);
        // Kept hidden until a response decides between the list and the empty message.
        emptyHistory.setVisibility(View.INVISIBLE);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rechargeListRecycler.setLayoutManager(layoutManager);

        rechargeListRecycler.setItemAnimator(new DefaultItemAnimator());
        rechargeListRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        helperClass = new HelperClass(getContext());
        if (helperClass.isConnectingToInternet()) {
            // isViewShown is only read here and is false as declared, so the load runs on each
            // view creation when online with a stored session key.
            if (!isViewShown) {
                try {
                    final String appAccessToken = SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY);
                    if (appAccessToken.isEmpty()) {
                        HelperClass.sessionDialogBox(requireActivity());
                    } else {
                        loadRechargHistory();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (helperClass.isConnectingToInternet()) {
                    try {
                        final String appAccessToken = SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY);
                        if (appAccessToken.isEmpty()) {
                            HelperClass.sessionDialogBox(requireActivity());
                        } else {
                            loadRechargHistory();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // The indicator is stopped right after the request is enqueued, not when the reply
                // arrives.
                refreshLayout.setRefreshing(false);
            }
        });
        return view;
    }


    String encryptedData = "";
    String encryptedSecureKey = "";

    /**
     * Builds the filter JSON with the session key, encrypts it into Paras, and uses the encrypted
     * session key alone as the header string before enqueuing the summary call. It checks neither
     * connectivity nor session key itself, so callers do that.
     */
    public void loadRechargHistory() {
        JsonObject j1 = new JsonObject();
        j1.addProperty("isMobile", "1");
        j1.addProperty("isDTH", "0");
        j1.addProperty("isPost", "0");
        j1.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(j1));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Line breaks are removed from the encrypted text before it is wrapped and sent.
        String replaceEncryptJson = encryptedData.replace("\n", "");
        RechargeData recharge = new RechargeData();
        Paras p = new Paras();
        p.setData(replaceEncryptJson);
        recharge.setParas(p);
        String replacer = encryptedSecureKey.replace("\n", "");
        ApiInterface getRecharge = ApiService.getRetrofit().create(ApiInterface.class);
        Call<RechargeData> call = getRecharge.getOverseasListRechargeSummary(recharge, replacer, "application/json");
        call.enqueue(new Callback<RechargeData>() {
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                if (response != null) {
                    try {
                        RechargeData list = response.body();
                        responceJsonDataList = list.getResponceJsonDataList();
                        // A non-empty list gets a fresh adapter, and an empty one detaches the
                        // adapter and shows the message. A null body or list throws, is caught,
                        // and shows the generic toast.
                        if (responceJsonDataList.size() > 0) {
                            emptyHistory.setVisibility(View.GONE);
                            customAdapter = new RechargeHistoryAdapter(getActivity(), responceJsonDataList);
                            rechargeListRecycler.setAdapter(customAdapter);
                            // The adapter was just built on this list, so this notify only redraws
                            // the same items.
                            customAdapter.notifyDataSetChanged();
                        } else {
                            emptyHistory.setVisibility(View.VISIBLE);
                            rechargeListRecycler.setAdapter(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            public void onFailure(Call<RechargeData> call, Throwable t) {
                // The page may already be detached when the failure arrives, so the toast needs a
                // context check.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void refresh() {
    }

    private boolean isViewShown = false;
    private Boolean isStarted = false;
    /**
     * Records the last visibility hint through the assignment in setUserVisibleHint.
     */
    private Boolean isVisible = false;

    /**
     * Called when this fragment becomes visible or hidden as a page. Each time it becomes visible
     * while attached the history is loaded again, in addition to the load in onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getContext is null while the fragment is not attached, so hints that arrive early are
        // ignored. A page created while visible can therefore load twice, once here and once in
        // onCreateView.
        if ((isVisible = isVisibleToUser) && getContext() != null) {
            viewDidAppear();
        }
    }

    /**
     * Reloads the history with no connectivity or session-key check, unlike the creation and swipe
     * paths.
     */
    public void viewDidAppear() {
        loadRechargHistory();
    }
}
