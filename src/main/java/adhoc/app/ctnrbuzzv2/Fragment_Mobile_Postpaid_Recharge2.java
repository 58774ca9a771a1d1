/*
 * Runs a postpaid recharge screen. It asks the server for a list of operators, fills a spinner
 * with them, and after the user confirms it sends the entered number, amount, pin and chosen
 * operator as a recharge request. Both requests build a JSON object that includes the stored
 * session key, pass it through RSA.datEncrypt, wrap the result in a Paras object and send it with
 * Retrofit, along with a second encrypted value as the key argument. The spinner listener stores
 * the chosen operator's id and name in fields that the confirm handler reads later, so an operator
 * load must finish before a real operator can be picked. Each network step first checks that a
 * session key is stored, and shows the session dialog if it is not.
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
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Mobile_Postpaid_Recharge2 extends Fragment {

    Spinner spin;
    ProgressDialog pDialog;
    String deviceId, authToken, userId, jsonStr;
    List<SpinnerMenu> selectedNetwork = new ArrayList<>();

    Fragment_DTH_Main_Spinner_Adapter customAdapter;

    private ProgressBar progressBar;

    String operaterId;
    String operator;
    /**
     * Spinner index of the current selection. Index 0 is the "Select" placeholder added ahead of
     * the server's operators, and the confirm step rejects it.
     */
    int networkPos;

    /**
     * Backs the spinner and is rebuilt on each operator load with the placeholder at index 0, so
     * spinner position i maps straight to entry i.
     */
    List<OperatorNameList> operatorNameList;
    List<ResponceJsonData> responceJsonData;

    EditText postPaidAmount, postpaidNumber,postpaidPin;
    SwipeRefreshLayout swipeRefreshLayout;

    String amount, number,pin;
    Button proceed;
    HelperClass helperClass;

    /**
     * Both request methods share these fields, and each call overwrites them with the encrypted
     * body and encrypted key of the latest request.
     */
    private String encryptedData = "";
    private String encryptedSecureKey = "";
    /**
     * The spinner listener sets these and the confirm dialog reads them. They stay empty until an
     * item is selected.
     */
    private String selecterdOperatorId = "";
    private String operatorName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_landline_main2, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // Hidden until a request starts. Each request shows it, and every callback of that request
        // hides it again.
        progressBar.setVisibility(View.GONE);

        spin = (Spinner) view.findViewById(R.id.landline_spinner);
        postPaidAmount = (EditText) view.findViewById(R.id.postpaidRechargeAmount);
        postpaidNumber = (EditText) view.findViewById(R.id.postpaidRechargeNumber);
        postpaidPin = (EditText)view.findViewById(R.id.postpaidRechargePin);
        proceed = (Button) view.findViewById(R.id.signUpBtn);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);

        // Created empty before any load, so the spinner listener and the load callback always have
        // a list to work with.
        operatorNameList = new ArrayList<>();

        helperClass = new HelperClass(getContext());
        // The operator list is requested only when online and a session key is stored. With no key
        // the session dialog appears instead and the spinner stays empty.
        if (helperClass.isConnectingToInternet()) {
            operatorNameList.clear();
            try {
                if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                    HelperClass.sessionDialogBox(requireActivity());
                } else {
                    loadMobileOperator();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }


        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                networkPos = position;
                // The position indexes operatorNameList directly because the adapter is built from
                // that same list. Selecting index 0 gives oid "0" and the name "Select".
                selecterdOperatorId = operatorNameList.get(position).getOid();
                operatorName = operatorNameList.get(position).getOpr();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = postPaidAmount.getText().toString();
                number = postpaidNumber.getText().toString();
                pin = postpaidPin.getText().toString();
                // Builds one toast that lists each missing field, one per line, and the
                // confirmation dialog is not shown in that case.
                if (amount.isEmpty() || number.isEmpty()) {
                    StringBuffer stringBuffer = new StringBuffer();
                    if (amount.isEmpty()) {
                        stringBuffer.append("Please Enter Amount" + "\n");
                    }
                    if (number.isEmpty()) {
                        stringBuffer.append("Please Enter Number" + "\n");
                    }
                    if (pin.isEmpty()) {
                        stringBuffer.append("Please Enter Pin" + "\n");
                    }
                    Toast.makeText(getActivity(), stringBuffer, Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog shows the strings captured at click time. The Yes handler checks
                    // and sends those same captured values, not a fresh read of the inputs.
                    new AlertDialog.Builder(getActivity())
                            .setMessage("Are you sure you want to\n Recharge " + number + "\n Amount " + amount + "\n Operator " + operatorName + "?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This second check runs after confirmation and also requires
                                    // a pin and a real operator, since networkPos 0 is the
                                    // placeholder.
                                    if (amount.isEmpty() || number.isEmpty() || pin.isEmpty() || networkPos == 0) {
                                        Toast.makeText(getActivity(), "Please Enter the fields", Toast.LENGTH_SHORT).show();
                                    } else {
                                        try {
                                            // The session key is checked again right before
                                            // sending. An empty key shows the session dialog and
                                            // no request is made.
                                            if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                                                HelperClass.sessionDialogBox(requireActivity());
                                            } else {
                                                doPostpaidRecharge(number, amount, selecterdOperatorId,pin);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                }
            }

        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears amount and number and moves the spinner back to the placeholder
                // before reloading. The pin field is left as it is.
                postPaidAmount.setText("");
                postpaidNumber.setText("");
                spin.setSelection(0);

                if (helperClass.isConnectingToInternet()){
                    try {
                        postPaidAmount.setText("");
                        postpaidNumber.setText("");
                        if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                            HelperClass.sessionDialogBox(requireActivity());
                        } else {
                            loadMobileOperator();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                }
                // The pull-to-refresh indicator stops at once. The reload goes on asynchronously
                // and shows the progress bar instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

    /**
     * Sends one recharge request. On a "true" result it reloads account details and resets the
     * form, and it shows the server's message whenever the body parses.
     */
    public void doPostpaidRecharge(String number, String amount, String selecterdOperatorId,String pin) {

        progressBar.setVisibility(View.VISIBLE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobileno", number);
        jsonObject.addProperty("amount", amount);
        jsonObject.addProperty("operatorid", selecterdOperatorId);
        jsonObject.addProperty("pinNo",pin);
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));


        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
            // The key argument joins number, amount and session key with no separator. For
            // example, number "9876543210", amount "100" and key K give "9876543210100K" before
            // encryption.
            encryptedSecureKey = RSA.datEncrypt(number + amount + SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Line breaks are removed from both encrypted strings, so each goes out as a single-line
        // value.
        encryptedSecureKey = encryptedSecureKey.replace("\n", "");
        encryptedData = encryptedData.replace("\n", "");

        // The request object carries only the encrypted JSON, inside Paras.
        ServerResponceData serverResponceData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(encryptedData);
        serverResponceData.setParas(paras);

        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);

        // The call is enqueued asynchronously, so the callbacks below run later on their own.
        apiInterface.doOverseasRecharge(serverResponceData, encryptedSecureKey, HelperClass.contentTypeHeader)
                .enqueue(new Callback<ServerResponceData>() {
                    @Override
                    public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response != null) {
                            ResponceJsonData responceJsonData;
                            try {
                                responceJsonData = response.body().getResponceJsonData();
                                // Success is signalled by the string "true" in the response's res
                                // field. Any other value skips the account reload and form reset
                                // but still shows the message.
                                if (responceJsonData.getRes().equals("true")) {
                                    if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                                        HelperClass.sessionDialogBox(requireActivity());
                                    } else {
                                        // Account details are reloaded only while a session key is
                                        // still stored.
                                        HelperClass.loadUserAccountDetail(getActivity());
                                    }
                                    clearData();
                                }

                                Toast.makeText(getActivity(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "some thing went wrong", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ServerResponceData> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        // getContext() returns null once the fragment is detached, and the toast
                        // is skipped in that case.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Resets the spinner to the placeholder and empties all three inputs after a successful
     * recharge.
     */
    public void clearData() {
        spin.setSelection(0);
        postPaidAmount.setText("");
        postpaidNumber.setText("");
        postpaidPin.setText("");
    }

    /**
     * Requests the operator list and rebuilds the spinner from it. It runs on first display and on
     * every pull-to-refresh.
     */
    public void loadMobileOperator() {
        progressBar.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();
        // These flags choose the list: isPost is "1", while isMobile and isDth are "0".
        jsonObject.addProperty("isMobile", "0");
        jsonObject.addProperty("isPost", "1");
        jsonObject.addProperty("isDth", "0");
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Here the key argument is just the session key, unlike the recharge request, which
            // puts the number and amount in front of it.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // As in the recharge call, line breaks are stripped from both encrypted values before they
        // are used.
        encryptedData = encryptedData.replace("\n", "");
        RechargeData serverResponceData = new RechargeData();
        Paras paras = new Paras();
        paras.setData(encryptedData);
        serverResponceData.setParas(paras);
        encryptedSecureKey = encryptedSecureKey.replace("\n", "");
        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        // Here the content type is passed as a literal string instead of
        // HelperClass.contentTypeHeader.
        apiInterface.getOverseasRechargeOperator(serverResponceData, encryptedSecureKey, "application/json")
                .enqueue(new Callback<RechargeData>() {
                    @Override
                    public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response != null) {
                            try {
                                RechargeData rechargeData = response.body();

                                responceJsonData = rechargeData.getResponceJsonDataList();
                                // The list is cleared and refilled in place, so the listener keeps
                                // reading the same object. A response with two operators gives
                                // three entries: Select at 0 and the operators at 1 and 2.
                                operatorNameList.clear();
                                operatorNameList.add(new OperatorNameList("0", "Select"));
                                for (int i = 0; responceJsonData.size() > i; i++) {
                                    operatorNameList.add(new OperatorNameList(responceJsonData.get(i).getOid(), responceJsonData.get(i).getOpr()));
                                }

                                // A new adapter is built over the refreshed list on every load and
                                // set on the spinner.
                                RechargeNetworkAdapter customAdapter = new RechargeNetworkAdapter(getActivity(), R.layout.fragment_landline_main_spinner, R.id.textData, operatorNameList);
                                spin.setAdapter(customAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RechargeData> call, Throwable t) {
                        // Network failures only hide the progress bar and, if still attached, show
                        // a toast. The previous operator list stays in place.
                        progressBar.setVisibility(View.GONE);
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
