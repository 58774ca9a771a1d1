/*
 * Shows a form for recording a receipt against an account: an account spinner filled by a
 * "loadreceipt" request, a payment-mode spinner that reveals bank, cheque and reference fields,
 * and submit and clear buttons. GetReceipt fills selectedNetwork with a placeholder at index 0,
 * and the account spinner's listener copies the chosen index and aid into fields. Submit asks for
 * confirmation, submitData checks the fields each mode needs, and addReceipt posts a JSON body
 * passed through helperClass.datEncrypt. On success the parent Fragment_Receipt_Tabview reloads
 * its balances and the form is cleared.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Adapter.PaymentAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Payment;
import adhoc.app.ctnrbuzzv2.R;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Distributor_Receipt extends Fragment {
    Spinner receipiSpinner, receiptMode;
    /**
     * Account list shared by GetReceipt and the account spinner; after a load, list index i is
     * spinner position i, with the "Select Account" placeholder at 0.
     */
    ArrayList<Payment> selectedNetwork = new ArrayList<>();
    EditText amount, bankName, branchName, chequeNumber, referenceNumber;
    TextView chequeDate, chequeName;
    String receiptAmount,formattedDate;
    String userId,authToken,deviceId;
    Button submit,clear;
    HelperClass helperClass;
    /**
     * One field holds the progress dialog for both the account load and the submit; each
     * completion dismisses whatever dialog the field holds at that time.
     */
    ProgressDialog pDialog;
    String jsonStr,aidValue;
    /**
     * item is the account spinner position, where 0 is the placeholder. itemPos is the mode
     * spinner position: 1 CASH, 2 CHEQUE, 3 NEFT, sent as pmi.
     */
    int item,itemPos;
    RelativeLayout enterDate;
    TextView splbalance;
    SwipeRefreshLayout refreshLayout;
    TextView mainBalance;
    String sba, mba;
    LinearLayout addLayout;
    View visibleMode;
    public Fragment_Distributor_Receipt() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment__distributor__receipt, container, false);
        receipiSpinner = (Spinner) view.findViewById(R.id.receipt_spinner);
        amount = (EditText) view.findViewById(R.id.enter_receipt_amount);
        submit = (Button) view.findViewById(R.id.submit_receipt);
        clear = (Button) view.findViewById(R.id.clear_receipt);
        receiptMode = (Spinner) view.findViewById(R.id.receipt_amount_spinner);
        bankName = (EditText) view.findViewById(R.id.enter_bank_name);
        branchName = (EditText) view.findViewById(R.id.enter_branch_name);
        chequeNumber = (EditText) view.findViewById(R.id.enter_cheque_number);
        referenceNumber = (EditText) view.findViewById(R.id.enter_reference_number);
        chequeDate = (TextView) view.findViewById(R.id.enter_cheque_date);
        chequeName = (TextView) view.findViewById(R.id.enter_cheque);
        enterDate = (RelativeLayout) view.findViewById(R.id.relative_date);
        visibleMode = (View) view.findViewById(R.id.visibleView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);
        // The refresh text lives in the parent fragment's view, so this fragment must be hosted by
        // Fragment_Receipt_Tabview after that parent has set its view field, or this cast or
        // lookup fails.
        TextView refresh = (TextView) ((Fragment_Receipt_Tabview) getParentFragment()).view.findViewById(R.id.refreshText);
        // Every mode-specific field starts hidden; the mode spinner's listener reveals the ones a
        // mode needs.
        bankName.setVisibility(View.GONE);
        branchName.setVisibility(View.GONE);
        chequeNumber.setVisibility(View.GONE);
        chequeDate.setVisibility(View.GONE);
        referenceNumber.setVisibility(View.GONE);
        chequeName.setVisibility(View.GONE);
        visibleMode.setVisibility(View.GONE);

        helperClass = new HelperClass(getActivity());
        // userId, authToken and deviceId default to empty strings when the keys are absent;
        // GetReceipt makes no request while userId is empty.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("UserId",0);
        userId = sharedPreferences.getString("UID","");
        authToken = sharedPreferences.getString("ATO","");
        deviceId = sharedPreferences.getString("DID","");

        // With no connection at start the account spinner gets no adapter until a clear, swipe or
        // refresh tap runs GetReceipt again.
        if(helperClass.isConnectingToInternet()) {
            try {
                new GetReceipt().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Replaces the instance created above; every handler below uses this one.
        helperClass = new HelperClass(getContext());
        // The order of these entries fixes the positions checked against itemPos here and in
        // submitData.
        List<String> categories = new ArrayList<String>();
        categories.add("Select Mode");
        categories.add("CASH");
        categories.add("CHEQUE");
        categories.add("NEFT");

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout_new, R.id.textSpinner, categories);

        // attaching data adapter to spinner
        receiptMode.setAdapter(dataAdapter);

        receipiSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                item = position;
                // The position indexes selectedNetwork directly, which lines up because GetReceipt
                // hands this same list, placeholder first, to the adapter.
                Payment network = selectedNetwork.get(position);
                aidValue = network.getAid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        receiptMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                itemPos = position;

                // CHEQUE shows every extra field and pre-fills the cheque date with today's date,
                // day and month zero-padded to two digits.
                if(itemPos == 2) {

                    bankName.setVisibility(View.VISIBLE);
                    branchName.setVisibility(View.VISIBLE);
                    chequeNumber.setVisibility(View.VISIBLE);
                    chequeDate.setVisibility(View.VISIBLE);
                    referenceNumber.setVisibility(View.VISIBLE);
                    chequeName.setVisibility(View.VISIBLE);
                    visibleMode.setVisibility(View.VISIBLE);

                    Calendar c = Calendar.getInstance();
                    System.out.println("Current time => " + c.getTime());
                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                    String formattedDate1 = df.format(c.getTime());
                    chequeDate.setText(formattedDate1);

                }

                // NEFT needs only bank name and reference number, matching the checks in
                // submitData.
                if(itemPos == 3) {

                    bankName.setVisibility(View.VISIBLE);
                    branchName.setVisibility(View.GONE);
                    chequeNumber.setVisibility(View.GONE);
                    chequeDate.setVisibility(View.GONE);
                    chequeName.setVisibility(View.GONE);
                    visibleMode.setVisibility(View.GONE);
                    referenceNumber.setVisibility(View.VISIBLE);

                }

                // CASH hides every extra field. Position 0 matches none of the three branches and
                // leaves visibility unchanged.
                if(position == 1) {

                    bankName.setVisibility(View.GONE);
                    branchName.setVisibility(View.GONE);
                    chequeNumber.setVisibility(View.GONE);
                    chequeName.setVisibility(View.GONE);
                    chequeDate.setVisibility(View.GONE);
                    referenceNumber.setVisibility(View.GONE);
                    visibleMode.setVisibility(View.GONE);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Captured into a field so the confirmation dialog's Yes handler checks the same
                // value that the message shows.
                receiptAmount = amount.getText().toString();

                Calendar c = Calendar.getInstance();
                System.out.println("Current time => " + c.getTime());
                SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
                // The entry date is always the current day at the time of the tap and is sent as
                // edt, separate from the cheque date.
                formattedDate = df.format(c.getTime());

                if(helperClass.isConnectingToInternet()) {

                    if(!receiptAmount.isEmpty()) {

                        new AlertDialog.Builder(getActivity())
                                .setMessage("Are you sure you want to add receipt" + '\n' + " Amount " + receiptAmount + '\n' + " Entry date " + formattedDate + "?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                        // Re-checks the amount captured at tap time before handing
                                        // it to submitData, which does the mode and account
                                        // checks.
                                        if(!receiptAmount.isEmpty()) {

                                            try {
                                                submitData(receiptAmount, formattedDate);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            Toast.makeText(getActivity(), "Please Enter the fields", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                })
                                .setNegativeButton("No", null).show();

                    } else {

                        Toast.makeText(getActivity(), "Please Enter the fields", Toast.LENGTH_SHORT).show();

                    }

                } else {

                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();

                }

            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing resets both spinners to position 0, and the account list is then
                // fetched again when a connection exists.
                clearData();

                if(helperClass.isConnectingToInternet()) {

                    try {
                        new GetReceipt().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    Toast.makeText(getActivity(), "Please check Internet connection", Toast.LENGTH_SHORT).show();

                }

                // The indicator is turned off at once; GetReceipt's own progress dialog covers the
                // load.
                refreshLayout.setRefreshing(false);

            }
        });

        enterDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Emptied first, so if the picker is closed without a date, submitData falls back
                // to today's date for the cheque date.
                chequeDate.setText("");

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(chequeDate.getWindowToken(), 0);

                // Process to get Current Date
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            // monthOfYear is zero-based, hence the +1, and neither part is padded:
                            // day 5 with month index 2 gives "5/3/" then the year, unlike the
                            // zero-padded default set when CHEQUE is picked.
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // Display Selected date in textbox
                                chequeDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                            }
                        }, mYear, mMonth, mDay);
                dpd.show();

            }
        });

        // Same reset-and-reload as the clear button, started by the swipe gesture.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                clearData();

                if(helperClass.isConnectingToInternet()) {

                    try {
                        new GetReceipt().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    Toast.makeText(getActivity(), "Please Check Internet connection", Toast.LENGTH_SHORT).show();

                }

                refreshLayout.setRefreshing(false);

            }
        });

        // Shows the indicator, then runs the same reset-and-reload; the indicator is cleared
        // before the load finishes.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                refreshLayout.setRefreshing(true);
                clearData();

                if(helperClass.isConnectingToInternet()) {

                    try {
                        new GetReceipt().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    Toast.makeText(getActivity(), "Please Check Internet connection", Toast.LENGTH_SHORT).show();

                }

                refreshLayout.setRefreshing(false);

            }
        });

        return view;
    }

    /**
     * Validates the form for the chosen mode and, when it passes, opens a progress dialog and
     * calls addReceipt; edt is the entry date taken at the submit tap.
     */
    public void submitData(String receiptAmount, String edt) {

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate1 = df.format(c.getTime());

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("UserId", Context.MODE_PRIVATE);
        sharedPreferences.getString("UID", "");
        // The ati value comes from the shared preferences file, not from this form, and is passed
        // on to addReceipt unchanged.
        String ati = sharedPreferences.getString("ATI","");

        String bankName1 = bankName.getText().toString();
        String branchName1 = branchName.getText().toString();
        String chequeNumber1 = chequeNumber.getText().toString();
        String chequeDate1 = chequeDate.getText().toString();
        String referenceNumber1 = referenceNumber.getText().toString();

        // A non-empty cheque date replaces today's date, so the cdt sent is either the picked or
        // pre-filled cheque date or, for an empty field, today's date.
        if(!chequeDate1.isEmpty()) {

            formattedDate1 = chequeDate1;
        }

        // Position 0 is the placeholder, so no request is made until a real account is chosen.
        if(item == 0) {

            Toast.makeText(getActivity(), "Please Select Account", Toast.LENGTH_SHORT).show();
            return;
        }

        if(itemPos == 2) {

            // formattedDate1 can never be empty here because of the fallback to today's date, so
            // the date check always passes.
            if (!bankName1.isEmpty() && !branchName1.isEmpty() && !chequeNumber1.isEmpty() && !formattedDate1.isEmpty() && !referenceNumber1.isEmpty()) {

                pDialog = helperClass.loadProgressDialog();
                addReceipt(ati, edt,bankName1,branchName1,chequeNumber1,formattedDate1,referenceNumber1,receiptAmount);

            } else {

                Toast.makeText(getActivity(), "Please Enter All Fields", Toast.LENGTH_SHORT).show();
            }

        }

        // NEFT sends branch, cheque number and cheque date too, with whatever those fields hold.
        if(itemPos == 3) {

            if (!bankName1.isEmpty() && !referenceNumber1.isEmpty()) {

                pDialog = helperClass.loadProgressDialog();
                addReceipt(ati, edt,bankName1,branchName1,chequeNumber1,formattedDate1,referenceNumber1,receiptAmount);

            } else {

                Toast.makeText(getActivity(), "Please Enter All Fields", Toast.LENGTH_SHORT).show();
            }

        }

        // CASH needs no extra field. With itemPos 0 none of the three branches runs, so nothing is
        // sent and no message is shown.
        if(itemPos == 1) {

            pDialog = helperClass.loadProgressDialog();
            addReceipt(ati, edt,bankName1,branchName1,chequeNumber1,formattedDate1,referenceNumber1,receiptAmount);
        }

    }

    /**
     * Builds a JSON object of the receipt fields plus a random key, runs it and the key and device
     * id through helperClass.datEncrypt, and POSTs the result; the reply's res flag decides
     * between refresh-and-clear and showing the server's message.
     */
    public void addReceipt(final String ati, final String edt, final String bankName, final String branchName, final String chequeNumber, final String chequeDate, final String referenceNumber, final String receiptAmount)  {

        Uri baseUri = Uri.parse(HelperClass.SERVER_ID);
        Uri.Builder uriBuilder = baseUri.buildUpon();
        uriBuilder.appendQueryParameter("api", "receipt");
        uriBuilder.appendQueryParameter("uid", userId);
        uriBuilder.appendQueryParameter("ati", ati);
        uriBuilder.appendQueryParameter("aid", aidValue);
        uriBuilder.appendQueryParameter("ram", receiptAmount);
        uriBuilder.appendQueryParameter("edt", edt);
        // The mode spinner position goes to the server as a string, so "1", "2" or "3".
        uriBuilder.appendQueryParameter("pmi", String.valueOf(itemPos));
        uriBuilder.appendQueryParameter("bnm", bankName);
        uriBuilder.appendQueryParameter("brn", branchName);
        uriBuilder.appendQueryParameter("cno", chequeNumber);
        uriBuilder.appendQueryParameter("cdt", chequeDate);
        uriBuilder.appendQueryParameter("rno", referenceNumber);
        uriBuilder.appendQueryParameter("ato",authToken);
        uriBuilder.appendQueryParameter("did",deviceId);
        String Url = uriBuilder.build().toString();

        // This random value goes both inside the JSON body and, after datEncrypt, in the secret
        // key header.
        Long sk = HelperClass.generateRandom(12);

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("api", "receipt");
            jsonObject.put("uid", userId);
            jsonObject.put("ati", ati);
            jsonObject.put("aid", aidValue);
            jsonObject.put("ram", receiptAmount);
            jsonObject.put("edt", edt);
            jsonObject.put("pmi", String.valueOf(itemPos));
            jsonObject.put("bnm", bankName);
            jsonObject.put("brn", branchName);
            jsonObject.put("cno", chequeNumber);
            jsonObject.put("cdt", chequeDate);
            jsonObject.put("rno", referenceNumber);
            // Unlike the query string above, the JSON body carries no ato or did; those travel as
            // headers below.
            jsonObject.put("secretkey", sk);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String apiStrings = String.valueOf(jsonObject);

        // Newlines are stripped from each datEncrypt result because the body and header values
        // must each be a single line.
        String postApiStrings = helperClass.datEncrypt(apiStrings).replaceAll("\n", "");
        String encodedSK = helperClass.datEncrypt(String.valueOf(sk)).replaceAll("\n", "");
        String encodedDID = helperClass.datEncrypt(deviceId).replaceAll("\n", "");

        // The server receives only one property, para, holding the processed JSON string.
        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("para", postApiStrings);


        // Ion ties the request to this fragment and delivers the callback on the main thread,
        // where the Toasts and view changes below run.
        Ion.with(this)
                .load(HelperClass.SERVER_ID + HelperClass.postApis + "receipt")
                .setTimeout(HelperClass.timeOut)
                .setHeader(HelperClass.authName, authToken)
                .setHeader(HelperClass.contentName, HelperClass.contentValue)
                .setHeader(HelperClass.secretKeyName, encodedSK)
                .setHeader(HelperClass.apiKeyName, encodedDID)
                .setJsonObjectBody(jsonObject1)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {

                        // Dismissed first so the dialog closes whatever the outcome.
                        helperClass.dismissProgressDialog(pDialog);
                        // A network or parse failure is logged and reported to the user, and the
                        // form keeps its contents for another try.
                        if(e != null) {

                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Receipt not added, please try again", Toast.LENGTH_SHORT).show();
                        } else {

                            // The reply is expected to carry a boolean res and a string msg; msg
                            // is shown in both outcomes.
                            Boolean res1 = result.getResult().get("res").getAsBoolean();
                            if (res1 == true) {

                                String getResponseMsg = result.getResult().get("msg").getAsString();
                                Toast.makeText(getActivity(), getResponseMsg, Toast.LENGTH_SHORT).show();

                                ((Fragment_Receipt_Tabview)getParentFragment()).getBals();

                                // Only a successful receipt clears the form; a rejected one leaves
                                // the entered values for correction.
                                clearData();

                            }

                            if (res1 == false) {

                                String getResponseMsg = result.getResult().get("msg").getAsString();
                                Toast.makeText(getActivity(), getResponseMsg, Toast.LENGTH_SHORT).show();
                            }

                        }

                    }
                });

    }

    /**
     * Empties every text field and returns both spinners to position 0; once the spinner listeners
     * fire, item and itemPos become 0, so submitData will ask for an account again.
     */
    public void clearData() {

        amount.setText("");
        bankName.setText("");
        branchName.setText("");
        referenceNumber.setText("");
        chequeDate.setText("");
        chequeNumber.setText("");
        receipiSpinner.setSelection(0);
        receiptMode.setSelection(0);
    }

    /**
     * Loads the account list off the main thread and, back on it, rebuilds selectedNetwork and the
     * account spinner's adapter.
     */
    public class GetReceipt extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // Shown on the main thread before the request and dismissed in onPostExecute whatever
            // the result.
            pDialog = helperClass.startProgressDialog(getActivity());

        }

        @Override
        protected String doInBackground(Void... arg0) {

            HelperClass httpClass = new HelperClass(getContext());
            try
            {
                // With an empty userId no request is made, and the jsonStr field keeps whatever
                // the previous load left, null on the first run.
                if(userId != null && !userId.isEmpty()) {

                    Uri baseUri = Uri.parse(HelperClass.SERVER_ID);
                    Uri.Builder uriBuilder = baseUri.buildUpon();

                    uriBuilder.appendQueryParameter("api", "loadreceipt");
                    uriBuilder.appendQueryParameter("uid", userId);
                    uriBuilder.appendQueryParameter("ato",authToken);
                    uriBuilder.appendQueryParameter("did",deviceId);
                    String currentUrl = uriBuilder.build().toString();
                    // The request itself is made by HelperClass.apiHistoryList with the
                    // "loadreceipt" name; the URI built above is not passed to it.
                    jsonStr = httpClass.apiHistoryList("loadreceipt");
                    Log.e("Integrating", "Response from url: " + jsonStr);
                }


            } catch (Exception e)
            {
                e.printStackTrace();
            }
            // Any exception thrown by the request is caught above, and the task then returns the
            // field's current value.
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr)
        {

            super.onPostExecute(jsonStr);
            // Dismissed before parsing so the dialog closes even if the reply is null or
            // malformed.
            helperClass.dismissProgressDialog(pDialog);
            if (jsonStr != null)
            {
                try
                {
                    JSONObject jsonObject = null;
                    try {

                        jsonObject = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Expected shape: {"DS":{"LST":[{"AID":..,"ANM":..},..]}}. A missing DS or LST
                    // throws, and the outer catch ends parsing before the list is rebuilt.
                    JSONObject dataSetObj = jsonObject.optJSONObject("DS");
                    JSONArray List = dataSetObj.optJSONArray("LST");

                    // Cleared only after DS and LST are found, so a reply without them keeps the
                    // previous list.
                    selectedNetwork.clear();
                    for (int i = 0; i < List.length(); i++)
                    {

                        JSONObject userData = null;

                        try {

                            userData = List.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // optString returns an empty string for a missing key, so an entry without
                        // AID or ANM still becomes a Payment with empty values.
                        String aid = userData.optString("AID").toString();
                        String anm = userData.optString("ANM").toString();

                        Payment payerRole = new Payment();
                        payerRole.setAid(aid);
                        payerRole.setAnm(anm);

                        selectedNetwork.add(payerRole);
                    }

                    try{

                        Payment payerRole = new Payment();
                        payerRole.setAnm("Select Account");

                        // Inserted at the front after the loop so server accounts start at
                        // position 1, and position 0 is what submitData rejects.
                        selectedNetwork.add(0, payerRole);

                        // A detached fragment has no activity; the list is still rebuilt but no
                        // adapter is set.
                        if (getActivity() == null) {
                        } else {

                            PaymentAdapter locationAdapter = new PaymentAdapter(getActivity(), R.layout.payment_spinner_layout, R.id.payerList, selectedNetwork);
                            receipiSpinner.setAdapter(locationAdapter);

                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

}
