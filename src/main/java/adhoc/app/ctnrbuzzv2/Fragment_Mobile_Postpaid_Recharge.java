/*
 * Presents a postpaid mobile recharge screen. It loads the postpaid operator list into a spinner,
 * collects number, amount and pin, and after a confirmation dialog sends a recharge request. Both
 * server calls build a JSON object that carries the stored session key, pass it through
 * RSA.datEncrypt, strip newlines, wrap it in Paras, and enqueue it through Retrofit together with
 * a separately encrypted secure key. The spinner listener keeps selecterdOperatorId and
 * operatorName in step with operatorNameList, whose first entry is always a "0"/"Select"
 * placeholder. A successful recharge reloads account details and clears the form, and
 * swipe-to-refresh clears the inputs and reloads the operators.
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
import retrofit2.Retrofit;

public class Fragment_Mobile_Postpaid_Recharge extends Fragment {

    private ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    Spinner spin;
    /**
     * amount, number and pin are overwritten on every proceed click, and the dialog's Yes handler
     * reads these fields, so it works with the values captured when the button was pressed.
     */
    String amount, number, operator, pin, userId, deviceId, authToken, operaterId, jsonStr;
    ProgressDialog pDialog;
    List<ResponceJsonData> responceJsonData;
    Fragment_DTH_Main_Spinner_Adapter customAdapter;
    List<SpinnerMenu> selectedNetwork = new ArrayList<>();
    EditText postPaidAmount, postpaidNumber, postpaidPin;
    List<OperatorNameList> operatorNameList;
    Button proceed;
    /**
     * Last spinner position reported by the selection listener.
     */
    int networkPos;
    /**
     * Shared by both requests: each request overwrites them before reading them, and they start as
     * empty strings.
     */
    private String encryptedData = "";
    private String encryptedSecureKey = "";
    HelperClass helperClass;
    /**
     * Both start empty, so pressing Yes before any operator is selected fails the empty-id check
     * in the dialog handler.
     */
    private String selecterdOperatorId = "",   operatorName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        View view = inflater.inflate(R.layout.fragment_landline_main, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        spin = view.findViewById(R.id.landline_spinner);

        postPaidAmount = view.findViewById(R.id.postpaidRechargeAmount);
        postpaidNumber = view.findViewById(R.id.postpaidRechargeNumber);
        postpaidPin = view.findViewById(R.id.postpaidRechargePin);
        proceed = view.findViewById(R.id.signUpBtn);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);

        operatorNameList = new ArrayList<>();

        helperClass = new HelperClass(getContext());
        // Operators are requested only when a connection is available and a session key is stored;
        // an empty key opens the session dialog instead.
        if (helperClass.isConnectingToInternet()) {
            operatorNameList.clear();
            try {
                String str = SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY);
                if (str.isEmpty()) {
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

        // Positions index operatorNameList directly, so the adapter must be built from that same
        // list, as loadMobileOperator does; position 0 yields the placeholder id "0".
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long l) {
                networkPos = pos;
                selecterdOperatorId = operatorNameList.get(pos).getOid();
                operatorName = operatorNameList.get(pos).getOpr();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = postPaidAmount.getText().toString();
                number = postpaidNumber.getText().toString();
                pin = postpaidPin.getText().toString();

                // This first check needs only amount and number; the pin and the operator
                // selection are checked again once the user confirms.
                if (!amount.isEmpty() && !number.isEmpty()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage("Are you sure you want to\n Recharge " + number + "\n Amount " + amount + "\n Operator " + operatorName + "?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int idx) {
                            // The confirmed request goes out only when all three inputs are filled
                            // and a real operator, not the "0" placeholder, is selected; otherwise
                            // a generic prompt is shown.
                            if (!amount.isEmpty() && !number.isEmpty() && !pin.isEmpty() && !selecterdOperatorId.isEmpty() && !"0".equals(selecterdOperatorId)) {
                                try {
                                    String str = SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY);
                                    if (str.isEmpty()) {
                                        HelperClass.sessionDialogBox(requireActivity());
                                    } else {
                                        // The placeholder id "0" and an empty id are rejected
                                        // above, so only a loaded operator id is sent.
                                        doPostpaidRecharge(number, amount, selecterdOperatorId, pin);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                Toast.makeText(getActivity(), "Please Enter the fields", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }).setNegativeButton("No", null);
                    builder.show();
                } else {
                    // Lists every empty field on its own line. For example, with number filled but
                    // amount and pin empty, the toast reads "Please Enter Amount\nPlease Enter
                    // Pin\n".
                    StringBuffer stringBuffer = new StringBuffer();
                    if (amount.isEmpty()) {
                        stringBuffer.append("Please Enter Amount\n");
                    }
                    if (number.isEmpty()) {
                        stringBuffer.append("Please Enter Number\n");
                    }
                    if (pin.isEmpty()) {
                        stringBuffer.append("Please Enter Pin\n");
                    }
                    Toast.makeText(getActivity(), stringBuffer, Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Refresh clears amount and number and resets the spinner to the placeholder, but keeps
        // the pin, then reloads the operators when a session exists.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postPaidAmount.setText("");
                postpaidNumber.setText("");
                spin.setSelection(0);
                if (helperClass.isConnectingToInternet()) {
                    try {
                        postPaidAmount.setText("");
                        postpaidNumber.setText("");
                        String str = SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY);
                        if (str.isEmpty()) {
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
                // The spinner indicator is stopped at once because the operator load is
                // asynchronous; the progress bar shows the load instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

    /**
     * Sends the recharge for the given number, amount, operator id and pin. The result is handled
     * on the Retrofit callback, where the progress bar is hidden again.
     */
    public void doPostpaidRecharge(String mobNo, String amount, String operId, String pinNo) {
        progressBar.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("mobileno", mobNo);
        jsonObject.addProperty("amount", amount);
        jsonObject.addProperty("operatorid", operId);
        jsonObject.addProperty("pinNo", pinNo);
        // The session key travels inside the encrypted payload and is also used to build the
        // secure key below.
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
            // The secure key encrypts the plain concatenation of number, amount and session key;
            // with number "12345", amount "100" and key "k", the encrypted text is "12345100k".
            encryptedSecureKey = RSA.datEncrypt(mobNo + amount + SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Newlines are stripped from both encrypted strings before they are placed in the request.
        String secureKey = encryptedSecureKey.replace("\n", "");
        String data = encryptedData.replace("\n", "");
        ServerResponceData rechargeData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(data);
        rechargeData.setParas(paras);
        Retrofit retrofit = ApiService.getRetrofit();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        // The content type comes from HelperClass.contentTypeHeader here, whereas the operator
        // request passes a literal.
        Call<ServerResponceData> call = apiInterface.doPostpaidRecharge(rechargeData, secureKey, HelperClass.contentTypeHeader);
        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                // The callback may arrive after the fragment has lost its context, so it returns
                // before touching views or showing toasts.
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        ServerResponceData serverResponceData = response.body();
                        ResponceJsonData jsonData = serverResponceData.getResponceJsonData();
                        // Only a res value of "true" counts as success, but the server's msg is
                        // shown as a toast in both cases.
                        if (jsonData.getRes().equals("true")) {
                            String str = SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY);
                            if (str.isEmpty()) {
                                HelperClass.sessionDialogBox(requireActivity());
                            } else {
                                // On success the account details are reloaded through HelperClass
                                // while a session key is still stored; otherwise the session
                                // dialog is shown.
                                HelperClass.loadUserAccountDetail(getActivity());
                            }
                            clearData();
                        }
                        Toast.makeText(getActivity(), jsonData.getMsg(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while reading the body or its fields ends here with the
                        // generic message.
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Resets the form after a successful recharge. Selecting position 0 puts the placeholder back
     * as the operator, so the next confirmation is refused until an operator is chosen again.
     */
    public void clearData() {
        spin.setSelection(0);
        postPaidAmount.setText("");
        postpaidNumber.setText("");
        postpaidPin.setText("");
    }

    /**
     * Requests the operator list and rebuilds the spinner from it; both onCreateView and the
     * refresh listener call it.
     */
    public void loadMobileOperator() {
        progressBar.setVisibility(View.VISIBLE);
        JsonObject jsonObject = new JsonObject();
        // The flags ask for postpaid operators: isPost is "1" while isMobile and isDth are "0".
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
            // For this request the secure key is the encrypted session key alone, unlike the
            // recharge request.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String data = encryptedData.replace("\n", "");
        RechargeData rechargeData = new RechargeData();
        Paras paras = new Paras();
        paras.setData(data);
        rechargeData.setParas(paras);
        String secureKey = encryptedSecureKey.replace("\n", "");
        Retrofit retrofit = ApiService.getRetrofit();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        // The content type is passed here as the literal "application/json".
        Call<RechargeData> call = apiInterface.getRechargeOperator(rechargeData, secureKey, "application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                // Same guard as in the recharge callback: nothing is touched once the fragment has
                // no context.
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        RechargeData rechargeData = response.body();
                        // Kept in the responceJsonData field, while the spinner reads from
                        // operatorNameList, which is rebuilt just below.
                        responceJsonData = rechargeData.getResponceJsonDataList();
                        // a refresh reloads the operators, so drop the previous entries first
                        operatorNameList.clear();
                        // Because the placeholder sits at index 0, every server entry moves up by
                        // one: spinner position 1 holds responceJsonData index 0.
                        operatorNameList.add(new OperatorNameList("0", "Select"));
                        for (int i = 0; responceJsonData.size() > i; i++) {
                            operatorNameList.add(new OperatorNameList(responceJsonData.get(i).getOid(), responceJsonData.get(i).getOpr()));
                        }
                        // Each load installs a new adapter over the rebuilt list, replacing the
                        // one from any earlier load.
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
                // Network failures hide the progress bar and show the generic message, but only
                // while the fragment still has a context.
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
