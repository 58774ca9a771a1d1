/*
 * Shows DTH recharge history in a pull-to-refresh list, fetched with the list summary call. Loads
 * start from onCreateView, from setUserVisibleHint when the page becomes visible with a view
 * already built, and from the swipe listener. Each start first checks the stored session key and
 * shows the session dialog when it is empty. loadRechargHistory builds and encrypts the request,
 * enqueues it, and the callback swaps in a new adapter or shows the empty label. isViewShown links
 * the visibility hook to onCreateView so a single showing triggers one load.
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

public class Fragment_Dth_Recharge_List extends Fragment {

    String userId, authToken, deviceId;
    ListView listView;
    ProgressDialog pDialog;
    RecyclerView rechargeListRecycler;
    ArrayList<RechargeHistory> rechargeList = new ArrayList<>();
    RechargeHistoryAdapter customAdapter;
    TextView emptyiList;
    HelperClass helperClass;
    SwipeRefreshLayout refreshLayout;
    String jsonStr;
    List<ResponceJsonData> responceJsonDataList;
    /**
     * Held as fields: when encryption throws, the value from the last successful load is sent
     * again.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";

    /**
     * Set once the visibility hint has loaded the list on an existing view. While it is true,
     * onCreateView skips its own load. Pull-to-refresh clears it and always loads.
     */
    private boolean isViewShown = false;
    public Fragment_Dth_Recharge_List() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getView() != null) {
                isViewShown = true;

                // An empty session key stops the load and opens the session dialog instead.
                if (SharedPref.getDataFromSharedPreference(requireActivity(),SharedPref.KEY).isEmpty()){
                    HelperClass.sessionDialogBox(requireActivity());
                }else {
                    loadRechargHistory();
                }
            } else {
                isViewShown = false;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_fragment__dth__recharge__list, container, false);
        listView = (ListView) v.findViewById(R.id.dthRechargeListview);
        emptyiList = (TextView) v.findViewById(R.id.empty);
        // Shown only after a response with zero rows.
        emptyiList.setVisibility(View.GONE);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh);

        rechargeListRecycler = v.findViewById(R.id.mobileRechargeList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rechargeListRecycler.setLayoutManager(mLayoutManager);
        rechargeListRecycler.setItemAnimator(new DefaultItemAnimator());
        rechargeListRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));


        helperClass = new HelperClass(getContext());

        // The connectivity check comes first; offline, the user gets a toast and the list stays
        // empty until a later refresh.
        if (helperClass.isConnectingToInternet()) {
            if (!isViewShown) {
                // requireActivity throws when detached; the catch stops that from breaking view
                // creation.
                try {
                    if (SharedPref.getDataFromSharedPreference(requireActivity(),SharedPref.KEY).isEmpty()){
                        HelperClass.sessionDialogBox(requireActivity());
                    }else {
                        loadRechargHistory();
                    }
                }catch (Exception e){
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
                    // Set only when online, so an offline pull leaves the flag as it was and just
                    // shows the toast.
                    isViewShown = false;
                    if (!isViewShown) {
                        try {
                            if (SharedPref.getDataFromSharedPreference(requireActivity(),SharedPref.KEY).isEmpty()){
                                HelperClass.sessionDialogBox(requireActivity());
                            }else {
                                loadRechargHistory();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }

                // Called right after the request is queued, so the spinner hides before data
                // arrives.
                refreshLayout.setRefreshing(false);
            }
        });


        return v;
    }


    /**
     * Each call sends a new request with nothing to cancel an earlier one, so the last reply to
     * arrive decides the rows.
     */
    public void loadRechargHistory() {


        JsonObject js = new JsonObject();
        // Selects DTH entries: isDTH "1", isMobile and isPost "0", all as strings.
        js.addProperty("isMobile", "0");
        js.addProperty("isDTH", "1");
        js.addProperty("isPost", "0");
        js.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));

        try {
            // Gson's text form of the object is what gets encrypted, e.g.
            // {"isMobile":"0","isDTH":"1","isPost":"0","sessionkey":"..."}.
            encryptedData = RSA.datEncrypt(String.valueOf(js));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The session key is encrypted again on its own and goes in the call's second
            // argument.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Newlines are removed from the encrypted text so it is sent as one line, and likewise for
        // the key.
        String enValue = encryptedData.replace("\n", "");

        RechargeData mrs = new RechargeData();
        Paras par = new Paras();
        par.setData(enValue);
        mrs.setParas(par);


        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        String secureKey = encryptedSecureKey.replace("\n", "");
        Call<RechargeData> call = apiInterface.getListRechargeSummary(mrs, secureKey, "application/json");
        // Callbacks arrive on the main thread, which lets them touch views directly.
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                if (response != null) {
                    try {
                        // A non-success status yields a null body. That body, or a null list,
                        // throws and is caught, showing the error toast.
                        RechargeData rstatus = response.body();
                        responceJsonDataList = rstatus.getResponceJsonDataList();
                        // A fresh adapter is set on every load, so rows are replaced, not
                        // appended. An empty list removes the old rows and shows the empty label.
                        if (responceJsonDataList.size() > 0) {
                            emptyiList.setVisibility(View.GONE);
                            customAdapter = new RechargeHistoryAdapter(getActivity(), responceJsonDataList);
                            rechargeListRecycler.setAdapter(customAdapter);
                            customAdapter.notifyDataSetChanged();
                        } else {
                            rechargeListRecycler.setAdapter(null);
                            emptyiList.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Unlike onFailure, this toast does not check getActivity first.
                        Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // Skips the toast when the fragment is no longer attached.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
