/*
 * Fetches the user's pending service requests from the server and lists them in a RecyclerView
 * that can be refreshed with a swipe. A load can start from three places: onCreateView (skipped
 * when setUserVisibleHint has already loaded for an existing view), the swipe listener, and
 * setUserVisibleHint when the fragment becomes visible and its view exists. Each of them first
 * reads the stored session key, and an empty key opens the session dialog instead of loading.
 * loadpendingStatus RSA-encrypts a JSON object holding the session key as the request body and the
 * bare key as the auth header, sends both through Retrofit, and the callback either shows a
 * DthRequestAdapter or the empty-list text.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.DthRequestAdapter;
import adhoc.app.ctnrbuzzv2.Adapter.PostPaidRechargeHistoryAdapter;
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

public class Fragment_Service_Request_List extends Fragment {

    RecyclerView rechargeRecyclerView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Replaced with the server's list on each response that parses; otherwise it keeps its earlier
     * value.
     */
    List<ResponceJsonData> responceJsonDataList;
    String authToken;
    String userId;
    String deviceId;
    String jsonStr;
    HelperClass helperClass;
    ListView postPaidList;
    PostPaidRechargeHistoryAdapter customAdapter;
    ProgressDialog pDialog;
    ArrayList<PostPaid> rechargeList = new ArrayList<PostPaid>(); //created array list
    /**
     * Set true once setUserVisibleHint has loaded data for an existing view. While true,
     * onCreateView does not call loadpendingStatus().
     */
    private boolean isViewShown = false;
    TextView emptyList;
    /**
     * If an encryption below throws, the field keeps its value from the previous call, which is
     * the empty string on the first call, so the replace calls still get a non-null string.
     */
    String encryptedData = "", encryptedSecureKey = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_list, container, false);

        rechargeRecyclerView = (RecyclerView) view.findViewById(R.id.requestListData);
        emptyList = (TextView)view.findViewById(R.id.emptyList);
        // Stays hidden until a response comes back with zero items.
        emptyList.setVisibility(View.GONE);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rechargeRecyclerView.setLayoutManager(mLayoutManager);
        rechargeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        rechargeRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

        helperClass = new HelperClass(getContext());

        // Only this path and the swipe listener check connectivity; the setUserVisibleHint path
        // loads without that check.
        if (helperClass.isConnectingToInternet()) {
            if (!isViewShown) {
                try {
                    // requireActivity throws when the fragment is not attached; the catch below
                    // only logs that.
                    if (SharedPref.getDataFromSharedPreference(requireActivity(),SharedPref.KEY).isEmpty()) {
                        HelperClass.sessionDialogBox(requireActivity());
                    } else {
                        loadpendingStatus();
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
                    if (SharedPref.getDataFromSharedPreference(requireActivity(),SharedPref.KEY).isEmpty()) {
                        HelperClass.sessionDialogBox(requireActivity());
                    } else {
                        loadpendingStatus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
                // setRefreshing(false) runs right after the request is queued, so the spinner
                // stops before the asynchronous reply arrives.
                refreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    public void refresh() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hide (false) changes nothing, including isViewShown; when the fragment becomes visible
        // before its view exists, the flag is reset so that the later onCreateView does the load.
        if (isVisibleToUser) {
            if (getView() != null) {
                isViewShown = true;
                try {
                    if (SharedPref.getDataFromSharedPreference(requireActivity(),SharedPref.KEY).isEmpty()) {
                        HelperClass.sessionDialogBox(requireActivity());
                    } else {
                        loadpendingStatus(); //Load pending service requests once the view is visible
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                isViewShown = false;
            }
        }
    }

    public void loadpendingStatus() {

        JsonObject json = new JsonObject();

        json.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));
        Log.e("AccessToken", "LOgOutAccessToken  present");


        try {
            // String.valueOf gives Gson's compact JSON text, of the form {"sessionkey":"..."},
            // which is what gets encrypted.
            encryptedData = RSA.datEncrypt(String.valueOf(json));
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Newlines are removed so the ciphertext sits on one line as the JSON data value.
        String encryptedParas = encryptedData.replace("\n", "");

        RechargeData data = new RechargeData();
        Paras paras = new Paras();
        paras.setData(encryptedParas);
        data.setParas(paras);


        // The header value also has newlines removed; OkHttp rejects header values that contain a
        // newline.
        String auth_AccessToken = encryptedSecureKey.replace("\n", "");
        ApiInterface api = ApiService.getRetrofit().create(ApiInterface.class);
        Call<RechargeData> call = api.getpendingServiceSummary(data, auth_AccessToken, "application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                // For a non-2xx reply Retrofit gives a null body, so getResponceJsonDataList
                // throws and the catch shows the error toast.
                if (response != null) {
                    try {

                        RechargeData data = response.body();
                        responceJsonDataList = data.getResponceJsonDataList();


                        // On an empty result only the placeholder text is shown; the RecyclerView
                        // adapter is cleared.
                        if (responceJsonDataList.size() > 0) {
                            emptyList.setVisibility(View.GONE);
                            DthRequestAdapter adapter = new DthRequestAdapter(getActivity(), responceJsonDataList);
                            rechargeRecyclerView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            return;

                        } else {
                            // Clearing the adapter removes rows from an earlier load so only the
                            // placeholder text is visible.
                            rechargeRecyclerView.setAdapter(null);
                            emptyList.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // The reply may arrive after the fragment has been detached, when getContext is
                // null; the toast is then skipped.
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });


    }
}
