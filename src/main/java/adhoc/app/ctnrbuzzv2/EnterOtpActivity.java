/*
 * Lets a user set a new password using the OTP sent to a mobile number, and request that OTP
 * again. The number and user id arrive as the intent extras "Number" and "userId", which
 * ForGotPassWordActivity supplies; the device id comes from the private "UserId" preferences. The
 * change button checks the three fields, then submit posts an encrypted setPassword request, and
 * resendOtpAgain calls getOTP with the number in the URL path. After a successful change the user
 * goes to Login_Main and this screen finishes. A touch outside a focused text field hides the
 * keyboard, and onDestroy closes any progress dialog still open.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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

import org.json.JSONException;
import org.json.JSONObject;

public class EnterOtpActivity extends AppCompatActivity {
    EditText enterOtp,entreNewPassword,confirmPassword;
    Button newPassword,resendOTP;
    /**
     * otp, pass and confirm hold the field text from the most recent click; submit reads otp from
     * this field rather than from its parameter.
     */
    String userId,userIds,otp,number,pass,deviceId,confirm;
    HelperClass helperClass;
    ProgressDialog pDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_otp);
        enterOtp = findViewById(R.id.enterUserOtp);
        entreNewPassword = findViewById(R.id.enternewPassword);
        newPassword = findViewById(R.id.changePassword);
        confirmPassword = findViewById(R.id.enterConfirmPassword);
        resendOTP = findViewById(R.id.resend_Otp);
        helperClass = new HelperClass(getApplicationContext());
        Intent intent = getIntent();
        // Either extra is null if the starting intent did not supply it, and it is then sent as it
        // is.
        number = intent.getStringExtra("Number");
        userId = intent.getStringExtra("userId");
        SharedPreferences pref = getApplicationContext().getSharedPreferences("UserId", 0); // 0 - for private mode
        userIds = pref.getString("UID",""); // getting String
        // The device id is encrypted into the API-key header of both requests.
        deviceId = pref.getString("DID","");
        newPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read before the connectivity check, so the stored values always
                // match the most recent click.
                otp = enterOtp.getText().toString();
                pass = entreNewPassword.getText().toString();
                confirm = confirmPassword.getText().toString();
                if(helperClass.isConnectingToInternet()) {
                    // The request is blocked by an empty OTP, an empty password, or a password
                    // that differs from its confirmation. For example, OTP 1234, password abc and
                    // an empty confirmation: the strings differ, so the mismatch toast shows,
                    // followed by a toast containing only "Please enter Confirm Password".
                    if (otp.isEmpty() || pass.isEmpty() || !pass.equals(confirm)) {
                        StringBuffer sBuffer = new StringBuffer();
                        if (otp.isEmpty()) {
                            sBuffer.append("Please enter OTP\n");
                        }
                        if (pass.isEmpty()) {
                            sBuffer.append("Please enter Password\n");
                        }
                        // Reached with both the password and confirmation empty too; then the
                        // password and confirmation messages are listed together, because two
                        // empty strings are equal.
                        if(confirm.isEmpty()) {
                            sBuffer.append("Please enter Confirm Password\n");
                        }
                        if(!pass.equals(confirm)){
                            Toast.makeText(getApplicationContext(), "Please verify password and confirm password", Toast.LENGTH_SHORT).show();
                        }
                        Toast.makeText(getApplicationContext(),sBuffer, Toast.LENGTH_SHORT).show();
                    } else {
                        // The otp passed here is the same text just stored in this.otp during this
                        // click.
                        submit(otp,pass);
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                }
            }
        });
        resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendOtpAgain();
            }
        });
    }
    /**
     * Posts setPassword with the userId from the intent, the new password and the OTP, inside the
     * same encrypted envelope as the other requests. Unlike the requests in DeviceRegisterOTP,
     * this one sets HelperClass.timeOut on the request.
     */
    public void submit(String otp,String passWord){
        pDialog = new ProgressDialog(EnterOtpActivity.this);
        pDialog.setMessage("Processing ...");
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.show();
        // A new random key for each request, carried inside the encrypted JSON and, encrypted on
        // its own, in the secret-key header.
        Long secretKey = HelperClass.generateRandom(12);
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("api", "setPassword");
            parameters.put("uid", userId);
            parameters.put("pwd",passWord);
            // this.otp is the field, not the parameter with the same name; both hold the value
            // read in the click handler.
            parameters.put("otp",this.otp);
            parameters.put("secretkey",secretKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each encrypted value has its line breaks removed so it can travel as one header line or
        // one JSON string.
        String jsonDataenCrypted = helperClass.datEncrypt(String.valueOf(parameters));
        jsonDataenCrypted = jsonDataenCrypted.replaceAll("\n", "");
        String secretKeyEncrypted = helperClass.datEncrypt(String.valueOf(secretKey));
        secretKeyEncrypted = secretKeyEncrypted.replaceAll("\n", "");
        String apiKeyEncrypted = helperClass.datEncrypt(deviceId);
        apiKeyEncrypted = apiKeyEncrypted.replaceAll("\n", "");
        JsonObject jsonObject= new JsonObject();
        jsonObject.addProperty("para",jsonDataenCrypted);
        Ion.with(getApplicationContext())
                .load(HelperClass.SERVER_ID+""+HelperClass.postApis+"setPassword")
                .setTimeout(HelperClass.timeOut)
                .setHeader(HelperClass.authName,"YOUR_AUTH_TOKEN")
                .setHeader(HelperClass.contentName,""+HelperClass.contentValue)
                .setHeader(HelperClass.secretKeyName,""+secretKeyEncrypted)
                .setHeader(HelperClass.apiKeyName,""+apiKeyEncrypted)
                .setJsonObjectBody(jsonObject)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        // Dismissed before the result is examined so the dialog closes on every
                        // path.
                        pDialog.dismiss();
                        if(e != null){
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Password could not be changed, please try again", Toast.LENGTH_SHORT).show();
                        }else{
                            if (result != null){
                                String headers = result.getHeaders().code()+"";
                                // A 200 reply is read for "res" and "msg"; any other status shows
                                // the generic failure toast.
                                if (result.getHeaders().code() == 200){
                                    Boolean response = result.getResult().get("res").getAsBoolean();
                                    // On success the login screen opens and this one finishes. The
                                    // toast uses the application context, so it still shows after
                                    // finish.
                                    if(response){
                                        String msg = result.getResult().get("msg").getAsString();
                                        Intent intent = new Intent(EnterOtpActivity.this,Login_Main.class);
                                        startActivity(intent);
                                        finish();
                                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                        Log.e("Login Integration","Login successfull ..."+msg);
                                    }else if(!response){
                                        String msg = result.getResult().get("msg").getAsString();
                                        String data = result.getHeaders().code()+"";
                                        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    Toast.makeText(getApplicationContext(), "Password could not be changed, please try again", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
    }
    /**
     * Asks getOTP to send a new OTP to the mobile number. No body is attached: the number and the
     * random key become the last two path segments, as in getOTP/number/key, and the encrypted key
     * and device id go in headers.
     */
    public void resendOtpAgain(){
        pDialog = new ProgressDialog(EnterOtpActivity.this);
        pDialog.setMessage("Processing ...");
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.show();
        String endpoint = Uri.parse(HelperClass.SERVER_ID).buildUpon()
                .appendQueryParameter("api", "getOTP")
                .appendQueryParameter("mno",""+number)
                .build().toString();
        Long secretKey = HelperClass.generateRandom(12);
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("api", "getOTP");
            parameters.put("mno",number);
            parameters.put("did",deviceId);
            parameters.put("secretkey",secretKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonDataenCrypted = helperClass.datEncrypt(String.valueOf(parameters));
        jsonDataenCrypted = jsonDataenCrypted.replaceAll("\n", "");
        String secretKeyEncrypted = helperClass.datEncrypt(String.valueOf(secretKey));
        secretKeyEncrypted = secretKeyEncrypted.replaceAll("\n", "");
        String apiKeyEncrypted = helperClass.datEncrypt(deviceId);
        apiKeyEncrypted = apiKeyEncrypted.replaceAll("\n", "");
        JsonObject jsonObject= new JsonObject();
        jsonObject.addProperty("para",jsonDataenCrypted);
        Ion.with(getApplicationContext())
                .load(""+HelperClass.SERVER_ID+""+HelperClass.postApis+"getOTP/"+number+"/"+secretKey)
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
                        // Closing the dialog first keeps the screen usable whatever the outcome.
                        pDialog.dismiss();
                        if(e != null){
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
                        }else{
                            if (result != null){
                                try{
                                    String headers = result.getHeaders().code()+"";
                                    // For a 200 reply the server's msg is shown whether res is
                                    // true or false; any other status shows the generic failure
                                    // toast.
                                    if (result.getHeaders().code() == 200){
                                        Boolean response = result.getResult().get("res").getAsBoolean();
                                        if(response){
                                            String msg = result.getResult().get("msg").getAsString();
                                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                        }else if(!response){
                                            String msg = result.getResult().get("msg").getAsString();
                                            String data = result.getHeaders().code()+"";
                                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                        }
                                    }else{
                                        Toast.makeText(getApplicationContext(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
                                    }
                                }catch (Exception e2){
                                    e2.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }
    /**
     * If the activity ends while a request is pending, the dialog is closed here so its window is
     * not left attached to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }
    /**
     * On a touch-down outside the focused text field, that field loses focus and the soft keyboard
     * is hidden. The raw touch point is tested against the field's global visible rectangle. The
     * event is still passed to super on every path, so buttons and other views receive taps as
     * usual.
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
