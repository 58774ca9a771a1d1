/*
 * Shows the retailer's balance, purchase, commission and total recharge amounts fetched from the
 * server. When a session key is stored and the device is online, onCreate and pull-to-refresh both
 * call loadUserAccountDetails; an empty key shows the session dialog instead. The request body
 * carries the encrypted JSON wrapped in Paras and ServerResponceData. The session key is also
 * encrypted on its own and passed as a separate argument of the call. The Retrofit callback hides
 * the progress bar and fills the four TextViews on the main thread.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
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

public class RetailerAccountActivity extends BaseActivity {
    TextView balanceAmt, purAmount, comAmount, totalSalesAmount;
    HelperClass helperClass;
    ProgressBar progressBar;
    View view;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * These hold the last encryption results. Because they are fields, a failed encryption in
     * loadUserAccountDetails leaves the value from the previous call, or the empty string on the
     * first call.
     */
    String encryptedData = "", encryptedSecureKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_retailer_account, frameLayout);

        balanceAmt = findViewById(R.id.balAmt);
        purAmount = findViewById(R.id.purAmt);
        comAmount = findViewById(R.id.comAmt);
        totalSalesAmount = findViewById(R.id.totalSalesAmt);
        progressBar = findViewById(R.id.progress_bar);
        // The progress bar stays hidden until a request starts.
        progressBar.setVisibility(View.GONE);
        initToolbar("Account Details");
        swipeRefreshLayout=findViewById(R.id.refreshLayout);
        helperClass = new HelperClass(getApplicationContext());

        // When offline at startup, nothing is loaded and no message is shown; only the refresh
        // handler reports a missing connection.
        if (helperClass.isConnectingToInternet()) {
            // An empty stored key means no session, so HelperClass's session dialog is shown
            // instead of sending a request.
            if (SharedPref.getDataFromSharedPreference(RetailerAccountActivity.this, SharedPref.KEY).isEmpty()){
                HelperClass.sessionDialogBox(RetailerAccountActivity.this);

            }
            else{
                loadUserAccountDetails();
            }
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (helperClass.isConnectingToInternet()) {
                    // The try only covers exceptions thrown while starting the load; network
                    // errors arrive later in onFailure.
                    try {
                        if (SharedPref.getDataFromSharedPreference(RetailerAccountActivity.this, SharedPref.KEY).isEmpty()){
                            HelperClass.sessionDialogBox(RetailerAccountActivity.this);

                        }
                        else{
                            loadUserAccountDetails();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else{
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // The spinner stops right away, not when the reply arrives, because the call is
                // asynchronous; the progress bar marks the wait instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    public void loadUserAccountDetails() {
        progressBar.setVisibility(View.VISIBLE);
        final JsonObject jsonObject = new JsonObject();
        // The payload is a JSON object with a single sessionkey property, which is serialised to a
        // string and then encrypted.
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The session key is also encrypted by itself, and this copy becomes the second
            // argument of myRetailerAccount.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        ServerResponceData serverResponceData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(encryptedData);
        serverResponceData.setParas(paras);
        // Newline characters are removed from the encrypted key so it is passed as a single line.
        String secureKey=encryptedSecureKey.replace("\n","");
        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        Call<ServerResponceData> myLogin = apiInterface.myRetailerAccount(serverResponceData,secureKey, "application/json");
        // enqueue runs the request off the main thread and invokes exactly one of the two
        // callbacks below.
        myLogin.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                progressBar.setVisibility(View.GONE);
                if(response != null) {
                    try {
                        // For an HTTP error response, body() is null, so this line throws and the
                        // catch shows the generic toast. The amounts then keep their previous
                        // text.
                        ResponceJsonData responsibeJsonData = response.body().getResponceJsonData();

                        String totalRecharge = responsibeJsonData.getTotalRecharge();
                        String accountBal = responsibeJsonData.getAccBalance();
                        String comission = responsibeJsonData.getCommision();
                        String purchase = responsibeJsonData.getPurchase();
                        // Values are shown as received after the currency symbol, so a null
                        // field appears as the text "null".
                        String purchaseAmtStr = getApplicationContext().getResources().getString(R.string.rupees) + purchase;
                        String accountBalStr = getApplicationContext().getResources().getString(R.string.rupees) + accountBal;
                        String commissionStr = getApplicationContext().getResources().getString(R.string.rupees) + comission;
                        String totalSalesAmt = getApplication().getResources().getString(R.string.rupees) + totalRecharge;

                        balanceAmt.setText(accountBalStr);
                        comAmount.setText(commissionStr);
                        purAmount.setText(purchaseAmtStr);
                        totalSalesAmount.setText(totalSalesAmt);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // On a transport failure the progress bar is hidden and the same generic message
                // is shown, and the amounts are left unchanged.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back goes to the home screen with CLEAR_TOP instead of the previous activity, and finish
        // removes this screen.
        Intent intent = new Intent(RetailerAccountActivity.this,RetailerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
