/*
 * Shows the user's postpaid recharge history in a list, fetched from the server when the view is
 * built, when the page becomes visible, and when the user swipes down. Each of these paths first
 * reads the stored session key, and if it is empty it opens the session dialog instead of loading.
 * loadRechargHistory builds a JSON request, passes it and the session key through RSA.datEncrypt,
 * sends both with Retrofit, and then fills the RecyclerView or shows the empty label from the
 * reply. The isViewShown flag, set in setUserVisibleHint, stops onCreateView from loading a second
 * time once visibility has already triggered a load.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class Fragment_Postpaid_Recharge_List extends Fragment {
    String authToken;
    String deviceId;
    String userId;
    String jsonStr;
    TextView emptyList;
    PostPaidRechargeHistoryAdapter customAdapter;

    ListView postPaidList;
    ArrayList<PostPaid> rechargeList = new ArrayList<>();
    ProgressDialog pDialog;
    SwipeRefreshLayout refreshLayout;
    HelperClass helperClass;
    List<ResponceJsonData> responceJsonDataList;
    RecyclerView rechargeRecyclerView;
    /**
     * Set to true only when setUserVisibleHint runs while a view already exists; onCreateView
     * skips its own load while it is true.
     */
    private boolean isViewShown = false;
    /**
     * These hold the last encrypted payload and key and start as the empty string; if encryption
     * throws, the earlier value stays and is the one sent.
     */
    String encryptedData="";
    String encryptedSecureKey="";


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_fragment__postpaid__recharge__list, container, false);
        rechargeRecyclerView = view.findViewById(R.id.rechargeListData);
        emptyList = view.findViewById(R.id.emptyList);
        emptyList.setVisibility(View.GONE);
        refreshLayout= view.findViewById(R.id.refresh);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rechargeRecyclerView.setLayoutManager(linearLayoutManager);
        rechargeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        rechargeRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        helperClass= new HelperClass(getContext());

        // Without a connection no request is made and only a toast appears, so on first creation
        // the list stays empty.
        if(helperClass.isConnectingToInternet()) {

            {
                // Example: the page became visible after its view existed, so setUserVisibleHint
                // loaded and set the flag; a later onCreateView then finds the flag true and does
                // not load again.
                if (!isViewShown) {
                    try {

                        String accessToken = SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY);
                        // An empty stored key means there is no session, so the dialog is shown
                        // and no request is sent.
                        if (accessToken.isEmpty()){
                           HelperClass. sessionDialogBox(requireActivity());
                        }
                        else {
                            loadRechargHistory();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        else {
            Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
        }

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(helperClass.isConnectingToInternet())
                {
                    // A swipe always starts a reload, whatever the value of isViewShown.
                    {

                        try {
                            String accessToken;
                            accessToken = SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY);
                            if (accessToken.isEmpty()){
                                HelperClass. sessionDialogBox(requireActivity());
                            }
                            else {
                                loadRechargHistory();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                }
                }

                else {
                    Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                }
                // This runs right after the request is queued, so the spinner stops before the
                // reply arrives; the list changes later, in the callback.
                refreshLayout.setRefreshing(false);
            }
        });
        return view;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Only the visible case acts; hiding the page leaves the flag and the list as they are.
        if (isVisibleToUser) {

            if (getView() != null) {
                isViewShown = true;
                //Fetch or load data here (if any)

                try {
                    String accessToken;
                    accessToken = SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY);
                    if (accessToken.isEmpty()){
                        HelperClass. sessionDialogBox(requireActivity());
                    }
                    else {
                        loadRechargHistory();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // With no view yet, the flag is cleared so that the coming onCreateView does the
                // first load itself.
                isViewShown = false;
            }
        }
    }


    /**
     * The request carries isMobile "0", isDTH "0", isPost "1" and the session key; the whole
     * object is encrypted into paras.data, and the session key is encrypted separately and passed
     * as the second argument of getListRechargeSummary.
     */
    public void loadRechargHistory() {
        JsonObject mainObject = new JsonObject();
        mainObject.addProperty("isMobile","0");
        mainObject.addProperty("isDTH","0");
        mainObject.addProperty("isPost","1");
        mainObject.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(mainObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Line breaks in the encrypted output are removed before sending, both for the data and
        // for the key.
        String newEncryptData = encryptedData.replace("\n", "");
        RechargeData rechargeData = new RechargeData();
        Paras paras = new Paras();
        paras.setData(newEncryptData);


        rechargeData.setParas(paras);
        String safetyKey=encryptedSecureKey.replace("\n","");
        ApiInterface service = ApiService.getRetrofit().create(ApiInterface.class);
        Call<RechargeData> loginResponseCall = service.getListRechargeSummary(rechargeData,safetyKey, "application/json");
        loginResponseCall.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {

                // Retrofit calls onResponse for error replies too; a null body or a null list
                // throws inside the try and ends in the toast.
                if (response != null) {
                    try {
                        RechargeData rechargeData1 = response.body();
                        responceJsonDataList = rechargeData1.getResponceJsonDataList();

                        // A new adapter is built from each non-empty reply. On zero rows, the
                        // adapter is cleared and the empty label is shown.
                        if (responceJsonDataList.size() > 0) {
                            emptyList.setVisibility(View.GONE);
                            RechargeHistoryAdapter rechargeAdapter = new RechargeHistoryAdapter(getActivity(), responceJsonDataList);
                            rechargeRecyclerView.setAdapter(rechargeAdapter);
                            rechargeAdapter.notifyDataSetChanged();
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
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
}
