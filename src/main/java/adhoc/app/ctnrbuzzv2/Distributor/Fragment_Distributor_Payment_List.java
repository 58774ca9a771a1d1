/*
 * Fetches the distributor's payments for a date range given in its arguments and draws them as a
 * table built by hand. When the view is created, and again on each pull to refresh, it checks
 * connectivity and a stored session key and then calls loadPurchaseReports. That method encrypts
 * the range and session key with RSA and sends them through Retrofit. The asynchronous reply
 * reaches loadPurchaseTable on the main thread, which rebuilds every row from scratch. Without a
 * session key, a session dialog is shown instead of a request.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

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
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Distributor_Payment_List extends Fragment {

    View view;
    ProgressBar progressBar;
    TableLayout tableLayout;
    List<ResponceJsonData> responceJsonDataList;
    ProgressDialog pDialog;
    String userId, authToken;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Hold the last encrypted payload and key, overwritten on each load. If encryption throws, the
     * earlier value is what gets sent; on the first load that value is empty.
     */
    String encryptedData = "", encryptedSecureKey = "";
    Double paymentAmount = 0.0;
    /**
     * Serial-number counter for table rows. It is reset to 0 at the start of every table build, so
     * numbering restarts at 1.
     */
    int value = 0;
    String aid;
    String totalamount;
    TextView totalPaymentAmount, noReport;
    /**
     * The range in year/month/day form, read from the fromDate and toDate arguments set by the
     * filter screen.
     */
    String from, to;

    String sba;
    String jsonStr;
    String mba;
    String deviceId;
    TextView splbalance, mainBalance;
    HelperClass helperClass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fragment__distributor__payment__list, container, false);

        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        tableLayout = view.findViewById(R.id.tableLayoutOne);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        noReport = view.findViewById(R.id.noReports);
        noReport.setVisibility(View.GONE);

        // getArguments is null when the fragment was created without a bundle, so this screen must
        // be opened with arguments. A missing key gives null, which addProperty later writes as a
        // JSON null.
        Bundle args1 = getArguments();
        from = args1.getString("fromDate");
        to = args1.getString("toDate");

        helperClass = new HelperClass(getContext());

        if(helperClass.isConnectingToInternet()) {

            try {
                // A non-empty stored session key counts as a live session, and only then is the
                // request made. Any exception from the check or from setting up the call is
                // printed and dropped, which leaves the table empty.
                boolean flag= !SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty();
                if(flag){
                    loadPurchaseReports();
                }else{
                    HelperClass.sessionDialogBox(requireActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else {
            Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Unlike the first load, a refresh while offline shows no toast; it only stops the
                // refresh indicator.
                if(helperClass.isConnectingToInternet()) {

                    try {
                        boolean flag= !SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty();
                        if(flag){
                            loadPurchaseReports();
                        }else{
                            HelperClass.sessionDialogBox(requireActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // The refresh indicator stops at once; progressBar shows the progress of the
                // request itself until the callback runs.
                swipeRefreshLayout.setRefreshing(false);

            }
        });

        return view;
    }

    /**
     * Builds the request from a JSON object with fromDate, toDate and sessionkey, encrypted into
     * the body. The session key is also encrypted on its own and passed as the second argument of
     * getPaymentList.
     */
    public void loadPurchaseReports() {

        progressBar.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("fromDate",from);
        jsonObject.addProperty("toDate",to);
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));


        try {

            // The whole JSON text is encrypted in one call.
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Line breaks in the encrypted text are removed before it goes into the request body.
        String encryptedAccountData = encryptedData.replace("\n","");

        final RechargeData rechargeData = new RechargeData();
        Paras paras = new Paras();
        paras.setData(encryptedAccountData);
        rechargeData.setParas(paras);

        // The encrypted session key, with its line breaks removed the same way, is what
        // getPaymentList takes as its second argument.
        String url = encryptedSecureKey.replace("\n","");

        ApiInterface servicecall = ApiService.getRetrofit().create(ApiInterface.class);
        Call<RechargeData> call = servicecall.getPaymentList(rechargeData, url, "application/json");


        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                // A reply that comes after the user has left this screen is dropped.
                if (!isAdded()) return;

                progressBar.setVisibility(View.GONE);

                // A null body, or a body whose list is null, throws inside this try and ends in
                // the same toast as a network failure.
                if(response!=null) {
                    try {
                        RechargeData rechargeData = response.body();
                        // The list is kept in a field as well as passed on for drawing.
                        responceJsonDataList = rechargeData.getResponceJsonDataList();
                        loadPurchaseTable(responceJsonDataList);
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(),"Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // Same guard as in onResponse: the toast needs an attached fragment's context.
                if (!isAdded()) return;

                progressBar.setVisibility(View.GONE);

                Toast.makeText(getContext(),"Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Clears the table and redraws it: one header row, then one row per entry, each followed by a
     * 1-pixel black full-width line. Text cells alternate with 1-pixel black vertical views, so
     * every row has 12 children (six texts and six dividers). An empty list shows the noReport
     * message instead.
     */
    public void loadPurchaseTable(List<ResponceJsonData> responceJsonDataList) {

        // Removing every view first keeps a refresh from adding a second copy of the rows.
        tableLayout.removeAllViews();
        value = 0;

        if (!responceJsonDataList.isEmpty() && responceJsonDataList.size() >= 0) {
            noReport.setVisibility(View.GONE);


            TableRow tableRow = new TableRow(getActivity());
            tableRow.setLayoutParams(new TableRow.LayoutParams(
                    TableRow.LayoutParams.WRAP_CONTENT));

            TextView tv0 = new TextView(getActivity());
            tv0.setGravity(Gravity.CENTER);
            tv0.setPadding(10,10,10,10);
            tv0.setTextColor(Color.BLACK);

            View view320 = new View(getActivity());
            view320.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            view320.setBackgroundColor(Color.BLACK);

            TextView tv11 = new TextView(getActivity());
            tv11.setGravity(Gravity.CENTER);
            tv11.setPadding(10,10,10,10);

            View view1 = new View(getActivity());
            view1.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            view1.setBackgroundColor(Color.BLACK);

            TextView tv22 = new TextView(getActivity());
            tv22.setGravity(Gravity.CENTER);
            tv22.setPadding(10,10,10,10);
            tv22.setTextColor(Color.BLACK);

            View view2 = new View(getActivity());
            view2.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            view2.setBackgroundColor(Color.BLACK);

            TextView tv222 = new TextView(getActivity());
            tv222.setGravity(Gravity.CENTER);
            tv222.setPadding(10,10,10,10);
            tv222.setTextColor(Color.BLACK);

            View view3 = new View(getActivity());
            view3.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            view3.setBackgroundColor(Color.BLACK);

            TextView tv2 = new TextView(getActivity());
            tv2.setGravity(Gravity.CENTER);
            tv2.setPadding(10,10,10,10);
            tv2.setTextColor(Color.BLACK);

            View view4 = new View(getActivity());
            view4.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            view4.setBackgroundColor(Color.BLACK);

            TextView tv3 = new TextView(getActivity());
            tv3.setGravity(Gravity.CENTER);
            tv3.setPadding(10,10,10,10);
            tv3.setTextColor(Color.BLACK);

            View view5 = new View(getActivity());
            view5.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            view5.setBackgroundColor(Color.BLACK);

            tv0.setText("S.No");
            tv11.setText("Purchase Date");
            tv22.setText("Account");
            tv222.setText("Account Name");
            tv2.setText("Remarks");
            tv3.setText("Amount In");

            tableRow.addView(tv0);
            tableRow.addView(view320);
            tableRow.addView(tv11);
            tableRow.addView(view1);
            tableRow.addView(tv22);
            tableRow.addView(view2);
            tableRow.addView(tv222);
            tableRow.addView(view3);
            tableRow.addView(tv2);
            tableRow.addView(view4);
            tableRow.addView(tv3);
            tableRow.addView(view5);

            View view6 = new View(getActivity());
            view6.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
            view6.setBackgroundColor(Color.BLACK);

            // Index 0 puts the header first; the table was just cleared, so it is also the only
            // child at this point.
            tableLayout.addView(tableRow, 0);

            tableLayout.addView(view6);

            // Each entry becomes one row built from fresh views; nothing is reused from an earlier
            // load.
            for (int i = 0; i < responceJsonDataList.size(); i++) {

                TableRow tableRowq = new TableRow(getActivity());
                TableRow.LayoutParams lp = new TableRow.LayoutParams(
                        TableRow.LayoutParams.MATCH_PARENT);
                lp.setMargins(1,1,1,1);
                tableRowq.setLayoutParams(lp);

                TextView tv00 = new TextView(getActivity());
                tv00.setPadding(10,10,10,10);

                View view00 = new View(getActivity());
                view00.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                view00.setBackgroundColor(Color.BLACK);

                TextView tv7 = new TextView(getActivity());
                tv7.setPadding(10,10,10,10);

                View view7 = new View(getActivity());
                view7.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                view7.setBackgroundColor(Color.BLACK);

                TextView tv13 = new TextView(getActivity());
                tv13.setPadding(10,10,10,10);

                View view13 = new View(getActivity());
                view13.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                view13.setBackgroundColor(Color.BLACK);

                TextView tv14 = new TextView(getActivity());
                tv14.setPadding(10,10,10,10);

                View view14 = new View(getActivity());
                view14.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                view14.setBackgroundColor(Color.BLACK);

                TextView tv15 = new TextView(getActivity());
                tv15.setPadding(10,10,10,10);

                View view15 = new View(getActivity());
                view15.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                view15.setBackgroundColor(Color.BLACK);

                TextView tv16 = new TextView(getActivity());
                tv16.setPadding(10,10,10,10);

                View view16 = new View(getActivity());
                view16.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                view16.setBackgroundColor(Color.BLACK);

                int pos = i;

                // The pre-increment makes numbering start at 1: the first entry shows 1 and the
                // third shows 3.
                tv00.setText("" + ++value);

                // Column order matches the header: getEdt under Purchase Date, getAcc under
                // Account, getDis under Account Name, getRem under Remarks, and getAmt under
                // Amount In.
                tv7.setText(responceJsonDataList.get(pos).getEdt());
                tv13.setText(responceJsonDataList.get(pos).getAcc());
                tv14.setText(responceJsonDataList.get(pos).getDis());
                tv15.setText(responceJsonDataList.get(pos).getRem());
                // The amount is shown as the rupees string resource, a space, then the value
                // exactly as received, with no number formatting.
                tv16.setText(getActivity().getResources().getString(R.string.rupees) + " " +
                        responceJsonDataList.get(pos).getAmt());

                tableRowq.addView(tv00);
                tableRowq.addView(view00);
                tableRowq.addView(tv7);
                tableRowq.addView(view7);
                tableRowq.addView(tv13);
                tableRowq.addView(view13);
                tableRowq.addView(tv14);
                tableRowq.addView(view14);
                tableRowq.addView(tv15);
                tableRowq.addView(view15);
                tableRowq.addView(tv16);
                tableRowq.addView(view16);

                tableLayout.addView(tableRowq);

                // This local view hides the fragment's view field inside the loop; it is only the
                // divider under the row.
                View view = new View(getActivity());
                view.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
                view.setBackgroundColor(Color.BLACK);
                tableLayout.addView(view);
            }
        } else {
            // Shown when the server returns an empty list; the table stays cleared.
            noReport.setText("Payment List is emnpty");
            noReport.setVisibility(View.VISIBLE);
        }
    }
}
