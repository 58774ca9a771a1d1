/*
 * Shows the signed-in user's notifications in a list and routes the back button to a home screen.
 * onCreate erases the notification_count preferences and reads the stored credentials. It calls
 * getNotification only when a token is present and the device is online. getNotification encrypts
 * request values with HelperClass, sends them as headers through Ion, and in the callback turns
 * the DS.LST array into Notification_Class entries shown through NotificationAdapter.
 * onBackPressed uses the ATI value read in onCreate to pick the screen to open.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.NotificationAdapter;
import adhoc.app.ctnrbuzzv2.Distributor.Distributor_Main;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Notification_Class;
import adhoc.app.ctnrbuzzv2.Retailer.Retailer_Main_Menu;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity{


    HelperClass helperClass;
    /**
     * Filled from the UserId preferences in onCreate, and empty when a key is missing.
     */
    String userId;
    String authToken;
    /**
     * Read from the ATI key; onBackPressed picks the next screen from this value.
     */
    String atiValue;
    String deviceId;
    ListView notificationListView;
    ProgressDialog pDialog;
    NotificationAdapter notificationAdapter;
    /**
     * getNotification appends to this list and never clears it.
     */
    ArrayList<Notification_Class> notificationList = new ArrayList<>();

    TextView emptyNotification;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        notificationListView = findViewById(R.id.notification);
        emptyNotification = findViewById(R.id.emptyNotificationList);
        emptyNotification.setVisibility(View.GONE);
        helperClass = new HelperClass(NotificationActivity.this);
        // Every entry in notification_count is erased each time this screen is created. commit
        // writes synchronously, before loading continues.
        SharedPreferences preferences = getApplication().getSharedPreferences("notification_count", 0); // 0 - for private mode
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("UserId",Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("UID","");
        authToken = sharedPreferences.getString("ATO","");
        atiValue = sharedPreferences.getString("ATI","");
        deviceId = sharedPreferences.getString("DID","");

        // Only a non-empty ATO token leads to a fetch. With an empty token, Login_Main is opened
        // and this activity finishes.
        if (!authToken.equals(null) && !authToken.isEmpty()) {
            if(helperClass.isConnectingToInternet()){
                getNotification();
            }
            else
            {
                // When offline, no request is made and the list stays empty.
                Toast.makeText(getApplicationContext(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
            }
        } else {
            // Response Invalid Authentication.
            startActivity(new Intent(NotificationActivity.this,Login_Main.class));
            finish();
        }
        // The receiver's body is empty; onPause unregisters it from LocalBroadcastManager.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    /**
     * Shows a blocking dialog, builds the encrypted headers, and starts an asynchronous Ion
     * request. The callback closes the dialog and fills the list.
     */
    public void getNotification(){

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading ...");
        // The dialog cannot be cancelled, so it stays until the callback dismisses it, on both
        // success and error.
        pDialog.setCancelable(false);
        pDialog.setIndeterminate(false);
        pDialog.show();
        Uri.Builder builder1 = Uri.parse(HelperClass.SERVER_ID).buildUpon()
                .appendQueryParameter("api", "notification")
                .appendQueryParameter("uid", userId)
                .appendQueryParameter("ato", authToken)
                .appendQueryParameter("did", deviceId);

        String url_To_call = builder1.build().toString();
        JSONObject jsonObject = new JSONObject();
        // serKey is used in three places: inside the JSON, encrypted in the secret-key header, and
        // as the last path segment of the URL.
        Long serKey = HelperClass.generateRandom(12);
        try {
            jsonObject.put("api","notification");

            jsonObject.put("uid",userId);
            jsonObject.put("did",deviceId);
            jsonObject.put("secretkey",serKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each datEncrypt result has its line breaks stripped, because HTTP header values cannot
        // contain newlines.
        String parasData =  helperClass.datEncrypt(String.valueOf(jsonObject));

        String base64parasData = parasData.replaceAll("\n","");
        String encryptedSecureKey = helperClass.datEncrypt(String.valueOf(serKey));
        String encryptedSecureKeyData = encryptedSecureKey.replaceAll("\n","");
        // The encrypted device id, not the user id, is sent in the apiKeyName header.
        String encryptuid = helperClass.datEncrypt(deviceId);
        String uid = encryptuid.replaceAll("\n","");
        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("para",base64parasData);
        // The URL is SERVER_ID + postApis + "notification/" + userId + "/" + serKey. For example,
        // userId "U1" and serKey 123 end in "notification/U1/123".
        Ion.with(NotificationActivity.this)
                .load(HelperClass.SERVER_ID + HelperClass.postApis + "notification" + "/" + userId + "/" + serKey)
                .setHeader(HelperClass.authName,authToken)
                .setHeader(HelperClass.contentName,HelperClass.contentValue)
                .setHeader(HelperClass.secretKeyName,encryptedSecureKeyData)
                .setHeader(HelperClass.apiKeyName,uid)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        pDialog.dismiss();
                        // On a request error only the stack trace is printed; the user sees no
                        // message and the list stays empty.
                        if (e != null) {
                            e.printStackTrace();
                        } else if (result != null) {
                            try {
                                JsonObject returnResult = result.getResult();
                                // The body must have the shape {"DS":{"LST":[...]}}. If a key is
                                // missing, the outer catch is reached and no adapter is set.
                                JsonObject status = returnResult.get("DS").getAsJsonObject();
                                JsonArray ListData = status.get("LST").getAsJsonArray();
                                for (int j = 0; j < ListData.size(); j++) {
                                    JsonObject rechargeData = null;
                                    try {
                                        // Every element must be an object carrying MSG, MTI and
                                        // EDT strings, which become message, type and date.
                                        rechargeData = ListData.get(j).getAsJsonObject();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    String message = rechargeData.get("MSG").getAsString();
                                    String type = rechargeData.get("MTI").getAsString();
                                    String date = rechargeData.get("EDT").getAsString();
                                    Notification_Class notification_class = new Notification_Class();
                                    notification_class.setDate(date);
                                    notification_class.setMessage(message);
                                    notification_class.setType(type);
                                    notificationList.add(notification_class);
                                }
                                // The adapter is set only after the loop finishes, so an exception
                                // partway through leaves the list without an adapter.
                                notificationAdapter = new NotificationAdapter(getApplicationContext(), notificationList);
                                notificationListView.setAdapter(notificationAdapter);

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });

    }

@Override
public void onBackPressed ()
        {
    // "4" opens Retailer_Main_Menu and "3" opens Distributor_Main, finishing this activity in both
    // cases. Any other value does nothing, because super is not called.
    if(atiValue.equals("4")){
        startActivity(new Intent(NotificationActivity.this, Retailer_Main_Menu.class));
        finish();
    }
    else if(atiValue.equals("3")){
        startActivity(new Intent(NotificationActivity.this, Distributor_Main.class));
        finish();
    }
        }
    }
