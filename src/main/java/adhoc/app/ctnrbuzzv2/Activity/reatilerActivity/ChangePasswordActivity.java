/*
 * Lets a logged-in retailer set a new password and display name. onCreate fills the display-name
 * field from the stored ANM preference, and the button checks the three fields and the session
 * before it calls changePassword. changePassword RSA-encrypts a JSON body and the session key,
 * wraps the body in ServerResponceData.paras and posts it with Retrofit, and the reply's res and
 * msg decide what is shown. Pull-to-refresh only empties the form, and Back returns to
 * RetailerHomeActivity.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends BaseActivity {

    /**
     * newPassword is bound to the view with id password, and confirmNewPasswordText to the view
     * with id newPassword.
     */
    EditText newPassword, confirmNewPasswordText, distributor;
    HelperClass helperClass;
    /**
     * Read from the fields again on every click, so they always hold the latest input when
     * validated and sent.
     */
    String newPass = "", confirmPass = "";
    String distributorNameText = "";
    Button signUp;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    String encryptedData="";
    String encryptedSecureKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_change_password, frameLayout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        newPassword = (EditText) findViewById(R.id.password);
        distributor = (EditText) findViewById(R.id.distributorName);
        confirmNewPasswordText = (EditText) findViewById(R.id.newPassword);


        signUp = (Button) findViewById(R.id.signUpBtn);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        initToolbar("Change Password");

        // The display-name field starts with the stored ANM value, so the user can submit it
        // unchanged.
        String distributorName = SharedPref.getDataFromSharedPreference(getApplicationContext(),
                SharedPref.ANM);
        distributor.setText(distributorName);

        helperClass = new HelperClass(getApplicationContext());
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPass = newPassword.getText().toString();
                distributorNameText = distributor.getText().toString();
                confirmPass = confirmNewPasswordText.getText().toString();


                if (helperClass.isConnectingToInternet()) {
                    // Every problem is collected rather than stopping at the first. Example: a
                    // blank new password with confirm "abc" yields both "Please Enter New
                    // Password" and the mismatch message.
                    if (newPass.isEmpty() || distributorNameText.isEmpty() || confirmPass.isEmpty() || !newPass.equals(confirmPass)) {
                        StringBuffer stringBuffer = new StringBuffer();
                        if (newPass.isEmpty()) {
                            stringBuffer.append("Please Enter New Password" + "\n");
                        }
                        if (distributorNameText.isEmpty()) {
                            stringBuffer.append("Please Enter Display Name" + "\n");
                        }
                        if (confirmPass.isEmpty()) {
                            stringBuffer.append("Please Enter Confirm Password" + "\n");
                        }
                        if (!newPass.equals(confirmPass)) {
                            stringBuffer.append("Please check Password and Confirm Password" + "\n");
                        }

                        Toast.makeText(getApplicationContext(), stringBuffer, Toast.LENGTH_SHORT).show();
                    } else {
                        // Anything thrown while reading the session key or building the request is
                        // printed here instead of ending the activity.
                        try {
                            if (SharedPref.getDataFromSharedPreference(getApplicationContext(),
                                    SharedPref.KEY).isEmpty()) {
                                HelperClass.sessionDialogBox(ChangePasswordActivity.this);
                            } else {
                                changePassword(newPass, distributorNameText);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears all three fields, including the prefilled display name, and sends
                // nothing.
                newPassword.setText("");
                confirmNewPasswordText.setText("");
                distributor.setText("");
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Sends the new password and display name with the session key. The call is asynchronous, and
     * the ProgressBar is hidden in both callbacks.
     */
    public void changePassword(String password, String displayName) {
        progressBar.setVisibility(View.VISIBLE);
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("newPassword", password);
        jsonObject.addProperty("displayName", displayName);
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(),
                SharedPref.KEY));


        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // As with the body, an encryption exception is only printed, and the call still goes
        // ahead.
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(),
                    SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        encryptedData = encryptedData.replace("\n", "");


        ServerResponceData serverResponceData = new ServerResponceData();

        Paras paras = new Paras();
        paras.setData(encryptedData);

        serverResponceData.setParas(paras);
        encryptedSecureKey = encryptedSecureKey.replace("\n", "");

        // The encrypted key goes as its own argument, and the content type is passed explicitly as
        // "application/json".
        Call<ServerResponceData> call = ApiService.getRetrofit().create(ApiInterface.class).changePassword(serverResponceData, encryptedSecureKey,
                "application/json");

        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                 try{
                     ServerResponceData serverResponceData1=response.body();
                     ResponceJsonData responceJsonData=serverResponceData1.getResponceJsonData();

                     String res = responceJsonData.getRes();

                     // res is compared as the string "true". On success the form is cleared and
                     // the server's msg is shown; otherwise only msg is shown and the fields keep
                     // their input.
                     if (res.equals("true")) {
                         newPassword.setText("");
                         distributor.setText("");
                         confirmNewPasswordText.setText("");
                         String msg = responceJsonData.getMsg();
                         Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                     } else {
                         Toast.makeText(getApplicationContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();
                     }
                 }catch (Exception e){
                     e.printStackTrace();
                     Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                 }
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // The Throwable's message is shown as it is.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Back goes to RetailerHomeActivity with CLEAR_TOP and also finishes this screen explicitly.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, RetailerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
