/*
 * Lets a distributor request a stock recharge. The user types an amount, picks a balance account
 * in a spinner and confirms a dialog; the computed credit amount, an account code and today's date
 * are then sent to the server. On creation a background task fetches the user's balance record and
 * stores its FCM value in the shared field fcm. The spinner listener uses fcm as a percentage
 * commission when "Main Balance" is chosen. The submit button runs that listener by hand before
 * reading the credit amount, and a successful reply resets the form through clearDatas.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.R;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Distributor_Stock_Transfer extends Fragment {
    Spinner toData;
    EditText amount,date;
    Button amountTranfer,clearData;
    /**
     * jsonStr keeps the last balance response. toPaidPos holds the account code that submitData
     * sends as the "ima" parameter.
     */
    String jsonStr,toPaidPos;
    HelperClass helperClass;
    String userId;
    TextView commision;
    /**
     * fcm stays null until GetContacts finishes, so choosing "Main Balance" before then leaves the
     * credit amount empty. stockAmount is the raw typed amount, which is used only for the empty
     * check and the dialog text.
     */
    String fcm,stockAmount;
    double comiisionInt;
    TextView stockCreditAmount;
    /**
     * Filled from the credit label on each submit; this is the amount actually posted as "amt".
     */
    String stockNewCreditAmount;
    ProgressDialog progressDialog;
    ImageButton selectDateFromCalender;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_distributor_stack, container, false);
        toData = (Spinner) v.findViewById(R.id.bus_from_spinner);
        amount = (EditText) v.findViewById(R.id.stock_amount);
        commision = (TextView) v.findViewById(R.id.comissionAmount);

        amountTranfer = (Button) v.findViewById(R.id.signUpBtn);
        clearData = (Button) v.findViewById(R.id.clear_data);
        stockCreditAmount = (TextView) v.findViewById(R.id.stock_credit_amount);


        helperClass = new HelperClass(getActivity());
        // A missing "UID" gives an empty string, which makes GetContacts skip its request.
        SharedPreferences preferences = getContext().getSharedPreferences("UserId", Context.MODE_PRIVATE);
        userId = preferences.getString("UID", "");
        // The task runs in the background, and its onPostExecute updates the commission label
        // later on the main thread.
        new GetContacts().execute();

        // The insertion order fixes the spinner positions: 0 is the placeholder, 1 is Main Balance
        // and 2 is Special Balance. Both the listener and the submit mapping depend on these
        // indices.
        List<String> toItems = new ArrayList<String>();
        toItems.add("Select Account");
        toItems.add("Main Balance");
        toItems.add("Special Balance");


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_layout_new,R.id.textSpinner, toItems);
        toData.setAdapter(adapter);
        toDatItemSelected();

        amountTranfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                stockAmount = amount.getText().toString();
               // spinner position
                int stockSpinnerItem =  toData.getSelectedItemPosition();
                // A Spinner does not fire onItemSelected again when the selection is unchanged.
                // Calling the listener directly recomputes the credit label from the amount typed
                // after the account was chosen.
                toData.getOnItemSelectedListener().onItemSelected(toData, toData.getSelectedView(), stockSpinnerItem, toData.getSelectedItemId());
                stockNewCreditAmount = stockCreditAmount.getText().toString();
                // Position 1 is sent as "1", position 2 is turned into "0", and the placeholder
                // position 0 becomes "", which the check below rejects. For example, Special
                // Balance posts ima=0.
                toPaidPos =  String.valueOf(stockSpinnerItem);
            if (toPaidPos.equals("2"))
            {
                toPaidPos = "0";
            }
            else if (toPaidPos.equals("0"))
            {
                toPaidPos = "";
            }
            final Calendar c = Calendar.getInstance();
            System.out.println("Current time => " + c.getTime());
            // Gives a two-digit day and month followed by the year, using the device's default
            // locale. It is computed at click time and sent as "edt".
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            final String formattedDate = df.format(c.getTime());
            // The placeholder account and an empty amount both end in the toast, without opening
            // the dialog.
            if (!stockAmount.isEmpty() && !toPaidPos.isEmpty())
            {
                new AlertDialog.Builder(getActivity())
                        .setMessage("Are you sure you want to\n Recharge \n Amount " +stockAmount + "\n Entry date "+formattedDate + "?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The dialog shows the typed amount, but the value submitted is
                                // the credit amount computed by the spinner listener, which is
                                // recomputed from the typed amount on submit.
                                if (!stockNewCreditAmount.isEmpty() && !toPaidPos.isEmpty())
                                {
                                    submitData(stockNewCreditAmount,toPaidPos,formattedDate);
                                }
                                else {
                                    Toast.makeText(getActivity(), "Please Enter the feilds", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
            else {
                Toast.makeText(getActivity(), "Please Enter the feilds", Toast.LENGTH_SHORT).show();
            }


            }
        });

        clearData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearDatas();
            }
        });

        return v;

    }


    public class GetContacts extends AsyncTask<Void, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();

        }
        protected String doInBackground(Void... arg0) {
            HelperClass helperClass = new HelperClass(getContext());


            // With no user id no request is made, and the method returns whatever jsonStr already
            // held, which is null on the first run.
            if (userId != null && !userId.isEmpty())
            {
                // Making a request to url and getting response
                jsonStr = helperClass.makeServiceCall(HelperClass.SERVER_ID + "?api=mybal&uid=" + userId);

                Log.e("Integrating", "Response from url: " + jsonStr);
            }

            return jsonStr;

        }
        /**
         * Expects {"DS":{"LST":[...]}}. Bad JSON, a missing DS or a missing LST ends the method
         * silently, leaving fcm unchanged.
         */
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            JSONObject originalParentObject = null;
            if (s != null) {
                try {
                    originalParentObject = new JSONObject(s);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    return;
                }
                JSONObject DS = originalParentObject.optJSONObject("DS");
                JSONArray employees = DS == null ? null : DS.optJSONArray("LST");
                if (employees == null) {
                    return;
                }
                // Each entry overwrites fcm, so the last readable entry wins. Entries that fail to
                // parse are skipped.
                for (int p = 0; p < employees.length(); p++)
                {
                    JSONObject obj = null;
                    try {
                        obj = employees.getJSONObject(p);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        continue;
                    }

                    fcm = obj.optString("FCM").toString();
                }
                // The commission label changes only when a non-empty value arrived.
                if (fcm != null && !fcm.isEmpty())
                {
                    commision.setText(fcm);
                }

            }

        }
    }


    public void toDatItemSelected() {
        toData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View arg1, int position, long arg3)
            {
                // With an empty amount neither branch runs, so the credit label keeps its previous
                // text.
                String originalAmount = amount.getText().toString();
                if (!originalAmount.isEmpty()) {
                    if (position == 1) {
                        // Integer.parseInt accepts only whole numbers, so input such as "10.5"
                        // throws NumberFormatException here.
                        int amou = Integer.parseInt(originalAmount);
                        if (fcm == null || fcm.isEmpty()) {
                            stockCreditAmount.setText("");
                            return;
                        }
                        commision.setText(fcm);
                        comiisionInt = Double.parseDouble(commision.getText().toString());
                        // The commission is added as a percentage of the amount. For example,
                        // amount 1000 with fcm "2.5" gives 10.0 × 2.5 = 25.0, and the label shows
                        // "1025". Amount 200 with fcm "1.75" gives 3.5, shown as "203.5".
                        double OriginalAddByCommision = (amou / 100.0F) * comiisionInt;
                        // The pattern keeps at most two decimals and drops trailing zeros. The US
                        // symbols make the decimal separator a period on every device.
                        DecimalFormat decimalFormat = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                        stockCreditAmount .setText(decimalFormat.format(amou + OriginalAddByCommision));
                    } else if (position == 2) {
                        int amou = Integer.parseInt(originalAmount);
                        // Special Balance carries no commission, so the credit amount equals the
                        // typed amount; for example, 500 gives "500".
                        commision.setText("0.0");
                        double comi2Int = Double.parseDouble(commision.getText().toString());
                        stockCreditAmount.setText(new DecimalFormat("##.##").format(amou + comi2Int));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Resetting the spinner to position 0 means the next submit requires an account to be chosen
     * again.
     */
    public void clearDatas()
    {
        amount.setText("");
        commision.setText("");
        stockCreditAmount.setText("");
        toData.setSelection(0);

    }
    /**
     * cnhold is the credit amount ("amt"), cnbal the account code ("ima") and date the entry date
     * ("edt"). The user id is read again from preferences rather than taken from the field.
     */
    public void submitData(String cnhold,String cnbal,String date)
    {
        SharedPreferences preferences = getContext().getSharedPreferences("UserId", Context.MODE_PRIVATE);
        String userId =  preferences.getString("UID","");

        // The query string is built by plain concatenation with no URL encoding, so the slashes in
        // the date are sent as they are.
        Ion.with(this)
                .load(HelperClass.SERVER_ID + "?api=st&uid=" + userId +"&amt=" + cnhold+ "&ima="+ cnbal + "&edt=" + date)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        // Network and parse failures are only printed, and the user sees no
                        // message.
                        if (e != null) {
                            e.printStackTrace();
                        }
                        else {

                            // The reply must hold a boolean "res" and a string "msg". When res is
                            // true the message is shown and the form is cleared; when it is false
                            // the message is shown and the inputs are kept for another attempt.
                            Boolean loginCheck = result.getResult().get("res").getAsBoolean();
                            if(loginCheck)
                            {
                                String msg = result.getResult().get("msg").getAsString();
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                                Log.e("Login Integration","Login successfull ..." + msg);
                                clearDatas();
                            }
                            else if(!loginCheck)
                            {
                                String msg = result.getResult().get("msg").getAsString();
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();

                            }
                        }

                    }
                });
    }


}
