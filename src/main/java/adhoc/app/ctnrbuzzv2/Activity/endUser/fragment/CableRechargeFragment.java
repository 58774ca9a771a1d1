/*
 * Looks up a cable TV subscriber by reference id, fills the form with the returned details, and on
 * pay runs two requests before opening RayPaymentActivity. Each request puts its parameters and
 * the stored session key into a small JSON object, encrypts both the JSON and the session key with
 * RSA.datEncrypt, strips newlines, and sends the encrypted key as the securekey header. Paying
 * runs in order: the click handler checks the amounts, serviceChargePayment stores the server's
 * PAYUSC value in serviceCharge, and only then doCableTvPayment uses that value to build the
 * total. A lookup through getCustomerInfo must come first for mainCustomerId to reach the payment
 * screen.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.fragment;

import adhoc.app.ctnrbuzzv2.Activity.endUser.RayPaymentActivity;
import adhoc.app.ctnrbuzzv2.Model_Class.CableDetails;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponses;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class CableRechargeFragment extends Fragment {
    EditText customerRefId, customerName, customerMobile, customerStreet, customerPlace, customerAmount, customerPackage, packageAmount, customerVoucher, customerSetUpBoxNo, customerServiceCharge, customerTotalAMount;
    Button btnPay, btnGetInfo;
    private ProgressBar progressBar;
    HelperClass helperClass;
    /**
     * Scratch fields shared by all three requests and overwritten by each one; if encryption
     * throws, the catch only prints the trace, so the value from the previous request is sent.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";
    /**
     * Set only by a successful lookup; mainCustomerRefId records which reference id that lookup
     * used, so the payment forwards the id only while the reference id field still matches.
     */
    String mainCustomerId = "";
    String mainCustomerRefId = "";
    /**
     * Holds the PAYUSC string from serviceChargePayment; doCableTvPayment parses it with
     * Float.parseFloat, so an empty or non-numeric value makes that method fail into its catch.
     */
    String serviceCharge = "";


    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cable_recharge, container, false);
        customerRefId = root.findViewById(R.id.tv_customerRefId);
        customerName = root.findViewById(R.id.tv_customerName);
        customerMobile = root.findViewById(R.id.tv_customerMobile);
        customerStreet = root.findViewById(R.id.tv_customerStreet);
        customerPlace = root.findViewById(R.id.tv_customerPlace);
        customerAmount = root.findViewById(R.id.tv_customerAmount);
        // The amount field cannot be edited and is filled only by the lookup response.
        customerAmount.setEnabled(false);
        customerPackage = root.findViewById(R.id.tv_customerPackage);
        packageAmount = root.findViewById(R.id.tv_packageAmount);
        customerVoucher = root.findViewById(R.id.tv_customerVoucher);
        customerSetUpBoxNo = root.findViewById(R.id.tv_customerSetUpBoxNo);
        customerServiceCharge = root.findViewById(R.id.tv_customerServiceCharge);
        // Kept hidden; the lookup clears it, and the charge added to the total comes from the
        // server instead.
        customerServiceCharge.setVisibility(View.GONE);
        customerTotalAMount = root.findViewById(R.id.tv_customerTotalAMount);
        btnPay = root.findViewById(R.id.bt_pay);
        btnGetInfo = root.findViewById(R.id.bt_getInfo);
        helperClass = new HelperClass(requireContext());
        progressBar = root.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        // Sends whatever text the field holds, including an empty string, with no check before the
        // request.
        btnGetInfo.setOnClickListener(v -> getCustomerInfo(customerRefId.getText().toString()));

        btnPay.setOnClickListener(v -> {
            // The keyboard is hidden before validating so any toast or the next screen is not
            // covered by it.
            requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            String custRefId = customerRefId.getText().toString();
            String custName = customerName.getText().toString();
            String custMobileNo = customerMobile.getText().toString();
            String custStreet = customerStreet.getText().toString();
            String custLocation = customerPlace.getText().toString();
            String custAMt = customerAmount.getText().toString();
            String custPackage = customerPackage.getText().toString();
            String packAMt = packageAmount.getText().toString();
            String voucher = customerVoucher.getText().toString();
            String custSetUpBox = customerSetUpBoxNo.getText().toString();
            String custServiceCharge = customerServiceCharge.getText().toString();
            String totalAMount = customerTotalAMount.getText().toString();
            double totalChargeToPay;
            double totalPackageAmount;
            // Both values must parse; an empty field throws NumberFormatException and only a toast
            // is shown.
            try {
                totalChargeToPay = Double.parseDouble(totalAMount);
                totalPackageAmount = Double.parseDouble(packAMt);
            } catch (NumberFormatException e) {
                Toast.makeText(getContext(), "Please enter valid amount", Toast.LENGTH_SHORT).show();
                return;
            }
            // Payment goes ahead only when the total is at least the package amount, e.g. package
            // "300" with total "250" is rejected, while total "300" passes.
            if (totalPackageAmount <= totalChargeToPay) {
                serviceChargePayment(custRefId, custName, custMobileNo, custStreet, custLocation, custAMt, custPackage, packAMt, voucher, custSetUpBox, custServiceCharge, totalAMount);
            } else {
                Toast.makeText(getContext(), "Please enter valid amount", Toast.LENGTH_SHORT).show();
            }
        });


        return root;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Static flag read through HelperClass; when it is "1" the whole form is cleared and the
        // flag reset to "0", so the clear runs once per set.
        if (HelperClass.eraseData.equals("1")) {
            customerRefId.getText().clear();
            customerRefId.getText().clear();
            customerName.getText().clear();
            customerMobile.getText().clear();
            customerStreet.getText().clear();
            customerPlace.getText().clear();
            customerAmount.getText().clear();
            customerPackage.getText().clear();
            packageAmount.getText().clear();
            customerVoucher.getText().clear();
            customerSetUpBoxNo.getText().clear();
            customerServiceCharge.getText().clear();
            customerTotalAMount.getText().clear();
            HelperClass.eraseData = "0";
        }
    }

    private void serviceChargePayment(String custRefId, String custName, String custMobileNo, String custStreet, String custLocation, String custAMt, String custPackage, String packAMt, String voucher, String custSetUpBox, String custServiceCharge, String totalAMount) {

        // Body for the service charge request: the session key and a fixed CompanyId of "0".
        JsonObject jParas = new JsonObject();
        jParas.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
        jParas.addProperty("CompanyId", "0");
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jParas));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObject paras = new JsonObject();
        paras.addProperty("data", encryptedData);
        JsonObject js = new JsonObject();
        js.add("paras", paras);
        // Line breaks are removed from the encrypted key because it travels as an HTTP header
        // value.
        String key = encryptedSecureKey.replace("\n", "");

        Ion.with(requireContext())
                .load(HelperClass.API_BASE_URL + "/Service/apiservice.asmx/GetPayUMoneyServiceCharge")
                .setHeader("securekey", key)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(js)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        // The callback can arrive after the fragment is detached; returning here
                        // avoids touching views or showing a toast with no context.
                        if (getContext() == null) return;
                        if (e != null) {
                            e.printStackTrace();
                            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.e("Responce", "response" + result.toString());
                            try {
                                Gson gson = new Gson();
                                // The response carries its payload as a JSON string, so it is
                                // parsed a second time and read as DS.LST[0].PAYUSC; a missing DS
                                // or LST, or an empty LST, throws and ends in the catch below.
                                ServerResponses mb = gson.fromJson(result.getResult(), ServerResponses.class);
                                String m = mb.getResponseJsonData();
                                JSONObject object = new JSONObject(m);
                                JSONObject res = object.getJSONObject("DS");
                                JSONArray jsonarray1 = res.getJSONArray("LST");
                                JSONObject object2 = jsonarray1.getJSONObject(0);
                                // optString yields an empty string when PAYUSC is absent, which
                                // later fails the float parse in doCableTvPayment.
                                serviceCharge = object2.optString("PAYUSC");
                                // Connectivity is checked only here, between the service charge
                                // fetch and the payment request.
                                if (helperClass.isConnectingToInternet()) {
                                    doCableTvPayment(custRefId, custName, custMobileNo, custStreet, custLocation, custAMt, custPackage, packAMt, voucher, custSetUpBox, custServiceCharge, totalAMount);
                                } else {
                                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.e("TAG", ex.getMessage());
                                Toast.makeText(requireContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    public void getCustomerInfo(String customerId) {
        // Shown for the duration of the lookup and hidden in both callbacks, including the error
        // path.
        progressBar.setVisibility(View.VISIBLE);

        JsonObject jParas = new JsonObject();
        jParas.addProperty("refid", customerId);
        jParas.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jParas));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both the encrypted data and the encrypted key have line breaks removed before being
        // placed in the body and header.
        String enKey = encryptedData.replace("\n", "");
        CableDetails cableDetails = new CableDetails();
        Paras paras = new Paras();
        paras.setData(enKey);
        cableDetails.setParas(paras);
        String key = encryptedSecureKey.replace("\n", "");
        ApiService.getRetrofit().create(ApiInterface.class).getCustomerByRefId(cableDetails, key, "application/json").enqueue(new Callback<CableDetails>() {
            @Override
            public void onResponse(Call<CableDetails> call, retrofit2.Response<CableDetails> response) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                try {
                    // A null body or an empty list throws here and is handled by the catch, which
                    // hides the progress bar and shows a toast.
                    List<ResponceJsonData> jsonData = response.body().getResponceJsonData();
                    // Success is signalled by the string "true" in the first entry; otherwise the
                    // server's message is shown and the form is left as it was.
                    if (jsonData.get(0).getRes().equals("true")) {
                        customerName.setText(jsonData.get(0).getCustomer());
                        customerAmount.setText(jsonData.get(0).getNetAmount());
                        packageAmount.setText(jsonData.get(0).getPackAmount());
                        customerMobile.setText(jsonData.get(0).getCustomerMobileNo());
                        customerPlace.setText(jsonData.get(0).getlPlace());
                        customerPackage.setText(jsonData.get(0).getPackageName());
                        customerStreet.setText(jsonData.get(0).getStreet());
                        customerSetUpBoxNo.setText(jsonData.get(0).getCafId());
                        // Clearing the service charge and setting the total to the package amount
                        // means an untouched form passes the equal-amount check in the pay
                        // handler.
                        customerServiceCharge.setText("");
                        customerTotalAMount.setText(jsonData.get(0).getPackAmount());
                        customerVoucher.setText(jsonData.get(0).getVoucher());
                        mainCustomerId = jsonData.get(0).getCustomerId();
                        // Records the reference id passed into this lookup, not the field's
                        // current text, so later edits to the field can be detected at payment
                        // time.
                        mainCustomerRefId = customerId;
                    } else {
                        Toast.makeText(getContext(), jsonData.get(0).getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CableDetails> call, Throwable t) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    public void doCableTvPayment(String custRefId, String custName, String custMobileNo, String custStreet, String custLocation, String custAMt, String custPackage, String packAMt, String voucher, String custSetUpBox, String custServiceCharge, String totalAMount) {
        progressBar.setVisibility(View.VISIBLE);
        try {
            // Adding 0.00 leaves the parsed value as is, e.g. "299" becomes 299.0.
            double tatalRechargeAmt = Double.parseDouble(packAMt) + 0.00;
            // Computed in float: PAYUSC "5" with 299.0 gives 304.0, sent later as the string
            // "304.0"; a non-numeric serviceCharge throws and ends in the outer catch.
            float totalPay = Float.parseFloat(serviceCharge) + Float.parseFloat(String.valueOf(tatalRechargeAmt));
            JsonObject jParas = new JsonObject();
            // Only the package amount is sent as the amount here; the typed total and the service
            // charge are not part of this request.
            jParas.addProperty("amount", tatalRechargeAmt);
            jParas.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
            try {
                encryptedData = RSA.datEncrypt(String.valueOf(jParas));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String enKey = encryptedData.replace("\n", "");
            ServerResponceData serverResponceData = new ServerResponceData();
            Paras paras = new Paras();
            paras.setData(enKey);
            serverResponceData.setParas(paras);
            String key = encryptedSecureKey.replace("\n", "");
            //addMoneyToWalletCall
            ApiService.getRetrofit().create(ApiInterface.class).doAddMoney(serverResponceData, key, "application/json").enqueue(new Callback<ServerResponceData>() {
                @Override
                public void onResponse(Call<ServerResponceData> call, retrofit2.Response<ServerResponceData> response) {
                    if (getContext() == null) return;
                    progressBar.setVisibility(View.GONE);
                    // A missing body stops here with a toast instead of opening the payment
                    // screen.
                    ServerResponceData jsonData = response.body();
                    if (jsonData == null) {
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ResponceJsonData data = jsonData.getResponceJsonData();
                    Intent intent = new Intent(getActivity(), RayPaymentActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing RayPaymentActivity instance to
                    // the top and finishes the activities above it instead of stacking another
                    // copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("referenceId", custRefId);
                    intent.putExtra("packageAmount", packAMt);
                    // Forwards the stored customer id only when this payment is for the same
                    // reference id as the last successful lookup; otherwise an empty string is
                    // passed.
                    intent.putExtra("customerId", custRefId.equals(mainCustomerRefId) ? mainCustomerId : "");
                    intent.putExtra("customer", custName);
                    intent.putExtra("voucher", voucher);
                    intent.putExtra("rechargeAmount", String.valueOf(tatalRechargeAmt));
                    // This extra is fixed at "0", while totalChargePay below already includes the
                    // fetched service charge.
                    intent.putExtra("ServiceCharge", "0");
                    intent.putExtra("mobileNo", custMobileNo);
                    intent.putExtra("StreetName", custStreet);
                    intent.putExtra("Location", custLocation);
                    intent.putExtra("totalChargePay", String.valueOf(totalPay));
                    // aid carries getAmountId from the doAddMoney response body.
                    intent.putExtra("aid", data.getAmountId());
                    intent.putExtra("isFromOrder", true);
                    intent.putExtra("service", "Cable");
                    startActivity(intent);
                }

                @Override
                public void onFailure(Call<ServerResponceData> call, Throwable t) {
                    if (getContext() == null) return;
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            // Covers the parsing and request setup above; the callbacks run later, after this
            // method has returned, so exceptions thrown in them are not caught here.
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
        }
    }
}
