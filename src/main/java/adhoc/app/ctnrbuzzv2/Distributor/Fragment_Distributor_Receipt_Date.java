/*
 * Collects a from date, a to date and an account choice, then opens
 * Fragment_Distributor_Receipt_History with them as the Bundle arguments "fromDate", "toDate" and
 * "aid". The GetContacts task fills the account spinner: it parses DS.LST1 from the response of
 * apiHistoryList("lpay") into Payment items and puts a "Select Account" placeholder in front.
 * Because of that placeholder, each spinner position is one ahead of the matching server entry.
 * The spinner listener turns the chosen position into aidValue, and the two date pickers write
 * text into the date fields; the button handler reads both. Credentials stored in the "UserId"
 * preferences feed both the task and getBals.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Adapter.PaymentAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.AsyncTaskCommon;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Payment;
import adhoc.app.ctnrbuzzv2.R;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Distributor_Receipt_Date extends Fragment{
    HelperClass helperClass;
    TextView FromDate;
    TextView ToDate;
    Button accountStatement;
    RelativeLayout relativeFromDate;
    RelativeLayout relativeToDate;
    /**
     * Holds the raw account-list response between doInBackground and onPostExecute; it stays set
     * across runs of the task.
     */
    String jsonStr;
    Spinner toAccount;
    String userId;
    String authToken;
    String deviceId;
    String mba;
    String sba;
    ImageView fromImage;
    ImageView toImage;
    /**
     * The aid sent to the history screen. It is "0" while the placeholder is selected, and stays
     * null until the spinner first reports a selection.
     */
    String aidValue;
    View view;
    TextView mainBalance;
    TextView splbalance;
    /**
     * Spinner position of the chosen account; 0 means the placeholder.
     */
    int itemPos;
    /**
     * Spinner data: the placeholder at index 0, then one Payment for each parsed server entry, in
     * response order.
     */
    ArrayList<Payment> selectedNetwork = new ArrayList<Payment>();
    private boolean isViewShown = false;
    private Boolean isVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        view = inflater.inflate(R.layout.fragment_fragment__distributor__receipt__date, container, false);

        FromDate = (TextView) view.findViewById(R.id.fromDate);
        ToDate = (TextView) view.findViewById(R.id.toDate);
        accountStatement = (Button) view.findViewById(R.id.getAccountStatement);
        relativeFromDate = (RelativeLayout) view.findViewById(R.id.relativeFrom);
        relativeToDate = (RelativeLayout) view.findViewById(R.id.relativeTo);
        toAccount = (Spinner) view.findViewById(R.id.select_account);
        fromImage = (ImageView) view.findViewById(R.id.selectDateFromImage);
        toImage = (ImageView) view.findViewById(R.id.selectDateToImage);
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets the form (both dates emptied and the spinner back to the
                // placeholder) and does not reload the account list.
                FromDate.setText("");
                ToDate.setText("");
                toAccount.setSelection(0);
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        helperClass = new HelperClass(getContext());
        // Absent keys read as empty strings, so an empty userId means no stored login. GetContacts
        // then skips its request.
        SharedPreferences shared = getContext().getSharedPreferences("UserId",Context.MODE_PRIVATE);
        userId = (shared.getString("UID",""));
        authToken = shared.getString("ATO","");
        deviceId = shared.getString("DID","");

        // Check internet connection
        if(helperClass.isConnectingToInternet()){
            // Runs on every view creation, so the spinner is refilled whenever the view is
            // rebuilt. Failures are only printed.
            try {
                new Fragment_Distributor_Receipt_Date.GetContacts().execute();

            }catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (isViewShown) {
            if(helperClass.isConnectingToInternet()){
                try {
                    new Fragment_Distributor_Receipt_Date.GetContacts().execute();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

        // Tapping the row clears the old date before opening the picker. Tapping the icon opens
        // the picker but keeps the old text until a new date is set.
        relativeFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FromDate.setText("");
                getReceiptFromdate();
            }
        });

        relativeToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToDate.setText("");
                getReceiptToDate();
            }
        });

        fromImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReceiptFromdate();
            }
        });

        toImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getReceiptToDate();
            }
        });

        toAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long idd) {
                itemPos = position;
                Payment info = selectedNetwork.get(position);
                aidValue = info.getAid();

                if(itemPos==0){
                    aidValue = "0";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        accountStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two dates decide whether the history screen opens. The account check in
                // the else branch just adds a line to the message.
                String dateOne = FromDate.getText().toString();
                String dateTwo = ToDate.getText().toString();
                // Both dates are needed. With an unchanged placeholder, aid "0" is passed on.
                if(!dateOne.isEmpty() && !dateTwo.isEmpty()){
                    Fragment fr = new Fragment_Distributor_Receipt_Date();
                    Bundle args = new Bundle();
                    args.putString("fromDate", dateOne);
                    args.putString("toDate", dateTwo);
                    args.putString("aid",aidValue);
                    // A new copy of this fragment is added to the container. The inclusive pop
                    // (FragmentManager.POP_BACK_STACK_INCLUSIVE) also removes the Home entry
                    // itself. The replace that follows removes everything in the container and
                    // shows the history. None of these transactions is added to the back stack.
                    getFragmentManager().beginTransaction()
                            .add(R.id.fragment_container,fr)
                            .commit();
                    getFragmentManager().popBackStack(Fragment_Distributor_Home.class.getSimpleName(),FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Fragment f = new Fragment_Distributor_Receipt_History();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    f.setArguments(args);
                    transaction.replace(R.id.fragment_container,f);
                    transaction.commit();
                }else{
                    // Every missing item gets its own line, so a blank form shows three lines in
                    // one toast.
                    StringBuffer errorsList = new StringBuffer();
                    if(dateOne.isEmpty())
                    {
                        errorsList.append("Please select From Date\n");
                    }
                    if(dateTwo.isEmpty()){
                        errorsList.append("Please Select To Date\n");
                    }
                    if(itemPos==0){
                        errorsList.append("Please select Account\n");
                    }
                    Toast.makeText(getActivity(), errorsList, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Preselect the fourth entry of every spinner in the data layout
        ViewGroup _topLevelLayout = (ViewGroup) view.findViewById(R.id.layoutData);
        // Checks only the direct children of layoutData. Spinners nested deeper are not touched.
        int children = _topLevelLayout.getChildCount();

        for (int i = 0; i < children; i++) {
            View docked = _topLevelLayout.getChildAt(i);

            if (docked instanceof Spinner) {
                ((Spinner) docked).setSelection(3);
            }
        }

        // Starts the common task only when a connection is reported, after all listeners are in
        // place.
        if(helperClass.isConnectingToInternet()){
            getBals();
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the account list is reloaded, as well as at view
        // creation.
        isVisible = isVisibleToUser;
        if (isVisible) {
            new Fragment_Distributor_Receipt_Date.GetContacts().execute();
        }
    }

    /**
     * Fetches the account list off the UI thread and binds it to the toAccount spinner.
     */
    public class GetContacts extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... arg0) {

            // Making a request to url and getting response
            HelperClass sh = new HelperClass(getContext());

            // When no user id is stored, no request is made and the field's earlier value is
            // returned: null on the first run, otherwise the last response.
            if(userId != null && !userId.isEmpty()){
                jsonStr = sh.apiHistoryList("lpay");
            }
        return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            if (jsonStr != null) {
                JSONObject jsonObject = null;

                    try {
                        jsonObject = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                // A response that is not JSON, or that lacks DS or LST1, leaves the spinner and
                // list unchanged.
                JSONObject ds = jsonObject == null ? null : jsonObject.optJSONObject("DS");
                JSONArray jsonArray = ds == null ? null : ds.optJSONArray("LST1");
                if (jsonArray == null) {
                    return;
                }
                // The list is cleared and refilled here on the UI thread.
                selectedNetwork.clear();

                // Entries that are not JSON objects are skipped. Missing keys become empty strings
                // through optString.
                for (int i1 = 0; i1 < jsonArray.length(); i1++) {

                    JSONObject networkInfo = null;
                        try {
                            networkInfo = jsonArray.getJSONObject(i1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    if (networkInfo == null) {
                        continue;
                    }
                    String aid = networkInfo.optString("AID").toString();
                    String anm = networkInfo.optString("ANM").toString();
                    String mba = networkInfo.optString("MBA").toString();
                    String sba = networkInfo.optString("SBA").toString();
                    String isa = networkInfo.optString("ISA").toString();
                    String fcm = networkInfo.optString("FCM").toString();

                    Payment networkList = new Payment();

                    networkList.setAid(aid);
                    networkList.setAnm(anm);
                    networkList.setMba(mba);
                    networkList.setSba(sba);
                    networkList.setIsa(isa);

                    selectedNetwork.add(networkList);
                }
                // The placeholder goes in last, at index 0. For three server accounts, spinner
                // positions 1 to 3 map to entries 0 to 2.
                Payment networkList = new Payment();
                networkList.setAnm("Select Account");
                selectedNetwork.add(0,networkList);
                // The adapter is only built while the fragment is still attached, because it needs
                // an Activity context.
                if(getActivity() != null) {
                    final PaymentAdapter adapter = new PaymentAdapter(getActivity(), R.layout.payment_spinner_layout, R.id.payerList, selectedNetwork);
                    toAccount.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Hides the keyboard, then opens a date picker that starts on today's date and writes the
     * chosen date into FromDate.
     */
    public void getReceiptFromdate() {
        /*  use InputMethodManager: */
        InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        input.hideSoftInputFromWindow(FromDate.getWindowToken(), 0);
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // DatePicker months start at 0, so one is added. Day 5 with monthOfYear 2
                        // gives "5-3-" followed by the year. There is no zero padding, and this
                        // text is passed on unchanged as "fromDate".
                        FromDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }


    /**
     * Same flow as getReceiptFromdate, but it fills ToDate, which becomes the "toDate" argument.
     */
    public void getReceiptToDate() {
        /*  use InputMethodManager: */
        InputMethodManager input = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        input.hideSoftInputFromWindow(ToDate.getWindowToken(), 0);
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // Same d-M-yyyy text as the from date, e.g. day 12 with monthOfYear 10
                        // gives "12-11-" followed by the year.
                        ToDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Passes the activity, the root view and the stored user id, token and device id to
     * AsyncTaskCommon, whose newClass call does the work.
     */
    public void getBals(){
        AsyncTaskCommon asyncTaskCommon = new AsyncTaskCommon(getActivity(),view,userId,authToken,deviceId);
        asyncTaskCommon.newClass();
    }
}
