/*
 * Shows an account statement for a date range given in the fragment arguments, as a table built in
 * code. onCreateView reads fromDate and toDate and calls getAccountStatement when online and both
 * dates are non-empty; a swipe refresh clears the table and repeats that check and call.
 * getAccountStatement encrypts a JSON body holding the dates and the stored session key with
 * RSA.datEncrypt, sends it through Retrofit with the separately encrypted key, and passes the
 * response's data list to loadAccountStatement. loadAccountStatement rebuilds the TableLayout from
 * scratch: a header row, then one row per entry with a running serial number, each followed by a
 * one-pixel rule.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.AccountStatementAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.AccountStatement;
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
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Retailer_account_Statements extends Fragment {

    ListView accountStatementListview;
    ArrayList<AccountStatement> statementList = new ArrayList<>();
    ProgressDialog pDialog;
    String userId, authToken;
    /**
     * Initialised so the replace calls in getAccountStatement never see null, even if encryption
     * throws; each successful encryption overwrites them.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";


    HelperClass helperClass;
    AccountStatementAdapter customAdapter;
    String jsonStr;
    Button accountStatement;
    View view;
    ProgressBar progressBar;
    TextView emptyStatemetListt, FromDate, ToDate;
    String from,to;
    String deviceId;
    TableLayout tableLayout;
    TextView noStatementsText;
    SwipeRefreshLayout swipeRefreshLayout;
    String sba;
    String mba;
    int accPos;
    TextView mainBalance;
    TextView splbalance;
    /**
     * Holds the data list from the latest response, which is also passed straight to
     * loadAccountStatement.
     */
    List<ResponceJsonData> responceJsonDataList;
    /**
     * Running serial number for the first column; it is incremented before display, so the first
     * data row reads 1.
     */
    int value = 0;

    public Fragment_Retailer_account_Statements() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.horizontal_table_layout, container, false);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(view.GONE);
        noStatementsText = view.findViewById(R.id.emptyStatement);
        noStatementsText.setVisibility(view.GONE);
        tableLayout = view.findViewById(R.id.tableLayoutOne);
        FromDate = view.findViewById(R.id.fromDate);
        ToDate = view.findViewById(R.id.toDate);
        accountStatement = view.findViewById(R.id.getAccountStatement);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);

        // The caller must supply arguments with both keys; otherwise from or to is null and the
        // isEmpty checks below throw.
        Bundle bundle = getArguments();
        from = bundle.getString("fromDate");
        to = bundle.getString("toDate");


        helperClass = new HelperClass(getContext());

        Calendar cal = Calendar.getInstance();
        System.out.println("Current time => " + cal.getTime());


        mainBalance = view.findViewById(R.id.mainBal);

        // Connectivity is checked first, then both dates; if a date is missing, one toast lists
        // each missing date on its own line, so two empty dates give two lines.
        if (helperClass.isConnectingToInternet()) {
            if (!from.isEmpty() && !to.isEmpty()) {
                getAccountStatement();
            } else {
                StringBuffer issueTicketDetails = new StringBuffer();

                if (from.isEmpty()) {
                    issueTicketDetails.append("Please select From Date" + "\n");
                }
                if (to.isEmpty()) {
                    issueTicketDetails.append("Please Select To Date" + "\n");
                }
                Toast.makeText(getActivity(), issueTicketDetails, Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The table is cleared before the checks, so a refresh with no connection or no
                // dates leaves it empty.
                tableLayout.removeAllViews();
                if (helperClass.isConnectingToInternet()) {
                    if (!from.isEmpty() && !to.isEmpty()) {
                        getAccountStatement();
                    } else {
                        Toast.makeText(getActivity(), "Please select the Date", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // The swipe spinner stops at once; the progress bar covers the request itself.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }


    public void getAccountStatement() {

        // Stays visible until one of the two callbacks hides it.
        progressBar.setVisibility(View.VISIBLE);



        // Body before encryption: {"fromDate":..., "toDate":..., "sessionkey":...}; the string
        // concatenation below uses JsonObject.toString, which gives JSON text.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("fromDate", from);
        jsonObject.addProperty("toDate", to);
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));


        try {
            encryptedData = RSA.datEncrypt(jsonObject + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The session key is encrypted on its own and sent as the secure-key argument of the
            // call, next to the encrypted body.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Newlines are stripped from the encrypted text before it becomes paras.data in the
        // RechargeData request body.
        String encryptedPayload = encryptedData.replace("\n", "");

        RechargeData rechargeData = new RechargeData();
        Paras paras = new Paras();
        paras.setData(encryptedPayload);
        rechargeData.setParas(paras);

        String secureKey = encryptedSecureKey.replace("\n", "");

        // A Retrofit interface is made per request; enqueue runs the call asynchronously, and on
        // Android the callbacks arrive on the main thread, so views can be changed directly.
        ApiInterface api = ApiService.getRetrofit().create(ApiInterface.class);
        Call<RechargeData> call = api.getAccountStatement(rechargeData, secureKey, "application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                // The bar is hidden before the activity check so it clears even after the fragment
                // detaches; with no activity nothing else runs, since toasts and new views need a
                // context.
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }

                try {
                    if (response != null) {
                        // A null body, which Retrofit gives for an unsuccessful status, or a null
                        // data list throws inside this try and ends in the catch, which shows a
                        // toast.
                        RechargeData rCharge = response.body();
                        responceJsonDataList = rCharge.getResponceJsonDataList();
                        loadAccountStatement(responceJsonDataList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void loadAccountStatement(final List<ResponceJsonData> responceJsonDataList) {
        // Clearing first makes each load a full rebuild, so repeated calls never duplicate rows.
        tableLayout.removeAllViews();
        // Serial numbers start again for every freshly loaded table
        value = 0;

        // A non-empty list builds the table and an empty one shows the no-statements text; a null
        // list throws here and is caught by the caller's try.
        if (!responceJsonDataList.isEmpty() && responceJsonDataList.size() >= 0) {

            noStatementsText.setVisibility(View.GONE);

            //Table Header....
            TableRow headerRow = new TableRow(getActivity());
            // The header has seven text cells, each followed by a one-pixel-wide black View that
            // stretches to row height as a column divider, giving fourteen children.
            TableRow.LayoutParams rowParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT);
            headerRow.setLayoutParams(rowParams);

            TextView sNo = new TextView(getActivity());
            sNo.setGravity(Gravity.CENTER);
            sNo.setPadding(10, 10, 10, 10);
            sNo.setTextColor(Color.BLACK);

            View dot = new View(getActivity());
            TableRow.LayoutParams dotParam = new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT);
            dot.setLayoutParams(dotParam);
            dot.setBackgroundColor(Color.BLACK);

            TextView date = new TextView(getActivity());
            date.setGravity(Gravity.CENTER);
            date.setPadding(10, 10, 10, 10);

            View dot1 = new View(getActivity());
            TableRow.LayoutParams dotParam1 = new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT);
            dot1.setLayoutParams(dotParam1);
            dot1.setBackgroundColor(Color.BLACK);

            TextView des = new TextView(getActivity());
            des.setGravity(Gravity.CENTER);
            des.setPadding(10, 10, 10, 10);
            des.setTextColor(Color.BLACK);

            View dot2 = new View(getActivity());
            TableRow.LayoutParams dotParam2 = new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT);
            dot2.setLayoutParams(dotParam2);
            dot2.setBackgroundColor(Color.BLACK);

            TextView ope = new TextView(getActivity());
            ope.setGravity(Gravity.CENTER);
            ope.setPadding(10, 10, 10, 10);
            ope.setTextColor(Color.BLACK);

            View dot3 = new View(getActivity());
            TableRow.LayoutParams dotParam3 = new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT);
            dot3.setLayoutParams(dotParam3);
            dot3.setBackgroundColor(Color.BLACK);

            TextView deb = new TextView(getActivity());
            deb.setGravity(Gravity.CENTER);
            deb.setPadding(10, 10, 10, 10);
            deb.setTextColor(Color.BLACK);

            View dot4 = new View(getActivity());
            TableRow.LayoutParams dotParam4 = new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT);
            dot4.setLayoutParams(dotParam4);
            dot4.setBackgroundColor(Color.BLACK);

            TextView cre = new TextView(getActivity());
            cre.setGravity(Gravity.CENTER);
            cre.setPadding(10, 10, 10, 10);
            cre.setTextColor(Color.BLACK);

            View dot5 = new View(getActivity());
            TableRow.LayoutParams dotParam5 = new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT);
            dot5.setLayoutParams(dotParam5);
            dot5.setBackgroundColor(Color.BLACK);

            TextView clo = new TextView(getActivity());
            clo.setGravity(Gravity.CENTER);
            clo.setPadding(10, 10, 10, 10);
            clo.setTextColor(Color.BLACK);

            View dot6 = new View(getActivity());
            TableRow.LayoutParams dotParam6 = new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT);
            dot6.setLayoutParams(dotParam6);
            dot6.setBackgroundColor(Color.BLACK);

            // Header labels, in the same column order the data rows use below.
            sNo.setText("S.No");
            date.setText("Date");
            des.setText("Description");
            ope.setText("Opening");
            deb.setText("Debit");
            cre.setText("Credit");
            clo.setText("Closing");

            // TableLayout lines up columns by child index, so the header and data rows must add
            // cells and dividers in the same order: S.No, Date, Description, Opening, Debit,
            // Credit, Closing.
            headerRow.addView(sNo);
            headerRow.addView(dot);
            headerRow.addView(date);
            headerRow.addView(dot1);
            headerRow.addView(des);
            headerRow.addView(dot2);
            headerRow.addView(ope);
            headerRow.addView(dot3);
            headerRow.addView(deb);
            headerRow.addView(dot4);
            headerRow.addView(cre);
            headerRow.addView(dot5);
            headerRow.addView(clo);
            headerRow.addView(dot6);

            // A one-pixel-high, full-width View acts as a horizontal rule; a TableLayout child
            // that is not a TableRow spans the whole width.
            View sepreator = new View(getActivity());
            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams
                    (TableLayout.LayoutParams.MATCH_PARENT, 1);
            sepreator.setLayoutParams(layoutParams);
            sepreator.setBackgroundColor(Color.BLACK);
            // Index 0 puts the header first; the table was just cleared, so it is also the first
            // child.
            tableLayout.addView(headerRow, 0);
            tableLayout.addView(sepreator);

            // One row per entry in list order; three entries, for example, give serials 1, 2 and 3
            // and, with the header rule, four rules in total.
            for (int y = 0; y < responceJsonDataList.size(); y++) {
                TableRow row = new TableRow(getActivity());
                TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);
                lp.setMargins(1, 1, 1, 1);
                row.setLayoutParams(lp);

                TextView mSNo = new TextView(getActivity());
                mSNo.setPadding(10, 10, 10, 10);

                View dot7 = new View(getActivity());
                TableRow.LayoutParams dotParam7 = new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT);
                dot7.setLayoutParams(dotParam7);
                dot7.setBackgroundColor(Color.BLACK);

                TextView mDate = new TextView(getActivity());

                mDate.setPadding(10, 10, 10, 10);

                View dot8 = new View(getActivity());
                TableRow.LayoutParams dotParam8 = new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT);
                dot8.setLayoutParams(dotParam8);
                dot8.setBackgroundColor(Color.BLACK);

                TextView mDes = new TextView(getActivity());
                mDes.setPadding(10, 10, 10, 10);

                View dot9 = new View(getActivity());
                TableRow.LayoutParams dotParam9 = new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT);
                dot9.setLayoutParams(dotParam9);
                dot9.setBackgroundColor(Color.BLACK);

                TextView mOpe = new TextView(getActivity());
                mOpe.setPadding(10, 10, 10, 10);

                // Divider names are not in column order; only the addView sequence below decides
                // where each one sits, and dot12 ends up between Opening and Debit.
                View dot12 = new View(getActivity());
                TableRow.LayoutParams dotParam12 = new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT);
                dot12.setLayoutParams(dotParam12);
                dot12.setBackgroundColor(Color.BLACK);


                TextView mDeb = new TextView(getActivity());
                mDeb.setPadding(10, 10, 10, 10);

                View dot10 = new View(getActivity());
                TableRow.LayoutParams dotParam10 = new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT);
                dot10.setLayoutParams(dotParam10);
                dot10.setBackgroundColor(Color.BLACK);


                TextView mCre = new TextView(getActivity());
                mCre.setPadding(10, 10, 10, 10);

                View dot11 = new View(getActivity());
                TableRow.LayoutParams dotParam11 = new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT);
                dot11.setLayoutParams(dotParam11);
                dot11.setBackgroundColor(Color.BLACK);

                TextView mClo = new TextView(getActivity());
                mClo.setPadding(10, 10, 10, 10);

                View dot13 = new View(getActivity());
                TableRow.LayoutParams dotParam13 = new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT);
                dot13.setLayoutParams(dotParam13);
                dot13.setBackgroundColor(Color.BLACK);


                // Pre-increment moves value from 0 to 1 before the first row is labelled.
                mSNo.setText(String.valueOf(++value));
                // Cell text comes unformatted from the ResponceJsonData getters.
                mDate.setText(responceJsonDataList.get(y).getEdt());
                mDes.setText(responceJsonDataList.get(y).getDes());
                mOpe.setText(responceJsonDataList.get(y).getOpe());
                mDeb.setText(responceJsonDataList.get(y).getDeb());
                mCre.setText(responceJsonDataList.get(y).getCre());
                mClo.setText(responceJsonDataList.get(y).getClo());

                row.addView(mSNo);
                row.addView(dot7);
                row.addView(mDate);
                row.addView(dot8);
                {
                    row.addView(mDes);
                    row.addView(dot9);
                    row.addView(mOpe);
                    row.addView(dot12);
                    row.addView(mDeb);
                    row.addView(dot10);
                    row.addView(mCre);
                    row.addView(dot11);
                    row.addView(mClo);
                    row.addView(dot13);
                }

                tableLayout.addView(row);
                // A fresh rule View is needed for each row because a View can have only one
                // parent, and adding the same instance again would throw.
                sepreator = new View(getActivity());
                layoutParams = new TableLayout.LayoutParams
                        (TableLayout.LayoutParams.MATCH_PARENT, 1);
                sepreator.setLayoutParams(layoutParams);
                sepreator.setBackgroundColor(Color.BLACK);
                tableLayout.addView(sepreator);

            }
        } else {
            // Shown for an empty list; the table stays empty because it was cleared at the top.
            noStatementsText.setVisibility(View.VISIBLE);
        }
    }


}
