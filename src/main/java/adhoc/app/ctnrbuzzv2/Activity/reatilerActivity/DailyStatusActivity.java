/*
 * Fetches the retailer's account statement for the current day and draws it as a bordered table
 * built entirely in code. On create, and again on each pull-to-refresh, it checks connectivity and
 * the stored session key; with both present it calls getAccountStatement, otherwise it shows a
 * toast or the session dialog. getAccountStatement encrypts the request and the session key, sends
 * them through Retrofit, and passes the returned entries to loadAccountStatement, which clears the
 * table and rebuilds a header row plus one row per entry. Pressing back returns to the retailer
 * home screen.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DailyStatusActivity extends BaseActivity {

    TextView emptyList,noDailyReportsText;
    TableLayout tableLayout;
    /**
     * Running serial number for the S.No column; loadAccountStatement resets it and pre-increments
     * it for each data row, so three entries show 1, 2 and 3.
     */
    int value = 0;
    ProgressBar progressBar;
    /**
     * Holds the last list of entries received from the server; it is replaced on each response
     * that parses.
     */
    List<ResponceJsonData> responceJsonDataList;
    HelperClass helperClass;
    /**
     * Hold the latest encryption results; if datEncrypt throws, the request is built from the
     * value these still hold from before.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout=(FrameLayout)findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_daily_status, frameLayout);

        progressBar = (ProgressBar)findViewById(R.id.progress_bar);
        // The progress bar, the no-reports message and the empty-report text all start hidden; the
        // progress bar is shown only while a request is pending.
        progressBar.setVisibility(View.GONE);
        noDailyReportsText=(TextView)findViewById(R.id.noDailyReports);
        noDailyReportsText.setVisibility(View.GONE);
        tableLayout = (TableLayout) findViewById(R.id.tableLayoutOne);

        emptyList=(TextView)findViewById(R.id.emptyReport);
        emptyList.setVisibility(View.GONE);

        initToolbar("Total Sales");
        SwipeRefreshLayout pullToRefresh = findViewById(R.id.refreshLayout);
        helperClass= new HelperClass(getApplicationContext());
        // The connectivity test runs twice: the first only warns with a toast, the second gates
        // the first load, so a start without a connection leaves the table empty until the user
        // pulls to refresh.
        if (!helperClass.isConnectingToInternet()) {
            Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
        {   if(helperClass.isConnectingToInternet()){
            try {
                // An empty stored session key stops the load and opens the session dialog instead
                // of sending a request.
                if (SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY).isEmpty()) {

                    HelperClass.sessionDialogBox(DailyStatusActivity.this);
                }else {
                    getAccountStatement();
                }
            }catch (Exception e){ e.printStackTrace(); }
        }
        }
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The table is cleared at once, so old rows disappear even when the reload is then
                // blocked by a missing connection or session key.
                tableLayout.removeAllViews();
                if(helperClass.isConnectingToInternet())
                {   try {
                    if (SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY).isEmpty()) {

                        HelperClass.sessionDialogBox(DailyStatusActivity.this);

                    }else {
                        getAccountStatement();
                    }
                }catch (Exception e){ e.printStackTrace(); }

                }
                else {

                    Toast.makeText(getApplicationContext(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                }
                // The spinner stops right away rather than when the response arrives; the progress
                // bar shown by getAccountStatement marks the pending request instead.
                pullToRefresh.setRefreshing(false);
            }
        });
    }



    public void getAccountStatement(){
        // Both date bounds are today, so only the current day's entries are requested; Locale.US
        // keeps the digits and the year/month/day slash pattern the same whatever the device
        // locale.
        String currentDate = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date());
        progressBar.setVisibility(View.VISIBLE);
        JsonObject  jsonObject = new JsonObject ();
        jsonObject.addProperty("fromDate",currentDate);
        jsonObject.addProperty("toDate",currentDate);
        // The session key travels twice: inside the encrypted JSON body and, encrypted on its own,
        // as the second argument of the API call.
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.KEY));

        try {
            // Each encryption has its own try block, so a failure in one does not stop the other;
            // a failure is only printed.
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any line breaks are removed from both encrypted strings so each goes out as a single
        // line.
        String  encryptedDataNew = encryptedData.replace("\n", "");
        RechargeData rechargeData = new RechargeData();
        // The encrypted payload is wrapped in a Paras object, which is then set on the
        // RechargeData body sent to the server.
        Paras paras = new Paras();
        paras.setData(encryptedDataNew);
        rechargeData.setParas(paras);

        String encryptedSecureKeyNew = encryptedSecureKey.replace("\n", "");

        Retrofit retrofit = ApiService.getRetrofit();
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);
        Call<RechargeData> call = apiInterface.getAccountStatement(rechargeData,encryptedSecureKeyNew,"application/json");
        // enqueue sends the request in the background; Retrofit on Android delivers both callbacks
        // on the main thread, so they can touch the views directly.
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                // The progress bar is hidden first, so it goes away whatever happens while the
                // response is read.
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        // For an unsuccessful status Retrofit leaves body() null, so the next call
                        // throws and the catch shows the generic error toast; the same path is
                        // taken if the returned list is null when loadAccountStatement checks it.
                        RechargeData rechargeData = response.body();
                        responceJsonDataList = rechargeData.getResponceJsonDataList();

                        loadAccountStatement(responceJsonDataList);


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // Network errors and responses that cannot be converted end here with only a
                // generic toast; the table is not redrawn.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();

            }
        });
    }

    public void loadAccountStatement(List<ResponceJsonData> responceJsonData){
        // Clearing first lets this method run again and again; without it each refresh would stack
        // another header and another set of rows.
        tableLayout.removeAllViews();
        // row numbering restarts with every reload of the table
        value = 0;
        // With no entries, only the no-reports message is shown and the table stays empty; the
        // header is drawn only when there is at least one entry.
        if(responceJsonData.isEmpty()||responceJsonData.size()<0){
            noDailyReportsText.setVisibility(View.VISIBLE);

        }


        else {
            noDailyReportsText.setVisibility(View.GONE);
            // Header row: seven centred labels, each followed by a one-pixel-wide black View
            // stretched to the row's height that acts as the vertical grid line.
            TableRow hrowq = new TableRow(this);
            TableRow.LayoutParams lpq = new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT);
            hrowq.setLayoutParams(lpq);

            TextView textView1 = new TextView(this);
            textView1.setGravity(Gravity.CENTER);
            textView1.setPadding(10, 10, 10, 10);
            textView1.setTextColor(Color.BLACK);
            View v3 = new View(this);
            v3.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.FILL_PARENT));
            v3.setBackgroundColor(Color.BLACK);

            TextView textView2 = new TextView(this);
            textView2.setGravity(Gravity.CENTER);
            textView2.setPadding(10, 10, 10, 10);
            View v4 = new View(this);
            v4.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.FILL_PARENT));
            v4.setBackgroundColor(Color.BLACK);

            TextView textView3 = new TextView(this);
            textView3.setGravity(Gravity.CENTER);
            textView3.setPadding(10, 10, 10, 10);
            textView3.setTextColor(Color.BLACK);
            View v5 = new View(this);
            v5.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.FILL_PARENT));
            v5.setBackgroundColor(Color.BLACK);

            TextView textView4 = new TextView(this);
            textView4.setGravity(Gravity.CENTER);
            textView4.setPadding(10, 10, 10, 10);
            textView4.setTextColor(Color.BLACK);
            View v6 = new View(this);
            v6.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.FILL_PARENT));
            v6.setBackgroundColor(Color.BLACK);

            TextView textView5 = new TextView(this);
            textView5.setGravity(Gravity.CENTER);
            textView5.setPadding(10, 10, 10, 10);
            textView5.setTextColor(Color.BLACK);
            View v7 = new View(this);
            v7.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.FILL_PARENT));
            v7.setBackgroundColor(Color.BLACK);

            TextView textView6 = new TextView(this);
            textView6.setGravity(Gravity.CENTER);
            textView6.setPadding(10, 10, 10, 10);
            textView6.setTextColor(Color.BLACK);
            View v8 = new View(this);
            v8.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.FILL_PARENT));
            v8.setBackgroundColor(Color.BLACK);

            TextView textView7 = new TextView(this);
            textView7.setGravity(Gravity.CENTER);
            textView7.setPadding(10, 10, 10, 10);
            textView7.setTextColor(Color.BLACK);
            View v9 = new View(this);
            v9.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.FILL_PARENT));
            v9.setBackgroundColor(Color.BLACK);

            textView1.setText("S.No");
            textView2.setText("Date");
            textView3.setText("Description");
            textView4.setText("Opening");
            textView5.setText("Debit");
            textView6.setText("Credit");
            textView7.setText("Closing");


            hrowq.addView(textView1);
            hrowq.addView(v3);

            hrowq.addView(textView2);
            hrowq.addView(v4);

            hrowq.addView(textView3);
            hrowq.addView(v5);

            hrowq.addView(textView4);
            hrowq.addView(v6);

            hrowq.addView(textView5);
            hrowq.addView(v7);

            hrowq.addView(textView6);
            hrowq.addView(v8);

            hrowq.addView(textView7);
            hrowq.addView(v9);
            // A one-pixel-high black View as wide as the table forms the horizontal line under the
            // header; the same kind of line is added after each data row.
            View v1 = new View(this);
            v1.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
            v1.setBackgroundColor(Color.BLACK);

            // Index 0 puts the header first; after removeAllViews that is the only place it could
            // go anyway.
            tableLayout.addView(hrowq, 0);
            tableLayout.addView(v1);
            // Each entry becomes one row in list order, with cells in the header's order: serial,
            // date, description, opening, debit, credit and closing, each again followed by a
            // vertical divider.
            for (int i = 0; i < responceJsonData.size(); i++) {
                TableRow tableRow = new TableRow(this);
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT);
                layoutParams.setMargins(1, 1, 1, 1);
                tableRow.setLayoutParams(layoutParams);

                TextView textView11 = new TextView(this);
                textView11.setPadding(10, 10, 10, 10);
                View v10 = new View(this);
                v10.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.FILL_PARENT));
                v10.setBackgroundColor(Color.BLACK);

                TextView textView21 = new TextView(this);
                textView21.setPadding(10, 10, 10, 10);

                View v12 = new View(this);
                v12.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.FILL_PARENT));
                v12.setBackgroundColor(Color.BLACK);

                TextView textView31 = new TextView(this);
                textView31.setPadding(10, 10, 10, 10);

                View v13 = new View(this);
                v13.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.FILL_PARENT));
                v13.setBackgroundColor(Color.BLACK);

                TextView textView41 = new TextView(this);
                textView41.setPadding(10, 10, 10, 10);

                View v14 = new View(this);
                v14.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.FILL_PARENT));
                v14.setBackgroundColor(Color.BLACK);

                TextView textView51 = new TextView(this);
                textView51.setPadding(10, 10, 10, 10);

                View v15 = new View(this);
                v15.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.FILL_PARENT));
                v15.setBackgroundColor(Color.BLACK);

                TextView textView61 = new TextView(this);
                textView61.setPadding(10, 10, 10, 10);

                View v16 = new View(this);
                v16.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.FILL_PARENT));
                v16.setBackgroundColor(Color.BLACK);

                TextView textView71 = new TextView(this);
                textView71.setPadding(10, 10, 10, 10);

                View v17 = new View(this);
                v17.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.FILL_PARENT));
                v17.setBackgroundColor(Color.BLACK);

                // The pre-increment makes the first row show 1, not 0.
                textView11.setText(String.valueOf(++value));
                // The getters' values are shown exactly as returned, with no formatting.
                textView21.setText(responceJsonData.get(i).getEdt());
                textView31.setText(responceJsonData.get(i).getDes());
                textView41.setText(responceJsonData.get(i).getOpe());
                textView51.setText(responceJsonData.get(i).getDeb());
                textView61.setText(responceJsonData.get(i).getCre());
                textView71.setText(responceJsonData.get(i).getClo());


                tableRow.addView(textView11);
                tableRow.addView(v10);

                tableRow.addView(textView21);
                tableRow.addView(v12);

                tableRow.addView(textView31);
                tableRow.addView(v13);

                tableRow.addView(textView41);
                tableRow.addView(v14);

                tableRow.addView(textView51);
                tableRow.addView(v15);

                tableRow.addView(textView61);
                tableRow.addView(v16);

                tableRow.addView(textView71);
                tableRow.addView(v17);

                tableLayout.addView(tableRow);

                View v2 = new View(this);
                v2.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
                v2.setBackgroundColor(Color.BLACK);
                tableLayout.addView(v2);
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back always leads to the retailer home screen: CLEAR_TOP closes any screens above a home
        // activity already in the task, and finish removes this one.
        Intent intent=new Intent(DailyStatusActivity.this,RetailerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
