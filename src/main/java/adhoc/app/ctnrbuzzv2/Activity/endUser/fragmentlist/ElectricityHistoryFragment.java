/*
 * Shows the user's electricity bill history in a vertical RecyclerView, with a progress bar during
 * each request and a text view when there are no entries. onCreateView binds the views and loads
 * once when the device is online. setUserVisibleHint loads again each time the page turns visible
 * after its view exists. loadRechargHistory encrypts a JSON body holding only the session key,
 * encrypts the key on its own, and enqueues getEbBillList. The callback hides the progress bar and
 * then installs a new adapter, clears the list, or shows a toast.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.fragmentlist;

import adhoc.app.ctnrbuzzv2.Adapter.ElectricityRechargeAdapter;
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
import android.util.Log;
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

public class ElectricityHistoryFragment extends Fragment {
    String userId;
    String authToken;
    String jsonStr;

    ArrayList<Electricity> electricityList = new ArrayList<>();
    /**
     * Nothing in this class assigns isViewShown, so the check in onCreateView always passes and
     * each view creation loads when online.
     */
    private boolean isViewShown = false;
    List<ResponceJsonData> responceJsonDataList;
    String encryptedData = "";
    String encryptedSecureKey = "";
    ProgressBar progressBar;
    TextView emptyHistory;
    /**
     * Records the latest visibility hint; it is read only inside setUserVisibleHint.
     */
    private Boolean isVisible = false;
    HelperClass helperClass;
    RecyclerView electricityRecahrgeListview;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_electricity_history, container, false);
        electricityRecahrgeListview = view.findViewById(R.id.electricityRecyclerView);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        electricityRecahrgeListview.setLayoutManager(layoutManager);
        electricityRecahrgeListview.setItemAnimator(new DefaultItemAnimator());
        electricityRecahrgeListview.addItemDecoration(new DividerItemDecoration(requireActivity(), LinearLayoutManager.VERTICAL));

        emptyHistory = view.findViewById(R.id.emptyRechargeHistory);
        emptyHistory.setVisibility(View.GONE);

        progressBar = view.findViewById(R.id.progress_bar);
        // Hidden until loadRechargHistory shows it; the success and failure callbacks both hide it
        // again.
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);


        helperClass = new HelperClass(requireContext());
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

        // A swipe here only stops the refresh spinner; it does not call loadRechargHistory.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
        });

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // the views only exist once onCreateView has run
        if (isVisible && getView() != null) {
            loadRechargHistory();
        }
    }

    public void loadRechargHistory() {
        // progressBar is assigned in onCreateView, so this method must not run before the view
        // exists. The getView() check in setUserVisibleHint ensures that.
        progressBar.setVisibility(View.VISIBLE);
        JsonObject object = new JsonObject();
        // Unlike the DTH history request, this body carries no service flags, only the session
        // key.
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
        // If either encryption threw, the field still holds its value from an earlier load.
        String encryptedDataText = encryptedData.replace("\n", "");
        RechargeData recharge = new RechargeData();
        Paras paras = new Paras();
        paras.setData(encryptedDataText);
        recharge.setParas(paras);
        String encryptedKeyText = encryptedSecureKey.replace("\n", "");
        Call<RechargeData> call = ApiService.getRetrofit().create(ApiInterface.class).getEbBillList(recharge, encryptedKeyText, "application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                // Hidden before parsing, so the bar clears even when the body or its list is null
                // and the catch below shows the toast.
                progressBar.setVisibility(View.GONE);
                try {
                    RechargeData data = response.body();
                    responceJsonDataList = data.getResponceJsonDataList();
                    // An empty list shows the empty text and removes any earlier adapter and rows.
                    if (responceJsonDataList.size() > 0) {
                        // With, say, three entries, the new adapter shows all three rows and
                        // replaces whatever an earlier load displayed.
                        ElectricityRechargeAdapter customAdapter = new ElectricityRechargeAdapter(getActivity(), responceJsonDataList);
                        electricityRecahrgeListview.setAdapter(customAdapter);
                        customAdapter.notifyDataSetChanged();
                        emptyHistory.setVisibility(View.GONE);
                    } else {
                        electricityRecahrgeListview.setAdapter(null);
                        emptyHistory.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Network and conversion failures end here, and the progress bar is hidden the
                // same way as in onResponse.
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }

        });
    }
}
