/*
 * Runs one PayUmoney checkout for a bill payment, recharge or bus booking described by intent
 * extras, then reports the outcome to the app's backend. onCreate copies the extras into fields,
 * choosing which ones by the "service" value, and at once calls launchPayUMoneyFlow, which builds
 * the payment parameters, attaches a SHA-512 hash from hashCal and hands control to the SDK's
 * payment activity. The SDK's result comes back in onActivityResult, which calls paymentSuccess or
 * paymentFailed. Those methods post to the backend with RSA-encrypted data and a "securekey" built
 * from the stored session key, then open a success, failure or home screen and finish. The fields
 * set in onCreate, and mTXNId set at launch, are the state the result handlers read.
 */
package adhoc.app.ctnrbuzzv2.Activity.payUMoney;

import adhoc.app.ctnrbuzzv2.Activity.endUser.activity.EndUserHomeActivity;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Has no user interaction of its own: the layout only shows a progress bar while the backend call
 * after payment is in flight.
 */
public class PayUMoneyNative extends AppCompatActivity {
    /**
     * Passed as-is to disableExitConfirmation, so with false the SDK's exit confirmation is left
     * on.
     */
    private boolean isDisableExitConfirmation = false;
    /**
     * Parsed from the "amount" extra and sent to the SDK as String.valueOf, so an extra of "150"
     * becomes "150.0" in the payment params and in the hash string.
     */
    private double mAmount;
    /**
     * Extras copied in onCreate; which ones get set depends on mService, and the ones outside the
     * taken branch keep their "" defaults.
     */
    private String mEmailId="", mFirstName="", mTXNId="", mHash="",mPhone="",encryptedData="",encryptedSecureKey="",mAmountId="",
            mService="",mOperatorid="",mEntryDate="",mServiceNumber="",mLocation="",mRegionCode="",mRegionId="",encryptedSessionKey="",sessionEncrypt="",
    mRefId="",mTotal="",mPinNo="",mCustomerId="",mCustomer="",mVoucher="",mServiceCharge="",mStreetName="",sessionDataEncrypted="";
    /**
     * Built and hashed in launchPayUMoneyFlow, then handed to the SDK.
     */
    private PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    ProgressBar progressBar;
    /**
     * busDetJson is filled only on the BusTicketBlock path of paymentSuccess; paymentSuccess
     * declares its own local jsonObject, which hides this field.
     */
    private JsonObject jsonObject,busDetJson;
    /**
     * Bus booking id and block key from the extras, copied into the bus payload after payment.
     */
    private String blockKey="",busBookigId="";
    /**
     * from is forwarded unchanged to the success and failure screens; busBookingData holds the
     * booking JSON that paymentSuccess parses.
     */
    private String from="",busBookingData="";




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_umoney_native);
        // The bar stays hidden during the SDK flow and is shown only while a backend call runs.
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        // The extras are required. A missing bundle or a missing "service" throws on the next
        // lines, and "amount" must parse as a double, or Double.parseDouble throws before the flow
        // starts.
        Bundle b1=getIntent().getExtras();
        mFirstName=b1.getString("name");
        mEmailId=b1.getString("email");
        mService=b1.getString("service");
        from=b1.getString("from");


        // Exact, case-sensitive match on the service name; any value other than the three named
        // ones is handled as an operator recharge that reads "operatorid".
        if(mService.equals("Ebbill")){
            mEntryDate=b1.getString("EntryDate");
            mServiceNumber=b1.getString("ServiceNumber");
            mLocation=b1.getString("Location");
            mRegionCode=b1.getString("RegionCode");
            mRegionId=b1.getString("RegionId");
        }
        else if(mService.equals("Cable")){
            mRefId=b1.getString("refid");
            mTotal=b1.getString("Total");
            mPinNo=b1.getString("pinNo");
            mCustomerId=b1.getString("customerId");
            mCustomer=b1.getString("customer");
            mVoucher=b1.getString("voucher");
            b1.getString("amount");
            mServiceCharge=b1.getString("ServiceCharge");
            b1.getString("mobileno");
            mStreetName=b1.getString("StreetName");
            mLocation=b1.getString("Location");

        }
        else if(mService.equals("BusTicketBlock")){
            busBookigId=b1.getString("BusBookingId");
            blockKey=b1.getString("blockKey");
            busBookingData=b1.getString("bookingDetails");
            // paymentSuccess parses this shared-preference value, so the booking JSON must already
            // be stored under USER_BUS_BOOK before this screen opens.
            busBookingData= SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.USER_BUS_BOOK);
        }
        else{
            mOperatorid=b1.getString("operatorid");
        }
        // Phone, amount id and amount are read for every service; they form the common part of
        // every backend payload.
        mPhone=b1.getString("phone");
        mAmountId=b1.getString("aid");
        mAmountId=b1.getString("aid");
        mAmount=Double.parseDouble(b1.getString("amount"));
        // The payment flow starts straight from onCreate, with no user action needed on this
        // screen.
        launchPayUMoneyFlow();
    }
    private void launchPayUMoneyFlow() {

        // The config is a shared instance, so the button text, title and exit-confirmation setting
        // apply to the flow started below.
        PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();


        //Use this to set your custom text on result screen button
        payUmoneyConfig.setDoneButtonText("payment Done");

        //Use this to set your custom title
        payUmoneyConfig.setPayUmoneyActivityTitle("Demo Payment");

        payUmoneyConfig.disableExitConfirmation(isDisableExitConfirmation);

        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();

        // The current time in milliseconds becomes the transaction id. It is kept in a field so
        // that the hash, the backend payloads and the result screens all carry the same id.
        mTXNId = System.currentTimeMillis() + "";

        String phone = mPhone;
        String productName = mService;
        String firstName = mFirstName;
        String email = mEmailId;
        // All ten user-defined fields are empty, so in the hash string each one adds only its
        // separator.
        String udf1 = "";
        String udf2 = "";
        String udf3 = "";
        String udf4 = "";
        String udf5 = "";
        String udf6 = "";
        String udf7 = "";
        String udf8 = "";
        String udf9 = "";
        String udf10 = "";


        // The values set here are read back from getParams() when hashing, so changing the key,
        // amount, name or email also changes the hash.
        builder.setAmount(String.valueOf(mAmount))
                .setTxnId(mTXNId)

                .setPhone(phone)
                .setProductName(productName)
                .setFirstName(firstName)
                .setEmail(email)
                .setsUrl("https://www.payumoney.com/mobileapp/payumoney/success.php")
                .setfUrl("https://www.payumoney.com/mobileapp/payumoney/failure.php")
                .setUdf1(udf1)
                .setUdf2(udf2)
                .setUdf3(udf3)
                .setUdf4(udf4)
                .setUdf5(udf5)
                .setUdf6(udf6)
                .setUdf7(udf7)
                .setUdf8(udf8)
                .setUdf9(udf9)
                .setUdf10(udf10)
                .setIsDebug(true)
                .setKey("YOUR_MERCHANT_KEY")
                .setMerchantId("YOUR_MERCHANT_ID");


        //Initiate SDK
        try {
            // The params must be built first because the hash is computed from them. The hash is
            // attached before the flow starts, and any exception in building, hashing or starting
            // the flow ends in the catch below.
            mPaymentParams = builder.build();
            mPaymentParams=calculateServerSideHashAndInitiatePayment1(mPaymentParams);
            PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, PayUMoneyNative.this, R.style.AppTheme_default, true);

        } catch (Exception e){
            // On failure the exception message is shown and the user is sent home.
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
            Intent intent=new Intent(PayUMoneyNative.this,EndUserHomeActivity.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the home screen cannot
            // return here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Joins key|txnid|amount|productInfo|firstName|email|udf1..udf5, then five more empty fields,
     * then the salt, and stores its SHA-512 hex on the same param object, which it also returns.
     * For example, with K, 123, 150.0, P, F and E and the empty udfs, the string is
     * K|123|150.0|P|F|E followed by eleven pipes and the salt. A key missing from the map is
     * appended as the text "null".
     */
    private PayUmoneySdkInitializer.PaymentParam  calculateServerSideHashAndInitiatePayment1(final PayUmoneySdkInitializer.PaymentParam paymentParam) {

        StringBuilder stringBuilder = new StringBuilder();
        HashMap<String, String> params = paymentParam.getParams();
        stringBuilder.append(params.get("key") + "|");
        stringBuilder.append(params.get("txnid") + "|");
        stringBuilder.append(params.get("amount") + "|");
        stringBuilder.append(params.get("productInfo") + "|");
        stringBuilder.append(params.get("firstName") + "|");
        stringBuilder.append(params.get("email") + "|");
        stringBuilder.append(params.get("udf1") + "|");
        stringBuilder.append(params.get("udf2") + "|");
        stringBuilder.append(params.get("udf3") + "|");
        stringBuilder.append(params.get("udf4") + "|");
        // udf5 plus six pipes: one closes udf5 and the other five stand for empty fields before
        // the salt.
        stringBuilder.append(params.get("udf5") + "||||||");
        stringBuilder.append("YOUR_MERCHANT_SALT");

        String key_string=stringBuilder.toString();
        String hashString = hashCal(key_string);
        paymentParam.setMerchantHash(hashString);
        return paymentParam;
    }

    /**
     * Hashes the string's bytes in the platform default charset (UTF-8 on Android) and returns
     * lowercase hex. SHA-512 gives 64 bytes, so the result is 128 characters. If SHA-512 is
     * unavailable, the exception is swallowed and an empty string is returned.
     */
    public static String hashCal(String str) {
        byte[] hashseq = str.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();


            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0..255 before conversion; without
                // it, a byte of -1 would become "ffffffff" instead of "ff".
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                // toHexString drops leading zeros, so a byte of 10 gives "a"; padding makes it
                // "0a" and keeps every byte at two characters.
                if (hex.length() == 1) hexString.append("0");
                hexString.append(hex);
            }

        } catch (NoSuchAlgorithmException ignored) {
        }

        return hexString.toString();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a payment result that is RESULT_OK and has data is examined here; cancellation is
        // handled by the branch below.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && data != null) {
            TransactionResponse transactionResponse = data.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);

            ResultModel resultModel = data.getParcelableExtra("result");

            // Check which object is non-null
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                // Only the SUCCESSFUL status counts as paid; every other status is reported to the
                // backend as a failure and shown as a toast.
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    //Success Transaction
                    paymentSuccess();
                } else {
                    //Failure Transaction
                    paymentFailed();
                    Toast.makeText(getApplicationContext(), "Transaction Failed", Toast.LENGTH_SHORT).show();

                }

                // Response from Payumoney
                String payuResponse = transactionResponse.getPayuResponse();

                // Response from SURl and FURL
                String merchantResponse = transactionResponse.getTransactionDetails();

            } else if (resultModel != null) {
                // Error response from Payumoney
                resultModel.getError();
            }
        }
        else if (requestCode == 10000 && resultCode == Activity.RESULT_CANCELED) {
            onBackPressed();
        }

    }
    /**
     * Builds the success payload for the current service and posts it. Cable, Ebbill and
     * BusTicketBlock send plain JSON through Ion with an RSA-encrypted "data" summary that holds
     * the session key. All other services send the whole payload RSA-encrypted through Retrofit.
     * Both routes send the encrypted session key as the "securekey" header and then open the
     * success or failure screen.
     */
    public void paymentSuccess(){
        progressBar.setVisibility(View.VISIBLE);
        try {
            encryptedSessionKey= RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sessionEncrypt=encryptedSessionKey.replace("\n","");
        // Local payload holding the fields every service sends; the branches below add
        // service-specific fields.
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("AddMoneyId",mAmountId);
        jsonObject.addProperty("PayResponse","true");
        jsonObject.addProperty("TransId",mTXNId);
        jsonObject.addProperty("Service",mService);
        jsonObject.addProperty("mobileno",mPhone);
        jsonObject.addProperty("amount",mAmount);
        jsonObject.addProperty("pinNo","");
        if(mService.equals("Ebbill")){
            jsonObject.addProperty("EntryDate",mEntryDate);
            jsonObject.addProperty("ServiceNumber",mServiceNumber);
            jsonObject.addProperty("Name",mFirstName);
            jsonObject.addProperty("ContactNumber",mPhone);
            jsonObject.addProperty("Location",mLocation);
            jsonObject.addProperty("BillAmount",mAmount);
            jsonObject.addProperty("EmailId",mEmailId);
            jsonObject.addProperty("RegionCode",mRegionCode);
            jsonObject.addProperty("RegionId",mRegionId);

            // Summary with the common fields plus the plain session key. It is encrypted and
            // stored under "data" so the session key does not travel in clear in the plain-JSON
            // request.
            JsonObject jsonObject1 = new JsonObject();
            jsonObject1.addProperty("AddMoneyId", mAmountId);
            jsonObject1.addProperty("PayResponse", "true");
            jsonObject1.addProperty("TransId", mTXNId);
            jsonObject1.addProperty("Service", mService);
            jsonObject1.addProperty("mobileno", mPhone);
            jsonObject1.addProperty("amount", mAmount);
            jsonObject1.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
            try {
                // If encryption throws, sessionDataEncrypted keeps its previous value ("" on first
                // use), and that value is sent as "data".
                sessionDataEncrypted= RSA.datEncrypt(jsonObject1.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Line breaks are removed from the encrypted text so it is sent as one unbroken string
            // value.
            String d=sessionDataEncrypted.replace("\n","");
            jsonObject.addProperty("data",d);
        }
        else if(mService.equals("Cable")){
            jsonObject.addProperty("refid",mRefId);
            jsonObject.addProperty("Total",mTotal);
            jsonObject.addProperty("customerId",mCustomerId);
            jsonObject.addProperty("customer",mCustomer);
            jsonObject.addProperty("voucher",mVoucher);
            jsonObject.addProperty("ServiceCharge",mServiceCharge);
            jsonObject.addProperty("StreetName",mStreetName);
            jsonObject.addProperty("Location",mLocation);

            JsonObject jsonObject1 = new JsonObject();
            jsonObject1.addProperty("AddMoneyId", mAmountId);
            jsonObject1.addProperty("PayResponse", "true");
            jsonObject1.addProperty("TransId", mTXNId);
            jsonObject1.addProperty("Service", mService);
            jsonObject1.addProperty("mobileno", mPhone);
            jsonObject1.addProperty("amount", mAmount);
            jsonObject1.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
            try {
                sessionDataEncrypted=RSA.datEncrypt(jsonObject1.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String d=sessionDataEncrypted.replace("\n","");
            jsonObject.addProperty("data",d);
        }
        else if(mService.equals("BusTicketBlock")) {
            Gson gson=new Gson();

            // The stored booking must be a JSON object. Gson returns null for a null or empty
            // string, and the next line then throws.
            busDetJson = gson.fromJson(busBookingData, JsonObject.class);

            // Payment fields are added on top of the stored booking, so they replace any booking
            // keys with the same names.
            busDetJson.addProperty("AddMoneyId", mAmountId);
            busDetJson.addProperty("PayResponse", "true");
            busDetJson.addProperty("TransId", mTXNId);
            busDetJson.addProperty("Service", mService);
            busDetJson.addProperty("mobileno", mPhone);
            busDetJson.addProperty("amount", mAmount);
            busDetJson.addProperty("pinNo", "");
            busDetJson.addProperty("blockKey", blockKey);
            busDetJson.addProperty("BusBookingId", busBookigId);

            JsonObject jsonObject1 = new JsonObject();
            jsonObject1.addProperty("AddMoneyId", mAmountId);
            jsonObject1.addProperty("PayResponse", "true");
            jsonObject1.addProperty("TransId", mTXNId);
            jsonObject1.addProperty("Service", mService);
            jsonObject1.addProperty("mobileno", mPhone);
            jsonObject1.addProperty("amount", mAmount);
            jsonObject1.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
            try {
                sessionDataEncrypted=RSA.datEncrypt(jsonObject1.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            String d=sessionDataEncrypted.replace("\n","");
            busDetJson.addProperty("data",d);
        }
        else{
            // Other services carry the session key in clear inside the payload, because the whole
            // object is encrypted below before sending.
            jsonObject.addProperty("operatorid",mOperatorid);
            jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        }
        try {
            // Computed for every service, but only the Retrofit path below sends it.
            encryptedData= RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The stored session key is RSA-encrypted separately for the "securekey" header on
            // both request routes.
            encryptedSecureKey= RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        encryptedData=encryptedData.replace("\n","");
        final ServerResponceData serverResponceData = new ServerResponceData();
        Paras paras = new Paras();
        if(mService.equals("Cable")||mService.equals("Ebbill")||mService.equals("BusTicketBlock")) {
            paras.setData(String.valueOf(jsonObject));
            serverResponceData.setPara(paras);
        }else{
            paras.setData(encryptedData);
            serverResponceData.setParas(paras);
        }
        encryptedSecureKey=encryptedSecureKey.replace("\n","");
        // Any service other than the three named ones goes through Retrofit's timeout-configured
        // client, with the encrypted payload in the body.
        if(!mService.equals("Cable")&&!mService.equals("Ebbill")&&!mService.equals("BusTicketBlock")) {
            ApiService.getRetrofitWithTimeOut().create(ApiInterface.class).doSuccessPayment(serverResponceData, encryptedSecureKey, "application/json").enqueue(new Callback<ServerResponceData>() {
                @Override
                public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response != null) {
                        try {
                            // Retrofit gives a null body for a non-2xx reply, so that case throws
                            // here and ends in the catch with the generic toast.
                            ResponceJsonData responceJsonData = response.body().getResponceJsonData();
                            // Here the reply's "res" is compared as the string "true", while the
                            // Ion path below reads it as a JSON boolean.
                            if (responceJsonData.getRes().equals("true")) {
                                Toast.makeText(getApplicationContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();
                                // The success screen gets the transaction id, the amount as a
                                // String and the caller's "from" value.
                                Intent intent = new Intent(PayUMoneyNative.this, PaysuccessActivity.class);
                                intent.putExtra("transactionId", mTXNId);
                                intent.putExtra("amount", String.valueOf(mAmount));
                                intent.putExtra("from",from);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(PayUMoneyNative.this, PayFaliureActivity.class);
                                intent.putExtra("transactionId", mTXNId);
                                intent.putExtra("amount", String.valueOf(mAmount));
                                intent.putExtra("from",from);
                                startActivity(intent);
                                finish();
                                // The toast is shown after finish(); it still appears because it
                                // uses the application context.
                                Toast.makeText(getApplicationContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            progressBar.setVisibility(View.GONE);
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ServerResponceData> call, Throwable t) {
                    // On a network failure the user stays on this screen with only a toast; no
                    // result screen opens.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            });
        }
        else{
            progressBar.setVisibility(View.VISIBLE);
            // Ebbill and Cable payloads are wrapped under "paras" for the Ion request below. The
            // bus request posts busDetJson directly, so its wrapper is not sent.
            JsonObject jsonObject1=new JsonObject();
            if(mService.equals("Ebbill")) {
                jsonObject1.add("paras",jsonObject);
            }else if(mService.equals("BusTicketBlock")){
                jsonObject1.add("paras",busDetJson);
            }
            else{
                jsonObject1.add("paras",jsonObject);
            }

                if (mService.equals("BusTicketBlock")) {
                    // Posts the bus payload as JSON to the doSuccessPayment endpoint under
                    // HelperClass.API_BASE_URL, with the encrypted session key as the "securekey"
                    // header.
                    Ion.with(getApplicationContext())
                            .load(HelperClass.API_BASE_URL + "/Service/apiservice.asmx/doSuccessPayment")
                            .setHeader("securekey", encryptedSecureKey)
                            .setHeader("Content-Type","application/json")
                            .setJsonObjectBody(busDetJson)
                            .asJsonObject().withResponse()
                            .setCallback(new FutureCallback<com.koushikdutta.ion.Response<JsonObject>>() {
                                @Override
                                public void onCompleted(Exception e, com.koushikdutta.ion.Response<JsonObject> response) {
                                    // A transport or parse error arrives as e and only hides the
                                    // progress bar and shows a toast.
                                    if (e != null) {
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                    } else {
                                        progressBar.setVisibility(View.GONE);
                                        if (response != null) {

                                            // Expects a reply shaped as
                                            // {"d":{"res":boolean,"msg":string}}. A reply missing
                                            // d, res or msg throws inside this callback, which has
                                            // no catch.
                                            JsonObject object = response.getResult().get("d").getAsJsonObject();
                                            boolean isSuccess=object.get("res").getAsBoolean();
                                            if (isSuccess) {
                                                Toast.makeText(getApplicationContext(), object.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                                                Intent intent = new Intent(PayUMoneyNative.this, PaysuccessActivity.class);
                                                intent.putExtra("transactionId", mTXNId);
                                                intent.putExtra("amount", String.valueOf(mAmount));
                                                intent.putExtra("from",from);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                Intent intent = new Intent(PayUMoneyNative.this, PayFaliureActivity.class);
                                                intent.putExtra("transactionId", mTXNId);
                                                intent.putExtra("amount", String.valueOf(mAmount));
                                                intent.putExtra("from",from);
                                                startActivity(intent);
                                                finish();
                                                Toast.makeText(getApplicationContext(), object.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }
                                }
                            });
                } else {
                    // Same endpoint and headers as the bus request, but the body is the "paras"
                    // wrapper around the Ebbill or Cable payload.
                    Ion.with(getApplicationContext())
                            .load(HelperClass.API_BASE_URL + "/Service/apiservice.asmx/doSuccessPayment")
                            .setHeader("securekey", encryptedSecureKey)
                            .setHeader("Content-Type","application/json")
                            .setJsonObjectBody(jsonObject1)
                            .asJsonObject().withResponse()
                            .setCallback(new FutureCallback<com.koushikdutta.ion.Response<JsonObject>>() {
                                @Override
                                public void onCompleted(Exception e, com.koushikdutta.ion.Response<JsonObject> response) {
                                    if (e != null) {
                                        progressBar.setVisibility(View.GONE);
                                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                    } else {
                                        progressBar.setVisibility(View.GONE);
                                        if (response != null) {

                                            // Same reply shape as the bus path: d.res decides
                                            // success and d.msg is shown as a toast.
                                            JsonObject object = response.getResult().get("d").getAsJsonObject();
                                            boolean isSuccess=object.get("res").getAsBoolean();
                                            if (isSuccess) {
                                                Toast.makeText(getApplicationContext(), object.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                                                Intent intent = new Intent(PayUMoneyNative.this, PaysuccessActivity.class);
                                                intent.putExtra("transactionId", mTXNId);
                                                intent.putExtra("amount", String.valueOf(mAmount));
                                                intent.putExtra("from",from);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                Intent intent = new Intent(PayUMoneyNative.this, PayFaliureActivity.class);
                                                intent.putExtra("transactionId", mTXNId);
                                                intent.putExtra("amount", String.valueOf(mAmount));
                                                intent.putExtra("from",from);
                                                startActivity(intent);
                                                finish();
                                                Toast.makeText(getApplicationContext(), object.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    }
                                }
                            });

            }
        }
    }
    /**
     * Reports a failed payment for every service through the same route. The body is an
     * RSA-encrypted object with the amount id, the session key and PayResponse "false", and the
     * header is the encrypted session key. It uses the plain Retrofit client rather than the
     * timeout one.
     */
    public void paymentFailed(){
        progressBar.setVisibility(View.VISIBLE);
        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("AddMoneyId",mAmountId);
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        jsonObject.addProperty("PayResponse","false");
        try {
            // If encryption throws, encryptedData keeps its earlier value, and that value is what
            // gets sent.
            encryptedData=RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey= RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        encryptedData=encryptedData.replace("\n","");
        final ServerResponceData serverResponceData = new ServerResponceData();
        Paras paras=new Paras();
        paras.setData(encryptedData);
        serverResponceData.setParas(paras);
        encryptedSecureKey=encryptedSecureKey.replace("\n","");

        ApiService.getRetrofit().create(ApiInterface.class).doFailedPayment(serverResponceData,encryptedSecureKey,"application/json").enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                progressBar.setVisibility(View.GONE);
                if(response!=null){
                    try {
                        ResponceJsonData responceJsonData=response.body().getResponceJsonData();
                        // When the backend accepts the failure report, the failure screen opens.
                        // Otherwise, and on any exception, the user goes to the home screen.
                        if(responceJsonData.getRes().equals("true")){
                            Toast.makeText(getApplicationContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();

                            Intent intent=new Intent(PayUMoneyNative.this, PayFaliureActivity.class);
                            intent.putExtra("transactionId",mTXNId );
                            // Here the amount is passed as a double extra, while the success path
                            // passes it as a String.
                            intent.putExtra("amount",mAmount );
                            intent.putExtra("from",from );
                            startActivity(intent);
                            finish();
                        }
                        else {
                            // call home intent
                            Intent intent=new Intent(PayUMoneyNative.this, EndUserHomeActivity.class);
                            startActivity(intent);
                            finish();
                            Toast.makeText(getApplicationContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        // A null body from a non-2xx reply also ends here and sends the user home.
                        e.printStackTrace();
                        Intent intent=new Intent(PayUMoneyNative.this, EndUserHomeActivity.class);
                            startActivity(intent);
                            finish();
                            Toast.makeText(getApplicationContext(),"Something went wrong!", Toast.LENGTH_SHORT).show();

                    }
                }

            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // On a network failure only a toast is shown, and the activity stays open.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
