/*
 * Collects a traffic challan payment request and sends it to a remote service. The user picks a
 * lookup mode with one of three radio buttons, which shows the matching input groups and sets a
 * type code. On the pay button, the inputs are copied into fields and checked. After a
 * confirmation dialog, doElectricityRecharge builds a JSON body and a securekey header and posts
 * them with Ion. The asynchronous result drives the toast, clearData and the account reload.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Fragment_trafficChargeBill_main extends Fragment {

    String encryptedData = "";
    EditText challan_no, mobile_no, pin_no, vehicle_no, engine_no, chasis_no, DL_no, Amt;
    ProgressBar progressBar;
    /**
     * These string fields hold the text the pay button last read from the inputs, so each click
     * replaces them before a request is built.
     */
    String challanNo = "";
    String mobile = "";
    String vehicleno = "";
    String chasisNo = "";
    String amt = "";
    String encryptedSecureKey = "";
    RadioButton ischallan, isvehicle, isdl;
    String regionId = "";
    String regionCode = "";
    String regionName = "";
    LinearLayout challanLayout, vehicleLayout, dlLayout, engineLayout, chassisLayout, mobileLayout, amountLayout, pinLayout;
    String pin = "";
    /**
     * Type code sent as ischatype: "1" challan, "2" vehicle, "3" driving licence; it starts at "1"
     * to match the challan layout shown on first display.
     */
    String challan_Type = "1";
    String engineno;

    /**
     * Unlike the fields above, dl and engineno have no initial value and stay null until the first
     * click of the pay button.
     */
    String dl;
    String userId;
    String cidValue;
    String authToken;
    String deviceId;



    Button proceedToPay;
    SwipeRefreshLayout refreshLayout;

    HelperClass helperClass;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must provide every id looked up below; findViewById returns null for a
        // missing id and the later setVisibility or getText call would throw.
        View view = inflater.inflate(R.layout.fragment_traffic_charge_bill, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        ischallan = view.findViewById(R.id.ischallan);
        isvehicle = view.findViewById(R.id.isvehicle);
        isdl = view.findViewById(R.id.isdl);
        challan_no = view.findViewById(R.id.challan_no);
        mobile_no = view.findViewById(R.id.mobile_no);
        Amt = view.findViewById(R.id.amt);
        pin_no = view.findViewById(R.id.pin_no);
        chasis_no = view.findViewById(R.id.chasis_no);
        engine_no = view.findViewById(R.id.engine_no);
        vehicle_no = view.findViewById(R.id.vehicle_no);
        DL_no = view.findViewById(R.id.DL_no);

        proceedToPay = view.findViewById(R.id.signUpBtn);

        refreshLayout = view.findViewById(R.id.refresh);

        challanLayout = view.findViewById(R.id.challan_layout);
        vehicleLayout = view.findViewById(R.id.Vehicle_layout);
        dlLayout = view.findViewById(R.id.dl_layout);
        engineLayout = view.findViewById(R.id.engine_layout);
        chassisLayout = view.findViewById(R.id.chassis_layout);
        mobileLayout = view.findViewById(R.id.mobile_layout);
        amountLayout = view.findViewById(R.id.amount_layout);
        pinLayout = view.findViewById(R.id.pin_layout);

        // Initial state mirrors the challan mode so the visible layouts agree with the default
        // challan_Type before any radio button fires.
        chassisLayout.setVisibility(View.GONE);
        engineLayout.setVisibility(View.GONE);
        vehicleLayout.setVisibility(View.GONE);
        dlLayout.setVisibility(View.GONE);
        challanLayout.setVisibility(View.VISIBLE);

        helperClass = new HelperClass(requireContext());

        // Only warns; views and listeners are still set up, and connectivity is checked again on
        // each click of the pay button.
        if (!helperClass.isConnectingToInternet()) {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();

        }

        // Each listener acts only when b is true, because checking one radio button also fires the
        // listener of the one being unchecked with false.
        ischallan.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                challan_Type = "1";

                chassisLayout.setVisibility(View.GONE);
                engineLayout.setVisibility(View.GONE);
                vehicleLayout.setVisibility(View.GONE);
                dlLayout.setVisibility(View.GONE);
                challanLayout.setVisibility(View.VISIBLE);
            }
        });

        // Vehicle mode is the only mode that shows the engine and chassis layouts alongside the
        // vehicle number.
        isvehicle.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                challan_Type = "2";
                chassisLayout.setVisibility(View.VISIBLE);
                engineLayout.setVisibility(View.VISIBLE);

                challanLayout.setVisibility(View.GONE);
                dlLayout.setVisibility(View.GONE);
                vehicleLayout.setVisibility(View.VISIBLE);
            }
        });

        isdl.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                challan_Type = "3";
                chassisLayout.setVisibility(View.GONE);
                engineLayout.setVisibility(View.GONE);
                vehicleLayout.setVisibility(View.GONE);
                challanLayout.setVisibility(View.GONE);
                dlLayout.setVisibility(View.VISIBLE);
            }
        });



        proceedToPay.setOnClickListener(v -> {
            // Every input is read regardless of mode, so values typed in a hidden layout under an
            // earlier mode are still sent.
            challanNo = challan_no.getText().toString();
            chasisNo = chasis_no.getText().toString();
            vehicleno = vehicle_no.getText().toString();
            engineno = engine_no.getText().toString();
            amt = Amt.getText().toString();
            pin = pin_no.getText().toString();
            dl = DL_no.getText().toString();
            mobile = mobile_no.getText().toString();


            if (helperClass.isConnectingToInternet()) {
                // Only mobile, pin and amount are required; the challan, vehicle, engine, chassis
                // and DL fields are never checked, so for example type "2" with an empty vehicle
                // number still reaches the dialog.
                if (!mobile.isEmpty() && !pin.isEmpty() && !amt.isEmpty()) {
                    if (!mobile.isEmpty() && !pin.isEmpty() && !amt.isEmpty()) {
                        // Non-cancelable, so the dialog closes only through Yes or No; No passes a
                        // null listener and just dismisses it.
                        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()).setMessage("Are you sure you want to" +
                                "\nSent Request " +
                                "\nAmount " + amt + "?").setCancelable(false).setPositiveButton("Yes", (dialogInterface, i) -> {
                            try {
                                // An empty stored session key shows the session dialog instead of
                                // sending, since the key is part of both the body and the
                                // securekey header.
                                if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                                    HelperClass.sessionDialogBox(requireActivity());
                                } else {
                                    // Passes the fields captured at click time, not the live
                                    // EditText contents, so edits made while the dialog is open
                                    // are ignored.
                                    doElectricityRecharge(challan_Type,pin, challanNo, dl, vehicleno, engineno, mobile,chasisNo, amt);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ).setNegativeButton("No", null);
                        alert.show();
                    } else {
                        StringBuffer request = new StringBuffer();
                        if (mobile.isEmpty()) {
                            request.append("Please Enter Mobile Number\n");
                        }
                        if (amt.isEmpty()) {
                            request.append("Please Enter Amount\n");
                        }
                        if (pin.isEmpty()) {
                            request.append("Please Enter Pin\n");
                        }
                        Toast.makeText(getActivity(), request, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Enter all  fields", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }

        });


        return view;
    }

    /**
     * Builds the request in three parts: a flat paras object with every input, a data property
     * from RSA.datEncrypt over a small JSON of amount and session key, and a securekey header. It
     * then posts asynchronously and returns at once, with the outcome handled only in the
     * callback.
     */
    public void doElectricityRecharge(String challan_Type, String pin_No,
                                      String challan_no,
                                      String DL_no,
                                      String vehicle_no,
                                      String engine_no,
                                      String mobile_no,
                                      String Chasis_no,
                                      String Amt) {
        // The bar is hidden again in the callback on both its error and result paths.
        progressBar.setVisibility(View.VISIBLE);
        try {
            encryptedData = (RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);
        encryptedData.replace("\n", "");

        // Locale.US keeps the digits Western regardless of the device locale; the pattern gives
        // day, month and four-digit year separated by slashes.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String formattedDate = df.format(c);

        JsonObject paramsobj = new JsonObject();
        paramsobj.addProperty("pinNo", pin_No);
        paramsobj.addProperty("EntryDate", formattedDate);
        paramsobj.addProperty("ischatype", challan_Type);
        paramsobj.addProperty("ChallanNo", challan_no);
        paramsobj.addProperty("DLNumber", DL_no);
        paramsobj.addProperty("VehicleNo", vehicle_no);
        paramsobj.addProperty("EngineNo", engine_no);
        paramsobj.addProperty("ChassisNo", Chasis_no);
        paramsobj.addProperty("ContactNumber", mobile_no);
        // The same amount string is sent under both BillAmount and Amount.
        paramsobj.addProperty("BillAmount", Amt);
        paramsobj.addProperty("Amount", Amt);
        paramsobj.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        JsonObject enc = new JsonObject();

        enc.addProperty("BillAmount", Amt);
        enc.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        // If encryption throws here, the data property is simply absent and the request is still
        // sent without it.
        try {
            String dataval = (RSA.datEncrypt(enc.toString())).replace("\n", "");
            paramsobj.addProperty("data", dataval);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The server body is paramsobj wrapped one level deeper under the key paras.
        JsonObject parasobj = new JsonObject();
        parasobj.add("paras", paramsobj);

        ServerResponceData dataclass = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(String.valueOf(paramsobj));
        dataclass.setParas(paras);

        // Request signature: encrypted amount followed by the session key
        String secureKey = RSA.datEncrypt(Amt + SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        // The amount and key are joined with no separator, so an amount of "250" gives plaintext
        // starting with "250" followed directly by the key characters; newlines are removed from
        // the result so it fits in a single header line.
        secureKey = secureKey.replace("\n", "");

        try {
            // setTimeout takes milliseconds, so 100000 allows the call up to 100 seconds before
            // the callback gets an exception.
            Ion.with(getActivity())
                    .load(HelperClass.API_BASE_URL + "/Service/apiservice.asmx/dotrafficchallan")
                    .setTimeout(100000).setHeader("securekey", secureKey)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(parasobj)
                    .asJsonObject()
                    .withResponse().setCallback(new FutureCallback<Response<JsonObject>>() {
                        @Override
                        public void onCompleted(Exception e, Response<JsonObject> result) {
                            // Returns early once the fragment is detached, because requireActivity
                            // and the toasts below need an attached context.
                            if (getContext() == null) {
                                return;
                            }
                            if (e != null) {
                                progressBar.setVisibility(View.GONE);
                                e.printStackTrace();
                                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            } else {
                                progressBar.setVisibility(View.GONE);
                                try {
                                    if (result != null) {
                                        // Parses the JSON result into ServerResponceData and reads
                                        // its nested response object; if that object is null, the
                                        // getRes call throws and the catch below shows the generic
                                        // error.
                                        ResponceJsonData responceJsonData = new Gson().fromJson(result.getResult(), ServerResponceData.class).getResponceJsonData();
                                        // Success is a string comparison against "true", so any
                                        // other value, including a differently cased one, is
                                        // treated as failure.
                                        if (responceJsonData.getRes().equals("true")) {
                                            // Inputs are cleared only on success so the user can
                                            // correct and resend after a failure.
                                            clearData();
                                            if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                                                HelperClass.sessionDialogBox(requireActivity());
                                            } else {
                                                HelperClass.loadUserAccountDetail(getActivity());
                                            }
                                        }
                                        // The server message is shown for both success and failure
                                        // results.
                                        Toast.makeText(getContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets all eight inputs in both modes, leaving the selected radio button and challan_Type
     * unchanged.
     */
    public void clearData()
    {
        challan_no.setText("");
        chasis_no.setText("");
        mobile_no.setText("");
        vehicle_no.setText("");
        pin_no.setText("");
        engine_no.setText("");
        Amt.setText("");
        DL_no.setText("");

    }
}
