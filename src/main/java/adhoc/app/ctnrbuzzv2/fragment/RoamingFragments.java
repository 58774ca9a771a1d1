/*
 * Shows one tab of recharge plans for a mobile number by fetching offers from the plan endpoint
 * when its view is created and listing the entries of the reply's "LST3" array. The stored session
 * key, API type id, number and operator id are put into JSON and encrypted with RSA.datEncrypt.
 * The cipher text is posted as {"paras":{"data":...}}, and the separately encrypted session key
 * goes in the securekey header. The callback turns each entry into an OfferView, passes the rows,
 * the caller's dialog and amount field to an OfferList adapter, and then shows the dialog. Request
 * values come only from the seven-argument constructor.
 */
package adhoc.app.ctnrbuzzv2.fragment;

import adhoc.app.ctnrbuzzv2.Adapter.OfferList;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.OfferView;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponses;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoamingFragments extends Fragment {


    RecyclerView rcPlansView;
    ProgressBar delayProgress;
    TextView emptyData;
    /**
     * Rows for the adapter; each onCreateView starts a new list, and the callback only appends to
     * it.
     */
    List<OfferView> offerLists;
    /**
     * Most recent cipher text; if RSA.datEncrypt throws, the previous value stays and the request
     * is still sent with it.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";
    int position;
    AlertDialog alertDialog;
    EditText rechargeAmount;
    String planOfferNumber;
    /**
     * Put into the empty view before loading, so it is the message shown when the server returns
     * no rows; an error overwrites it.
     */
    String plans;
    String APITypeId;
    String selectedOperatorId;

    public RoamingFragments(int position, AlertDialog alertDialog, EditText rechargeAmount, String planOfferNumber, String plans, String APITypeId, String selectedOperatorId) {
        this.position = position;
        this.alertDialog = alertDialog;
        this.rechargeAmount = rechargeAmount;
        this.planOfferNumber = planOfferNumber;
        this.plans = plans;
        this.APITypeId = APITypeId;
        this.selectedOperatorId = selectedOperatorId;
    }

    /**
     * Stores no arguments, so the request carries null values and the empty view is given null
     * text.
     */
    public RoamingFragments() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan, container, false);
        rcPlansView = view.findViewById(R.id.rc_my_plans);
        delayProgress = view.findViewById(R.id.delay_progress);
        emptyData = view.findViewById(R.id.empty_data);
        emptyData.setText(plans);
        // A new list per view keeps a recreated view from showing rows of an earlier load.
        offerLists = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
        rcPlansView.setLayoutManager(layoutManager);
        rcPlansView.setItemAnimator(new DefaultItemAnimator());

        try {
            // This catch sees only exceptions thrown while the request is built or sent; the reply
            // is handled later in the callback.
            loadMyPlans(requireActivity(), APITypeId, planOfferNumber, selectedOperatorId, rcPlansView, alertDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Sends one plan request and fills viewPlanList from the reply; the progress bar is shown
     * first and hidden when the callback finishes.
     */
    private void loadMyPlans(FragmentActivity activity, String APITypeId, String number, String operatorId, RecyclerView viewPlanList, AlertDialog alertDialog) {
        delayProgress.setVisibility(View.VISIBLE);
        JsonObject creteNewMemberRegister = new JsonObject();
        // The session key is sent twice: once inside the encrypted body and once, encrypted
        // separately, in the securekey header.
        creteNewMemberRegister.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(activity, SharedPref.KEY));
        creteNewMemberRegister.addProperty("APITypeId", APITypeId);
        creteNewMemberRegister.addProperty("Mobile", number);
        creteNewMemberRegister.addProperty("operatorid", operatorId);

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(creteNewMemberRegister));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(activity, SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Line breaks are stripped so the cipher text fits in one JSON string; the header value
        // gets the same treatment because HTTP header values cannot span lines.
        String desc = encryptedData.replace("\n", "");
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("data", desc);

        JsonObject jsonObjectMain = new JsonObject();
        jsonObjectMain.add("paras", jsonObject);

        String desc1 = encryptedSecureKey.replace("\n", "");
        Ion.with(activity)
                .load(HelperClass.GetOfferPlan)
                .setHeader("securekey", desc1)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(jsonObjectMain)
                .asJsonObject()
                .withResponse()
                .setCallback((e, result) -> {
                    // A failed request hides the list and replaces the plans message with an error
                    // text.
                    if (e != null) {
                        e.printStackTrace();
                        viewPlanList.setVisibility(View.GONE);
                        emptyData.setText("Something went wrong!");
                        emptyData.setVisibility(View.VISIBLE);
                    } else {

                        Log.e("Responce",result.toString());

                        try {


                            // The reply is mapped to ServerResponses first, and its
                            // getResponseJsonData string is then parsed as JSON again.
                            ServerResponses registerResponse = new Gson().fromJson(result.getResult(), ServerResponses.class);
                            String decriptData = registerResponse.getResponseJsonData();
                            JSONObject jsonObject1 = new JSONObject(decriptData);
                            // Without an LST3 array in the reply, getJSONArray throws and the
                            // catch below shows the error text.
                            JSONArray myPlansList = jsonObject1.getJSONArray("LST3");
                            if (myPlansList.length() > 0) {
                                for (int i = 0; i < myPlansList.length(); i++) {
                                    // optString returns an empty string for a missing MRP, DES or
                                    // VLD key, so partial entries still become rows; the fourth
                                    // OfferView value is always empty.
                                    offerLists.add(new OfferView(myPlansList.getJSONObject(i).optString("MRP"),
                                            myPlansList.getJSONObject(i).optString("DES"),
                                            myPlansList.getJSONObject(i).optString("VLD"),
                                            ""));
                                }

                                OfferList myPlanAdapter = new OfferList(activity, offerLists, alertDialog,rechargeAmount,APITypeId);
                                viewPlanList.setAdapter(myPlanAdapter);

                            } else {
                                // Zero entries hide the list and leave the plans text visible in
                                // the empty view.
                                viewPlanList.setVisibility(View.GONE);
                                emptyData.setVisibility(View.VISIBLE);
                            }
                            // Hit on both the filled and the empty path but never after an
                            // exception, so the dialog opens only once a reply has parsed.
                            alertDialog.show();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            viewPlanList.setVisibility(View.GONE);
                            emptyData.setText("Something went wrong!");
                            emptyData.setVisibility(View.VISIBLE);
                        }
                    }
                    // Follows every branch, caught errors included, so the progress bar is hidden
                    // on each outcome.
                    delayProgress.setVisibility(View.GONE);
                });
    }


}
