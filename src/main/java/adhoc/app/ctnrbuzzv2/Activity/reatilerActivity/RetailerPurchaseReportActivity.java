/*
 * Shows a retailer's purchases between two dates as a table built in code. onCreate reads the
 * dates passed by RetailerPurchaseReportDateActivity, checks them and the stored session key, then
 * calls loadPurchaseReports. That method encrypts a JSON request with RSA.datEncrypt and sends it
 * through Retrofit, and the asynchronous callback hands the returned list to loadPurchaseTable,
 * which rebuilds every row. Swipe-to-refresh repeats the same checks and request after first
 * checking connectivity. The from/to fields set in onCreate are shared by the first load and every
 * refresh, and Back returns to the date screen.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetailerPurchaseReportActivity extends BaseActivity {
    /**
     * Cipher text of the request JSON, kept as a field: if encryption throws, the value left from
     * the previous request (or empty, on the first call) is what gets sent.
     */
    String encryptedData = "";
    /**
     * Encrypted session key sent with the body; like encryptedData, it keeps its earlier value
     * when encryption throws.
     */
    String encryptedSecureKey = "";
    TableLayout tableLayout;
    /**
     * Year-first date strings from the intent extras; every load and refresh reads them.
     */
    String from, to;
    HelperClass helperClass;
    /**
     * Running serial number for table rows.
     */
    int value = 0;
    /**
     * Last list received from the server; replaced on every successful response.
     */
    List<ResponceJsonData> responceJsonDataList;
    ProgressBar progressBar;
    TextView noReport;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_retailer_purchase_report2, frameLayout);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        tableLayout = findViewById(R.id.tableLayoutOne);
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.refreshLayout);
        noReport = findViewById(R.id.noReports);
        noReport.setVisibility(View.GONE);
        initToolbar("Purchase Reports");

        helperClass = new HelperClass(getApplicationContext());
        Intent intent = getIntent();
        // Extras put by the submit button of RetailerPurchaseReportDateActivity.
        from = intent.getStringExtra("fromDate");
        to = intent.getStringExtra("toDate");

        // Empty dates stop the first load with a toast; the refresh listener below is registered
        // either way.
        if (from.isEmpty() || to.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please Select the date", Toast.LENGTH_SHORT).show();
        } else {
            try {
                // An empty session key shows the session dialog instead of requesting the report.
                String sessionKey = SharedPref.getDataFromSharedPreference(RetailerPurchaseReportActivity.this,SharedPref.KEY);
                if (sessionKey.isEmpty()){
                    HelperClass.sessionDialogBox(RetailerPurchaseReportActivity.this);
                } else {
                    loadPurchaseReports();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Unlike the first load in onCreate, a refresh checks connectivity first and only
                // shows a toast when offline.
                if (helperClass.isConnectingToInternet()) {
                    if (from.isEmpty() || to.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please Select the date", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            String sessionKey = SharedPref.getDataFromSharedPreference(RetailerPurchaseReportActivity.this,SharedPref.KEY);
                            if (sessionKey.isEmpty()){
                                HelperClass.sessionDialogBox(RetailerPurchaseReportActivity.this);
                            } else {
                                loadPurchaseReports();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // Reached on every path, so the spinner stops even when no request was made; the
                // network call itself is asynchronous and may still be running.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Builds and sends the encrypted purchase-report request. The JSON {fromDate, toDate,
     * sessionkey} is encrypted with RSA.datEncrypt, stripped of line breaks and wrapped as
     * paras.data inside a RechargeData body. The session key is encrypted separately and passed as
     * secureKey with a JSON content type. enqueue makes this method return at once, and the table
     * is filled later in onResponse.
     */
    public void loadPurchaseReports() {
        progressBar.setVisibility(View.GONE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("fromDate", from);
        jsonObject.addProperty("toDate", to);
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(),
                SharedPref.KEY));
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(),
                    SharedPref.KEY)); //session key
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any line breaks in the encrypted text are removed before it goes into the body; the key
        // gets the same treatment below.
        String data = encryptedData.replace("\n", "");

        //sending json to api service
        RechargeData rechargeData = new RechargeData();
        Paras paras = new Paras();
        paras.setData(data);

        rechargeData.setParas(paras);
        String secureKey = encryptedSecureKey.replace("\n", "");

        retrofit2.Call<RechargeData> register = ApiService.getRetrofit().create(ApiInterface.class).
                getPurchaseReport(rechargeData, secureKey, "application/json");

        register.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(retrofit2.Call<RechargeData> call, Response<RechargeData> response) {
                progressBar.setVisibility(View.GONE);
                // Non-2xx HTTP replies also arrive here with a null body(), so the next lines
                // throw and land in the catch, which shows the error toast.
                if (response != null) {

                    try {
                        RechargeData resource = response.body();
                        // A null list also fails, at size() inside loadPurchaseTable, and is
                        // caught by this same block.
                        responceJsonDataList = resource.getResponceJsonDataList();
                        loadPurchaseTable(responceJsonDataList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<RechargeData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Redraws the table from scratch: one header row, then one row per purchase. Each cell is
     * followed by a 1-pixel black vertical divider, and each row by a 1-pixel black horizontal
     * line. An empty list shows the no-reports text and leaves the table empty, because
     * removeAllViews has already run.
     */
    public void loadPurchaseTable(List<ResponceJsonData> checkPurchases) {
        tableLayout.removeAllViews();
        // serial numbers restart with every reload of the table
        value = 0;
        if (checkPurchases.size() == 0) {
            noReport.setVisibility(View.VISIBLE);
        } else {
            noReport.setVisibility(View.GONE);
            // Header row of six labels, each paired with a divider view, matching the data rows
            // built below.
            TableRow tableRow = new TableRow(this);
            TableRow.LayoutParams params = new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT);
            tableRow.setLayoutParams(params);

            TextView srNo = new TextView(this);
            srNo.setGravity(Gravity.CENTER);
            srNo.setPadding(10, 10, 10, 10);
            srNo.setTextColor(Color.BLACK);

            View view1 = new View(this);
            // Width 1 and MATCH_PARENT height make this a vertical rule as tall as the row.
            view1.setLayoutParams(new TableRow.LayoutParams(1,
                    TableRow.LayoutParams.MATCH_PARENT));
            view1.setBackgroundColor(Color.BLACK);


            TextView date = new TextView(this);
            date.setGravity(Gravity.CENTER);
            date.setPadding(10, 10, 10, 10);

            View view2 = new View(this);
            view2.setLayoutParams(new TableRow.LayoutParams(1,
                    TableRow.LayoutParams.MATCH_PARENT));
            view2.setBackgroundColor(Color.BLACK);

            TextView account = new TextView(this);
            account.setGravity(Gravity.CENTER);
            account.setPadding(10, 10, 10, 10);
            account.setTextColor(Color.BLACK);

            View view3 = new View(this);
            view3.setLayoutParams(new TableRow.LayoutParams(1,
                    TableRow.LayoutParams.MATCH_PARENT));
            view3.setBackgroundColor(Color.BLACK);


            TextView account_name = new TextView(this);
            account_name.setGravity(Gravity.CENTER);
            account_name.setPadding(10, 10, 10, 10);
            account_name.setTextColor(Color.BLACK);

            View view4 = new View(this);
            view4.setLayoutParams(new TableRow.LayoutParams(1,
                    TableRow.LayoutParams.MATCH_PARENT));
            view4.setBackgroundColor(Color.BLACK);



            TextView remarks = new TextView(this);
            remarks.setGravity(Gravity.CENTER);
            remarks.setPadding(10, 10, 10, 10);
            remarks.setTextColor(Color.BLACK);

            View view5 = new View(this);
            view5.setLayoutParams(new TableRow.LayoutParams(1,
                    TableRow.LayoutParams.MATCH_PARENT));
            view5.setBackgroundColor(Color.BLACK);



            TextView amount = new TextView(this);
            amount.setGravity(Gravity.CENTER);
            amount.setPadding(10, 10, 10, 10);
            amount.setTextColor(Color.BLACK);

            View view6 = new View(this);
            view6.setLayoutParams(new TableRow.LayoutParams(1,
                    TableRow.LayoutParams.MATCH_PARENT));
            view6.setBackgroundColor(Color.BLACK);


            srNo.setText("S.No");
            date.setText("Purchase Date");
            account.setText("Account");
            account_name.setText("Account Name");
            remarks.setText("Remarks");
            amount.setText("Amount In");

            tableRow.addView(srNo);
            tableRow.addView(view1);
            tableRow.addView(date);
            tableRow.addView(view2);
            tableRow.addView(account);
            tableRow.addView(view3);
            tableRow.addView(account_name);
            tableRow.addView(view4);
            tableRow.addView(remarks);
            tableRow.addView(view5);
            tableRow.addView(amount);
            tableRow.addView(view6);

            View view = new View(this);
            // MATCH_PARENT width and height 1 make a horizontal rule under the header.
            view.setLayoutParams(new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT, 1));
            view.setBackgroundColor(Color.BLACK);

            // Index 0 places the header first; the table was just cleared, and the data rows are
            // appended after it.
            tableLayout.addView(tableRow, 0);
            tableLayout.addView(view);

            // Each data row mirrors the header's cells and dividers so the TableLayout lines the
            // columns up.
            for (int i = 0; i < checkPurchases.size(); i++) {
                TableRow tableRow1 = new TableRow(this);
                TableRow.LayoutParams params1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);
                params1.setMargins(1, 1, 1, 1);
                tableRow1.setLayoutParams(params1);
                TextView srno = new TextView(this);
                srno.setPadding(10, 10, 10, 10);

                View view7 = new View(this);
                view7.setLayoutParams(new TableRow.LayoutParams(1,
                        TableRow.LayoutParams.MATCH_PARENT));
                view7.setBackgroundColor(Color.BLACK);


                TextView Date = new TextView(this);
                Date.setPadding(10, 10, 10, 10);

                View view8 = new View(this);
                view8.setLayoutParams(new TableRow.LayoutParams(1,
                        TableRow.LayoutParams.MATCH_PARENT));
                view8.setBackgroundColor(Color.BLACK);

                TextView Account = new TextView(this);
                Account.setPadding(10, 10, 10, 10);

                View view9 = new View(this);
                view9.setLayoutParams(new TableRow.LayoutParams(1,
                        TableRow.LayoutParams.MATCH_PARENT));
                view9.setBackgroundColor(Color.BLACK);


                TextView Account_Name = new TextView(this);
                Account_Name.setPadding(10, 10, 10, 10);

                View view10 = new View(this);
                view10.setLayoutParams(new TableRow.LayoutParams(1,
                        TableRow.LayoutParams.MATCH_PARENT));
                view10.setBackgroundColor(Color.BLACK);


                TextView Remarks = new TextView(this);
                Remarks.setPadding(10, 10, 10, 10);

                View view11 = new View(this);
                view11.setLayoutParams(new TableRow.LayoutParams(1,
                        TableRow.LayoutParams.MATCH_PARENT));
                view11.setBackgroundColor(Color.BLACK);


                TextView Amount = new TextView(this);
                Amount.setPadding(10, 10, 10, 10);

                View view12 = new View(this);
                view12.setLayoutParams(new TableRow.LayoutParams(1,
                        TableRow.LayoutParams.MATCH_PARENT));
                view12.setBackgroundColor(Color.BLACK);

                // Incremented before display so numbering starts at 1: three purchases show 1, 2,
                // 3.
                value++;
                srno.setText(String.valueOf(value));
                // Columns take getEdt, getAcc, getCst, getRem and getAmt in the same order as the
                // header labels.
                Date.setText(checkPurchases.get(i).getEdt());
                Account.setText(checkPurchases.get(i).getAcc());
                Account_Name.setText(checkPurchases.get(i).getCst());
                Remarks.setText(checkPurchases.get(i).getRem());
                // Amount is the rupees string resource, a space, then the value: an amt of 250
                // shows the rupees string followed by " 250".
                Amount.setText(getResources().getString(R.string.rupees) + " " + checkPurchases.get(i).getAmt());

                tableRow1.addView(srno);
                tableRow1.addView(view7);
                tableRow1.addView(Date);
                tableRow1.addView(view8);
                tableRow1.addView(Account);
                tableRow1.addView(view9);
                tableRow1.addView(Account_Name);
                tableRow1.addView(view10);
                tableRow1.addView(Remarks);
                tableRow1.addView(view11);
                tableRow1.addView(Amount);
                tableRow1.addView(view12);

                tableLayout.addView(tableRow1);

                View view13 = new View(this);
                view13.setLayoutParams(new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT, 1));
                view13.setBackgroundColor(Color.BLACK);
                // A horizontal rule follows every data row, including the last.
                tableLayout.addView(view13);

            }

        }
    }

    /**
     * Back opens the date filter screen with CLEAR_TOP, which drops activities above an existing
     * instance of it, and finish removes this report.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, RetailerPurchaseReportDateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
