/*
 * Shows a consolidated account statement for a date range passed in as the "fromDate" and "toDate"
 * intent extras. onCreate checks connectivity and that both dates are non-empty, then calls
 * getAccountStatement. That method builds a JSON request with the dates and the stored session
 * key, runs it and the key through RSA.datEncrypt, and posts it with Retrofit. The callback hands
 * the returned list to loadAccountStatement, which rebuilds the whole TableLayout each time. A
 * swipe refresh repeats the same request with the same from and to fields, and the value field
 * carries the row serial number across the rows of one rebuild.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.activity;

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
import android.view.ViewGroup;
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

public class UserStatementActivity extends UserBaseActivity {

    ListView accountStatementListview;
    TextView splbalance, mainBalance, FromDate, ToDate;
    Button accountStatement;
    int accPos;

    String sba, mba,jsonStr,userId,deviceId,authToken;
    ProgressBar progressBar;
    TextView noStatementsText;
    ArrayList<AccountStatement> statementList;
    AccountStatementAdapter customAdapter;
    HelperClass helperClass;
    ProgressDialog pDialog;
    /**
     * Running serial number for table rows; loadAccountStatement resets it to 0 and pre-increments
     * it per row, so numbering restarts at 1 on every reload.
     */
    int value;
    TableLayout tableLayout;
    /**
     * Date strings taken from the intent once in onCreate; they never change afterwards, so every
     * swipe refresh re-requests the same range.
     */
    String from,to;
    SwipeRefreshLayout swipeRefreshLayout;

    TextView emptyStatemetListt;

    /**
     * Hold the latest encryption results; if RSA.datEncrypt throws, the previous value stays in
     * place (empty on the first request) and that is what the request carries.
     */
    String encryptedSecureKey="",encryptedData="";

    public UserStatementActivity() {
        statementList = new ArrayList<>();
        value = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's layout is inflated into the base activity's content_frame, so
        // super.onCreate has to run first for that frame to exist.
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_user_statement, contentFrameLayout);
        initToolbar("Consolidate Statement");

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // Hidden until getAccountStatement starts a request; both callback paths hide it again.
        progressBar.setVisibility(View.GONE);

        noStatementsText = (TextView) findViewById(R.id.emptyStatement);
        // Shown only by loadAccountStatement when the returned list is empty.
        noStatementsText.setVisibility(View.GONE);
        tableLayout =  findViewById(R.id.tableLayoutOne);


        FromDate = (TextView) findViewById(R.id.fromDate);
        ToDate = (TextView) findViewById(R.id.toDate);
        accountStatement = (Button) findViewById(R.id.getAccountStatement);
        swipeRefreshLayout=findViewById(R.id.refreshLayout);

        Intent intent = getIntent();
        // UserStatementFilterActivity starts this screen only after both its date fields showed a
        // picked date, and it passes its stored year/month/day strings.
        from = intent.getStringExtra("fromDate");
        to = intent.getStringExtra("toDate");

        helperClass = new HelperClass(getApplicationContext());

        Calendar calendar = Calendar.getInstance();
        System.out.println("Current time => " + calendar.getTime());
        mainBalance = (TextView) findViewById(R.id.mainBal);

        // The request fires straight from onCreate; with no connection or a missing date only a
        // toast appears, and the table stays empty until a successful swipe refresh.
        if(helperClass.isConnectingToInternet()){
            if(!from.isEmpty() && !to.isEmpty()){
                getAccountStatement();
            }else{
                // Collects one line per missing date so a single toast reports both; with both
                // dates empty the message has two lines.
                StringBuffer sb = new StringBuffer();
                if (from.isEmpty()) {
                    sb.append("Please select From Date\n");
                }
                if (to.isEmpty()) {
                    sb.append("Please Select To Date\n");
                }
                Toast.makeText(getApplicationContext(), sb, Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Clearing first means a skipped or failed refresh leaves a blank table rather than
            // the previous rows.
            tableLayout.removeAllViews();
            if(helperClass.isConnectingToInternet()){
                if(!from.isEmpty() && !to.isEmpty()){
                    getAccountStatement();
                }else{
                    Toast.makeText(getApplicationContext(), "Please select the Date", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
            }
            // Stops the swipe spinner at once; the request is asynchronous, so the progress bar,
            // not this spinner, shows that it is still running.
            swipeRefreshLayout.setRefreshing(false);
        });


    }

    /**
     * Builds and sends the statement request and returns immediately; the result arrives later in
     * the callback, which hides the progress bar on both success and failure.
     */
    public void getAccountStatement() {
        progressBar.setVisibility(View.VISIBLE);

        JsonObject dataObj = new JsonObject();
        dataObj.addProperty("fromDate", from);
        dataObj.addProperty("toDate", to);
        // The session key travels twice: inside the encrypted body here and, encrypted on its own,
        // as s1 below.
        dataObj.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(dataObj));
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Line breaks are removed from the encrypted body before it is set as the Paras data
        // field.
        String s = encryptedData.replace("\n", "");
        RechargeData rechargeData = new RechargeData();
        Paras paras = new Paras();
        paras.setData(s);
        rechargeData.setParas(paras);

        // Same line-break removal for the encrypted key sent alongside the body.
        String s1 = encryptedSecureKey.replace("\n", "");

        ApiInterface apiService = ApiService.getRetrofit().create(ApiInterface.class);
        // s1 and the literal content-type string go as extra arguments of getAccountStatement next
        // to the wrapped body.
        Call<RechargeData> call = apiService.getAccountStatement(rechargeData,s1,"application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                progressBar.setVisibility(View.GONE);

                try {
                    // A null body or a null list throws inside this try, and the catch turns that
                    // into the generic toast instead of ending the activity.
                    RechargeData body = response.body();
                    // Stored in the field so the most recent list stays reachable after the
                    // callback returns.
                    responceJsonDataList = body.getResponceJsonDataList();
                    loadAccountStatement(responceJsonDataList);


                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // Network or conversion failures end here; the table is not touched, so after a
                // refresh it stays empty.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();

            }
        });

    }

    List<ResponceJsonData> responceJsonDataList;

    /**
     * Rebuilds the table: one header row at index 0, a 1px rule under it, then for each entry a
     * data row followed by its own 1px rule, so n entries give 2 + 2n children, e.g. 3 entries
     * give 8.
     */
    public void loadAccountStatement(List<ResponceJsonData> data) {
        tableLayout.removeAllViews();
        // Reset so serials restart at 1 on each reload instead of continuing from the previous
        // list.
        value = 0;

        if(data.isEmpty()){
            // For an empty list only the empty-state text shows; no header row is added.
            noStatementsText.setVisibility(View.VISIBLE);
        }else {
            int length = data.size();
            noStatementsText.setVisibility(View.GONE);

            TableRow tr=new TableRow(UserStatementActivity.this);
            TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            tr.setLayoutParams(layoutParams);


            //serial no.
            TextView textView3 =new TextView(UserStatementActivity.this);
            textView3.setGravity(Gravity.CENTER);
            textView3.setPadding(20,20,20,20);
            textView3.setTextColor(Color.BLACK);
            // Each cell is followed by a View 1px wide and full row height in black, which draws
            // the vertical grid line; every header and data column repeats this pattern.
            View rcellTopic = new View(UserStatementActivity.this);
            rcellTopic.setLayoutParams(new TableRow.LayoutParams(1,ViewGroup.LayoutParams.MATCH_PARENT));
            rcellTopic.setBackgroundColor(Color.BLACK);


            //date
            TextView textView8 =new TextView(UserStatementActivity.this);
            textView8.setGravity(Gravity.CENTER);
            textView8.setPadding(20,20,20,20);
            View rcellTopic2 = new View(UserStatementActivity.this);
            rcellTopic2.setLayoutParams(new TableRow.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            rcellTopic2.setBackgroundColor(Color.BLACK);


            //Description
            TextView textView6 = new TextView(UserStatementActivity.this);
            textView6.setGravity(Gravity.CENTER);
            textView6.setPadding(20,20,20,20);
            textView6.setTextColor(Color.BLACK);
            View rcellTopic3 = new View(UserStatementActivity.this);
            rcellTopic3.setLayoutParams(new TableRow.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            rcellTopic3.setBackgroundColor(Color.BLACK);


            //opening
            TextView textView2 =new TextView(UserStatementActivity.this);
            textView2.setGravity(Gravity.CENTER);
            textView2.setPadding(20,20,20,20);
            textView2.setTextColor(Color.BLACK);
            View rcellTopic4 = new View(UserStatementActivity.this);
            rcellTopic4.setLayoutParams(new TableRow.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            rcellTopic4.setBackgroundColor(Color.BLACK);


            //Debit
            TextView textView4 =new TextView(UserStatementActivity.this);
            textView4.setGravity(Gravity.CENTER);
            textView4.setPadding(20,20,20,20);
            textView4.setTextColor(Color.BLACK);
            View rcellTopic5 = new View(UserStatementActivity.this);
            rcellTopic5.setLayoutParams(new TableRow.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            rcellTopic5.setBackgroundColor(Color.BLACK);


            // Credit
            TextView textView5 =new TextView(UserStatementActivity.this);
            textView5.setGravity(Gravity.CENTER);
            textView5.setPadding(20,20,20,20);
            textView5.setTextColor(Color.BLACK);
            View wcellTopic6 = new View(UserStatementActivity.this);
            wcellTopic6.setLayoutParams(new TableRow.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            wcellTopic6.setBackgroundColor(Color.BLACK);


            //Closing
            TextView textView7 =new TextView(UserStatementActivity.this);
            textView7.setGravity(Gravity.CENTER);
            textView7.setPadding(20,20,20,20);
            textView7.setTextColor(Color.BLACK);
            View wcellTopic7 = new View(UserStatementActivity.this);
            wcellTopic7.setLayoutParams(new TableRow.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            wcellTopic7.setBackgroundColor(Color.BLACK);


            // Header order must match the getter order used for the data rows below: serial, date,
            // description, opening, debit, credit, closing.
            textView3.setText("S.No");
            textView8.setText("Date");
            textView6.setText("Description");
            textView2.setText("Opening");
            textView4.setText("Debit");
            textView5.setText("Credit");
            textView7.setText("Closing");

            tr .addView(textView3);
            tr.addView(rcellTopic);
            tr.addView(textView8);
            tr.addView(rcellTopic2);
            tr.addView(textView6);
            tr.addView(rcellTopic3);
            tr.addView(textView2);
            tr.addView(rcellTopic4);
            tr.addView(textView4);
            tr.addView(rcellTopic5);
            tr.addView(textView5);
            tr.addView(wcellTopic6);
            tr.addView(textView7);
            tr.addView(wcellTopic7);


            // A layout height of 1 with full width makes this a horizontal rule, while the cell
            // separators use width 1 to draw vertical lines.
            View cellTopic = new View(UserStatementActivity.this);
            cellTopic.setLayoutParams(new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    1
            ));
            cellTopic.setBackgroundColor(Color.BLACK);
            // Index 0 keeps the header as the first child; the table was emptied at the start of
            // the method.
            tableLayout.addView(tr, 0);
            tableLayout.addView(cellTopic);

            // Rows are added in the order the list was received; nothing is sorted here.
            for(int i=0; i < data.size(); i++) {
                TableRow tr1 = new TableRow(UserStatementActivity.this);
                TableRow.LayoutParams layoutParams1 = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);
                // The 1px margins on every side leave a thin gap around each data row.
                layoutParams1.setMargins(1,1,1,1);
                tr1.setLayoutParams(layoutParams1);

                TextView textView13 =new TextView(UserStatementActivity.this);
                textView13.setPadding(20,20,20,20);
                View wcellTopic13 = new View(UserStatementActivity.this);
                wcellTopic13.setLayoutParams(new TableRow.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                wcellTopic13.setBackgroundColor(Color.BLACK);

                TextView textView12 = new TextView(UserStatementActivity.this);
                textView12.setPadding(20,20,20,20);
                View wcellTopic12 = new View(UserStatementActivity.this);
                wcellTopic12.setLayoutParams(new TableRow.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                wcellTopic12.setBackgroundColor(Color.BLACK);

                TextView textView11 =new TextView(UserStatementActivity.this);
                textView11.setPadding(20,20,20,20);
                View wcellTopic11 = new View(UserStatementActivity.this);
                wcellTopic11.setLayoutParams(new TableRow.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                wcellTopic11.setBackgroundColor(Color.BLACK);

                TextView textView9 =new TextView(UserStatementActivity.this);
                textView9.setPadding(20,20,20,20);
                View rcellTopic9 = new View(UserStatementActivity.this);
                rcellTopic9.setLayoutParams(new TableRow.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                rcellTopic9.setBackgroundColor(Color.BLACK);

                TextView textView10 =new TextView(UserStatementActivity.this);
                textView10.setPadding(20,20,20,20);
                View rcellTopic10 = new View(UserStatementActivity.this);
                rcellTopic10.setLayoutParams(new TableRow.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                rcellTopic10.setBackgroundColor(Color.BLACK);

                TextView textView14 =new TextView(UserStatementActivity.this);
                textView14.setPadding(20,20,20,20);
                View rcellTopic14 = new View(UserStatementActivity.this);
                rcellTopic14.setLayoutParams(new TableRow.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                rcellTopic14.setBackgroundColor(Color.BLACK);

                TextView textView15 =new TextView(UserStatementActivity.this);
                textView15.setPadding(20,20,20,20);
                View rcellTopic15 = new View(UserStatementActivity.this);
                rcellTopic15.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                rcellTopic15.setBackgroundColor(Color.BLACK);


                // Pre-increment gives 1 for the first row, 2 for the second, and so on.
                textView13.setText(String.valueOf(++value));
                // Entry strings are shown as returned, with no formatting or number parsing.
                textView12.setText(data.get(i).getEdt());
                textView11.setText(data.get(i).getDes());
                textView9.setText(data.get(i).getOpe());
                textView10.setText(data.get(i).getDeb());
                textView14.setText(data.get(i).getCre());
                textView15.setText(data.get(i).getClo());

                tr1.addView(textView13);
                tr1.addView(wcellTopic13);

                tr1.addView(textView12);
                tr1.addView(wcellTopic12);

                tr1.addView(textView11);
                tr1.addView(wcellTopic11);

                tr1.addView(textView9);
                tr1.addView(rcellTopic9);

                tr1.addView(textView10);
                tr1.addView(rcellTopic10);

                tr1.addView(textView14);
                tr1.addView(rcellTopic14);

                tr1.addView(textView15);
                tr1.addView(rcellTopic15);

                tableLayout.addView(tr1);

                View cellSecond = new View(UserStatementActivity.this);
                cellSecond.setLayoutParams(new TableLayout.LayoutParams(
                        TableLayout.LayoutParams.MATCH_PARENT,
                        1
                ));
                cellSecond.setBackgroundColor(Color.BLACK);
                tableLayout.addView(cellSecond);
            }

        }

    }


    @Override
    public void onBackPressed() {
        // Back opens EndUserHomeActivity with CLEAR_TOP instead of running the default back
        // handling; if home is already in the task, the activities above it, this one included,
        // are finished.
        Intent intent = new Intent(this, EndUserHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
