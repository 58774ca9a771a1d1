/*
 * Fetches purchase report rows for a date range and draws them as a table built in code.
 * onCreateView reads fromDate and toDate from the arguments and calls loadPurchaseReports, which
 * pull-to-refresh also reruns. That method wraps the dates and the stored session key in JSON and
 * encrypts the payload and the key with RSA.datEncrypt. It then sends both through Retrofit's
 * getPurchaseReport, whose asynchronous callback passes the returned list to loadPurchaseTable.
 * loadPurchaseTable rebuilds tableLayout each time, showing a header, one row per record with
 * 1-pixel rules, or the noReports label when the list is empty.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.Payment;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Retailer_Purchase_Reports extends Fragment
{

    TableLayout tableLayout;
    TextView noReport;
    String userId, authToken,deviceId;
    /**
     * Hold the last encrypted payload and session key. They are overwritten only when encryption
     * succeeds, so after a failed encryption the previous value is what gets sent.
     */
    String encryptedData = "", encryptedSecureKey = "";
    List<ResponceJsonData> responceJsonDataList;
    ArrayList<Payment> paymentDta= new ArrayList<>();
    HelperClass helperClass;
    private boolean isViewShown = false;
    ProgressBar progressBar;
    /**
     * from and to hold the year-first date strings from the arguments; every refresh reuses them.
     */
    String jsonStr, from, to;
    private Boolean isVisible = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_fragment__retailer__money__transfer, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        tableLayout = view.findViewById(R.id.tableLayoutOne);
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        noReport = view.findViewById(R.id.noReports);
        noReport.setVisibility(View.GONE);
        helperClass=new HelperClass(getContext());
        // The dates are read once here, so every later refresh queries the same range.
        Bundle bundle = this.getArguments();
        from = bundle.getString("fromDate");
        to = bundle.getString("toDate");

        // An empty date skips the request and leaves the table empty. The try/catch keeps an
        // exception thrown while setting up the request from escaping onCreateView.
        if (from.isEmpty() || to.isEmpty()) {
            Toast.makeText(getActivity(), "Please Select the date", Toast.LENGTH_SHORT).show();
        } else {
            try {
                loadPurchaseReports();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Refresh reruns the same query only when HelperClass reports a connection. The spinner is
        // turned off straight away because the request finishes later and updates the table
        // through its own callback.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(helperClass.isConnectingToInternet()) {
                    if (from.isEmpty() || to.isEmpty()) {
                        Toast.makeText(getActivity(), "Please Select the date", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            loadPurchaseReports();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                }

                swipeRefreshLayout.setRefreshing(false);
            }
        });


        return view;
    }

    /**
     * Builds and sends one encrypted request. The results arrive later in the Retrofit callback,
     * which hands the list to loadPurchaseTable; this method itself returns before any data is
     * shown.
     */
    public void loadPurchaseReports(){
        progressBar.setVisibility(View.GONE);
        // Plain request JSON with fromDate, toDate and sessionkey; the session key is read from
        // SharedPref under SharedPref.KEY.
        JsonObject jsondata = new JsonObject();
        jsondata.addProperty("fromDate",from);
        jsondata.addProperty("toDate",to);
        jsondata.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));

        // RSA data encryption
        try { ;
            // The whole JSON text is encrypted as a single string through String.valueOf of the
            // JsonObject.
            encryptedData = RSA.datEncrypt(String.valueOf(jsondata));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // RSA key encryption
        try { ;
            // The same session key is also encrypted on its own and sent as the second argument of
            // getPurchaseReport, next to the encrypted body.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Line breaks are stripped from the encrypted text so the body value, and the key string
        // below, each go as one line.
        String payloadText = encryptedData.replace("\n", "");

        // Pass the encrypted data
        Paras paras = new Paras();
        paras.setData(payloadText);
        RechargeData payloadData = new RechargeData();
        payloadData.setParas(paras);
        String secureKey = encryptedSecureKey.replace("\n","");
        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        // On Android, Retrofit's enqueue runs the call in the background and delivers onResponse
        // or onFailure on the main thread, so the table views are built on the UI thread.
        apiInterface.getPurchaseReport(payloadData,secureKey,"application/json").enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(@NonNull Call<RechargeData> call, @NonNull Response<RechargeData> response) {
                progressBar.setVisibility(View.GONE);
                // The fragment may have been detached while the call was in flight. Returning here
                // avoids using Toast, getActivity or resources when there is no host activity.
                if (getActivity() == null) {
                    return;
                }
                if(response!=null){
                    // An error status, a null body or a null list all throw inside this try, so
                    // the user sees the "Something went wrong!" toast.
                    try {
                        RechargeData data = response.body();
                        responceJsonDataList = data.getResponceJsonDataList();
                        loadPurchaseTable(responceJsonDataList);
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }


            }

            // Network and conversion failures arrive here, with the same detach guard as
            // onResponse.
            @Override
            public void onFailure(@NonNull Call<RechargeData> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Running serial number for the S.No column. loadPurchaseTable resets it so numbering restarts
     * at 1 on every rebuild.
     */
    int value = 0;

    /**
     * Clears the table first so repeated loads, such as on refresh, don't stack rows. For n
     * records it adds a header row, a 1-pixel rule, then n data rows each followed by a rule: 2 +
     * 2n children in all. With n = 0 it adds nothing and only shows noReport.
     */
    public void loadPurchaseTable(List<ResponceJsonData> responceJsonDataList1) {
        tableLayout.removeAllViews();
        value = 0;
        if (responceJsonDataList1.size() == 0) {
            noReport.setVisibility(View.VISIBLE);
        } else {
            noReport.setVisibility(View.GONE);
            // Header row of six text cells, each followed by a 1-pixel-wide black divider, for 12
            // children. The data rows below add cells in the same order, so the columns line up.
            TableRow tableRow = new TableRow(getActivity());
            tableRow.setLayoutParams(new
                    TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
            TextView sno = new TextView(getActivity());
            sno.setGravity(Gravity.CENTER);
            sno.setPadding(10,10,10,10);
            sno.setTextColor(Color.BLACK);
            View headerDivider1 = new View(getActivity());
            headerDivider1.setLayoutParams(new TableRow.LayoutParams(1,
                    TableRow.LayoutParams.MATCH_PARENT));
            headerDivider1.setBackgroundColor(Color.BLACK);
            TextView date = new TextView(getActivity());
            date.setGravity(Gravity.CENTER);
            date.setPadding(10,10,10,10);
            View headerDivider2 = new View(getActivity());
            headerDivider2.setLayoutParams(new TableRow.LayoutParams(1,
                    TableRow.LayoutParams.MATCH_PARENT));
            headerDivider2.setBackgroundColor(Color.BLACK);
            TextView acc = new TextView(getActivity());
            acc.setGravity(Gravity.CENTER);
            acc.setPadding(10,10,10,10);
            acc.setTextColor(Color.BLACK);
            View headerDivider3 = new View(getActivity());
            headerDivider3.setLayoutParams(new TableRow.LayoutParams(1,
                    TableRow.LayoutParams.MATCH_PARENT));
            headerDivider3.setBackgroundColor(Color.BLACK);
            TextView accName = new TextView(getActivity());
            accName.setGravity(Gravity.CENTER);
            accName.setPadding(10,10,10,10);
            accName.setTextColor(Color.BLACK);
            View headerDivider4 = new View(getActivity());
            headerDivider4.setLayoutParams(new TableRow.LayoutParams(1,
                    TableRow.LayoutParams.MATCH_PARENT));
            headerDivider4.setBackgroundColor(Color.BLACK);
            TextView remarks = new TextView(getActivity());
            remarks.setGravity(Gravity.CENTER);
            remarks.setPadding(10,10,10,10);
            remarks.setTextColor(Color.BLACK);
            View headerDivider5 = new View(getActivity());
            headerDivider5.setLayoutParams(new TableRow.LayoutParams(1,
                    TableRow.LayoutParams.MATCH_PARENT));
            headerDivider5.setBackgroundColor(Color.BLACK);
            TextView amount = new TextView(getActivity());
            amount.setGravity(Gravity.CENTER);
            amount.setPadding(10,10,10,10);
            amount.setTextColor(Color.BLACK);
            View headerDivider6 = new View(getActivity());
            headerDivider6.setLayoutParams(new TableRow.LayoutParams(1,
                    TableRow.LayoutParams.MATCH_PARENT));
            headerDivider6.setBackgroundColor(Color.BLACK);
            sno.setText("S.No");
            date.setText("Purchase Date");
            acc.setText("Account");
            accName.setText("Account Name");
            remarks.setText("Remarks");
            amount.setText("Amount In");
            tableRow.addView(sno);
            tableRow.addView(headerDivider1);
            tableRow.addView(date);
            tableRow.addView(headerDivider2);
            tableRow.addView(acc);
            tableRow.addView(headerDivider3);
            tableRow.addView(accName);
            tableRow.addView(headerDivider4);
            tableRow.addView(remarks);
            tableRow.addView(headerDivider5);
            tableRow.addView(amount);
            tableRow.addView(headerDivider6);


            View view = new View(getActivity());
            view.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
            view.setBackgroundColor(Color.BLACK);
            // Index 0 puts the header first. The table is already empty after removeAllViews, so
            // the header is the first child.
            tableLayout.addView(tableRow, 0);
            tableLayout.addView(view);
            for (int i = 0; i < responceJsonDataList1.size(); i++) {

                TableRow tableRowone = new TableRow(getActivity());
                TableRow.LayoutParams params = new TableRow.LayoutParams
                        (TableRow.LayoutParams.MATCH_PARENT);
                params.setMargins(1, 1, 1, 1);
                tableRowone.setLayoutParams(params);
                TextView snot = new TextView(getActivity());
                snot.setPadding(10,10,10,10);
                View rowDivider1 = new View(getActivity());
                rowDivider1.setLayoutParams(new TableRow.LayoutParams(1,
                        TableRow.LayoutParams.MATCH_PARENT));
                rowDivider1.setBackgroundColor(Color.BLACK);
                TextView datet = new TextView(getActivity());
                datet.setPadding(10,10,10,10);
                View rowDivider2 = new View(getActivity());
                rowDivider2.setLayoutParams(new TableRow.LayoutParams(1,
                        TableRow.LayoutParams.MATCH_PARENT));
                rowDivider2.setBackgroundColor(Color.BLACK);
                TextView acct = new TextView(getActivity());
                acct.setPadding(10,10,10,10);
                View rowDivider3 = new View(getActivity());
                rowDivider3.setLayoutParams(new TableRow.LayoutParams(1,
                        TableRow.LayoutParams.MATCH_PARENT));
                rowDivider3.setBackgroundColor(Color.BLACK);
                TextView accNamet = new TextView(getActivity());
                accNamet.setPadding(10,10,10,10);
                View rowDivider4 = new View(getActivity());
                rowDivider4.setLayoutParams(new TableRow.LayoutParams(1,
                        TableRow.LayoutParams.MATCH_PARENT));
                rowDivider4.setBackgroundColor(Color.BLACK);
                TextView remarkst = new TextView(getActivity());
                remarkst.setPadding(10,10,10,10);
                View rowDivider5 = new View(getActivity());
                rowDivider5.setLayoutParams(new TableRow.LayoutParams(1,
                        TableRow.LayoutParams.MATCH_PARENT));
                rowDivider5.setBackgroundColor(Color.BLACK);
                TextView amountt = new TextView(getActivity());
                amountt.setPadding(10,10,10,10);
                View rowDivider6 = new View(getActivity());
                rowDivider6.setLayoutParams(new TableRow.LayoutParams(1,
                        TableRow.LayoutParams.MATCH_PARENT));
                rowDivider6.setBackgroundColor(Color.BLACK);
                // Pre-increment makes the first data row show 1, and for 3 records the column
                // reads 1, 2, 3.
                snot.setText(String.valueOf(++value));
                // Cells map getEdt, getAcc, getCst and getRem to Purchase Date, Account, Account
                // Name and Remarks, in header order.
                datet.setText(responceJsonDataList1.get(i).getEdt());
                acct.setText(responceJsonDataList1.get(i).getAcc());
                accNamet.setText(responceJsonDataList1.get(i).getCst());
                remarkst.setText(responceJsonDataList1.get(i).getRem());
                // The amount cell shows the R.string.rupees text, a space, then getAmt() exactly
                // as returned, with no number formatting.
                amountt.setText(getActivity().getResources().getString(R.string.rupees) + " " + responceJsonDataList1.get(i).getAmt());
                tableRowone.addView(snot);
                tableRowone.addView(rowDivider1);
                tableRowone.addView(datet);
                tableRowone.addView(rowDivider2);
                tableRowone.addView(acct);
                tableRowone.addView(rowDivider3);
                tableRowone.addView(accNamet);
                tableRowone.addView(rowDivider4);
                tableRowone.addView(remarkst);
                tableRowone.addView(rowDivider5);
                tableRowone.addView(amountt);
                tableRowone.addView(rowDivider6);
                tableLayout.addView(tableRowone);

                // Full-width 1-pixel black rule under each data row, matching the rule under the
                // header.
                View view2 = new View(getActivity());
                view2.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
                view2.setBackgroundColor(Color.BLACK);
                tableLayout.addView(view2);

            }
        }
    }

}
