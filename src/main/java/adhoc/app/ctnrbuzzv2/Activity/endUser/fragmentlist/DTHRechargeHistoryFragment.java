/*
 * Shows the user's DTH recharge history in a vertical RecyclerView with divider lines.
 * onCreateView sets up the views and starts the first load when the device is online.
 * setUserVisibleHint reloads whenever the page becomes visible with its view in place, and a swipe
 * reloads again. loadRechargHistory builds a JSON request flagged for DTH, passes it and the
 * stored session key through RSA.datEncrypt, and enqueues a Retrofit call. The callback replaces
 * the adapter with the returned rows, or shows a toast on failure.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.fragmentlist;

import adhoc.app.ctnrbuzzv2.Adapter.RechargeHistoryAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeHistory;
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

public class DTHRechargeHistoryFragment extends Fragment {
    String userId;
    String authToken;
    String jsonStr;
    String deviceId;
    ListView listView;
    TextView emptyiList;

    SwipeRefreshLayout refreshLayout;
    RechargeHistoryAdapter customAdapter;
    List<ResponceJsonData> responceJsonDataList;
    RecyclerView rechargeListRecycler;
    HelperClass helperClass;
    ProgressDialog pDialog;
    ArrayList<RechargeHistory> rechargeList = new ArrayList<>();
    /**
     * Set only by setUserVisibleHint: true once a visible hint has loaded with the view present,
     * false when a visible hint arrives before the view exists. While it is true, onCreateView
     * does not start its own load.
     */
    private boolean isViewShown = false;
    /**
     * These hold the latest encryption results and are shared by every load. If RSA.datEncrypt
     * throws, the value from the earlier load stays and is sent again.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dthrecharge_history, container, false);
        listView = view.findViewById(R.id.dthRechargeListview);
        refreshLayout = view.findViewById(R.id.refresh);
        rechargeListRecycler = view.findViewById(R.id.mobileRechargeList);
        emptyiList = view.findViewById(R.id.empty);
        emptyiList.setVisibility(View.GONE);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext());
        rechargeListRecycler.setLayoutManager(layoutManager);
        rechargeListRecycler.setItemAnimator(new DefaultItemAnimator());
        rechargeListRecycler.addItemDecoration(new DividerItemDecoration(requireActivity(), LinearLayoutManager.VERTICAL));

        helperClass = new HelperClass(requireContext());

        // When offline, no request is made and only a toast appears; a swipe repeats the same
        // check.
        if (helperClass.isConnectingToInternet()) {
            if (isViewShown == false) {
                try {
                    loadRechargHistory();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT)
                    .show();
        }


        // The swipe listener always reloads, after the same connectivity check as the first load.
        refreshLayout.setOnRefreshListener(() -> {
            if (helperClass.isConnectingToInternet()) {
                try {
                    loadRechargHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT)
                        .show();
            }
            // This runs right after the call is enqueued, so the spinner stops before the response
            // arrives.
            refreshLayout.setRefreshing(false);
        });


        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A hint that the page is hidden changes nothing. When it is visible, getView() tells
        // whether onCreateView has run, and the load needs the recycler and empty-text view that
        // method sets up.
        if (isVisibleToUser) {
            if (getView() != null) {
                isViewShown = true;
                loadRechargHistory();
            } else {
                isViewShown = false;
            }
        }
    }

    /**
     * Must run after onCreateView, because the callback writes to rechargeListRecycler and
     * emptyiList. The three flags mark the request as DTH only: isDTH is "1", while isMobile and
     * isPost are "0".
     */
    public void loadRechargHistory() {
        JsonObject object = new JsonObject();
        object.addProperty("isMobile", "0");
        object.addProperty("isDTH", "1");
        object.addProperty("isPost", "0");
        object.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
        Log.e("AccessToken", "LOgOutAccessToken");
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(object));

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Newlines are stripped from both encrypted strings before one goes into the body and the
        // other into the key argument.
        String encryptedDataText = encryptedData.replace("\n", "");
        RechargeData recharge = new RechargeData();
        Paras paras = new Paras();
        paras.setData(encryptedDataText);
        recharge.setParas(paras);
        String encryptedKeyText = encryptedSecureKey.replace("\n", "");
        // The session key is sent twice: inside the encrypted JSON, and encrypted on its own as
        // the second argument of getListRechargeSummary.
        Call<RechargeData> call = ApiService.getRetrofit().create(ApiInterface.class).getListRechargeSummary(recharge, encryptedKeyText, "application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                // A null body or null list throws here and ends in the toast. An empty list gives
                // an empty adapter and shows emptyiList.
                try {
                    RechargeData data = response.body();
                    responceJsonDataList = data.getResponceJsonDataList();
                    emptyiList.setVisibility(responceJsonDataList == null || responceJsonDataList.isEmpty() ? View.VISIBLE : View.GONE);
                    // A new adapter is built on each response, so rows from an earlier load are
                    // replaced rather than appended to.
                    customAdapter = new RechargeHistoryAdapter(getActivity(), responceJsonDataList);
                    rechargeListRecycler.setAdapter(customAdapter);
                    customAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // getActivity() is null once the fragment is detached, so the toast is skipped
                // when the failure arrives late.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }

        });

    }


}
