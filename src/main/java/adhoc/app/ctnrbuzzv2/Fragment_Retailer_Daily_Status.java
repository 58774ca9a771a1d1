/*
 * Fetches today's account statement and renders it as a bordered table that is built in code.
 * onCreateView loads the statement once if helperClass reports a connection, and pull-to-refresh
 * clears the table and repeats the request. getAccountStatement sends today's date as both ends of
 * the range, together with the session key, passing the JSON and the SharedPref.KEY value through
 * RSA.datEncrypt before posting them via ApiInterface.getAccountStatement. Its callback hands the
 * returned list to loadAccountStatement. That method rebuilds the table from scratch: a header
 * row, then one numbered row per entry, with one-pixel black views separating cells and rows.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.DailyReport;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class Fragment_Retailer_Daily_Status extends Fragment {

    HelperClass helperClass;
    TableLayout tableLayout;
    ProgressBar progressBar;
    TextView noDailyReportsText,emptyList,mainBalance,splbalance;
    View view;
    String jsonStr;
    String totalAmt, sba, mba, deviceId, authToken, userId;
    /**
     * Holds the list from the most recent successful response; it is replaced on every load.
     */
    List<ResponceJsonData> responceJsonDataList;
    ProgressDialog pDialog;
    ArrayList<DailyReport> statementList = new ArrayList<>();

    /**
     * Running serial number; loadAccountStatement pre-increments it, so after a reset the first
     * data row shows 1.
     */
    int value = 0;
    /**
     * Shared across requests; a failed encryption leaves the previous request's value, or "" on
     * the first request, to be sent.
     */
    String encryptedData = "", encryptedSecureKey = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_fragment__retailer__daily__status, container, false);

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);


        noDailyReportsText = (TextView) view.findViewById(R.id.noDailyReports);
        // Stays hidden until a load returns an empty list.
        noDailyReportsText.setVisibility(View.GONE);

        tableLayout = (TableLayout) view.findViewById(R.id.tableLayoutOne);

        emptyList = view.findViewById(R.id.emptyReport);
        emptyList.setVisibility(View.GONE);


        // A local variable, captured by the refresh listener, which stops its spinner.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        helperClass= new HelperClass(getContext());

        // Two separate checks: a toast when offline and the request when online, so
        // isConnectingToInternet is evaluated twice.
        if(!helperClass.isConnectingToInternet()) {
            Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
        }
        if(helperClass.isConnectingToInternet()){
            try {
                getAccountStatement();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The table is emptied before the request, so old rows disappear even when offline
                // or when the request fails.
                tableLayout.removeAllViews();
                if (helperClass.isConnectingToInternet()){
                    try {
                        getAccountStatement();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                }
                // The spinner stops immediately; progressBar, not the swipe indicator, shows that
                // the request is still running.
                swipeRefreshLayout.setRefreshing(false);

            }
        });

        return view;
    }

    public void getAccountStatement(){

        // Locale.US keeps the digits ASCII, and the pattern gives a four-digit year with
        // zero-padded month and day, separated by slashes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        Date date = new Date();
        String todaysDate = dateFormat.format(date);

        progressBar.setVisibility(View.VISIBLE);
        JsonObject data=new JsonObject();

        // The same date is used for both bounds, so only today's entries are requested.
        data.addProperty("fromDate",todaysDate);
        data.addProperty("toDate",todaysDate);
        data.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));

        try {

            encryptedData = RSA.datEncrypt(String.valueOf(data));

        } catch (Exception e) {

            e.printStackTrace();
        }

        try {

            // The session key is encrypted separately and sent as the second call argument, apart
            // from the body.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Newlines are stripped so each encrypted value is sent as a single line.
        String encryptedDataText = encryptedData.replace("\n","");
        RechargeData serverResponceData=new RechargeData();
        Paras paras=new Paras();
        paras.setData(encryptedDataText);
        serverResponceData.setParas(paras);

        String secureKeyText = encryptedSecureKey.replace("\n","");

        // RechargeData serves both as the request wrapper and as the response type.
        final retrofit2.Call<RechargeData> call = ApiService.getRetrofit().create(ApiInterface.class).
                getAccountStatement(serverResponceData,secureKeyText,
                        "application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {

                // The progress bar is hidden before the detach check, so it is cleared in every
                // case.
                progressBar.setVisibility(View.GONE);
                // When the fragment is detached, getActivity() is null and the views below could
                // not be built, so nothing more is done.
                if (getActivity() == null) {
                    return;
                }

                if(response != null){

                    try {

                        // A missing body or list throws inside this try and ends in the generic
                        // toast.
                        RechargeData serverResponceData=response.body();


                        responceJsonDataList = serverResponceData.getResponceJsonDataList();




                        loadAccountStatement(responceJsonDataList);

                    }catch (Exception e){

                        e.printStackTrace();

                        Toast.makeText(getContext(),"Something went wrong!", Toast.LENGTH_SHORT).show();

                    }
                }

            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }


                Toast.makeText(getContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Rebuilds the whole table from the given list. The fragment must be attached, because every
     * view is created with getActivity().
     */
    public void loadAccountStatement(List<ResponceJsonData>  responceJsonDataList){




        // Clearing first lets repeated loads replace the table instead of stacking a second copy
        // below it.
        tableLayout.removeAllViews();
        // Row numbers start again for every freshly built table
        value = 0;

        // An empty list skips the table and shows the noDailyReports text instead.
        if (!responceJsonDataList.isEmpty() && responceJsonDataList.size()>=0){


            noDailyReportsText.setVisibility(View.GONE);

            // The header row has seven label cells, each followed by a separator, giving 14
            // children; the last separator closes the right edge.
            TableRow tRow1 = new TableRow(getActivity());

            tRow1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));

            TextView empty1 = new TextView(getActivity());

            empty1.setGravity(Gravity.CENTER);
            empty1.setPadding(10, 10, 10, 10);
            empty1.setTextColor(Color.BLACK);

            View v11 = new View(getActivity());
            // Width 1 with MATCH_PARENT height makes a vertical line as tall as its row.
            v11.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v11.setBackgroundColor(Color.BLACK);

            TextView mobNum1 = new TextView(getActivity());

            mobNum1.setGravity(Gravity.CENTER);
            mobNum1.setPadding(10, 10, 10, 10);

            View v12 = new View(getActivity());
            v12.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v12.setBackgroundColor(Color.BLACK);

            TextView name1 = new TextView(getActivity());
            name1.setGravity(Gravity.CENTER);
            name1.setPadding(10, 10, 10, 10);
            name1.setTextColor(Color.BLACK);

            View v13 = new View(getActivity());
            v13.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v13.setBackgroundColor(Color.BLACK);

            TextView balance1 = new TextView(getActivity());
            balance1.setGravity(Gravity.CENTER);
            balance1.setPadding(10, 10, 10, 10);
            balance1.setTextColor(Color.BLACK);

            View v14 = new View(getActivity());
            v14.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v14.setBackgroundColor(Color.BLACK);

            TextView expiry1 = new TextView(getActivity());
            expiry1.setGravity(Gravity.CENTER);
            expiry1.setPadding(10, 10, 10, 10);
            expiry1.setTextColor(Color.BLACK);

            View v15 = new View(getActivity());
            v15.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v15.setBackgroundColor(Color.BLACK);

            TextView rech1 = new TextView(getActivity());
            rech1.setGravity(Gravity.CENTER);
            rech1.setPadding(10, 10, 10, 10);
            rech1.setTextColor(Color.BLACK);

            View v16 = new View(getActivity());
            v16.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v16.setBackgroundColor(Color.BLACK);

            TextView slab1 = new TextView(getActivity());
            slab1.setGravity(Gravity.CENTER);
            slab1.setPadding(10, 10, 10, 10);
            slab1.setTextColor(Color.BLACK);


            View v111 = new View(getActivity());
            v111.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v111.setBackgroundColor(Color.BLACK);



            // The labels match the data columns filled below: Date from getEdt, Description from
            // getDes, Opening from getOpe, Debit from getDeb, Credit from getCre and Closing from
            // getClo.
            empty1.setText("S.No");
            mobNum1.setText("Date");
            name1.setText("Description");
            balance1.setText("Opening");
            expiry1.setText("Debit");
            rech1.setText("Credit");
            slab1.setText("Closing");




            tRow1.addView(empty1);
            tRow1.addView(v11);
            tRow1.addView(mobNum1);
            tRow1.addView(v12);
            tRow1.addView(name1);
            tRow1.addView(v13);
            tRow1.addView(balance1);
            tRow1.addView(v14);
            tRow1.addView(expiry1);
            tRow1.addView(v15);
            tRow1.addView(rech1);
            tRow1.addView(v16);
            tRow1.addView(slab1);
            tRow1.addView(v111);


            View v = new View(getActivity());
            // Full width and 1 pixel high, so this forms a horizontal rule under the header.
            v.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
            v.setBackgroundColor(Color.BLACK);
            // Index 0 puts the header first; the table was emptied just above, so it is the first
            // child.
            tableLayout.addView(tRow1, 0);
            tableLayout.addView(v);


            // Each data row mirrors the header's column and separator order, so cells line up
            // under their labels.
            for (int i = 0; i < responceJsonDataList.size(); i++) {

                TableRow row = new TableRow(getActivity());

                // The one-pixel margins leave a small gap around each row.
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(1, 1, 1, 1);
                row.setLayoutParams(layoutParams);

                TextView empty = new TextView(getActivity());
                empty.setPadding(10, 10, 10, 10);
                View v1 = new View(getActivity());
                v1.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v1.setBackgroundColor(Color.BLACK);

                TextView mobNum = new TextView(getActivity());
                mobNum.setPadding(10, 10, 10, 10);


                View v2 = new View(getActivity());
                v2.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v2.setBackgroundColor(Color.BLACK);

                TextView name = new TextView(getActivity());
                name.setPadding(10, 10, 10, 10);


                View v3 = new View(getActivity());
                v3.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v3.setBackgroundColor(Color.BLACK);

                TextView balance = new TextView(getActivity());
                balance.setPadding(10, 10, 10, 10);
                View v35 = new View(getActivity());
                v35.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v35.setBackgroundColor(Color.BLACK);

                TextView expiry = new TextView(getActivity());
                expiry.setPadding(10, 10, 10, 10);
                View v4 = new View(getActivity());
                v4.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v4.setBackgroundColor(Color.BLACK);


                TextView rech = new TextView(getActivity());
                rech.setPadding(10, 10, 10, 10);


                View v5 = new View(getActivity());
                v5.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v5.setBackgroundColor(Color.BLACK);

                TextView slab = new TextView(getActivity());
                slab.setPadding(10, 10, 10, 10);

                View v6 = new View(getActivity());
                v6.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v6.setBackgroundColor(Color.BLACK);


                // Pre-increment numbers rows from 1; a list of three entries shows 1, 2 and 3.
                empty.setText(String.valueOf(++value));
                mobNum.setText(responceJsonDataList.get(i).getEdt());
                name.setText(responceJsonDataList.get(i).getDes());
                balance.setText(responceJsonDataList.get(i).getOpe());
                expiry.setText(responceJsonDataList.get(i).getDeb());
                rech.setText(responceJsonDataList.get(i).getCre());
                slab.setText(responceJsonDataList.get(i).getClo());

                row.addView(empty);
                row.addView(v1);
                row.addView(mobNum);
                row.addView(v2);
                row.addView(name);
                row.addView(v3);
                row.addView(balance);
                row.addView(v35);
                row.addView(expiry);
                row.addView(v4);
                row.addView(rech);
                row.addView(v5);
                row.addView(slab);
                row.addView(v6);

                // Each entry adds its row and then a one-pixel rule, so n entries plus the header
                // give 2 + 2n table children.
                tableLayout.addView(row);

                View v7 = new View(getActivity());
                v7.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
                v7.setBackgroundColor(Color.BLACK);
                tableLayout.addView(v7);


            }
        }else {
            // Shown only for an empty list; the table stays empty because it was cleared at the
            // top of this method.
            noDailyReportsText.setVisibility(View.VISIBLE);

        }


    }
}
