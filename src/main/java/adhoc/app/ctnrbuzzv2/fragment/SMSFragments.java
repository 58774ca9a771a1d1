/*
 * Shows a list of recharge plans fetched from the offer-plan service and opens the recharge sheet
 * once they are loaded. onCreateView inflates the layout, binds the list, loader and empty-state
 * view into fields, and then calls loadMyPlans, whose response callback later uses those same
 * fields. loadMyPlans encrypts a JSON request with RSA.datEncrypt and posts it with the encrypted
 * session key as a header. It then turns each array entry of the response into an OfferView for
 * the OfferList adapter.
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
 * Plan page built from the LST2 array of the offer-plan response. TopUpFragments makes the same
 * request but reads LST1.
 */
public class SMSFragments extends Fragment {
    RecyclerView Eplan_list_view;
    ProgressBar loader;
    List<OfferView> offerLists;
    /**
     * Start as empty strings so the newline stripping below still has a value if encryption throws
     * before assigning them.
     */
    String encryptedData = "", encryptedSecureKey = "";
    TextView emptyview;
    int Position;
    AlertDialog rechargeBottomSheet;
    EditText rechargeAmount;
    /**
     * Plans is the first text of the empty-state view; the others feed the request, with
     * selectedOperatorname holding the operator id given to the constructor.
     */
    String Plans, APITypeId, mobileNo, selectedOperatorname;


    public SMSFragments() {
        // Required empty constructor for re-creation by the framework.
    }


    /**
     * Arguments are kept only in fields, so an instance made by the empty constructor has all of
     * them null.
     */
    public SMSFragments(int position, AlertDialog rechargeBottomSheet,
                        EditText rechargeAmount, String mobileNo, String Plans, String APITypeId, String selectedOperatorId) {
        Position = position;
        this.rechargeBottomSheet = rechargeBottomSheet;
        this.rechargeAmount = rechargeAmount;
        this.mobileNo = mobileNo;
        this.Plans = Plans;
        this.APITypeId = APITypeId;
        this.selectedOperatorname = selectedOperatorId;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan, container, false);
        Eplan_list_view = view.findViewById(R.id.rc_my_plans);
        loader = view.findViewById(R.id.delay_progress);
        emptyview = view.findViewById(R.id.empty_data);
        emptyview.setText(Plans);
        // A new list on each view creation keeps a recreated view from reusing entries of the
        // previous one.
        offerLists = new ArrayList<>();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireActivity());
        Eplan_list_view.setLayoutManager(mLayoutManager);
        Eplan_list_view.setItemAnimator(new DefaultItemAnimator());

        // An exception thrown while the request is built is logged and the view is still returned;
        // the loader then stays visible, because only the callback hides it.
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
        // The plaintext is this object's JSON text with four fields, and it must fit in one RSA
        // block, or datEncrypt returns an empty string and an empty data value is sent.
        myObjscr.addProperty("operatorid", operatorId);

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(myObjscr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // session key encrypted for the securekey header
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(activity, SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Base64 output contains line breaks, which are removed so the value sits on one line
        // in the JSON body and in the header.
        String replaceInString = encryptedData.replace("\n", "");

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("data", replaceInString);

        // The body sent is {"paras": {"data": "<ciphertext>"}}.
        JsonObject paramObject = new JsonObject();
        paramObject.add("paras", jsonObject);

        String StringRemove = encryptedSecureKey.replace("\n", "");

        // The request is asynchronous: this method returns at once, and the callback below fills
        // the list when the response or an error arrives.
        Ion.with(activity)
                .load(HelperClass.GetOfferPlan)
                .setHeader("securekey", StringRemove)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(paramObject)
                .asJsonObject()
                .withResponse()
                .setCallback((e, result) -> {
                    // A transport failure is logged and the error text replaces the list. The
                    // loader is hidden below, and the sheet is not shown.
                    if (e != null) {
                        e.printStackTrace();
                        Elistview.setVisibility(View.GONE);
                        emptyview.setText("Something went wrong!");
                        emptyview.setVisibility(View.VISIBLE);
                    } else {

                        Log.e("Responce", result.toString());
                        try {
                            // The response body is mapped to ServerResponses, whose
                            // getResponseJsonData string is then parsed a second time as its own
                            // JSON object.
                            ServerResponses res = new Gson().fromJson(result.getResult(), ServerResponses.class);
                            // getJSONArray throws when LST2 is absent. That lands in the catch
                            // below, which shows the error text instead of the list.
                            JSONObject Response = new JSONObject(res.getResponseJsonData());
                            JSONArray jsonArray = Response.getJSONArray("LST2");
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // optString yields an empty string for a missing MRP, DES or
                                    // VLD, so such entries are still listed; an element that is
                                    // not an object makes getJSONObject throw into the catch
                                    // below.
                                    offerLists.add(new OfferView(jsonArray.getJSONObject(i).optString("MRP"),
                                            jsonArray.getJSONObject(i).optString("DES"),
                                            jsonArray.getJSONObject(i).optString("VLD"), ""));
                                }

                                // The adapter is created only after the loop, so the list is bound
                                // once with every entry present.
                                OfferList mAdapter = new OfferList(activity, offerLists, rechargeBottomSheet, rechargeAmount, APITypeId);
                                Elistview.setAdapter(mAdapter);

                            } else {
                                Elistview.setVisibility(View.GONE);
                                emptyview.setVisibility(View.VISIBLE);
                            }
                            // The sheet opens both when plans were found and when the array is
                            // empty, but not when parsing failed.
                            rechargeBottomSheet.show();

                        } catch (Exception ee) {
                            ee.printStackTrace();
                            Elistview.setVisibility(View.GONE);
                            emptyview.setText("Something went wrong!");
                            emptyview.setVisibility(View.VISIBLE);
                        }
                    }
                    // Runs after every branch, so the loader is hidden whether the request
                    // succeeded or failed.
                    loader.setVisibility(View.GONE);
                });
    }
}
