/*
 * Signs a user in and sends them to a home screen chosen by user type. On start, a stored session
 * key skips the form and opens the screen for the stored type. Otherwise the login button checks
 * the input and connectivity, then calls loginUser. loginUser posts the credentials and device ID
 * through RSA.datEncrypt with Ion and saves the returned key, type and profile fields to shared
 * preferences. logoutSessionTime then fetches the session timeout through Retrofit, stores it in
 * milliseconds and only after that opens the home screen.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Activity.endUser.activity.EndUserHomeActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RetailerHomeActivity;
import adhoc.app.ctnrbuzzv2.Distributor.Distributor_Main;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;

public class Login_Main extends Activity {

    EditText mobile,password;
    Button log_in;
    TextView forgotpassword,appVersion,signUpText,sign_up;
    ProgressBar progressBar;
    PackageInfo pInfo;

    HelperClass helperClass;
    String authToken,message,userNumber,userId,userName,deviceid,versions,version,aid,ati,ato,ano;

    /**
     * Shared by loginUser and logoutSessionTime, which overwrite them in turn. If RSA.datEncrypt
     * throws, the previous value stays in place, which is "" on the first call.
     */
    String encryptedData="",encryptedSecureKey="";
    /**
     * Login reply kept after loginUser's callback so that logoutSessionTime can later read its
     * res, uty and msg.
     */
    ResponceJsonData responceJsonData;
    /**
     * Session timeout in milliseconds as an int, filled only by the logoutSessionTime reply.
     */
    int timeOut;

    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.log_in );


        progressBar=findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);



        mobile = findViewById( R.id.mobile_editText );
        password = findViewById( R.id.password_editText );
        log_in = findViewById( R.id.button3 );
        forgotpassword = findViewById(R.id.forgot_password);
        appVersion = findViewById( R.id.versionText );
        helperClass = new HelperClass(this);

        // ANDROID_ID goes three places: the macid login field, the value passed through
        // RSA.datEncrypt for the login securekey header, and the DID entry in the "UserId"
        // preferences.
        deviceid = Settings.Secure.getString( this.getContentResolver(),
                Settings.Secure.ANDROID_ID );

        //get Data from shared preference and if data not empty open home activity
        String token = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY);
        String uty =  SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.UTY);

        // An empty stored key means no session, so the form stays. A key with a uty other than
        // "3", "4" or "5" also falls through to the form. The clear-task flags stop Back from
        // returning here.
        if (!token.isEmpty()) {
            if(uty.equals("3")) {
                Intent inten = new Intent(this, Distributor_Main.class);
                inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(inten);
                finish();
            }else if (uty.equals("4")) {
                Intent inten = new Intent(this, RetailerHomeActivity.class);
                inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Request code 1 is the one onActivityResult checks for the session-timeout
                // message.
                startActivityForResult(inten,1);
                finish();
            }else if (uty.equals("5")) {
                Intent inten = new Intent(this, EndUserHomeActivity.class);
                inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(inten);
                finish();
            }
        }
        //get Data from shared preference and if data not empty open home activity end

        //Login button event listener
        log_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled at once so repeated taps can't send parallel logins. Each failure path
                // in both network callbacks enables it again.
                log_in.setEnabled(false);
                // Builds one message from whichever fields are empty. For example, an empty mobile
                // and password "x" gives only "Please enter Mobile Number\n".
                if (mobile.getText().toString().length() == 0 || password.getText().toString().length() == 0) {
                    StringBuffer buffer = new StringBuffer();
                    if (mobile.getText().toString().isEmpty()) {
                        buffer.append("Please enter Mobile Number\n");
                    }
                    if (password.getText().toString().isEmpty()) {
                        buffer.append("Please enter Password");
                    }
                    log_in.setEnabled(true);
                    Toast.makeText(getApplicationContext(), buffer, Toast.LENGTH_SHORT).show();
                } else {
                    if (helperClass.isConnectingToInternet()) {
                        // The button stays disabled here until loginUser's callbacks enable it
                        // again.
                        loginUser(mobile.getText().toString(),password.getText().toString());
                    } else {
                        new AlertDialog.Builder(Login_Main.this)
                                .setTitle("Login Status")
                                .setMessage("Please Check Internet Connection")
                                .setCancelable(false)
                                .setPositiveButton("Ok", (dialog, which) -> {
                                    dialog.dismiss();
                                })
                                .show();
                        log_in.setEnabled(true);

                    }
                }
            }

        });

        //forgot password button event listener
        forgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection the confirmation dialog is skipped and only a toast is
                // shown.
                if (helperClass.isConnectingToInternet()) {
                    new AlertDialog.Builder(Login_Main.this)
                            .setTitle("Forgot Password")
                            .setMessage("Do You want to change password ?")
                            .setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(Login_Main.this, ForGotPassWordActivity.class));
                                }
                            })
                            .show();
                } else {
                    Toast.makeText(getApplicationContext(), "Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * userName carries the mobile number. The request body is {"paras":{"data":<encrypted JSON of
     * mobileno, password, macid>}}, with the encrypted device ID in the securekey header.
     */
    public void loginUser(String userName, String password) {
        progressBar.setVisibility(View.VISIBLE);

        JsonObject data = new JsonObject();
        data.addProperty("mobileno", userName);
        data.addProperty("password", password);
        data.addProperty("macid", deviceid);

        try {
            // On failure the body carries whatever encryptedData held before.
            encryptedData = RSA.datEncrypt(String.valueOf(data));
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObject data2 = new JsonObject();
        data2.addProperty("data", encryptedData);

        JsonObject asMainObject = new JsonObject();
        asMainObject.add("paras", data2);

        try {
            // The header value comes from the device ID here, while logoutSessionTime uses the
            // session key instead.
            encryptedSecureKey = RSA.datEncrypt(deviceid);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //post api params data
        ServerResponceData paras_data_main = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(encryptedData);
        paras_data_main.setParas(paras);

        // HTTP header values cannot carry line breaks, so newlines are stripped from the encoded
        // key.
        String encryptedSecureKey2 = encryptedSecureKey.replace("\n", "");

        Ion.with(getApplicationContext())
                .load(HelperClass.API_BASE_URL+"/Service/apiservice.asmx/dologin")
                .setHeader("securekey",encryptedSecureKey2)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(asMainObject).asJsonObject().withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        // A transport or JSON parse error hides the spinner and lets the user
                        // retry. Nothing is shown apart from the stack trace.
                        if (e != null) {
                            progressBar.setVisibility(View.GONE);
                            e.printStackTrace();
                            log_in.setEnabled(true);
                            return;
                        } else {
                            progressBar.setVisibility(View.GONE);
                            if (result != null) {
                                try {
                                    // Gson maps the reply onto ServerResponceData. A missing
                                    // responceJsonData or res field leads to a
                                    // NullPointerException, which the catch below turns into
                                    // "Something went wrong!".
                                    ServerResponceData entity_data_main = new Gson().fromJson(result.getResult(), ServerResponceData.class);
                                    responceJsonData = entity_data_main.getResponceJsonData();

                                    // res is compared as the text "true", not as a boolean.
                                    if (responceJsonData.getRes().equals("true")) {
                                        Log.e("AccessToken", "AccessToken received");

                                        // KEY is written first. onCreate and MyApplications both
                                        // treat a non-empty KEY as a signed-in user.
                                        SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.KEY, responceJsonData.getKey());
                                        SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.UTY, responceJsonData.getUty());
                                        SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.ISR,responceJsonData.getIsr());
                                        SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.ANM, responceJsonData.getAnm());
                                        SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.ANO,responceJsonData.getAno());
                                        SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.AOI,responceJsonData.getAoi());
                                        SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.UMN, responceJsonData.getMno());
                                        SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.UML,responceJsonData.getMal());
                                        SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.LOGIN_NUMBER,userName);
                                        // A separate "UserId" preferences file holds UID, the key
                                        // as ATO, the device ID as DID and the user type as ATI.
                                        // apply() writes it in the background.
                                        getSharedPreferences("UserId", MODE_PRIVATE).edit().putString("UID", responceJsonData.getUid()).putString("ATO", responceJsonData.getKey()).putString("DID", deviceid).putString("ATI", responceJsonData.getUty()).apply();

                                        // Navigation waits for this second call, so
                                        // SESSION_TIMEOUT is already stored before the home screen
                                        // opens and the app can be backgrounded.
                                        logoutSessionTime();

                                    } else {
                                        log_in.setEnabled(true);
                                        Toast.makeText(getApplicationContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    log_in.setEnabled(true);
                                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                log_in.setEnabled(true);
                            }
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // finishAffinity finishes this activity and the ones below it in the task, so Back leaves
        // the app instead of returning to an earlier screen.
        finishAffinity();
    }


    /**
     * Posts the stored session key to ApiInterface.logoutSession. It stores the returned session
     * timeout, then routes by the uty from the earlier login reply.
     */
    private void logoutSessionTime() {
        JsonObject data = new JsonObject();
        data.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(data));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The securekey header here comes from the session key that loginUser has just stored.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //post api params data
        String encryptedData2 = encryptedData.replace("\n","");
        ServerResponceData paras_data_main = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(encryptedData2);
        paras_data_main.setParas(paras);

        String encryptedSecureKey2 = encryptedSecureKey.replace("\n","");

        ApiInterface apiService = ApiService.getRetrofit().create(ApiInterface.class);
        Call<ServerResponceData> pack_details = apiService.logoutSession(paras_data_main, encryptedSecureKey2, "application/json");

        pack_details.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, retrofit2.Response<ServerResponceData> response) {
                // session response; the login response stays in the responceJsonData field
                if (response.body() == null) {
                    // An empty body leaves the user on the form even though the login data is
                    // already saved in preferences.
                    log_in.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    return;
                }
                ResponceJsonData sessionData = response.body().getResponceJsonData();

                Log.e("TIME OUT",sessionData.getTimeOut());

                // The server sends minutes as text, for example "15" gives 15 × 60000 = 900000 ms.
                // An empty value gives 0 here and is replaced below.
                long time = sessionData.getTimeOut().isEmpty() ? 0 : TimeUnit.MINUTES.toMillis(Long.parseLong(sessionData.getTimeOut()));
                Log.e("TIME OUT",String.valueOf(time));
                Log.e("TIME OUT",String.valueOf(time));

                if (sessionData.getTimeOut().isEmpty()){
                    // An empty timeout falls back to 20 minutes, 1200000 ms.
                    long timeout2 = TimeUnit.MINUTES.toMillis(Long.parseLong("20"));
                    timeOut = Integer.parseInt(String.valueOf(timeout2));
                }else {
                    // Going through a String into Integer.parseInt needs the millisecond value to
                    // fit an int, which holds up to about 35791 minutes. A non-numeric timeout
                    // already makes Long.parseLong above throw.
                    timeOut = Integer.parseInt(String.valueOf(time));
                }

                Log.i("TAD", String.valueOf(timeOut));

                String timeOutString = String.valueOf(timeOut);
                // Stored as a decimal string. MyApplications reads it with Long.parseLong as the
                // background delay.
                SharedPref.addDataToSharedPreference(Login_Main.this, SharedPref.SESSION_TIMEOUT, timeOutString);


                // This reads the login reply saved in the field, not sessionData, so routing
                // depends on loginUser's result.
                if (responceJsonData.getRes().equals("true")) {

                    if(responceJsonData.getUty().equals("3")) {
                        Intent inten = new Intent(Login_Main.this, Distributor_Main.class);
                        inten.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(inten);
                        finish();
                    } else if (responceJsonData.getUty().equals("4")) {
                        Intent inten = new Intent(Login_Main.this, RetailerHomeActivity.class);
                        // This type is launched without the clear-task flags used for the other
                        // types.
                        startActivityForResult(inten, 1);
                        finish();
                    }else if (responceJsonData.getUty().equals("5")) {
                        Intent inten = new Intent(Login_Main.this, EndUserHomeActivity.class);
                        startActivity(inten);
                        finish();
                    }

                    // Shows the login reply's message once a home screen has been started.
                    Toast.makeText(getApplicationContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();

                }
                // Enabled again both after routing and when the login res was not "true".
                log_in.setEnabled(true);
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                log_in.setEnabled(true);
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the request code used for RetailerHomeActivity. An extra "result" of 1 means the
        // session timed out, and a missing extra defaults to 0, which shows nothing.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                int result = data.getIntExtra("result", 0);
                if (result == 1){
                    Toast.makeText(this, "Session Timed Out - Please login again", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

}
