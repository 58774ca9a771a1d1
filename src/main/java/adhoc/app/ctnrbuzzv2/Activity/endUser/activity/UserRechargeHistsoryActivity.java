/*
 * Loads recharge history for the date range passed in by the date filter screen and lists it in a
 * RecyclerView. The range and stored session key are put into a JSON object, which is passed
 * through RSA.datEncrypt; the session key is also passed through datEncrypt on its own. Both
 * results are sent with Retrofit. The reply's list either becomes a TotalRechargeHistory adapter
 * or, when it is empty, an "empty list" message. The first load runs in onCreate, and
 * pull-to-refresh runs the same load again when the device reports a connection.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.activity;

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

public class UserRechargeHistsoryActivity extends UserBaseActivity {
    ProgressBar progressBar;
    RecyclerView rechargeList;
    HelperClass helperClass;
    String userId,authToken,deviceId,jsonStr;
    /**
     * The encrypted values are fields, so they keep their values across refreshes; they start
     * empty.
     */
    String encryptedData = "", encryptedSecureKey = "", from = "", to = "";
    List<ResponceJsonData> responceJsonDataList;
    TextView  emptyTransferList;
    SwipeRefreshLayout swipeRefreshLayout;
    ArrayList<Payment> paymentDta = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout parentLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_user_recharge_histsory, parentLayout);

        progressBar = findViewById(R.id.progress_bar);
        // The progress bar and empty-list message start hidden; loadRechargHistory shows and hides
        // them.
        progressBar.setVisibility(View.GONE);
        rechargeList = findViewById(R.id.rechargeList);
        emptyTransferList = findViewById(R.id.emptylist);
        emptyTransferList.setVisibility(View.GONE);
        initToolbar("Recharge History");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rechargeList.setLayoutManager(mLayoutManager);
        rechargeList.setItemAnimator(new DefaultItemAnimator());
        rechargeList.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);

        // The extras hold the year/month/day strings from UserRechargeHistoryDate; getStringExtra
        // returns null if an extra is missing.
        Intent intent = getIntent();
        from = intent.getStringExtra("fromDate");
        to = intent.getStringExtra("toDate");
        helperClass = new HelperClass(getApplicationContext());
        // The request is only sent when HelperClass reports a connection; otherwise the list is
        // left as it was and a toast is shown.
        if (helperClass.isConnectingToInternet()) {
            try {
                loadRechargHistory();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setOnRefreshListener(() -> {
            if (helperClass.isConnectingToInternet()) {
                try {
                    loadRechargHistory();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
            // The swipe spinner stops right away because the request is asynchronous; the progress
            // bar shows the load instead.
            swipeRefreshLayout.setRefreshing(false);

        });
    }

    /**
     * Builds the request body, sends it with enqueue, and updates the list in the callbacks; the
     * progress bar stays visible until one of the callbacks runs.
     */
    public void loadRechargHistory() {
        progressBar.setVisibility(View.VISIBLE);

        JsonObject map = new JsonObject();
        map.addProperty("fromDate", from);
        map.addProperty("toDate", to);
        map.addProperty("userId", "0");
        // The same stored session key is placed inside the JSON body here and is also sent
        // separately as secureKey below.
        map.addProperty("sessionkey",  SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));

        // If datEncrypt throws, the error is only printed and encryptedData keeps its earlier
        // value.
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Newline characters are removed so the value is sent as a single line.
        String data = encryptedData.replace("\n", "");

        // The request body is nested as RechargeData, then paras, then data, and data holds the
        // string from datEncrypt.
        RechargeData rechargeData = new RechargeData();
        Paras para = new Paras();
        para.setData(data);
        rechargeData.setParas(para);
        String secureKey = encryptedSecureKey.replace("\n", "");
        // enqueue returns immediately, and the reply arrives later in onResponse or onFailure.
        ApiService.getRetrofit().create(ApiInterface.class).getTotalRechargeListDAta(rechargeData, secureKey, "application/json").enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                progressBar.setVisibility(View.GONE);


                // A non-success HTTP reply has a null body, so the exception it raises here ends
                // up in the catch and is shown as a toast.
                try {
                    RechargeData rcdata = response.body();
                    responceJsonDataList = rcdata.getResponceJsonDataList();

                    if (responceJsonDataList.size() > 0) {
                        emptyTransferList.setVisibility(View.GONE);
                        TotalRechargeHistory adapter = new TotalRechargeHistory(getApplicationContext(), responceJsonDataList);
                        rechargeList.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Removing the adapter clears rows left from an earlier load before the
                        // empty message is shown.
                        rechargeList.setAdapter(null);
                        emptyTransferList.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            // Network or conversion failures only hide the progress bar and show a generic toast;
            // the current list is kept.
            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns to the date filter screen with clear-top, which removes the activities above an
     * existing instance of that screen in the back stack.
     */
    @Override
    public void onBackPressed(){
        Intent itn = new Intent(this, UserRechargeHistoryDate.class);
        itn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(itn);
    }
}
