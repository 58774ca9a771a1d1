/*
 * Builds and sends the app's authenticated HTTP requests and holds the helpers around them. The
 * one-argument constructor and the api methods read the token, user id and device id from the
 * "UserId" preferences. They RSA-encrypt a fresh 12-digit random number and the device id with
 * datEncrypt, and makeServiceCall sends both as GET headers, returning the body text or null.
 * loadUserAccountDetail separately posts an encrypted session key through Ion and writes the
 * returned balance into SharedPref and the shared balance view. Progress dialogs, a connectivity
 * check and a session-expiry dialog are the UI side, and the static strings hold header names,
 * path prefixes and the timeout.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Login_Main;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public  class HelperClass{
    /**
     * Read from the "app.api.base.url" system property, falling back to the default. GetOfferPlan
     * copies it once when the class loads, so reassigning this field later does not change
     * GetOfferPlan.
     */
    public static String API_BASE_URL =System.getProperty("app.api.base.url", "http://203.0.113.10");
    /**
     * Prefix for every makeServiceCall URL built by apiHistoryList and apiValue. Path segments are
     * appended with no separator, so the value must end with '/'.
     */
    public static String SERVER_ID=System.getProperty("app.server.id", "http://203.0.113.20/smartrecharge/");
    /**
     * Reads the same "app.server.id" property as SERVER_ID, so both start with the same value.
     */
    public static String SERVER_IMAGE=System.getProperty("app.server.id", "http://203.0.113.20/smartrecharge/");
    /**
     * The first names are header keys used by makeServiceCall. encryptedData and
     * encryptedSecureKey are static and shared by every loadUserAccountDetail call, which
     * overwrites them; if encryption throws, the previous value stays.
     */
    public static String secretKeyName= "secretkey",apiKeyName="apikey",encryptedData="",encryptedSecureKey="" ,authName = "authenticationToken",Version="v 1.0";
    public static String secureKeyHeader="F5d7GlqR+0YMhrJEOyCMOMTP4SLdQ1I4xJ8R+0W9AEmVgSm/zcF4z3AnWVIgb9L0NL5giMOnG4u0RfFI1+2vqlzwvS5ZqaxwCJAOw6SndoZveBjhdk95DTLSFbziR55JXDCVgD5Sry6pOpj85+3erzVemBDJ0W0DDMARt73684DnhPjE0tWFlNTaNVBl+Bh8XX3VnLfCs4iQkrIY8I/UwMcEsgrmSr7IF1/Mzzo6mMsLQip5yK2euMoXgvxlJDKG9G0sD4aE4h/Lgptkto4nHX2S8j5tBoQ8flYsKfyCPh+ZcGjpmjspEGEGqh1cVL/0fKDuerMspe9J+Yo8A2RyAA==";

    /**
     * userId, authToken, deviceId, randomNum and the two encrypted strings are filled by the
     * one-argument constructor and refreshed by each api call. The two-argument constructor leaves
     * all but authToken null.
     */
    Context context;
    String userId,authToken,deviceId, encryptedDeviceId,encryptedNumber;
    Long randomNum;
    public final static String APIKEY = "rzp_live_YOUR_KEY_ID";

    /**
     * Preferences mode 0 is private. A missing ATO, UID or DID key yields "", and datEncrypt then
     * encrypts an empty string. Unlike the api methods, the encrypted values kept here still
     * contain Base64 line breaks.
     */
    public HelperClass(Context context) {
        this.context = context;

        SharedPreferences pref = context.getSharedPreferences("UserId", 0); // 0 - for private mode
        authToken=pref.getString("ATO", "");
        userId = pref.getString("UID", "");
        deviceId= pref.getString("DID", "");
        randomNum= generateRandom(12);
        String number = String.valueOf(randomNum);
         encryptedNumber = datEncrypt(number);
        encryptedDeviceId = datEncrypt(deviceId);
    }
    /**
     * Sets only the context and token, which is enough for makeServiceCall(String): that overload
     * reads authToken and no other instance field.
     */
    public HelperClass(Context context,String authToken) {
        this.context = context;
        this.authToken = authToken;
    }

    /**
     * Shows the dialog at once and returns it; the caller keeps the reference and passes it to a
     * dismiss method. The user can cancel it with Back.
     */
    public ProgressDialog loadProgressDialog(){

        ProgressDialog pDialog;
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Processing..");
        pDialog.setCancelable(true);
        pDialog.show();
        return pDialog;
    }
    public ProgressDialog loadProgressDialoge(){

        ProgressDialog pDialog;
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Processing...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        return pDialog;
    }
    public ProgressDialog loadProgressDialoges(){

        ProgressDialog pDialog;
        pDialog = new ProgressDialog(context);
        pDialog.setMessage("Processing...");
        pDialog.isIndeterminate();
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
        return pDialog;
    }

    /**
     * A null dialog is ignored, so callers may pass a dialog that was never created.
     */
    public void dismissProgressDialog(ProgressDialog pDialog){
        if (pDialog != null){
            pDialog.dismiss();
        }
    }
    /**
     * Calls dismiss with no null check, so the argument must be a non-null dialog.
     */
    public void dismissProgressDialogMoney(ProgressDialog pDialog){

            pDialog.dismiss();

    }


    /**
     * Re-reads the preferences on every call, so the latest login is used. The '\n' characters are
     * stripped because Base64.DEFAULT wraps its output, and a line break cannot sit in a header
     * value. Example: subUrl "history", userId "42" and random 123456789012 give SERVER_ID +
     * "api/tr/secure/history/42/123456789012". The plain number goes in the URL, its ciphertext in
     * the secretkey header, and the encrypted device id in the apikey header.
     */
    public String  apiHistoryList(String subUrl){
        SharedPreferences pref = context.getSharedPreferences("UserId", 0); // 0 - for private mode
        authToken=pref.getString("ATO", "");
        userId = pref.getString("UID", "");
        deviceId=pref.getString("DID","");
        randomNum=generateRandom(12);
        String number = String.valueOf(randomNum);
        encryptedNumber = datEncrypt(number).replaceAll("\n","");
        encryptedDeviceId = datEncrypt(deviceId).replaceAll("\n","");
        return makeServiceCall(SERVER_ID + postApis+subUrl+"/"+userId+"/"+randomNum,encryptedNumber,encryptedDeviceId);
    }
    /**
     * Same as apiHistoryList, except the plain deviceId is added as a path segment between userId
     * and the random number.
     */
    public String  apiValue(String subUrl){
        SharedPreferences pref = context.getSharedPreferences("UserId", 0); // 0 - for private mode
        authToken=pref.getString("ATO", "");
        userId = pref.getString("UID", "");

        deviceId=pref.getString("DID","");
        randomNum=generateRandom(12);
        String number = String.valueOf(randomNum);
        encryptedNumber = datEncrypt(number).replaceAll("\n","");
        encryptedDeviceId = datEncrypt(deviceId).replaceAll("\n","");
        return makeServiceCall(SERVER_ID + postApis+subUrl+"/"+userId+"/"+deviceId+"/"+randomNum,encryptedNumber,encryptedDeviceId);
    }
    /**
     * Unlike loadProgressDialog, the user cannot cancel this dialog, and it is tied to the given
     * Activity rather than the stored context.
     */
    public ProgressDialog startProgressDialog(Activity act) {
        ProgressDialog load = new ProgressDialog(act);
        load.setMessage("Loading ...");
        load.setCancelable(false);
        load.setIndeterminate(false);
        load.show();
        return load;
    }
    /**
     * Sends a GET with the token, secret key, content type and api key headers. Connect and read
     * each wait up to timeOut milliseconds. Any exception is logged and null is returned. A
     * non-2xx status makes getInputStream throw IOException, so the caller also gets null then.
     */
    public String makeServiceCall(String reqUrl,String seecretKey,String apiKey) {
        String response = null;
        try {
            URL url = new URL(reqUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(timeOut);
            conn.setReadTimeout(timeOut);
            conn.setRequestMethod("GET");
            conn.addRequestProperty(HelperClass.authName, authToken);
            conn.addRequestProperty(HelperClass.secretKeyName,seecretKey );
            conn.addRequestProperty(HelperClass.contentName,  HelperClass.contentValue);
            conn.addRequestProperty(HelperClass.apiKeyName,  apiKey);
            InputStream in = new BufferedInputStream(conn.getInputStream());
            response = convertStreamToString(in);
        } catch (MalformedURLException e) {
            Log.e("Error", "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e("error", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("error", "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e("error", "Exception: " + e.getMessage());
        }

        return response;
    }

    /**
     * Same flow as the four-argument overload, but sends only the auth token and content type
     * headers.
     */
    public String makeServiceCall(String reqUrl) {
        String response = null;
        try {
            URL url = new URL(reqUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(timeOut);
            conn.setReadTimeout(timeOut);
            conn.setRequestMethod("GET");
           conn.addRequestProperty(HelperClass.authName, authToken);
            conn.addRequestProperty(HelperClass.contentName,  HelperClass.contentValue);
            InputStream in = new BufferedInputStream(conn.getInputStream());
            response = convertStreamToString(in);
        } catch (MalformedURLException e) {
            Log.e("Error", "MalformedURLException: " + e.getMessage());
        } catch (ProtocolException e) {
            Log.e("error", "ProtocolException: " + e.getMessage());
        } catch (IOException e) {
            Log.e("error", "IOException: " + e.getMessage());
        } catch (Exception e) {
            Log.e("error", "Exception: " + e.getMessage());
        }
        return response;
    }

    /**
     * Joins the lines and appends '\n' after each one, so a non-empty body always ends with a
     * newline and CRLF endings become LF. An empty body gives "". An IOException part-way returns
     * the text read so far, and the stream is closed in every case.
     */
    private String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Returns true as soon as any listed network reports CONNECTED. It returns false if the
     * connectivity service or its network array is null.
     */
    public boolean isConnectingToInternet(){
        ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }

        }
        return false;
    }
    //    ----------------------------Encryption------------------------
    public   String datEncrypt(String str) {
        try{
            String exponent = "AQAB";
            String modulus = "uJ9n5UsE10AjO3llst+CGdXSTJrsIgBhIGCuWiyVkALvdWWqdUnIowbFWT8Y7XsnIT+Mp9Bc4en7bAbUsorytjJkUMp2U0F50YP/spcs/TfzO0tle83OrHp/t8/B7j4ScMmKEQJDdk/HrWkvIgUYLr69n5AVxqjzD4aJWML2s630mWIZ4tK4n/7AYzC4xl0jM17LwyMyeJiD9feQn+ohavmzi+Z79hNf3mnWx8/U8Rr82++H2M6TIdqoja9MDZVj3wljYSPUncVBb6U/aQ0RGNz9Riu40rCIcXTh+z7lwICuila0Z79h+yJQDkKeuOk8NEvCHlGxmj5V1cdB91wQXQ==";

            byte[] bytes = Base64.decode(exponent.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
            byte[] bytes2 = Base64.decode(modulus.getBytes("UTF-8"), Base64.DEFAULT);
            // Signum 1 reads the bytes as unsigned big-endian, so a high first bit cannot make the
            // modulus negative.
            BigInteger instance = new BigInteger(1, bytes2);
            BigInteger instance2 = new BigInteger(1, bytes);
            KeyFactory instance4 = KeyFactory.getInstance("RSA");
            Cipher instance5 = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            // RSAPublicKeySpec takes the modulus first, then the exponent.
            instance5.init(Cipher.ENCRYPT_MODE, instance4.generatePublic(new RSAPublicKeySpec(instance, instance2)));
            byte[] doFinal = instance5.doFinal(str.getBytes());

            String ren = Base64.encodeToString(doFinal, Base64.DEFAULT);

            return ren;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return "";
    }
    /**
     * The first digit is 1 to 9, so the number keeps its full length when parsed; the others are 0
     * to 9. For length 12 the result is 100000000000 to 999999999999. Length 0 throws on
     * digits[0]. Lengths up to 18 always fit in a long, but at 19 some values exceed
     * Long.MAX_VALUE and parseLong throws.
     */
    public static long generateRandom(int length) {
        Random random = new Random();
        char[] digits = new char[length];
        digits[0] = (char) (random.nextInt(9) + '1');
        for (int i = 1; i < length; i++) {
            digits[i] = (char) (random.nextInt(10) + '0');
        }

        return Long.parseLong(new String(digits));
    }

    /**
     * Encrypts {"sessionkey": key} with RSA.datEncrypt and sends it as {"paras":{"data":...}}. The
     * session key alone, encrypted and stripped of newlines, goes in the securekey header. The
     * request is asynchronous, so the method returns before the balance is updated.
     */
    public static void loadUserAccountDetail(Context mContext) {

        JsonObject loginObj= new JsonObject();
        loginObj.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(mContext,SharedPref.KEY) );

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(loginObj));
            Log.e("encryptedLoginData","Encrypted  "+encryptedData);

        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObject dataObj = new JsonObject();
        dataObj.addProperty("data",encryptedData);

        JsonObject finalObject= new JsonObject();
        finalObject.add("paras",dataObj);

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(mContext,SharedPref.KEY));
            Log.e("encryptedLoginData","Encrypted  "+encryptedData);

        } catch (Exception e) {
            e.printStackTrace();
        }

        ServerResponceData sData = new ServerResponceData();
        Paras sdata = new Paras();
        sdata.setData(encryptedData);
        sData.setParas(sdata);

        // Header values cannot contain the line breaks found in Base64 output.
        String secureKey = encryptedSecureKey.replace("\n", "");

        Ion.with(mContext)
                .load(API_BASE_URL+"/Service/apiservice.asmx/getMyAccountRetailer")
                .setHeader("securekey",secureKey)
                .setHeader("Content-Type","application/json")
                .setJsonObjectBody(finalObject)
                .asJsonObject()
                .withResponse()
                .setCallback((error, result) -> {

                    // A transport error is only printed; the balance view keeps its old text.
                    if (error!=null){

                        error.printStackTrace();

                    }else {
                        Log.e("Responce", "response" + result.toString());

                        try {

                            Gson gson = new Gson();
                            // result.getResult() is the parsed JsonObject body, mapped onto
                            // ServerResponceData by Gson.
                            ServerResponceData jsonData = (ServerResponceData) gson.fromJson(result.getResult(), ServerResponceData.class);
                            ResponceJsonData responceJsonData = jsonData.getResponceJsonData();
                            Log.e("loginResponce","responceJsonData "+responceJsonData.toString()+" "+responceJsonData);

                            String TotalRecharge=responceJsonData.getTotalRecharge();
                            String AccBalance=responceJsonData.getAccBalance();
                            String Commision=responceJsonData.getCommision();
                            String Purchase=responceJsonData.getPurchase();

                            // The balance is saved first and read back for display, so the label
                            // always matches the stored value.
                            SharedPref.addDataToSharedPreference(mContext,SharedPref.BAL,AccBalance);

                            String acBal = "Main A/C : ₹" + SharedPref.getDataFromSharedPreference(mContext, SharedPref.BAL);

                            Log.e("RetailerBalance", "onResponse: "+AccBalance );

                            // retailerBalance is a static view on BaseActivity. If it is null, or
                            // any step above fails, the catch shows the "Something went wrong!"
                            // toast.
                            BaseActivity.retailerBalance.setText(acBal);

                        }catch (Exception e){
                            e.printStackTrace();
                            Log.e("TAG",e.getMessage());
                            Toast.makeText(mContext, "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }
    /**
     * The dialog cannot be cancelled, so the user must press Ok. That deletes the stored session
     * key before Login_Main starts, so the login screen opens with no key. The context must be
     * able to show a dialog.
     */
    public static void sessionDialogBox(Context mContext){

        new AlertDialog.Builder(mContext)
                .setTitle("Session Message")
                .setMessage("Your Session Expired, Please Contact Administrator!")
                .setIcon(R.drawable.logo_header)
                .setCancelable(false)
                .setPositiveButton("Ok", (dialog, which) -> {

                    SharedPref.deleteDataFromSharedPreference(mContext,SharedPref.KEY);
                    dialog.dismiss();
                    mContext.startActivity(new Intent(mContext, Login_Main.class));
                }).show();


    }


    /**
     * Header name and value for the JSON content type, sent by both makeServiceCall overloads.
     */
    public static String contentName = "Content-Type";
    public static String contentValue = "application/json";

    public static String contentTypeHeader="application/json";

    public static String postApi ="api/tr/secure/Login";

    /**
     * Joined directly after SERVER_ID and before subUrl. The trailing '/' separates it from the
     * sub path.
     */
    public static String postApis ="api/tr/secure/";
    public static String newPostApis = "api/mypanel/tr/secure";
    public static String postApiMain ="api/tr/secure/mybal";

    public static String eraseData = "0";


    //    Service Api's
    public static String GetOfferPlan = API_BASE_URL + "/Service/apiservice.asmx/GetOfferPlan";

    /**
     * Connect and read timeout in milliseconds (20000 = 20 s). It is static, so a change affects
     * every later makeServiceCall.
     */
    public static  int timeOut=20000;



}
