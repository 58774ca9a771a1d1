/*
 * Collects an electricity bill payment and passes it on to RayPaymentActivity. When the fragment
 * is created and a connection is available, loadMobileOperator fills the spinner with a region
 * list from the server, and choosing an item stores its id, code and name in fields. The pay
 * button checks four inputs, then serviceChargePayment fetches a service charge and asks for
 * confirmation. Confirming calls doElectricityRecharge, which posts the bill amount and, if the
 * server answers "true", starts the payment screen with the form values and the total. Each
 * request RSA-encrypts a JSON body holding the session key and sends the encrypted session key as
 * a header, reusing the same encrypted-string fields.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.fragment;

import adhoc.app.ctnrbuzzv2.Activity.endUser.RayPaymentActivity;
import adhoc.app.ctnrbuzzv2.Adapter.ElectricitySpinnerAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.Electricity;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponses;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class ElectricityRechargeFragment extends Fragment {

    /**
     * Region list from the latest successful loadMobileOperator response; it is null until then,
     * and the spinner listener indexes into it.
     */
    List<ResponceJsonData> responceJsonData;
    Spinner selectCircleItem;
    EditText serviceNumber, contactNumber, email, name, amount;
    /**
     * Both encrypted strings start as "" so the newline-stripping replace calls still get a
     * non-null string when an encryption attempt throws.
     */
    String deviceId, authToken, encryptedSecureKey = "", cidValue, userId;
    int circlePos;
    Button proceedToPay;
    SwipeRefreshLayout refreshLayout;
    ProgressBar progressBar;
    /**
     * The region values stay "" until a spinner item is selected, and they are passed unchanged to
     * doElectricityRecharge.
     */
    String regionId = "";
    String regionCode = "";
    String regionName = "";
    ProgressDialog pDialog;
    HelperClass helperClass;
    /**
     * The form values are copied here on each click because the service-charge callback runs later
     * and builds its dialog from them; serviceCharge is filled from that response.
     */
    String encryptedData = "", serviceNo, contactNum, contactNam, amt, pin = "", serviceCharge = "";
    ArrayList<Electricity> electricities = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_electricity_recharge, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(GONE);

        serviceNumber = view.findViewById(R.id.electricityServiceNumber);
        contactNumber = view.findViewById(R.id.electricityRechargerContactNumber);
        email = view.findViewById(R.id.electricityRechargerEmail);
        name = view.findViewById(R.id.electricityRechargerName);
        amount = view.findViewById(R.id.electricityRechargeAmount);
        proceedToPay = view.findViewById(R.id.signUpBtn);
        selectCircleItem = view.findViewById(R.id.select_circle);
        refreshLayout = view.findViewById(R.id.refresh);

        helperClass = new HelperClass(requireContext());

        // The regions load here just once, and only when connected; otherwise the spinner has no
        // adapter until a pull-to-refresh succeeds.
        if (helperClass.isConnectingToInternet()) {
            loadMobileOperator();
        }

        proceedToPay.setOnClickListener((View clickedView) -> {

            serviceNo = serviceNumber.getText().toString();
            contactNum = contactNumber.getText().toString();
            contactNam = name.getText().toString();
            amt = amount.getText().toString();

            if (helperClass.isConnectingToInternet()) {

                // Email is not a required field; an empty email is passed on unchanged.
                if (serviceNo.isEmpty() || contactNam.isEmpty() || contactNum.isEmpty() || amt.isEmpty()) {
                    // Each missing field adds its own line, so empty name and amount give "Please
                    // Enter Contact Name\nPlease Enter Amount\n" in a single toast.
                    StringBuffer stringBuffer = new StringBuffer();

                    if (serviceNo.isEmpty()) {
                        stringBuffer.append("Please Enter Service Number\n");
                    }
                    if (contactNam.isEmpty()) {
                        stringBuffer.append("Please Enter Contact Name\n");
                    }
                    if (contactNum.isEmpty()) {
                        stringBuffer.append("Please Enter Contact Number\n");
                    }
                    if (amt.isEmpty()) {
                        stringBuffer.append("Please Enter Amount\n");
                    }
                    Toast.makeText(getActivity(), stringBuffer, Toast.LENGTH_SHORT).show();

                } else {
                    serviceChargePayment();
                }
            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

        selectCircleItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes responceJsonData directly, which matches the spinner
                // because the adapter is built from that same list.
                circlePos = position;
                regionId = responceJsonData.get(circlePos).getRid();
                regionCode = responceJsonData.get(circlePos).getrCode();
                regionName = responceJsonData.get(circlePos).getrName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        refreshLayout.setOnRefreshListener(() -> {
            // The form is reset, including the spinner back to position 0, before the region list
            // is requested again.
            clearData();

            if (helperClass.isConnectingToInternet()) {
                try {
                    loadMobileOperator();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }

            // The refresh indicator stops at once rather than when the response arrives; the
            // progress bar shown by loadMobileOperator covers the wait.
            refreshLayout.setRefreshing(false);
        });

        return view;
    }

    /**
     * Builds {"sessionkey", "CompanyId":"0"}, encrypts it, wraps it as {"paras":{"data":…}} and
     * posts it with Ion, sending the encrypted session key in the securekey header.
     */
    private void serviceChargePayment() {
        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
        jsonObject1.addProperty("CompanyId", "0");

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject1));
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

        JsonObject jsonObject3 = new JsonObject();
        jsonObject3.add("paras", paras);

        // Line breaks are removed from the encrypted key before it becomes a header value, since a
        // header must be a single line.
        String buss = encryptedSecureKey.replace("\n", "");

        Ion.with(requireContext())
                .load(HelperClass.API_BASE_URL + "/Service/apiservice.asmx/GetPayUMoneyServiceCharge")
                .setHeader("securekey", buss)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(jsonObject3)
                .asJsonObject()
                .withResponse()
                .setCallback((e, result) -> {
                    // Returns early when the fragment is no longer attached, because the toasts
                    // and dialog below need a context.
                    if (getContext() == null) return;
                    // A transport error is logged and a message is shown.
                    if (e != null) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("Responce", "response" + result.toString());
                        try {
                            Gson gson = new Gson();
                            // The response field holds a second JSON document as a string; the
                            // charge is read from DS.LST[0].PAYUSC, and any missing level throws
                            // into the catch below.
                            ServerResponses resp = gson.fromJson(result.getResult(), ServerResponses.class);
                            String streJsonArray = resp.getResponseJsonData();
                            JSONObject mJSONObject = new JSONObject(streJsonArray);
                            JSONObject responseJsonData = mJSONObject.getJSONObject("DS");
                            JSONArray jsonArray = responseJsonData.getJSONArray("LST");
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // optString gives "" when PAYUSC is absent; the later Float.parseFloat
                            // then throws, and that exception is caught around the dialog's Yes
                            // handler.
                            serviceCharge = jsonObject.optString("PAYUSC");

                            // Connectivity is checked again because the user may have gone offline
                            // while the charge was being fetched.
                            if (helperClass.isConnectingToInternet()) {
                                new AlertDialog.Builder(getActivity())
                                        .setMessage("Are you sure you want to\nPay Bill \nAmount " + amt + " serviceCharge" + " ₹" + serviceCharge + "\nService No " + serviceNo + "?")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", (dialog1, which) -> {
                                            try {
                                                // Email is read when Yes is pressed, not when the
                                                // pay button was clicked, so edits made in between
                                                // are included.
                                                doElectricityRecharge(serviceNo, contactNam, contactNum, regionName, amt, email.getText().toString(), regionCode, regionId);
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                        })
                                        .setNegativeButton("No", null)
                                        .show();

                            } else {
                                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Log.e("TAG", ex.getMessage());
                            Toast.makeText(requireContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

    }

    /**
     * Adds the service charge to the bill amount, shows the progress bar and posts the encrypted
     * amount through Retrofit. A "true" result opens RayPaymentActivity with every form value; any
     * other result shows the server message.
     */
    public void doElectricityRecharge(String serviceNumber, String contactName, String contactNumber, String location,
                                      String billAmount, String contactEmail, String regionCode, String regionId) {
        // With serviceCharge "10" and billAmount "500" this gives 510.0. Non-numeric text throws
        // here, before the progress bar is shown.
        float totalPay = Float.parseFloat(serviceCharge) + Float.parseFloat(billAmount);
        Date c = Calendar.getInstance().getTime();
        // Formats the current day as dd/MM/yyyy; Locale.US keeps the digits ASCII. The value goes
        // to the payment screen as EntryDate.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String currentDate = df.format(c);
        Log.e("entryDate", "entryDate " + currentDate);

        progressBar.setVisibility(VISIBLE);

        JsonObject jsonObject1 = new JsonObject();
        // The request carries the bill amount alone; the service charge appears only in the
        // totalChargePay extra.
        jsonObject1.addProperty("amount", billAmount);
        jsonObject1.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Here the encrypted body has its line breaks removed, and the key used for the header is
        // stripped on its own below.
        String buss = encryptedData.replace("\n", "");

        ServerResponceData serverResponceData = new ServerResponceData();
        Paras getParas = new Paras();
        getParas.setData(buss);
        serverResponceData.setParas(getParas);

        String secureKey = encryptedSecureKey.replace("\n", "");

        ApiInterface apiService = ApiService.getRetrofit().create(ApiInterface.class);
        // Body, securekey header and content type are passed as separate arguments; enqueue runs
        // the call asynchronously and delivers the callbacks below.
        Call<ServerResponceData> call = apiService.doAddMoney(serverResponceData, secureKey, "application/json");
        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                if (getContext() == null) return;
                progressBar.setVisibility(GONE);

                try {
                    // A null body, which Retrofit gives for a non-success HTTP status, throws here
                    // and ends in the generic toast.
                    ResponceJsonData responceJsonData = response.body().getResponceJsonData();
                    String res = responceJsonData.getRes();
                    // The server reports success as the string "true"; any other value shows the
                    // server's message.
                    if (res.equals("true")) {
                        Intent in = new Intent(getActivity(), RayPaymentActivity.class);
                        // CLEAR_TOP reuses an existing RayPaymentActivity instance in the task and
                        // closes the activities above it.
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        in.putExtra("contactName", contactName);
                        in.putExtra("contactEmail", contactEmail);
                        in.putExtra("contactNumber", contactNumber);
                        in.putExtra("rechargeAmount", billAmount);
                        in.putExtra("EntryDate", currentDate);
                        in.putExtra("ServiceNumber", serviceNumber);
                        in.putExtra("Location", location);
                        in.putExtra("RegionCode", regionCode);
                        in.putExtra("RegionId", regionId);
                        // Sent as float text such as "510.0", while rechargeAmount is the raw
                        // input such as "500".
                        in.putExtra("totalChargePay", String.valueOf(totalPay));
                        // The amount id returned by the server goes to the payment screen with the
                        // order.
                        in.putExtra("aid", responceJsonData.getAmountId());
                        in.putExtra("isFromOrder", true);
                        in.putExtra("service", "Ebbill");
                        startActivity(in);

                    } else {
                        Toast.makeText(getActivity(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // The same detachment guard as onResponse; without it the progress bar and toast
                // would be touched after the fragment has gone.
                if (getContext() == null) return;
                progressBar.setVisibility(GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // A static flag of "1" clears the form when the fragment resumes; resetting it to "0"
        // means one clear for each time the flag is set.
        if (HelperClass.eraseData.equals("1")) {
            clearData();
            HelperClass.eraseData = "0";
        }
    }

    /**
     * Empties the five text inputs and returns the spinner to its first region; both
     * pull-to-refresh and onResume call it.
     */
    public void clearData() {
        serviceNumber.setText("");
        contactNumber.setText("");
        amount.setText("");
        name.setText("");
        email.setText("");
        // Selecting position 0 can fire onItemSelected, which reloads the region fields from
        // responceJsonData.
        selectCircleItem.setSelection(0);
    }

    /**
     * Fetches the region list and installs it in the spinner. The request carries only the
     * encrypted session key, wrapped in Paras inside RechargeData.
     */
    public void loadMobileOperator() {

        progressBar.setVisibility(VISIBLE);

        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject1));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String buss = encryptedData.replace("\n", "");

        RechargeData rechargeData = new RechargeData();
        Paras getParas = new Paras();
        getParas.setData(buss);

        rechargeData.setParas(getParas);

        // Line breaks are removed from the key before it is sent as the securekey header, as in
        // the other two requests.
        String secureKey = encryptedSecureKey.replace("\n", "");

        ApiInterface apiService = ApiService.getRetrofit().create(ApiInterface.class);
        Call<RechargeData> call = apiService.getRegionCode(rechargeData, secureKey, "application/json");

        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                if (getContext() == null) return;
                progressBar.setVisibility(GONE);
                try {
                    RechargeData rechargeData = response.body();
                    // Each successful load replaces the list, and a new adapter is built from it,
                    // so spinner positions and list indexes stay in step.
                    responceJsonData = rechargeData.getResponceJsonDataList();

                    ElectricitySpinnerAdapter spinnerAdapter = new ElectricitySpinnerAdapter(getActivity(), R.layout.electricity_circle_spinner, R.id.electricity_text, responceJsonData);
                    selectCircleItem.setAdapter(spinnerAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null body or list ends here with the generic toast, and the spinner keeps
                    // its previous adapter.
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // The same detachment guard as in onResponse; the spinner keeps its previous
                // adapter after a failed load.
                if (getContext() == null) return;
                progressBar.setVisibility(GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
