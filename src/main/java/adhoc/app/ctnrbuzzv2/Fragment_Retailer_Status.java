/*
 * Looks up status records for a number the user types and shows them in a list, and loads the
 * account balances once when the view is built. onCreateView reads the stored user id, token and
 * device id from the "UserId" preferences, then wires the button, the swipe-to-refresh and the
 * refresh text so each can start a GetContacts task. Each handler starts the task only when a
 * connection exists and a number has been entered. GetContacts shows a progress dialog, fetches
 * JSON off the main thread, and back on the main thread rebuilds statusListData from DS.LST and
 * installs a fresh adapter. Only the button reads the text box, so refreshes repeat the last
 * number it captured.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.AsyncTaskCommon;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.RetailerStatus;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Retailer_Status extends Fragment {

    EditText statusEditText;
    /**
     * Backing list for the adapter; it is cleared and refilled for each non-null response, so rows
     * never pile up across searches.
     */
    ArrayList<RetailerStatus> statusListData = new ArrayList<>();
    ListView listStatus;
    Button getStatusButton;
    RetailerStatusAdapter customAdapter;
    View view;
    TextView emptyList;
    String userId, authToken, userNumber;
    /**
     * Number captured by the button handler; it stays null until the button is first pressed,
     * which the two refresh handlers check for.
     */
    String editnum;
    String deviceId;
    String sba;
    String mba;
    HelperClass helperClass;
    /**
     * Set in onPreExecute and dismissed in onPostExecute of the running GetContacts task.
     */
    ProgressDialog pDialog;
    TextView mainBalance;
    TextView splbalance;
    /**
     * Written on the worker thread in doInBackground; when userId is empty it is not touched, so
     * whatever it held before is returned again.
     */
    String jsonStr;

    public Fragment_Retailer_Status() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_fragment__retailer__status, container, false);
        statusEditText = view.findViewById(R.id.retailer_status);
        getStatusButton = view.findViewById(R.id.getRetailerStatus);
        listStatus = view.findViewById(R.id.statusListview);
        final SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        final TextView refreshText = view.findViewById(R.id.refreshText);
        emptyList = view.findViewById(R.id.emptyList);
        // Hidden until a parsed response yields no rows.
        emptyList.setVisibility(view.GONE);

        // Missing keys come back as empty strings; an empty UID makes GetContacts skip the request
        // and return the field's previous value.
        SharedPreferences sps = getContext().getSharedPreferences("UserId", 0);
        userId = sps.getString("UID", "");
        authToken = sps.getString("ATO", "");
        userNumber = sps.getString("LNM", "");
        helperClass = new HelperClass(getContext());
        userId = sps.getString("UID", "");
        deviceId = sps.getString("DID", "");


        getStatusButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is stored here so the refresh handlers can repeat this search without
                // reading the field again.
                editnum = statusEditText.getText().toString();
                // Connectivity is checked first, so with no connection the user sees the
                // connection message even when the field is empty.
                if (helperClass.isConnectingToInternet()) {
                    if (!editnum.isEmpty()) {
                        try {
                            new GetContacts().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please Enter Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Balances are requested once per view creation and only when online; this runs after
        // inflation, so a non-null view is passed on.
        if (helperClass.isConnectingToInternet()) {
            try {
                getBals();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (helperClass.isConnectingToInternet()) {
                    // Unlike the button, this handler relies on editnum, which is null until the
                    // button has been pressed once.
                    if (editnum != null && !editnum.isEmpty()) {
                        try {
                            new GetContacts().execute();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please Enter Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // The swipe spinner is stopped at once, right after the task starts; progress for
                // the request itself is shown by the GetContacts dialog.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        refreshText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spinner shows only until the end of this handler, not until the started task
                // finishes.
                swipeRefreshLayout.setRefreshing(true);
                if (helperClass.isConnectingToInternet()) {
                    if (editnum != null && !editnum.isEmpty()) {
                        try {
                            new GetContacts().execute();
                        } catch (Exception x) {
                            x.printStackTrace();
                        }
                    } else {
                        Toast.makeText(getActivity(), "Please Enter Number", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * Delegates balance loading to AsyncTaskCommon, passing the activity, the inflated view and
     * the stored credentials.
     */
    public void getBals() {

        new AsyncTaskCommon(getActivity(), view, userId, authToken, deviceId).newClass();

    }


    /**
     * One status lookup: onPreExecute runs on the main thread, doInBackground runs off it, and
     * onPostExecute runs back on the main thread with the returned string, where null means
     * nothing is parsed.
     */
    public class GetContacts extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = helperClass.startProgressDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... arg0) {


            // A separate HelperClass instance, made on the worker thread, does the encryption and
            // the HTTP calls.
            HelperClass sh = new HelperClass(getContext());

            // Making a request to url and getting response
            if (userId != null && !userId.isEmpty()) {
                try {

                    String baseUrl = HelperClass.SERVER_ID;

                    // Query-string form of the request, with api=getstatus plus the number, user
                    // id, token and device id; Uri.Builder percent-encodes each value.
                    Uri.Builder res = Uri.parse(baseUrl).buildUpon()
                            .appendQueryParameter("api", "getstatus")
                            .appendQueryParameter("num", editnum)
                            .appendQueryParameter("uid", userId)
                            .appendQueryParameter("ato", authToken)
                            .appendQueryParameter("did", deviceId);

                    String finalURL = res.build().toString();

                    // The random value goes into the request path as plain text and, encrypted, as
                    // the key argument; any newlines in the encrypted strings are removed.
                    Long encrypt_val = HelperClass.generateRandom(12);
                    String enc_key = sh.datEncrypt(encrypt_val + "").replaceAll("\n", "");
                    String encrypted_did = sh.datEncrypt(deviceId).replaceAll("\n", "");


                    jsonStr = sh.makeServiceCall(finalURL);
                    // This call overwrites jsonStr, so the returned body comes from the path
                    // SERVER_ID + postApis + "getstatus/" + uid + "/" + num + "/" + random value.
                    jsonStr = sh.makeServiceCall(HelperClass.SERVER_ID + HelperClass.postApis + "getstatus/" + userId + "/" + editnum + "/" + encrypt_val, enc_key, encrypted_did);

                } catch (Exception ex) {
                    // Any failure while building, encrypting or calling yields null, which
                    // onPostExecute treats as no result.
                    ex.printStackTrace();
                    jsonStr = null;
                }
            }

            // jsonStr is a field; if the request throws, null is returned and nothing is parsed.
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            // The dialog is dismissed before the null check so it closes on failure too.
            helperClass.dismissProgressDialog(pDialog);

            if (jsonStr != null) {
                // Cleared only for a non-null response; after a failed call the rows already on
                // screen stay.
                statusListData.clear();
                try {

                    JSONObject jsonObj = null;

                    // Parsing the response
                    try {
                        // For text that is not JSON, jsonObj stays null and the next line throws
                        // into the outer catch; by then the list is cleared but the adapter is not
                        // replaced.
                        jsonObj = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Expected shape is {"DS": {"LST": [ {...}, ... ]}}; a missing DS or LST gives
                    // null and ends in the outer catch.
                    JSONObject dataSetObject = jsonObj.optJSONObject("DS");
                    JSONArray statusListArray = dataSetObject.optJSONArray("LST");
                    // Enumerate the status list and extract the values

                    for (int z = 0; z < statusListArray.length(); z++) {

                        JSONObject statusObject = null;
                        try {
                            statusObject = statusListArray.getJSONObject(z);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // optString returns an empty string for an absent key, so a missing field
                        // becomes a blank value instead of an error.
                        String rid = statusObject.optString("RID").toString();
                        String ano = statusObject.optString("ANO").toString();
                        String num = statusObject.optString("NUM").toString();
                        String res = statusObject.optString("RES").toString();
                        String amt = statusObject.optString("AMT").toString();
                        String tid = statusObject.optString("TID").toString();
                        String sid = statusObject.optString("SID").toString();
                        String snm = statusObject.optString("SNM").toString();
                        String ope = statusObject.optString("OPE").toString();
                        String edt = statusObject.optString("EDT").toString();


                        RetailerStatus status = new RetailerStatus();
                        status.setRid(rid);
                        status.setAno(ano);
                        status.setAmt(amt);
                        status.setNum(num);
                        status.setTid(tid);
                        status.setRes(res);
                        status.setSid(sid);
                        status.setSnm(snm);
                        status.setOpe(ope);
                        status.setEdt(edt);

                        //Add all the data to arraylist
                        statusListData.add(status);

                    }

                    try {

                        // Shows the empty-state text when nothing was parsed, for example for
                        // "LST": [].
                        if (statusListData.isEmpty() || statusListData.size() < 0) {
                            emptyList.setVisibility(view.VISIBLE);
                        }

                        //Retailer status list adapter...
                        customAdapter = new RetailerStatusAdapter(getActivity(), statusListData);
                        // A new adapter is built over the same list object on each response.
                        listStatus.setAdapter(customAdapter);
                        customAdapter.notifyDataSetChanged();

                        // INVISIBLE hides the text but keeps its layout space, unlike the GONE set
                        // at creation.
                        if (!statusListData.isEmpty() || statusListData.size() > 0) {
                            emptyList.setVisibility(view.INVISIBLE);
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }

}
