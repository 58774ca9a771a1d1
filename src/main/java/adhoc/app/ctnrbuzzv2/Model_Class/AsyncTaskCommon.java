/*
 * Fetches the user's balances and a message from the server and writes them into an already
 * inflated view. The constructor prepares a random request number plus encrypted copies of it and
 * of the device id. newClass binds the main balance TextView and starts GetBal, which calls the
 * mybal endpoint in the background and parses the JSON on the UI thread. A reply whose res field
 * is non-empty clears the UserId preferences and starts Login_Main in place of the current
 * activity.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import adhoc.app.ctnrbuzzv2.Login_Main;
import adhoc.app.ctnrbuzzv2.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncTaskCommon {
    String userId;
    String mba, sba;
    TextView mainText, splText, mainBalance, splbalance, scroll;
    Activity activity;
    View view;
    String message;
    String aid;
    HelperClass helperClass;
    String authToken;
    String deviceId;
    String encryptedNumber;
    String encryptedDeviceId;
    Long randomNum;

    public AsyncTaskCommon(Activity activity, View view, String userId, String authToken, String deviceId) {
        this.activity = activity;
        this.userId = userId;
        this.view = view;
        this.authToken = authToken;
        this.deviceId = deviceId;
        helperClass = new HelperClass(activity);
        // One random number per instance goes into the URL path in clear and, encrypted, as a
        // separate value to makeServiceCall, so every GetBal run from this instance sends the same
        // number.
        randomNum = HelperClass.generateRandom(12);
        encryptedNumber = helperClass.datEncrypt(String.valueOf(randomNum)).replaceAll("\n", "");
        encryptedDeviceId = helperClass.datEncrypt(deviceId).replaceAll("\n", "");
    }

    /**
     * intText must run before GetBal, because onPostExecute writes to mainBalance, which only
     * intText assigns.
     */
    public void newClass() {
        intText();
        new GetBal().execute();
    }

    /**
     * Stores aid and starts another fetch without calling intText, so it relies on mainBalance
     * having been bound earlier.
     */
    public void aidValuesFunction(String aid){
        this.aid  = aid;
        new GetBal().execute();
    }
    public void intText() {
        mainBalance = view.findViewById(R.id.mainBal);
    }


    public class GetBal extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            HelperClass sh = new HelperClass(activity);
            // Example: userId U1, deviceId D9 and randomNum 4711 give SERVER_ID + postApis +
            // "/mybal/U1/D9/4711".
            String url = HelperClass.SERVER_ID + HelperClass.postApis + "/mybal/" + userId + "/" + deviceId + "/" + randomNum;

            String jsonStr = sh.makeServiceCall(url, encryptedNumber, encryptedDeviceId);
            Log.e("Integrating", "Response from url: " + jsonStr);
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // A null reply leaves the views untouched. A reply that is not valid JSON leaves
            // jsonRootObject null, and the outer catch swallows the resulting exception, so again
            // nothing is updated.
            if (result != null) {
                try {
                    JSONObject jsonRootObject = null;
                    try {
                        jsonRootObject = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String checkRes = jsonRootObject.optString("res");
                    // An absent or empty res marks success. DS must then hold both the LST and
                    // LST1 arrays; if either is missing, the outer catch ends processing before
                    // any TextView changes.
                    if (checkRes.isEmpty()) {

                        JSONObject jsonObjectDS = jsonRootObject.optJSONObject("DS");
                        JSONArray jsonArray = jsonObjectDS.optJSONArray("LST");
                        // Each entry overwrites mba and sba, so when there are several entries the
                        // last one's values are shown.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = jsonArray.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String anm = jsonObject.optString("ANM").toString();
                            String ano = jsonObject.optString("ANO").toString();
                            mba = jsonObject.optString("MBA").toString();
                            sba = jsonObject.optString("SBA").toString();
                            String rno = jsonObject.optString("RNO").toString();
                            String ver = jsonObject.optString("VER").toString();
                        }

                        JSONArray jsonArray1 = jsonObjectDS.optJSONArray("LST1");
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = jsonArray1.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Likewise, only the last MSG in LST1 survives into message.
                            message = jsonObject.optString("MSG").toString();
                        }

                        if (scroll != null) {
                            scroll.setText(message);
                        }
                        mainBalance.setText(mba);
                        if (splbalance != null) {
                            splbalance.setText(sba);
                        }

                    } else {
                        // commit writes synchronously, so the stored credentials are already gone
                        // when Login_Main starts. finish then removes the current activity.
                        SharedPreferences.Editor editor = activity.getSharedPreferences("UserId", Context.MODE_PRIVATE).edit();
                        editor.clear();
                        editor.commit();
                        Intent i = new Intent(activity, Login_Main.class);
                        activity.startActivity(i);
                        activity.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
