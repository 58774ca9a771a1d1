/*
 * Shows a distributor's outstanding balances as a table. Each row holds a serial number, account
 * name, balance, received and paid amounts, with one-pixel black lines between cells and rows, and
 * a text line above gives the total balance. onCreateView reads the stored user id, token and
 * device id, then draws a fixed set of sample entries through out(). A swipe-to-refresh runs
 * GetContacts, which fetches the list in the background and then, on the UI thread, parses it into
 * statementList and redraws the table. statementList, value and totalOutStandAmount are shared by
 * both drawing paths, and each path resets them before filling.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Model_Class.AsyncTaskCommon;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.OutStanding;
import adhoc.app.ctnrbuzzv2.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Distributor_OutStanding extends Fragment implements View.OnClickListener {
       TextView mainBalance,splbalance,refresh;
       /**
        * userId, authToken and deviceId are read from the "UserId" preferences in onCreateView and
        * hold an empty string when a key is absent. GetContacts and getBals both pass them on.
        */
       String userId,authToken,deviceId,accountId,sba,mba;
   ProgressDialog pDialog;
   HelperClass helperClass;
   /**
    * jsonStr keeps the last reply from GetContacts. Because it is a field, it survives from one
    * refresh to the next.
    */
   String jsonStr,outStandingAmount;
    View view;
    TextView totaloutStandingAmount;
    SwipeRefreshLayout swipeRefreshLayout;
    TableLayout tableLayout;
    /**
     * row always points at the most recently built data row, which is the last entry after a draw.
     * onClick attaches its listener to that row only.
     */
    TableRow row;
    /**
     * Each data row's tag is its index into this list, so the list must not be reordered or
     * refilled while its rows are on screen.
     */
    ArrayList<OutStanding> statementList = new ArrayList<>();
    /**
     * Serial number of the last row drawn. It is increased once per row and reset to 0 before each
     * fill.
     */
    int value = 0;
    /**
     * Sum of the BAL values shown in the total line. GetContacts adds to it per entry, so it has
     * to be zeroed before every fetch.
     */
    Double totalOutStandAmount=0.00;
    /**
     * Listener set on every data row by both drawing loops. It only reads the clicked row's id,
     * which is its position plus one.
     */
    public View.OnClickListener rowClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.getId();
        }
    };
    public Fragment_Distributor_OutStanding() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The table, refresh layout and total text are looked up once here. Both out() and
        // onPostExecute draw into these same views.
        view=inflater.inflate(R.layout.fragment_fragment__distributor__out_standing,container,false);
        tableLayout = (TableLayout)view.findViewById(R.id.tableLayoutOne);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        totaloutStandingAmount = (TextView) view.findViewById(R.id.totalPayment);
        // Credentials come from a private preferences file named "UserId" under the keys UID, ATO
        // and DID.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("UserId", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("UID", "");
        mainBalance=(TextView)view.findViewById(R.id.mainBal);
        helperClass=new HelperClass(getContext());
        userId = sharedPreferences.getString("UID", "");
        authToken = sharedPreferences.getString("ATO", "");
        deviceId = sharedPreferences.getString("DID", "");
        // Being offline only shows a toast. The sample table from out() is still drawn below.
        if (!helperClass.isConnectingToInternet()) {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
        helperClass.isConnectingToInternet();

       // A pull on the refresh layout starts a new GetContacts only when a connection is reported.
       // Otherwise it shows the same offline toast.
       swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(helperClass.isConnectingToInternet()){
                    try {
                        // The total is zeroed before the task starts so that values parsed in
                        // onPostExecute are not added to the previous sum.
                        totalOutStandAmount = 0.00;
                        new GetContacts().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getActivity(),"Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // The spinner is stopped as soon as the task is started, not when it finishes. The
                // progress dialog from onPreExecute covers the loading time.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // The first view shows the fixed entries from out(). Server data appears only after a
        // refresh.
        out();
        return view;

    }
    @Override
    public void onClick(View v) {
        // Each click on a view using this listener replaces the last row's rowClick listener with
        // one that resolves the row's entry.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag was stored as an Integer index, so the cast unboxes it. For example, the
                // third row carries tag 2 and resolves to statementList.get(2).
                int id = (int) v.getTag();
                String aid = statementList.get(id).getAid();
            }
        });

    }
    /**
     * Fills statementList and draws the header plus one row per entry. The list and the serial
     * count are reset first, so a second call shows the same eight entries.
     */
    public void out(){
            // Two sample entries are built by hand. In out1, balance 1800 is amount 4000 minus
            // received 2200.
            OutStanding out=new OutStanding();
            out.setAid("232424");
            out.setAnm("Alex");
            out.setAmt("300");
            out.setRec("100");
            out.setBal("200");
            OutStanding out1=new OutStanding();
        out1.setAid("2324");
        out1.setAnm("AlexDoe");
        out1.setAmt("4000");
        out1.setRec("2200");
        out1.setBal("1800");
        // The total is set directly instead of being summed from BAL, so it shows as 2100.0
        // whatever the entries hold.
        totalOutStandAmount=2100.00;
        statementList.clear();
        value = 0;
        // The same two objects are added several times, so the list shares instances: out sits at
        // indexes 0 and 2, and out1 fills the remaining six places.
        statementList.add(out);
        statementList.add(out1);
        statementList.add(out);
        statementList.add(out1);
        statementList.add(out1);
        statementList.add(out1);
        statementList.add(out1);
        statementList.add(out1);
        totaloutStandingAmount.setVisibility(View.VISIBLE);
        // Appending a Double gives its Java string form, for example "2100.0", after the rupee
        // string resource.
        String amount = "Total Balance Amount = " +getResources().getString(R.string.Rs) + totalOutStandAmount;
        totaloutStandingAmount.setText(amount);
        // The heading row and its separators repeat the layout built in onPostExecute. Any change
        // to columns must be made in both places.
        TableRow  rowheading = new TableRow(getActivity());
        rowheading.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
        TextView t1v = new TextView(getActivity());
        t1v.setGravity(Gravity.CENTER);
        t1v.setPadding(10, 10, 10, 10);
        t1v.setTextColor(Color.BLACK);
        View v=new View(getActivity());
        // Each one-pixel-wide black view stretched to the row's height acts as a vertical cell
        // border.
        v.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
        v.setBackgroundColor(Color.BLACK);
        TextView t2v = new TextView(getActivity());
        t2v.setGravity(Gravity.CENTER);
        t2v.setPadding(10, 10, 10, 10);
        t2v.setTextColor(Color.BLACK);
        View v1=new View(getActivity());
        v1.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
        v1.setBackgroundColor(Color.BLACK);
        TextView t3v = new TextView(getActivity());
        t3v.setGravity(Gravity.CENTER);
        t3v.setPadding(10, 10, 10, 10);
        t3v.setTextColor(Color.BLACK);
        View v2=new View(getActivity());
        v2.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
        v2.setBackgroundColor(Color.BLACK);
        TextView t4v = new TextView(getActivity());
        t4v.setGravity(Gravity.CENTER);
        t4v.setPadding(10, 10, 10, 10);
        t4v.setTextColor(Color.BLACK);
        View v12=new View(getActivity());
        v12.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
        v12.setBackgroundColor(Color.BLACK);
        TextView t5v = new TextView(getActivity());
        t5v.setGravity(Gravity.CENTER);
        t5v.setPadding(10, 10, 10, 10);
        t5v.setTextColor(Color.BLACK);
        View v32=new View(getActivity());
        v32.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
        v32.setBackgroundColor(Color.BLACK);
        // The heading order matches the cell order in the data rows: name, then BAL, REC and AMT,
        // so "Paid Amount" shows the AMT field.
        t1v.setText("S.No");
        t2v.setText("Account Name");
        t3v.setText("Balance Amount");
        t4v.setText("Received Amount");
        t5v.setText("Paid Amount");
        rowheading.addView(t1v);
        rowheading.addView(v);
        rowheading.addView(t2v);
        rowheading.addView(v1);
        rowheading.addView(t3v);
        rowheading.addView(v2);
        rowheading.addView(t4v);
        rowheading.addView(v12);
        rowheading.addView(t5v);
        rowheading.addView(v32);
        View v333=new View(getActivity());
        // A one-pixel-high full-width black view between rows works as a horizontal rule.
        v333.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,1));
        v333.setBackgroundColor(Color.BLACK);
        // Index 0 puts the heading above anything the table already holds. out() does not remove
        // earlier views before adding.
        tableLayout.addView(rowheading,0);
        tableLayout.addView(v333);
            for (int i = 0; i < statementList.size(); i++) {
                row = new TableRow(getActivity());
                TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);
                lp.setMargins(1, 1, 1, 1);
                row.setLayoutParams(lp);
                // The id is one-based and the tag zero-based. The fifth entry gets id 5 and tag 4,
                // and the tag is what indexes statementList.
                row.setId(i + 1);
                row.setTag(i + 0);
                row.setOnClickListener(rowClick);
                //Count
                TextView cou = new TextView(getActivity());
                cou.setPadding(10, 10, 10, 10);
                View v3344=new View(getActivity());
                v3344.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v3344.setBackgroundColor(Color.BLACK);

                //Received amount
                TextView tvd = new TextView(getActivity());
                tvd.setPadding(10, 10, 10, 10);
                View v4=new View(getActivity());
                v4.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v4.setBackgroundColor(Color.BLACK);

                //Amount
                TextView tva = new TextView(getActivity());
                tva.setPadding(10, 10, 10, 10);
                View v5=new View(getActivity());
                v5.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v5.setBackgroundColor(Color.BLACK);

                //Account name
                TextView tvc = new TextView(getActivity());
                tvc.setPadding(10, 10, 10, 10);
                View v7=new View(getActivity());
                v7.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v7.setBackgroundColor(Color.BLACK);

                //Balance
                TextView tvba = new TextView(getActivity());
                tvba.setPadding(10, 10, 10, 10);
                View v6=new View(getActivity());
                v6.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v6.setBackgroundColor(Color.BLACK);

                // value is reset at the start of out(), so rows are numbered from 1.
                value++;

                cou.setText(String.valueOf(value));
                // Each cell reads its own getter. Balance, received and paid come from BAL, REC
                // and AMT as strings, shown without any formatting.
                tvba.setText(statementList.get(i).getBal());
                tvd.setText(statementList.get(i).getRec());
                tva.setText(statementList.get(i).getAmt());
                tvc.setText(statementList.get(i).getAnm());

                // Add textView to outer layout
                row.addView(cou);
                row.addView(v3344);
                row.addView(tvc);
                row.addView(v7);
                row.addView(tvba);
                row.addView(v6);
                row.addView(tvd);
                row.addView(v4);
                row.addView(tva);
                row.addView(v5);
                tableLayout.addView(row);
                // A fresh divider is created for each row, because a view can have only one
                // parent.
                View v33=new View(getActivity());
                v33.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,1));
                v33.setBackgroundColor(Color.BLACK);
                tableLayout.addView(v33);
            }




    }
    /**
     * Refreshes the table from the server. onPreExecute shows a dialog, doInBackground fetches and
     * resets the shared state, and onPostExecute parses the reply and rebuilds the table on the UI
     * thread.
     */
    public class  GetContacts extends AsyncTask<Void,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is kept in pDialog so that onPostExecute can dismiss the same instance.
            pDialog=helperClass.startProgressDialog(getActivity());
        }
        @Override
        protected String doInBackground(Void... arg0) {
            // A separate HelperClass is created for the network call rather than reusing the
            // fragment's field.
            HelperClass sh = new HelperClass(getContext());
            try {
                // With an empty user id nothing is fetched and the shared list and counters are
                // left as they were.
                if (userId != null && !userId.isEmpty()) {
                    // The URI carries api=outlist plus the uid, ato and did query parameters taken
                    // from the preference values.
                    Uri uri = Uri.parse(HelperClass.SERVER_ID).buildUpon()
                            .appendQueryParameter("api", "outlist")
                            .appendQueryParameter("uid", userId)
                            .appendQueryParameter("ato", authToken)
                            .appendQueryParameter("did", deviceId)
                            .build();
                    String url = uri.toString();
                    // The reply text comes from HelperClass.apiHistoryList with the "outlist"
                    // name.
                    jsonStr = sh.apiHistoryList("outlist");
                    Log.e("Integrating", "Response from url: " + jsonStr);
                    // The list, serial counter and total are cleared before onPostExecute refills
                    // them, so a refresh never appends to old data.
                    statementList.clear();
                    value = 0;
                    totalOutStandAmount = 0.00;

                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Because jsonStr is a field, a run that skipped the fetch returns the earlier reply,
            // or null before any reply.
            return jsonStr;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so it closes on every path, including a null
            // result or a parse error.
            helperClass.dismissProgressDialog(pDialog);
            // A null result leaves the table as drawn, although doInBackground may already have
            // emptied statementList.
            if (result != null) {
                try {
                    try {
                        JSONObject jObj = null;
                        try {
                            // A reply that is not a JSON object shows a toast and returns without
                            // touching the table.
                            jObj = new JSONObject(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Unable to load outstanding list, please try again", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The entries are expected under DS.LST. If either is missing, the next
                        // call throws, the catch further down logs it, and the table keeps its old
                        // rows.
                        JSONObject ds= jObj.optJSONObject("DS");
                        JSONArray StatementData=ds.optJSONArray("LST");
                        for (int i = 0; i < StatementData.length(); i++) {
                            JSONObject obj = null;
                            try {
                                // If element i is not an object, obj stays null, the next line
                                // throws, and the loop stops through the outer catch.
                                obj = StatementData.getJSONObject(i);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // optString returns an empty string for a missing key, so absent
                            // fields display as blank cells.
                            String aid = obj.optString("AID").toString();
                            String anm = obj.optString("ANM").toString();
                            String amt = obj.optString("AMT").toString();
                            String rec = obj.optString("REC").toString();
                            String bal = obj.optString("BAL").toString();
                            OutStanding out=new OutStanding();
                            out.setAid(aid);
                            out.setAnm(anm);
                            out.setAmt(amt);
                            out.setRec(rec);
                            out.setBal(bal);
                            // BAL must parse as a number. Entries with "200" and "1800" give a
                            // total of 2000.0. An empty or non-numeric BAL throws and ends parsing
                            // before the table is cleared.
                            Double amount = Double.parseDouble(bal);
                            totalOutStandAmount = totalOutStandAmount + amount;
                            statementList.add(out);
                        }

                        // The table is cleared only once a reply has been parsed, so a failed
                        // load keeps the rows shown before.
                        tableLayout.removeAllViews();
                        // The table is rebuilt only when at least one entry was parsed.
                        if (!statementList.isEmpty() && statementList.size() >= 0) {
                            totaloutStandingAmount.setVisibility(View.VISIBLE);
                            // The total shown is the sum of the parsed BAL values, in Double's
                            // string form.
                            String amount = "Total Balance Amount = " + getResources().getString(R.string.Rs) + totalOutStandAmount;
                            totaloutStandingAmount.setText(amount);
                            TableRow rowheading = new TableRow(getActivity());
                            rowheading.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
                            TextView t1v = new TextView(getActivity());
                            t1v.setGravity(Gravity.CENTER);
                            t1v.setPadding(10, 10, 10, 10);
                            t1v.setTextColor(Color.BLACK);
                            View v = new View(getActivity());
                            v.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                            v.setBackgroundColor(Color.BLACK);
                            TextView t2v = new TextView(getActivity());
                            t2v.setGravity(Gravity.CENTER);
                            t2v.setPadding(10, 10, 10, 10);
                            t2v.setTextColor(Color.BLACK);
                            View v1 = new View(getActivity());
                            v1.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                            v1.setBackgroundColor(Color.BLACK);
                            TextView t3v = new TextView(getActivity());
                            t3v.setGravity(Gravity.CENTER);
                            t3v.setPadding(10, 10, 10, 10);
                            t3v.setTextColor(Color.BLACK);
                            View v2 = new View(getActivity());
                            v2.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                            v2.setBackgroundColor(Color.BLACK);
                            TextView t4v = new TextView(getActivity());
                            t4v.setGravity(Gravity.CENTER);
                            t4v.setPadding(10, 10, 10, 10);
                            t4v.setTextColor(Color.BLACK);
                            View v12 = new View(getActivity());
                            v12.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                            v12.setBackgroundColor(Color.BLACK);
                            TextView t5v = new TextView(getActivity());
                            t5v.setGravity(Gravity.CENTER);
                            t5v.setPadding(10, 10, 10, 10);
                            t5v.setTextColor(Color.BLACK);
                            View v32 = new View(getActivity());
                            v32.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                            v32.setBackgroundColor(Color.BLACK);
                            t1v.setText("S.No");
                            t2v.setText("Account Name");
                            t3v.setText("Balance Amount");
                            t4v.setText("Received Amount");
                            t5v.setText("Paid Amount");
                            rowheading.addView(t1v);
                            rowheading.addView(v);
                            rowheading.addView(t2v);
                            rowheading.addView(v1);
                            rowheading.addView(t3v);
                            rowheading.addView(v2);
                            rowheading.addView(t4v);
                            rowheading.addView(v12);
                            rowheading.addView(t5v);
                            rowheading.addView(v32);
                            View v333 = new View(getActivity());
                            v333.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
                            v333.setBackgroundColor(Color.BLACK);
                            // After removeAllViews the heading goes in first, followed by the
                            // one-pixel rule.
                            tableLayout.addView(rowheading, 0);
                            tableLayout.addView(v333);
                            for (int i = 0; i < statementList.size(); i++) {
                                row = new TableRow(getActivity());
                                TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);
                                lp.setMargins(1, 1, 1, 1);
                                row.setLayoutParams(lp);
                                // Rows use the same scheme as in out(): id i + 1 and tag i, with
                                // the tag indexing the refilled statementList.
                                row.setId(i + 1);
                                row.setTag(i + 0);
                                row.setOnClickListener(rowClick);
                                //Count
                                TextView cou = new TextView(getActivity());
                                cou.setPadding(10, 10, 10, 10);
                                View v3344 = new View(getActivity());
                                v3344.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                                v3344.setBackgroundColor(Color.BLACK);

                                //Received amount
                                TextView tvd = new TextView(getActivity());
                                tvd.setPadding(10, 10, 10, 10);
                                View v4 = new View(getActivity());
                                v4.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                                v4.setBackgroundColor(Color.BLACK);

                                //Amount
                                TextView tva = new TextView(getActivity());
                                tva.setPadding(10, 10, 10, 10);
                                View v5 = new View(getActivity());
                                v5.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                                v5.setBackgroundColor(Color.BLACK);

                                //Account name
                                TextView tvc = new TextView(getActivity());
                                tvc.setPadding(10, 10, 10, 10);
                                View v7 = new View(getActivity());
                                v7.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                                v7.setBackgroundColor(Color.BLACK);

                                //Balance
                                TextView tvba = new TextView(getActivity());
                                tvba.setPadding(10, 10, 10, 10);
                                View v6 = new View(getActivity());
                                v6.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                                v6.setBackgroundColor(Color.BLACK);

                                // value was zeroed in doInBackground, so serial numbers restart at
                                // 1 on each refresh.
                                value++;

                                cou.setText(String.valueOf(value));
                                tvba.setText(statementList.get(i).getBal());
                                tvd.setText(statementList.get(i).getRec());
                                tva.setText(statementList.get(i).getAmt());
                                tvc.setText(statementList.get(i).getAnm());

                                // Add textView to outer layout
                                row.addView(cou);
                                row.addView(v3344);
                                row.addView(tvc);
                                row.addView(v7);
                                row.addView(tvba);
                                row.addView(v6);
                                row.addView(tvd);
                                row.addView(v4);
                                row.addView(tva);
                                row.addView(v5);
                                tableLayout.addView(row);
                                View v33 = new View(getActivity());
                                v33.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
                                v33.setBackgroundColor(Color.BLACK);
                                tableLayout.addView(v33);
                            }
                        } else {
                            // With no entries the table stays empty after removeAllViews, and the
                            // total line is hidden instead of showing 0.0.
                            Toast.makeText(getActivity(), "Account Outsatnding is empty", Toast.LENGTH_SHORT).show();
                            totaloutStandingAmount.setVisibility(View.GONE);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Builds an AsyncTaskCommon from the activity, the root view and the stored credentials, then
     * calls its newClass(). Any exception is only logged.
     */
    public void getBals(){
        try {
            new AsyncTaskCommon(getActivity(), view, userId, authToken, deviceId).newClass();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
