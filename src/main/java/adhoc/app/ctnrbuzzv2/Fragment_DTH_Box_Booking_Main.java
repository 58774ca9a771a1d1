/*
 * Drives a three-level cascading booking form: the brand list is fetched on load, picking a brand
 * fetches its types, and picking a type fetches its boxes. Each list fills its own spinner, with a
 * placeholder row at index 0. The selection listeners write the chosen positions and ids into
 * shared fields, which the next fetch and the booking request read, so a level can only load after
 * the level above it has been picked. The proceed button checks the text fields and all three
 * positions before asking for confirmation, and proceedToBookDth builds an encrypted POST from the
 * same fields. Swipe refresh and the parent's refresh text both clear the form and reload the
 * brand list.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.DthBookingAdapter;
import adhoc.app.ctnrbuzzv2.Adapter.DthBookingSecondAdapter;
import adhoc.app.ctnrbuzzv2.Adapter.DthBookingThirdAdapter;
import adhoc.app.ctnrbuzzv2.Adapter.DthBoxBooking;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static adhoc.app.ctnrbuzzv2.Model_Class.HelperClass.SERVER_ID;
import static adhoc.app.ctnrbuzzv2.Model_Class.HelperClass.apiKeyName;
import static adhoc.app.ctnrbuzzv2.Model_Class.HelperClass.authName;
import static adhoc.app.ctnrbuzzv2.Model_Class.HelperClass.contentName;
import static adhoc.app.ctnrbuzzv2.Model_Class.HelperClass.contentValue;
import static adhoc.app.ctnrbuzzv2.Model_Class.HelperClass.postApis;
import static adhoc.app.ctnrbuzzv2.Model_Class.HelperClass.secretKeyName;

public class Fragment_DTH_Box_Booking_Main extends Fragment {
    EditText no_edit,rate_edit,total_edit;
    /**
     * Holds the progress dialog most recently opened by any of the three loaders or by the booking
     * call. Each onPostExecute or callback dismisses whatever is stored here at that moment.
     */
    ProgressDialog pDialog;
    HelperClass helperClass;
    EditText name,address,number,addressTwo,quantity;
    Spinner dthSpinner,spin,spinner3;
    Button proceedToBook;
    /**
     * bbiValue comes from the brand spinner and feeds the type fetch and the booking. spinner3bbi
     * and spin3btiValue come from the type spinner and feed the box fetch. bidValue comes from the
     * box spinner.
     */
    String bbiValue,spin3btiValue, spinner3bbi, bidValue;
    String authToken, userId,deviceId;
    /**
     * A position of 0 means the placeholder row is selected, and the proceed check treats 0 as
     * "not chosen" for each level.
     */
    int spinnerOnePos,spinnerTwoPos,spinnerThreePos;
    String dthName,dthNumber, dthAddress, dthAddressTwo,dthQuantity;
    /**
     * Backing lists for the three spinners. After each load, index 0 holds the placeholder and
     * server rows sit at 1..n, so a spinner position can be used directly as a list index.
     */
    ArrayList<DthBoxBooking> selectedDth = new ArrayList<>();
    ArrayList<DthBoxBooking> selectedDthSpinner = new ArrayList<>();
    ArrayList<DthBoxBooking> selectedDthSpinnerBtn = new ArrayList<>();
    SwipeRefreshLayout swipeRefreshLayout;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dth_box_booking_main, container, false);

        dthSpinner = (Spinner) v.findViewById(R.id.spinner1);

        spin = (Spinner) v.findViewById(R.id.spinner2);
        spinner3 = (Spinner) v.findViewById(R.id.spinner3);

        name = (EditText) v.findViewById(R.id.dth_user_name);
        number = (EditText) v.findViewById(R.id.dth_user_number);
        address = (EditText) v.findViewById(R.id.dth_user_address);

        proceedToBook = (Button) v.findViewById(R.id.proceed);
        addressTwo = (EditText) v.findViewById(R.id.dth_user_addresstwo);
        quantity = (EditText) v.findViewById(R.id.dth_user_quantity);
        swipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refreshLayout);

        // Casts the parent fragment to Fragment_Dth_Box_Booking_TabView and reads its view field,
        // so this fragment must be hosted inside that parent with its view already built, or the
        // cast or lookup fails.
        TextView refreshButton = (TextView) ((Fragment_Dth_Box_Booking_TabView) getParentFragment()).view.findViewById(R.id.refreshText);

        // Session values come from the "UserId" preferences, and a missing key yields "". The
        // proceed check then reports an empty auth token as "Please Login Again".
        SharedPreferences getUserId = (SharedPreferences) getContext().getSharedPreferences("UserId", Context.MODE_PRIVATE);
        userId = getUserId.getString("UID", "");
        authToken = getUserId.getString("ATO", "");
        deviceId = getUserId.getString("DID", "");

        helperClass = new HelperClass(getContext());
        // The brand list is loaded only when a connection is reported. Otherwise the spinners keep
        // no rows until a refresh succeeds.
        if (!helperClass.isConnectingToInternet()) {
            Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
        } else {
            new GetDthData().execute();
        }

        dthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored before anything else so the proceed check sees the latest
                // choice even when no fetch follows.
                spinnerOnePos = position;
                DthBoxBooking dthTeluguBroadcasting = selectedDth.get(position);
                bbiValue = dthTeluguBroadcasting.getBbi();
                // Position 0 is the placeholder, so choosing it, including the initial selection
                // reported when an adapter is attached, starts no type fetch.
                if (position != 0) {
                    new GetSecondDthData().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both the brand id and the type id are taken from the chosen type row, because
                // the box URL needs both values.
                spinnerTwoPos = position;
                DthBoxBooking dthBoxBooking = selectedDthSpinner.get(position);
                spinner3bbi = dthBoxBooking.getBbi();
                spin3btiValue = dthBoxBooking.getBti();
                if (position != 0) {
                    new GetSpinner3Value().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The box level is the last one, so choosing a box only records its id and
                // position and starts no fetch.
                spinnerThreePos = position;
                DthBoxBooking dthBoxBooking = selectedDthSpinnerBtn.get(position);
                bidValue = dthBoxBooking.getBid();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        proceedToBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field values are read at click time and stored in fields, so the
                // confirmation dialog shows exactly what was checked.
                dthName = name.getText().toString();
                dthNumber = number.getText().toString();
                dthAddress = address.getText().toString();
                dthQuantity = quantity.getText().toString();
                dthAddressTwo = addressTwo.getText().toString();

                if (helperClass.isConnectingToInternet()) {
                // Every text field except the second address line must be non-empty, all three
                // spinners must be off their placeholder, and a session token must exist.
                if (!dthName.isEmpty() && !dthNumber.isEmpty()  && !dthAddress.isEmpty() && spinnerOnePos !=0 && spinnerTwoPos != 0 && spinnerThreePos != 0
                        && !dthQuantity.isEmpty() && !authToken.isEmpty()){

                    new AlertDialog.Builder(getActivity())
                            .setMessage("Do you want to book DTH \n name" + " " + dthName + "\n" + " Number" + " " + dthNumber + "\n" + " Address" + " " + dthAddress + "\n" + " Quantity" + dthQuantity)
                            .setCancelable(false)

                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("No", null)
                            .show();
                } else {

                    // Each failing check adds its own line, so every problem is reported in one
                    // toast. For example, an empty name with the type spinner still at 0 gives
                    // "Please Enter Name" and "Please Select DTH Type".
                    StringBuffer error = new StringBuffer();
                    if (dthName.isEmpty()) {
                        error.append("Please Enter Name\n");
                    }
                    if (dthNumber.isEmpty()) {
                        error.append("Please Enter Number\n");
                    }
                    if (dthAddress.isEmpty()) {
                        error.append("Please Enter Address\n");
                    }
                    if (dthQuantity.isEmpty()) {
                        error.append("Please Enter Quantity\n");
                    }
                    if (spinnerOnePos == 0) {
                        error.append("Please Select DTH\n");
                    }
                    if (spinnerTwoPos == 0) {
                        error.append("Please Select DTH Type\n");
                    }
                    if (spinnerThreePos == 0) {
                        error.append("Please Select DTH Box\n");
                    }
                    if (authToken.isEmpty()) {
                        error.append("Please Login Again\n");
                    }
                    Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();

                }
                } else {
                    Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The form is cleared before reloading so the stale text and selections are gone while the
        // brand list is fetched again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                clearData();
                if (helperClass.isConnectingToInternet()) {
                    try {
                        new GetDthData().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                }
                // execute returns as soon as the task is started, so the refresh indicator stops
                // right away rather than when the data arrives.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // This does the same as a swipe refresh but is started from the parent's refresh text. The
        // indicator is switched on and off around starting the task.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeRefreshLayout.setRefreshing(true);
                clearData();
                if (helperClass.isConnectingToInternet()) {
                    try {
                        new GetDthData().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return v;
    }

    /**
     * The text values arrive as parameters, while the three selected ids and the session values
     * are read from fields. This means the spinners must already have been chosen when it is
     * called.
     */
    public void proceedToBookDth(final String dthName, final String dthNumber, final String dthAddress, final String dthAddressTwo, final String dthQuantity) {
        pDialog = helperClass.loadProgressDialog();
        Uri uri = Uri.parse(SERVER_ID);
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("api", "adddthbox");
        builder.appendQueryParameter("bbi", bbiValue);
        builder.appendQueryParameter("bti", spin3btiValue);
        builder.appendQueryParameter("bid", bidValue);
        builder.appendQueryParameter("qty", dthQuantity);
        builder.appendQueryParameter("uid", userId);
        builder.appendQueryParameter("cnm", dthName);
        builder.appendQueryParameter("cno", dthNumber);
        builder.appendQueryParameter("ad1", dthAddress);
        builder.appendQueryParameter("ad2", dthAddressTwo);
        builder.appendQueryParameter("ato", authToken);
        builder.appendQueryParameter("did", deviceId);


        String urlToHit = builder.build().toString();

        // A fresh random value is made for each request. It goes inside the encrypted payload and
        // is also sent, encrypted, in its own header.
        Long secretKey = HelperClass.generateRandom(12);

        // The payload carries the same keys as the query form except "ato"; the auth token travels
        // in the auth header instead.
        JSONObject jsonObjectKeyEncryption = new JSONObject();
        try {
            jsonObjectKeyEncryption.put("api", "adddthbox");
            jsonObjectKeyEncryption.put("bbi", bbiValue);
            jsonObjectKeyEncryption.put("bti", spin3btiValue);
            jsonObjectKeyEncryption.put("bid", bidValue);
            jsonObjectKeyEncryption.put("qty", dthQuantity);
            jsonObjectKeyEncryption.put("uid", userId);
            jsonObjectKeyEncryption.put("cnm", dthName);
            jsonObjectKeyEncryption.put("cno", dthNumber);
            jsonObjectKeyEncryption.put("ad1", dthAddress);
            jsonObjectKeyEncryption.put("ad2", dthAddressTwo);
            jsonObjectKeyEncryption.put("did", deviceId);
            jsonObjectKeyEncryption.put("secretkey", secretKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each value passed through datEncrypt has its newlines stripped, so it can be sent as a
        // single-line header value or JSON string.
        String encryptedKey = helperClass.datEncrypt(String.valueOf(jsonObjectKeyEncryption));
        String encryptionKey = encryptedKey.replaceAll("\n", "");

        String secretKeyString = helperClass.datEncrypt(String.valueOf(secretKey));
        String secretKeyEncrypted = secretKeyString.replaceAll("\n", "");

        String deviceIdString = helperClass.datEncrypt(deviceId);
        String deviceIdEncrypted = deviceIdString.replaceAll("\n", "");
        // The body is a single JSON object whose "para" property carries the encrypted payload
        // string.
        JsonObject object = new JsonObject();
        object.addProperty("para", encryptionKey);
        // Ion posts to the "adddthbox" endpoint with four headers: the auth token, the content
        // type, the encrypted random value and the encrypted device id. It delivers the parsed
        // JSON and response to the callback.
        Ion.with(this)
                .load(SERVER_ID + postApis + "adddthbox")
                .setHeader(authName,authToken)
                .setHeader(contentName,contentValue)
                .setHeader(secretKeyName,secretKeyEncrypted)
                .setHeader(apiKeyName,deviceIdEncrypted)
                .setJsonObjectBody(object)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        // The dialog is dismissed first so it closes whatever the outcome,
                        // including a transport error.
                        helperClass.dismissProgressDialog(pDialog);

                        // Transport errors are logged and reported to the user.
                        if (e != null) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Booking request failed, please try again", Toast.LENGTH_SHORT).show();
                        } else {

                            // The server's boolean "res" field chooses between the success dialog
                            // and the failure path, and both read the text to show from "msg".
                            if (result != null) {
                                final Boolean res = result.getResult().get("res")
                                        .getAsBoolean();
                                if (res == true) {
                                    final String msg = result.getResult().get("msg")
                                            .getAsString();

                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("Booking Status")
                                            .setMessage(msg)
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                // Confirming success asks the parent to reload
                                                // balances through getBals and then resets the form
                                                // for a new booking.
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ((Fragment_Dth_Box_Booking_TabView) getParentFragment()).getBals();
                                                    clearData();

                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                } else if (res == false) {
                                    // On failure the server message is shown twice, first as a
                                    // short toast and then in a dialog that waits for OK.
                                    final String msg = result.getResult().get("msg")
                                            .getAsString();
                                    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

                                    new AlertDialog.Builder(getActivity())
                                            .setTitle("Booking Status")
                                            .setMessage(msg)
                                            .setCancelable(false)
                                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {

                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                }
                            }
                        }
                    }
                });

    }

    /**
     * Loads the types for the brand stored in bbiValue and rebuilds the type spinner from them. It
     * is started by the brand spinner listener.
     */
    public class GetSecondDthData extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = helperClass.loadProgressDialog();
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Creating service handler class instance
            HelperClass sh = new HelperClass(getContext());
            // The random value goes into the URL path in plain form and is also passed encrypted
            // along with the encrypted device id. For brand x and random value k, the path ends in
            // "/getboxtype/x/k".
            Long secretKey = HelperClass.generateRandom(12);
            String secretKeyString = sh.datEncrypt(String.valueOf(secretKey));
            String secretKeyEncrypted = secretKeyString.replaceAll("\n", "");
            String deviceIdString = sh.datEncrypt(deviceId);
            String deviceIdEncrypted = deviceIdString.replaceAll("\n", "");
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(SERVER_ID + postApis + "/getboxtype/" +bbiValue + "/" + secretKey,secretKeyEncrypted,deviceIdEncrypted);

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);

            // The whole result handling is wrapped so that a parse failure, which leaves
            // jsonObject null, or a missing "DS" or "LST" ends in a printed stack trace instead of
            // an exception escaping.
            try {
                helperClass.dismissProgressDialog(pDialog);
                // A null response leaves the previous list and adapter in place.
                if (jsonStr != null) {
                    // Emptied here, on the UI thread, before it is refilled, so repeated loads
                    // don't accumulate rows.
                    selectedDthSpinner.clear();

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The expected shape is {"DS":{"LST":[{"BBI":..,"BTI":..,"BTN":..},..]}}, and
                    // missing fields become "" through optString.
                    JSONObject dsObject = jsonObject.optJSONObject("DS");
                    JSONArray lstJsonArray = dsObject.optJSONArray("LST");
                    for (int i = 0; i < lstJsonArray.length(); i++) {
                        JSONObject resultStrIndividual = null;
                        try {
                            resultStrIndividual = lstJsonArray.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String bbi = resultStrIndividual.optString("BBI").toString();
                        String bti = resultStrIndividual.optString("BTI").toString();
                        String btn = resultStrIndividual.optString("BTN").toString();


                        DthBoxBooking dthTeluguBroadcasting = new DthBoxBooking();
                        dthTeluguBroadcasting.setBbi(bbi);
                        dthTeluguBroadcasting.setBtn(btn);
                        dthTeluguBroadcasting.setBti(bti);
                        selectedDthSpinner.add(dthTeluguBroadcasting);
                    }

                    // The placeholder is inserted at 0 after the loop, which shifts the server
                    // rows to 1..n. For example, two types become positions 1 and 2.
                    DthBoxBooking dthTeluguBroadcasting1 = new DthBoxBooking();
                    dthTeluguBroadcasting1.setBtn("Select DTH Type");
                    selectedDthSpinner.add(0, dthTeluguBroadcasting1);

                    // A new adapter is built on every load, and attaching it resets the type
                    // spinner to its first row, the placeholder.
                    DthBookingSecondAdapter dthBookingAdapter = new DthBookingSecondAdapter(getActivity(), R.layout.electricity_circle_spinner, R.id.electricity_text, selectedDthSpinner);
                    spin.setAdapter(dthBookingAdapter);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Loads the boxes for the chosen brand and type and rebuilds the box spinner. It is started by
     * the type spinner listener.
     */
    public class GetSpinner3Value extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = helperClass.startProgressDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Creating service handler class instance
            HelperClass sh = new HelperClass(getContext());
            // The path is built from the type row's brand id, its type id and the random value.
            // For brand x, type y and value k, it ends in "/getbox/x/y/k".
            Long secretKey = HelperClass.generateRandom(12);
            String secretKeyString = sh.datEncrypt(String.valueOf(secretKey));
            String secretKeyEncrypted = secretKeyString.replaceAll("\n", "");
            String deviceIdString = sh.datEncrypt(deviceId);
            String deviceIdEncrypted = deviceIdString.replaceAll("\n", "");
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(SERVER_ID + postApis + "/getbox/" + spinner3bbi + "/" +spin3btiValue + "/" + secretKey,secretKeyEncrypted,deviceIdEncrypted);

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            try {
                helperClass.dismissProgressDialog(pDialog);
                if (jsonStr != null) {
                    // The list is emptied only once a response is in hand, so a failed call keeps
                    // the earlier boxes shown.
                    selectedDthSpinnerBtn.clear();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Each row supplies BID, BBI, BTI, PCO, PNM and SRT. Only BID is read back
                    // later, by the box spinner listener.
                    JSONObject dsObject = jsonObject.optJSONObject("DS");
                    JSONArray lstJsonArray = dsObject.optJSONArray("LST");
                    for (int i = 0; i < lstJsonArray.length(); i++) {
                        JSONObject resultStrIndividual = null;
                        try {
                            resultStrIndividual = lstJsonArray.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String bid = resultStrIndividual.optString("BID").toString();
                        String bbi = resultStrIndividual.optString("BBI").toString();
                        String bti = resultStrIndividual.optString("BTI").toString();
                        String pco = resultStrIndividual.optString("PCO").toString();
                        String pnm = resultStrIndividual.optString("PNM").toString();
                        String srt = resultStrIndividual.optString("SRT").toString();


                        DthBoxBooking dthTeluguBroadcasting = new DthBoxBooking();
                        dthTeluguBroadcasting.setBid(bid);
                        dthTeluguBroadcasting.setBbi(bbi);
                        dthTeluguBroadcasting.setBti(bti);
                        dthTeluguBroadcasting.setPco(pco);
                        dthTeluguBroadcasting.setPnm(pnm);
                        dthTeluguBroadcasting.setSrt(srt);
                        selectedDthSpinnerBtn.add(dthTeluguBroadcasting);
                    }

                    // The placeholder goes to index 0 so that box positions line up with the list
                    // and the proceed check can treat 0 as unselected.
                    DthBoxBooking dthTeluguBroadcasting1 = new DthBoxBooking();
                    dthTeluguBroadcasting1.setPnm("Select DTH Type");
                    selectedDthSpinnerBtn.add(0, dthTeluguBroadcasting1);

                    // Attaching the new adapter puts the box spinner back on the placeholder row.
                    DthBookingThirdAdapter dthBookingAdapter = new DthBookingThirdAdapter(getActivity(), R.layout.electricity_circle_spinner, R.id.electricity_text, selectedDthSpinnerBtn);
                    spinner3.setAdapter(dthBookingAdapter);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Loads the brand list. It is started on creation, on swipe refresh and from the parent's
     * refresh text.
     */
    public class GetDthData extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = helperClass.startProgressDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Creating service handler class instance
            HelperClass sh = new HelperClass(getContext());
            // The path ends in "/listboxbrand/" followed by the random value, and the encrypted
            // forms go alongside as in the other loaders.
            Long secretKey = HelperClass.generateRandom(12);
            String secretKeyString = sh.datEncrypt(String.valueOf(secretKey));
            String secretKeyEncrypted = secretKeyString.replaceAll("\n", "");
            String deviceIdString = sh.datEncrypt(deviceId);
            String deviceIdEncrypted = deviceIdString.replaceAll("\n", "");
            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(SERVER_ID + postApis + "/listboxbrand/" + secretKey,secretKeyEncrypted,deviceIdEncrypted);

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);
            // Here the dialog is dismissed outside the try, so it closes before any parsing can
            // fail.
            helperClass.dismissProgressDialog(pDialog);
            if (jsonStr != null) {
                try {
                    // The list is emptied before refilling so repeated refreshes don't accumulate
                    // brand rows.
                    selectedDth.clear();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The expected shape is {"DS":{"LST":[{"BBI":..,"BBN":..},..]}}, and each row
                    // gives an id and a display name.
                    JSONObject dsObject = jsonObject.optJSONObject("DS");
                    JSONArray lstJsonArray = dsObject.optJSONArray("LST");
                    for (int i = 0; i < lstJsonArray.length(); i++) {
                        JSONObject resultStrIndividual = null;
                        try {
                            resultStrIndividual = lstJsonArray.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String bbi = resultStrIndividual.optString("BBI").toString();
                        String bbn = resultStrIndividual.optString("BBN").toString();

                        DthBoxBooking dthTeluguBroadcasting = new DthBoxBooking();
                        dthTeluguBroadcasting.setBbi(bbi);
                        dthTeluguBroadcasting.setBbn(bbn);
                        selectedDth.add(dthTeluguBroadcasting);
                    }

                    // The "Select DTH " placeholder at index 0 is what the brand listener's
                    // position check relies on.
                    DthBoxBooking dthTeluguBroadcasting1 = new DthBoxBooking();
                    dthTeluguBroadcasting1.setBbn("Select DTH ");
                    selectedDth.add(0, dthTeluguBroadcasting1);

                    // The fragment may be detached by the time the result arrives, so the adapter
                    // is only built while an activity is still attached.
                    if (getActivity() != null) {
                        DthBookingAdapter dthBookingAdapter = new DthBookingAdapter(getActivity(), R.layout.electricity_circle_spinner, R.id.electricity_text, selectedDth);
                        dthSpinner.setAdapter(dthBookingAdapter);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Empties every text field and puts all three spinners back on their placeholder. Listeners
     * that fire see position 0 and only record it, so no fetch starts. The backing lists are left
     * as they are, so the lower spinners keep their rows until the next load replaces them.
     */
    public void clearData(){
        name.setText("");
        number.setText("");
        address.setText("");
        addressTwo.setText("");
        quantity.setText("");
        spin.setSelection(0);
        spinner3.setSelection(0);
        dthSpinner.setSelection(0);
    }

}
