/*
 * Records a wallet purchase against a retailer chosen from a server-supplied list. It fetches
 * retailers and banks into two spinners, shows the receiving bank's details and QR image in a
 * dialog, and divides a currency figure by a transfer rate to fill an other-amount field. Every
 * request is built the same way: a JSON body with the session key is RSA-encrypted and stripped of
 * newlines, then wrapped in WalletData/Paras. The session key is encrypted separately and handed
 * to the Retrofit call beside the body. Spinner selections store the retailer and bank ids that
 * doPayment later sends, and all replies are handled asynchronously in Retrofit callbacks.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Adapter.BankListAdapter;
import adhoc.app.ctnrbuzzv2.Adapter.WalletCustomerAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.CusBankDetList;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.WalletBankDetList;
import adhoc.app.ctnrbuzzv2.Model_Class.WalletCustomerDetList;
import adhoc.app.ctnrbuzzv2.Model_Class.WalletData;
import adhoc.app.ctnrbuzzv2.Model_Class.WalletResponceJsonData;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Expects the launching Intent to carry categoryID and customerID string extras; categoryID goes
 * into the retailer, bank-detail and payment requests.
 */
public class WalletActivity extends BaseActivity {

    Spinner spinner, spinner2;
    EditText transactionId, remark, mobileNumber, amount, currency, currencyCode, transfer_rate, otherAmount;
    TextView currentDate, bankName,
            branchName,
            accountName,
            accountNumber,
            ifscCode,
            micrCode;
    Button bankDetail, paymentDone;
    /**
     * Last parsed transfer rate, set to 0 when the rate field is empty and used as the divisor for
     * otherAmount.
     */
    float transfer;
    ImageButton closeButton;
    ImageView scan_code;
    LinearLayout invisibleLayout;
    ProgressBar progressBar;
    SwipeRefreshLayout refreshLayout;
    /**
     * imageURl holds the QR image address from the first bank detail entry; the get* strings are
     * snapshots of the form fields taken when submit is pressed.
     */
    String imageURl, getTransactionId, getMobileNumber, getAmount, getRemark, getCurrency, getCurrencyCode, getTransferRate, getOtherAmount;
    HelperClass helperClass;
    /**
     * Retailer entries from loadRetailerId; spinner positions index straight into this list, so it
     * must be the same list the spinner's adapter was built from.
     */
    List<WalletCustomerDetList> walletJsonData;
    /**
     * Bank entries from loadBankList, backing spinner2 by position in the same way.
     */
    List<CusBankDetList> responceJsonData;
    /**
     * Bank detail entries from loadBankDetails; only the first entry is ever shown.
     */
    List<WalletBankDetList> responceJsonDataList;
    /**
     * Scratch fields shared by all request builders; each builder overwrites them and reads them
     * back within the same call on the main thread.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";
    int bankList, retailerId;
    /**
     * Ids picked in the two spinners; they start empty and are sent as retailerId and BankId by
     * doPayment.
     */
    String selectedBankId = "", selectedBank = "",
            categoryID = "",
            customerID = "", selectedRetailerId = "", selectedRetailer = "";
    /**
     * Bank details dialog most recently built by loadDialogData; its views are the ones the bank
     * detail callback fills.
     */
    Dialog dialog;

