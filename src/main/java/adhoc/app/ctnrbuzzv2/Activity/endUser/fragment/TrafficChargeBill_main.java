/*
 * Builds a traffic challan payment form and starts payment for it. Three radio buttons pick a
 * lookup mode (challan number, vehicle, or driving licence), set challan_Type and show the
 * matching input layouts. The pay button copies every input into fields, then serviceChargePayment
 * fetches the service charge with an encrypted Ion POST and asks for confirmation. On Yes,
 * doTrafficChallan registers the amount through Retrofit and opens RayPaymentActivity with the
 * inputs, the total and the server's amount id. Values flow between these steps through shared
 * fields, so the click handler must run before the charge request, and the charge request before
 * the amount registration.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.fragment;

import adhoc.app.ctnrbuzzv2.Activity.endUser.RayPaymentActivity;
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

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class TrafficChargeBill_main extends Fragment {
    RadioButton isvehicle, ischallan, isdl;
    EditText challan_no, mobile_no, Amt, chasis_no, engine_no, vehicle_no, DL_no;
    LinearLayout challanLayout, vehicleLayout, dlLayout,engineLayout,chassisLayout, mobileLayout,amountLayout;
    HelperClass helperClass;
    ProgressBar progressBar;
    /**
     * Both requests overwrite encryptedData, and encryptedSecureKey below. When RSA.datEncrypt
     * throws, the exception is only printed, and the value left in the field from the previous
     * call goes into the request.
     */
    String authToken, userId, deviceId, cidValue, encryptedData = "";
    Button proceedToPay;
    /**
     * These hold a copy of the inputs taken on each pay click. The confirmation dialog and
     * doTrafficChallan read them later, after the network round trip.
     */
    String challanNo = "", mobile = "", vehicleno = "", chasisNo = "", amt = "";
    String encryptedSecureKey = "";
    SwipeRefreshLayout refreshLayout;
    String regionId = "", engineno, regionCode = "", regionName = "", dl;
    /**
     * challan_Type is "1" for challan, "2" for vehicle and "3" for driving licence, as the radio
     * listeners set it. Its default "1" matches the challan-only layout shown at start.
     * serviceCharge is filled from the PAYUSC field of the charge response.
     */
    String challan_Type = "1", serviceCharge = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        View view = inflater.inflate(R.layout.traffic_enduser_bill, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        ischallan = (RadioButton) view.findViewById(R.id.ischallan);

        isvehicle = (RadioButton) view.findViewById(R.id.isvehicle);

        isdl = (RadioButton) view.findViewById(R.id.isdl);

        challan_no = view.findViewById(R.id.challan_no);
        mobile_no = view.findViewById(R.id.mobile_no);
        Amt = view.findViewById(R.id.amt);
        chasis_no = view.findViewById(R.id.chasis_no);
        engine_no = view.findViewById(R.id.engine_no);
        vehicle_no = view.findViewById(R.id.vehicle_no);
        DL_no =view.findViewById(R.id.DL_no);
        proceedToPay = view.findViewById(R.id.signUpBtn);

        refreshLayout = view.findViewById(R.id.refresh);
        challanLayout = view.findViewById(R.id.challan_layout);
        vehicleLayout = view.findViewById(R.id.Vehicle_layout);
        dlLayout =view.findViewById(R.id.dl_layout);
        engineLayout=view.findViewById(R.id.engine_layout);
        chassisLayout=view.findViewById(R.id.chassis_layout);
        mobileLayout=view.findViewById(R.id.mobile_layout);
        amountLayout=view.findViewById(R.id.amount_layout);
        // These five calls put the form into challan mode, which agrees with the default
        // challan_Type of "1".
        chassisLayout.setVisibility(View.GONE);
        engineLayout.setVisibility(View.GONE);
        vehicleLayout.setVisibility(View.GONE);
        dlLayout.setVisibility(View.GONE);
         challanLayout.setVisibility(View.VISIBLE);
        helperClass=new HelperClass(requireContext());
        // The result is only a warning. The view is still built, and the pay button repeats the
        // check.
        if (!helperClass.isConnectingToInternet()) {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

        // Challan number mode
        ischallan.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                challan_Type = "1";
                chassisLayout.setVisibility(View.GONE);
                engineLayout.setVisibility(View.GONE);
                vehicleLayout.setVisibility(View.GONE);
                dlLayout.setVisibility(View.GONE);
                challanLayout.setVisibility(View.VISIBLE);
            }
        });

        // Vehicle mode
        isvehicle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                challan_Type = "2";
                chassisLayout.setVisibility(View.VISIBLE);
                engineLayout.setVisibility(View.VISIBLE);
                challanLayout.setVisibility(View.GONE);
                dlLayout.setVisibility(View.GONE);
                vehicleLayout.setVisibility(View.VISIBLE);
            }


        });

        // Driving licence mode
        isdl.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                challan_Type = "3";
                chassisLayout.setVisibility(View.GONE);
                engineLayout.setVisibility(View.GONE);
                vehicleLayout.setVisibility(View.GONE);
                challanLayout.setVisibility(View.GONE);
                dlLayout.setVisibility(View.VISIBLE);
            }
        });
        

        // All seven inputs are read whatever the mode, so text left in hidden fields is also
        // carried to the payment screen.
        proceedToPay.setOnClickListener(view1 -> {
            challanNo = challan_no.getText().toString();
            chasisNo = chasis_no.getText().toString();
            vehicleno = vehicle_no.getText().toString();
            engineno = engine_no.getText().toString();
            amt = Amt.getText().toString();
            dl = DL_no.getText().toString();
            mobile = mobile_no.getText().toString();
            if (helperClass.isConnectingToInternet()) {
                // Only mobile and amount are required. The mode-specific number may be empty.
                if (!mobile.isEmpty() && !amt.isEmpty())
                    serviceChargePayment();
                else {
                    // Messages accumulate, so with both fields empty the toast shows two lines.
                    StringBuffer stringBuffer = new StringBuffer();
                    if (mobile.isEmpty()) {
                        stringBuffer.append("Please Enter Mobile Number\n");
                    }
                    if (amt.isEmpty()) {
                        stringBuffer.append("Please Enter Amount\n");
                    }

                    Toast.makeText(getActivity(), stringBuffer, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });


        return view;
    }



    /**
     * Requests the service charge for the payment. It sends the session key and CompanyId "0" as
     * RSA-encrypted JSON wrapped as {"paras":{"data":...}}, with the encrypted session key in the
     * securekey header. The charge is read from DS.LST[0].PAYUSC of the response's inner JSON
     * string, and a confirmation dialog follows.
     */
    private void serviceChargePayment() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
        jsonObject.addProperty("CompanyId", "0");
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObject pass = new JsonObject();
        pass.addProperty("data", encryptedData);

        JsonObject allData = new JsonObject();
        allData.add("paras", pass);
        // Line breaks are removed because an HTTP header value cannot contain them.
        String removeSpaceinSecureKey = encryptedSecureKey.replace("\n", "");

        final Builders.Any.F nsml = Ion.with(requireContext())
                .load(HelperClass.API_BASE_URL + "/Service/apiservice.asmx/GetPayUMoneyServiceCharge")
                .setHeader("securekey", removeSpaceinSecureKey)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(allData);
        // A transport error is logged and reported with a toast.
        nsml.asJsonObject().withResponse().setCallback((e, result) -> {
            // The response can arrive after the fragment has been detached; in that case
            // requireContext would throw, so the callback stops here.
            if (getContext() == null) return;
            if (e != null) {
                e.printStackTrace();
                Toast.makeText(requireContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            } else {
                Log.e("Responce", "response" + result.toString());
                try {
                    Gson gson = new Gson();
                    // A missing DS or LST key, or an empty LST array, throws inside this try and
                    // ends in the catch below with a toast.
                    ServerResponses serverResponses = gson.fromJson(result.getResult(), ServerResponses.class);

                    String getResponseJsonData = serverResponses.getResponseJsonData();
                    JSONObject jsonObject1 = new JSONObject(getResponseJsonData);
                    JSONObject DS = jsonObject1.getJSONObject("DS");
                    JSONArray LST = DS.getJSONArray("LST");
                    JSONObject jsonObject2 = LST.getJSONObject(0);
                    // optString gives an empty string when PAYUSC is absent. That value then fails
                    // Float.parseFloat in doTrafficChallan, which shows an error toast.
                    serviceCharge = jsonObject2.optString("PAYUSC");
                    // The connection is checked again before the dialog, since time has passed
                    // during the request.
                    if (helperClass.isConnectingToInternet()) {
                        // Because setCancelable is false, the dialog can be closed only with Yes
                        // or No.
                        new AlertDialog.Builder(getActivity())
                                .setMessage("Are you sure you want to\n" +
                                        "Sent Request \n" +
                                        "Amount " + amt + "\n" +
                                        " serviceCharge ₹" + serviceCharge + "?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", (dialog, which) -> {
                                    try {
                                        String userKey = SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY);
                                        // With no stored session key, the session dialog is shown
                                        // and no amount is registered.
                                        if (userKey.isEmpty()) {
                                            HelperClass.sessionDialogBox(requireActivity());
                                        } else {
                                          // The arguments are the field values copied on the last
                                          // pay click.
                                          doTrafficChallan(challan_Type,challanNo,dl,vehicleno,engineno,mobile,chasisNo,amt);
                                        }

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                })
                                .setNegativeButton("No", null)
                                .show();
                    } else
                        Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e("TAG", ex.getMessage());
                    Toast.makeText(requireContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    /**
     * Registers the entered amount with the server and, when the reply's Res is "true", opens
     * RayPaymentActivity with the challan details and the total to pay. Any other reply shows the
     * server's Msg as a toast.
     */
    public void doTrafficChallan(String challan_Type,String challanNo,String dl,String vehicleno,
                                 String engineno,String mobile,String chasisNo,String amt) {
        // The entered amount and the fetched charge are parsed as floats and added, e.g. "500" +
        // "12.5" gives 512.5. An empty or non-numeric value shows an error toast and no request
        // is sent.
        float totalChargePay;
        try {
            totalChargePay = Float.parseFloat(serviceCharge) + Float.parseFloat(amt);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress bar appears only once the sum has parsed. Both Retrofit callbacks hide it
        // again.
        progressBar.setVisibility(View.VISIBLE);
        Date c = Calendar.getInstance().getTime();
        // Locale.US keeps the digits of the dd/MM/yyyy date in ASCII whatever the device locale
        // is.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String formattedDate = df.format(c);

        JsonObject object = new JsonObject();
        // Only the entered amount is sent here; the total with the service charge goes only to the
        // payment screen.
        object.addProperty("amount", amt);
        object.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(),SharedPref.KEY));
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(object));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireContext(),SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Line breaks are stripped from the encrypted body and, below, from the header key before
        // sending.
        String encryptedDataUpdated = encryptedData.replace("\n", "");
        ServerResponceData myData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(encryptedDataUpdated);
        myData.setParas(paras);
        String secureKeyUpdated = encryptedSecureKey.replace("\n", "");
        ApiInterface RequestInvoice1 = ApiService.getRetrofit().create(ApiInterface.class);
        Call<ServerResponceData> call1 = RequestInvoice1.doAddMoney(myData, secureKeyUpdated, "application/json");
        call1.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, retrofit2.Response<ServerResponceData> response) {
                // The same detach guard applies: without a context, neither Toast nor
                // startActivity can run.
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                try {
                    // Retrofit's body() is null for a non-2xx reply. The resulting
                    // NullPointerException falls into the catch and shows the generic toast.
                    ResponceJsonData serverResponceData = response.body().getResponceJsonData();
                    // Res is compared as the text "true", not as a boolean.
                    if (serverResponceData.getRes().equals("true")) {
                        Intent intent = new Intent(getActivity(), RayPaymentActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing RayPaymentActivity in the
                        // task and closes the activities above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("EntryDate", formattedDate);
                        intent.putExtra("challanType",challan_Type);
                        intent.putExtra("ChallanNo",challanNo);
                        intent.putExtra("DLNumber",dl);
                        // These use the parameters, the values given when the amount was
                        // registered.
                        intent.putExtra("VehicleNo",vehicleno);
                        intent.putExtra("EngineNo",engineno);
                        intent.putExtra("ChassisNo",chasisNo);
                        intent.putExtra("ContactNumber",mobile);
                        intent.putExtra("rechargeAmount", amt);
                        // The total is passed as text; for example, 500 plus 12.5 gives "512.5".
                        intent.putExtra("totalChargePay", String.valueOf(totalChargePay));
                        // The amount id comes from the registration reply and goes to the payment
                        // screen with the other extras.
                        intent.putExtra("aid", serverResponceData.getAmountId());
                        intent.putExtra("isFromOrder", true);
                        intent.putExtra("service", "Traffic");
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), serverResponceData.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // eraseData is a static flag on HelperClass. Resetting it to "0" makes the form clear only
        // once per setting.
        if (HelperClass.eraseData.equals("1")) {
            clearData();
            HelperClass.eraseData = "0";
        }
    }

    /**
     * Only the text of the seven inputs is cleared. The selected mode, challan_Type and the copied
     * field values are left as they are.
     */
    public void clearData() {
        challan_no.setText("");
        chasis_no.setText("");
        mobile_no.setText("");
        vehicle_no.setText("");
        engine_no.setText("");
        Amt.setText("");
        DL_no.setText("");

    }

}
