/*
 * Lets the user pick a DTH operator, enter a service ID and amount, and submit a recharge after a
 * confirmation dialog and pin entry. On creation it checks connectivity and the stored session
 * key, then loads the operator list into the spinner with a 'Select' entry at position 0. Choosing
 * a real operator fetches settings that show or hide four lookup buttons, and each button sets the
 * shared APITypeId code and opens a dialog that an Ion request to HelperClass.GetOfferPlan fills.
 * Every request builds a JSON object containing the session key, encrypts it and a secure key
 * derived from the session key with RSA.datEncrypt, and strips line breaks before sending.
 * Callbacks return early once the fragment has no context, and they read shared fields such as
 * APITypeId, selecterdOperatorId and the dialog views as those fields stand when the response
 * arrives.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.Fragment_DTH_Main_Spinner_Adapter;
import adhoc.app.ctnrbuzzv2.Adapter.OfferList;
import adhoc.app.ctnrbuzzv2.Adapter.RechargeNetworkAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.OfferDetList;
import adhoc.app.ctnrbuzzv2.Model_Class.OfferView;
import adhoc.app.ctnrbuzzv2.Model_Class.OperatorDetList;
import adhoc.app.ctnrbuzzv2.Model_Class.OperatorNameList;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponses;
import adhoc.app.ctnrbuzzv2.Model_Class.SpinnerMenu;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.ctnrbuzzv2.dthOffer.DthOffersFragment;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * All form state lives in package-private fields that the listeners and network callbacks read and
 * write, so a value set by a click handler steers the branch a later response takes.
 */
public class Fragment_Dth_Recharge extends Fragment {
    LinearLayout offerLayout;
    TextView browsePlans, browseOffer, customerInfo, heavyRefresh;
    /**
     * Copies of the amount and service ID taken when Recharge is tapped; the confirmation handler
     * validates and submits these copies rather than reading the text fields again.
     */
    String dthAmount, dthNumber;
    Button proceedRecharge;
    EditText dthRechargeAmount;
    EditText dtnRecharhgeNumber;
    SwipeRefreshLayout refreshLayout;
    List<SpinnerMenu> names = new ArrayList<>();
    Spinner spin;
    /**
     * Backs the spinner: index 0 is the 'Select' entry added by loadMobileOperator, and later
     * indexes line up with spinner positions, which onItemSelected relies on when it calls get(i).
     */
    List<OperatorNameList> operatorNameList;
    List<ResponceJsonData> responceJsonData;
    ProgressBar progressBar;
    /**
     * Written by every request method just before it builds its body, so at any moment they hold
     * only the values of the most recent request.
     */
    String encryptedSecureKey = "", encryptedData = "";
    /**
     * Spinner position of the chosen operator; 0 means the 'Select' entry, which the Recharge
     * validation reports as no network selected.
     */
    int networkPos;
    /**
     * Id and name copied from operatorNameList on each spinner selection; doDthRecharge, both
     * lookup requests and the operator-matching loop in getPlanSetting all read the id.
     */
    String selecterdOperatorId = "", selectedOperator = "";
    EditText dthRechargePinNumber;
    String pin = "";
    HelperClass helperClass;
    String authToken;
    String deviceId;
    String userId;
    String jsonStr;
    String operatorId;
    Fragment_DTH_Main_Spinner_Adapter customAdapter;

    /**
     * APITypeId is the lookup code set by the four buttons: '4' plans, '3' offers, '7' customer
     * info, '8' heavy refresh. planOfferNumber is the service ID captured at click time and passed
     * to loadOffers.
     */
    String APITypeId = "", operator, planOfferNumber = "";

    List<OfferDetList> offerDetLists;
    List<OperatorDetList> operatorDetLists;

    /**
     * Bound to the views of the most recently inflated dialog, so the Ion callbacks update
     * whichever dialog these fields point to when they run.
     */
    ProgressBar pDialog, delayProgress;

    /**
     * Reused across offer dialogs; showOffersDialog clears it before each load, so rows from an
     * earlier dialog are not carried into the next one.
     */
    List<OfferView> offerLists;

