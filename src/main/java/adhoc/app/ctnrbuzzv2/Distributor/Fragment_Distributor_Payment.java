/*
 * A distributor uses this screen to send an amount to one of its retailer accounts. When the view
 * is created, and only if the device is online and a session key is stored, it requests the
 * retailer list, the payment modes and the account balance. Each request encrypts its JSON with
 * RSA.datEncrypt and is sent through Retrofit. The spinner listeners copy the chosen retailer id
 * and payment mode id into fields, which the pay button's confirmation dialog hands to doPayment.
 * A successful transfer clears the form and reloads the balance, and swipe-to-refresh clears the
 * form and reloads both lists.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Adapter.PaymentModeAdapter;
import adhoc.app.ctnrbuzzv2.Adapter.RetailerAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds all form state in fields, so the listeners registered in onCreateView and the four request
 * methods talk to each other only through these fields.
 */
public class Fragment_Distributor_Payment extends Fragment {

    /**
     * Each request method shows this bar before it enqueues its call, and both callbacks hide it
     * again.
     */
    ProgressBar progressBar;

    SwipeRefreshLayout refreshLayout;
    Spinner toAccountSpinner,paymentmode;
    EditText amountValue,remarksText, paymentTransferPin;
    CheckBox refund;
    Button pay;
    /**
     * The first list backs the retailer spinner and the second backs the payment-mode spinner, so
     * a spinner position is also an index into its list; both stay null until their request
     * succeeds.
     */
    List<ResponceJsonData>responceJsonDataList,responceJsonDataList2;
    TextView mainBalances;
    String text,amount,toaccountPos,toPaidPos;
    HelperClass helperClass;
    /**
     * The encrypted fields are shared scratch space: every request method overwrites them and
     * reads them back before it enqueues. retailerId stays empty until a retailer is selected,
     * which blocks the pay flow.
     */
    String encryptedData = "", encryptedSecureKey = "", retailerId = "", pin ="";
    /**
     * isRefund holds the string "0" or "1" and goes into the payment JSON as it stands;
     * paymentModeid stays empty until a mode is selected.
     */
    String paymentMode = "",paymentModeid="",isRefund ="0";

    public Fragment_Distributor_Payment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View subView = inflater.inflate(R.layout.sample, container, false);
        progressBar = subView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        toAccountSpinner = subView.findViewById(R.id.to_Accounts);
        paymentmode = subView.findViewById(R.id.payment_mode);
        amountValue = subView.findViewById(R.id.amount);
        remarksText = subView.findViewById(R.id.remarks);
        refund =subView.findViewById(R.id.refund_id);
        refreshLayout = (SwipeRefreshLayout) subView.findViewById(R.id.refresh);
        pay = (Button) subView.findViewById(R.id.signUpBtn);
        mainBalances = subView.findViewById(R.id.mainBalanceAmount);
        paymentTransferPin = (EditText)subView.findViewById(R.id.paymentPin);
        helperClass = new HelperClass(getActivity());

