/*
 * Loads a plan list for a mobile number and operator and then opens the recharge sheet.
 * onCreateView binds the list, progress bar and empty-state text into fields and hands off to
 * loadMyPlans. The Ion callback reads those same fields later, so they must be bound before the
 * request starts. Both the request body and the securekey header are produced by RSA.datEncrypt,
 * and each response entry becomes an OfferView rendered through OfferList.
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

/**
 * Plan page built from the LST1 array of the offer-plan response. SMSFragments makes the same
 * request but reads LST2.
 */
public class TopUpFragments extends Fragment {
    AlertDialog rechargeBottomSheet;
    RecyclerView Eplan_list_view;
    ProgressBar loader;
    List<OfferView> offerLists;
    /**
     * Empty defaults keep the newline stripping below from failing when datEncrypt throws instead
     * of returning.
     */
    String encryptedData = "", encryptedSecureKey = "";
    TextView emptyview;
    int Position;
    EditText rechargeAmount;
    /**
     * Plans seeds the empty-state text; mobileNo, APITypeId and selectedOperatorname, which
     * carries the operator id, go into the request.
     */
    String Plans, APITypeId, mobileNo, selectedOperatorname;


    public TopUpFragments(int position, AlertDialog rechargeBottomSheet,
                          EditText rechargeAmount, String mobileNo, String Plans, String APITypeId, String selectedOperatorId) {
        Position = position;
        this.rechargeBottomSheet = rechargeBottomSheet;
        this.rechargeAmount = rechargeAmount;
        this.mobileNo = mobileNo;
        this.Plans = Plans;
        this.APITypeId = APITypeId;
        this.selectedOperatorname = selectedOperatorId;
    }

    /**
     * The framework uses this when re-creating the fragment; every field set by the other
     * constructor is then null, and Gson's addProperty stores a null string as JSON null.
     */
    public TopUpFragments() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan, container, false);
        Eplan_list_view = view.findViewById(R.id.rc_my_plans);
        loader = view.findViewById(R.id.delay_progress);
        emptyview = view.findViewById(R.id.empty_data);
        // The empty-state view shows Plans until the callback replaces it with the error text.
        emptyview.setText(Plans);
        // Created fresh on each view creation, so plans from an earlier view are not carried over.
        offerLists = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireActivity());
        Eplan_list_view.setLayoutManager(mLayoutManager);
        Eplan_list_view.setItemAnimator(new DefaultItemAnimator());

        // Failures while building the request are only logged; loadMyPlans has already shown the
        // loader, and without a callback nothing hides it.
        try {
            loadMyPlans(requireActivity(), APITypeId, mobileNo, selectedOperatorname, Eplan_list_view, rechargeBottomSheet);
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    private void loadMyPlans(FragmentActivity activity, String APITypeId, String mobileNo,
                             String operatorId, RecyclerView Elistview, AlertDialog rechargeBottomSheet) {
        loader.setVisibility(View.VISIBLE);
        JsonObject myObjscr = new JsonObject();
        myObjscr.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(activity, SharedPref.KEY));
        myObjscr.addProperty("APITypeId", APITypeId);
        myObjscr.addProperty("Mobile", mobileNo);
        // The JSON text of these four fields is the whole plaintext, so it must fit in one RSA
        // block; otherwise datEncrypt returns "" and the body carries an empty data value.
        myObjscr.addProperty("operatorid", operatorId);

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(myObjscr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The securekey header carries the session key encrypted on its own.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(activity, SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Line breaks from the Base64 encoder are removed from both encrypted values before use.
        String replaceInString = encryptedData.replace("\n", "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("data", replaceInString);

        JsonObject paramObject = new JsonObject();
        // Request body shape: {"paras": {"data": "<ciphertext>"}}.
        paramObject.add("paras", jsonObject);

        String StringRemove = encryptedSecureKey.replace("\n", "");

        // Ion sends the request in the background; loadMyPlans returns at once, and the callback
        // updates the views when it completes.
        Ion.with(activity)
                .load(HelperClass.GetOfferPlan)
                .setHeader("securekey", StringRemove)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(paramObject)
                .asJsonObject()
                .withResponse()
                .setCallback((e, result) -> {
                    // On a transport error the error text replaces the list, and the sheet is not
                    // opened.
                    if (e != null) {
                        e.printStackTrace();
                        Elistview.setVisibility(View.GONE);
                        emptyview.setText("Something went wrong!");
                        emptyview.setVisibility(View.VISIBLE);
                    } else {
                        Log.e("Responce", result.toString());
                        try {
                            ServerResponses res = new Gson().fromJson(result.getResult(), ServerResponses.class);
                            // The ServerResponses field holds the plan data as a JSON string,
                            // which is parsed again here; a missing LST1 array throws into the
                            // catch below.
                            JSONObject Response = new JSONObject(res.getResponseJsonData());
                            JSONArray jsonArray = Response.getJSONArray("LST1");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // optString fills a missing MRP, DES or VLD with an empty
                                    // string, so incomplete entries are still shown.
                                    offerLists.add(new OfferView(jsonArray.getJSONObject(i).optString("MRP"),
                                            jsonArray.getJSONObject(i).optString("DES"),
                                            jsonArray.getJSONObject(i).optString("VLD"), ""));
                                }
                                // The adapter is set once, after every entry has been added.
                                OfferList mAdapter = new OfferList(activity, offerLists, rechargeBottomSheet, rechargeAmount, APITypeId);
                                Elistview.setAdapter(mAdapter);
                            } else {
                                Elistview.setVisibility(View.GONE);
                                emptyview.setVisibility(View.VISIBLE);
                            }

                            // Reached for both a filled and an empty array, so the sheet opens
                            // whenever parsing succeeds.
                            rechargeBottomSheet.show();

                        } catch (Exception ee) {
                            ee.printStackTrace();
                            Elistview.setVisibility(View.GONE);
                            emptyview.setText("Something went wrong!");
                            emptyview.setVisibility(View.VISIBLE);
                        }
                    }
                    // Placed after both branches so the loader is hidden on success, on a
                    // transport error and on a parse error.
                    loader.setVisibility(View.GONE);
                });
    }
}
