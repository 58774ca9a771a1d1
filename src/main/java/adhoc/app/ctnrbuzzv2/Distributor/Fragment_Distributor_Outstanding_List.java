/*
 * Shows a distributor's outstanding entries for one account in a list and starts a balance fetch
 * alongside it. onCreateView reads the account id from the fragment arguments and the user, token
 * and device values from the "UserId" preferences. When the helper reports a connection, it starts
 * GetPendingData and getBals. GetPendingData shows a progress dialog, sends the request off the
 * main thread, then parses the DS.LST array into OutStanding models in the shared pendingdataList,
 * which feeds OutStandingListAdapter. The task reads the fields set in onCreateView, so those must
 * be assigned before it runs.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Adapter.OutStandingListAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.AsyncTaskCommon;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.OutStanding;
import adhoc.app.ctnrbuzzv2.R;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Distributor_Outstanding_List extends Fragment {

    View view;
    TextView splbalance,emptyPending,mainBalance;
    ListView pendingdata;
    /**
     * Shared by both halves of GetPendingData: cleared after the request returns in the
     * background, then filled from the parsed response on the UI thread.
     */
    ArrayList<OutStanding> pendingdataList=new ArrayList<>();
    String jsonStr;
    ProgressDialog pDialog;
    HelperClass helperClass;
    /**
     * The account comes from the fragment arguments; the user, token and device values come from
     * shared preferences and default to empty strings when absent.
     */
    String account,deviceId,userId,authToken,mba,sba;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fragment__distributor__outstanding__list, container, false);

        // getArguments() must be non-null here, so the fragment has to be created with a bundle;
        // otherwise this call throws.
        account=this.getArguments().getString("accountId");

        pendingdata= view.findViewById(R.id.pendingList);

        emptyPending=view.findViewById(R.id.emptyPendingList);
        // Stays hidden unless a parsed response yields an empty list.
        emptyPending.setVisibility(View.GONE);

        final SharedPreferences sharedPreferences_id = getContext().getSharedPreferences("UserId", 0);
        userId = sharedPreferences_id.getString("UID","");
        authToken = sharedPreferences_id.getString("ATO","");
        deviceId = sharedPreferences_id.getString("DID","");

        mainBalance=view.findViewById(R.id.mainBal);

        helperClass=new HelperClass(getContext());


        userId = sharedPreferences_id.getString("UID","");
        if (helperClass.isConnectingToInternet()) {
            // The pending list is requested only for a non-empty account, while the balance fetch
            // below depends only on connectivity.
            if(account!=null && !account.isEmpty()) {
                try {
                    new GetPendingData().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();

        if (helperClass.isConnectingToInternet()) {
            try {
                getBals();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return view;
    }

    //Get balances
    public void getBals()
    {
        // Delegates the balance request to AsyncTaskCommon, passing the fragment's root view with
        // the same user, token and device values used for the list.
        new AsyncTaskCommon(getActivity(),view,userId,authToken,deviceId).newClass();
    }


    //Get Pending Data
    public class GetPendingData extends AsyncTask<Void,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Kept in the field so onPostExecute can dismiss it.
            pDialog = helperClass.startProgressDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... voids) {

            // A separate HelperClass is built for the request, shadowing the field inside this
            // method.
            HelperClass helperClass=new HelperClass(getContext());

            try {
                Uri builtUri = Uri.parse(helperClass.SERVER_ID).buildUpon()
                        .appendQueryParameter("api", "outpendinglist")
                        .appendQueryParameter("uid", userId)
                        .appendQueryParameter("aid", account)
                        .appendQueryParameter("ato", authToken)
                        .appendQueryParameter("did", deviceId)
                        .build();
                builtUri.toString();

                // One generated key serves twice: as the last path segment (vak) and, encrypted,
                // as the table argument (vat).
                Long gkey = HelperClass.generateRandom(12);

                String vak = String.valueOf(gkey);
                String vat = String.valueOf(gkey);

                String re_table = helperClass.datEncrypt(vat).replaceAll("\n", "");
                String re_did = helperClass.datEncrypt(deviceId).replaceAll("\n", "");

                // With userId "7" and account "42", the address ends in "outpendinglist/7/42/"
                // followed by the key. The encrypted key and the encrypted device id are passed as
                // the two extra arguments.
                jsonStr = helperClass.makeServiceCall(helperClass.SERVER_ID + helperClass.postApis + "outpendinglist/" + userId + "/" + account + "/" + vak, re_table, re_did);

                Log.e("Integrating", "Response from url: " + jsonStr);

                // The list is cleared only after a response arrives, so a rerun does not append to
                // old entries. If anything above throws, the clear is skipped and earlier entries
                // stay.
                pendingdataList.clear();

            }catch(Exception e){
                e.printStackTrace();
            }
            // Returns the field, which after an exception still holds its last assigned value,
            // possibly null.
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonStr) {
            super.onPostExecute(jsonStr);

            helperClass.dismissProgressDialog(pDialog);
            // A null response leaves the list and the empty-state text untouched; the dialog has
            // already been dismissed above.
            if(jsonStr!=null) {
                try {
                    JSONObject jsonObj = null;

                    try {
                        jsonObj = new JSONObject(jsonStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Getting JSON Array node
                    JSONArray LST ;

                    // Expects an object whose DS member holds the array LST. If parsing failed or
                    // either key is missing, the resulting null dereference is caught by the outer
                    // catch and nothing is displayed.
                    LST = jsonObj.optJSONObject("DS").optJSONArray("LST");

                    for (int i = 0; i < LST.length(); i++) {

                        JSONObject c = null;

                        try {
                            c = LST.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // optString yields an empty string for a missing key, so an omitted field
                        // becomes blank rather than null in the model.
                        String pid = c.optString("PID").toString();
                        String aid = c.optString("AID").toString();
                        String edt = c.optString("EDT").toString();
                        String ddt = c.optString("DDT").toString();
                        String ano = c.optString("ANO").toString();
                        String anm = c.optString("ANM").toString();
                        String amt = c.optString("AMT").toString();
                        String rec = c.optString("REC").toString();
                        String bal = c.optString("BAL").toString();


                        OutStanding pendingdataModel = new OutStanding();
                        pendingdataModel.setPid(pid);
                        pendingdataModel.setAid(aid);
                        pendingdataModel.setEdt(edt);
                        pendingdataModel.setDdt(ddt);
                        pendingdataModel.setAno(ano);
                        pendingdataModel.setAnm(anm);
                        pendingdataModel.setAmt(amt);
                        pendingdataModel.setRec(rec);
                        pendingdataModel.setBal(bal);

                        // adding entry to outstanding list
                        pendingdataList.add(pendingdataModel);
                    }

                    try {
                        // A non-empty list gets a fresh adapter on each run, so two LST entries
                        // produce two rows. An empty list only reveals the empty-state text.
                        if (!pendingdataList.isEmpty() && pendingdataList.size()>=0) {
                            // getActivity() is null once the fragment is detached before the
                            // response arrives; in that case the ListView is left without an
                            // adapter.
                            if (getActivity() != null) {
                                OutStandingListAdapter pandingDataAdapter = new OutStandingListAdapter(getActivity(), pendingdataList);
                                pendingdata.setAdapter(pandingDataAdapter);
                                pandingDataAdapter.notifyDataSetChanged();
                            }

                        } else {
                            emptyPending.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
