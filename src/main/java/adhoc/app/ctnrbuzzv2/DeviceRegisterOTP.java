/*
 * Activates this device for a stored user by sending the OTP the user typed to the server, and
 * lets the user ask for the OTP again. onCreate reads the user id (UID) and device id (DID) from
 * the private "UserId" preferences, so those values must be saved before this screen opens.
 * sendOtpToServer and resendOtpAgain build the same kind of request: JSON parameters holding a
 * fresh random key are passed through helperClass.datEncrypt and posted as the single field
 * "para", and the encrypted key and encrypted device id go out as headers. A successful activation
 * opens Login_Main and closes this screen; other server replies are shown as toasts.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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

public class DeviceRegisterOTP extends AppCompatActivity {
    EditText enterOtpValue;
    /**
     * Submit sends the typed OTP for activation; resend asks the server for a new OTP.
     */
    Button submitOtp,resendOTp;
    /**
     * Both requests use this field: each call replaces it with a new dialog, which that call's
     * callback dismisses.
     */
    ProgressDialog progressDialog;
    HelperClass helperClass;
    /**
     * Loaded once in onCreate and sent unchanged in every request; an empty string when the
     * preference is missing.
     */
    String userId,deviceId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_register_otp);
        enterOtpValue = findViewById(R.id.enterOtp);
        submitOtp = findViewById(R.id.submit);
        resendOTp = findViewById(R.id.resend_Otp);
        helperClass = new HelperClass(DeviceRegisterOTP.this);
        // A missing UID or DID key falls back to an empty string, and no check stops the requests
        // in that case.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("UserId", 0); // 0 - for private mode
        userId = pref.getString("UID",""); // getting String
        deviceId = pref.getString("DID","");
        submitOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the field, so with no network the user sees the
                // connection toast even when the field is empty.
                if(helperClass.isConnectingToInternet()) {
                    String otp = enterOtpValue.getText().toString();
                    // Only an empty field is rejected; any other text, spaces included, is sent to
                    // the server as typed.
                    if (otp.isEmpty() || otp == null) {
                        Toast.makeText(getApplicationContext(),"Please Enter OTP",Toast.LENGTH_SHORT).show();
                    }else{
                        sendOtpToServer(otp);
                    }
                }else{
                    Toast.makeText(getApplicationContext(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                }
            }
        });
        resendOTp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending has no connectivity check here; a network failure only reaches the
                // error branch of the callback.
                resendOtpAgain();
            }
        });
    }

    /**
     * Posts the OTP to the doActivateDevice endpoint. The dialog cannot be cancelled, so the
     * screen stays blocked until the callback dismisses it.
     */
    public void sendOtpToServer(String otp){
        progressDialog = new ProgressDialog(DeviceRegisterOTP.this);
        progressDialog.setMessage("Processing ...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
        String endpoint = Uri.parse(HelperClass.SERVER_ID).buildUpon()
                .appendQueryParameter("api", "doActivateDevice")
                .appendQueryParameter("uid",""+userId)
                .appendQueryParameter("did",deviceId)
                .appendQueryParameter("OTP",""+otp)
                .build().toString();
        // A new random key for each request; it goes inside the encrypted parameters and also,
        // encrypted on its own, in a header, so the same value travels in both places.
        Long secretKey = HelperClass.generateRandom(12);
        JSONObject parameters = new JSONObject();

        // A JSONException is only printed, so a failed put leaves that key out of the payload
        // instead of stopping the request.
        try {
            parameters.put("api", "doActivateDevice");
            parameters.put("uid",userId);
            parameters.put("did",deviceId);
            parameters.put("OTP",otp);
            parameters.put("secretkey",secretKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON text is encrypted as one string. Line breaks are removed from each
        // encrypted value because HTTP header values must be a single line.
        String jsonDataenCrypted = helperClass.datEncrypt(String.valueOf(parameters));
        jsonDataenCrypted = jsonDataenCrypted.replaceAll("\n", "");
        String secretKeyEncrypted = helperClass.datEncrypt(String.valueOf(secretKey));
        secretKeyEncrypted = secretKeyEncrypted.replaceAll("\n", "");
        // The encrypted device id is sent as the API-key header.
        String apiKeyEncrypted = helperClass.datEncrypt(deviceId);
        apiKeyEncrypted = apiKeyEncrypted.replaceAll("\n", "");
        // The request body holds only the encrypted blob, under the property "para"; the URL is
        // SERVER_ID, then postApis, then the API name.
        JsonObject jsonObject= new JsonObject();
        jsonObject.addProperty("para",jsonDataenCrypted);
        Ion.with(getApplicationContext())
                .load(""+HelperClass.SERVER_ID+""+HelperClass.postApis+"doActivateDevice")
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
                        // Dismissed first so the screen is released on every path, errors
                        // included.
                        progressDialog.dismiss();
                        // Network and parse failures are printed and the user is told that
                        // activation failed.
                        if(e != null){
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Activation failed. Please try again", Toast.LENGTH_SHORT).show();
                        }else{
                            if (result != null){
                                try{
                                    String headers = result.getHeaders().code()+"";
                                    // Only an HTTP 200 reply is read. Its body must hold a boolean
                                    // "res", and also a "msg" string when res is false.
                                    if (result.getHeaders().code() == 200){
                                        // If "res" or "msg" is missing, get returns null and the
                                        // next call throws; the catch below turns that into the
                                        // failure toast.
                                        Boolean response = result.getResult().get("res").getAsBoolean();
                                        if(response){
                                            // When res is true the user is sent to the login
                                            // screen and this activity finishes, so Back does not
                                            // return to OTP entry.
                                            Intent intent = new Intent(DeviceRegisterOTP.this,Login_Main.class);
                                            startActivity(intent);
                                            finish();
                                        }else if(!response){
                                            String msg = result.getResult().get("msg").getAsString();
                                            String data = result.getHeaders().code()+"";
                                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }catch (Exception e2){
                                    e2.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "Activation failed. Please try again", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Asks doResendRDOTP to send a new activation OTP. It uses the same encrypted envelope and
     * headers as sendOtpToServer, without the OTP field.
     */
    public void resendOtpAgain(){
        progressDialog = new ProgressDialog(DeviceRegisterOTP.this);
        progressDialog.setMessage("Processing ...");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.show();
        Long secretKey = HelperClass.generateRandom(12);
        String endpoint = Uri.parse(HelperClass.SERVER_ID).buildUpon()
                .appendQueryParameter("api", "doResendRDOTP")
                .appendQueryParameter("uid",""+userId)
                .appendQueryParameter("did",deviceId)
                .build().toString();
        JSONObject parameters = new JSONObject();

        try {
            parameters.put("api", "doResendRDOTP");
            parameters.put("uid",userId);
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
                .load(""+HelperClass.SERVER_ID+""+HelperClass.postApis+"doResendRDOTP")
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
                        progressDialog.dismiss();
                        // Errors here are only printed; the user sees the dialog close but gets no
                        // toast.
                        if(e != null){
                            e.printStackTrace();
                        }else{
                            if (result != null){
                                try{
                                    String headers = result.getHeaders().code()+"";
                                    if (result.getHeaders().code() == 200){
                                        Boolean response = result.getResult().get("res").getAsBoolean();
                                        // Whether res is true or false, the server's msg is shown,
                                        // so that text is what tells the user whether the resend
                                        // worked.
                                        if(response){
                                            String msg = result.getResult().get("msg").getAsString();
                                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                        }else if(!response){
                                            String msg = result.getResult().get("msg").getAsString();
                                            String data = result.getHeaders().code()+"";
                                            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                                        }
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
     * Back always opens a new Login_Main and finishes this screen, instead of returning to the
     * screen before it.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(DeviceRegisterOTP.this, Login_Main.class));
        finish();
    }
}
