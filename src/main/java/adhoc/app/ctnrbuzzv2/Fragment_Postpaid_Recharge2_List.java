/*
 * Shows the postpaid recharge history in a RecyclerView. loadRechargHistory posts a request to the
 * overseas summary endpoint with the postpaid flag set and the stored session key, both passed
 * through RSA.datEncrypt. The reply either fills the list through a new RechargeHistoryAdapter or
 * clears it and shows the empty text. Loads start from onCreateView, from a swipe refresh, and
 * from a visible hint that arrives once the view exists. The isViewShown flag links the last of
 * these to the first, and an empty stored key opens the session dialog instead of loading.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.PostPaidRechargeHistoryAdapter;
import adhoc.app.ctnrbuzzv2.Adapter.RechargeHistoryAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.PostPaid;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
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

public class Fragment_Postpaid_Recharge2_List extends Fragment {

    ListView postPaidList;
    TextView emptyList;
    ProgressDialog pDialog;
    String jsonStr, authToken, userId, deviceId;
    PostPaidRechargeHistoryAdapter customAdapter;
    RecyclerView rechargeRecyclerView;
    ArrayList<PostPaid> rechargeList = new ArrayList<>();
    HelperClass helperClass;
    /**
     * This becomes true only when a visible hint arrives after the view exists, and false when it
     * arrives before. onCreateView loads only while the flag is false. For example, a hint before
     * the view leaves the flag false, so onCreateView loads. If the flag is already true and this
     * same instance builds a new view, onCreateView skips its own load.
     */
    private boolean isViewShown = false;
    SwipeRefreshLayout refreshLayout;
    List<ResponceJsonData> responceJsonDataList;
    /**
     * If an encryption call throws, the request reuses the value from the previous successful
     * call, or an empty string on the first call.
     */
    String encryptedData = "", encryptedSecureKey = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment__postpaid__recharge__list, container, false);
        rechargeRecyclerView = (RecyclerView) view.findViewById(R.id.rechargeListData);
        emptyList = (TextView) view.findViewById(R.id.emptyList);
        // GONE takes no layout space until a reply shows that the list is empty.
        emptyList.setVisibility(View.GONE);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rechargeRecyclerView.setLayoutManager(layoutManager);
        rechargeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rechargeRecyclerView.addItemDecoration(itemDecoration);
        helperClass = new HelperClass(getContext());
        if (helperClass.isConnectingToInternet()) {
            if (!isViewShown) {
                try {
                    // An empty stored key means there is no session, so the dialog is shown
                    // instead of loading. Exceptions are printed and swallowed.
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
                            // Swipe refresh always sends a request, whatever isViewShown holds.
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
                        // The spinner stops once the request is queued, not when the reply
                        // arrives.
                        refreshLayout.setRefreshing(false);
                    }
                }
        );
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint of false leaves isViewShown as it was and loads nothing.
        if (isVisibleToUser) {
            if (getView() != null) {
                isViewShown = true;
                try {
                    // An exception while building or queuing the request is printed, and the list
                    // stays unchanged.
                    loadRechargHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                isViewShown = false;
            }
        }

    }

    public void loadRechargHistory() {
        JsonObject para = new JsonObject();
        // These flags ask for postpaid records: isPost is 1, and mobile and DTH are 0.
        para.addProperty("isMobile", "0");
        para.addProperty("isDTH", "0");
        para.addProperty("isPost", "1");
        para.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(para));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The session key is also encrypted alone and passed as the call's second argument.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removes every newline so the encrypted text goes as a single line.
        String val = encryptedData.replace("\n", "");
        RechargeData rechargeData = new RechargeData();
        Paras headerdata = new Paras();
        headerdata.setData(val);
        rechargeData.setParas(headerdata);
        String secureKey = encryptedSecureKey.replace("\n", "");

        // Call API
        ApiInterface Service = ApiService.getRetrofit().create(ApiInterface.class);
        // The request body has the same shape as the mobile list's, but it goes to the overseas
        // summary call.
        Call<RechargeData> call = Service.getOverseasListRechargeSummary(rechargeData, secureKey, "application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                if (response != null) {
                    try {
                        // A non-success status gives a null body, so the next line throws and the
                        // catch shows the toast.
                        RechargeData summaryResponse = response.body();

                        responceJsonDataList = summaryResponse.getResponceJsonDataList();
                        // An empty list shows the empty text and removes any rows already in
                        // place.
                        if (responceJsonDataList.size() > 0) {
                            emptyList.setVisibility(View.GONE);
                            // A new RechargeHistoryAdapter, held only in this local variable,
                            // replaces whatever adapter the list had.
                            RechargeHistoryAdapter adapter = new RechargeHistoryAdapter(getActivity(), responceJsonDataList);
                            rechargeRecyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            rechargeRecyclerView.setAdapter(null);
                            emptyList.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // The toast is shown only while the fragment is still attached, since the failure
                // may come after it has left.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
