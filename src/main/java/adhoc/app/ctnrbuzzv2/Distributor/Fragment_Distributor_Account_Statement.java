/*
 * Shows an account statement for a date range as a table built in code. onCreateView inflates the
 * layout, reads fromDate and toDate from the fragment arguments and loads the statement straight
 * away. A swipe-to-refresh clears the table and, after connectivity and session-key checks, calls
 * getAccountStatement again. getAccountStatement encrypts the dates and session key and posts them
 * with Retrofit; the reply's list goes to loadAccountStatement, which rebuilds the table from
 * scratch. All three steps share from, to, tableLayout, progressBar and emptyStatementText, so
 * onCreateView must run before either of the other methods.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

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
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Distributor_Account_Statement extends Fragment {
    RecyclerView recycler;
    AccountStatementAdapter customAdapter;
    ArrayList<AccountStatement> statementList = new ArrayList<>();
    /**
     * Holds the list from the latest successful reply and is replaced on each one.
     */
    List<ResponceJsonData> responceJsonDataList;
    ListView accountStatementListview;
    String fromAccount;
    int accPosition;
    String toAccount;
    /**
     * from and to are set once in onCreateView and reused by every request, refreshes included, so
     * a refresh always asks for the same range.
     */
    String from;
    String to;
    TextView mainBalance;
    TextView splbalance;
    ProgressBar progressBar;
    View rootView;
    Button accountStatement;
    TextView emptyStatemetListt;
    TextView emptyStatementText;
    TextView FromDate;
    TextView ToDate;
    /**
     * Running serial-number counter for data rows. loadAccountStatement resets it to 0 on each
     * rebuild, so numbering restarts at 1 every time.
     */
    int value = 0;
    TextView refresh;
    HelperClass helperClass;
    ProgressDialog pDialog;
    /**
     * Holds the last encrypted payload. If encryption throws, the request goes out with the
     * earlier value, or with the empty string on the first call.
     */
    String encryptedData = "";
    String encryptedSecureKey="";
    String mba;
    String sba;
    String authToken;
    TableLayout tableLayout;
    String userId;
    String deviceId;
    String jsonStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must provide progress_bar, tableLayoutOne, emptyStatement, refreshLayout and
        // mainBal, because the fields below are used without null checks.
        rootView = inflater.inflate(R.layout.horizontal_table_layout, container, false);
        progressBar = rootView.findViewById(R.id.progress_bar);

        progressBar.setVisibility(View.GONE);
        tableLayout = rootView.findViewById(R.id.tableLayoutOne);

        emptyStatementText = rootView.findViewById(R.id.emptyStatement);
        emptyStatementText.setVisibility(View.GONE);
        SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.refreshLayout);

        mainBalance = rootView.findViewById(R.id.mainBal);

        helperClass = new HelperClass(getContext());

        Bundle bundle = this.getArguments();

        // The caller must attach a Bundle with fromDate and toDate. Without a Bundle these calls
        // throw NullPointerException, and a missing key leaves a null date in the request.
        from = bundle.getString("fromDate");
        to = bundle.getString("toDate");

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The table is cleared before any check, so stale rows disappear even when the
                // request is skipped or fails.
                tableLayout.removeAllViews();

                if (helperClass.isConnectingToInternet()) {
                    try {
                        // An empty stored session key means no session, so the session dialog is
                        // shown instead of a request. The catch also covers requireActivity
                        // throwing IllegalStateException when the fragment is detached.
                        String accessToken = SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY);
                        if (accessToken.isEmpty()) {

                            HelperClass.sessionDialogBox(requireActivity());
                        }  else {
                            getAccountStatement();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }

                // The refresh spinner stops at once because the request is asynchronous;
                // progressBar shows the actual loading.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // The first load skips the connectivity and session-key checks that the refresh path
        // makes.
        getAccountStatement();
        return rootView;
    }

    public void getAccountStatement() {

        // The progress bar is shown here and hidden in both callbacks.
        progressBar.setVisibility(View.VISIBLE);

        // The payload is a JSON object with fromDate, toDate and sessionkey, serialized to text by
        // String.valueOf before encryption.
        JsonObject dataObj = new JsonObject();

        dataObj.addProperty("fromDate", from);
        dataObj.addProperty("toDate", to);
        dataObj.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        try {

            RSA rsa = null;
            encryptedData = rsa.datEncrypt(String.valueOf(dataObj));

            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            RSA rsa = null;
            // The session key is also encrypted on its own and sent as a separate call argument
            // next to the body.
            encryptedSecureKey = rsa.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
                // Newlines are removed from the encrypted text, so "ab\ncd" becomes "abcd" and
                // each value travels as a single line.
                String encryptedData1 = encryptedData.replace("\n", "");

                // The encrypted payload is wrapped as paras.data inside a RechargeData body.
                RechargeData data = new RechargeData();
                Paras paras = new Paras();
                paras.setData(encryptedData1);
                data.setParas(paras);
        String encryptedSecureKey1 = encryptedSecureKey.replace("\n", "");

        ApiInterface apiService = ApiService.getRetrofit().create(ApiInterface.class);
        // Arguments are the body, the encrypted session key and the content type
        // "application/json".
        Call<RechargeData> call = apiService.getAccountStatement(data,encryptedSecureKey1,"application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                // A reply that comes after the user has left this screen is dropped.
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                // For a non-2xx reply Retrofit returns a null body(). getResponceJsonDataList then
                // throws NullPointerException, which the catch below turns into the error toast. A
                // null list fails the same way inside loadAccountStatement.
                if (response != null) {
                    try {
                        RechargeData rechargeData = response.body();
                        responceJsonDataList = rechargeData.getResponceJsonDataList();
                        loadAccountStatement(responceJsonDataList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                if (!isAdded()) return;
                // onFailure keeps the same detach guard as onResponse before it touches the
                // progress bar or the context.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds the whole table each time: it clears every child, adds a header row and a
     * separator, then adds one data row and one separator per entry. An empty list shows the
     * empty-statement text instead.
     */
    public void loadAccountStatement(List<ResponceJsonData> responceJsonDataList) {

        tableLayout.removeAllViews();
        value = 0;

        // A non-empty list builds the table; an empty list falls through to the else branch.
        if (!responceJsonDataList.isEmpty() && responceJsonDataList.size() >= 0) {

            emptyStatementText.setVisibility(View.GONE);


         TextView serialno, date, description, opening, debit, credit, closing;
         // The header row holds seven labelled cells, each followed by a 1-pixel-wide black view
         // at full row height. These views draw the column separators, so the row has fourteen
         // children.
         TableRow tableRow0 = new TableRow(getActivity());
        tableRow0.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT));

             serialno=new TextView(getActivity());
             serialno.setGravity(Gravity.CENTER);
             serialno.setPadding(10,10,10,10);
             serialno.setTextColor(Color.BLACK);

                    View line00= new View(getActivity());
        line00.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                    line00.setBackgroundColor(Color.BLACK);

         date=new TextView(getActivity());
         date.setGravity(Gravity.CENTER);
         date.setPadding(10,10,10,10);

                    View line01= new View(getActivity());
        line01.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                    line01.setBackgroundColor(Color.BLACK);

         description=new TextView(getActivity());
         description.setGravity(Gravity.CENTER);
         description.setPadding(10,10,10,10);
        description.setTextColor(Color.BLACK);

                    View line02= new View(getActivity());
        line02.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                    line02.setBackgroundColor(Color.BLACK);

         opening=new TextView(getActivity());
         opening.setGravity(Gravity.CENTER);
         opening.setPadding(10,10,10,10);
         opening.setTextColor(Color.BLACK);

                    View line03= new View(getActivity());
        line03.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                    line03.setBackgroundColor(Color.BLACK);

         debit=new TextView(getActivity());
         debit.setGravity(Gravity.CENTER);
         debit.setPadding(10,10,10,10);
         debit.setTextColor(Color.BLACK);

                    View line04= new View(getActivity());
        line04.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                    line04.setBackgroundColor(Color.BLACK);

         credit=new TextView(getActivity());
         credit.setGravity(Gravity.CENTER);
         credit.setPadding(10,10,10,10);
        credit.setTextColor(Color.BLACK);

                    View line05= new View(getActivity());
        line05.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                    line05.setBackgroundColor(Color.BLACK);

         closing=new TextView(getActivity());
         closing.setGravity(Gravity.CENTER);
         closing.setPadding(10,10,10,10);
        closing.setTextColor(Color.BLACK);

                    View line06= new View(getActivity());
        line06.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                    line06.setBackgroundColor(Color.BLACK);


        serialno.setText("S.No");
        date.setText("Date");
        description.setText("Description");
        opening.setText("Opening");
        debit.setText("Debit");
        credit.setText("Credit");
        closing.setText("Closing");

        tableRow0.addView(serialno);
        tableRow0.addView(line00);
        tableRow0.addView(date);
        tableRow0.addView(line01);
        tableRow0.addView(description);
        tableRow0.addView(line02);
        tableRow0.addView(opening);
        tableRow0.addView(line03);
        tableRow0.addView(debit);
        tableRow0.addView(line04);
        tableRow0.addView(credit);
        tableRow0.addView(line05);
        tableRow0.addView(closing);
        tableRow0.addView(line06);

        // A 1-pixel-high black line across the full table width sits under the header.
        View line0= new View(getActivity());
        line0.setLayoutParams(new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
        line0.setBackgroundColor(Color.BLACK);

        // Index 0 places the header first. The table was just cleared, so this is the same as
        // appending.
        tableLayout.addView(tableRow0, 0);
        tableLayout.addView(line0);


        TextView serialno2, date2, description2, opening2, debit2, credit2, closing2;

        // Each data row adds its children in the same order as the header, cell then separator.
        // TableLayout lines up columns by child index, so any change to this order must match the
        // header or the values drift under the wrong headings.
        for(int i=0;i<responceJsonDataList.size();i++){
            TableRow tableRow = new TableRow(getActivity());
            // Each row gets a 1-pixel margin on every side.
            TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);
            params.setMargins(1, 1, 1, 1);
            tableRow.setLayoutParams(params);

            serialno2=new TextView(getActivity());
            serialno2.setPadding(10,10,10,10);

            View line1= new View(getActivity());
            line1.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            line1.setBackgroundColor(Color.BLACK);

            date2=new TextView(getActivity());
            date2.setPadding(10,10,10,10);

            View line2= new View(getActivity());
            line2.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            line2.setBackgroundColor(Color.BLACK);

            description2=new TextView(getActivity());
            description2.setPadding(10,10,10,10);

            View line3= new View(getActivity());
            line3.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            line3.setBackgroundColor(Color.BLACK);


            opening2=new TextView(getActivity());
            opening2.setPadding(10,10,10,10);

            View line4= new View(getActivity());
            line4.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            line4.setBackgroundColor(Color.BLACK);

            debit2=new TextView(getActivity());
            debit2.setPadding(10,10,10,10);

            View line5= new View(getActivity());
            line5.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            line5.setBackgroundColor(Color.BLACK);

            credit2=new TextView(getActivity());
            credit2.setPadding(10,10,10,10);

            View line6= new View(getActivity());
            line6.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            line6.setBackgroundColor(Color.BLACK);

            closing2=new TextView(getActivity());
            closing2.setPadding(10,10,10,10);

            View line7= new View(getActivity());
            line7.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            line7.setBackgroundColor(Color.BLACK);

            // value+=1 increments before the text is set, so the first row shows "1", the second
            // "2", and so on.
            serialno2.setText(String.valueOf(value+=1));
            // Field mapping: getEdt to Date, getDes to Description, getOpe to Opening, getDeb to
            // Debit, getCre to Credit and getClo to Closing. Each string is shown as received,
            // without formatting.
            date2.setText(responceJsonDataList.get(i).getEdt());
            description2.setText(responceJsonDataList.get(i).getDes());
            opening2.setText(responceJsonDataList.get(i).getOpe());
            debit2.setText(responceJsonDataList.get(i).getDeb());
            credit2.setText(responceJsonDataList.get(i).getCre());
            closing2.setText(responceJsonDataList.get(i).getClo());

            tableRow.addView(serialno2);
            tableRow.addView(line1);
            tableRow.addView(date2);
            tableRow.addView(line2);
            tableRow.addView(description2);
            tableRow.addView(line3);
            tableRow.addView(opening2);
            tableRow.addView(line4);
            tableRow.addView(debit2);
            tableRow.addView(line5);
            tableRow.addView(credit2);
            tableRow.addView(line6);
            tableRow.addView(closing2);
            tableRow.addView(line7);

            tableLayout.addView(tableRow);

            // Every data row is followed by its own line, so the table also ends with one. With
            // three entries the table holds 1 header, 1 line, 3 rows and 3 lines, eight children
            // in all.
            View line5t= new View(getActivity());
            line5t.setLayoutParams(new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, 1));
            line5t.setBackgroundColor(Color.BLACK);

            tableLayout.addView(line5t);

        }
        }
        else {
            // For the empty case the table stays cleared and only the message is shown.
            emptyStatementText.setVisibility(View.VISIBLE);
        }
    }

}
