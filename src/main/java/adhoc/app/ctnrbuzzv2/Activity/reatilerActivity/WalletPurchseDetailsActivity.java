/*
 * Loads and lists wallet payments for a date range. The range arrives as the fromDate and toDate
 * intent extras from WalletPurchaseListActivity. onCreate sets up the RecyclerView, then calls
 * loadPaymentList at start and on swipe-to-refresh when a connection and a stored session key
 * exist. loadPaymentList encrypts the range plus the session key, posts it through Retrofit, and
 * in the callback shows the returned rows through WalletPaymentHistory or shows an empty label.
 * Back navigation returns to the date selection screen.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Adapter.WalletPaymentHistory;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.Payment;
import adhoc.app.ctnrbuzzv2.Model_Class.WalletListData;
import adhoc.app.ctnrbuzzv2.Model_Class.WalletListResponceJsonData;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class WalletPurchseDetailsActivity extends BaseActivity {

    RecyclerView rechargeList;
    ProgressBar progressBar;
    TextView emptyTransferList;
    String jsonStr, authToken, deviceId, userId;
    HelperClass helperClass;
    SwipeRefreshLayout swipeRefreshLayout;
    String encryptedData = "";
    String encryptedSecureKey = "";
    /**
     * Filled from the intent extras in onCreate. They are sent exactly as received, with no
     * parsing or validation.
     */
    String from = "", to = "";
    /**
     * Replaced by each response's list. A new adapter is built around it on every non-empty load.
     */
    List<WalletListResponceJsonData> responceJsonDataList;
    ArrayList<Payment> paymentDta = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the other wallet screens, this one replaces the whole content view rather than
        // inflating into content_frame.
        setContentView(R.layout.activity_recharge_history);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        rechargeList = (RecyclerView)findViewById(R.id.rechargeList);
        emptyTransferList = findViewById(R.id.emptylist);
        emptyTransferList.setVisibility(View.GONE);
        initToolbar("Wallet Payment List");

        LinearLayoutManager llm = new LinearLayoutManager(this.getApplicationContext());
        rechargeList.setLayoutManager(llm);
        rechargeList.setItemAnimator(new DefaultItemAnimator());
        rechargeList.addItemDecoration(new DividerItemDecoration(getApplicationContext(),DividerItemDecoration.VERTICAL));
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.refreshLayout);

        // Read before the first load, because loadPaymentList puts these values into its request
        // body.
        Intent intent = getIntent();
        from = intent.getStringExtra("fromDate");
        to = intent.getStringExtra("toDate");

        helperClass = new HelperClass(getApplicationContext());

        // Without a stored session key the session dialog is shown and no request is made, because
        // the key is needed both inside the payload and as the secure key.
        if (helperClass.isConnectingToInternet()){

            try {
                String currentSession = SharedPref.getDataFromSharedPreference(WalletPurchseDetailsActivity.this, SharedPref.KEY);
                if (currentSession.isEmpty()){
                    HelperClass.sessionDialogBox(WalletPurchseDetailsActivity.this);
                }else {
                    loadPaymentList();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

        // Uses the same checks as startup and reloads the same range, since from and to are not
        // changed after onCreate.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (helperClass.isConnectingToInternet()){

                    try {
                        String currentSession = SharedPref.getDataFromSharedPreference(WalletPurchseDetailsActivity.this, SharedPref.KEY);
                        if (currentSession.isEmpty()){
                            HelperClass.sessionDialogBox(WalletPurchseDetailsActivity.this);
                        }else {
                            loadPaymentList();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }

                // loadPaymentList only queues the call, so the swipe spinner stops immediately
                // while the progress bar tracks the request.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Builds a JSON object with fromDate, toDate and sessionkey, and encrypts it as the payload.
     * It separately encrypts the raw session key as the secure key, then posts both through
     * getWalletPaymentList. Results reach the UI only in the callback.
     */
    public void loadPaymentList() {
        progressBar.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("fromDate", from);
        jsonObject.addProperty("toDate", to);
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));

        // If either encryption throws, the field keeps its previous value, or an empty string on
        // the first call, and the request still goes out.
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        }catch (Exception e){
            e.printStackTrace();
        }

        // Line breaks are stripped from both ciphertexts so each one is sent as a single-line
        // string.
        String encData = encryptedData.replace("\n", "");
        WalletListData walletListData = new WalletListData();
        Paras paras = new Paras();
        paras.setData(encData);
        walletListData.setParas(paras);
        String secureKey = encryptedSecureKey.replace("\n", "");

        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        Call<WalletListData> call = apiInterface.getWalletPaymentList(walletListData, secureKey, "application/json");
        call.enqueue(new Callback<WalletListData>() {
            @Override
            public void onResponse(Call<WalletListData> call, Response<WalletListData> response) {
                // Hidden before the null check, so the progress bar clears even when the response
                // object itself is null.
                progressBar.setVisibility(View.GONE);

                if (response != null) {
                    try {

                        // The body is expected to carry the list directly. A null body or null
                        // list throws and is reported by the catch below.
                        WalletListData responceListData = response.body();
                        responceJsonDataList = responceListData.getResponceJsonDataList();

                        // For example, two payments give two rows and hide the empty label. An
                        // empty list detaches the adapter so rows from an earlier range do not
                        // remain.
                        if (responceJsonDataList.size() > 0) {
                            WalletPaymentHistory rechargeHistory = new WalletPaymentHistory(getApplicationContext(), responceJsonDataList);
                            rechargeList.setAdapter(rechargeHistory);
                            rechargeHistory.notifyDataSetChanged();
                            emptyTransferList.setVisibility(View.GONE);
                        }else {
                            rechargeList.setAdapter(null);
                            emptyTransferList.setVisibility(View.VISIBLE);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<WalletListData> call, Throwable t) {
                // Transport or conversion failures keep whatever list is showing and only report
                // the error.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing WalletPurchaseListActivity to the front and finishes the
        // activities above it, this one included. That is why no explicit finish call follows.
        Intent intent = new Intent(WalletPurchseDetailsActivity.this, WalletPurchaseListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
