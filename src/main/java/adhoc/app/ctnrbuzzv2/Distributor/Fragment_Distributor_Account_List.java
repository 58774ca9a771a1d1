/*
 * Shows the retailer accounts under the signed-in distributor as a hand-built table, loading them
 * from the server when the view is created and again on each swipe-to-refresh. Both entry points
 * check the connection and the stored session key first, and show the session dialog instead of
 * loading when the key is empty. loadRetailerList RSA-encrypts a JSON holding the session key, and
 * separately the bare key, and sends both through Retrofit. Its callback hands the returned list
 * to loadAccount, which appends a header row and one row per record. The table contents and the
 * serial-number counter value are shared state, and only the refresh path clears or resets them.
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

/**
 * A screen whose only output is the table in tableLayout, plus a progress bar shown while a
 * request is in flight and toasts on failure.
 */
public class Fragment_Distributor_Account_List extends Fragment {

    View view;
    TableLayout tableLayout;
    ProgressBar progressBar;

    HelperClass helperClass;
    TextView mainBalance,splbalance,listEmpty,refresh;

    /**
     * Running serial number shown in the first column. loadAccount pre-increments it once per row,
     * and onRefresh sets it back to 0 before reloading.
     */
    int value=0;
    ProgressDialog pDialog;
    /**
     * List from the latest successful response, stored before it is drawn.
     */
    List<ResponceJsonData> responceJsonDataList;

    String userId,jsonStr;
    String sba,mba;

    String deviceId,authToken;
    //RSA ENCRYPTION
    String encryptedData="",encryptedSecureKey="";

