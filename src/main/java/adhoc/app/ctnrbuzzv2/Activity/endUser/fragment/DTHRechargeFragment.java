/*
 * Runs the DTH recharge screen: it loads the DTH operators into a spinner and, when one is picked,
 * fetches settings that show or hide four lookup buttons (offers, plans, customer info, heavy
 * refresh). Each button opens a dialog that posts a lookup request and shows the rows or details
 * it gets back; the Proceed button fetches a service charge, asks for confirmation, posts an
 * add-money request and on success opens RayPaymentActivity with the totals. Every request follows
 * one recipe: a JSON body carrying the stored session key is encrypted with RSA.datEncrypt,
 * stripped of line breaks and wrapped as paras.data, and the encrypted session key goes in the
 * securekey header. Click handlers and network callbacks share state through fields such as
 * APITypeId, selecterdOperatorId, selectedOperator and serviceCharge. The operator list must load
 * before a spinner choice means anything, and serviceChargePayment must set serviceCharge before
 * doDthRecharge reads it.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.fragment;

import adhoc.app.ctnrbuzzv2.Activity.endUser.RayPaymentActivity;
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
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.AlertDialog;
import android.content.Intent;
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

public class DTHRechargeFragment extends Fragment {

    Fragment_DTH_Main_Spinner_Adapter customAdapter;
    List<SpinnerMenu> names = new ArrayList<>();
    Spinner spin;
    EditText dthRechargeAmount, dtnRecharhgeNumber;
    Button proceedRecharge;
    /**
     * Scratch holders for the ciphertext of the current request body and of the session key; each
     * request method reassigns both just before building its body, so they carry nothing between
     * requests.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";
    HelperClass helperClass;
    ProgressBar progressBar;
    String jsonStr;
    /**
     * Backs the operator spinner; index 0 is the "Select" placeholder added in loadMobileOperator,
     * so list positions line up with spinner positions and position 0 always means no operator
     * chosen.
     */
    List<OperatorNameList> operatorNameList;
    /**
     * Both lists are filled from the settings response in getPlanSetting: the first holds the
     * global flag per lookup type, the second the flags per operator.
     */
    List<OfferDetList> offerDetLists;
    List<OperatorDetList> operatorDetLists;
    /**
     * Oid of the spinner's current item, sent as operatorid by the lookups and passed to
     * doDthRecharge; the placeholder's oid is "0", and pull-to-refresh sets it to "".
     */
    String selecterdOperatorId = "";
    /**
     * Snapshot of the two inputs taken when Proceed is clicked; the confirmation text and the Yes
     * button use these, not the live fields.
     */
    String dthAmount, dthNumber;
    SwipeRefreshLayout refreshLayout;
    /**
     * Operator rows from the last operator-list response, copied into operatorNameList after the
     * placeholder.
     */
    List<ResponceJsonData> responceJsonData;

    String authToken, userId, deviceId;
    String operator, operatorId;

    /**
     * These views belong to whichever dialog was built last, because showCutInfoDialog and
     * showOffersDialog reassign them each time; the response callbacks write into that latest
     * dialog.
     */
    TextView textTitle, serviceNumber, operatorName, planName, customerName, balance, rechargeDate, statusDet;
    /**
     * pDialog sits in the customer-info dialog and delayProgress in the offers dialog; each shows
     * while that dialog's request runs.
     */
    ProgressBar pDialog, delayProgress;

    RecyclerView rcOfferView;
    TextView emptyData;
    /**
     * Rows shown in the offers dialog; showOffersDialog clears it before loadOffers appends the
     * new rows, so results from an earlier dialog do not pile up.
     */
    List<OfferView> offerLists;

    TextView browsePlans, browseOffer, customerInfo, heavyRefresh;
    String selectedOperator = "";
    /**
     * Server service charge, taken from the PAYUSC key in serviceChargePayment and added to the
     * amount in doDthRecharge.
     */
    String serviceCharge = "";
    /**
     * Spinner position of the chosen operator; 0 is the placeholder, which makes Proceed refuse.
     */
    int networkPos;
    /**
     * Lookup type set by the button handlers: "3" offers, "4" plans, "7" customer info, "8" heavy
     * refresh. It is sent as APITypeId, and the response callbacks read this field again to choose
     * their branch.
     */
    String APITypeId = "";
    /**
     * Service number taken when a lookup button is clicked; loadOffers sends it, while
     * loadInfoOffers reads the number field again itself.
     */
    String planOfferNumber = "";
    /**
     * Holds the four lookup buttons; it is shown once plan settings arrive for a real operator.
     */
    LinearLayout offerLayout;

    public DTHRechargeFragment() {
        // Required empty public constructor
    }

    /**
     * Binds the views, starts the operator load when online, and wires the four lookup buttons,
     * the spinner, Proceed and pull-to-refresh; all network work runs from these handlers or from
     * the load started here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dthrecharge, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        offerLayout = (LinearLayout) view.findViewById(R.id.view_offer_layout);
        browsePlans = (TextView) view.findViewById(R.id.browsePlans);
        browseOffer = (TextView) view.findViewById(R.id.browseOffer);
        customerInfo = (TextView) view.findViewById(R.id.customerInfo);
        heavyRefresh = (TextView) view.findViewById(R.id.heavyRefresh);
        spin = (Spinner) view.findViewById(R.id.spinner);
        dthRechargeAmount = (EditText) view.findViewById(R.id.dthRechargeAmount);
        dtnRecharhgeNumber = (EditText) view.findViewById(R.id.dthRechargeIdNumber);
        proceedRecharge = (Button) view.findViewById(R.id.submitRecharge);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);


        helperClass = new HelperClass(requireContext());

        operatorNameList = new ArrayList<>();
        offerLists = new ArrayList<>();

        // Operators are fetched only here, when the view is created; the pull-to-refresh handler
        // below does not reload them, so starting offline leaves the spinner without an adapter.
        if (helperClass.isConnectingToInternet()) {
            loadMobileOperator();
        } else {
            Toast.makeText(getContext(), "No Internet Connection...", Toast.LENGTH_SHORT).show();
        }

        // The four lookup handlers share one pattern: capture the number, require it to be
        // non-empty, tint the button red while its request runs, set APITypeId, then open the
        // dialog. The response callbacks turn the tint back to ctn_blue.
        customerInfo.setOnClickListener(view1 -> {
            planOfferNumber = dtnRecharhgeNumber.getText().toString();
            if (dtnRecharhgeNumber.getText().toString().isEmpty()) {
                Toast.makeText(requireContext(), "Please Enter Service Id Number", Toast.LENGTH_SHORT).show();
            } else {
                customerInfo.setBackgroundColor(getResources().getColor(R.color.red));
                APITypeId = "7";
                showCutInfoDialog("Customer Info");
            }
        });
        heavyRefresh.setOnClickListener(view1 -> {
            planOfferNumber = dtnRecharhgeNumber.getText().toString();
            if (dtnRecharhgeNumber.getText().toString().isEmpty()) {
                Toast.makeText(requireContext(), "Please Enter Service Id Number", Toast.LENGTH_SHORT).show();
            } else {
                heavyRefresh.setBackgroundColor(getResources().getColor(R.color.red));
                APITypeId = "8";
                showCutInfoDialog("DTH Heavy Refresh");
            }
        });

        browsePlans.setOnClickListener(view1 -> {
            planOfferNumber = dtnRecharhgeNumber.getText().toString();
            if (dtnRecharhgeNumber.getText().toString().isEmpty()) {
                Toast.makeText(requireContext(), "Please Enter Service Id Number", Toast.LENGTH_SHORT).show();
            } else {
                browsePlans.setBackgroundColor(getResources().getColor(R.color.red));
                APITypeId = "4";
                showOffersDialog("Basic Plans", "No plans for you!");
            }
        });
        browseOffer.setOnClickListener(view1 -> {
            planOfferNumber = dtnRecharhgeNumber.getText().toString();
            if (dtnRecharhgeNumber.getText().toString().isEmpty()) {
                Toast.makeText(requireContext(), "Please Enter Service Id Number", Toast.LENGTH_SHORT).show();
            } else {
                browseOffer.setBackgroundColor(getResources().getColor(R.color.red));
                APITypeId = "3";
                showOffersDialog("My Offers", "No offers for you!");
            }
        });
        // Records the position, oid and name of the chosen operator. Plan settings are fetched
        // only for a real operator, since position 0 is the placeholder; get(position) is valid
        // because the adapter is built from this same list.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                networkPos = position;
                selecterdOperatorId = operatorNameList.get(position).getOid();
                selectedOperator = operatorNameList.get(position).getOpr();
                if (position != 0) {
                    getPlanSetting(position);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A blank amount, a blank number or the placeholder operator stops here; otherwise the
        // service charge is fetched, and its callback shows the confirmation that leads to
        // doDthRecharge.
        proceedRecharge.setOnClickListener(view12 -> {
            dthAmount = dthRechargeAmount.getText().toString();
            dthNumber = dtnRecharhgeNumber.getText().toString();
            if (dthAmount.isEmpty() || dthNumber.isEmpty() || networkPos == 0) {
                Toast.makeText(getActivity(), "Please Enter the fields", Toast.LENGTH_SHORT).show();
            } else {
                serviceChargePayment();
            }
        });

        // Pull-to-refresh clears the inputs and puts the spinner back on the placeholder. When
        // online it also clears selecterdOperatorId; the refreshing spinner is stopped in either
        // case.
        refreshLayout.setOnRefreshListener(() -> {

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

            // stop refreshing
            refreshLayout.setRefreshing(false);
        });
        return view;
    }

    /**
     * Fetches lookup settings and applies them in two passes, so per-operator flags override
     * global ones. The first pass maps each AID ("3" offers, "4" plans, "7" info, "8" refresh) to
     * its button, visible when ISA is "1". The second pass finds the row whose OID equals
     * selecterdOperatorId and sets plans from ISP, offers from ISO, info from ICI and refresh from
     * IHR. For example, AID "4" with ISA "1" shows Browse Plans, but a matching operator row with
     * ISP "0" hides it again. The argument is used only to choose whether offerLayout is shown.
     */
    private void getPlanSetting(int position) {
        JsonObject jsonObject = new JsonObject();
        // The body carries only the session key; the settings do not depend on the chosen
        // operator, which is applied on the client in the second pass.
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY));
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Line breaks are removed from the ciphertext before it is placed in the body; the key
        // gets the same treatment before going in the header.
        String data = encryptedData.replace("\n", "");

        ServerResponceData accessTokenData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(data);
        accessTokenData.setParas(paras);

        String enkey = encryptedSecureKey.replace("\n", "");
        ApiInterface api = ApiService.getRetrofit().create(ApiInterface.class);
        Call<ServerResponceData> call = api.getOfferPlanSetting(accessTokenData, enkey, "application/json");
        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                // The response can arrive after the fragment has been detached; with no context,
                // the UI updates and requireActivity below would throw, so the callback returns
                // early.
                if (getContext() == null) return;
                try {
                    ServerResponceData responceData = response.body();
                    // A null body or missing lists throw here and end in the catch's toast,
                    // leaving the button visibility as it was.
                    offerDetLists = responceData.getResponceJsonData().getOfferDetLists();
                    operatorDetLists = responceData.getResponceJsonData().getOperatorDetLists();
                    for (int i = 0; offerDetLists.size() > i; i++) {
                        switch (offerDetLists.get(i).getAID()) {
                            case "3":
                                if (offerDetLists.get(i).getISA().equals("1")) {
                                    browseOffer.setVisibility(View.VISIBLE);

                                } else {
                                    browseOffer.setVisibility(View.GONE);
                                }
                                break;
                            case "4":
                                if (offerDetLists.get(i).getISA().equals("1")) {
                                    browsePlans.setVisibility(View.VISIBLE);

                                } else {
                                    browsePlans.setVisibility(View.GONE);
                                }
                                break;
                            case "7":
                                if (offerDetLists.get(i).getISA().equals("1")) {
                                    customerInfo.setVisibility(View.VISIBLE);
                                } else {
                                    customerInfo.setVisibility(View.GONE);
                                }
                                break;
                            case "8":
                                if (offerDetLists.get(i).getISA().equals("1")) {
                                    heavyRefresh.setVisibility(View.VISIBLE);
                                } else {
                                    heavyRefresh.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }

                    // If no operator row matches selecterdOperatorId, the global flags from the
                    // first pass stand.
                    for (int i = 0; operatorDetLists.size() > i; i++) {
                        if (selecterdOperatorId.equals(operatorDetLists.get(i).getOID())) {
                            if (operatorDetLists.get(i).getISP().equals("1")) {
                                browsePlans.setVisibility(View.VISIBLE);
                            } else {
                                browsePlans.setVisibility(View.GONE);
                            }

                            if (operatorDetLists.get(i).getISO().equals("1")) {
                                browseOffer.setVisibility(View.VISIBLE);
                            } else {
                                browseOffer.setVisibility(View.GONE);
                            }


                            if (operatorDetLists.get(i).getICI().equals("1")) {
                                customerInfo.setVisibility(View.VISIBLE);

                            } else {
                                customerInfo.setVisibility(View.GONE);
                            }


                            if (operatorDetLists.get(i).getIHR().equals("1")) {
                                heavyRefresh.setVisibility(View.VISIBLE);
                            } else {
                                heavyRefresh.setVisibility(View.GONE);
                            }
                        }
                    }

                    // The only caller passes a non-zero position, so in the shown code a
                    // successful response always reveals the button row.
                    if (position != 0) {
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
                if (getContext() == null) return;
                t.printStackTrace();
                Toast.makeText(requireActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a dialog for customer info ("7") or heavy refresh ("8"), stretched to the visible
     * display frame. For "7" the dialog is shown only by loadInfoOffers after data arrives. For
     * "8" it opens at once with the number and operator, and the status appears only after its
     * refresh button is pressed.
     */
    private void showCutInfoDialog(String infoText) {
        progressBar.setVisibility(View.VISIBLE);
        // get the Rect of the containing view (i.e. the entire screen)
        Rect displayRectangle = new Rect();
        Window window = requireActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        // build the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog);

        ViewGroup viewGroup = (ViewGroup) requireActivity().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.customer_info, viewGroup, false);
        // Multiplying by 1f keeps the full frame size, so the dialog is at least as large as the
        // visible screen area.
        dialogView.setMinimumWidth((int) (displayRectangle.width() * 1f));
        dialogView.setMinimumHeight((int) (displayRectangle.height() * 1f));
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        ImageButton close_btn = dialogView.findViewById(R.id.close_btn);
        Button refreshButton = dialogView.findViewById(R.id.refresh_button);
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
        textTitle.setText(infoText);

        customerLayout.setVisibility(View.GONE);
        heavyLayout.setVisibility(View.GONE);

        close_btn.setOnClickListener(view -> alertDialog.dismiss());

        // The refresh button hides itself and shows pDialog until the response callback puts both
        // back, which keeps a second request from being sent while one is pending.
        refreshButton.setOnClickListener(view -> {
            pDialog.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            loadInfoOffers(APITypeId, selecterdOperatorId, alertDialog, refreshButton);
        });

        // Any other APITypeId value leaves the dialog unshown and the page progress bar visible.
        if (APITypeId.equals("7")) {
            customerLayout.setVisibility(View.VISIBLE);
            try {
                loadInfoOffers(APITypeId, selecterdOperatorId, alertDialog, refreshButton);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (APITypeId.equals("8")) {
            heavyLayout.setVisibility(View.VISIBLE);
            serviceNumber.setText("Service Number : " + dtnRecharhgeNumber.getText().toString());
            operatorName.setText("Operator : " + selectedOperator);
            // show it
            alertDialog.show();
            heavyRefresh.setBackgroundColor(getResources().getColor(R.color.ctn_blue));
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Posts a lookup of the given type for the number currently in the input field and fills the
     * customer-info dialog. For "7" it writes plan, name, balance and next date from the first LST
     * entry, then shows the dialog. For other types it writes the status from the first entry's
     * DSC, using "No response" when DSC is empty. Branching uses the APITypeId field at response
     * time, not the type argument.
     */
    private void loadInfoOffers(String type, String operator, AlertDialog alertDialog, Button refreshButton) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY));
        jsonObject.addProperty("APITypeId", type);
        jsonObject.addProperty("Mobile", dtnRecharhgeNumber.getText().toString());
        jsonObject.addProperty("operatorid", operator);

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String data = encryptedData.replace("\n", "");
        JsonObject parasObject = new JsonObject();
        parasObject.addProperty("data", data);
        JsonObject jsonLoginObject = new JsonObject();
        jsonLoginObject.add("paras", parasObject);

        String enkey = encryptedSecureKey.replace("\n", "");

        Ion.with(requireActivity())
                .load(HelperClass.GetOfferPlan)
                .setHeader("securekey", enkey)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(jsonLoginObject)
                .asJsonObject().withResponse()
                .setCallback((e, response) -> {
                    if (getContext() == null) return;
                    // Only the "8" dialog is on screen while its request runs, so only that case
                    // needs the refresh button restored; a failed "7" call leaves its dialog
                    // unshown.
                    if (e != null) {
                        e.printStackTrace();
                        if (APITypeId.equals("8")) {
                            pDialog.setVisibility(View.GONE);
                            refreshButton.setVisibility(View.VISIBLE);
                        }
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("Responce", response.toString());
                        try {


                            Gson gson = new Gson();
                            ServerResponses loginResponse = gson.fromJson(response.getResult(), ServerResponses.class);
                            String jsonData = loginResponse.getResponseJsonData();


                            // An empty payload gives a toast and no dialog; an empty LST array
                            // makes getJSONObject(0) throw, and that ends in the catch below.
                            if (jsonData.isEmpty()) {
                                Toast.makeText(requireActivity(), "Cannot fetch data", Toast.LENGTH_SHORT).show();
                            } else {
                                JSONObject MobileLoginOTPdata = new JSONObject(jsonData);
                                JSONArray jsonArray = MobileLoginOTPdata.getJSONArray("LST");

                                if (APITypeId.equals("7")) {
                                    serviceNumber.setText("Service Number : " + dtnRecharhgeNumber.getText().toString());
                                    operatorName.setText("Operator : " + selectedOperator);
                                    planName.setText("Plan Name : " + jsonArray.getJSONObject(0).optString("PLN"));
                                    customerName.setText("Customer Name : " + jsonArray.getJSONObject(0).optString("NAM"));
                                    balance.setText("Balance : " + jsonArray.getJSONObject(0).optString("BAL"));
                                    rechargeDate.setText("Next Recharge Date : " + jsonArray.getJSONObject(0).optString("DAT"));

                                    // show it
                                    alertDialog.show();
                                } else {
                                    String statusResponse;
                                    if (jsonArray.getJSONObject(0).optString("DSC").isEmpty()) {
                                        statusResponse = "No response";
                                    } else {
                                        statusResponse = jsonArray.getJSONObject(0).optString("DSC");
                                    }
                                    pDialog.setVisibility(View.GONE);
                                    refreshButton.setVisibility(View.VISIBLE);
                                    statusDet.setText("Status : " + statusResponse);

                                }


                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            Log.e("TAG", e1.getMessage());
                            if (APITypeId.equals("8")) {
                                pDialog.setVisibility(View.GONE);
                                refreshButton.setVisibility(View.VISIBLE);
                            }
                            Toast.makeText(requireActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();

                        }

                    }
                    // Runs after every outcome: the customer-info tint is reset and the page
                    // progress bar hidden, whichever lookup was made.
                    customerInfo.setBackgroundColor(getResources().getColor(R.color.ctn_blue));
                    progressBar.setVisibility(View.GONE);

                });
    }

    /**
     * Builds the offers or plans dialog, stores its list, empty-text view and progress bar in
     * fields for loadOffers, clears old rows, and starts the request. The dialog is shown from the
     * response callback, so a failed request never shows it.
     */
    private void showOffersDialog(String dialogTitle, String emptyText) {
        progressBar.setVisibility(View.VISIBLE);
        // get the Rect of the containing view (i.e. the entire screen)
        Rect displayRectangle = new Rect();
        Window window = requireActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        // build the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog);

        ViewGroup viewGroup = (ViewGroup) requireActivity().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.offer_dialog_layout, viewGroup, false);
        dialogView.setMinimumWidth((int) (displayRectangle.width() * 1f));
        dialogView.setMinimumHeight((int) (displayRectangle.height() * 1f));
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();

        ImageButton close_btn = dialogView.findViewById(R.id.close_btn);
        textTitle = dialogView.findViewById(R.id.text_title);
        textTitle.setText(dialogTitle);
        rcOfferView = (RecyclerView) dialogView.findViewById(R.id.rc_offers);
        emptyData = (TextView) dialogView.findViewById(R.id.empty_data);
        emptyData.setText(emptyText);
        delayProgress = (ProgressBar) dialogView.findViewById(R.id.delay_progress);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        rcOfferView.setLayoutManager(layoutManager);
        rcOfferView.setItemAnimator(new DefaultItemAnimator());

        close_btn.setOnClickListener(view -> alertDialog.dismiss());
        offerLists.clear();
        try {
            loadOffers(APITypeId, planOfferNumber, selecterdOperatorId, rcOfferView, alertDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts a lookup for the given type, number and operator and lists each LST entry as an
     * OfferView with MRP and DES. For plans ("4") the fourth value is PLN; for offers it is blank.
     * The adapter also receives the dialog, the amount field and the type. An empty LST hides the
     * list and shows the empty text instead.
     */
    private void loadOffers(String type, String number, String operator, RecyclerView recyclerView, AlertDialog alertDialog) {

        delayProgress.setVisibility(View.VISIBLE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY));
        jsonObject.addProperty("APITypeId", type);
        jsonObject.addProperty("Mobile", number);
        jsonObject.addProperty("operatorid", operator);

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String data = encryptedData.replace("\n", "");
        JsonObject parasObject = new JsonObject();
        parasObject.addProperty("data", data);
        JsonObject jsonLoginObject = new JsonObject();
        jsonLoginObject.add("paras", parasObject);

        String enkey = encryptedSecureKey.replace("\n", "");

        Ion.with(requireActivity())
                .load(HelperClass.GetOfferPlan)
                .setHeader("securekey", enkey)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(jsonLoginObject)
                .asJsonObject().withResponse()
                .setCallback((e, response) -> {
                    if (getContext() == null) return;
                    if (e != null) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("Responce", response.toString());
                        try {


                            Gson gson = new Gson();
                            ServerResponses loginResponse = gson.fromJson(response.getResult(), ServerResponses.class);
                            String jsonData = loginResponse.getResponseJsonData();


                            JSONObject MobileLoginOTPdata = new JSONObject(jsonData);
                            JSONArray jsonArray = MobileLoginOTPdata.getJSONArray("LST");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // APITypeId is read per row at response time; the type
                                    // argument passed in is not used to choose the row form.
                                    if (APITypeId.equals("4")) {
                                        offerLists.add(new OfferView(jsonArray.getJSONObject(i).optString("MRP"), jsonArray.getJSONObject(i).optString("DES"), "", jsonArray.getJSONObject(i).optString("PLN")));
                                    } else {
                                        offerLists.add(new OfferView(jsonArray.getJSONObject(i).optString("MRP"), jsonArray.getJSONObject(i).optString("DES"), "", ""));
                                    }
                                }
                                OfferList offerListAdapter = new OfferList(requireActivity(), offerLists, alertDialog, dthRechargeAmount, APITypeId);
                                recyclerView.setAdapter(offerListAdapter);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                emptyData.setVisibility(View.VISIBLE);
                            }

                            // show it
                            alertDialog.show();

                        } catch (Exception e1) {
                            e1.printStackTrace();
                            Log.e("TAG", e1.getMessage());
                            Toast.makeText(requireActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();

                        }

                    }
                    // Both tints are reset and both progress bars hidden on every outcome, since
                    // this method serves both the plans and the offers buttons.
                    browsePlans.setBackgroundColor(getResources().getColor(R.color.ctn_blue));
                    browseOffer.setBackgroundColor(getResources().getColor(R.color.ctn_blue));
                    progressBar.setVisibility(View.GONE);
                    delayProgress.setVisibility(View.GONE);
                });
    }

    /**
     * Fetches the service charge with CompanyId "0" and stores DS.LST[0].PAYUSC in serviceCharge.
     * It then asks the user to confirm number, amount, charge and operator, and Yes calls
     * doDthRecharge with the values captured at the Proceed click. A missing DS, LST or first
     * entry throws and ends in the toast, and no confirmation appears.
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

        JsonObject parasObject = new JsonObject();

        parasObject.addProperty("data", encryptedData);
        JsonObject jsonLoginObject = new JsonObject();
        jsonLoginObject.add("paras", parasObject);

        String enkey = encryptedSecureKey.replace("\n", "");

        Ion.with(requireContext())
                .load(HelperClass.API_BASE_URL + "/Service/apiservice.asmx/GetPayUMoneyServiceCharge")
                .setHeader("securekey", enkey)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(jsonLoginObject)
                .asJsonObject().withResponse()
                .setCallback((e, response) -> {
                    if (getContext() == null) return;
                    if (e != null) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("Responce", "response" + response.toString());
                        try {


                            Gson gson = new Gson();
                            ServerResponses loginResponse = gson.fromJson(response.getResult(), ServerResponses.class);
                            String jsonData = loginResponse.getResponseJsonData();


                            JSONObject MobileLoginOTPdata = new JSONObject(jsonData);

                            serviceCharge = MobileLoginOTPdata.getJSONObject("DS").getJSONArray("LST").getJSONObject(0).optString("PAYUSC");
                            // Connectivity is checked again here because the next step, the
                            // add-money request, needs the network.
                            if (helperClass.isConnectingToInternet()) {

                                new AlertDialog.Builder(getActivity())
                                        .setMessage("Are you sure you want to\n Recharge " + dthNumber + "\n Amount ₹" + dthAmount + "\n serviceCharge \u20b9" + serviceCharge + "\n Operator " + selectedOperator + "?")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", (dialog, which) -> doDthRecharge(dthNumber, dthAmount, selecterdOperatorId, selectedOperator))
                                        .setNegativeButton("No", null)
                                        .show();

                            } else {
                                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                            Log.e("TAG", e1.getMessage());
                            Toast.makeText(requireContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();

                        }

                    }

                });
    }


    /**
     * Loads the operator list using the flags isDth "1", isMobile "0" and isPost "0", adds the
     * "Select" placeholder first, then one entry per server row, and attaches the adapter to the
     * spinner. The list is created fresh in onCreateView, and this method is called only from
     * there, so the placeholder appears once.
     */
    public void loadMobileOperator() {
        progressBar.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("isMobile", "0");
        jsonObject.addProperty("isPost", "0");
        jsonObject.addProperty("isDth", "1");
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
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
        String data = encryptedData.replace("\n", "");

        RechargeData accessTokenData = new RechargeData();
        Paras paras = new Paras();
        paras.setData(data);
        accessTokenData.setParas(paras);

        String enkey = encryptedSecureKey.replace("\n", "");
        ApiInterface api = ApiService.getRetrofit().create(ApiInterface.class);
        Call<RechargeData> call = api.getRechargeOperator(accessTokenData, enkey, "application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                try {
                    RechargeData responceData = response.body();
                    responceJsonData = responceData.getResponceJsonDataList();
                    // The placeholder must come first so that spinner position 0 maps to "no
                    // operator", which the selection and Proceed checks rely on.
                    operatorNameList.add(new OperatorNameList("0", "Select"));
                    for (int i = 0; responceJsonData.size() > i; i++) {
                        operatorNameList.add(new OperatorNameList(responceJsonData.get(i).getOid(), responceJsonData.get(i).getOpr()));
                    }
                    RechargeNetworkAdapter spinnerArrayAdapter = new RechargeNetworkAdapter(getActivity(), R.layout.fragment_landline_main_spinner, R.id.textData, operatorNameList);
                    spin.setAdapter(spinnerArrayAdapter);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_SHORT).show();

            }

        });
    }

    /**
     * Posts the entered amount to doAddMoney. When res is "true" it opens RayPaymentActivity with
     * number, amount, operator id and name, the combined total, the server's AmountId as aid, and
     * the service tag "DthRecharge"; otherwise it shows the server's msg. The total is computed
     * before the request so a bad charge or amount stops the flow before any network call.
     */
    public void doDthRecharge(String number, String amount, String operatorID, String oprName) {
        // Total to pay is the service charge plus the entered amount, as floats. For example,
        // charge "10" and amount "199" give 209.0, which is passed on as "209.0". Both strings
        // must parse as numbers; otherwise this stops with a message.
        float totalCharge;
        try {
            totalCharge = Float.parseFloat(serviceCharge) + Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("amount", amount);
        // Only amount and session key go in the body; the service charge is not sent here but
        // travels to the payment screen as part of totalChargePay.
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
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


        String data = encryptedData.replace("\n", "");

        ServerResponceData accessTokenData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(data);
        accessTokenData.setParas(paras);

        String enkey = encryptedSecureKey.replace("\n", "");
        ApiInterface api = ApiService.getRetrofit().create(ApiInterface.class);
        Call<ServerResponceData> call = api.doAddMoney(accessTokenData, enkey, "application/json");
        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                try {
                    ServerResponceData admobileList = response.body();
                    ResponceJsonData responceJsonData = admobileList.getResponceJsonData();
                    // Any value other than the exact string "true", including a different case,
                    // takes the message branch.
                    if (responceJsonData.getRes().equals("true")) {
                        Intent intent = new Intent(getActivity(), RayPaymentActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing RayPaymentActivity in the
                        // task, clearing those above it, instead of stacking another copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("rechargeNumber", number);
                        intent.putExtra("rechargeAmount", amount);
                        intent.putExtra("operatorId", operatorID);
                        intent.putExtra("operatorName", oprName);
                        intent.putExtra("totalChargePay", String.valueOf(totalCharge));
                        intent.putExtra("aid", responceJsonData.getAmountId());
                        intent.putExtra("isFromOrder", true);
                        intent.putExtra("service", "DthRecharge");
                        startActivity(intent);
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
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * When the static eraseData flag is "1", the form is cleared and the spinner reset, and the
     * flag goes back to "0" so this happens once per setting of the flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (HelperClass.eraseData.equals("1")) {
            spin.setSelection(0);
            dtnRecharhgeNumber.getText().clear();
            dthRechargeAmount.getText().clear();
            HelperClass.eraseData = "0";
        }
    }
}
