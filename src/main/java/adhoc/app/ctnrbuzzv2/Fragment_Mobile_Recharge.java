/*
 * Runs the mobile recharge screen: it loads the operator list into a spinner, shows or hides the
 * plan and offer buttons for the chosen operator, opens plan and offer dialogs, and sends the
 * recharge itself. Each server call builds a small JSON payload with the stored session key,
 * passes it and a separate secure key through RSA.datEncrypt, and strips newlines before sending.
 * Operator, offer-setting and recharge calls go through Retrofit's ApiInterface, while offers are
 * fetched with Ion. Operator choice, entered number and API type id are kept in fields so that
 * later clicks and dialogs can reuse them. Every callback returns early once the fragment has no
 * context.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.Fragment_DTH_Main_Spinner_Adapter;
import adhoc.app.ctnrbuzzv2.Adapter.MyPagerAdapter;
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
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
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

public class Fragment_Mobile_Recharge extends Fragment {

    Spinner selectMenu;
   
    /**
     * Backs the operator spinner and is filled by loadMobileOperator. Index 0 is always the
     * "Select" placeholder with id "0", so spinner positions and list indices match.
     */
    List < OperatorNameList > operatorNameList;

    TextView browsePlans, browseOffer;

    List<ResponceJsonData> responceJsonData;
    List<OfferDetList> offerDetLists;
    List<OperatorDetList> operatorDetLists;

    Fragment_DTH_Main_Spinner_Adapter customAdapter;


    String jsonStr;
    Long randomNum;
    ProgressDialog pDialog;
    ProgressDialog progressDialog;
    String recharge, amount,authToken;
    /**
     * Last spinner position picked; the recharge confirmation refuses to send while it is 0, the
     * placeholder row.
     */
    int networkPos;

    String deviceId, pin = "";
    public ProgressBar progressBar;
    SwipeRefreshLayout refreshLayout;
    String userId, oid;
    String operator, operatorId;
    EditText rechargeNumber, rechargeAmount, rechargePin;
    TextView emptyData;
    LinearLayout offerLayout;

    Button proceed;
  
    Handler mHandler = new Handler();
    HelperClass helperClass;
    String encryptedSecuedKey = "", encryptedDebviceId = "";
    String selectedOperator = "";
    
    RecyclerView rcOfferView;
    public ProgressBar delayProgress;

    TextView text, textTitle;

    /**
     * Rows for the offers dialog, cleared before each load so results from an earlier open do not
     * pile up.
     */
    List<OfferView> offerLists;
    private Boolean isVisible = false;
    private boolean isViewShown = false;

    /**
     * Overwritten by every request builder and read straight after, so each call sends the values
     * it has just encrypted.
     */
    private String encryptedData = "", encryptedSecureKey = "";
    /**
     * Operator id of the current spinner row, "0" for the placeholder; used by the plan setting,
     * offer, plan and recharge requests.
     */
    private String selecterdOperatorId = "", selecterdOperator = "";
    /**
     * Number typed when a browse button was pressed, and the API type id that button chose ("2"
     * for plans, "1" for offers).
     */
    private String planOfferNumber = "", APITypeId = "";


    /**
     * One title per page of the plan pager, picked by page index in showPlanDialog.
     */
    public static final String[] tabTitles = new String[]{
            "Full Talk Time",
            "TOP-UP",
            "SMS",
            "Roaming",
            "Combo",
            "FRC"
    };

    public void refresh() {
    }


    /**
     * Binds the views, loads operators when online and a session key is stored, and wires the
     * spinner, browse buttons, proceed button and pull-to-refresh.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_mobile, container, false);

        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        selectMenu = view.findViewById(R.id.selectNetwork);
        rechargeNumber = view.findViewById(R.id.recharge_mobile_number);
        rechargeAmount = view.findViewById(R.id.recharge_amount);
        rechargePin = view.findViewById(R.id.recharge_pin);
        proceed = view.findViewById(R.id.signUpBtn);
        refreshLayout = view.findViewById(R.id.refresh);

       
        helperClass = new HelperClass(getActivity());

        offerLayout = view.findViewById(R.id.view_offer_layout);
        browsePlans = view.findViewById(R.id.browsePlans);
        browseOffer = view.findViewById(R.id.browseOffer);

      
      
        proceed = view.findViewById(R.id.signUpBtn);
       
        refreshLayout = view.findViewById(R.id.refresh);


        helperClass = new HelperClass(requireContext());

        operatorNameList = new ArrayList<>();
        offerLists = new ArrayList<>();

        // Without a connection no request is made and only a toast is shown, leaving the spinner
        // empty until a refresh.
        if (helperClass.isConnectingToInternet()) {

            operatorNameList.clear();

            try {

                // An empty stored session key means no valid session, so the session dialog is
                // shown instead of calling the server.
                if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty() ) {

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

        // Reads the operator from operatorNameList by position, which works because the spinner's
        // adapter is built over that same list.
        selectMenu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                networkPos = position;
                selecterdOperatorId = operatorNameList.get(position).getOid();
                selectedOperator = operatorNameList.get(position).getOpr();


                // The placeholder row still updates the fields (id "0", name "Select") but does
                // not fetch plan settings.
                if (position != 0) {
                    getPlanSetting(position);
                }

            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Captures the number at click time so the plan dialog queries the number shown then, even
        // if the field is edited later.
        browsePlans.setOnClickListener(v -> {
            planOfferNumber = rechargeNumber .getText().toString();

            if (rechargeNumber.getText().toString().isEmpty()) {
                Toast.makeText(requireContext(), "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
            } else {


                // The red background marks the button while the dialog is being built;
                // showPlanDialog sets it back to blue.
                browsePlans.setBackgroundColor(getResources().getColor(R.color.red));
                APITypeId = "2";
                showPlanDialog();

            }
        });
        browseOffer.setOnClickListener(v -> {
            planOfferNumber = rechargeNumber.getText().toString();

            if (rechargeNumber.getText().toString().isEmpty()) {
                Toast.makeText(requireContext(), "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
            } else {


                browseOffer.setBackgroundColor(getResources().getColor(R.color.red));
                // The button is set back to blue by loadOffers once the offer request finishes,
                // whether it succeeds or fails.
                APITypeId = "1";
                showOffersDialog("My Offers","No offers for you!");

            }
        });


        proceed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                recharge = rechargeNumber.getText().toString();
                amount = rechargeAmount.getText().toString();
                pin = rechargePin.getText().toString();

                // Drops two cached keys from the "UserId" preferences before each attempt; commit
                // writes them synchronously.
                SharedPreferences settings = getActivity().getSharedPreferences("UserId", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.remove("selectedOpeartor");

                editor.remove("RechargeAmount");
                editor.commit();

                if (helperClass.isConnectingToInternet()) {

                    // Only number and amount are checked here; pin and operator are checked after
                    // the user confirms.
                    if (!recharge.isEmpty() && !amount.isEmpty()) {

                        new AlertDialog.Builder(getActivity())
                                .setMessage("Are you sure you want to\n Recharge " + recharge + "\n Amount " + amount + "\n Operator " + selectedOperator + "?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                        // A confirmed dialog with an empty pin or the placeholder
                                        // operator shows a toast and sends nothing.
                                        if (!recharge.isEmpty() && !amount.isEmpty() && !pin.isEmpty() && networkPos != 0) {

                                            if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty() ) {

                                                HelperClass.sessionDialogBox(requireActivity());

                                            } else {
                                                doMobileRecharge(recharge, amount, selecterdOperatorId, pin);

                                            }

                                        } else {


                                            Toast.makeText(getActivity(), "Please Enter the fields", Toast.LENGTH_SHORT).show();

                                        }

                                    }
                                })
                                .setNegativeButton("No", null)
                                .show();

                    } else {
                        // Reached only when number or amount is empty; pin is also reported when
                        // empty. Example: empty amount, filled number, empty pin gives "Please
                        // Enter Amount\nPlease Enter Pin\n".
                        StringBuffer displayErrorMessage = new StringBuffer();

                        if (amount.isEmpty()) {

                            displayErrorMessage.append("Please Enter Amount" + "\n");
                        }
                        if (recharge.isEmpty()) {

                            displayErrorMessage.append("Please Enter Number" + "\n");
                        }

                        if (pin.isEmpty()) {

                            displayErrorMessage.append("Please Enter Pin" + "\n");
                        }
                        Toast.makeText(getActivity(), displayErrorMessage, Toast.LENGTH_SHORT).show();



                    }

                } else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Clears number and amount, returns the spinner to the placeholder and reloads operators
        // when online and a session key exists.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                rechargeNumber.setText("");
                rechargeAmount.setText("");
                selectMenu.setSelection(0);


                // The swipe indicator stops at once; progressBar shows the reload progress
                // instead.
                refreshLayout.setRefreshing(false);
                if (helperClass.isConnectingToInternet()) {

                    try {


                        if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty() ) {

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

    /**
     * Asks the server which browse buttons to show. Global switches are applied first, then the
     * selected operator's own switches, so the operator's values win. Example: AID "2" with ISA
     * "1" shows browsePlans, but a matching operator row with ISP "0" hides it again.
     */
    private void getPlanSetting(int position) {
        JsonObject jsonObject = new JsonObject();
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

        // Newlines in the encrypted output are removed so the value fits in one JSON string and
        // one header.
        String requestData = encryptedData.replace("\n", "");

        ServerResponceData serverResponseData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(requestData);
        serverResponseData.setParas(paras);

        String secureKey = encryptedSecureKey.replace("\n", "");
        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);

        // The encrypted session key travels as a header and the encrypted payload as the body.
        Call<ServerResponceData> call = apiInterface.getOfferPlanSetting(serverResponseData, secureKey, "application/json");

        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                // A response arriving after the fragment is detached is ignored, so no view or
                // toast is touched.
                if (getContext() == null) return;
                try {

                    ServerResponceData data = response.body();
                    offerDetLists = data.getResponceJsonData().getOfferDetLists();
                    operatorDetLists = data.getResponceJsonData().getOperatorDetLists();

                    // AID "1" controls browseOffer and AID "2" controls browsePlans; other AID
                    // values are skipped.
                    for (int i = 0; offerDetLists.size() > i; i++) {

                        switch (offerDetLists.get(i).getAID()) {

                            case "1":

                                if (offerDetLists.get(i).getISA().equals("1")) {
                                    browseOffer.setVisibility(View.VISIBLE);
                                } else {
                                    browseOffer.setVisibility(View.GONE);
                                }
                                break;
                            case "2":
                                if (offerDetLists.get(i).getISA().equals("1")) {
                                    browsePlans.setVisibility(View.VISIBLE);
                                } else {
                                    browsePlans.setVisibility(View.GONE);
                                }
                                break;

                        }
                    }

                    // Compares against selecterdOperatorId when the response arrives, not when the
                    // request was sent.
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

                            
                        }
                    }


                    // The offer layout appears only for a real operator; position 0 hides it.
                    if (position != 0) {
                        offerLayout.setVisibility(View.VISIBLE);
                    } else {
                        offerLayout.setVisibility(View.GONE);
                    }



                    Log.e("TAG", response.toString());
                } catch (Exception e) {
                    // A null body or list lands here and shows a generic toast; the button
                    // visibility set so far stays.
                    e.printStackTrace();
                    Toast.makeText(requireActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();

                }


            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                if (getContext() == null) return;
           
                t.printStackTrace();
                if (getActivity() != null) {
                    Toast.makeText(requireActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Opens a full-window dialog with a tab per plan category. The pager adapter gets the dialog,
     * the amount field, the number, the API type id and the operator id.
     */
    private void showPlanDialog() {
        progressBar.setVisibility(View.VISIBLE);

        Rect displayRectangle = new Rect();
        Window window = requireActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);


        AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog);

        ViewGroup viewGroup = requireActivity().findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.plan_dialog_layout, viewGroup, false);

        // The dialog view is sized to the visible display frame, so it fills the area not covered
        // by system bars.
        dialogView.setMinimumWidth((int) (displayRectangle.width() * 1f));
        dialogView.setMinimumHeight((int) (displayRectangle.height() * 1f));

        alertDialog.setView(dialogView);
        AlertDialog dialog = alertDialog.create();
       
        TabLayout tabLayout = dialogView.findViewById(R.id.tab_layout);
        ViewPager2 viewPager2 = dialogView.findViewById(R.id.view_pager);
        ImageButton imageButton = dialogView.findViewById(R.id.close_btn);
        textTitle = dialogView.findViewById(R.id.text_title);

        textTitle.setText("Basic Plans");

        viewPager2.setAdapter(
                new MyPagerAdapter(requireActivity(),dialog, rechargeAmount,
                        planOfferNumber,
                        "No Plans Details",APITypeId,selecterdOperatorId));


        // The mediator asks for a title for each page, so the pager adapter must report at most
        // six pages or tabTitles[position] goes out of bounds.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(
                tabLayout, viewPager2,
                (tab, position) -> tab.setText(tabTitles[position])
        );

        // Attaching after the adapter is set lets the mediator create the tabs from the adapter's
        // page count.
        tabLayoutMediator.attach();
        dialog.show();

        browsePlans.setBackgroundColor(getResources().getColor(R.color.ctn_blue));
        progressBar.setVisibility(View.GONE);

        offerLists.clear();
        imageButton.setOnClickListener(v -> {
            dialog.dismiss();
        });

    }

    /**
     * Builds the offers dialog but does not show it; loadOffers shows it once the response is
     * parsed. The emptyData parameter hides the field of the same name, hence this.emptyData.
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    private void showOffersDialog(String title, String emptyData) {
          progressBar.setVisibility(View.VISIBLE);
        Rect displayRectangle = new Rect();
        Window window = requireActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog);

        ViewGroup viewGroup = requireActivity().findViewById(android.R.id.content);

        View dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.offer_dialog_layout, viewGroup, false);

        dialogView.setMinimumWidth((int) (displayRectangle.width() * 1f));
        dialogView.setMinimumHeight((int) (displayRectangle.height() * 1f));
        alertDialog.setView(dialogView);
        AlertDialog dialog = alertDialog.create();
        
      

        ImageButton imageButton = dialogView.findViewById(R.id.close_btn);
        textTitle = dialogView.findViewById(R.id.text_title);



        textTitle.setText(title);

      

        rcOfferView = dialogView.findViewById(R.id.rc_offers);
        // Assigned before loadOffers runs, because the callback toggles this view when there are
        // no offers.
        this.emptyData = dialogView.findViewById(R.id.empty_data);
        this.emptyData.setText(emptyData);
        // delayProgress must be set here before loadOffers, which makes it visible at once.
        delayProgress = dialogView.findViewById(R.id.delay_progress);

        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        rcOfferView.setLayoutManager(layoutManager);
        rcOfferView.setItemAnimator(new DefaultItemAnimator());

        imageButton.setOnClickListener(v -> {
            dialog.dismiss();

        });

        // Cleared before loading so this dialog shows only the current response's rows.
        offerLists.clear();
        try {

                        loadOffers(APITypeId, planOfferNumber, selecterdOperatorId, rcOfferView, dialog);

        } catch (Exception e) {
            e.printStackTrace();
        }
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Posts session key, API type id, number and operator id as {"paras":{"data":...}} with the
     * encrypted key in a securekey header. The response's inner JSON string is parsed and each LST
     * entry becomes an offer row. The dialog is shown only when parsing succeeds.
     */
    private void loadOffers(String APITypeId, String mobileNumber, String operatorId, RecyclerView recyclerView, AlertDialog dialog) {
        delayProgress.setVisibility(View.VISIBLE);
      
        
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY));
        jsonObject.addProperty("APITypeId",APITypeId);
        jsonObject.addProperty("Mobile", mobileNumber);
        jsonObject.addProperty("operatorid", operatorId);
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

        // Same newline stripping as the other requests, for the body and the header.
        String requestData = encryptedData.replace("\n", "");
        JsonObject paras = new JsonObject();
        paras.addProperty("data", requestData);
        JsonObject mainObj = new JsonObject();
        mainObj.add("paras", paras);
    
        String secureKey = encryptedSecureKey.replace("\n","");
        Ion.with(requireActivity())
                .load(HelperClass.GetOfferPlan)

                .setHeader("securekey", secureKey)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(mainObj)
                .asJsonObject()
                .withResponse()
                .setCallback((e, result) -> {
                    if (getContext() == null) return;
                    // On a network error the log and a toast are shown, and the dialog never
                    // opens.
                    if (e != null) {
                        e.printStackTrace();
                        Toast.makeText(requireActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    } else {

                        Log.e("Responce", result.toString());
                        try {
                            // The body is mapped to ServerResponses with Gson, and its response
                            // data is a JSON string parsed again with org.json to reach the LST
                            // array.
                            JSONObject jsonObject1 = new JSONObject(new Gson().fromJson(result.getResult(), ServerResponses.class).getResponseJsonData());
                            JSONArray jo = jsonObject1.getJSONArray("LST");

                            if (jo.length() > 0) {

                                for (int i = 0; i < jo.length(); i++) {
                                    // optString yields "" for a missing key. Example:
                                    // {"MRP":"199","DES":"Pack"} becomes
                                    // OfferView("199","Pack","","").
                                    offerLists.add(new OfferView(jo.getJSONObject(i).optString("MRP"),
                                            jo.getJSONObject(i).optString("DES"),
                                            "",""
                                           ));


                                }


                                // Inside this lambda this is the fragment, so this.APITypeId is
                                // the field, the same value passed in by showOffersDialog.
                                OfferList offerAdapter = new OfferList(requireActivity(), offerLists,
                                        dialog, rechargeAmount,this.APITypeId);
                                recyclerView.setAdapter(offerAdapter);
                            } else {

                                // An empty LST hides the list and shows the empty text given to
                                // showOffersDialog, and the dialog still opens.
                                recyclerView.setVisibility(View.GONE);
                                this.emptyData.setVisibility(View.VISIBLE);
                            }

                            dialog.show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Log.e("TAG", ex.getMessage());
                            Toast.makeText(requireActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs for both outcomes, so the spinner stops and the button turns blue again
                    // even when the dialog never opens.
                    delayProgress.setVisibility(View.GONE);
                    browseOffer.setBackgroundColor(getResources().getColor(R.color.ctn_blue));
                });

    }

    /**
     * Sends number, amount, operator id, pin and session key. On a "true" result it clears the
     * form and reloads account details. The server message is shown as a toast in every parsed
     * case.
     */
    public void doMobileRecharge(String mobileNumber, String amount, String operatorID, String pin) {
        progressBar.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();
      
        jsonObject.addProperty("mobileno", mobileNumber);
        jsonObject.addProperty("amount", amount);
        jsonObject.addProperty("operatorid", operatorID);
        jsonObject.addProperty("pinNo", pin);

        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Unlike the other calls, the secure key is number, amount and session key joined
            // before encrypting. Example: "12345", "10" and key K give "1234510K".
            encryptedSecureKey = RSA.datEncrypt(mobileNumber + amount + SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);

        } catch (Exception e) {
            e.printStackTrace();
        }


        String requestData = encryptedData.replace("\n", "");

        ServerResponceData serverResponseData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(requestData);
        serverResponseData.setParas(paras);

        String secureKey = encryptedSecureKey.replace("\n", "");
        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);

        Call<ServerResponceData> call = apiInterface.doRecharge(serverResponseData, secureKey, "application/json");

        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                // Leaves progressBar unchanged when the fragment is gone, since its views are no
                // longer on screen.
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {


                        // A null body throws here and is caught below as a generic error toast.
                        ResponceJsonData responceJsonData = response.body().getResponceJsonData();
                        // Only the string "true" counts as success; any other value keeps the form
                        // filled for another try.
                        if (responceJsonData.getRes().equals("true")) {

                            selecterdOperatorId = "";
                            selectMenu.setSelection(0);
                            rechargeNumber.setText("");
                            rechargeAmount.setText("");
                            rechargePin.setText("");

                            if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty() ) {

                                HelperClass.sessionDialogBox(requireActivity());
                            } else {

                                HelperClass.loadUserAccountDetail(getActivity());


                            }
                        }
                        
                      
                        // Shown for both success and failure, so the server's message is what
                        // tells the user the outcome.
                        Toast.makeText(getActivity(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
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
     * Requests the operator list with fixed isMobile, isPost and isDth flags and the session key,
     * then rebuilds the spinner from the reply.
     */
    public void loadMobileOperator() {
            progressBar.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("isMobile", "1");
        jsonObject.addProperty("isPost", "0");
        jsonObject.addProperty("isDth", "0");
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
     
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
          
        } catch (Exception e) {
            e.printStackTrace();
        }

        String requestData = encryptedData.replace("\n", "");
        Log.e("encryptedLoginData", "encryptedJsonData   " + requestData);

        JsonObject paras = new JsonObject();
        paras.addProperty("data", encryptedData);
        JsonObject mainObj = new JsonObject();
        mainObj.add("paras", paras);

        RechargeData serverResponseData = new RechargeData();
        Paras parasData = new Paras();
        parasData.setData(requestData);
        serverResponseData.setParas(parasData);

        String secureKey = encryptedSecureKey.replace("\n", "");
        Log.e("encryptedLoginData", "deviceEncrypt   " + secureKey);


        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);

        // The request is sent as a RechargeData object with newline-free encrypted data; the JSON
        // objects built above are not part of this call.
        Call<RechargeData> call = apiInterface.getRechargeOperator(serverResponseData, secureKey, "application/json");

        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                if (getContext() == null) return;
            
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {


                        RechargeData data = response.body();
                        Log.e("TAG", response.body().toString());

                        // A null body or list throws here and is caught below with a toast,
                        // leaving the spinner as it was.
                        responceJsonData = data.getResponceJsonDataList();

                        // The placeholder goes in first so that spinner index 0 is always "Select"
                        // with id "0" and real operators start at index 1. The list is cleared only
                        // now, so a refresh never leaves the spinner's adapter without its rows.
                        operatorNameList.clear();
                        operatorNameList.add(new OperatorNameList("0", "Select"));
                        for (int i = 0; responceJsonData.size() > i; i++) {
                            operatorNameList.add(new OperatorNameList(responceJsonData.get(i).getOid(), responceJsonData.get(i).getOpr()));
                        }

                        // A new adapter is set on each load so the spinner shows the rebuilt list
                        // and returns to the placeholder at index 0.
                        RechargeNetworkAdapter customAdapter = new RechargeNetworkAdapter(getActivity(),
                                R.layout.fragment_landline_main_spinner, R.id.textData, operatorNameList);
                        selectMenu.setAdapter(customAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();

                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                if (getContext() == null) return;
           
                progressBar.setVisibility(View.GONE);
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }


            }
        });

    }

}