    /**
     * Inflates the layout, hides the progress bar and empty-list label, triggers the first load,
     * and wires the refresh gesture to the same load path.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_fragment__distributor__account__list, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressBar.setVisibility( View.GONE);
        tableLayout = (TableLayout)view.findViewById(R.id.tableLayoutOne);
        listEmpty=(TextView)view.findViewById(R.id.emptyList);

        listEmpty.setVisibility(View.GONE);


       final SwipeRefreshLayout swipeRefreshLayout=view.findViewById(R.id.refreshLayout);

        helperClass=new HelperClass(getContext());
        // With no connection the first load is skipped silently; only the refresh path shows a
        // toast for this case.
        if (helperClass.isConnectingToInternet()) {
            try {
                // An empty stored session key means there is no usable session, so the session
                // dialog is shown and no request is sent.
                if(SharedPref.getDataFromSharedPreference(requireActivity(),SharedPref.KEY).isEmpty()){
                    HelperClass.sessionDialogBox(requireActivity());
                }
                else
                {
                    loadRetailerList();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Each pull rebuilds the table from scratch. Rows are removed and the counter reset before
        // the request, so the new header and rows do not stack under the old ones.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Clearing happens even when offline or without a session, leaving an empty table
                // in those cases.
                tableLayout.removeAllViews();

                if (helperClass.isConnectingToInternet()) {
                    try {
                        // Restarts numbering so the refreshed rows read 1, 2, 3… rather than
                        // continuing from the previous load.
                        value=0;
                        if(SharedPref.getDataFromSharedPreference(requireActivity(),SharedPref.KEY).isEmpty()){
                            HelperClass.sessionDialogBox(requireActivity());
                        }
                        else
                        {
                            loadRetailerList();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // The swipe spinner stops as soon as the request is queued, not when it answers;
                // progressBar is what tracks the network call.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;

    }

    /**
     * Builds and sends the encrypted request for the retailer list; the answer arrives later in
     * the callback, which draws it with loadAccount.
     */
    public void loadRetailerList() {

        progressBar.setVisibility( View.VISIBLE);

        JsonObject jsonObject=new JsonObject();
        // The request payload is a one-field JSON object carrying the stored session key under
        // "sessionkey".
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));
        Log.e("AccessToken","LOgOutAccessToken  ");

        try {
            // If encryption throws, the exception is only printed and encryptedData keeps whatever
            // it held before (an empty string on the first call), and the request is still sent.
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The session key is also encrypted on its own; this second value travels as a
            // separate call argument next to the body.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Line breaks are stripped from the encrypted text so the payload is sent as a single
        // unbroken value.
        String encryptedData2 = encryptedData.replace("\n", "");




        // The request body nests the encrypted payload: RechargeData holds a Paras, whose data
        // field carries the ciphertext.
        RechargeData ride = new RechargeData();
        Paras paras=new Paras();
        paras.setData(encryptedData2);
        ride.setParas(paras);

        String encryptedKey = encryptedSecureKey.replace("\n", "");


        // A fresh ApiInterface is created from the shared Retrofit instance on every load.
        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        retrofit2.Call<RechargeData> call = apiInterface.getListRetailerByDistributor(ride,encryptedKey,"application/json");

        // enqueue runs the call in the background, and Retrofit on Android delivers the callbacks
        // on the main thread, so the views can be touched directly there.
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(retrofit2.Call<RechargeData> call, Response<RechargeData> response) {
                // A reply that comes after the user has left this screen is dropped.
                if (!isAdded()) return;
                // The progress bar is hidden before the body is parsed, so it also goes away when
                // parsing fails.
                progressBar.setVisibility( View.GONE);
                // A null or error body makes the next lines throw. The catch then shows the same
                // "Something went wrong!" toast as a network failure, and the table is left as it
                // was.
                if (response != null) {

                    try {
                        final RechargeData res = response.body();
                        // A null list from the body also ends in that catch, because loadAccount
                        // calls size() on it.
                        responceJsonDataList=res.getResponceJsonDataList();
                        loadAccount(responceJsonDataList);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<RechargeData> call, Throwable t) {
                // Same guard as onResponse: getContext() would be null once the fragment is
                // detached, so a late failure is ignored.
                if (!isAdded()) return;
                progressBar.setVisibility( View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }


    /**
     * Appends, without clearing first, a header row and then one row per entry to tableLayout.
     * Callers that reload must clear the table and reset value themselves, as onRefresh does.
     */
    public void loadAccount(final List<ResponceJsonData> ledger) {

        String amountList;


        // The header row holds eight centred black labels, each followed by a 1-pixel-wide black
        // vertical View that draws the column border.
        TableRow tr = new TableRow(getActivity());

        tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));

        // inner table heading
        TextView tvheading11 = new TextView(getActivity());
        tvheading11.setGravity(Gravity.CENTER);
        tvheading11.setPadding(10, 10, 10, 10);
        tvheading11.setTextColor(Color.BLACK);
        View v11 = new View(getActivity());
        v11.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
        v11.setBackgroundColor(Color.BLACK);

        // inner table heading
        TextView tvheading1 = new TextView(getActivity());
        tvheading1.setGravity(Gravity.CENTER);
        tvheading1.setPadding(10, 10, 10, 10);
        tvheading1.setTextColor(Color.BLACK);
        View v1 = new View(getActivity());
        v1.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
        v1.setBackgroundColor(Color.BLACK);


        // inner table heading
        TextView tvheading1d = new TextView(getActivity());
        tvheading1d.setGravity(Gravity.CENTER);
        tvheading1d.setPadding(10, 10, 10, 10);
        tvheading1d.setTextColor(Color.BLACK);
        View v1d = new View(getActivity());
        v1d.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
        v1d.setBackgroundColor(Color.BLACK);


        // inner table heading
        TextView tvheading1q = new TextView(getActivity());
        tvheading1q.setGravity(Gravity.CENTER);
        tvheading1q.setPadding(10, 10, 10, 10);
        tvheading1q.setTextColor(Color.BLACK);
        View v1q = new View(getActivity());
        v1q.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
        v1q.setBackgroundColor(Color.BLACK);



        // inner table heading
        TextView tvheading1s = new TextView(getActivity());
        tvheading1s.setGravity(Gravity.CENTER);
        tvheading1s.setPadding(10, 10, 10, 10);
        tvheading1s.setTextColor(Color.BLACK);
        View v1s = new View(getActivity());
        v1s.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
        v1s.setBackgroundColor(Color.BLACK);

        // inner table heading
        TextView tvheading1dd = new TextView(getActivity());
        tvheading1dd.setGravity(Gravity.CENTER);
        tvheading1dd.setPadding(10, 10, 10, 10);
        tvheading1dd.setTextColor(Color.BLACK);
        View v1dd = new View(getActivity());
        v1dd.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
        v1dd.setBackgroundColor(Color.BLACK);


        // inner table heading
        TextView tvheading1ss = new TextView(getActivity());
        tvheading1ss.setGravity(Gravity.CENTER);
        tvheading1ss.setPadding(10, 10, 10, 10);
        tvheading1ss.setTextColor(Color.BLACK);
        View v1ss = new View(getActivity());
        v1ss.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
        v1ss.setBackgroundColor(Color.BLACK);

        // inner table heading
        TextView tvheading1qq = new TextView(getActivity());
        tvheading1qq.setGravity(Gravity.CENTER);
        tvheading1qq.setPadding(10, 10, 10, 10);
        tvheading1qq.setTextColor(Color.BLACK);
        View v1qq = new View(getActivity());
        v1qq.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
        v1qq.setBackgroundColor(Color.BLACK);








        // Column order here must match the cell order added per record below; a new column needs a
        // label, a data cell and a divider in both places.
        tvheading11.setText("S.No");
        tvheading1.setText("Retailer Id");
        tvheading1d.setText("Retailer Name");
        tvheading1q.setText("Company Name");
        tvheading1s.setText("Authorised Number");
        tvheading1dd.setText("Account Balance");
        tvheading1ss.setText("Status");
        tvheading1qq.setText("Created Date");






        tr.addView(tvheading11);
        tr.addView(v11);
        tr.addView(tvheading1);
        tr.addView(v1);
        tr.addView(tvheading1d);
        tr.addView(v1d);
        tr.addView(tvheading1q);
        tr.addView(v1q);
        tr.addView(tvheading1s);
        tr.addView(v1s);
        tr.addView(tvheading1dd);
        tr.addView(v1dd);
        tr.addView(tvheading1ss);
        tr.addView(v1ss);
        tr.addView(tvheading1qq);
        tr.addView(v1qq);
        View v3 = new View(getActivity());
        v3.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
        v3.setBackgroundColor(Color.BLACK);

        // The header is inserted at index 0 so it sits above anything already in the table. Its
        // 1-pixel horizontal divider v3 is appended at the end, which places it right under the
        // header only when the table was empty.
        tableLayout.addView(tr, 0);
        tableLayout.addView(v3);


        // An empty list leaves just the header and its divider, and listEmpty stays hidden.
        for (int i = 0; i < ledger.size(); i++) {

            // Each record gets its own row with eight cells and eight vertical dividers, built the
            // same way as the header but without centring or a text colour.
            final TableRow tr1 = new TableRow(getActivity());
            tr1.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));
            //inner table row data
            TextView etGroup = new TextView(getActivity());
            etGroup.setPadding(10, 10, 10, 10);
            View v6 = new View(getActivity());
            v6.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v6.setBackgroundColor(Color.BLACK);

            TextView etGroup1 = new TextView(getActivity());
            etGroup1.setPadding(10, 10, 10, 10);
            View v7 = new View(getActivity());
            v7.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v7.setBackgroundColor(Color.BLACK);

            TextView etGroup1d = new TextView(getActivity());
            etGroup1d.setPadding(10, 10, 10, 10);
            View v7d = new View(getActivity());
            v7d.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v7d.setBackgroundColor(Color.BLACK);

            TextView etGroup1q = new TextView(getActivity());
            etGroup1q.setPadding(10, 10, 10, 10);
            View v7q = new View(getActivity());
            v7q.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v7q.setBackgroundColor(Color.BLACK);


            TextView etGroup1s = new TextView(getActivity());
            etGroup1s.setPadding(10, 10, 10, 10);
            View v7s = new View(getActivity());
            v7s.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v7s.setBackgroundColor(Color.BLACK);

            TextView etGroup1dd = new TextView(getActivity());
            etGroup1dd.setPadding(10, 10, 10, 10);
            View v7dd = new View(getActivity());
            v7dd.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v7dd.setBackgroundColor(Color.BLACK);

            TextView etGroup1ss = new TextView(getActivity());
            etGroup1ss.setPadding(10, 10, 10, 10);
            View v7ss = new View(getActivity());
            v7ss.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v7ss.setBackgroundColor(Color.BLACK);

            TextView etGroup1qq = new TextView(getActivity());
            etGroup1qq.setPadding(10, 10, 10, 10);
            View v7qq = new View(getActivity());
            v7qq.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v7qq.setBackgroundColor(Color.BLACK);


            // Pre-increment numbers rows from 1: for a three-entry list on a fresh or refreshed
            // table, value goes 1, 2, 3 and ends at 3.
            amountList=String.valueOf(++value);

            // These calls set the header labels to the same text they already hold, so the header
            // looks the same however many rows follow.
            tvheading11.setText("S.No");
            tvheading1.setText("Retailer Id");
            tvheading1d.setText("Retailer Name");
            tvheading1q.setText("Company Name");
            tvheading1s.setText("Authorised Number");
            tvheading1dd.setText("Account Balance");
            tvheading1ss.setText("Status");
            tvheading1qq.setText("Created Date");




            etGroup.setText(amountList);
            // Getter-to-column mapping as coded: getAno feeds Retailer Id, getDis Retailer Name,
            // getCom Company Name, getAmo Authorised Number, getSba Account Balance, getSta
            // Status, and getCdt Created Date.
            etGroup1.setText(ledger.get(i).getAno());
            etGroup1d.setText(ledger.get(i).getDis());
            etGroup1q.setText(ledger.get(i).getCom());
            etGroup1s.setText(ledger.get(i).getAmo());
            etGroup1dd.setText(ledger.get(i).getSba());
            etGroup1ss.setText(ledger.get(i).getSta());
            etGroup1qq.setText(ledger.get(i).getCdt());

            tr1.addView(etGroup); //S.No
            tr1.addView(v6);
            tr1.addView(etGroup1); //Retailer Id
            tr1.addView(v7);
            tr1.addView(etGroup1d); // Retailer Name
            tr1.addView(v7d);
            tr1.addView(etGroup1q); // Company Name
            tr1.addView(v7q);
            tr1.addView(etGroup1s); //Authorised Number
            tr1.addView(v7s);
            tr1.addView(etGroup1dd); //Account Balance
            tr1.addView(v7dd);
            tr1.addView(etGroup1ss); //Status
            tr1.addView(v7ss);
            tr1.addView(etGroup1qq); //Created Date
            tr1.addView(v7qq);

            // Each data row is followed by its own full-width, 1-pixel black line, so every record
            // is underlined.
            tableLayout.addView(tr1);

            View v2 = new View(getActivity());
            v2.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
            v2.setBackgroundColor(Color.BLACK);
            tableLayout.addView(v2);

        }
    }






}
