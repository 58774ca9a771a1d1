/*
 * Lets the user pick a mobile operator, enter a number, amount and PIN, confirm, and send a
 * recharge request. loadMobileOperator fetches the operators and fills the spinner with a "Select"
 * placeholder at position 0. The spinner listener copies the chosen entry's oid and name into
 * fields that the proceed button and doMobileRecharge read later. Both request methods RSA-encrypt
 * a JSON body into a Paras wrapper, encrypt a separate key string for the header argument, and
 * enqueue a Retrofit call whose callbacks update the progress bar and form. Every request path
 * first checks for a stored session key and shows the session dialog when it is empty.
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
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Mobile_Recharge2 extends Fragment {

    /**
     * Made visible when either request starts and hidden again in both the response and failure
     * callbacks.
     */
    public ProgressBar progressBar;

    Handler mHandler = new Handler();
    TextView text;
    SwipeRefreshLayout refreshLayout;
    HelperClass helperClass;
    TextView browseRechargePlans;
    ProgressDialog progressDialog;
    ProgressDialog pDialog;
    String encryptedSecuedKey = "";
    String encryptedDebviceId = "";
    Fragment_DTH_Main_Spinner_Adapter customAdapter;
    String oid;
    Spinner selectMenu;
    EditText rechargeNumber, rechargeAmount, rechargePin;
    Button proceed;
    /**
     * Spinner index of the current selection; 0 is the placeholder, which the confirmation handler
     * rejects as "no operator chosen".
     */
    int networkPos;
    String jsonStr;
    String deviceId;
    Long randomNum;
    String userId;
    String authToken;
    /**
     * Operator name shown in the confirmation message; stays "" until the spinner reports a
     * selection.
     */
    String selectedOperator = "";
    String pin = "";
    String amount, recharge, operator, operatorId;
    /**
     * Backing list of the spinner adapter, so spinner position i and list index i refer to the
     * same operator.
     */
    List<OperatorNameList> operatorNameList;
    List<ResponceJsonData> responceJsonData;
    private Boolean isVisible = false;
    private boolean isViewShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_mobile2, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        selectMenu = (Spinner) view.findViewById(R.id.selectNetwork);
        rechargeNumber = (EditText) view.findViewById(R.id.recharge_mobile_number);
        rechargeAmount = (EditText) view.findViewById(R.id.recharge_amount);
        rechargePin = (EditText) view.findViewById(R.id.recharge_pin);
        proceed = (Button) view.findViewById(R.id.signUpBtn);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);

        helperClass = new HelperClass(getActivity());
        operatorNameList = new ArrayList<>();

        // Operators are loaded at creation only when the device is online and a session key is
        // stored; otherwise the spinner stays empty until a swipe refresh succeeds.
        if (helperClass.isConnectingToInternet()) {
            try {
                operatorNameList.clear();
                final String appAccessToken = SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY);
                if (appAccessToken.isEmpty()) {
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
        selectMenu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                networkPos = position;
                // Position indexes the list the adapter was built from, so position 0 gives the
                // placeholder's oid "0".
                selecterdOperatorId = operatorNameList.get(position).getOid();
                selectedOperator = operatorNameList.get(position).getOpr();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recharge = rechargeNumber.getText().toString();
                amount = rechargeAmount.getText().toString();
                pin = rechargePin.getText().toString();

                // Two keys are removed from the "UserId" preferences before each attempt; commit
                // writes synchronously, so they are gone before the dialog appears.
                SharedPreferences settings = getActivity().getSharedPreferences("UserId", 0);
                SharedPreferences.Editor editor = settings.edit();
                editor.remove("selectedOpeartor");
                editor.remove("RechargeAmount");
                editor.commit();

                if (helperClass.isConnectingToInternet()) {

                    // This first gate checks only number and amount; the PIN and operator are
                    // checked after the user confirms.
                    if (!recharge.isEmpty() && !amount.isEmpty()) {

                        new AlertDialog.Builder(getActivity()).setMessage("Are you sure you want to\n Recharge " +
                                recharge + "\n Amount " + amount + "\n Operator " + selectedOperator+"?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Example: number "9876543210", amount "50", PIN empty, or the
                                // placeholder still selected, shows the toast and sends no
                                // request.
                                if (recharge.isEmpty() || amount.isEmpty() || pin.isEmpty() || networkPos == 0) {
                                    Toast.makeText(getActivity(), "Please Enter the fields", Toast.LENGTH_SHORT).show();
                                } else {
                                    final String appAccessToken = SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY);
                                    if (appAccessToken.isEmpty()) {
                                        HelperClass.sessionDialogBox(requireActivity());
                                    } else {
                                        doMobileRecharge(recharge, amount, selecterdOperatorId, pin);
                                    }
                                }
                            }
                        }).setNegativeButton("No", null).show();

                    } else {
                        // Reached only when number or amount is empty; a PIN line is added too if
                        // it is empty, so an empty amount and PIN give two lines.
                        StringBuffer stringBuffer = new StringBuffer();
                        if (amount.isEmpty())
                            stringBuffer.append("Please Enter Amount\n");
                        if (recharge.isEmpty())
                            stringBuffer.append("Please Enter Number\n");
                        if (pin.isEmpty())
                            stringBuffer.append("Please Enter Pin\n");
                        Toast.makeText(getActivity(), stringBuffer, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears number and amount but keeps the PIN, and returns the spinner to the
                // placeholder. The swipe indicator stops at once, and the progress bar covers the
                // reload instead.
                rechargeNumber.setText("");
                rechargeAmount.setText("");
                selectMenu.setSelection(0);
                refreshLayout.setRefreshing(false);
                if (helperClass.isConnectingToInternet()) {
                    try {
                        final String appAccessToken = SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY);
                        if (appAccessToken.isEmpty()) {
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
            }
        });
        return view;
    }


    //do mobile Recharge
    private String encryptedData = "";
    /**
     * Together with encryptedData above, these fields are shared by both request methods and
     * overwritten on each call. If an encryption throws, the value from an earlier call, or "",
     * remains and is sent.
     */
    private String encryptedSecureKey = "";

    /**
     * Sends one recharge. The body holds number, amount, operator id, PIN and session key. The
     * header string is the encryption of number, amount and session key joined together. On a
     * "true" reply the form is reset and account details are reloaded.
     */
    public void doMobileRecharge(final String mobileNo, final String amountValue, String optid, final String pinNo) {
        progressBar.setVisibility(View.VISIBLE);
        JsonObject j1 = new JsonObject();
        j1.addProperty("mobileno", mobileNo);
        j1.addProperty("amount", amountValue);
        j1.addProperty("operatorid", optid);
        j1.addProperty("pinNo", pinNo);
        j1.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(j1));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The plain text is a direct concatenation; for example "9876543210" + "50" + key
            // gives "987654321050" followed by the key.
            encryptedSecureKey = RSA.datEncrypt(mobileNo + amountValue + SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Line breaks are stripped from the encrypted text before it goes into Paras and into the
        // header argument.
        String replaceEncryptJson = encryptedData.replace("\n", "");
        ServerResponceData recharge = new ServerResponceData();
        Paras p = new Paras();
        p.setData(replaceEncryptJson);
        recharge.setParas(p);
        String replacerString = encryptedSecureKey.replace("\n", "");
        ApiInterface rechargeService = ApiService.getRetrofit().create(ApiInterface.class);
        Call<ServerResponceData> call = rechargeService.doOverseasRecharge(recharge, replacerString, "application/json");
        call.enqueue(new Callback<ServerResponceData>() {
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    Log.e("response", String.valueOf(response.body()));
                    try {
                        // A null body or missing responceJsonData throws inside this try, is
                        // caught, and ends in the generic "Something went wrong!" toast.
                        ResponceJsonData responceJsonData = response.body().getResponceJsonData();
                        String resp = responceJsonData.getRes();
                        // Success is the exact string "true"; any other value only shows the
                        // server message and leaves the form filled for another try.
                        if (resp.equals("true")) {
                            // Clearing the stored operator id and the fields means a repeat
                            // recharge needs every value entered again.
                            selecterdOperatorId = "";
                            selectMenu.setSelection(0);
                            rechargeNumber.setText("");
                            rechargeAmount.setText("");
                            rechargePin.setText("");
                            // Account details are reloaded only while a session key is still
                            // stored; otherwise the session dialog is shown.
                            final String appAccessToken = SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY);
                            if (appAccessToken.isEmpty()) {
                                HelperClass.sessionDialogBox(requireActivity());
                            } else {
                                HelperClass.loadUserAccountDetail(getActivity());
                            }

                            Toast.makeText(getActivity(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(getActivity(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // The fragment may be detached by the time a network error arrives, so the toast
                // is skipped when there is no context.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //get mobile operator pair
    private String selecterdOperatorId = "";
    private String selecterdOperator = "";

    /**
     * Requests mobile operators, sending isMobile "1" and the other flags "0", with the encrypted
     * session key alone as the header string. It then rebuilds operatorNameList and installs a new
     * spinner adapter on it.
     */
    public void loadMobileOperator() {
        progressBar.setVisibility(View.VISIBLE);
        JsonObject j1 = new JsonObject();
        j1.addProperty("isMobile", "1");
        j1.addProperty("isPost", "0");
        j1.addProperty("isDth", "0");
        //get access token
        j1.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        // Logs only whether a session key is present, not the key itself.
        Log.e("AccessToken", "LOgOutAccessToken present  " + !SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY).isEmpty());
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(j1));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String replaceEncryptJson = encryptedData.replace("\n", "");
        Log.e("encryptedLoginData", "encryptedJsonData   " + replaceEncryptJson);
        RechargeData recharge = new RechargeData();
        Paras p = new Paras();
        p.setData(replaceEncryptJson);
        recharge.setParas(p);
        String replacer = encryptedSecureKey.replace("\n", "");
        Log.e("encryptedLoginData", "deviceEncrypt   " + replacer);

        ApiInterface rechargeService = ApiService.getRetrofit().create(ApiInterface.class);
        Call<RechargeData> call = rechargeService.getOverseasRechargeOperator(recharge, replacer, "application/json");
        call.enqueue(new Callback<RechargeData>() {

            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        RechargeData list = response.body();

                        responceJsonData = list.getResponceJsonDataList();

                        // Clearing first keeps repeated loads from refresh from piling up entries.
                        // The placeholder ("0", "Select") always sits at index 0, so three server
                        // operators give four spinner entries.
                        operatorNameList.clear();
                        operatorNameList.add(new OperatorNameList("0", "Select"));

                        for (int i = 0; responceJsonData.size() > i; i++) {
                            operatorNameList.add(new OperatorNameList(responceJsonData.get(i).getOid(), responceJsonData.get(i).getOpr()));

                        }
                        // A new adapter is created on each load and wraps the same
                        // operatorNameList instance.
                        RechargeNetworkAdapter customAdapter = new RechargeNetworkAdapter(getActivity(), R.layout.
                                fragment_landline_main_spinner, R.id.textData, operatorNameList);
                        selectMenu.setAdapter(customAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            public void onFailure(Call<RechargeData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void refresh() {
    }
}
