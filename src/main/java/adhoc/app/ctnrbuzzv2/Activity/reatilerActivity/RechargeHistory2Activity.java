/*
 * Loads and shows overseas recharge history for a date range handed over by the overseas date
 * filter screen. onCreate sets up the list and reads the fromDate and toDate extras. When the
 * device is online and a session value is stored, it calls loadRechargHistory; a swipe refresh
 * repeats the same checks. loadRechargHistory encrypts a JSON body and the session value with
 * RSA.datEncrypt and sends both through getTotalRechargeListOverseas. Its callback then fills the
 * list with a TotalRechargeHistory adapter or shows the empty-list label. The from, to and
 * encrypted fields are shared between onCreate and every load.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Adapter.TotalRechargeHistory;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.Payment;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

public class RechargeHistory2Activity extends BaseActivity {

    RecyclerView rechargeList;
    TextView emptyTransferList;
    ProgressBar progressBar;
    /**
     * Holds the entries from the latest successful response and is replaced on each load.
     */
    List<ResponceJsonData> responceJsonDataList;
    String userId, deviceId, authToken, jsonStr, encryptedData = "", encryptedSecureKey = "", from = "", to = "";
    HelperClass helperClass;
    SwipeRefreshLayout swipeRefreshLayout;
    ArrayList<Payment> paymentDta = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout goes into the content_frame container, so the findViewById lookups
        // below only find their views after this call.
        getLayoutInflater().inflate(R.layout.activity_recharge_history, (FrameLayout) findViewById(R.id.content_frame));
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        rechargeList = findViewById(R.id.rechargeList);
        emptyTransferList = findViewById(R.id.emptylist);
        emptyTransferList.setVisibility(View.GONE);
        initToolbar("Overseas Recharge History");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rechargeList.setLayoutManager(linearLayoutManager);
        rechargeList.setItemAnimator(new DefaultItemAnimator());
        rechargeList.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        swipeRefreshLayout = findViewById(R.id.refreshLayout);

        // The dates come in as year/month/day strings built by the filter screen. If an extra is
        // missing, getStringExtra returns null and that replaces the empty default.
        Intent iint = getIntent();
        from = iint.getStringExtra("fromDate");
        to = iint.getStringExtra("toDate");
        helperClass = new HelperClass(getApplicationContext());
        if (helperClass.isConnectingToInternet()) {
            try {
                // With no stored session value, the session dialog opens instead and no request is
                // sent.
                if (SharedPref.getDataFromSharedPreference(this, SharedPref.KEY).isEmpty()) {
                    HelperClass.sessionDialogBox(RechargeHistory2Activity.this);
                }else {
                    loadRechargHistory();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

        // A swipe runs the same connectivity and session checks as onCreate, then reloads.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (helperClass.isConnectingToInternet()) {
                    try {
                        if (SharedPref.getDataFromSharedPreference(RechargeHistory2Activity.this, SharedPref.KEY).isEmpty()) {
                            HelperClass.sessionDialogBox(RechargeHistory2Activity.this);
                        }else {
                            loadRechargHistory();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // The swipe spinner stops at once rather than when the response arrives; the
                // progress bar covers the request itself.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Sends one request per call and keeps the progress bar visible until either callback runs.
     * Each call reuses the from and to values read in onCreate.
     */
    public void loadRechargHistory() {
        progressBar.setVisibility(View.VISIBLE);
        JsonObject dataArray = new JsonObject();
        dataArray.addProperty("fromDate", from);
        dataArray.addProperty("toDate", to);
        // userId is always sent as "0", and the stored session value is sent alongside it as
        // sessionkey.
        dataArray.addProperty("userId", "0");
        dataArray.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.KEY));


        // If encryption throws, only the stack trace is printed, and encryptedData keeps whatever
        // it held before, which is then sent.
        try{
            encryptedData = RSA.datEncrypt(String.valueOf(dataArray));
        }
        catch (Exception e){
            e.printStackTrace();
        }

        try{
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.KEY));

        }catch (Exception e){
            e.printStackTrace();
        }
        // Line breaks are removed from both encrypted strings before they are placed in the
        // request.
        encryptedData = encryptedData.replace("\n", "");
        RechargeData rechargeData = new RechargeData();

        Paras paras = new Paras();
        paras.setData(encryptedData);
        rechargeData.setParas(paras);

        encryptedSecureKey = encryptedSecureKey.replace("\n", "");

        ApiInterface apiService = ApiService.getRetrofit().create(ApiInterface.class);
        // enqueue runs the call in the background and delivers onResponse or onFailure later,
        // where the views are updated.
        apiService.getTotalRechargeListOverseas(rechargeData,encryptedSecureKey,"application/json").enqueue(new Callback<RechargeData>() {

            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        // A response without a body, or a body without a list, throws here and
                        // ends in the catch below with a toast.
                        RechargeData rechargeDataObj = response.body();
                        responceJsonDataList = rechargeDataObj.getResponceJsonDataList();

                        // A non-empty list gets a fresh adapter every time. An empty list detaches
                        // the adapter so rows from an earlier load do not stay visible.
                        if (responceJsonDataList.size() > 0) {
                            emptyTransferList.setVisibility(View.GONE);
                            TotalRechargeHistory adapter = new TotalRechargeHistory(getApplicationContext(), responceJsonDataList);
                            rechargeList.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        else {
                            rechargeList.setAdapter(null);
                            emptyTransferList.setVisibility(View.VISIBLE);
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // Network or conversion failures only hide the progress bar and show a toast; the
                // list keeps its earlier content.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens the overseas date filter with FLAG_ACTIVITY_CLEAR_TOP, so if that screen is
        // already in the task, the activities above it, this one included, are removed.
        // super.onBackPressed is not called.
        Intent intent = new Intent(RechargeHistory2Activity.this, RechargeHistoryDate2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