    /**
     * Rebound each time a dialog is inflated; showCutInfoDialog binds the customer-info views and
     * loadInfoOffers fills them.
     */
    TextView textTitle, emptyData, serviceNumber, operatorName, planName, customerName, balance, rechargeDate, statusDet;
    RecyclerView rcOfferView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // All views are bound before the network call below, because the callback of
        // loadMobileOperator uses spin and progressBar.
        View view = inflater.inflate(R.layout.fragment_dth_main, container, false);
        dthRechargePinNumber = view.findViewById(R.id.dthRechargePin);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        offerLayout = view.findViewById(R.id.view_offer_layout);
        browsePlans = view.findViewById(R.id.browsePlans);
        browseOffer = view.findViewById(R.id.browseOffer);
        customerInfo = view.findViewById(R.id.customerInfo);
        heavyRefresh = view.findViewById(R.id.heavyRefresh);

        spin = view.findViewById(R.id.spinner);
        dthRechargeAmount = view.findViewById(R.id.dthRechargeAmount);
        dtnRecharhgeNumber = view.findViewById(R.id.dthRechargeIdNumber);
        proceedRecharge = view.findViewById(R.id.submitRecharge);
        refreshLayout = view.findViewById(R.id.refresh);

        operatorNameList = new ArrayList<>();

        offerLists = new ArrayList<>();

