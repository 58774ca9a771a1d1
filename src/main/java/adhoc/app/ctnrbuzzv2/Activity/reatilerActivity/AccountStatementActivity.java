/*
 * Shows a retailer's statement for the date range passed in the launching Intent's "fromDate" and
 * "toDate" extras, as a table built in code. onCreate checks connectivity, both dates and a stored
 * session key before calling getAccountStatement, and the swipe-to-refresh listener repeats the
 * same checks. getAccountStatement RSA-encrypts a JSON body holding the dates and the session key,
 * sends it with the separately encrypted key through Retrofit, and passes the returned list to
 * loadAccountStatement. loadAccountStatement clears tableLayout and rebuilds a header row plus one
 * row per entry, numbering rows with the shared value counter. Back navigation returns to
 * StatementDateActivity.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Adapter.AccountStatementAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.AccountStatement;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountStatementActivity extends BaseActivity {

    Button accountStatement;
    TextView FromDate, ToDate, noStatementsText;
    String userId, from, to;

    HelperClass helperClass;
    ProgressDialog pDialog;
    /**
     * Last list received from the server; it is replaced on every successful response and then
     * rendered.
     */
    List<ResponceJsonData> responceJsonDataList;
    ArrayList<AccountStatement> statementList = new ArrayList<>();
    ListView accountStatementListview;
    AccountStatementAdapter customAdapter;
    int accPos;
    ProgressBar progressBar;
    SwipeRefreshLayout swipeRefreshLayout;
    String authToken, deviceId;
    String jsonStr, mba, sba;
    TextView splbalance, mainBalance;
    TableLayout tableLayout;
    TextView emptyStatemetListt;
    /**
     * Running serial number for the S.No column; loadAccountStatement resets it to 0 and
     * pre-increments it per row, so rows read 1 to n.
     */
    int value = 0;

    /**
     * Hold the newline-stripped RSA outputs of the request body and of the session key for the
     * latest request.
     */
    String encryptedSecureKey = "";
    String encryptedData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's layout is inflated into the content_frame container found after
        // super.onCreate, instead of being set with setContentView.
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_account_statement, frameLayout);
        initToolbar("Consolidate Statement");

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        noStatementsText = (TextView) findViewById(R.id.emptyStatement);
        noStatementsText.setVisibility(View.GONE);

        tableLayout = (TableLayout) findViewById(R.id.tableLayoutOne);
        FromDate = (TextView) findViewById(R.id.fromDate);
        ToDate = (TextView) findViewById(R.id.toDate);

        accountStatement = (Button) findViewById(R.id.getAccountStatement);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);

        // The date range comes only from these Intent extras and stays fixed for this screen;
        // refresh reuses the same values.
        Intent intent = getIntent();
        from = intent.getStringExtra("fromDate");
        to = intent.getStringExtra("toDate");


        helperClass = new HelperClass(getApplicationContext());

        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        mainBalance = (TextView) findViewById(R.id.mainBal);
        // Checks run in order: connectivity, then both dates non-empty, then a stored session key.
        // The request is sent only when all of them pass. Example: an empty from with a set to
        // gives a toast with only "Please select From Date".
        if (helperClass.isConnectingToInternet()) {
            if (from.isEmpty() || to.isEmpty()) {
                StringBuffer stringBuffer = new StringBuffer();
                if (from.isEmpty()) {
                    stringBuffer.append("Please select From Date" + "\n");
                }
                if (to.isEmpty()) {
                    stringBuffer.append("Please Select To Date" + "\n");
                }
                Toast.makeText(getApplicationContext(), stringBuffer, Toast.LENGTH_SHORT).show();
            } else {
                // An empty stored session key means there is no login session, so HelperClass
                // shows its session dialog instead of the server being called.
                if (SharedPref.getDataFromSharedPreference(getApplicationContext(),
                        SharedPref.KEY).isEmpty()) {
                    HelperClass.sessionDialogBox(AccountStatementActivity.this);
                } else {
                    getAccountStatement();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }


        // Refresh clears the table first, then repeats onCreate's checks. The swipe spinner is
        // stopped right away because the request shows its own ProgressBar.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                tableLayout.removeAllViews();
                if (helperClass.isConnectingToInternet()) {
                    if (from.isEmpty() || to.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please select the Date", Toast.LENGTH_SHORT).show();
                    } else {
                        if (SharedPref.getDataFromSharedPreference(getApplicationContext(),
                                SharedPref.KEY).isEmpty()) {
                            HelperClass.sessionDialogBox(AccountStatementActivity.this);
                        } else {
                            getAccountStatement();
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    /**
     * Builds the encrypted request and sends it asynchronously; the ProgressBar shown here is
     * hidden again in both callbacks.
     */
    public void getAccountStatement() {
        progressBar.setVisibility(View.VISIBLE);

        // The body carries fromDate, toDate and sessionkey, and it is serialized with
        // String.valueOf and encrypted as one string.
        JsonObject jsonObject = new JsonObject();

        jsonObject.addProperty("fromDate", from);
        jsonObject.addProperty("toDate", to);

        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(),
                SharedPref.KEY));

        // If encryption throws, the stack trace is printed and the request still goes out using
        // the field's earlier value.
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The session key is also encrypted on its own and passed to the call as a separate
        // argument next to the body.
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(),
                    SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Line breaks are stripped from both ciphertexts before they are placed in the body and in
        // the call argument.
        encryptedData = encryptedData.replace("\n", "");

        // The encrypted body is wrapped as RechargeData.paras.data, the object passed to
        // getAccountStatement.
        RechargeData rechargeData = new RechargeData();

        Paras paras = new Paras();
        paras.setData(encryptedData);

        rechargeData.setParas(paras);
        encryptedSecureKey = encryptedSecureKey.replace("\n", "");

        Call<RechargeData> call = ApiService.getRetrofit().create(ApiInterface.class).getAccountStatement(rechargeData, encryptedSecureKey, "application/json");
        // Retrofit's enqueue on Android delivers these callbacks on the main thread, so views can
        // be changed directly inside them.
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                progressBar.setVisibility(View.GONE);
                // For a non-2xx reply, body() is null, and a reply without a list gives null too.
                // Either one throws inside the try, which leads to the generic toast.
                if (response != null) {
                    try {
                        RechargeData responceJsonData = response.body();
                        responceJsonDataList = responceJsonData.getResponceJsonDataList();
                        loadAccountStatement(responceJsonDataList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Rebuilds the whole table from the list. It always removes the existing views first, so
     * repeated calls never duplicate rows, and an empty list leaves the table empty and shows the
     * emptyStatement text.
     */
    public void loadAccountStatement(final List<ResponceJsonData> responceJsonDataList) {
        tableLayout.removeAllViews();
        // serial numbers restart with every rebuilt table
        value = 0;
        if (!responceJsonDataList.isEmpty() && responceJsonDataList.size() >= 0) {

            noStatementsText.setVisibility(View.GONE);

            final int rows = responceJsonDataList.size();

            // Header row: seven TextView columns, each followed by a black View 1 pixel wide that
            // draws a vertical divider, so the row holds 14 children.
            TableRow headerRow = new TableRow(this);
            headerRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));

            TextView sno = new TextView(this);
            sno.setGravity(Gravity.CENTER);
            sno.setPadding(10, 10, 10, 10);
            sno.setTextColor(Color.BLACK);

            View vl1 = new View(this);
            vl1.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            vl1.setBackgroundColor(Color.BLACK);

            TextView date = new TextView(this);
            date.setGravity(Gravity.CENTER);
            date.setPadding(10, 10, 10, 10);

            View vl2 = new View(this);
            vl2.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            vl2.setBackgroundColor(Color.BLACK);

            TextView description = new TextView(this);
            description.setGravity(Gravity.CENTER);
            description.setPadding(10, 10, 10, 10);
            description.setTextColor(Color.BLACK);

            View vl3 = new View(this);
            vl3.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            vl3.setBackgroundColor(Color.BLACK);

            TextView opening = new TextView(this);
            opening.setGravity(Gravity.CENTER);
            opening.setPadding(10, 10, 10, 10);
            opening.setTextColor(Color.BLACK);

            View vl4 = new View(this);
            vl4.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            vl4.setBackgroundColor(Color.BLACK);

            TextView debit = new TextView(this);
            debit.setGravity(Gravity.CENTER);
            debit.setPadding(10, 10, 10, 10);
            debit.setTextColor(Color.BLACK);

            View vl5 = new View(this);
            vl5.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            vl5.setBackgroundColor(Color.BLACK);

            TextView credit = new TextView(this);
            credit.setGravity(Gravity.CENTER);
            credit.setPadding(10, 10, 10, 10);
            credit.setTextColor(Color.BLACK);

            View vl6 = new View(this);
            vl6.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            vl6.setBackgroundColor(Color.BLACK);

            TextView closing = new TextView(this);
            closing.setGravity(Gravity.CENTER);
            closing.setPadding(10, 10, 10, 10);
            closing.setTextColor(Color.BLACK);

            View vl7 = new View(this);
            vl7.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            vl7.setBackgroundColor(Color.BLACK);

            sno.setText("S.No");
            date.setText("Date");
            description.setText("Description");
            opening.setText("Opening");
            debit.setText("Debit");
            credit.setText("Credit");
            closing.setText("Closing");

            headerRow.addView(sno);
            headerRow.addView(vl1);
            headerRow.addView(date);
            headerRow.addView(vl2);

            headerRow.addView(description);
            headerRow.addView(vl3);

            headerRow.addView(opening);
            headerRow.addView(vl4);
            headerRow.addView(debit);
            headerRow.addView(vl5);

            headerRow.addView(credit);
            headerRow.addView(vl6);
            headerRow.addView(closing);
            headerRow.addView(vl7);

            // A black View 1 pixel high, added after the header and after each data row, draws the
            // horizontal rule.
            View headerLine = new View(this);
            headerLine.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
            headerLine.setBackgroundColor(Color.BLACK);

            // Index 0 places the header first; the table was just cleared, so the line added next
            // follows it.
            tableLayout.addView(headerRow, 0);
            tableLayout.addView(headerLine);

            // Each entry becomes a row whose children follow the header's order so the columns
            // line up: S.No, Date from getEdt, Description from getDes, Opening from getOpe, Debit
            // from getDeb, Credit from getCre, Closing from getClo.
            for (int i = 0; i < rows; i++) {
                final TableRow row = new TableRow(this);
                TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);
                params.setMargins(1, 1, 1, 1);
                row.setLayoutParams(params);

                final TextView sno_val = new TextView(this);
                sno_val.setPadding(10, 10, 10, 10);

                View vl11 = new View(this);
                vl11.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                vl11.setBackgroundColor(Color.BLACK);

                final TextView date_val = new TextView(this);
                date_val.setPadding(10, 10, 10, 10);

                View v21 = new View(this);
                v21.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v21.setBackgroundColor(Color.BLACK);

                final TextView description_val = new TextView(this);
                description_val.setPadding(10, 10, 10, 10);

                View v31 = new View(this);
                v31.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v31.setBackgroundColor(Color.BLACK);

                final TextView opening_val = new TextView(this);
                opening_val.setPadding(10, 10, 10, 10);

                View v41 = new View(this);
                v41.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v41.setBackgroundColor(Color.BLACK);

                final TextView debit_val = new TextView(this);
                debit_val.setPadding(10, 10, 10, 10);

                View v51 = new View(this);
                v51.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v51.setBackgroundColor(Color.BLACK);

                final TextView credit_val = new TextView(this);
                credit_val.setPadding(10, 10, 10, 10);

                View v61 = new View(this);
                v61.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v61.setBackgroundColor(Color.BLACK);

                final TextView closing_val = new TextView(this);
                closing_val.setPadding(10, 10, 10, 10);

                View v71 = new View(this);
                v71.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v71.setBackgroundColor(Color.BLACK);

                // The prefix ++ makes the first row 1, so for three entries the column shows 1, 2,
                // 3.
                sno_val.setText(String.valueOf(++value));
                // Values are shown exactly as the server sent them, with no parsing or formatting
                // of dates or amounts.
                date_val.setText(responceJsonDataList.get(i).getEdt());
                description_val.setText(responceJsonDataList.get(i).getDes());
                opening_val.setText(responceJsonDataList.get(i).getOpe());
                debit_val.setText(responceJsonDataList.get(i).getDeb());
                credit_val.setText(responceJsonDataList.get(i).getCre());
                closing_val.setText(responceJsonDataList.get(i).getClo());


                row.addView(sno_val);
                row.addView(vl11);
                row.addView(date_val);
                row.addView(v21);
                row.addView(description_val);
                row.addView(v31);
                row.addView(opening_val);
                row.addView(v41);
                row.addView(debit_val);
                row.addView(v51);
                row.addView(credit_val);
                row.addView(v61);
                row.addView(closing_val);
                row.addView(v71);

                tableLayout.addView(row);
                View line = new View(this);
                line.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
                line.setBackgroundColor(Color.BLACK);
                tableLayout.addView(line);
            }
        } else {
            noStatementsText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Back opens StatementDateActivity with CLEAR_TOP. If that activity is already in the task,
     * the activities above it, including this one, are finished.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, StatementDateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
