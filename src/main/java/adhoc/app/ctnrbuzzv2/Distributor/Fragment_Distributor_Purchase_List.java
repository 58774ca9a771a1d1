/*
 * Fetches a distributor's purchase report for a date range and shows it as a hand-built table,
 * with a label when there is nothing to show. onCreateView reads the range from the fragment
 * arguments, checks connectivity and the stored session key, then calls loadPurchaseReports;
 * pull-to-refresh repeats the same checks and the same call. loadPurchaseReports builds a JSON
 * payload, RSA-encrypts it and the session key separately, and posts it through Retrofit. Its
 * asynchronous callback passes the returned list to loadPurchaseTable, which clears and rebuilds
 * the TableLayout. The from and to fields must be set before loadPurchaseReports runs, because the
 * payload reads them.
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

public class Fragment_Distributor_Purchase_List extends Fragment {
    View view;
    TableLayout tableLayout;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    TextView noReport;
    TextView totalPaymentAmount;
    String from, to;
    /**
     * List from the most recent successful response; it is overwritten on every load.
     */
    List<ResponceJsonData> responceJsonDataList;
    String encryptedData = "";
    String encryptedSecureKey = "";
    Double paymentAmount=0.00;
    HelperClass helperClass;
    String authToken;
    /**
     * Running serial-number counter for data rows, reset to 0 at the start of each table build.
     */
    int value=0;
    String deviceId;
    String userId;
    String totalamount;
    TextView splbalance, mainBalance;
    public Fragment_Distributor_Purchase_List() {
        // Required empty public constructor
    }

    String jsonStr;
    String aid;
    String mba;
    String sba;
    ProgressDialog pDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_fragment__distributor__purchase__list, container, false);

        // Both the empty-report label and the spinner start hidden; loadPurchaseReports and
        // loadPurchaseTable toggle them later.
        progressBar = view.findViewById(R.id.progress_bar);
        tableLayout = view.findViewById(R.id.tableLayoutOne);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        noReport = view.findViewById(R.id.noReports);
        noReport.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

        // Expects arguments carrying "fromDate" and "toDate"; the strings go into the request
        // payload unchanged.
        Bundle bundle = getArguments();
        from = bundle.getString("fromDate");
        to = bundle.getString("toDate");

        // Kept in a field so the refresh listener below can reuse the same connectivity check.
        helperClass = new HelperClass(getContext());
        if (helperClass.isConnectingToInternet()) {

            try {
                // An empty stored session key shows the session dialog instead of sending a
                // request, because the request needs that key.
                if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                    HelperClass.sessionDialogBox(requireActivity());
                } else {
                    loadPurchaseReports();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        } else {
            // When offline, no request is made and the table stays empty, with the no-report label
            // still hidden.
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //Fetching data from server
                if (helperClass.isConnectingToInternet()) {

                    try {
                        if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                            HelperClass.sessionDialogBox(requireActivity());
                        } else {
                            loadPurchaseReports();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Runs right after the asynchronous request is queued, so the swipe spinner stops
                // at once and the separate progress bar shows the real loading state.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    public void loadPurchaseReports() {

        // Hidden again in both onResponse and onFailure.
        progressBar.setVisibility(View.VISIBLE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("fromDate", from);
        jsonObject.addProperty("toDate", to);
        // The session key travels inside the encrypted payload and is also sent separately,
        // encrypted, as the secret-key argument below.
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        //encrypt the json data with RSA

        try {
            // encryptedData is a field, so if encryption throws, the value from the last
            // successful call, or the initial empty string, is what gets sent.
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Removes line breaks from the encrypted text so it is sent as a single-line value inside
        // the JSON body.
        String trimedRSAText = encryptedData.replace("\n", "");


        //wrap the encrypted data in the request body
        RechargeData rechargeData = new RechargeData();
        // The request body carries only the encrypted payload, wrapped as Paras inside
        // RechargeData; the same model type is used to read the response.
        Paras paras = new Paras();
        paras.setData(trimedRSAText);
        rechargeData.setParas(paras);
        // The encrypted session key gets the same newline stripping and goes to getPurchaseReport
        // as its own argument, next to the content-type string.
        String trimedSecretkey = encryptedSecureKey.replace("\n", "");

        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        Call<RechargeData> call = apiInterface.getPurchaseReport(rechargeData, trimedSecretkey, "application/json");

        // enqueue runs the call off the main thread; Retrofit delivers both callbacks on the
        // Android main thread, so the view updates inside them are allowed.
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, Response<RechargeData> response) {
                progressBar.setVisibility(View.GONE);
                // A null context means the fragment has been detached, so there is nothing left to
                // update; the progress bar is still hidden first.
                if (getContext() == null) {
                    return;
                }

                // Retrofit also calls onResponse for error status codes, and then body() is null;
                // the resulting exception is caught and shows the generic error toast.
                if (response != null) {

                    try {
                        RechargeData rechargeData1 = response.body();
                        // A null list from the body also throws inside loadPurchaseTable and ends
                        // in the same catch.
                        responceJsonDataList = rechargeData1.getResponceJsonDataList();
                        loadPurchaseTable(responceJsonDataList);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // Network or conversion failures end here and show the same message as a bad
                // response.
                progressBar.setVisibility(View.GONE);
                if (getContext() == null) {
                    return;
                }
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }
    public void loadPurchaseTable(List<ResponceJsonData> purchasehDistList) {

        // Clearing the table and resetting the counter keeps a refresh from appending a second
        // copy of the rows or continuing the serial numbers.
        tableLayout.removeAllViews();
        value = 0;

        // A non-empty list gets a header row plus one row per entry. An empty list leaves the
        // cleared table blank and shows the no-report label.
        if (!purchasehDistList.isEmpty() && purchasehDistList.size() >= 0) {
            noReport.setVisibility(View.GONE);
            // Create a new row to be added.
            TableRow tableRow = new TableRow(getActivity());
            // Header row: six labelled cells, each followed by a separator view.
            tableRow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT));

            // Create a new TextView to be the Sno.
            TextView textViewS = new TextView(getActivity());
            textViewS.setGravity(Gravity.CENTER);
            textViewS.setPadding(10, 10, 10, 10);
            textViewS.setTextColor(Color.BLACK);

            // Vertical separator, 1 pixel wide and as tall as the row; one follows every column,
            // including the last, so each row has 12 children.
            View v1 = new View(getActivity());
            v1.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v1.setBackgroundColor(Color.BLACK);


            // Create a new TextView to be the Date.
            TextView textViewD = new TextView(getActivity());
            textViewD.setGravity(Gravity.CENTER);
            textViewD.setPadding(10, 10, 10, 10);

            View v2 = new View(getActivity());
            v2.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v2.setBackgroundColor(Color.BLACK);

            // Create a new TextView to be the Account.
            TextView textViewA = new TextView(getActivity());
            textViewA.setGravity(Gravity.CENTER);
            textViewA.setPadding(10, 10, 10, 10);
            textViewA.setTextColor(Color.BLACK);

            View v3 = new View(getActivity());
            v3.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v3.setBackgroundColor(Color.BLACK);

            // Create a new TextView to be the Account Name.
            TextView textViewAN = new TextView(getActivity());
            textViewAN.setGravity(Gravity.CENTER);
            textViewAN.setPadding(10, 10, 10, 10);
            textViewAN.setTextColor(Color.BLACK);

            View v4 = new View(getActivity());
            v4.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v4.setBackgroundColor(Color.BLACK);

            // Create a new TextView to be the Remarks.
            TextView textViewRR = new TextView(getActivity());
            textViewRR.setGravity(Gravity.CENTER);
            textViewRR.setPadding(10, 10, 10, 10);
            textViewRR.setTextColor(Color.BLACK);

            View v5 = new View(getActivity());
            v5.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v5.setBackgroundColor(Color.BLACK);

            // Create a new TextView to be the Amount In.
            TextView textViewEdi = new TextView(getActivity());
            textViewEdi.setGravity(Gravity.CENTER);
            textViewEdi.setPadding(10, 10, 10, 10);
            textViewEdi.setTextColor(Color.BLACK);

            View v6 = new View(getActivity());
            v6.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
            v6.setBackgroundColor(Color.BLACK);

            // Populate row header.
            textViewS.setText("S.No");
            textViewD.setText("Purchase Date");
            textViewA.setText("Account");
            textViewAN.setText("Account Name");
            textViewRR.setText("Remarks");
            textViewEdi.setText("Amount In");

            tableRow.addView(textViewS);
            tableRow.addView(v1);
            tableRow.addView(textViewD);
            tableRow.addView(v2);
            tableRow.addView(textViewA);
            tableRow.addView(v3);
            tableRow.addView(textViewAN);
            tableRow.addView(v4);
            tableRow.addView(textViewRR);
            tableRow.addView(v5);
            tableRow.addView(textViewEdi);
            tableRow.addView(v6);

            View v = new View(getActivity());
            v.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
            v.setBackgroundColor(Color.BLACK);


            // Add the TableRow to the TableLayout
            tableLayout.addView(tableRow, 0);
            // 1-pixel full-width black line under the header.
            tableLayout.addView(v);

            // Populate table data from model
            for (int i = 0; i < purchasehDistList.size(); i++) {
                // Create a new row to be added.
                TableRow tableRow1 = new TableRow(getActivity());
                // Data rows fill the width and get 1-pixel margins. Unlike the header, their cells
                // set no gravity, and only the separators set a colour.
                TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT);

                tableRowParams.setMargins(1, 1, 1, 1);
                tableRow1.setLayoutParams(tableRowParams);

                // Create a new TextView to be the Sno.
                TextView textViewS1 = new TextView(getActivity());
                textViewS1.setPadding(10, 10, 10, 10);

                View v7 = new View(getActivity());
                v7.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v7.setBackgroundColor(Color.BLACK);


                // Create a new TextView to be the Date.
                TextView textViewD1 = new TextView(getActivity());
                textViewD1.setPadding(10, 10, 10, 10);

                View v8 = new View(getActivity());
                v8.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v8.setBackgroundColor(Color.BLACK);

                // Create a new TextView to be the Account.
                TextView textViewA1 = new TextView(getActivity());
                textViewA1.setPadding(10, 10, 10, 10);


                View v9 = new View(getActivity());
                v9.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v9.setBackgroundColor(Color.BLACK);

                // Create a new TextView to be the Account Name.
                TextView textViewAN1 = new TextView(getActivity());
                textViewAN1.setPadding(10, 10, 10, 10);

                View v10 = new View(getActivity());
                v10.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v10.setBackgroundColor(Color.BLACK);

                // Create a new TextView to be the Remarks.
                TextView textViewRR1 = new TextView(getActivity());
                textViewRR1.setPadding(10, 10, 10, 10);

                View v11 = new View(getActivity());
                v11.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v11.setBackgroundColor(Color.BLACK);

                // Create a new TextView to be the Amount In.
                TextView textViewEdi1 = new TextView(getActivity());
                textViewEdi1.setPadding(10, 10, 10, 10);
                View v12 = new View(getActivity());
                v12.setLayoutParams(new TableRow.LayoutParams(1, TableRow.LayoutParams.MATCH_PARENT));
                v12.setBackgroundColor(Color.BLACK);

                // Populate the row from the table model.

                value = value + 1;

                // The serial number comes from the value counter, not from i; for a list of three
                // entries the rows read 1, 2 and 3.
                textViewS1.setText(String.valueOf(value));
                // Column mapping from the model: getEdt fills Purchase Date, getAcc fills Account,
                // getCst fills Account Name and getRem fills Remarks.
                textViewD1.setText(purchasehDistList.get(i).getEdt());
                textViewA1.setText(purchasehDistList.get(i).getAcc());
                textViewAN1.setText(purchasehDistList.get(i).getCst());
                textViewRR1.setText(purchasehDistList.get(i).getRem());
                // The amount is shown as the R.string.rupees text, a space, then getAmt; an amount
                // of 500 appears as that prefix followed by " 500". getActivity() is dereferenced
                // here, so this needs the fragment to be attached.
                textViewEdi1.setText(getActivity().getResources().getString(R.string.rupees) + " " +
                        purchasehDistList.get(i).getAmt());

                tableRow1.addView(textViewS1);
                tableRow1.addView(v7);
                tableRow1.addView(textViewD1);
                tableRow1.addView(v8);
                tableRow1.addView(textViewA1);
                tableRow1.addView(v9);
                tableRow1.addView(textViewAN1);
                tableRow1.addView(v10);
                tableRow1.addView(textViewRR1);
                tableRow1.addView(v11);
                tableRow1.addView(textViewEdi1);
                tableRow1.addView(v12);


                // Add the TableRow to the TableLayout
                tableLayout.addView(tableRow1);

                // A horizontal line follows every data row, matching the one under the header, so
                // rows and lines alternate in the TableLayout.
                View v13 = new View(getActivity());
                v13.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, 1));
                v13.setBackgroundColor(Color.BLACK);


                tableLayout.addView(v13);
            }


        } else {
            // Shown only for an empty list; the table was already cleared above, so rows from an
            // earlier load do not remain.
            noReport.setVisibility(View.VISIBLE);
        }
    }

}
