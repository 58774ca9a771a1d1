/*
 * Shows the retailer's account totals: balance, purchase, commission and total sales. onCreate
 * loads them once if a connection exists, and swipe-to-refresh repeats the load.
 * loadUserAccountDetails builds a JSON body holding the stored session key and encrypts both that
 * body and the key with RSA.datEncrypt. It then sends them through Retrofit's myRetailerAccount
 * call. The asynchronous callback hides the progress bar and writes each amount prefixed with the
 * rupee string.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.activity;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAccountActivity extends UserBaseActivity {
    TextView balanceAmt, purAmount, comAmount, totalSalesAmount;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    View view;
    HelperClass helperClass;
    /**
     * Both fields start empty. If encryption throws, the request goes out with the value the field
     * already held, which is the empty string on the first load.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_user_account, frameLayout);

        balanceAmt = findViewById(R.id.balAmt);
        purAmount = findViewById(R.id.purAmt);
        comAmount = findViewById(R.id.comAmt);
        totalSalesAmount = findViewById(R.id.totalSalesAmt);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        initToolbar("Account Details");
        swipeRefreshLayout = findViewById(R.id.refreshLayout);

        helperClass=new HelperClass(getApplicationContext());

        // With no connection at start, nothing is requested and no message is shown; the views
        // keep their layout text until a refresh.
        if(helperClass.isConnectingToInternet()){
            loadUserAccountDetails();
        }

        swipeRefreshLayout.setOnRefreshListener(() -> {

            if (helperClass.isConnectingToInternet()) {
                try {
                    loadUserAccountDetails();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
            // Stops the swipe spinner as soon as the request is queued, not when it completes; the
            // separate progress bar shows the call is still running.
            swipeRefreshLayout.setRefreshing(false);
        });
    }

    public void loadUserAccountDetails() {
        progressBar.setVisibility(View.VISIBLE);
        // The body has a single property, for example {"sessionkey":"<stored key>"}.
        // String.valueOf serialises it to that JSON text before encryption.
        JsonObject object = new JsonObject();
        object.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        try {

            encryptedData = RSA.datEncrypt(String.valueOf(object));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ServerResponceData serverResponceData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(encryptedData);
        serverResponceData.setParas(paras);
        // Strips any line breaks from the encrypted key so that it goes into the call as a
        // single-line value.
        String replace = encryptedSecureKey.replace("\n", "");

        // The call carries the wrapped encrypted payload, the cleaned key and the
        // "application/json" type. On Android, enqueue runs the call off the main thread and
        // delivers onResponse or onFailure back on the main thread, so the views can be updated
        // there.
        Call<ServerResponceData> serverResponceDataCall = ApiService.getRetrofit().create(ApiInterface.class).myRetailerAccount(serverResponceData, replace, "application/json");
        serverResponceDataCall.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    // A non-2xx response has a null body, and a body without inner data has null
                    // here. Either case throws a NullPointerException that the catch below turns
                    // into the error toast.
                    ResponceJsonData jsonData = response.body().getResponceJsonData();

                    // Getter names differ from the views they fill: getTotalRecharge feeds total
                    // sales and getPurchase feeds the purchase amount.
                    String refreshBal = jsonData.getTotalRecharge();
                    String accBal = jsonData.getAccBalance();
                    String commision = jsonData.getCommision();
                    String totalRecharge = jsonData.getPurchase();


                    // A null getter result is concatenated as the text "null" rather than
                    // throwing. For example, an accBalance of "150.00" displays as the rupee
                    // string followed by "150.00".
                    String totalPur = getApplicationContext().getResources().getString(R.string.rupees) + totalRecharge;
                    String totalBal = getApplicationContext().getResources().getString(R.string.rupees) + accBal;
                    String totalComm = getApplicationContext().getResources().getString(R.string.rupees) + commision;
                    String totalSale = getApplication().getResources().getString(R.string.rupees) + refreshBal;

                    balanceAmt.setText(totalBal);
                    comAmount.setText(totalComm);
                    purAmount.setText(totalPur);
                    totalSalesAmount.setText(totalSale);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // Network and conversion failures end here; both callbacks hide the progress bar
                // first, so it does not stay visible after a finished call.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns to the home dashboard with CLEAR_TOP, and finish closes this screen.
        Intent intent=new Intent(UserAccountActivity.this, EndUserHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
