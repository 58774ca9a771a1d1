/*
 * Lists the user's pending service requests in a vertical RecyclerView, using DthRequestAdapter
 * for the rows and a text view when there are none. Loads start from three places: onCreateView, a
 * swipe, and setUserVisibleHint when the page turns visible with its view in place. Each of these
 * first checks the stored session key and shows HelperClass.sessionDialogBox instead of loading
 * when the key is empty. loadpendingStatus encrypts a JSON body with the session key, encrypts the
 * key alone, and enqueues getpendingServiceSummary. The callback swaps in a new adapter, clears it
 * for an empty result, or shows a toast.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.fragmentlist;

import adhoc.app.ctnrbuzzv2.Adapter.DthRequestAdapter;
import adhoc.app.ctnrbuzzv2.Adapter.PostPaidRechargeHistoryAdapter;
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

public class Fragment_User_Request_List extends Fragment {
    String userId;
    String authToken;
    String jsonStr;
    String deviceId;
    ListView postPaidList;
    SwipeRefreshLayout refreshLayout;
    PostPaidRechargeHistoryAdapter customAdapter;
    RecyclerView rechargeRecyclerView;
    TextView emptyList;

    ArrayList<PostPaid> rechargeList = new ArrayList<>();
    ProgressDialog pDialog;
    /**
     * setUserVisibleHint sets this true only while its own load starts and resets it to false
     * right after. As a result, the checks in onCreateView and the swipe listener find it false on
     * the main thread.
     */
    private boolean isViewShown = false;
    List<ResponceJsonData> responceJsonDataList;
    HelperClass helperClass;

    String encryptedData = "";
    String encryptedSecureKey = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_list, container, false);
        rechargeRecyclerView = view.findViewById(R.id.requestListData);
        refreshLayout = view.findViewById(R.id.refresh);
        emptyList = view.findViewById(R.id.emptyList);
        emptyList.setVisibility(View.GONE);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rechargeRecyclerView.setLayoutManager(linearLayoutManager);
        rechargeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        rechargeRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));


        helperClass = new HelperClass(getContext());
        if (helperClass.isConnectingToInternet()) {
            if (isViewShown == false) {
                try {
                    // Any exception from reading the key or starting the load is printed and
                    // swallowed, and the list stays as it was.
                    if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                        HelperClass.sessionDialogBox(requireActivity());
                    } else {
                        loadpendingStatus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT)
                    .show();
        }


        // On a swipe this repeats the first-load checks in the same order: connectivity, then the
        // session key.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (helperClass.isConnectingToInternet()) {
                    if (isViewShown == false) {
                        try {
                            if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                                HelperClass.sessionDialogBox(requireActivity());
                            } else {
                                loadpendingStatus();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT)
                            .show();
                }
                // Stops the spinner as soon as the request is enqueued, not when the response
                // comes back.
                refreshLayout.setRefreshing(false);
            }
        });


        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A hidden hint does nothing. getView() is non-null only after onCreateView, whose views
        // the callback writes to.
        if (isVisibleToUser) {
            if (getView() != null) {
                isViewShown = true;
                try {
                    if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                        HelperClass.sessionDialogBox(requireActivity());
                    } else {
                        loadpendingStatus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reset right after the load starts, so the flag is not left true between calls.
                isViewShown = false;
            } else {
                isViewShown = false;
            }
        }
    }

    /**
     * The key is read through getContext() twice, so the JSON body and the key argument both come
     * from the same stored value.
     */
    public void loadpendingStatus() {
        JsonObject object = new JsonObject();
        object.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        Log.e("AccessToken", "LOgOutAccessToken");
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(object));

        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Newlines are removed from both encrypted strings before sending. If an encryption threw,
        // the field still holds the previous load's value.
        String encryptedDataText = encryptedData.replace("\n", "");
        RechargeData recharge = new RechargeData();
        Paras paras = new Paras();
        paras.setData(encryptedDataText);
        recharge.setParas(paras);
        String encryptedKeyText = encryptedSecureKey.replace("\n", "");
        Call<RechargeData> call = ApiService.getRetrofit().create(ApiInterface.class).getpendingServiceSummary(recharge, encryptedKeyText, "application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {

                if (response != null) {
                    try {
                        RechargeData data = response.body();
                        responceJsonDataList = data.getResponceJsonDataList();
                        // An empty list shows emptyList and removes any adapter set by an earlier
                        // load.
                        if (responceJsonDataList.size() > 0) {
                            emptyList.setVisibility(View.GONE);
                            // A fresh adapter per response replaces earlier rows; for two entries
                            // it shows two rows and emptyList stays hidden.
                            DthRequestAdapter customAdapter = new DthRequestAdapter(getActivity(), responceJsonDataList);
                            rechargeRecyclerView.setAdapter(customAdapter);
                            customAdapter.notifyDataSetChanged();
                        } else {
                            rechargeRecyclerView.setAdapter(null);
                            emptyList.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A null body or null list throws inside the try and ends here with the
                        // toast.
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // Returns early once the fragment has no context, so a late failure after
                // detaching shows nothing.
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

        });

    }



    public void refresh() {

    }
}