        // When offline at creation nothing is loaded and no message is shown, so the spinners stay
        // empty until a refresh succeeds.
        if (helperClass.isConnectingToInternet()){
            // An empty stored session key means no usable login, so the session dialog is shown in
            // place of any request.
            if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()){
                HelperClass.sessionDialogBox(requireActivity());
            }
            else {
                loadAllRetailers();
                loadPaymentmode();
                loadUserAccountDetails();
            }
        }

        // pay button: confirm, then transfer
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // amount and pin are kept in fields because the dialog's Yes handler reads them
                // later, and doPayment builds its secure key from the amount field.
                amount = amountValue.getText().toString();
                pin = paymentTransferPin.getText().toString();
                if (helperClass.isConnectingToInternet()){
                    // This first check needs only an amount and a selected retailer. The pin is
                    // checked once the user confirms, so an empty pin still brings up the dialog
                    // and then fails with the toast.
                    if (!amount.isEmpty() && !retailerId.isEmpty()){
                        new AlertDialog.Builder(getActivity())
                                .setMessage("Are you sure you want to Proceed Payment\n Amount "+amount+"?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id)
                                    {
                                        // The values are checked again, now including the pin. The
                                        // session key is also read again, because it may have been
                                        // cleared while the dialog was open.
                                        if (!amount.isEmpty() && !retailerId.isEmpty() && !pin.isEmpty()){
                                            if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()){
                                                HelperClass.sessionDialogBox(requireActivity());
                                            }
                                            else doPayment(amount, remarksText.getText().toString(), retailerId, pin);
                                        }
                                        else Toast.makeText(getActivity(), "Please Enter the fields", Toast.LENGTH_SHORT).show();
                                    }
                                })
                                .setNegativeButton("No", null).show();

                    } else
                        Toast.makeText(getActivity(), "Please Enter the fields", Toast.LENGTH_SHORT)
                                .show();
                } else
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

        // refund checkBox
        refund.setOnClickListener(v->{
            // The checkbox's state is mapped to the "1"/"0" string that doPayment sends as
            // IsRefund.
            if (refund.isChecked())
                isRefund ="1";
            else
                isRefund ="0";
        });

        // refresh data
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The form is cleared before reloading, so amount, pin and refund flag from before
                // the refresh are never sent with the new lists.
                clearData();
                if (helperClass.isConnectingToInternet()){
                    if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()){
                        HelperClass.sessionDialogBox(requireActivity());
                    }
                    else {
                        // A refresh reloads only the two lists and not the balance.
                        loadAllRetailers();
                        loadPaymentmode();
                    }
                }
                else Toast.makeText(getActivity(), "Please Check Internet connection", Toast.LENGTH_SHORT).show();
                // The swipe indicator stops at once, without waiting for the requests; progressBar
                // is what shows they are still running.
                refreshLayout.setRefreshing(false);
            }
        });

        // accounts
        toAccountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner's adapter is built from responceJsonDataList, so position lines up
                // with the list index.
                retailerId = responceJsonDataList.get(position).getRetid();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // paymentMode type
        paymentmode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The id is what doPayment sends; the name is stored beside it.
                paymentModeid = responceJsonDataList2.get(position).getPIDs();
                paymentMode = responceJsonDataList2.get(position).getPNMs();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return subView;
    }

    // Call for list of accounts
    public void loadAllRetailers() {
        // Every request method follows the same steps: build a JSON holding the session key,
        // encrypt it, wrap it in a Paras object, encrypt a secure key, then enqueue.
        progressBar.setVisibility(View.VISIBLE);
        JsonObject paramsData = new JsonObject();
        // getContext() is used here while onCreateView uses requireActivity(); both read the same
        // stored session key.
        paramsData.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));

        // If datEncrypt throws, the exception is only printed and encryptedData keeps the previous
        // request's value, or the empty string before any request.
        try { encryptedData = RSA.datEncrypt(String.valueOf(paramsData)); } catch (Exception exception) { exception.printStackTrace(); }
        try { encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY)); } catch (Exception e) { e.printStackTrace();  }

        // Line breaks are removed from datEncrypt's output so the payload goes out as one line;
        // the secure key gets the same treatment below.
        String requestData = encryptedData.replace("\n", "");

        RechargeData paramObject = new RechargeData();
        Paras paras = new Paras();
        paras.setData(requestData);
        paramObject.setParas(paras);

        String secureKey = encryptedSecureKey.replace("\n", "");

        // For this request the secure key is simply the encrypted session key; doPayment builds
        // its key differently.
        Call<RechargeData> call = ApiService.getRetrofit().create(ApiInterface.class).getRetailerList(paramObject,
                secureKey, "application/json");

        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                // The reply can arrive after the fragment has left its activity. Returning early
                // keeps the callback away from views and a context that are gone.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                if (response!=null){
                    try {
                        // A null body, or a body with no list, throws inside the try and ends in
                        // the generic toast.
                        RechargeData rechargeModel = response.body();
                        responceJsonDataList = rechargeModel.getResponceJsonDataList();
                        // The adapter takes the same list that onItemSelected indexes, which keeps
                        // positions and data in step.
                        RetailerAdapter adapter = new RetailerAdapter(getActivity(), R.layout.fragment_landline_main_spinner, R.id.textData, responceJsonDataList);
                        toAccountSpinner.setAdapter(adapter);
                    } catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
               // Network or conversion failures reach here; the progress bar is hidden and a
               // generic toast is shown.
               if (!isAdded()) return;
               progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Call for list of payment modes
    public void loadPaymentmode() {

        // Differs from loadAllRetailers only in the endpoint and where the result goes:
        // responceJsonDataList2 and the payment-mode spinner.
        progressBar.setVisibility(View.VISIBLE);
        JsonObject paramsData = new JsonObject();
        paramsData.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));

        try { encryptedData = RSA.datEncrypt(String.valueOf(paramsData)); } catch (Exception exception) { exception.printStackTrace(); }
        try { encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY)); } catch (Exception e) { e.printStackTrace();  }

        String requestData = encryptedData.replace("\n", "");

        RechargeData paramObject = new RechargeData();
        Paras paras = new Paras();
        paras.setData(requestData);
        paramObject.setParas(paras);

        String secureKey = encryptedSecureKey.replace("\n", "");

        Call<RechargeData> call = ApiService.getRetrofit().create(ApiInterface.class).getPaymentmodeList(paramObject,
                secureKey, "application/json");

        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                if (response!=null){
                    try {
                        RechargeData rechargeModel = response.body();
                        // Replacing this list also replaces what the payment-mode listener
                        // indexes, so the list and its adapter are always swapped together.
                        responceJsonDataList2 = rechargeModel.getResponceJsonDataList();
                        PaymentModeAdapter adapter = new PaymentModeAdapter(getActivity(), R.layout.fragment_landline_main_spinner, R.id.textData, responceJsonDataList2);
                        paymentmode.setAdapter(adapter);
                    } catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // set empty fields
    public void clearData(){
        // Clearing the pin as well means every transfer needs the pin typed again.
        amountValue.setText("");
        remarksText.setText("");
        paymentTransferPin.setText("");
        // Both spinners go back to their first entry, and a selection event that follows can write
        // that entry's id into retailerId or paymentModeid.
        toAccountSpinner.setSelection(0);
        paymentmode.setSelection(0);
        refund.setChecked(false);
        // setChecked does not fire the click listener, so reset the flag here
        isRefund ="0";
    }

    // Do Payment
    public void doPayment(String amountV, String remarkV, String retailerV, String pinV) {

        progressBar.setVisibility(View.VISIBLE);
        JsonObject paramsData = new JsonObject();
        // Only retailerV comes from the parameters with the other inputs; the payment mode id and
        // refund flag are read from fields, so the spinner and checkbox state at this moment is
        // what gets sent.
        paramsData.addProperty("retailerid",retailerV);
        paramsData.addProperty("amount",amountV);
        paramsData.addProperty("remarks",remarkV);
        paramsData.addProperty("pinNo",pinV);
        // If no payment mode was ever selected this sends the empty string.
        paramsData.addProperty("PaymentModeId",paymentModeid);
        paramsData.addProperty("IsRefund",isRefund);
        // requireContext() throws if the fragment is detached, unlike the getContext() calls in
        // the other request methods.
        paramsData.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));

        try { encryptedData = RSA.datEncrypt(String.valueOf(paramsData)); } catch (Exception exception) { exception.printStackTrace(); }
        // This secure key differs from the other requests: it encrypts the amount field joined
        // directly to the session key, so amount "500" and key K give the plaintext "500K". It
        // uses the amount field and not the amountV parameter; the pay button sets both from the
        // same text.
        try { encryptedSecureKey = RSA.datEncrypt((amount+SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY))); } catch (Exception e) { e.printStackTrace();  }

        String requestData = encryptedData.replace("\n", "");

        // The transfer request uses the ServerResponceData wrapper, as the balance request does,
        // while the two list requests use RechargeData.
        ServerResponceData paramObject = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(requestData);
        paramObject.setParas(paras);

        String secureKey = encryptedSecureKey.replace("\n", "");

        Call<ServerResponceData> call = ApiService.getRetrofit().create(ApiInterface.class).doPaymentTransfer(paramObject,
                secureKey, "application/json");

        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                if (response!=null){
                    try {
                        ServerResponceData rechargeModel = response.body();
                        ResponceJsonData responceJsonData = rechargeModel.getResponceJsonData();
                        // Success is the string "true" in getRes. Only then is the form cleared
                        // and the balance reloaded, while the server's message is shown in both
                        // cases. A null body, result object or getRes value throws and gives the
                        // generic toast.
                        if (responceJsonData.getRes().equals("true")){ clearData(); loadUserAccountDetails(); }
                        Toast.makeText(getActivity(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();
                    } catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }});
    }

    // Call for main Account Balance
    public void loadUserAccountDetails() {

        // Called on creation and after each successful transfer, so the shown balance follows
        // every payment made here.
        progressBar.setVisibility(View.VISIBLE);
        JsonObject paramsData = new JsonObject();
        paramsData.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));

        try { encryptedData = RSA.datEncrypt(String.valueOf(paramsData)); } catch (Exception exception) { exception.printStackTrace(); }
        try { encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY)); } catch (Exception e) { e.printStackTrace();  }

        String requestData = encryptedData.replace("\n", "");

        ServerResponceData paramObject = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(requestData);
        paramObject.setParas(paras);

        String secureKey = encryptedSecureKey.replace("\n", "");

        Call<ServerResponceData> call = ApiService.getRetrofit().create(ApiInterface.class).getMyAccountDistributor(paramObject,
                secureKey, "application/json");

        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                // A reply that comes after the user has left this screen is dropped.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                if (response!=null){
                    try {
                        ServerResponceData rechargeModel = response.body();
                        ResponceJsonData responceJsonData = rechargeModel.getResponceJsonData();
                        // Only mainBalance reaches the screen below.
                        String todayEarning = responceJsonData.getTodayEarnings();
                        String mainBalance = responceJsonData.getAccBalance();
                        String retailerBalance = responceJsonData.getTotRetailerBalance();
                        String todayPayment = responceJsonData.getTodayPayment();
                        String todayPurchase = responceJsonData.getTodayRetailerPurchase();
                        String totalretailer = responceJsonData.getNoofRetailers();
                        String rupeesSign = getActivity().getResources().getString(R.string.rupees);

                        // With mainBalance "1200.50" this builds "Main A/C : " followed by the
                        // rupee string and "1200.50".
                        String Balance = "Main A/C : "+getActivity().getResources().getString(R.string.rupees)+mainBalance;
                        // The text is stored under SharedPref.BAL, and both labels below read it
                        // back from there.
                        SharedPref.addDataToSharedPreference(requireActivity(), SharedPref.BAL, Balance);

                        todayEarning = getActivity().getResources().getString(R.string.rupees)+todayEarning;
                        retailerBalance = getActivity().getResources().getString(R.string.rupees)+retailerBalance;
                        todayPurchase = getActivity().getResources().getString(R.string.rupees)+todayPurchase;

                        mainBalances.setText(SharedPref.getDataFromSharedPreference(requireActivity(),SharedPref.BAL));
                        // Writes into a static view of Distributor_Main. If that field is null the
                        // exception is caught and ends in the generic toast, after this screen's
                        // label is already set.
                        Distributor_Main.distributorBalance.setText(SharedPref.getDataFromSharedPreference(requireActivity(),SharedPref.BAL));

                    } catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // On failure nothing is written to SharedPref.BAL, so both labels keep their last
                // value.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }});
    }
}
