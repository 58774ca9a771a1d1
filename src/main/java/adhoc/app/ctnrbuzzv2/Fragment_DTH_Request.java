/*
 * Builds and sends a DTH service request. The user picks one of six fixed service types and a
 * provider from a server-supplied list, enters a service number, description and PIN, ticks
 * packages and channels, then sets an amount in a confirmation dialog before sending. On creation,
 * if a session key is stored, three asynchronous calls fill the provider spinner and the package
 * and channel lists. Each outgoing call RSA-encrypts a JSON body and, separately, the session key,
 * strips newlines from both, and wraps the body in a Paras-style model. Proceed turns the static
 * checked-item lists of the two list adapters into JSON fields and opens the dialog; its confirm
 * button calls doServiceRequest, which reads those fields and both spinner selections, and a
 * successful reply clears the inputs and resets both spinners.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.AddOnRequest2Adapter;
import adhoc.app.ctnrbuzzv2.Adapter.AddOnRequestAdapter;
import adhoc.app.ctnrbuzzv2.Adapter.DTHServiceAdapter;
import adhoc.app.ctnrbuzzv2.Adapter.Fragment_DTH_Main_Spinner_Adapter;
import adhoc.app.ctnrbuzzv2.Adapter.ServiceTypeListAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.DTHServiceData;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ParasServices;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServiceResponceData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServiceResponseJsonDatas;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_DTH_Request extends Fragment implements AdapterView.OnItemSelectedListener {
    Handler mHandler = new Handler();
    Fragment_DTH_Main_Spinner_Adapter customAdapter;
    EditText CIDNumber, description, requestPin, commissionAmt;
    Button proceed, confirm;
    List<String> parameterList;
    List<ResponceJsonData> responceJsonData;
    List<ServiceResponseJsonDatas> responceJsonDatas;
    TextView text, spinnerId, browseRechargePlans, totalAmount;
    Spinner servicesprovider, servicesType;
    Dialog dialog;
    RecyclerView serviceTypeList,serviceTypeList2;
    /**
     * networkPos indexes parameterList (service types) and networkPos2 indexes responceJsonDatas
     * (providers); each is set only by its spinner's listener.
     */
    int networkPos, networkPos2;
    ProgressDialog progressDialog;
    /**
     * Base charge used in three places: the dialog's starting total, the BillAmount and Total
     * fields of the request, and, written as the literal 5.00, the amount added to the commission.
     */
    double defaultValue = 5.00;
    LinearLayout servicesList;
    public ProgressBar progressBar;
    HelperClass helperClass;
    String userId, deviceId, cidNumber, descriptions;
    String encryptedSecuedKey = "", encryptedDebviceId = "";
    String selectedOperator = "",pin = "";
    ProgressDialog pDialog;
    private Boolean isVisible = false;
    private boolean isViewShown = false;
    /**
     * Shared by all four request builders. Each method assigns these just before reading them, so
     * one call's value is replaced by the next; if RSA.datEncrypt throws, the value left by the
     * previous call is what gets sent.
     */
    private String encryptedData = "";
    private String encryptedSecureKey = "";
    /**
     * One-based position of the chosen service type as text, "1" to "6"; "3" and "4" are Addon and
     * Addon Remove and are sent as ServiceTypeId.
     */
    private String selectedOperatorId = "";
    private String selectedOperators = "";
    /**
     * Provider oid and name from the server list; the id stays "" until the provider spinner
     * reports a selection and is sent as ServiceProviderId.
     */
    private String selectedOperatorId2 = "";
    private String selectedOperators2 = "";
    Long randomNum;
    /**
     * currentDate is formatted once, when the fragment instance is built, as dd/MM/yyyy (for
     * example 05/03/2024), and every request from this instance sends that same EntryDate.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    String currentDate = sdf.format(new Date());
    String oid,operator,authToken,operatorId,jsonStr;
    JSONObject object,object2;
    /**
     * paramsList holds "LST" as an array of {"PID": …} objects for ticked packages, and
     * paramsList2 holds "LST" as an array of {"CID": …} objects for ticked channels; both are sent
     * as JSON text.
     */
    JSONObject paramsList = new JSONObject();
    JSONArray jsonArray = new JSONArray();
    JSONObject paramsList2 = new JSONObject();
    JSONArray jsonArray2 = new JSONArray();

    public void refresh() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dth_request, container, false);

        // The order of these six entries defines the ServiceTypeId sent, because the selection
        // listener sends position + 1; "Addon" at index 2 becomes "3".
        parameterList = new ArrayList<>();
        parameterList.add("Package");
        parameterList.add("Customer id request");
        parameterList.add("Addon");
        parameterList.add("Addon Remove");
        parameterList.add("VC to VC Change");
        parameterList.add("Reversal Request");

        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        servicesprovider = view.findViewById(R.id.selectprovider);
        servicesType = view.findViewById(R.id.selectServicesType);
        CIDNumber = view.findViewById(R.id.CID_number);
        description = view.findViewById(R.id.description_edit);
        requestPin = view.findViewById(R.id.request_pin);
        spinnerId = view.findViewById(R.id.spinnerId);
        serviceTypeList = view.findViewById(R.id.addOnList);
        serviceTypeList2 = view.findViewById(R.id.addOnList2);
        servicesList = view.findViewById(R.id.layout_list);
        proceed = view.findViewById(R.id.signUpBtn);
        helperClass = new HelperClass(getActivity());

        ServiceTypeListAdapter customAdapter = new ServiceTypeListAdapter(getActivity(),
                R.layout.fragment_landline_main_spinner, R.id.textData, parameterList);
        servicesType.setAdapter(customAdapter);

        // Lists load only when online and a session key is stored; with an empty key the session
        // dialog is shown instead, and the provider spinner gets no adapter, so the provider id
        // stays "".
        if (helperClass.isConnectingToInternet()) {
            try {
                if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                    helperClass.sessionDialogBox(requireActivity());
                } else {
                    loadserviceProvider();
                    loadservicePackage();
                    loadserviceChannel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

        /*--select service type; Addon and Addon Remove show the package/channel lists--*/
        servicesType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                // Position 0 to 5 maps to id "1" to "6"; e.g. position 3 ("Addon Remove") gives
                // "4".
                networkPos = position;
                selectedOperatorId = String.valueOf(networkPos + 1);
                selectedOperators = parameterList.get(networkPos);

                // Only Addon and Addon Remove show the package and channel lists. Proceed still
                // reads the checked lists for every type, so ticks made earlier go into the
                // request even when the lists are hidden.
                if (selectedOperatorId.equals("3") || selectedOperatorId.equals("4")) {
                    servicesList.setVisibility(View.VISIBLE);
                } else {
                    servicesList.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        /*--select spinner operator--*/
        servicesprovider.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
                networkPos2 = position;
                // responceJsonDatas is assigned in the same callback that installs this spinner's
                // adapter, so the position indexes the list the spinner is showing.
                selectedOperatorId2 = responceJsonDatas.get(networkPos2).getOid();
                selectedOperators2 = responceJsonDatas.get(networkPos2).getOpr();


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        /*--select spinner operator--*/

//----------------------------------- Proceed button: collect inputs and open the confirmation dialog ------------------------------------

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing LST and starting fresh arrays makes each click reflect only the current
                // ticks; reusing the old arrays would append the same selections again on every
                // click.
                paramsList.remove("LST");
                paramsList2.remove("LST");
                // rebuild the selection lists on every click
                jsonArray = new JSONArray();
                jsonArray2 = new JSONArray();

                cidNumber = CIDNumber.getText().toString();
                descriptions = description.getText().toString();
                pin = requestPin.getText().toString();

                // checked_items is a static list owned by AddOnRequestAdapter; each entry becomes
                // one {"PID": entry} object, so two ticked packages give LST =
                // [{"PID":a},{"PID":b}], and no ticks give an empty LST array.
                for (int i = 0; i < AddOnRequestAdapter.checked_items.size(); i++) {
                    object = new JSONObject();
                    try {
                        object.put("PID", AddOnRequestAdapter.checked_items.get(i));
                        Log.e("TAG", object.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray.put(object);
                }
                try {
                    paramsList.put("LST", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Same as above for channels: the static checked_items2 of AddOnRequest2Adapter
                // becomes an array of {"CID": entry} objects under LST.
                for (int i = 0; i < AddOnRequest2Adapter.checked_items2.size(); i++) {
                    object2 = new JSONObject();
                    try {
                        object2.put("CID", AddOnRequest2Adapter.checked_items2.get(i));
                        Log.e("TAG", object2.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArray2.put(object2);
                }
                try {
                    paramsList2.put("LST", jsonArray2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("TAG", String.valueOf(paramsList2));

                if (helperClass.isConnectingToInternet()) {

                    // All three inputs must be non-empty before the dialog opens; otherwise the
                    // toast lists each missing field on its own line, e.g. "Please Enter
                    // Description\nPlease Enter Pin\n".
                    if (!cidNumber.isEmpty() && !descriptions.isEmpty() && !pin.isEmpty()) {
                        // A new dialog is created on every valid click, and the dialog field
                        // points to the latest one, which the request callbacks dismiss.
                        dialog = new Dialog(getActivity());
                        dialog.setCancelable(false);
                        View customView = getActivity().getLayoutInflater().inflate(R.layout.customview, null);
                        dialog.setContentView(customView);
                        commissionAmt = customView.findViewById(R.id.editTextTextPersonName);
                        confirm = customView.findViewById(R.id.button);
                        totalAmount = customView.findViewById(R.id.textView18);
                        // The total starts at defaultValue (shown as 5.0) until the commission
                        // field is edited.
                        totalAmount.setText(String.valueOf(defaultValue));

                        //Confirm sends the request
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // These checks use the values captured when proceed was clicked,
                                // not the current text; the dialog is not cancelable, so those
                                // values stay as they were while it is open.
                                if (helperClass.isConnectingToInternet()) {

                                    if (!cidNumber.isEmpty() && !descriptions.isEmpty() && !pin.isEmpty()) {

                                        if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                                            helperClass.sessionDialogBox(requireActivity());
                                        } else {
                                            // Disabling the button before sending prevents a
                                            // second submit from the same dialog; the button is
                                            // not re-enabled, so a retry goes through proceed and
                                            // a new dialog.
                                            confirm.setEnabled(false);
                                            doServiceRequest();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "Please Enter the fields", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        //Update total when the commission amount changes
                        commissionAmt.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                // Total = commission + 5.00. For example "12.5" shows 17.5, empty
                                // text shows 5.0, and non-numeric text such as "." parses as 0 and
                                // also shows 5.0.
                                double finalAmount;

                                double edit;
                                try {
                                    edit = commissionAmt.getText().toString().isEmpty() ? 0 : Double.parseDouble(commissionAmt.getText().toString());
                                } catch (NumberFormatException e) {
                                    edit = 0;
                                }
                                if (commissionAmt.getText().toString().isEmpty()) {
                                    totalAmount.setText(String.valueOf(defaultValue));
                                } else {
                                    if (commissionAmt.getText().toString().length() != 0) {
                                        finalAmount = edit + 5.00;
                                        totalAmount.setText(String.valueOf(finalAmount));
                                    } else {
                                        totalAmount.setText(String.valueOf(defaultValue));
                                    }
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        });
                        dialog.show();
                    } else {

                        // Built only when at least one field is empty, so the toast always has at
                        // least one line.
                        StringBuffer sb = new StringBuffer();
                        if (cidNumber.isEmpty()) {
                            sb.append("Please Enter Service Number\n");
                        }
                        if (descriptions.isEmpty()) {
                            sb.append("Please Enter Description\n");
                        }
                        if (pin.isEmpty()) {
                            sb.append("Please Enter Pin\n");
                        }
                        Toast.makeText(getActivity(), sb, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
        //----------------------------------------------------------------------------------------------------------------------------------

        return view;
    }


    /**
     * Precondition: the proceed dialog must have been built, because commissionAmt and totalAmount
     * are read from it. ServiceAmount is the raw commission text and ReceiveAmount is the
     * displayed total, so a commission of "12.5" sends "12.5" and "17.5", while BillAmount and
     * Total are always defaultValue.
     */
    public void doServiceRequest() {

        progressBar.setVisibility(View.VISIBLE);

        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        paramsObject.addProperty("BillAmount", defaultValue);
        paramsObject.addProperty("Total", defaultValue);
        paramsObject.addProperty("ServiceTypeId", selectedOperatorId);
        paramsObject.addProperty("ServiceProviderId", selectedOperatorId2);
        paramsObject.addProperty("ServicePercentage", "0");
        paramsObject.addProperty("ServiceCharge", "0.00");
        paramsObject.addProperty("ServiceAmount", commissionAmt.getText().toString());
        paramsObject.addProperty("ReceiveAmount", totalAmount.getText().toString());
        paramsObject.addProperty("pinNo", pin);
        try {
            // Only the amounts, ids, PIN and session key are inside the encrypted data. The
            // service number, description, package and channel lists, and date are set as plain
            // fields on ParasServices below.
            encryptedData = RSA.datEncrypt(String.valueOf(paramsObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Encrypt Secure Key
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Newlines are removed from the encrypted text before it is placed in the request body;
        // the same is done to the encrypted key.
        String encryptedJsonData = encryptedData.replace("\n", "");
        //Set Request Param Module
        ServiceResponceData dthModule = new ServiceResponceData();
        ParasServices dthServiceData = new ParasServices();
        dthServiceData.setData(encryptedJsonData);
        dthServiceData.setDescription(description.getText().toString());
        dthServiceData.setdTHId("0");
        dthServiceData.setServiceNumber(CIDNumber.getText().toString());
        // String.valueOf on a JSONObject gives its JSON text, e.g. {"LST":[{"CID":x}]}; after a
        // successful send the LST keys are removed, so an unchanged object would serialize as {}.
        dthServiceData.setdETChannel(String.valueOf(paramsList2));
        dthServiceData.setdETPackage(String.valueOf(paramsList));
        dthServiceData.setEntryDate(currentDate);
        dthServiceData.setIsCustomer("0");
        dthModule.setParasServices(dthServiceData);

        String deviceEncrypt = encryptedSecureKey.replace("\n", "");
        //Send the request asynchronously
        Call<ServiceResponceData> call = ApiService.getRetrofit().create(ApiInterface.class).doDTHservice(dthModule, deviceEncrypt, "application/json");
        // Retrofit on Android delivers these callbacks on the main thread, so they can touch the
        // views and shared fields directly.
        call.enqueue(new Callback<ServiceResponceData>() {
            @Override
            public void onResponse(Call<ServiceResponceData> call, Response<ServiceResponceData> response) {
                progressBar.setVisibility(View.GONE);
                // A response with no body makes recharge null; the resulting exception is caught
                // below, which dismisses the dialog and shows the generic message.
                if (response != null) {
                    try {
                        ServiceResponceData recharge = response.body();
                        ResponceJsonData responce = recharge.getResponceJsonData();
                        // Res is compared as the text "true"; for any other value the inputs and
                        // selections are kept, and the dialog is still dismissed with the server's
                        // message.
                        if (responce.getRes().equals("true")) {
                            // Both spinners return to their first entries below; selecting an
                            // entry that is already shown fires no listener, so the ids match
                            // entry 0 here.
                            selectedOperatorId = "1";
                            selectedOperatorId2 = servicesprovider.getCount() > 0 ? responceJsonDatas.get(0).getOid() : "";
                            CIDNumber.getText().clear();
                            description.getText().clear();
                            requestPin.getText().clear();
                            servicesprovider.setSelection(0);
                            servicesType.setSelection(0);
                            // Only the LST keys are dropped here; the static checked lists in the
                            // two adapters are not cleared by this code.
                            paramsList.remove("LST");
                            paramsList2.remove("LST");
                        }
                        // The dialog closes after every parsed reply, successful or not.
                        dialog.dismiss();
                        Toast.makeText(getActivity(), responce.getMsg(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialog.dismiss();
                        Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ServiceResponceData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // On a transport failure nothing is reset, so the user can retry through proceed
                // with the same inputs.
                dialog.dismiss();
                Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    //---------------Service Provider ApI CAll-----------------
    public void loadserviceProvider() {

        // Requests the provider list with the same envelope as the other calls: the session key as
        // encrypted JSON in Paras.data, plus the separately encrypted key as a call argument.
        progressBar.setVisibility(View.GONE);
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        Log.e("AccessToken", "LOgOutAccessToken  ");
        //Encrypt Data
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(paramsObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Encrypt Secure Key
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String encryptedJsonData = encryptedData.replace("\n", "");
        Log.e("encryptedLoginData", "encryptedJsonData   " + encryptedJsonData);
        DTHServiceData dthModule = new DTHServiceData();
        Paras slabParas = new Paras();
        slabParas.setData(encryptedJsonData);
        dthModule.setParas(slabParas);

        String deviceEncrypt = encryptedSecureKey.replace("\n", "");
        Log.e("encryptedLoginData", "deviceEncrypt   " + deviceEncrypt);

        Call<DTHServiceData> call = ApiService.getRetrofit().create(ApiInterface.class).getLoadserviceProvider(dthModule, deviceEncrypt, "application/json");
        call.enqueue(new Callback<DTHServiceData>() {
            @Override
            public void onResponse(Call<DTHServiceData> call, Response<DTHServiceData> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        DTHServiceData metadata = response.body();
                        // Replacing responceJsonDatas together with the adapter keeps the provider
                        // spinner's listener and doServiceRequest's reset reading the same list
                        // the spinner shows.
                        responceJsonDatas = metadata.getResponseJsonDatasList();
                        DTHServiceAdapter customAdapter = new DTHServiceAdapter(getActivity(),
                                R.layout.fragment_landline_main_spinner, R.id.textData, responceJsonDatas);
                        servicesprovider.setAdapter(customAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<DTHServiceData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
//-----------  Service Provider ApI CAll-----------------

    //---------------Service Package ApI CAll-----------------
    public void loadservicePackage() {

        // Same request envelope as loadserviceProvider, wrapped in RechargeData; the reply fills
        // the package list, whose ticks AddOnRequestAdapter records in its static checked_items
        // for proceed to read.
        progressBar.setVisibility(View.GONE);
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        Log.e("AccessToken", "LOgOutAccessToken  ");
        //Encrypt Data
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(paramsObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Encrypt Secure Key
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String encryptedJsonData = encryptedData.replace("\n", "");
        Log.e("encryptedLoginData", "encryptedJsonData   " + encryptedJsonData);
        RechargeData dthModule = new RechargeData();
        Paras slabParas = new Paras();
        slabParas.setData(encryptedJsonData);
        dthModule.setParas(slabParas);

        String deviceEncrypt = encryptedSecureKey.replace("\n", "");
        Log.e("encryptedLoginData", "deviceEncrypt   " + deviceEncrypt);

        Call<RechargeData> call = ApiService.getRetrofit().create(ApiInterface.class).getLoadappservicePackage(dthModule, deviceEncrypt, "application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        RechargeData metadata = response.body();
                        // responceJsonData is also written by loadserviceChannel, so whichever
                        // reply arrives last is what the field holds; each adapter receives the
                        // list as it was in its own callback.
                        responceJsonData = metadata.getResponceJsonDataList();

                        AddOnRequestAdapter addOnRequestAdapter = new AddOnRequestAdapter(getActivity(), responceJsonData);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        serviceTypeList.setLayoutManager(layoutManager);
                        serviceTypeList.setItemAnimator(new DefaultItemAnimator());
                        serviceTypeList.setAdapter(addOnRequestAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
//-----------  Service Package ApI CAll-----------------

    //---------------Service Channel ApI CAll-----------------
    public void loadserviceChannel() {
        // Same envelope again; the reply fills the channel list, whose ticks AddOnRequest2Adapter
        // records in its static checked_items2, sent as the CID entries.
        progressBar.setVisibility(View.GONE);
        JsonObject paramsObject = new JsonObject();
        paramsObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        Log.e("AccessToken", "LOgOutAccessToken  ");
        //Encrypt Data
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(paramsObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Encrypt Secure Key
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String encryptedJsonData = encryptedData.replace("\n", "");
        Log.e("encryptedLoginData", "encryptedJsonData   " + encryptedJsonData);
        RechargeData dthModule = new RechargeData();
        Paras slabParas = new Paras();
        slabParas.setData(encryptedJsonData);
        dthModule.setParas(slabParas);

        String deviceEncrypt = encryptedSecureKey.replace("\n", "");
        Log.e("encryptedLoginData", "deviceEncrypt   " + deviceEncrypt);

        Call<RechargeData> call = ApiService.getRetrofit().create(ApiInterface.class).getLoadappserviceChannel(dthModule, deviceEncrypt, "application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        RechargeData metadata = response.body();
                        responceJsonData = metadata.getResponceJsonDataList();

                        AddOnRequest2Adapter addOnRequest2Adapter = new AddOnRequest2Adapter(getActivity(), responceJsonData);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        serviceTypeList2.setLayoutManager(layoutManager);
                        serviceTypeList2.setItemAnimator(new DefaultItemAnimator());
                        serviceTypeList2.setAdapter(addOnRequest2Adapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
//-----------  Service Channel ApI CAll-----------------

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
