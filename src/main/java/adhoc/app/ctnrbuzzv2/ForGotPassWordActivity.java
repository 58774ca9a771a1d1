/*
 * Starts the password reset: the user enters a mobile number and the server is asked to send an
 * OTP to it. submit calls getOTP with the number and a random key in the URL path, and the
 * encrypted key and device id in headers. When the server answers with res true, the returned UID
 * and the typed number are passed to EnterOtpActivity as the "userId" and "Number" extras. The
 * device id is read once from the private "UserId" preferences in onCreate.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

public class ForGotPassWordActivity extends AppCompatActivity {
    EditText number;
    Button proceed,resendOtp;
    /**
     * userNumber holds the last number typed; the callback reads this field, not the submit
     * parameter, when it passes the number on.
     */
    String userNumber,userIds,deviceId;
    HelperClass helperClass;
    ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_for_got_pass_word);
        number = findViewById(R.id.enterUserNumber);
        proceed = findViewById(R.id.signUpBtn);
        helperClass = new HelperClass(getApplicationContext());
        SharedPreferences pref = getApplicationContext().getSharedPreferences("UserId", 0); // 0 - for private mode
        userIds = pref.getString("UID",""); // getting String
        // An empty string when no DID is stored; it is still encrypted and sent as the API-key
        // header.
        deviceId = pref.getString("DID","");
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userNumber = number.getText().toString();
                if(helperClass.isConnectingToInternet()) {
                    // Only emptiness is checked, so the text goes into the URL path exactly as
                    // typed.
                    if (userNumber.isEmpty()) {
                        Toast.makeText(getApplicationContext(),"Please Enter Mobile Number",Toast.LENGTH_SHORT).show();
                    } else {
                        submit(userNumber);
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * The dialog cannot be cancelled and is closed only by the callback or by onDestroy.
     */
    public void submit(String userNumber){
        pDialog = new ProgressDialog(ForGotPassWordActivity.this);
        pDialog.setMessage("Processing ...");
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.show();
        // A new random key for each request; it is sent in plain form as the last path segment and
        // encrypted in the secret-key header.
        Long secretKey = HelperClass.generateRandom(12);
        String secretKeyEncrypted = helperClass.datEncrypt(String.valueOf(secretKey));
        // Line breaks are removed so each encrypted value is a single header line.
        secretKeyEncrypted = secretKeyEncrypted.replaceAll("\n", "");
        String apiKeyEncrypted = helperClass.datEncrypt(deviceId);
        apiKeyEncrypted = apiKeyEncrypted.replaceAll("\n", "");
        // No body is sent; the URL ends with getOTP, then the number, then the key, so the request
        // carries only the path and the headers.
        Ion.with(getApplicationContext())
                .load(HelperClass.SERVER_ID+""+HelperClass.postApis+"getOTP/"+userNumber+"/"+secretKey)
                .setTimeout(HelperClass.timeOut)
                .setHeader(HelperClass.authName,"YOUR_AUTH_TOKEN")
                .setHeader(HelperClass.contentName,""+HelperClass.contentValue)
                .setHeader(HelperClass.secretKeyName,""+secretKeyEncrypted)
                .setHeader(HelperClass.apiKeyName,""+apiKeyEncrypted)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        // The guard skips dismissing when the dialog is missing or already closed,
                        // for example after onDestroy has run.
                        if (pDialog != null && pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                        if(e != null){
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(),"Request failed, please try again",Toast.LENGTH_SHORT).show();
                        }else{
                            if (result != null){
                                String headers = result.getHeaders().code()+"";
                                if (result.getHeaders().code() == 200){
                                    Boolean response = result.getResult().get("res").getAsBoolean();
                                    // When res is true the body must also carry "UID". This screen
                                    // is not finished, so Back from EnterOtpActivity returns here.
                                    if(response){
                                        String msg = result.getResult().get("msg").getAsString();
                                        String UID = result.getResult().get("UID").getAsString();
                                        Intent intent = new Intent(ForGotPassWordActivity.this,EnterOtpActivity.class);
                                        intent.putExtra("Number",ForGotPassWordActivity.this.userNumber);
                                        intent.putExtra("userId",UID);
                                        startActivity(intent);
                                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                    }else{
                                        String msg = result.getResult().get("msg").getAsString();
                                        String data = result.getHeaders().code()+"";
                                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(getApplicationContext(),"Request failed, please try again",Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
    }
    public void resendOtpagain(){
    }
    /**
     * Closes a dialog still showing when the activity is destroyed during a request.
     */
    @Override
    protected void onDestroy() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }
    /**
     * On a touch-down outside the focused text field, its focus is cleared and the keyboard is
     * hidden. The event is always passed on to super so other views still get it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outR = new Rect();
                view.getGlobalVisibleRect(outR);
                if (!outR.contains((int)event.getRawX(), (int)event.getRawY())) {
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
