/*
 * Shows the receipts for the date range and account passed in its arguments, along with their sum.
 * onCreateView reads "fromDate", "toDate" and "aid" from the arguments and the stored credentials
 * from the "UserId" preferences, then starts GetReceipt and getBals. Pull-to-refresh and the
 * refresh text repeat that same pair. GetReceipt calls a receiptlist URL built from the user id,
 * the aid, both dates and a random number, then parses DS.LST into ReceiptList rows and adds each
 * REC value to receiptAmount. Because the task only adds to that total, every caller resets it to
 * 0.0 first.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Adapter.ReceiptListAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.AsyncTaskCommon;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.ReceiptList;
import adhoc.app.ctnrbuzzv2.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Distributor_Receipt_History extends Fragment {

    String userId;
    String authToken;
    String deviceId;
    HelperClass helperClass;
    String jsonStr;
    String from;
    String to;
    String aid;
    String aidValue;
    ListView receiptListView;
    View view;
    TextView totalReceiptAmount;
    TextView emptyReceipt;
    ArrayList<ReceiptList> receiptListArrayList = new ArrayList<ReceiptList>();
    /**
     * Running receipt total for one load. It must be reset before each GetReceipt run, or a
     * refresh would add the new rows on top of the old sum.
     */
    Double receiptAmount = 0.0;
    ProgressDialog pDialog;
    TextView emptyPaymentList;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        view = inflater.inflate(R.layout.fragment_fragment__distributor__receipt__history, container, false);

        receiptListView = (ListView) view.findViewById(R.id.receiptList);
        totalReceiptAmount = (TextView) view.findViewById(R.id.totalReceipt);
        emptyReceipt = (TextView) view.findViewById(R.id.emptyReceiptList);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        TextView refreshText = view.findViewById(R.id.refreshText);

        emptyReceipt.setVisibility(View.GONE);

        // The arguments come from Fragment_Distributor_Receipt_Date. Without them getArguments
        // returns null and the reads below throw.
        Bundle args = getArguments();
        from = args.getString("fromDate");
        to = args.getString("toDate");
        aid = args.getString("aid");

        helperClass = new HelperClass(getContext());
        SharedPreferences shared = getContext().getSharedPreferences("UserId",Context.MODE_PRIVATE);
        userId = (shared.getString("UID",""));
        aidValue = (shared.getString("AID",""));
        authToken = shared.getString("ATO","");
        deviceId = shared.getString("DID","");

        if(!from.isEmpty() && from!=null){
            if(!to.isEmpty() && to!=null){
                if(!aid.isEmpty() && aid!=null){
                    // The first load needs all three arguments to be non-empty. Otherwise the list
                    // stays empty, and the refresh controls can still load it later.
                    if(helperClass.isConnectingToInternet()){
                        try {
                            getBals();
                            receiptAmount = 0.0;
                            new GetReceipt().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else {
                        Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(helperClass.isConnectingToInternet()){
                    try {
                        getBals();
                        receiptAmount = 0.0;
                        new GetReceipt().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // Clears the pull spinner right away. The progress dialog opened in onPreExecute
                // shows the wait instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set and cleared in the same handler, so the refresh indicator appears only
                // briefly. The progress dialog covers the request.
                swipeRefreshLayout.setRefreshing(true);
                if(helperClass.isConnectingToInternet()){
                    try {
                        getBals();
                        receiptAmount = 0.0;
                        new GetReceipt().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

    // Async task that loads the receipt list
    public class GetReceipt extends AsyncTask<Void, Void, String> {
        public GetReceipt() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in a field so that onPostExecute can dismiss it.
            pDialog = helperClass.startProgressDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... arg0) {

            Calendar c = Calendar.getInstance();
            System.out.println("Current time => " + c.getTime());

            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = df.format(c.getTime());

            // Without a user id or a from date no request is made, and the field's previous
            // response is returned.
            if(!userId.isEmpty() && !from.isEmpty()){
                // The same random value goes into the URL path and, encrypted, into data1. The
                // device id is encrypted into data2, and line breaks are removed from both
                // encrypted strings.
                Long random2 = HelperClass.generateRandom(12);
                String data1 = helperClass.datEncrypt(String.valueOf(random2)).replaceAll("\n","");
                String data2 = helperClass.datEncrypt(deviceId).replaceAll("\n","");
                // The dates go into the path in the d-M-yyyy text form chosen on the previous
                // screen.
                jsonStr = helperClass.makeServiceCall(HelperClass.SERVER_ID+ HelperClass.postApis+"receiptlist/"+userId+"/"+aid+"/"+from+"/"+to+"/"+random2,data1,data2);
                Log.e("Integrating","Response from url: "+ jsonStr);
            }

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            helperClass.dismissProgressDialog(pDialog);
            if (jsonStr != null) {
                // A new list is filled on the UI thread, so the attached adapter's list is never changed.
                receiptListArrayList = new ArrayList<ReceiptList>();
                try {

                    JSONObject jsonObject = null;

                    try {
                        jsonObject = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A response that is not JSON, or has no DS or LST, throws here and ends in
                    // the outer catch; the list and total on screen are then left as they were.
                    JSONArray jsonArray = jsonObject.optJSONObject("DS").optJSONArray("LST");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject receiptInfo = null;
                        try {
                            receiptInfo = jsonArray.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String anm = receiptInfo.optString("ANM").toString();
                        String edt = receiptInfo.optString("EDT").toString();
                        String ddt = receiptInfo.optString("DDT").toString();
                        String rec = receiptInfo.optString("REC").toString();
                        String isc = receiptInfo.optString("ISC").toString();

                        // A REC value that is not numeric, or is empty, throws
                        // NumberFormatException. That aborts the whole update through the outer
                        // catch.
                        Double receiptTotal = Double.parseDouble(rec);
                        // The sum is done in BigDecimal to avoid double rounding drift. For
                        // example, 0.1 plus 0.2 gives 0.3 here, where plain doubles give
                        // 0.30000000000000004.
                        receiptAmount = BigDecimal.valueOf(receiptAmount).add(BigDecimal.valueOf(receiptTotal)).doubleValue();

                        ReceiptList receiptList = new ReceiptList();

                        receiptList.setAnm(anm);
                        receiptList.setDdt(ddt);
                        receiptList.setEdt(edt);
                        receiptList.setRec(rec);
                        receiptList.setIsc(isc);

                        receiptListArrayList.add(receiptList);

                    }

                    // With no rows, the empty message is shown and the total is hidden.
                    if(!receiptListArrayList.isEmpty() && receiptListArrayList.size()>=0){

                        emptyReceipt.setVisibility(View.GONE);
                        if(getActivity() != null) {

                            ReceiptListAdapter adapter = new ReceiptListAdapter(getActivity(), receiptListArrayList);
                            receiptListView.setAdapter(adapter);

                            totalReceiptAmount.setVisibility(View.VISIBLE);
                            // Appends the currency string and the Double total as Java prints it,
                            // e.g. 150.0 rather than 150.00.
                            String txt = "Total Receipt Amount = "+getResources().getString(R.string.Rs)+ receiptAmount;
                            totalReceiptAmount.setText(txt);
                        }
                    }else {
                        emptyReceipt.setVisibility(View.VISIBLE);
                        totalReceiptAmount.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Passes the activity, the root view and the stored credentials to AsyncTaskCommon and runs
     * its newClass call. Each load and refresh repeats this alongside GetReceipt.
     */
    public void getBals(){
        AsyncTaskCommon asyncTaskCommon = new AsyncTaskCommon(getActivity(),view,userId,authToken,deviceId);
        asyncTaskCommon.newClass();
    }
}
