/*
 * Shows a bill or recharge summary built from intent extras, takes the payment through Razorpay
 * Checkout and reports the outcome to the backend. onCreate fills the views and converts the
 * amount to paise. Tapping the pay view calls startPayment, which opens the checkout with this
 * activity as the result listener. Checkout then calls onPaymentSuccess, which stores the
 * transaction id and posts an encrypted success body with Ion, or onPaymentError, which posts an
 * encrypted failure body with Retrofit. Both requests send the encrypted session key as the
 * securekey header, and the service type extra picks both the labels and the shape of the success
 * body.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser;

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
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class RayPaymentActivity extends AppCompatActivity implements PaymentResultWithDataListener {
    Checkout checkout;
    /**
     * mAmountAddId comes from the "aid" extra and is sent as AddMoneyId in both the success and
     * failure reports; mTXNId is set only in onPaymentSuccess, just before paymentSuccess reads
     * it.
     */
    String mAmountAddId = "", mTXNId = "";
    String userMobile = "", userMailId = "";
    TextView operatorName, rechargeNumber, rechargeAmount, makePayment;
    ImageButton closeButton;
    String serviceType = "";
    ImageView messageImage;
    TextView messageIdText;
    Button okayButton;
    /**
     * Amount for the checkout's amount option, in paise; for a totalChargePay of "99.99" the float
     * product is about 9998.9990, which Math.round turns into 9999.
     */
    int sendAmount;
    LinearLayout paymentDetails;
    /**
     * Request body for doSuccessPayment, created once in onCreate; each paymentSuccess call
     * replaces its "paras" member, because JsonObject.add overwrites an existing key.
     */
    JsonObject serverResponceData;
    /**
     * Holds the last encryption result and is shared by paymentSuccess and paymentFailed; when an
     * encryption call throws, it keeps its previous value, which starts as empty.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";
    String deviceEncrypt = "";
    /**
     * Set only for the recharge services, and read when the non-bill "paras" object is built.
     */
    String encryptedJsonData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_enduser);
        operatorName = findViewById(R.id.name_operator);
        rechargeNumber = findViewById(R.id.recharge_number);
        rechargeAmount = findViewById(R.id.recharge_amount);
        makePayment = findViewById(R.id.make_payment);
        closeButton = findViewById(R.id.close_btn);
        messageImage = findViewById(R.id.message_img);
        messageIdText = findViewById(R.id.message_text);
        okayButton = findViewById(R.id.okay_button);
        paymentDetails = findViewById(R.id.payment_details);
        // The details panel starts hidden, and nothing in this class makes it visible.
        paymentDetails.setVisibility(View.GONE);
        serverResponceData= new JsonObject();
        // serviceType selects the labels in setDataFields and the payload layout in
        // paymentSuccess.
        serviceType = getIntent().getStringExtra("service");
        mAmountAddId = getIntent().getStringExtra("aid");

        // Runs only after the views are bound and serviceType is read, because it writes into
        // those views according to the service.
        setDataFields();

        // Amount is passed to the checkout in the smallest currency unit
        sendAmount = Math.round(Float.parseFloat(getIntent().getStringExtra("totalChargePay")) * 100);
        // Loads checkout resources ahead of time, so they are ready when startPayment opens the
        // checkout.
        Checkout.preload(getApplicationContext());

        // The login number and the stored email become the checkout prefill; an empty stored email
        // leaves userMailId empty.
        userMobile = SharedPref.getDataFromSharedPreference(RayPaymentActivity.this, SharedPref.LOGIN_NUMBER);
        if (SharedPref.getDataFromSharedPreference(RayPaymentActivity.this, SharedPref.UML).isEmpty()) {
            userMailId = "";
        } else if (SharedPref.getDataFromSharedPreference(RayPaymentActivity.this, SharedPref.UML) == null) {
            userMailId = "";
        } else {
            userMailId = SharedPref.getDataFromSharedPreference(RayPaymentActivity.this, SharedPref.UML);
        }

        // Payment starts only when an add-money id was passed in; otherwise the user sees an error
        // and the activity closes.
        makePayment.setOnClickListener(view -> {
            if (!mAmountAddId.isEmpty()) {
                startPayment();
            } else {
                Toast.makeText(RayPaymentActivity.this, "Something went wrong! Please try again", Toast.LENGTH_LONG).show();
                onBackPressed();
            }
        });

        closeButton.setOnClickListener(view -> onBackPressed());

    }

    /**
     * Fills the three summary text views from the extras that match serviceType; every branch
     * shows totalChargePay with a rupee sign.
     */
    private void setDataFields() {
        switch (serviceType) {
            // Java tries every case label before default, whatever their order, so this branch
            // handles any service other than Ebbill, Traffic and Cable, such as the recharge
            // types.
            default: {
                operatorName.setText(getIntent().getStringExtra("operatorName"));
                rechargeAmount.setText("₹ " + getIntent().getStringExtra("totalChargePay"));
                rechargeNumber.setText(getIntent().getStringExtra("rechargeNumber"));
            }
            break;

            case "Ebbill": {
                operatorName.setText(getIntent().getStringExtra("contactName"));
                rechargeAmount.setText("₹ " + getIntent().getStringExtra("totalChargePay"));
                rechargeNumber.setText("Contact Number : " + getIntent().getStringExtra("contactNumber"));
            }
            break;

            case "Traffic": {

                // challanType "1" shows the challan number and "3" shows the licence number; for
                // any other value, the vehicle number is shown if that extra exists.
                if ("1".equals(getIntent().getStringExtra("challanType"))) {
                    String operatorType = getIntent().getStringExtra("ChallanNo");
                    rechargeNumber.setText("Challan Number : " + operatorType);
                } else if ("3".equals(getIntent().getStringExtra("challanType"))) {
                    String operatorType = getIntent().getStringExtra("DLNumber");
                    rechargeNumber.setText("Driving Licence : " + operatorType);
                } else if (getIntent().getStringExtra("VehicleNo") != null) {
                    String operatorType = getIntent().getStringExtra("VehicleNo");
                    rechargeNumber.setText("Vehicle Number : " + operatorType);
                }
                operatorName.setText("Contact Number : " + getIntent().getStringExtra("ContactNumber"));
                rechargeAmount.setText("₹ " + getIntent().getStringExtra("totalChargePay"));
            }
            break;

            case "Cable": {
                // Reference id and customer id share one view, separated by a tab.
                operatorName.setText("Ref.Id : " + getIntent().getStringExtra("referenceId")+"\tCustomer Id: "+getIntent().getStringExtra("customerId"));
                rechargeAmount.setText("₹ " + getIntent().getStringExtra("totalChargePay"));
                rechargeNumber.setText("Mobile Number : " + getIntent().getStringExtra("mobileNo"));
            }
            break;
        }
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        // s is the payment id from Checkout; an empty id means no success report is sent.
        try {
            if (!s.isEmpty()) {
                mTXNId = s;
                paymentSuccess();
            }
        } catch (Exception e) {
            Toast.makeText(RayPaymentActivity.this, "Something went wrong! Please try again", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Builds the success report from the common fields AddMoneyId, PayResponse "true", TransId and
     * Service, plus fields for the service, then posts it to doSuccessPayment with Ion.
     */
    private void paymentSuccess() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("AddMoneyId", mAmountAddId);
        jsonObject.addProperty("PayResponse", "true");
        jsonObject.addProperty("TransId", mTXNId);
        jsonObject.addProperty("Service", serviceType);
        switch (serviceType) {
            case "MobileRecharge":
            case "DthRecharge":
            // The recharge services share one payload: mobile number, amount, operator id and the
            // session key.
            case "PostRecharge": {

                jsonObject.addProperty("mobileno", getIntent().getStringExtra("rechargeNumber"));
                // amount comes from the rechargeAmount extra, while the charged amount came from
                // totalChargePay.
                jsonObject.addProperty("amount", getIntent().getStringExtra("rechargeAmount"));
                jsonObject.addProperty("operatorid", getIntent().getStringExtra("operatorId"));
                jsonObject.addProperty("pinNo", "0");
                jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.KEY));

                try {
                    // For recharges the whole object, session key included, is encrypted, and only
                    // that ciphertext is sent, as paras.data.
                    encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Line breaks are removed from the encrypted text so that it goes out as a single
                // JSON string value.
                String jsonData = encryptedData.replace("\n", "");
                encryptedJsonData = jsonData;
            }
            break;
            case "Traffic": {

                // Traffic sends the challan details in plain text, plus an encrypted verification
                // subset under "data".
                jsonObject.addProperty("EntryDate", getIntent().getStringExtra("EntryDate"));
                jsonObject.addProperty("ischatype", getIntent().getStringExtra("challanType"));
                jsonObject.addProperty("ChallanNo", getIntent().getStringExtra("ChallanNo"));
                jsonObject.addProperty("DLNumber", getIntent().getStringExtra("DLNumber"));
                jsonObject.addProperty("VehicleNo", getIntent().getStringExtra("VehicleNo"));
                jsonObject.addProperty("EngineNo", getIntent().getStringExtra("EngineNo"));
                jsonObject.addProperty("ChassisNo", getIntent().getStringExtra("ChassisNo"));
                jsonObject.addProperty("ContactNumber", getIntent().getStringExtra("ContactNumber"));
                jsonObject.addProperty("BillAmount", getIntent().getStringExtra("rechargeAmount"));

                // The verification subset repeats the payment identifiers and adds the contact
                // number, amount and session key; only this subset is encrypted.
                JsonObject paymentVerificationJson = new JsonObject();
                paymentVerificationJson.addProperty("AddMoneyId", mAmountAddId);
                paymentVerificationJson.addProperty("PayResponse", "true");
                paymentVerificationJson.addProperty("TransId", mTXNId);
                paymentVerificationJson.addProperty("Service", serviceType);
                paymentVerificationJson.addProperty("ContactNumber", getIntent().getStringExtra("ContactNumber"));
                paymentVerificationJson.addProperty("amount", getIntent().getStringExtra("rechargeAmount"));
                paymentVerificationJson.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.KEY));

                try {
                    encryptedData = RSA.datEncrypt(String.valueOf(paymentVerificationJson));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String jsonData = encryptedData.replace("\n", "");
                // Added after the switch's plain fields, so the bill fields and the encrypted
                // subset go out as one "paras" object.
                jsonObject.addProperty("data", jsonData);


            }
            break;
            case "Ebbill": {

                // Ebbill follows the Traffic layout: plain bill details, and the same verification
                // subset with mobileno taken from contactNumber.
                jsonObject.addProperty("EntryDate", getIntent().getStringExtra("EntryDate"));
                jsonObject.addProperty("ServiceNumber", getIntent().getStringExtra("ServiceNumber"));
                jsonObject.addProperty("Name", getIntent().getStringExtra("contactName"));
                jsonObject.addProperty("ContactNumber", getIntent().getStringExtra("contactNumber"));
                jsonObject.addProperty("Location", getIntent().getStringExtra("Location"));
                jsonObject.addProperty("BillAmount", getIntent().getStringExtra("rechargeAmount"));
                jsonObject.addProperty("EmailId", getIntent().getStringExtra("contactEmail"));
                jsonObject.addProperty("RegionCode", getIntent().getStringExtra("RegionCode"));
                jsonObject.addProperty("RegionId", getIntent().getStringExtra("RegionId"));

                JsonObject paymentVerificationJson = new JsonObject();
                paymentVerificationJson.addProperty("AddMoneyId", mAmountAddId);
                paymentVerificationJson.addProperty("PayResponse", "true");
                paymentVerificationJson.addProperty("TransId", mTXNId);
                paymentVerificationJson.addProperty("Service", serviceType);
                paymentVerificationJson.addProperty("mobileno", getIntent().getStringExtra("contactNumber"));
                paymentVerificationJson.addProperty("amount", getIntent().getStringExtra("rechargeAmount"));
                paymentVerificationJson.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.KEY));


                try {
                    encryptedData = RSA.datEncrypt(String.valueOf(paymentVerificationJson));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String jsonData = encryptedData.replace("\n", "");
                jsonObject.addProperty("data", jsonData);
            }
            break;
            case "Cable": {

                // Cable sends reference, customer and voucher details with a fixed ServiceCharge
                // of "0", then the same encrypted subset keyed by mobileNo.
                jsonObject.addProperty("refid", getIntent().getStringExtra("referenceId"));
                jsonObject.addProperty("Total", getIntent().getStringExtra("rechargeAmount"));

                jsonObject.addProperty("customerId", getIntent().getStringExtra("customerId"));
                jsonObject.addProperty("customer", getIntent().getStringExtra("customer"));
                jsonObject.addProperty("voucher", getIntent().getStringExtra("voucher"));
                jsonObject.addProperty("ServiceCharge", "0");
                jsonObject.addProperty("StreetName",getIntent().getStringExtra("StreetName"));
                jsonObject.addProperty("Location",getIntent().getStringExtra("Location"));
                jsonObject.addProperty("mobileno", getIntent().getStringExtra("mobileNo"));
                jsonObject.addProperty("amount", getIntent().getStringExtra("rechargeAmount"));

                JsonObject paymentVerificationJson = new JsonObject();
                paymentVerificationJson.addProperty("AddMoneyId", mAmountAddId);
                paymentVerificationJson.addProperty("PayResponse", "true");
                paymentVerificationJson.addProperty("TransId", mTXNId);
                paymentVerificationJson.addProperty("Service", serviceType);
                paymentVerificationJson.addProperty("mobileno", getIntent().getStringExtra("mobileNo"));
                paymentVerificationJson.addProperty("amount", getIntent().getStringExtra("rechargeAmount"));
                paymentVerificationJson.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.KEY));


                try {
                    encryptedData = RSA.datEncrypt(String.valueOf(paymentVerificationJson));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String jsonData = encryptedData.replace("\n", "");
                jsonObject.addProperty("data", jsonData);
            }
            break;
        }

        try {
            // The session key is encrypted on its own and, once its line breaks are removed, goes
            // out as the securekey header.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        deviceEncrypt = encryptedSecureKey.replace("\n", "");
        // For the bill services, paras is the plain object with its encrypted "data"; for any
        // other service, paras holds only {"data": encryptedJsonData}.
        if (serviceType.equals("Cable")||serviceType.equals("Ebbill")||serviceType.equals("Traffic")) {

            serverResponceData.add("paras", jsonObject);

        }else {

            JsonObject userDetailsJson = new JsonObject();
            userDetailsJson.addProperty("data", encryptedJsonData);

            serverResponceData.add("paras", userDetailsJson);

        }
        // Posts serverResponceData as JSON with the encrypted key header; the callback runs after
        // the request completes.
        Ion.with(getApplicationContext())
                .load(HelperClass.API_BASE_URL + "/Service/apiservice.asmx/doSuccessPayment")
                .setHeader("securekey", deviceEncrypt)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(serverResponceData)
                .asJsonObject().withResponse().setCallback((e, result) -> {
            if (e != null) {
                Log.e("Exception Occurred ", "onCompleted: " + e.getMessage());
                Toast.makeText(RayPaymentActivity.this.getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            } else {
                if (result != null) {
                    try {

                        // The reply's payload sits under member "d"; a missing "d" or "msg" throws
                        // and is reported as a generic error.
                        JsonObject sendResponse = result.getResult().get("d").getAsJsonObject();
                        // The flag is set only once "d" parses as an object, so a failed parse
                        // leaves it unchanged.
                        HelperClass.eraseData = "1";

                        Toast.makeText(RayPaymentActivity.this.getApplicationContext(), sendResponse.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(RayPaymentActivity.this.getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        // Logs the checkout error code and description, then reports the failure to the backend.
        Log.e("Error", i + " " + s + " " + paymentData);
        try {
            paymentFailed();
        } catch (Exception e) {
            Toast.makeText(RayPaymentActivity.this, "Something went wrong! Please try again", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void startPayment() {
        // Public checkout key id given to Checkout before it opens.
        String keyId = "YOUR_RAZORPAY_KEY_ID";
        checkout = new Checkout();
        checkout.setKeyID(keyId);
        checkout.setImage(R.drawable.logo_header);
        // Checkout.open needs the Activity that hosts the checkout screen; results come back
        // through this class's listener methods.
        final Activity activity = this;
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Demo Store");
            options.put("description", "Recharge Transaction");
            // These options turn off the SMS hash and let the checkout screen rotate; currency and
            // the paise amount come next.
            options.put("send_sms_hash",false);
            options.put("allow_rotation",true);
            options.put("currency", "INR");
            options.put("amount", sendAmount);
            JSONObject preFill = new JSONObject();
            // Prefill fills in the payer's email and phone number in the checkout form.
            preFill.put("email", userMailId);
            preFill.put("contact", userMobile);
            options.put("prefill", preFill);
            // Opens the checkout; the outcome comes back in onPaymentSuccess or onPaymentError,
            // not as a return value.
            checkout.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(RayPaymentActivity.this, "Something went wrong! Please try again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends a failure report with only AddMoneyId, the session key and PayResponse "false",
     * encrypted into paras.data, through the Retrofit doFailedPayment call.
     */
    private void paymentFailed() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("AddMoneyId", mAmountAddId);
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(RayPaymentActivity.this.getApplicationContext(), SharedPref.KEY));
        jsonObject.addProperty("PayResponse", "false");

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(RayPaymentActivity.this.getApplicationContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String jsonData = encryptedData.replace("\n", "");

        // This local model object hides the JsonObject field of the same name; the failure path
        // never touches that field.
        ServerResponceData serverResponceData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(jsonData);
        serverResponceData.setParas(paras);


        // The header key gets the same line-break removal as the success path.
        String encryptedKey = encryptedSecureKey.replace("\n", "");

        ApiInterface apiService = ApiService.getRetrofit().create(ApiInterface.class);
        // Passes the body, the encrypted key and the content type as call arguments, so Retrofit
        // builds the headers rather than this code.
        Call<ServerResponceData> call = apiService.doFailedPayment(serverResponceData, encryptedKey, "application/json");
        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, retrofit2.Response<ServerResponceData> response) {
                try {

                    // A null body or a missing response object throws here and is shown as the
                    // generic error.
                    ResponceJsonData responceJsonData = response.body().getResponceJsonData();
                    Toast.makeText(RayPaymentActivity.this.getApplicationContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(RayPaymentActivity.this.getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // Called for network or conversion failures, when no usable HTTP response exists.
                Toast.makeText(RayPaymentActivity.this.getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
