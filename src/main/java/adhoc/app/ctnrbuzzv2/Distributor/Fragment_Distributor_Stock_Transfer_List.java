/*
 * Shows the distributor's stock transfer history in a list. setUserVisibleHint starts a load each
 * time the fragment becomes visible. onCreateView also loads when the last hint was visible, so a
 * view created while shown gets data too. GetContacts requests "stlist", turns each LST entry into
 * a StockTransfer and hands the list to StockTransferAdapter. When there are no rows, it shows the
 * empty-state label instead.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Adapter.StockTransferAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.StockTransfer;
import adhoc.app.ctnrbuzzv2.R;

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

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Distributor_Stock_Transfer_List extends Fragment {
    ListView stockList;
    ArrayList<StockTransfer> transfer = new ArrayList<>();
    String jsonStr,userId;
    TextView emptyTransferList;
    /**
     * Both flags receive the same visibility value. isViewShown is the one onCreateView checks to
     * decide whether to load.
     */
    private boolean isViewShown = false;
    private Boolean isVisible = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_fragment__distributor__stock__transfer__list, container, false);
        stockList = (ListView) v.findViewById(R.id.stockTransferList);
        emptyTransferList = (TextView) v.findViewById(R.id.emptyStockTransfer);
        // The empty label stays hidden until a load finds no rows.
        emptyTransferList.setVisibility(View.GONE);

        SharedPreferences preferences = getContext().getSharedPreferences("UserId", Context.MODE_PRIVATE);
        userId =  preferences.getString("UID","");

        if (isViewShown) {
           new GetContacts().execute();
        }
        return v;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        isViewShown = isVisibleToUser;
        if(isVisible)
        {
            // Every visible hint starts a new task, so showing the tab again fetches the list
            // again.
            new GetContacts().execute();
        }

    }
    public class GetContacts extends AsyncTask<Void, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();

        }
        protected String doInBackground(Void... arg0) {
            HelperClass helperClass = new HelperClass(getContext());


            // With no user id no request is made, and the previous jsonStr, null on the first run,
            // is returned.
            if (userId != null && !userId.isEmpty())
            {
                // Making a request to url and getting response
                jsonStr = helperClass.makeServiceCall(HelperClass.SERVER_ID + "?api=stlist&uid=" + userId);
                Log.e("Integrating", "Response from url: " + jsonStr);
            }

            return jsonStr;

        }
        /**
         * Runs on the main thread. Unparseable JSON or a missing DS or LST leaves the current list
         * on screen untouched.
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
                // A fresh list is started before the new rows are added, so repeated loads do
                // not duplicate entries.
                transfer = new ArrayList<>();
                for (int p = 0; p < employees.length(); p++)
                {
                    JSONObject obj = null;
                    try {
                        obj = employees.getJSONObject(p);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // optString yields an empty string for a missing key, so absent fields reach
                    // StockTransfer as "".
                    String STI = obj.optString("STI").toString();
                    String AMT = obj.optString("AMT").toString();
                    String ANM = obj.optString("ANM").toString();
                    String REM = obj.optString("REM").toString();
                    String ISM = obj.optString("ISM").toString();
                    String EDT = obj.optString("EDT").toString();
                    String DDT = obj.optString("DDT").toString();
                    String CDT = obj.optString("CDT").toString();

                    StockTransfer stockTransfer = new StockTransfer();
                    stockTransfer.setSti(STI);
                    stockTransfer.setAmt(AMT);
                    stockTransfer.setAnm(ANM);
                    stockTransfer.setRem(REM);
                    stockTransfer.setIsm(ISM);
                    stockTransfer.setEdt(EDT);
                    stockTransfer.setDdt(DDT);
                    stockTransfer.setCdt(CDT);

                    transfer.add(stockTransfer);

                }
                // Setting a null adapter removes rows left from an earlier load while the empty
                // label is shown.
                if (transfer.isEmpty() || transfer.size() < 0)
                {
                    emptyTransferList.setVisibility(View.VISIBLE);
                    stockList.setAdapter(null);
                }
                else
                {
                    emptyTransferList.setVisibility(View.GONE);
                    // The adapter is built only while the fragment is attached to an activity;
                    // otherwise the ListView is left unchanged.
                    if (getActivity() != null)
                    {
                        StockTransferAdapter stockTransferAdapter = new StockTransferAdapter(getActivity(), transfer);
                        stockList.setAdapter(stockTransferAdapter);
                        stockTransferAdapter.notifyDataSetChanged();
                    }

                }

            }

        }
    }

}
