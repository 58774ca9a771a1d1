/*
 * Runs a mobile prepaid recharge screen: it loads the operator list into a spinner, uses the
 * chosen operator's settings to show or hide the plan and offer buttons, and opens plan tabs or an
 * offer list that receive the amount field. On Proceed it fetches a service charge, asks for
 * confirmation, calls the add-money endpoint and, on success, starts RayPaymentActivity with the
 * totals. Every request puts the session key into a JSON payload, passes both the payload and the
 * key through RSA.datEncrypt, strips newlines, and sends the data wrapped under "paras" with the
 * key as the securekey header. The spinner handler writes the operator id, name and position into
 * fields that later requests read. serviceChargePayment stores the charge that doMobileRecharge
 * reads, so the charge must be fetched before the recharge call.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.fragment;

import adhoc.app.ctnrbuzzv2.Activity.endUser.RayPaymentActivity;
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
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileRechargeFragment extends Fragment {

    public MobileRechargeFragment() {
        selecterdOperator = "";
    }

    TextView textTitle;
    Button proceed;
    Spinner selectMenu;
    LinearLayout offerLayout;
    EditText rechargeNumber,rechargeAmount;
    String jsonStr;
    public ProgressBar progressBar, delayProgress;
    List<OperatorNameList> operatorNameList;
    List<OfferView> offerLists;
    List<ResponceJsonData> responceJsonData;
    List<OperatorDetList> operatorDetLists;
    List<OfferDetList> offerDetLists;
    /**
     * Position of the current spinner item. Index 0 is the "Select" placeholder that
     * loadMobileOperator inserts, and Proceed refuses to continue while this is 0.
     */
    int networkPos;
    String recharge, amount,serviceCharge,operatorId,deviceId;
    private final String selecterdOperator;

    String encryptedSecuedKey = "", encryptedDebviceId = "";
    /**
     * Display name of the chosen operator. It appears in the confirmation message and is forwarded
     * to the payment screen as operatorName.
     */
    String selectedOperator = "", pin = "";
    Fragment_DTH_Main_Spinner_Adapter customAdapter;
    HelperClass helperClass;
    TextView browsePlans, browseOffer, emptyData;
    RecyclerView rcOfferView;

    /**
     * encryptedData is overwritten by every request builder in this class. planOfferNumber holds
     * the number as it was when a browse button was clicked. APITypeId is "2" for plans and "1"
     * for offers, and it is passed on to the adapters and to the offer request.
     */
    private String encryptedData = "", planOfferNumber = "", APITypeId = "";
    private String encryptedSecureKey = "";
    /**
     * Server id of the chosen operator. It is "0" while the placeholder is selected, and it is
     * matched against OID values in getPlanSetting and sent as operatorid with plan and offer
     * requests.
     */
    private String selecterdOperatorId = "";

    SwipeRefreshLayout refreshLayout;

    /**
     * Tab labels indexed by pager position in showPlanDialog. If the pager reports a position of 6
     * or more, the array lookup throws ArrayIndexOutOfBoundsException.
     */
    public static final String[] tabTitles = {
            "Full Talk Time",
            "TOP-UP",
            "SMS",
            "Roaming",
            "Combo",
            "FRC"
    };


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_recharge2, container, false);

        progressBar = view.findViewById(R.id.progress_bar);
        // Starts hidden. Only doMobileRecharge and the dialog builders show it while they work.
        progressBar.setVisibility(View.GONE);

        selectMenu = view.findViewById(R.id.selectNetwork);
        rechargeNumber = view.findViewById(R.id.recharge_mobile_number);
        rechargeAmount = view.findViewById(R.id.recharge_amount);
        offerLayout = view.findViewById(R.id.view_offer_layout);

        browsePlans = view.findViewById(R.id.browsePlans);
        browseOffer = view.findViewById(R.id.browseOffer);

        proceed = view.findViewById(R.id.signUpBtn);
        refreshLayout = view.findViewById(R.id.refresh);
        // Needs a context, so it is created here, once the fragment is attached. It is used for
        // the connectivity checks before requests.
        helperClass = new HelperClass(requireContext());

        operatorNameList = new ArrayList<>();
        offerLists = new ArrayList<>();

        // Without a connection no adapter is set, so the spinner stays empty until a
        // pull-to-refresh succeeds.
        if(helperClass.isConnectingToInternet()){
            operatorNameList.clear();
            try {
                // The load is asynchronous. This catch only covers failures while the request is
                // being built, and response errors are handled in its callbacks.
                loadMobileOperator();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

        browsePlans.setOnClickListener(v -> {
            // The number is captured at click time, so the dialog and its request use what is
            // typed now, not what was typed on an earlier open.
            planOfferNumber = rechargeNumber.getText().toString();
            if (rechargeNumber.getText().toString().isEmpty()) {
                Toast.makeText(requireContext(), "Please Enter Mobile Number", Toast.LENGTH_SHORT).show();
            } else {
                // The button is tinted red while the dialog is built. showPlanDialog sets it back
                // to ctn_blue before it returns.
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
                // "1" selects the offers call. This button turns blue again only in loadOffers'
                // callback, after either a response or an error.
                APITypeId = "1";
                showOffersDialog("My Offers", "No offers for you!");
            }
        });

        selectMenu.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // The listener also fires for position 0 whenever an adapter is set or the refresh
                // resets the spinner. The placeholder keeps get(pos) in range and stores id "0"
                // and name "Select", and the settings request is skipped for it.
                networkPos = pos;
                selecterdOperatorId = operatorNameList.get(pos).getOid();
                selectedOperator = operatorNameList.get(pos).getOpr();
                if (pos != 0) {
                    getPlanSetting(pos);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        proceed.setOnClickListener(view1 -> {
            recharge = rechargeNumber.getText().toString();
            amount = rechargeAmount.getText().toString();

            // The two keys are removed from the "UserId" preferences each time Proceed is pressed,
            // before validation. apply() writes them in the background.
            SharedPreferences.Editor editor = requireActivity().getSharedPreferences("UserId", Context.MODE_PRIVATE).edit();

            editor.remove("selectedOpeartor");
            editor.remove("RechargeAmount");
            editor.apply();

            // Only emptiness and the operator choice are checked here; the service charge is
            // fetched before any confirmation is shown.
            if (!recharge.isEmpty() && !amount.isEmpty() && networkPos != 0) {
                // Starts the chain: the service-charge fetch shows a confirmation, and its Yes
                // button calls doMobileRecharge with the values captured just above.
                serviceChargePayment();
            } else {
                Toast.makeText(getActivity(), "Please Enter the fields", Toast.LENGTH_SHORT).show();
            }

        });

        // Clears the inputs and reloads the operators. setSelection(0) fires the spinner handler
        // with position 0, so no settings request is made. The refresh indicator is stopped at
        // once instead of after the reload finishes.
        refreshLayout.setOnRefreshListener(() -> {
            rechargeNumber.setText("");
            rechargeAmount.setText("");
            selectMenu.setSelection(0);
            refreshLayout.setRefreshing(false);
            if(helperClass.isConnectingToInternet()){
                try {
                    loadMobileOperator();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    /**
     * Fetches the plan and offer switches with a payload holding only the session key. position
     * only decides whether offerLayout is shown, and the only caller passes a non-zero value.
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

        // Newlines are removed because the key is also sent as an HTTP header, and header values
        // cannot contain line breaks. The data string gets the same treatment.
        String replace = encryptedData.replace("\n", "");
        ServerResponceData serverResponceData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(replace);
        serverResponceData.setParas(paras);

        String finalSecureKey = encryptedSecureKey.replace("\n", "");

        ApiService.getRetrofit().create(ApiInterface.class).getOfferPlanSetting(serverResponceData, finalSecureKey, "application/json").enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                // After the fragment detaches, getContext() returns null and requireActivity()
                // would throw, so late responses are dropped here.
                if (getContext() == null) return;
                try {
                    ServerResponceData serverResponceData = response.body();

                    // Two passes set visibility. The general switches (AID "1" for offers, "2" for
                    // plans, ISA "1" to show) are applied first, then the entry whose OID matches
                    // the chosen operator overrides them. For example, AID "2" with ISA "1" shows
                    // Browse Plans, but a matching operator with ISP "0" hides it again.
                    offerDetLists = serverResponceData.getResponceJsonData().getOfferDetLists();
                    operatorDetLists = serverResponceData.getResponceJsonData().getOperatorDetLists();

                    for (int i = 0; offerDetLists.size() > i; i++) {
                        // A null AID makes the string switch throw a NullPointerException, which
                        // is caught below and shown as a toast.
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
                        }
                    }

                    // Every entry whose OID matches is applied in order, so with duplicate ids the
                    // last one decides.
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
     * Opens a full-window dialog of plan tabs. No request is made here: MyPagerAdapter receives
     * the dialog, the amount field, the number, the type id and the operator id, and its pages
     * handle the loading.
     */
    private void showPlanDialog() {
        progressBar.setVisibility(View.VISIBLE);
        Rect displayRectangle = new Rect();
        Window window = requireActivity().getWindow();
        // The visible display frame is the window area without the system bars. Scaling it by
        // 1.00f makes the dialog's minimum size match that area.
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog);
        ViewGroup viewGroup = requireActivity().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.plan_dialog_layout, viewGroup, false);

        dialogView.setMinimumWidth((int) (displayRectangle.width() * 1.00f));
        dialogView.setMinimumHeight((int) (displayRectangle.height() * 1.00f));

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        TabLayout tabLayout = dialogView.findViewById(R.id.tab_layout);
        ViewPager2 viewPager2 = dialogView.findViewById(R.id.view_pager);
        ImageButton closeBtn = dialogView.findViewById(R.id.close_btn);
        textTitle = dialogView.findViewById(R.id.text_title);

        textTitle.setText("Basic Plans");

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(requireActivity(), dialog, rechargeAmount, planOfferNumber, "No Plans Details", APITypeId, selecterdOperatorId);
        viewPager2.setAdapter(myPagerAdapter);

        // Labels each tab from tabTitles. attach() must run after the adapter is set so the tabs
        // match the pages.
        new TabLayoutMediator(tabLayout, viewPager2, (tab, position) -> tab.setText(tabTitles[position])).attach();
        dialog.show();

        // The bar is hidden right after show() because nothing here waits on the network.
        progressBar.setVisibility(View.GONE);

        offerLists.clear();
        browsePlans.setBackgroundColor(getResources().getColor(R.color.ctn_blue));
        closeBtn.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Builds the offers dialog but does not show it. loadOffers calls show() once a response has
     * been parsed, so a network error leaves the dialog unseen.
     */
    private void showOffersDialog(String title, String emptyData1) {
        progressBar.setVisibility(View.VISIBLE);
        Rect displayRectangle = new Rect();
        Window window = requireActivity().getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);

        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.CustomAlertDialog);
        ViewGroup viewGroup = requireActivity().findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.offer_dialog_layout, viewGroup, false);

        dialogView.setMinimumWidth((int) (displayRectangle.width() * 1.00f));
        dialogView.setMinimumHeight((int) (displayRectangle.height() * 1.00f));

        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        ImageButton closeBtn = dialogView.findViewById(R.id.close_btn);

        textTitle = dialogView.findViewById(R.id.text_title);
        textTitle.setText(title);

        rcOfferView = dialogView.findViewById(R.id.rc_offers);
        emptyData = dialogView.findViewById(R.id.empty_data);
        // This message becomes visible only when the response list is empty.
        emptyData.setText(emptyData1);

        // This progress bar lives inside the dialog view. loadOffers shows it until its callback
        // runs.
        delayProgress = dialogView.findViewById(R.id.delay_progress);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        rcOfferView.setLayoutManager(layoutManager);
        rcOfferView.setItemAnimator(new DefaultItemAnimator());

        closeBtn.setOnClickListener(v -> dialog.dismiss());

        // loadOffers appends to this shared list, so it is cleared first. Otherwise offers from an
        // earlier open would appear again.
        offerLists.clear();
        try {
            loadOffers(APITypeId, planOfferNumber, selecterdOperatorId, rcOfferView, dialog);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the encrypted payload to HelperClass.GetOfferPlan through Ion as
     * {"paras":{"data":...}}, parses the offers, fills the list and shows the dialog. The payload
     * carries the session key, type id, number and operator id.
     */
    private void loadOffers(String apiTypeId, String mNumber, String mOperatorId, RecyclerView offerRecyclerView, AlertDialog dialog) {

        delayProgress.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY));
        jsonObject.addProperty("APITypeId", apiTypeId);
        jsonObject.addProperty("Mobile", mNumber);
        jsonObject.addProperty("operatorid", mOperatorId);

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

        String replace = encryptedData.replace("\n", "");
        JsonObject parasObject = new JsonObject();
        parasObject.addProperty("data", replace);
        JsonObject mObject = new JsonObject();
        mObject.add("paras", parasObject);

        String finalSecureKey = encryptedSecureKey.replace("\n", "");

        Ion.with(requireActivity()).load(HelperClass.GetOfferPlan)
                .setHeader("securekey", finalSecureKey)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(mObject)
                .asJsonObject().withResponse()
                .setCallback((e, result) -> {
                    if (getContext() == null) return;
                    // On a network error a toast appears and the dialog is never shown; the
                    // progress bars are still hidden below.
                    if (e != null) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("Responce", result.toString());

                        try {
                            // The envelope holds its payload as a JSON string. It is parsed a
                            // second time and must contain an "LST" array, otherwise a
                            // JSONException lands in the catch below.
                            ServerResponses serverResponces = new Gson().fromJson(result.getResult(), ServerResponses.class);

                            String data = serverResponces.getResponseJsonData();

                            JSONObject responseObject = new JSONObject(data);

                            JSONArray dataArray = responseObject.getJSONArray("LST");

                            if (dataArray.length() > 0) {
                                for (int i = 0; i < dataArray.length(); i++) {
                                    // Each entry maps MRP and DES into an OfferView with two empty
                                    // strings. optString returns "" for a missing key, so partial
                                    // entries still produce rows.
                                    offerLists.add(new OfferView(dataArray.getJSONObject(i).optString("MRP"), dataArray.getJSONObject(i).optString("DES"), "", ""));
                                }

                                // The adapter receives the dialog, the amount field and the type
                                // id.
                                OfferList offerAdapter = new OfferList(requireActivity(), offerLists, dialog, rechargeAmount, APITypeId);
                                offerRecyclerView.setAdapter(offerAdapter);

                            } else {
                                // An empty list hides the recycler and shows the empty message.
                                // The dialog is still shown below.
                                offerRecyclerView.setVisibility(View.GONE);
                                emptyData.setVisibility(View.VISIBLE);
                            }

                            dialog.show();

                        } catch (Exception exception) {
                            exception.printStackTrace();
                            Log.e("TAG", exception.getMessage());
                            Toast.makeText(requireActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }

                    }
                    // Runs after both error and success, so the spinners stop and the Offers
                    // button returns to ctn_blue either way.
                    progressBar.setVisibility(View.GONE);
                    delayProgress.setVisibility(View.GONE);
                    browseOffer.setBackgroundColor(getResources().getColor(R.color.ctn_blue));
                });
    }

    /**
     * Fetches the payment service charge with CompanyId "0". The callback stores it in
     * serviceCharge and asks the user to confirm before doMobileRecharge runs.
     */
    private void serviceChargePayment() {
            JsonObject jsonObject1 = new JsonObject();
            jsonObject1.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
            jsonObject1.addProperty("CompanyId", "0");
            String data1 = String.valueOf(jsonObject1);


        try {
            encryptedData = RSA.datEncrypt(data1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }


        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("data", encryptedData);

        JsonObject parasObject = new JsonObject();
        parasObject.add("paras", jsonObject);


        String finalKey = encryptedSecureKey.replace("\n", "");
        Ion.with(requireContext())
                .load(HelperClass.API_BASE_URL + "/Service/apiservice.asmx/GetPayUMoneyServiceCharge")
                .setHeader("securekey", finalKey)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(parasObject)
                .asJsonObject()
                .withResponse()
                .setCallback((e, result) -> {
                    if (getContext() == null) return;
                    if (e != null) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("Responce", "response" + result.toString());

                        try {
                            ServerResponses serverResponces = new Gson().fromJson(result.getResult(), ServerResponses.class);

                            String data = serverResponces.getResponseJsonData();

                            JSONObject responseObject = new JSONObject(data);

                            // The charge is read from DS.LST[0].PAYUSC. An empty LST makes
                            // getJSONObject(0) throw, which is caught, so no confirmation appears.
                            JSONArray dataArray = responseObject.getJSONObject("DS").getJSONArray("LST");


                            // optString gives "" when PAYUSC is absent. Float.parseFloat("") then
                            // fails in doMobileRecharge, which shows a toast and sends nothing.
                            serviceCharge = dataArray.getJSONObject(0).optString("PAYUSC");

                            // Connectivity is checked again, because the Yes button starts another
                            // request.
                            if (helperClass.isConnectingToInternet()) {
                                new AlertDialog.Builder(getActivity())
                                        .setMessage("Are you sure you want to\n Recharge " + recharge + "\n Amount ₹" + amount +"\n serviceCharge "+ "₹" + serviceCharge+ "\n Operator " + selectedOperator + "?")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", (dialog, id) -> doMobileRecharge(recharge, amount, selecterdOperatorId, selectedOperator))
                                        .setNegativeButton("No", null)
                                        .show();
                            } else {
                                Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            Log.e("TAG", e2.getMessage());
                            Toast.makeText(requireContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

    /**
     * Requests only mobile operators (isMobile "1", isPost and isDth "0") and rebuilds the spinner
     * from the result.
     */
    public void loadMobileOperator() {
        progressBar.setVisibility(View.GONE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("isMobile", "1");
        jsonObject.addProperty("isPost", "0");
        jsonObject.addProperty("isDth", "0");
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));

        String data = String.valueOf(jsonObject);
        try {
            encryptedData = RSA.datEncrypt(data);
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String replace = encryptedData.replace("\n", "");
        Log.e("encryptedLoginData", "encryptedJsonData   " + replace);

        RechargeData rechargeData = new RechargeData();
        Paras paras = new Paras();
        paras.setData(replace);
        rechargeData.setParas(paras);

        String finalkey = encryptedSecureKey.replace("\n", "");
        Log.e("encryptedLoginData", "deviceEncrypt   " + finalkey);
        ApiService.getRetrofit().create(ApiInterface.class).getRechargeOperator(rechargeData,finalkey,"application/json").enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                try {
                    RechargeData rechargeData1 = response.body();
                    responceJsonData = rechargeData1.getResponceJsonDataList();
                    // a reload replaces the previous operator entries
                    operatorNameList.clear();
                    // The placeholder at index 0 shifts the positions: spinner position n is
                    // response entry n-1. Every check of position 0 depends on this.
                    operatorNameList.add(new OperatorNameList("0", "Select"));
                    for (int i = 0; responceJsonData.size() > i; i++) {
                        operatorNameList.add(new OperatorNameList(responceJsonData.get(i).getOid(), responceJsonData.get(i).getOpr()));
                    }

                    // A new adapter is built on each load. Setting it resets the selection to 0,
                    // which triggers the spinner handler.
                    RechargeNetworkAdapter customAdapter = new RechargeNetworkAdapter(getActivity(), R.layout.fragment_landline_main_spinner, R.id.textData, operatorNameList);
                    selectMenu.setAdapter(customAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null body or list ends here, and the exception's own message is shown as a
                    // toast.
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
     * Adds the service charge to the amount, then calls the add-money endpoint with only the
     * amount and session key. If the response's Res is "true", it starts the payment screen with
     * the number, operator, total and the returned AmountId.
     */
    public void doMobileRecharge(String recharge, String amount, String operatorId, String operatorName) {
        float totalChargePay;
        // The total is service charge plus amount, e.g. "10" and "199" give 209.0, later sent as
        // the string "209.0". Non-numeric text in either value stops here with a message.
        try {
            totalChargePay = Float.parseFloat(serviceCharge) + Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            return;
        }

        // Shown only after the total has parsed. The parse-failure path returns before this, so
        // the bar stays hidden.
        progressBar.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("amount", amount);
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
        String replace = encryptedData.replace("\n", "");
        ServerResponceData rechargeData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(replace);
        rechargeData.setParas(paras);
        String finalkey = encryptedSecureKey.replace("\n", "");

        ApiService.getRetrofit().create(ApiInterface.class).doAddMoney(rechargeData, finalkey, "application/json").enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                try {
                    ServerResponceData addMoneyData = response.body();
                    ResponceJsonData responceJsonData = addMoneyData.getResponceJsonData();

                    // Res is compared as the string "true". A null body or null Res throws, which
                    // is caught below as a generic error.
                    if (responceJsonData.getRes().equals("true")) {
                        Intent intent = new Intent(getActivity(), RayPaymentActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing RayPaymentActivity in the
                        // task and closes the activities above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("rechargeNumber", recharge);
                        intent.putExtra("rechargeAmount", amount);
                        intent.putExtra("operatorId", operatorId);
                        intent.putExtra("operatorName", operatorName);
                        intent.putExtra("totalChargePay", String.valueOf(totalChargePay));
                        // aid is the server's AmountId for this add-money call and is passed along
                        // with the other extras.
                        intent.putExtra("aid", responceJsonData.getAmountId());
                        intent.putExtra("isFromOrder", true);
                        intent.putExtra("service", "MobileRecharge");
                        startActivity(intent);

                    } else {
                        // When Res is not "true", the server's own message is shown and no payment
                        // screen opens.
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


    @Override
    public void onResume() {
        super.onResume();
        // HelperClass.eraseData is a static flag set elsewhere. When it is "1", the form is
        // cleared once and the flag is reset to "0". equals() is called on it, so it must not be
        // null at this point.
        if (HelperClass.eraseData.equals("1")) {
            selectMenu.setSelection(0);
            rechargeNumber.getText().clear();
            rechargeAmount.getText().clear();
            HelperClass.eraseData ="0";
        }
    }
    public void refresh(){

    }
}
