/*
 * Runs a DTH recharge form: it loads the operator list from the server into a spinner, checks the
 * typed amount, number and PIN, asks for confirmation and then sends the recharge request. Both
 * server calls follow the same path. A JsonObject carrying the stored session key is passed
 * through RSA.datEncrypt and stripped of newlines, then wrapped in a Paras inside a request object
 * and sent with a separately encrypted secure-key string. The spinner listener writes networkPos,
 * selecterdOperatorId and selectedOperator, and the recharge click handler reads them. Because
 * operatorNameList always starts with a "Select" placeholder, spinner position 0 means no operator
 * was chosen. When the stored session key is empty, a session dialog is shown and no request is
 * sent.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.Fragment_DTH_Main_Spinner_Adapter;
import adhoc.app.ctnrbuzzv2.Adapter.RechargeNetworkAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.OperatorNameList;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.Model_Class.SpinnerMenu;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.ctnrbuzzv2.dthOffer.DthOffersFragment;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Dth_Recharge2 extends Fragment {
    EditText dthRechargeAmount, dtnRecharhgeNumber,dthRechargePinNumber;
    String dthAmount, dthNumber, jsonStr;
    TextView browseRechargePlans;
    Button proceedRecharge;
    Spinner spin;
    /**
     * Spinner position last selected. Position 0 is the placeholder entry, so the submit check
     * treats 0 as "no network chosen".
     */
    int networkPos;
    Fragment_DTH_Main_Spinner_Adapter customAdapter;
    /**
     * selecterdOperatorId holds the oid of the chosen spinner entry and is sent as "operatorid".
     * It is reset to "" after a successful recharge or a swipe refresh.
     */
    String selecterdOperatorId = "", selectedOperator = "", pin ="";
    String userId;
    /**
     * Backs the spinner adapter, so list index equals spinner position. Index 0 is the placeholder
     * added in loadMobileOperator's response handler.
     */
    List<OperatorNameList> operatorNameList;
    String authToken;
    String operatorId;
    ProgressDialog pDialog;
    SwipeRefreshLayout refreshLayout;
    List<SpinnerMenu> names = new ArrayList<>();
    HelperClass helperClass;

    List<ResponceJsonData> responceJsonData;
    ProgressBar progressBar;

    /**
     * Both request methods overwrite these two fields. If datEncrypt throws, the exception is only
     * printed and the field keeps its earlier value, which starts as "".
     */
    String encryptedSecureKey = "";
    String encryptedData = "";
    String deviceId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dth_main2, container, false);
        dthRechargePinNumber = view.findViewById(R.id.dthRechargePin);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        browseRechargePlans = view.findViewById(R.id.browsePlans);
        browseRechargePlans.setVisibility(View.GONE);
        spin = view.findViewById(R.id.spinner);
        dthRechargeAmount = view.findViewById(R.id.dthRechargeAmount);
        dtnRecharhgeNumber = view.findViewById(R.id.dthRechargeIdNumber);
        proceedRecharge = view.findViewById(R.id.submitRecharge);
        operatorNameList = new ArrayList<>();
        refreshLayout = view.findViewById(R.id.refresh);

        Fragment_Dth_TabView fragment = (Fragment_Dth_TabView)getParentFragment();
        helperClass = new HelperClass(getContext());
        // Operators are fetched only when the connectivity check passes and a session key is
        // stored. Otherwise the spinner gets no adapter and operatorNameList stays empty.
        if(helperClass.isConnectingToInternet()) {

            // Emptied before loading so the response handler can put the placeholder at index 0.
            operatorNameList.clear();
            if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                HelperClass.sessionDialogBox(requireActivity());
            } else {
                loadMobileOperator();
            }
        }else{
            Toast toast = Toast.makeText(getContext(), "No Internet Connection...", Toast.LENGTH_SHORT);
            toast.show();
        }



        // The position indexes operatorNameList directly. This relies on the adapter being built
        // from that same list, placeholder included.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                networkPos = position;
                selecterdOperatorId = operatorNameList.get(position).getOid();
                selectedOperator = operatorNameList.get(position).getOpr();
                browseRechargePlans.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });







        proceedRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dthAmount = dthRechargeAmount.getText().toString();
                dthNumber = dtnRecharhgeNumber.getText().toString();
                pin=dthRechargePinNumber.getText().toString();
                // This first pass checks only amount, number and operator. The PIN is checked
                // after the user confirms.
                if (dthAmount.isEmpty() || (dthNumber.isEmpty()) || networkPos == 0) {
                    // Every failing check adds its own line. For example, an empty amount with
                    // position 0 yields "Please Enter Amount" followed by "Please select Network".
                    StringBuffer stringBuffer = new StringBuffer();
                    if (dthAmount.isEmpty()) {
                        stringBuffer.append("Please Enter Amount\n");
                    }
                    if (dthNumber.isEmpty()) {
                        stringBuffer.append("Please Enter Number\n");
                    }
                    if (networkPos == 0) {
                        stringBuffer.append("Please select Network");

                    }
                    Toast.makeText(getActivity(), stringBuffer, Toast.LENGTH_SHORT).show();

                } else {

                    // The dialog text uses the values read at click time, and those same field
                    // values are what get sent on "Yes".
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Are you sure you want to " + "\nRecharge "+dthNumber+"\nAmount "+ dthAmount+"\nOperator "+selectedOperator+" ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    // Connectivity is checked again, since the dialog can stay
                                    // open for some time before the user answers.
                                    if (helperClass.isConnectingToInternet()) {

                                        // The PIN is added to the checks here. Amount and number
                                        // were already non-empty to reach the dialog, so in
                                        // practice only an empty PIN lands in the else branch.
                                        if(!dthAmount.isEmpty() && !dthNumber.isEmpty() && !pin.isEmpty()){

                                            try {
                                                // The session key is re-read just before sending. A
                                                // cleared session opens the session dialog instead
                                                // of calling doDthRecharge.
                                                if(SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()){
                                                    HelperClass.sessionDialogBox(requireActivity());
                                                }else {
                                                    doDthRecharge(dthNumber, dthAmount, selecterdOperatorId, pin );
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }else {
                                            StringBuffer stringBuffer = new StringBuffer();
                                            if (dthAmount.isEmpty()) {
                                                stringBuffer.append("Please Enter Amount\n");
                                            }
                                            if (dthNumber.isEmpty()) {
                                                stringBuffer.append("Please Enter Number\n");
                                            }
                                            if (pin.isEmpty()) {
                                                stringBuffer.append("Please Enter Pin\n");
                                            }

                                            Toast.makeText(getActivity(), stringBuffer, Toast.LENGTH_SHORT).show();

                                        }


                                    } else {

                                        Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                                    }


                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                }

            }
        });

        // Opens the offers screen. The button is hidden in onCreateView and again on every spinner
        // selection.
        browseRechargePlans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDTHRechargePlans();
            }
        });


        // A swipe resets the spinner and the amount and number fields. It does not reload the
        // operator list.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                spin.setSelection(0);
                dthRechargeAmount.setText("");
                dtnRecharhgeNumber.setText("");


                if (helperClass.isConnectingToInternet()) {

                    try {
                        // The operator id is cleared only in the online branch. The earlier
                        // setSelection and setText calls run in both branches.
                        selecterdOperatorId = "";
                        spin.setSelection(0);
                        dthRechargeAmount.setText("");
                        dtnRecharhgeNumber.setText("");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {

                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }

                // Runs on every path, so the refresh indicator always stops.
                refreshLayout.setRefreshing(false);
            }
        });


        return view;
    }

    /**
     * Replaces fragment_container with DthOffersFragment and passes "operatorId" and from="dth" as
     * arguments. The transaction is added to the back stack so that Back returns to this form.
     */
    public void getDTHRechargePlans(){
        Bundle bundle = new Bundle();
        bundle.putString("operatorId", operatorId);
        bundle.putString("from","dth");
        DthOffersFragment dthOffersFragment = new DthOffersFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();


        dthOffersFragment.setArguments(bundle);
        ft.replace(R.id.fragment_container, dthOffersFragment);
        ft.addToBackStack(null);
        ft.commit();
    }


    public void loadMobileOperator() {

        // Stays visible until either callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        final JsonObject jsonObject = new JsonObject();
        // Flags are sent as the strings "0"/"1", and only isDth is "1" in this request.
        jsonObject.addProperty("isMobile", "0");
        jsonObject.addProperty("isPost", "0");
        jsonObject.addProperty("isDth", "1");
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        //Encrypt Json Data
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //create Secure Key
        try {
            // For the operator list, the secure string is just the encrypted session key.
            // doDthRecharge also prefixes the number and amount.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Newlines are removed from both encrypted strings before they are placed in the request.
        String strJson = encryptedData.replace("\n", "");
        RechargeData rechargeData = new RechargeData();
        Paras rechargeDataParas = new Paras();
        rechargeDataParas.setData(strJson);
        rechargeData.setParas(rechargeDataParas);

        String strSecure = encryptedSecureKey.replace("\n", "");

        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        // enqueue is asynchronous, so onCreateView returns before the spinner has any data.
        // Retrofit delivers these callbacks on Android's main thread, which lets them touch views.
        apiInterface.getOverseasRechargeOperator(rechargeData, strSecure, "application/json").enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    // For a non-success HTTP status, response.body() is null. Using it then
                    // throws, which the catch turns into the generic toast.
                    try {

                        //List of operator search data
                        RechargeData data = response.body();
                        responceJsonData = data.getResponceJsonDataList();

                        // The placeholder has oid "0" and label "Select", and it must stay first
                        // for the networkPos == 0 check to mean "nothing chosen".
                        OperatorNameList operatorNameListElements = new OperatorNameList("0","Select");
                        operatorNameList.add(operatorNameListElements);
                        //loop for operator data
                        for(int i =0; responceJsonData.size()>i; i++){
                            OperatorNameList operatorElements = new OperatorNameList(responceJsonData.get(i).getOid(), responceJsonData.get(i).getOpr());
                            operatorNameList.add(operatorElements);
                        }

                        // A new adapter is built over the shared list on each load, and setting it
                        // replaces any previous adapter.
                        RechargeNetworkAdapter customeAdapter = new RechargeNetworkAdapter(getActivity(), R.layout.fragment_landline_main_spinner, R.id.textData, operatorNameList);
                        spin.setAdapter(customeAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The fragment may already be detached when the call fails, and then there is no
                // context for a toast.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the recharge payload from the arguments plus the stored session key. The result is
     * reported through a toast, and the form is reset only on success.
     */
    public void doDthRecharge(String mobileNumber, String rechargeAmount, String selectedOperatorId, String pinNumber) {

        progressBar.setVisibility(View.VISIBLE);
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobileno", mobileNumber);
        jsonObject.addProperty("amount", rechargeAmount);
        jsonObject.addProperty("operatorid", selectedOperatorId);
        jsonObject.addProperty("pinNo", pinNumber);
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        //Encrypt Json Data
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The secure string is number, amount and session key joined with no separator. For
        // example, "1234567890" and "300" give "1234567890300" followed by the key.
        String secureKey = mobileNumber+rechargeAmount+ SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY);
        //create Secure Key
        try {
            encryptedSecureKey = RSA.datEncrypt(secureKey);
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String strJson = encryptedData.replace("\n", "");
        ServerResponceData rechargeData = new ServerResponceData();
        Paras rechargeDataParas = new Paras();
        rechargeDataParas.setData(strJson);
        rechargeData.setParas(rechargeDataParas);

        String strSecure = encryptedSecureKey.replace("\n", "");

        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        // This request uses ServerResponceData, while the operator load uses RechargeData, because
        // the two responses have different shapes: a single ResponceJsonData here and a list
        // there.
        apiInterface.doOverseasRecharge(rechargeData, strSecure, "application/json").enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {

                        ServerResponceData data = response.body();
                        ResponceJsonData responceJsonData = data.getResponceJsonData();

                        // Success is the literal string "true" in res. Any other value skips the
                        // reset but still shows the server message below.
                        if(responceJsonData.getRes().equals("true")){
                            // The form is cleared, including the PIN, so the same recharge cannot
                            // be resubmitted by tapping again.
                            selecterdOperatorId = "";
                            spin.setSelection(0);
                            dthRechargeAmount.setText("");
                            dtnRecharhgeNumber.setText("");
                            dthRechargePinNumber.setText("");
                            // After success, account details are reloaded through HelperClass when
                            // a session key is still stored. Otherwise the session dialog is
                            // shown.
                            if(SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()){
                                HelperClass.sessionDialogBox(requireActivity());
                            }else {
                                HelperClass.loadUserAccountDetail(getActivity());
                            }
                        }
                        // The server's msg is shown for both success and failure results.
                        Toast.makeText(getActivity(),responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Same detached-fragment guard as the operator load, here checked through
                // getActivity.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