        helperClass = new HelperClass(requireContext());
        // The operator list is requested only when the device is online and a session key is
        // stored; an empty key opens the session dialog instead, and the spinner then has no
        // adapter.
        if (helperClass.isConnectingToInternet()) {
            // Starting from an empty list puts the 'Select' entry added by loadMobileOperator at
            // index 0.
            operatorNameList.clear();
            if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                HelperClass.sessionDialogBox(requireActivity());
            } else {
                loadMobileOperator();
            }
        } else {
            Toast.makeText(getContext(), "No Internet Connection...", Toast.LENGTH_SHORT).show();
        }

        // Every selection records the operator's id and name, and for the 'Select' entry these are
        // '0' and 'Select'. Only a real operator (position above 0) asks the server which lookup
        // buttons to show.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                networkPos = i;
                selecterdOperatorId = operatorNameList.get(i).getOid();
                selectedOperator = operatorNameList.get(i).getOpr();

                if (i != 0) {
                    getPlanSetting(i);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The four lookup buttons share one pattern: capture the service ID, refuse an empty one,
        // tint the button red, set APITypeId, then open the matching dialog. The red tint goes
        // back to ctn_blue in the loadOffers callback for plans and offers, in the loadInfoOffers
        // callback for customer info, and in showCutInfoDialog for heavy refresh.
        browsePlans.setOnClickListener(v -> {
            planOfferNumber = dtnRecharhgeNumber.getText().toString();
            if (dtnRecharhgeNumber.getText().toString().isEmpty()) {
                Toast.makeText(requireContext(), "Please Enter Service Id Number", Toast.LENGTH_SHORT).show();
            } else {
                browsePlans.setBackgroundColor(getResources().getColor(R.color.red));
                // With code '4', loadOffers also keeps each entry's PLN value, which it does not
                // do for offers.
                APITypeId = "4";
                showOffersDialog("Basic Plans", "No plans for you!");
            }
        });

        browseOffer.setOnClickListener(v -> {
            planOfferNumber = dtnRecharhgeNumber.getText().toString();
            if (dtnRecharhgeNumber.getText().toString().isEmpty()) {
                Toast.makeText(requireContext(), "Please Enter Service Id Number", Toast.LENGTH_SHORT).show();
            } else {
                browseOffer.setBackgroundColor(getResources().getColor(R.color.red));
                APITypeId = "3";
                showOffersDialog("My Offers", "No offers for you!");
            }
        });

        customerInfo.setOnClickListener(v -> {
            planOfferNumber = dtnRecharhgeNumber.getText().toString();
            if (dtnRecharhgeNumber.getText().toString().isEmpty()) {
                Toast.makeText(requireContext(), "Please Enter Service Id Number", Toast.LENGTH_SHORT).show();
            } else {
                customerInfo.setBackgroundColor(getResources().getColor(R.color.red));
                // Code '7' sends its request at once and shows the dialog only when data arrives;
                // code '8' below opens the dialog at once and sends a request only when Refresh is
                // tapped.
                APITypeId = "7";
                showCutInfoDialog("Customer Info");
            }
        });
        heavyRefresh.setOnClickListener(v -> {
            planOfferNumber = dtnRecharhgeNumber.getText().toString();
            if (dtnRecharhgeNumber.getText().toString().isEmpty()) {
                Toast.makeText(requireContext(), "Please Enter Service Id Number", Toast.LENGTH_SHORT).show();
            } else {
                heavyRefresh.setBackgroundColor(getResources().getColor(R.color.red));
                APITypeId = "8";
                showCutInfoDialog("DTH Heavy Refresh");
            }
        });

        // A recharge passes two checks: amount, number and operator before the confirmation
        // dialog, then the pin inside the Yes handler. For example, with amount '100', an empty
        // number and 'Select' chosen, the toast reads 'Please Enter Number' and then 'Please
        // select Network'.
        proceedRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dthAmount = dthRechargeAmount.getText().toString();
                dthNumber = dtnRecharhgeNumber.getText().toString();
                pin = dthRechargePinNumber.getText().toString();

                if (dthAmount.isEmpty() || dthNumber.isEmpty() || networkPos == 0) {
                    StringBuffer buffer = new StringBuffer();
                    if (dthAmount.isEmpty()) {
                        buffer.append("Please Enter Amount" + "\n");
                    }
                    if (dthNumber.isEmpty()) {
                        buffer.append("Please Enter Number" + "\n");
                    }
                    if (networkPos == 0) {
                        buffer.append("Please select Network");
                    }
                    Toast.makeText(getActivity(), buffer, Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog cannot be cancelled, so only Yes or No closes it. For number
                    // '12345', amount '100' and operator X, the message shows Recharge 12345,
                    // Amount 100 and Operator X ? on separate lines.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                    alertDialogBuilder
                            .setMessage("Are you sure you want to \nRecharge " + dthNumber + "\nAmount " + dthAmount + "\nOperator " + selectedOperator + " ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {
                                            if (helperClass.isConnectingToInternet()) {
                                                // Amount and number were already checked before the
                                                // dialog opened and are not reassigned in between,
                                                // so only an empty pin reaches this branch.
                                                if (dthAmount.isEmpty() || dthNumber.isEmpty() || pin.isEmpty()) {
                                                    StringBuffer buffer = new StringBuffer();
                                                    if (dthAmount.isEmpty()) {
                                                        buffer.append("Please Enter Amount" + "\n");
                                                    }
                                                    if (dthNumber.isEmpty()) {
                                                        buffer.append("Please Enter Number" + "\n");
                                                    }
                                                    if (pin.isEmpty()) {
                                                        buffer.append("Please Enter Pin" + "\n");
                                                    }
                                                    Toast.makeText(getActivity(), buffer, Toast.LENGTH_SHORT).show();
                                                } else {
                                                    try {
                                                        // The session key is checked again at submission
                                                        // time; if it is empty, the session dialog appears
                                                        // and no recharge is sent.
                                                        if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                                                            HelperClass.sessionDialogBox(requireActivity());
                                                        } else {
                                                            doDthRecharge(dthNumber, dthAmount, selecterdOperatorId, pin);
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } else {
                                                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    })

                            .setNegativeButton("No", null).
                            show();
                }
            }
        });

        // Pull-to-refresh resets the form. The spinner, amount and number are cleared whether or
        // not the device is online, selecterdOperatorId is blanked only when online, and the pin
        // field is left untouched. The refresh indicator is always stopped at the end.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                spin.setSelection(0);
                dthRechargeAmount.setText("");
                dtnRecharhgeNumber.setText("");

                if (helperClass.isConnectingToInternet()) {
                    try {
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
                refreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * Fetches the global and per-operator switches for the four lookup buttons and applies them to
     * button visibility. The argument i is the spinner position; the callback uses it only to
     * decide whether offerLayout is shown. The request body carries just the session key, and the
     * secure key header is the encrypted session key.
     */
    private void getPlanSetting(int i) {

        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(paramObject));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Line breaks are removed from the encrypted text so that it travels as a single line in
        // the body field and in the header.
        String ecrptedDataString = encryptedData.replace("\n", "");
        ServerResponceData ob = new ServerResponceData();
        Paras p = new Paras();
        p.setData(ecrptedDataString);

        ob.setParas(p);

        String secureKey = encryptedSecureKey.replace("\n", "");

        Retrofit retrofit = ApiService.getRetrofit();
        ApiInterface service = retrofit.create(ApiInterface.class);
        Call<ServerResponceData> responseCall = service.getOfferPlanSetting(ob, secureKey, "application/json");
        // Retrofit on Android delivers these callbacks on the main thread, so views are updated
        // directly; the getContext() check skips that work once the fragment is detached.
        responseCall.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                if (getContext() == null) return;
                try {
                    ServerResponceData rchOperator = response.body();

                    // A null body or missing lists throw here or in the loops below, and the catch
                    // then shows the generic error toast.
                    offerDetLists = rchOperator.getResponceJsonData().getOfferDetLists();
                    operatorDetLists = rchOperator.getResponceJsonData().getOperatorDetLists();

                    // The first pass applies the global switch for each AID code, which uses the
                    // same codes as APITypeId: ISA '1' shows the button, any other value hides it,
                    // and unknown codes are ignored.
                    for (int j = 0; offerDetLists.size() > j; j++) {
                        switch (offerDetLists.get(j).getAID()) {
                            case "4":
                                if (offerDetLists.get(j).getISA().equals("1")) {
                                    browsePlans.setVisibility(View.VISIBLE);
                                } else {
                                    browsePlans.setVisibility(View.GONE);
                                }
                                break;
                            case "3":
                                if (offerDetLists.get(j).getISA().equals("1")) {
                                    browseOffer.setVisibility(View.VISIBLE);
                                } else {
                                    browseOffer.setVisibility(View.GONE);
                                }
                                break;
                            case "7":
                                if (offerDetLists.get(j).getISA().equals("1")) {
                                    customerInfo.setVisibility(View.VISIBLE);
                                } else {
                                    customerInfo.setVisibility(View.GONE);
                                }
                                break;
                            case "8":
                                if (offerDetLists.get(j).getISA().equals("1")) {
                                    heavyRefresh.setVisibility(View.VISIBLE);
                                } else {
                                    heavyRefresh.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }

                    // This pass runs after the global one, so an entry whose OID equals the
                    // selected operator overrides the global switches. For example, AID '4' with
                    // ISA '1' shows Browse Plans, but if that operator's ISP is '0' the button
                    // ends up hidden. If no OID matches, the global result stands.
                    for (int j = 0; operatorDetLists.size() > j; j++) {
                        if (selecterdOperatorId.equals(operatorDetLists.get(j).getOID())) {
                            if (operatorDetLists.get(j).getISP().equals("1")) {
                                browsePlans.setVisibility(View.VISIBLE);
                            } else {
                                browsePlans.setVisibility(View.GONE);
                            }
                            if (operatorDetLists.get(j).getISO().equals("1")) {
                                browseOffer.setVisibility(View.VISIBLE);
                            } else {
                                browseOffer.setVisibility(View.GONE);
                            }
                            if (operatorDetLists.get(j).getICI().equals("1")) {
                                customerInfo.setVisibility(View.VISIBLE);
                            } else {
                                customerInfo.setVisibility(View.GONE);
                            }
                            if (operatorDetLists.get(j).getIHR().equals("1")) {
                                heavyRefresh.setVisibility(View.VISIBLE);
                            } else {
                                heavyRefresh.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The container is made visible only after the visibility of the four buttons
                    // has been decided above.
                    if (i != 0) {
                        offerLayout.setVisibility(View.VISIBLE);
                    } else {
                        offerLayout.setVisibility(View.GONE);
                    }

                    Log.e("TAG", response.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(requireActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // On a network or conversion failure the buttons keep their previous visibility
                // and only a toast appears.
                if (getContext() == null) return;
                t.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(requireActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Opens the customer-info or heavy-refresh dialog according to APITypeId, and both layouts
     * start hidden until the matching one is revealed. For '7' the dialog is created here, but
     * loadInfoOffers shows it once data arrives, and progressBar stays visible until then. For '8'
     * the dialog is shown at once with the service number and operator, and the Refresh button
     * runs the status lookup on demand.
     */
    private void showCutInfoDialog(String offerHead) {
        progressBar.setVisibility(View.VISIBLE);
        Rect displayRectangle = new Rect();
        Window window = requireActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog);

        ViewGroup viewGroup = requireActivity().findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(requireActivity());
        View dialogView = inflater.inflate(R.layout.customer_info, viewGroup, false);

        // Size the dialog to the visible display frame
        dialogView.setMinimumWidth((int) (displayRectangle.width() * 1.0f));
        dialogView.setMinimumHeight((int) (displayRectangle.height() * 1.0f));

        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        ImageButton close = dialogView.findViewById(R.id.close_btn);
        Button refresh = dialogView.findViewById(R.id.refresh_button);
        // pDialog is kept in a field so that the loadInfoOffers callback can hide this dialog's
        // progress indicator.
        pDialog = dialogView.findViewById(R.id.box_progress_bar);

        LinearLayout customerLayout = dialogView.findViewById(R.id.customer_layout);
        LinearLayout heavyLayout = dialogView.findViewById(R.id.heavy_layout);

        textTitle = dialogView.findViewById(R.id.text_title);
        serviceNumber = dialogView.findViewById(R.id.service_no);
        operatorName = dialogView.findViewById(R.id.operator);
        planName = dialogView.findViewById(R.id.text_plan);
        customerName = dialogView.findViewById(R.id.text_name);

        balance = dialogView.findViewById(R.id.text_balance);
        rechargeDate = dialogView.findViewById(R.id.recharge_date);
        statusDet = dialogView.findViewById(R.id.text_status);

        textTitle.setText(offerHead);
        customerLayout.setVisibility(View.GONE);
        heavyLayout.setVisibility(View.GONE);

        close.setOnClickListener(view -> alertDialog.dismiss());

        // Refresh is replaced by the progress indicator while the request runs; for code '8' the
        // loadInfoOffers callback puts the button back after an error or a parsed status.
        refresh.setOnClickListener(view -> {
            pDialog.setVisibility(View.VISIBLE);
            refresh.setVisibility(View.GONE);
            loadInfoOffers(APITypeId, selecterdOperatorId, alertDialog, refresh);
        });


        if (APITypeId.equals("7")) {
            customerLayout.setVisibility(View.VISIBLE);

            try {
                loadInfoOffers(APITypeId, selecterdOperatorId, alertDialog, refresh);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (APITypeId.equals("8")) {
            heavyLayout.setVisibility(View.VISIBLE);
            serviceNumber.setText("Service Number : " + dtnRecharhgeNumber.getText().toString());
            operatorName.setText("Operator : " + selectedOperator);
            alertDialog.show();
            // Heavy refresh clears its tint and hides the page progress here, because no request
            // has been made yet.
            heavyRefresh.setBackgroundColor(getResources().getColor(R.color.ctn_blue));
            progressBar.setVisibility(View.GONE);

        }

    }

    /**
     * Requests customer info or heavy-refresh status for the entered service ID and operator. The
     * encrypted parameter JSON is wrapped in an object whose paras member holds a data string, and
     * the encrypted session key goes in the securekey header. The callback branches on the
     * APITypeId field rather than on Api_Id, so it follows whichever code is current when the
     * response arrives.
     */
    private void loadInfoOffers(String Api_Id, String opId, AlertDialog alertDialog, Button refreshButton) {

        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY));
        paramObject.addProperty("APITypeId", Api_Id);
        paramObject.addProperty("Mobile", dtnRecharhgeNumber.getText().toString());
        paramObject.addProperty("operatorid", opId);

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(paramObject));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String ecrptedDataString = encryptedData.replace("\n", "");
        JsonObject data = new JsonObject();
        data.addProperty("data", ecrptedDataString);

        JsonObject parameterData = new JsonObject();
        parameterData.add("paras", data);

        String secureKey = encryptedSecureKey.replace("\n", "");

        Ion.with(requireActivity())
                .load(HelperClass.GetOfferPlan)
                .setHeader("securekey", secureKey)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(parameterData)
                .asJsonObject()
                .withResponse()
                .setCallback((e, result) -> {
                    if (getContext() == null) return;
                    // On a transport error with code '8', the in-dialog progress is swapped back
                    // for the Refresh button so the user can try again; the page progressBar is
                    // hidden for either code.
                    if (e != null) {
                        e.printStackTrace();
                        if (APITypeId.equals("8")) {
                            pDialog.setVisibility(View.GONE);
                            refreshButton.setVisibility(View.VISIBLE);
                        }
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(requireActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("Responce", result.toString());
                        ServerResponses responses = null;
                        try {
                            Gson gson = new Gson();
                            // The body maps to ServerResponses, whose response data is itself a
                            // JSON string; that string is parsed a second time with org.json to
                            // reach the LST array.
                            responses = gson.fromJson(result.getResult(), ServerResponses.class);
                            String responceData = responses.getResponseJsonData();
                            // When the inner string is empty, only a toast appears: for code '7'
                            // the dialog is never shown, and for '8' the progress indicator stays
                            // in place of the Refresh button.
                            if (responceData.isEmpty()) {
                                Toast.makeText(requireActivity(), "Cannot fetch data", Toast.LENGTH_SHORT).show();
                            } else {
                                JSONObject jsonObject = new JSONObject(responceData);
                                JSONArray jsonArray = jsonObject.getJSONArray("LST");

                                if (APITypeId.equals("7")) {
                                    serviceNumber.setText("Service Number : " + dtnRecharhgeNumber.getText().toString());
                                    operatorName.setText("Operator : " + selectedOperator);
                                    // Only the first LST entry is read. optString returns an empty
                                    // string for a missing key, so an absent field shows as a bare
                                    // label. An empty LST array throws here and is handled by the
                                    // catch.
                                    planName.setText("Plan Name : " + jsonArray.getJSONObject(0).optString("PLN"));
                                    customerName.setText("Customer Name : " + jsonArray.getJSONObject(0).optString("NAM"));
                                    balance.setText("Balance : ₹" + jsonArray.getJSONObject(0).optString("BAL"));
                                    rechargeDate.setText("Next Recharge Date : " + jsonArray.getJSONObject(0).optString("DAT"));
                                    alertDialog.show();
                                } else {
                                    // Heavy refresh shows DSC from the first entry, or 'No
                                    // response' when DSC is missing or empty, and then restores
                                    // the Refresh button.
                                    String statusData = jsonArray.getJSONObject(0).optString("DSC").isEmpty() ? "No response" : jsonArray.getJSONObject(0).optString("DSC");
                                    statusDet.setText("Status : " + statusData);
                                    pDialog.setVisibility(View.GONE);
                                    refreshButton.setVisibility(View.VISIBLE);
                                }
                            }

                            progressBar.setVisibility(View.GONE);


                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Log.e("TAG", ex.getMessage());
                            if (APITypeId.equals("8")) {
                                pDialog.setVisibility(View.GONE);
                                refreshButton.setVisibility(View.VISIBLE);
                            }
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(requireActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }

                    }

                    // This runs after every outcome, so the red tint set by the Customer Info
                    // click handler is always cleared.
                    customerInfo.setBackgroundColor(getResources().getColor(R.color.ctn_blue));
                });

    }

    /**
     * Builds the plans or offers dialog, binds its views into shared fields and starts loadOffers;
     * the dialog is created here, but loadOffers shows it only after a parsed response.
     * emptyDataShow is the text displayed when the list comes back empty.
     */
    private void showOffersDialog(String offerHead, String emptyDataShow) {
        progressBar.setVisibility(View.VISIBLE);
        Rect displayRectangle = new Rect();
        Window window = requireActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog);

        ViewGroup viewGroup = requireActivity().findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(requireActivity());

        View dialogView = inflater.inflate(R.layout.offer_dialog_layout, viewGroup, false);

        // Size the dialog to the visible display frame
        dialogView.setMinimumWidth((int) (displayRectangle.width() * 1.0f));
        dialogView.setMinimumHeight((int) (displayRectangle.height() * 1.0f));

        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        ImageButton close = dialogView.findViewById(R.id.close_btn);
        textTitle = dialogView.findViewById(R.id.text_title);
        textTitle.setText(offerHead);
        rcOfferView = dialogView.findViewById(R.id.rc_offers);
        emptyData = dialogView.findViewById(R.id.empty_data);
        emptyData.setText(emptyDataShow);
        delayProgress = dialogView.findViewById(R.id.delay_progress);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        rcOfferView.setLayoutManager(linearLayoutManager);
        rcOfferView.setItemAnimator(new DefaultItemAnimator());

        close.setOnClickListener(view -> {
            alertDialog.dismiss();
        });
        // delayProgress and emptyData must be bound above before loadOffers runs, because
        // loadOffers and its callback use those fields.
        offerLists.clear();
        try {
            loadOffers(APITypeId, planOfferNumber, selecterdOperatorId, rcOfferView, alertDialog);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches plans ('4') or offers ('3') for mobileNo and fills rcOfferView, using the same
     * encrypted request shape as loadInfoOffers. After a parsed response the dialog is shown
     * whether or not entries arrived; after any error it is never shown and only a toast appears.
     */
    private void loadOffers(String Api_Id, String mobileNo, String opId, RecyclerView rcOfferView, AlertDialog alertDialog) {
        delayProgress.setVisibility(View.VISIBLE);
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY));
        paramObject.addProperty("APITypeId", Api_Id);
        paramObject.addProperty("Mobile", mobileNo);
        paramObject.addProperty("operatorid", opId);

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(paramObject));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String ecrptedDataString = encryptedData.replace("\n", "");
        JsonObject data = new JsonObject();
        data.addProperty("data", ecrptedDataString);

        JsonObject parameterData = new JsonObject();
        parameterData.add("paras", data);

        String secureKey = encryptedSecureKey.replace("\n", "");

        Ion.with(requireActivity())
                .load(HelperClass.GetOfferPlan)
                .setHeader("securekey", secureKey)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(parameterData)
                .asJsonObject()
                .withResponse()
                .setCallback((e, result) -> {
                    if (getContext() == null) return;
                    if (e != null) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(requireActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("Responce", result.toString());
                        ServerResponses responses = null;
                        try {
                            Gson gson = new Gson();
                            responses = gson.fromJson(result.getResult(), ServerResponses.class);
                            String responceData = responses.getResponseJsonData();
                            JSONObject jsonObject = new JSONObject(responceData);
                            JSONArray jsonArray = jsonObject.getJSONArray("LST");

                            // Each LST entry becomes one OfferView built from MRP and DES. Only
                            // plans keep PLN as the fourth value, and offers pass an empty string,
                            // so two entries under code '3' give two rows with empty plan names.
                            if (jsonArray.length() > 0) {

                                for (int i = 0; jsonArray.length() > i; i++) {

                                    if (APITypeId.equals("4")) {
                                        offerLists.add(new OfferView(jsonArray.getJSONObject(i).optString("MRP"), jsonArray.getJSONObject(i).optString("DES"), "", jsonArray.getJSONObject(i).optString("PLN")));
                                    } else {
                                        offerLists.add(new OfferView(jsonArray.getJSONObject(i).optString("MRP"), jsonArray.getJSONObject(i).optString("DES"), "", ""));
                                    }
                                }
                                // Along with the rows, the adapter receives the dialog, the amount
                                // field and the type code.
                                OfferList offers = new OfferList(requireActivity(), offerLists, alertDialog, dthRechargeAmount, APITypeId);
                                rcOfferView.setAdapter(offers);
                            } else {
                                // When LST is empty, the list is hidden and the emptyDataShow text
                                // appears instead.
                                rcOfferView.setVisibility(View.GONE);
                                emptyData.setVisibility(View.VISIBLE);
                            }

                            alertDialog.show();
                            progressBar.setVisibility(View.GONE);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Log.e("TAG", ex.getMessage());
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(requireActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }

                    }

                    // This runs after every outcome: both the plans and offers buttons lose their
                    // red tint, and the in-dialog progress is hidden.
                    browsePlans.setBackgroundColor(getResources().getColor(R.color.ctn_blue));
                    browseOffer.setBackgroundColor(getResources().getColor(R.color.ctn_blue));

                    delayProgress.setVisibility(View.GONE);
                });
    }

    /**
     * Opens DthOffersFragment in fragment_container, passing the operatorId field and from set to
     * 'dth' as arguments; because the transaction is added to the back stack, Back returns to this
     * form.
     */
    public void getDTHRechargePlans() {

        Bundle args = new Bundle();
        args.putString("operatorId", operatorId);
        args.putString("from", "dth");

        Fragment fragment = new DthOffersFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragment.setArguments(args);
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Requests the DTH operator list with isDth '1' and isMobile and isPost '0', then installs it
     * in the spinner. The callback adds a 'Select' entry with id '0' first and then each operator
     * in server order, so spinner position n+1 holds the n-th server entry.
     */
    public void loadMobileOperator() {
        progressBar.setVisibility(View.VISIBLE);
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("isMobile", "0");
        paramObject.addProperty("isPost", "0");
        paramObject.addProperty("isDth", "1");
        paramObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(paramObject));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ecrptedDataString = encryptedData.replace("\n", "");
        RechargeData ob = new RechargeData();
        Paras p = new Paras();
        p.setData(ecrptedDataString);

        ob.setParas(p);

        String secureKey = encryptedSecureKey.replace("\n", "");

        Retrofit retrofit = ApiService.getRetrofit();
        ApiInterface service = retrofit.create(ApiInterface.class);
        Call<RechargeData> responseCall = service.getRechargeOperator(ob, secureKey, "application/json");
        responseCall.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        RechargeData rchOperator = response.body();

                        responceJsonData = rchOperator.getResponceJsonDataList();

                        // The list is appended to rather than rebuilt, which is why onCreateView
                        // clears it before calling this method, keeping the 'Select' entry at
                        // index 0.
                        operatorNameList.add(new OperatorNameList("0", "Select"));

                        for (int i = 0; responceJsonData.size() > i; i++) {
                            operatorNameList.add(new OperatorNameList(responceJsonData.get(i).getOid(), responceJsonData.get(i).getOpr()));
                        }

                        RechargeNetworkAdapter adt = new RechargeNetworkAdapter(getActivity(), R.layout.fragment_landline_main_spinner, R.id.textData, operatorNameList);
                        // The initial selection is position 0, the 'Select' entry, so no plan
                        // settings are requested until the user picks an operator.
                        spin.setAdapter(adt);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A null body throws inside the try, and the exception's message is shown
                        // as the toast.
                        Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                if (getContext() != null) {
                    Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Submits the recharge with number, amount, operator id, pin and session key in the encrypted
     * body. On a 'true' result it resets the form and reloads account details; the server's
     * message is toasted on success and on failure alike.
     */
    public void doDthRecharge(String mobileNumber, String rechargeAmount, String operId, String Pin) {

        progressBar.setVisibility(View.VISIBLE);
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("mobileno", mobileNumber);
        paramObject.addProperty("amount", rechargeAmount);
        paramObject.addProperty("operatorid", operId);
        paramObject.addProperty("pinNo", Pin);
        paramObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(paramObject));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Unlike the other requests, the secure key here encrypts number, amount and session
            // key joined together; for example, number '12345', amount '100' and session key K
            // give '12345100K'.
            encryptedSecureKey = RSA.datEncrypt(mobileNumber + rechargeAmount + SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ecrptedDataString = encryptedData.replace("\n", "");
        ServerResponceData ob = new ServerResponceData();
        Paras p = new Paras();
        p.setData(ecrptedDataString);

        ob.setParas(p);

        String secureKey = encryptedSecureKey.replace("\n", "");

        Retrofit retrofit = ApiService.getRetrofit();
        ApiInterface service = retrofit.create(ApiInterface.class);
        Call<ServerResponceData> responseCall = service.doRecharge(ob, secureKey, "application/json");
        responseCall.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                if (getContext() == null) return;
                if (response != null) {
                    try {
                        ServerResponceData rchOperator = response.body();
                        ResponceJsonData jsonData;
                        jsonData = rchOperator.getResponceJsonData();
                        // Only the string 'true' counts as success; any other value skips the
                        // reset, but the message below is still shown.
                        if (jsonData.getRes().equals("true")) {
                            selecterdOperatorId = "";
                            spin.setSelection(0);
                            dthRechargeAmount.setText("");
                            dtnRecharhgeNumber.setText("");
                            dthRechargePinNumber.setText("");

                            // After a success, account details are reloaded only while a session
                            // key is stored; if the key is empty, the session dialog appears
                            // instead.
                            if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                                HelperClass.sessionDialogBox(requireActivity());
                            } else {
                                HelperClass.loadUserAccountDetail(getActivity());
                            }
                        }

                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), jsonData.getMsg(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // On a network failure the progress is hidden and a generic toast is shown, and
                // the form keeps its values so the user can submit again.
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