    /**
     * Builds and shows a fresh bank details dialog each time the activity becomes visible,
     * including on return from another screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadDialogData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form is inflated into BaseActivity's content_frame rather than set as the whole
        // content view.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.fragment_wallet_purchase, contentFrameLayout);

        // get the Intent Data
        Bundle arguments = getIntent().getExtras();
        // categoryID must be read before any request is built, because the retailer and bank
        // detail bodies include it.
        categoryID = arguments.getString("categoryID");
        customerID = arguments.getString("customerID");


        // The reply is handled in a later callback and writes into whichever dialog views the
        // fields hold at that moment.
        loadBankDetails();

        // Day, month and four-digit year with a US locale so the digits stay ASCII; the date is
        // taken once here and later sent as the entry date, so a form left open past midnight
        // keeps the earlier day.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Date date1 = new Date();
        String date = formatter.format(date1);


        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        refreshLayout = findViewById(R.id.refresh_layout);
        invisibleLayout = findViewById(R.id.invisible_layout);
        currentDate = findViewById(R.id.current_date);
        mobileNumber = findViewById(R.id.mobile_number);
        amount = findViewById(R.id.amount);
        currency = findViewById(R.id.currency);
        currencyCode = findViewById(R.id.currency_code);
        transfer_rate = findViewById(R.id.transfer_rate);
        otherAmount = findViewById(R.id.other_amount);
        transactionId = findViewById(R.id.transaction_id);
        remark = findViewById(R.id.remarks);

        spinner = findViewById(R.id.spinner);
        spinner2 = findViewById(R.id.spinner2);

        bankDetail = findViewById(R.id.bank_details);
        paymentDone = findViewById(R.id.payment_submit);

        helperClass = new HelperClass(this);
        // Without a stored session key no lists are fetched and the session dialog is shown
        // instead; the same check guards refresh, the bank details button and payment.
        if (SharedPref.getDataFromSharedPreference(this, SharedPref.KEY).isEmpty()) {
            HelperClass.sessionDialogBox(this);
        } else {
            loadData();
        }
        currentDate.setText(date);


        // Only a customerID of exactly "1" hides this block of fields; any other value keeps it
        // visible.
        if (customerID.equals("1")) {
            invisibleLayout.setVisibility(View.GONE);
        }

        //Refresh the data on swipe
        refreshLayout.setOnRefreshListener(() -> {
            // The refresh spinner is stopped at once rather than when the requests finish, since
            // none of their callbacks touch refreshLayout.
            refreshLayout.setRefreshing(false);
            if (SharedPref.getDataFromSharedPreference(this, SharedPref.KEY).isEmpty()) {
                HelperClass.sessionDialogBox(this);
            } else {
                loadData();
                loadBankDetails();
                loadDialogData();
            }
        });

        //Bank Details
        bankDetail.setOnClickListener(view -> {
            if (SharedPref.getDataFromSharedPreference(this, SharedPref.KEY).isEmpty()) {
                HelperClass.sessionDialogBox(this);
            } else {
                // The new dialog is built synchronously right after the request is queued, so the
                // reply lands in its views.
                loadBankDetails();
                loadDialogData();
            }
        });
        //Retailer selection
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The position indexes walletJsonData directly; the retailer's number is copied into
            // the mobile field, where it can still be edited before submit.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                retailerId = i;
                selectedRetailerId = walletJsonData.get(i).getRID();
                selectedRetailer = walletJsonData.get(i).getMNO();
                mobileNumber.setText(selectedRetailer);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Same position-to-list mapping for the bank spinner; only the id is later sent with
            // the payment.
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                bankList = i;
                selectedBankId = responceJsonData.get(i).getbID();
                selectedBank = responceJsonData.get(i).getbNM();


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        transfer_rate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // With no currency there is nothing to divide, so the rate is wiped and the user
                // is asked for a currency first.
                if (currency.getText().toString().isEmpty()) {
                    otherAmount.setText("");
                    otherAmount.setHint("Amount");
                    transfer_rate.getText().clear();
                    Toast.makeText(WalletActivity.this, "Please enter currency", Toast.LENGTH_SHORT).show();
                } else {
                    // Text that is not yet a number, such as a lone ".", leaves otherAmount on
                    // its hint.
                    float currencyFloat;
                    try {
                        currencyFloat = Float.parseFloat(currency.getText().toString());
                        // An empty rate counts as 0 here so the comparison below can still run.
                        if (transfer_rate.getText().toString().isEmpty()) {
                            transfer = 0;
                        } else {
                            transfer = Float.parseFloat(transfer_rate.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        otherAmount.setText("");
                        otherAmount.setHint("Amount");
                        return;
                    }
                    // A rate above the currency figure is rejected; for example currency 50 with
                    // rate 60 clears the rate field.
                    if (currencyFloat < transfer) {
                        transfer_rate.getText().clear();
                        Toast.makeText(WalletActivity.this, "Exceed Percentage 100", Toast.LENGTH_SHORT).show();
                    } else {
                        // Worked example: currency 100 and rate 4 give 25.0 in otherAmount. With
                        // an empty rate the divisor is 0 and the quotient is Infinity, but the
                        // branch below shows the hint instead of that value.
                        float value_f = currencyFloat / transfer;
                        if (transfer_rate.getText().toString().isEmpty()) {
                            otherAmount.setText("");
                            otherAmount.setHint("Amount");
                        } else {
                            otherAmount.setText(String.valueOf(value_f));
                        }

                    }
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        paymentDone.setOnClickListener(view -> {
            // The values are copied into fields so doPayment works from this snapshot rather than
            // the live inputs.
            getMobileNumber = mobileNumber.getText().toString();
            getAmount = amount.getText().toString();
            getTransactionId = transactionId.getText().toString();
            getRemark = remark.getText().toString();
            // Only these four fields are required; currency code, rate and other amount are
            // optional and default inside doPayment.
            if (!getMobileNumber.isEmpty() && !getAmount.isEmpty() && !getTransactionId.isEmpty() && !getRemark.isEmpty()) {
                try {
                    // Exceptions thrown while building the request are printed and the form is
                    // left untouched.
                    if (SharedPref.getDataFromSharedPreference(WalletActivity.this, SharedPref.KEY).isEmpty()) {
                        HelperClass.sessionDialogBox(WalletActivity.this);
                    } else doPayment();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Builds one message naming every empty field, in the order amount, number,
                // transaction id, remark; for example an empty amount and remark give two lines in
                // one toast.
                StringBuffer buffer = new StringBuffer();
                if (getAmount.isEmpty()) {
                    buffer.append("Please Enter Amount\n");
                }
                if (getMobileNumber.isEmpty()) {
                    buffer.append("Please Enter Number\n");
                }
                if (getTransactionId.isEmpty()) {
                    buffer.append("Please Enter TransactionId\n");
                }
                if (getRemark.isEmpty()) {
                    buffer.append("Please Enter Remark\n");
                }
                Toast.makeText(WalletActivity.this, buffer, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends the purchase: the purchase fields are encrypted into Paras.data, remarks and entry
     * date go into Paras as plain text, and the encrypted session key is passed to
     * addWalletPurchase alongside.
     */
    private void doPayment() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(WalletActivity.this, SharedPref.KEY));
        jsonObject.addProperty("EcCategoryId", categoryID);
        // retailerId comes from the spinner while MobileNumber is the possibly edited field value,
        // so the two can refer to different entries.
        jsonObject.addProperty("retailerId", selectedRetailerId);
        jsonObject.addProperty("MobileNumber", getMobileNumber);
        jsonObject.addProperty("amount", getAmount);
        // Each optional field falls back to the string "0" when empty, so the body always carries
        // OtherAmount, AmountCode and TransferRate.
        if (!otherAmount.getText().toString().isEmpty()) {
            jsonObject.addProperty("OtherAmount", otherAmount.getText().toString());
        } else jsonObject.addProperty("OtherAmount", "0");
        if (!currencyCode.getText().toString().isEmpty()) {
            jsonObject.addProperty("AmountCode", currencyCode.getText().toString());
        } else jsonObject.addProperty("AmountCode", "0");
        if (!transfer_rate.getText().toString().isEmpty()) {
            jsonObject.addProperty("TransferRate", transfer_rate.getText().toString());
        } else jsonObject.addProperty("TransferRate", "0");
        jsonObject.addProperty("BankId", selectedBankId);
        jsonObject.addProperty("TransactionId", getTransactionId);

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(WalletActivity.this, SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both encrypted strings are sent as single lines, newlines stripped, as in the other
        // request builders.
        String deviceEncryptedKey = encryptedSecureKey.replace("\n", "");

        String removeNewLineKey = encryptedData.replace("\n", "");
        WalletData walletData = new WalletData();
        Paras paras = new Paras();
        paras.setData(removeNewLineKey);
        paras.setRemarks(getRemark);
        // The entry date is the one captured in onCreate, read back from its label.
        paras.setEntryDate(currentDate.getText().toString());
        walletData.setParas(paras);


        ApiInterface apiService = ApiService.getRetrofit().create(ApiInterface.class);
        Call<WalletData> call = apiService.addWalletPurchase(walletData, deviceEncryptedKey, HelperClass.contentTypeHeader);
        call.enqueue(new Callback<WalletData>() {
            @Override
            public void onResponse(Call<WalletData> call, Response<WalletData> response) {
                progressBar.setVisibility(View.GONE);
                // A null body or missing inner object throws inside the try and ends in the
                // generic error toast.
                if (response != null) {
                    try {
                        WalletData getMobileData = response.body();
                        WalletResponceJsonData getResponse = getMobileData.getResponceJsonDataList();
                        // Success is the string "true" in the response field; only then is the
                        // form cleared, so a rejected payment keeps the entries for correction.
                        if (getResponse.getResponse().equals("true")) {
                            Toast.makeText(WalletActivity.this, getResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            clearData();
                        } else {
                            Toast.makeText(WalletActivity.this, getResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(WalletActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<WalletData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(WalletActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Resets the form after a successful payment: both spinners go back to their first entries and
     * every text field is emptied.
     */
    public void clearData() {
        spinner.setSelection(0);
        spinner2.setSelection(0);
        mobileNumber.getText().clear();
        amount.getText().clear();
        transactionId.getText().clear();
        remark.getText().clear();
        // The rate goes before the currency: its watcher, run with no currency, would ask for one.
        transfer_rate.getText().clear();
        currency.getText().clear();
        currencyCode.getText().clear();
        otherAmount.getText().clear();
    }

    /**
     * Builds a new dialog on each call and rebinds the bank detail fields to its views, so the
     * bank detail callback fills the most recently built dialog.
     */
    private void loadDialogData() {
        dialog = new Dialog(this);
        dialog.setCancelable(true);
        // The window exists once the Dialog is constructed; width fills the screen and height
        // wraps the content.
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater layoutInflater = this.getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.bank_details, null);

        dialog.setContentView(view);
        closeButton = dialog.findViewById(R.id.close_button);
        scan_code = dialog.findViewById(R.id.qr_code);
        bankName = dialog.findViewById(R.id.bank_name);
        branchName = dialog.findViewById(R.id.branch_name);
        accountName = dialog.findViewById(R.id.account_name);
        accountNumber = dialog.findViewById(R.id.account_number);
        ifscCode = dialog.findViewById(R.id.ifsc_code);
        micrCode = dialog.findViewById(R.id.micr_code);

        closeButton.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Starts the three fetches together; they are independent and their replies may arrive in any
     * order.
     */
    private void loadData() {
        // Without connectivity nothing is requested and only a toast is shown.
        if (helperClass.isConnectingToInternet()) {
            try {
                loadRetailerId();
                loadBankList();
                loadBankDetails();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(WalletActivity.this, "No Internet Connection...", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the bank list for spinner2 from getEcList; its body carries only the session key.
     */
    private void loadBankList() {
        progressBar.setVisibility(View.GONE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(this, SharedPref.KEY));
        /*
              <!-- Encrypt the Json with RSA encryption -->
       */
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(this, SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*
              <!--  Remove line breaks  -->
       */
        String removeNewLineKey = encryptedData.replace("\n", "");
        Log.e("encryptedLoginData", "encryptedJsonData   " + removeNewLineKey);
        JsonObject paras = new JsonObject();
        paras.addProperty("data", encryptedData);
        JsonObject postparam = new JsonObject();
        postparam.add("paras", paras);

        WalletData walletData = new WalletData();
        Paras paras1 = new Paras();
        paras1.setData(removeNewLineKey);
        walletData.setParas(paras1);

        String deviceEncryptedKey = encryptedSecureKey.replace("\n", "");

        Log.e("encryptedLoginData", "deviceEncrypt   " + deviceEncryptedKey);
        ApiInterface apiService = ApiService.getRetrofit().create(ApiInterface.class);
        Call<WalletData> call = apiService.getEcList(walletData, deviceEncryptedKey, "application/json");
        call.enqueue(new Callback<WalletData>() {
            @Override
            public void onResponse(Call<WalletData> call, Response<WalletData> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {

                        WalletData getMobileData = response.body();
                        WalletResponceJsonData getResponse = getMobileData.getResponceJsonDataList();
                        Log.e("TAG", response.body().toString());
                        // Replacing the list and the adapter together keeps spinner2 positions
                        // aligned with responceJsonData for the selection listener.
                        responceJsonData = getResponse.getCusBankDetList();
                        // spinner2 Adapter
                        BankListAdapter categoryAdapter = new BankListAdapter(WalletActivity.this, R.layout.fragment_landline_main_spinner, R.id.textData, responceJsonData);
                        spinner2.setAdapter(categoryAdapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(WalletActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<WalletData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(WalletActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches retailers for the current category into the first spinner; the body carries the
     * session key and EcCategoryId.
     */
    private void loadRetailerId() {
        progressBar.setVisibility(View.GONE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(this, SharedPref.KEY));
        jsonObject.addProperty("EcCategoryId", categoryID);

        /*
              <!-- Encrypt the Json with RSA encryption -->
       */
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(this, SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*
              <!--  Remove line breaks  -->
       */
        String removeNewLineKey = encryptedData.replace("\n", "");
        Log.e("encryptedLoginData", "encryptedJsonData   " + removeNewLineKey);
        JsonObject paras = new JsonObject();
        paras.addProperty("data", encryptedData);
        JsonObject postparam = new JsonObject();
        postparam.add("paras", paras);

        WalletData walletData = new WalletData();
        Paras paras1 = new Paras();
        paras1.setData(removeNewLineKey);
        walletData.setParas(paras1);

        String deviceEncryptedKey = encryptedSecureKey.replace("\n", "");

        Log.e("encryptedLoginData", "deviceEncrypt   " + deviceEncryptedKey);
        ApiInterface apiService = ApiService.getRetrofit().create(ApiInterface.class);
        Call<WalletData> call = apiService.getEcRetailer(walletData, deviceEncryptedKey, "application/json");
        call.enqueue(new Callback<WalletData>() {
            @Override
            public void onResponse(Call<WalletData> call, Response<WalletData> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {

                        WalletData getMobileData = response.body();
                        WalletResponceJsonData getResponse = getMobileData.getResponceJsonDataList();
                        Log.e("TAG", response.body().toString());
                        // Replacing the list and the adapter together keeps spinner positions
                        // aligned with walletJsonData.
                        walletJsonData = getResponse.getWalletCustomerDetList();
                        // spinner Adapter
                        WalletCustomerAdapter categoryAdapter = new WalletCustomerAdapter(WalletActivity.this, R.layout.fragment_landline_main_spinner, R.id.textData, walletJsonData);
                        spinner.setAdapter(categoryAdapter);


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(WalletActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<WalletData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(WalletActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches the receiving bank's details and writes them into the current dialog; it sends the
     * same body to the same getEcRetailer call as loadRetailerId but reads the bank detail list
     * from the reply.
     */
    private void loadBankDetails() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(this, SharedPref.KEY));
        jsonObject.addProperty("EcCategoryId", categoryID);
        /*
              <!-- Encrypt the Json with RSA encryption -->
       */
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(this, SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        /*
              <!--  Remove line breaks  -->
       */
        String removeNewLineKey = encryptedData.replace("\n", "");
        Log.e("encryptedLoginData", "encryptedJsonData   " + removeNewLineKey);
        JsonObject paras = new JsonObject();
        paras.addProperty("data", encryptedData);
        JsonObject postparam = new JsonObject();
        postparam.add("paras", paras);

        WalletData walletData = new WalletData();
        Paras paras1 = new Paras();
        paras1.setData(removeNewLineKey);
        walletData.setParas(paras1);

        String deviceEncryptedKey = encryptedSecureKey.replace("\n", "");

        Log.e("encryptedLoginData", "deviceEncrypt   " + deviceEncryptedKey);
        ApiInterface apiService = ApiService.getRetrofit().create(ApiInterface.class);
        Call<WalletData> call = apiService.getEcRetailer(walletData, deviceEncryptedKey, "application/json");
        call.enqueue(new Callback<WalletData>() {
            @Override
            public void onResponse(Call<WalletData> call, Response<WalletData> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {

                        WalletData getMobileData = response.body();
                        WalletResponceJsonData getResponse = getMobileData.getResponceJsonDataList();
                        Log.e("TAG", response.body().toString());
                        responceJsonDataList = getResponse.getWalletBankDetList();
                        // An empty list leaves the dialog showing whatever it already had.
                        if (responceJsonDataList.size() > 0) {
                            imageURl = responceJsonDataList.get(0).getURL();
                            bankName.setText(responceJsonDataList.get(0).getBNM());
                            branchName.setText(responceJsonDataList.get(0).getBRN());
                            accountName.setText(responceJsonDataList.get(0).getANM());
                            accountNumber.setText(responceJsonDataList.get(0).getANO());
                            ifscCode.setText(responceJsonDataList.get(0).getIFS());
                            micrCode.setText(responceJsonDataList.get(0).getMIC());

                            // Glide loads the QR image from the returned URL into the dialog's
                            // image view asynchronously.
                            Glide
                                    .with(WalletActivity.this)
                                    .load(imageURl)
                                    .into(scan_code);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(WalletActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<WalletData> call, Throwable t) {
                Toast.makeText(WalletActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Back always leads to WalletPurchaseActivity; FLAG_ACTIVITY_CLEAR_TOP brings an existing
     * instance forward by closing the activities above it, and finish() removes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, WalletPurchaseActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
