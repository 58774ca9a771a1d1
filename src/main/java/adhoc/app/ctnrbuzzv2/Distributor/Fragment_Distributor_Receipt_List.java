/*
 * Shows today's receipts for the stored user in a list, fetched from the server when the tab
 * becomes visible or the user pulls to refresh. onCreateView reads the saved credentials.
 * Whichever of onCreateView and setUserVisibleHint runs with the view in place while the tab is
 * visible starts a GetContacts task. GetContacts opens a progress dialog and sends the request on
 * a worker thread with an encrypted random number and device id. It then parses the JSON reply
 * into ReceiptList rows, which are kept in rechargeList and given to a ReceiptListAdapter as a
 * copy; when there are no rows, the empty-list label is shown instead.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Adapter.ReceiptListAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.ReceiptList;
import adhoc.app.ctnrbuzzv2.R;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Distributor_Receipt_List extends Fragment {
    ReceiptListAdapter customAdapter;
    ListView receiptListView;
    String jsonStr;
    String userId,aidValue,authToken,deviceId;
    /**
     * Rows from the latest reply, cleared and refilled by each GetContacts run inside
     * onPostExecute on the main thread.
     */
    ArrayList<ReceiptList> rechargeList = new ArrayList<>();
    private boolean isViewShown = false;
    private Boolean isVisible = false;
    HelperClass helperClass;
    TextView totalAmount,emptyReceipt;
    /**
     * Dialog of the most recently started task; a second task started before the first ends
     * overwrites it, which is why each task also keeps its own reference.
     */
    ProgressDialog pDialog;
    public Fragment_Distributor_Receipt_List() {
        // required
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment__distributor__receipt__list, container, false);
        receiptListView = (ListView) view.findViewById(R.id.receiptList);
        emptyReceipt=view.findViewById(R.id.emptyList);
        // Stays hidden until onPostExecute parses a reply with zero rows.
        emptyReceipt.setVisibility(View.GONE);
        // Credentials come from the private "UserId" preferences, and a missing key yields an
        // empty string; an empty userId later makes GetContacts skip the request.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("UserId", Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("UID","");
        aidValue = sharedPreferences.getString("AID","");
        authToken = sharedPreferences.getString("ATO","");
        deviceId = sharedPreferences.getString("DID","");
        helperClass=new HelperClass(getContext());

        isViewShown = true;
        // With no connection the first load is skipped without a message; only pull-to-refresh
        // tells the user about the missing connection.
        if(helperClass.isConnectingToInternet()){
            // The fetch here runs when the tab is already visible as the view is created; refresh
            // runs once isViewShown is set above.
            if(getUserVisibleHint())
            {
                try{
                    new GetContacts().execute();
                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }

            }
        }

        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (helperClass.isConnectingToInternet()) {
                    if(isViewShown)
                    {
                        try{
                            new GetContacts().execute();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // The refresh spinner stops at once rather than when the task ends, and the
                // progress dialog covers the wait instead.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // This can run before onCreateView; the fetch then waits for onCreateView, which starts
        // it when the tab is visible.
        if (isVisibleToUser == true && getUserVisibleHint() && getView() != null) {
            isVisible = true;
            try {
                // Hides a label left visible by an earlier empty reply while the new fetch runs;
                // the getView() check above means the view fields already exist here.
                emptyReceipt.setVisibility(View.GONE);
                new GetContacts().execute();
            }catch (Exception e){
                e.printStackTrace();
            }

        } else {
            isVisible = false;
        }
    }

    /**
     * Runs one receipt-list request: the dialog opens on the main thread, the network call runs on
     * a worker thread, and parsing and list updates run back on the main thread.
     */
    public class GetContacts extends AsyncTask<Void, Void, String> {
        /**
         * Kept per task so each task dismisses its own dialog even after pDialog points at a newer
         * one.
         */
        private ProgressDialog taskDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog stored in taskDialog is the one dismissed in onPostExecute, so each task's
            // dialog is closed by the same task.
            pDialog=helperClass.startProgressDialog(getActivity());
            taskDialog=pDialog;

        }

        @Override
        protected String doInBackground(Void... arg0) {
            // This separate HelperClass does the encryption and the service call, while the
            // fragment's own instance handles the dialog.
            HelperClass serviceCall = new HelperClass(getContext());

            // current system date
            Calendar calendar = Calendar.getInstance();

            System.out.println("Current time => "+calendar.getTime());

            // Both ends of the requested range are today in day-month-year form, e.g. day 5 of
            // month 3 becomes "05-03-" followed by the four-digit year.
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            String date = format.format(calendar.getTime());

            // With an empty userId no request is sent, and whatever jsonStr holds from an earlier
            // run, or null before any run, is returned.
            if(!userId.isEmpty()&&!date.isEmpty()){
                // The random number goes into the URL as plain digits and is also passed,
                // encrypted, as a separate argument to makeServiceCall.
                Long rnd=HelperClass.generateRandom(12);
                String randomNum=String.valueOf(rnd);
                randomNum=serviceCall.datEncrypt(randomNum);
                // Line breaks are removed so the encrypted text is passed as a single line; the
                // device id below gets the same treatment.
                randomNum=randomNum.replaceAll("\n","");

                String android_id=serviceCall.datEncrypt(deviceId);
                android_id=android_id.replaceAll("\n","");

                // Path segments in order: user id, a literal 0, start date, end date, then the
                // random number.
                String url = HelperClass.SERVER_ID + HelperClass.postApis + "receiptlist/" + userId+"/" +"0"+"/"+
                        date+"/"+ date +"/"+rnd;
                jsonStr = serviceCall.makeServiceCall(url,randomNum,android_id);

                Log.e("Integrating", "Response from url: " + jsonStr);

            }

            return jsonStr;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing so that it closes even when the reply is null
            // or cannot be parsed.
            helperClass.dismissProgressDialog(taskDialog);
            if(result!=null){
                try {
                    JSONObject jObject = null;
                    try {
                        jObject = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Expects a reply shaped as {"DS": {"LST": [...]}}. A missing DS or LST throws
                    // a NullPointerException, which the outer catch absorbs, so the adapter on
                    // screen keeps its earlier rows.
                    JSONObject dsObject=jObject.optJSONObject("DS");
                    JSONArray jsonArray=dsObject.optJSONArray("LST");
                    // Clearing before the rows are added makes a refresh replace the list instead
                    // of appending to it.
                    rechargeList.clear();


                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jObject1 = null;
                        try {
                            jObject1 = jsonArray.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Keys absent from a row become empty strings through optString.
                        String ANM = jObject1.optString("ANM").toString();
                        String EDT = jObject1.optString("EDT").toString();
                        String DDT = jObject1.optString("DDT").toString();
                        String REC = jObject1.optString("REC").toString();
                        String ISC = jObject1.optString("ISC").toString();

                        ReceiptList receiptList=new ReceiptList();
                        receiptList.setAnm(ANM);
                        receiptList.setDdt(DDT);
                        receiptList.setEdt(EDT);
                        receiptList.setRec(REC);
                        receiptList.setIsc(ISC);

                        rechargeList.add(receiptList);

                    }
                    if (!rechargeList.isEmpty()&&rechargeList.size()>=0){
                        emptyReceipt.setVisibility(View.GONE);
                        if (getActivity() != null) {
                            // The adapter gets its own copy, so the next clear() of rechargeList
                            // does not alter rows already on screen; nothing is set once the
                            // fragment has no activity.
                            customAdapter = new ReceiptListAdapter(getActivity(), new ArrayList<>(rechargeList));
                            receiptListView.setAdapter(customAdapter);
                        }
                    }
                    else {
                        // An empty reply only shows the label; any adapter set by an earlier reply
                        // stays on the ListView.
                        emptyReceipt.setVisibility(View.VISIBLE);
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
    }

}
