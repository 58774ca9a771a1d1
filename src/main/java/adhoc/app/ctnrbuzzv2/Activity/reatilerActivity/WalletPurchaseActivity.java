/*
 * Shows the retailer's wallet payment categories in a vertical list. onCreate inflates the screen
 * into the base activity's content frame and sets up the RecyclerView. It then calls
 * loadEcCategory, both at start and on each swipe-to-refresh, but only when a connection is
 * available and a session key is stored. loadEcCategory encrypts the session key, sends it through
 * Retrofit, and fills the list or shows the empty label when the asynchronous callback returns.
 * Back navigation always returns to RetailerHomeActivity.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Adapter.EcCategoryDetAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.EcCategoryDetList;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.WalletData;
import adhoc.app.ctnrbuzzv2.Model_Class.WalletResponceJsonData;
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

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WalletPurchaseActivity extends BaseActivity {

    HelperClass helperClass;
    RecyclerView rcEcCategory;
    ProgressBar progressBar;
    TextView emptyTransferList;
    SwipeRefreshLayout ecCategoryRefreshLayout;
    /**
     * Replaced by each successful response and handed to a new adapter, so rows from an earlier
     * load are never merged with new ones.
     */
    List<EcCategoryDetList> responceJsonDataList;
    EcCategoryDetAdapter customAdapter;
    /**
     * These keep the last encrypted value between loads. If encryption throws, the request is sent
     * with the previous value, or with an empty string on the first load.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so content_frame is looked up in the layout that call
        // installed. The screen's own layout is attached inside that frame rather than replacing
        // it.
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.fragment_ec_wallet_purchase, contentFrameLayout);

        ecCategoryRefreshLayout = findViewById(R.id.refresh_layout);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        emptyTransferList = findViewById(R.id.emptylist);
        emptyTransferList.setVisibility(View.GONE);
        rcEcCategory = findViewById(R.id.ecCategoryList);
        helperClass = new HelperClass(WalletPurchaseActivity.this);
        initToolbar("Wallet Payment");

        LinearLayoutManager llm = new LinearLayoutManager(WalletPurchaseActivity.this);
        rcEcCategory.setLayoutManager(llm);
        rcEcCategory.setItemAnimator(new DefaultItemAnimator());
        rcEcCategory.addItemDecoration(new DividerItemDecoration(WalletPurchaseActivity.this,DividerItemDecoration.VERTICAL));

        // A stored session key is needed because loadEcCategory sends it as both the payload and
        // the secure key. When it is empty, the session dialog is shown instead and no request is
        // made.
        if (helperClass.isConnectingToInternet()){

            try {
                String currentSession = SharedPref.getDataFromSharedPreference(WalletPurchaseActivity.this, SharedPref.KEY);
                if (currentSession.isEmpty()){
                    HelperClass.sessionDialogBox(WalletPurchaseActivity.this);
                }else {
                    loadEcCategory();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            Toast.makeText(WalletPurchaseActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // Repeats the connection and session checks from startup, so a refresh can recover after
        // the connection returns or after a new login.
        ecCategoryRefreshLayout.setOnRefreshListener(
                () -> {

                    if (helperClass.isConnectingToInternet()){

                        try {
                            String currentSession = SharedPref.getDataFromSharedPreference(WalletPurchaseActivity.this, SharedPref.KEY);
                            if (currentSession.isEmpty()){
                                HelperClass.sessionDialogBox(WalletPurchaseActivity.this);
                            }else {
                                loadEcCategory();
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }else {
                        Toast.makeText(WalletPurchaseActivity.this, "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                    }

                    // loadEcCategory only queues the request, so the swipe spinner stops at once.
                    // The progress bar shows the load until the callback runs.
                    ecCategoryRefreshLayout.setRefreshing(false);
                }
        );
    }

    /**
     * Shows the progress bar and builds a JSON object holding only the session key. It encrypts
     * that object and, separately, the raw key, then posts both through ApiInterface.getEcList.
     * The adapter is replaced or cleared on the main thread once Retrofit's callback arrives.
     */
    public void loadEcCategory() {
        progressBar.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(WalletPurchaseActivity.this, SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(WalletPurchaseActivity.this, SharedPref.KEY));
        }catch (Exception e){
            e.printStackTrace();
        }

        // Line breaks are removed from both ciphertexts so each one is sent as a single-line
        // value.
        String encData = encryptedData.replace("\n", "");
        WalletData walletData = new WalletData();
        Paras paras = new Paras();
        paras.setData(encData);
        walletData.setParas(paras);
        String secureKey = encryptedSecureKey.replace("\n", "");

        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        // The second argument is the encrypted session key, not the encrypted JSON. The third is
        // the content type string.
        Call<WalletData> call = apiInterface.getEcList(walletData, secureKey, "application/json");
        call.enqueue(new Callback<WalletData>() {
            @Override
            public void onResponse(Call<WalletData> call, Response<WalletData> response) {
                if (response != null) {
                    progressBar.setVisibility(View.GONE);

                    try {
                        // A null body or a missing nested list throws here. The catch below turns
                        // that into the "Something went wrong!" toast.
                        WalletResponceJsonData responceJsonData = response.body().getResponceJsonDataList();
                        responceJsonDataList = responceJsonData.getEcCategoryDetList();

                        // Each non-empty result gets a fresh adapter. For example, three
                        // categories give three rows and hide the empty label.
                        if (responceJsonDataList.size() > 0) {
                            emptyTransferList.setVisibility(View.GONE);
                            customAdapter = new EcCategoryDetAdapter(WalletPurchaseActivity.this, responceJsonDataList);
                            rcEcCategory.setAdapter(customAdapter);
                            customAdapter.notifyDataSetChanged();

                        }else {
                            // Detaching the adapter clears rows left over from an earlier
                            // successful load before the empty label is shown.
                            rcEcCategory.setAdapter(null);
                            emptyTransferList.setVisibility(View.VISIBLE);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(WalletPurchaseActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<WalletData> call, Throwable t) {
                // Network or conversion failures only hide the progress bar and toast, so any list
                // already on screen stays as it was.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(WalletPurchaseActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public void onBackPressed() {
        // CLEAR_TOP removes any activities above an existing RetailerHomeActivity in the back
        // stack. finish then closes this screen as well.
        Intent intent = new Intent(WalletPurchaseActivity.this, RetailerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
