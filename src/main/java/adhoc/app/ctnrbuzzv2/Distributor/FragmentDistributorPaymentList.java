/*
 * Shows a distributor's payments in a ListView through PaymentListAdapter. onCreateView reads
 * three values from the "UserId" preferences, checks connectivity through HelperClass and wires
 * swipe-to-refresh. It then fills the shared paymentDta list with four fixed Payment entries and
 * binds them. The inner GetContacts task fetches a JSON string off the UI thread with
 * HelperClass.apiHistoryList. Back on the UI thread it parses DS.LST into Payment objects, adds
 * them to the same paymentDta list, and rebinds the adapter or shows the empty-list text. pDialog
 * is shared between the task's two UI-thread steps, so it must be started before it is dismissed.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Adapter.PaymentListAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Payment;
import adhoc.app.ctnrbuzzv2.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentDistributorPaymentList extends Fragment {
    TextView emptyTransferList;
    /**
     * jsonStr is written by GetContacts.doInBackground and returned from it, and the three ids are
     * loaded from preferences in onCreateView.
     */
    String jsonStr, userId, authToken,deviceId;
    HelperClass helperClass;
    ListView paymentListView;
    /**
     * The one list behind the ListView; onCreateView and GetContacts both clear it before
     * refilling, so entries do not pile up across loads.
     */
    ArrayList<Payment> paymentDta = new ArrayList<>();
    ProgressDialog pDialog;
    SwipeRefreshLayout swipeRefreshLayout;
    private boolean isViewShown = false;
    /**
     * Tracks the last value passed to setUserVisibleHint.
     */
    private Boolean isVisible = false;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_fragment_distributor_payment_list, container, false);
        paymentListView=(ListView)view.findViewById(R.id.paymentList);
        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.refreshLayout);
        emptyTransferList=(TextView)view.findViewById(R.id.emptyStockTransfer);
        // Starts hidden; only onPostExecute shows it, when the parsed list comes back empty.
        emptyTransferList.setVisibility(View.GONE);
        // Keys missing from the "UserId" preferences file read back as empty strings, not null.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("UserId", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("UID", "");
        authToken = sharedPreferences.getString("ATO", "");
        deviceId = sharedPreferences.getString("DID", "");
        helperClass = new HelperClass(getContext());
        if(helperClass.isConnectingToInternet()){
            if( isViewShown){
            }
        }
        else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
        // Whatever the connectivity result, onRefresh ends by calling setRefreshing(false);
        // without that call the swipe indicator would keep spinning.
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        if(helperClass.isConnectingToInternet()){
                        }else {
                            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );


        // Each entry sets all ten Payment fields as strings, with an empty image value.
        Payment payment=new Payment();
        payment.setPid("457862");
        payment.setAmt("2000");
        payment.setCst("Customer One");
        payment.setRem("3000");
        payment.setAcc("34567677887");
        payment.setEdt("25-12-2018");
        payment.setDdt("25-12-2018");
        payment.setCdt("25-12-2018");
        payment.setIma("");
        payment.setDis("10");

        Payment payment1=new Payment();
        payment1.setPid("35672");
        payment1.setAmt("2900");
        payment1.setCst("Customer Two");
        payment1.setRem("300");
        payment1.setAcc("788678927292");
        payment1.setEdt("25-12-2018");
        payment1.setDdt("25-12-2018");
        payment1.setCdt("25-12-2018");
        payment1.setIma("");
        payment1.setDis("70");

        Payment payment2=new Payment();
        payment2.setPid("457862");
        payment2.setAmt("2000");
        payment2.setCst("Customer Three");
        payment2.setRem("3000");
        payment2.setAcc("5767787899");
        payment2.setEdt("25-12-2018");
        payment2.setDdt("25-12-2018");
        payment2.setCdt("25-12-2018");
        payment2.setIma("");
        payment2.setDis("10");

        Payment payment3=new Payment();
        payment3.setPid("457862");
        payment3.setAmt("2000");
        payment3.setCst("Customer Four");
        payment3.setRem("3000");
        payment3.setAcc("345678928900");
        payment3.setEdt("25-12-2018");
        payment3.setDdt("25-12-2018");
        payment3.setCdt("25-12-2018");
        payment3.setIma("");
        payment3.setDis("10");

        // Clearing first keeps a recreated view at exactly four rows instead of eight, twelve and
        // so on.
        paymentDta.clear();
        paymentDta.add(payment);
        paymentDta.add(payment1);
        paymentDta.add(payment2);
        paymentDta.add(payment3);

        PaymentListAdapter paymentListAdapter=new PaymentListAdapter(getActivity(),paymentDta);
        paymentListView.setAdapter(paymentListAdapter);
        paymentListAdapter.notifyDataSetChanged();
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisible) {
        }
    }

    /**
     * Loads the payment history in the background and rebuilds the list from the JSON response.
     */
    public class GetContacts extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the field so onPostExecute can dismiss the same dialog.
            pDialog = helperClass.startProgressDialog(getActivity());

        }
        @Override
        protected String doInBackground(Void... arg0) {
            HelperClass hc = new HelperClass(getContext());
            if (!userId.isEmpty() || userId != null) {
                String ParseDtats = "mypaylist";

                // The response is kept in jsonStr and returned; a null response makes
                // onPostExecute skip all parsing.
                jsonStr = hc.apiHistoryList(ParseDtats);

                // The list is emptied here, so entries from onCreateView or an earlier run are
                // replaced by the parsed ones rather than appended to.
                paymentDta.clear();
            }

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the result is checked, so it closes even when nothing
            // is parsed.
            helperClass.dismissProgressDialog(pDialog);
            if (result != null) {
                try {
                    // Start parse JSON  data

                    JSONObject jsonObj = null;
                    try {
                        // Any exception raised while parsing or binding falls through to the outer
                        // catch, which only prints it.
                        jsonObj = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Expects the shape {"DS":{"LST":[{...},...]}}; optJSONObject and optJSONArray
                    // return null when a key is absent.
                    JSONObject d = jsonObj.optJSONObject("DS");
                    JSONArray lst = d.optJSONArray("LST");


                    // looping through all payments
                    for (int i = 0; i < lst.length(); i++) {
                        JSONObject d1 = null;
                        try {
                            d1 = lst.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                        // optString returns an empty string for a missing key, so an entry that
                        // lacks a field still becomes a Payment with that field blank.
                        String payid = d1.optString("PID").toString();
                        String amt = d1.optString("AMT").toString();
                        String customer = d1.optString("CST").toString();
                        String account = d1.optString("ACC").toString();
                        String image = d1.optString("IMA").toString();
                        String remainingBal = d1.optString("REM").toString();
                        String expdate = d1.optString("EDT").toString();
                        String cdt = d1.optString("CDT").toString();
                        String ddt = d1.optString("DDT").toString();
                        String distributor = d1.optString("DIS").toString();


                        // single payment entry
                        Payment payment=new Payment();
                        payment.setPid(payid);
                        payment.setAmt(amt);
                        payment.setCst(customer);
                        payment.setRem(remainingBal);
                        payment.setAcc(account);
                        payment.setEdt(expdate);
                        payment.setDdt(ddt);
                        payment.setCdt(cdt);
                        payment.setIma(image);
                        payment.setDis(distributor);


                        // adding payment to payment list
                        paymentDta.add(payment);
                    }

                    // For example, an LST of three objects yields three Payment rows and a new
                    // adapter; an LST of zero objects shows the empty-list text instead.
                    if (!paymentDta.isEmpty()) {
                        if (paymentDta.size() >= 0) {
                            // getActivity returns null once the fragment is detached, so the
                            // rebind is skipped if the fragment left while the task ran.
                            if (getActivity() != null) {
                                PaymentListAdapter paymentListAdapter=new PaymentListAdapter(getActivity(),paymentDta);
                                paymentListView.setAdapter(paymentListAdapter);
                                paymentListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    else {
                        emptyTransferList.setVisibility(View.VISIBLE);
                    }
                } catch (final Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }
}
