/*
 * Loads and shows recharge history for a date range handed over by the recharge date filter
 * screen. It follows the same flow as the overseas variant, but calls getTotalRechargeListDAta and
 * returns to RechargeHistoryDateActivity. onCreate reads the fromDate and toDate extras and loads
 * only when the device is online and a session value is stored; swipe refresh repeats those
 * checks. loadRechargHistory encrypts the request body and session value, then the callback either
 * fills the list or shows the empty label. The from, to and encrypted fields are shared across
 * every load.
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

public class RechargeHistoryActivity extends BaseActivity {

    RecyclerView rechargeList;
    TextView emptyTransferList;
    ProgressBar progressBar;
    /**
     * Entries from the most recent successful response; each load replaces the list.
     */
    List<ResponceJsonData> responceJsonDataList;
    String userId, deviceId, authToken, jsonStr, encryptedData = "", encryptedSecureKey = "", from = "", to = "";
    HelperClass helperClass;
    SwipeRefreshLayout swipeRefreshLayout;
    ArrayList<Payment> paymentDta = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the screen into content_frame, so the views found below exist only after this
        // call.
        getLayoutInflater().inflate(R.layout.activity_recharge_history, (FrameLayout) findViewById(R.id.content_frame));
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        rechargeList = findViewById(R.id.rechargeList);
        emptyTransferList = findViewById(R.id.emptylist);
        emptyTransferList.setVisibility(View.GONE);
        initToolbar("Recharge History");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rechargeList.setLayoutManager(linearLayoutManager);
        rechargeList.setItemAnimator(new DefaultItemAnimator());
        rechargeList.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        swipeRefreshLayout = findViewById(R.id.refreshLayout);

        // These extras are expected in year/month/day form. A missing extra yields null, which
        // overwrites the empty default.
        Intent iint = getIntent();
        from = iint.getStringExtra("fromDate");
        to = iint.getStringExtra("toDate");
        helperClass = new HelperClass(getApplicationContext());
        if (helperClass.isConnectingToInternet()) {
            try {
                // If no session value is stored, the session dialog is shown in place of a
                // request.
                if(SharedPref.getDataFromSharedPreference(this,SharedPref.KEY).isEmpty()){
                    HelperClass.sessionDialogBox(RechargeHistoryActivity.this);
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

        // A refresh reruns the connectivity and session checks, then loads again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (helperClass.isConnectingToInternet()) {
                    try {
                        if(SharedPref.getDataFromSharedPreference(RechargeHistoryActivity.this,SharedPref.KEY).isEmpty()){
                            HelperClass.sessionDialogBox(RechargeHistoryActivity.this);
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
                // The swipe spinner is turned off immediately; the progress bar is what shows the
                // request is running.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Makes one request per call, showing the progress bar until either callback fires. The date
     * range is the one captured in onCreate.
     */
    public void loadRechargHistory() {
        progressBar.setVisibility(View.VISIBLE);
        JsonObject dataArray = new JsonObject();
        dataArray.addProperty("fromDate", from);
        dataArray.addProperty("toDate", to);
        // The body always carries userId "0", with the stored session value as sessionkey.
        dataArray.addProperty("userId", "0");
        dataArray.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.KEY));
        // An exception here is printed and swallowed, leaving encryptedData at its previous value,
        // which is still sent.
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
        // Line breaks are stripped from both encrypted strings before they go into the request.
        encryptedData = encryptedData.replace("\n", "");
        RechargeData rechargeData = new RechargeData();

        Paras paras = new Paras();
        paras.setData(encryptedData);
        rechargeData.setParas(paras);

        encryptedSecureKey = encryptedSecureKey.replace("\n", "");

        ApiInterface apiService = ApiService.getRetrofit().create(ApiInterface.class);
        // The call runs asynchronously; onResponse or onFailure updates the views once it
        // completes.
        apiService.getTotalRechargeListDAta(rechargeData,encryptedSecureKey,"application/json").enqueue(new Callback<RechargeData>() {

            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        // A missing body or missing list throws in these lines and is handled by
                        // the catch below with a toast.
                        RechargeData rechargeDataObj = response.body();
                        responceJsonDataList = rechargeDataObj.getResponceJsonDataList();
                        // A non-empty result gets a new adapter. An empty result removes the
                        // adapter so rows from an earlier range are not left on screen.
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
                // On a failed call the progress bar is hidden and a toast shown; the current list
                // content stays.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens the recharge date filter with FLAG_ACTIVITY_CLEAR_TOP, removing the
        // activities above it if it is already in the task. super.onBackPressed is not called.
        Intent intent = new Intent(RechargeHistoryActivity.this, RechargeHistoryDateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
