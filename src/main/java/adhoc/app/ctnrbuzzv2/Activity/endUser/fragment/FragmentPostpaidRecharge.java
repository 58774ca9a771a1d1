/*
 * Runs a postpaid recharge screen that loads operators into a spinner, fetches a service charge,
 * asks the user to confirm, then registers the amount on the server and opens RayPaymentActivity.
 * On creation and on pull-to-refresh, loadMobileOperator fills operatorNameList, which backs the
 * spinner and is read by the selection listener by position. The proceed button leads to
 * serviceChargePayment, which stores serviceCharge and shows a dialog whose Yes button calls
 * doPostpaidRecharge. All three requests share the encryptedData and encryptedSecureKey fields,
 * and each request overwrites them before sending. So the operator list must load before a
 * selection means anything, and the service charge must arrive before the total can be computed.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.fragment;

import adhoc.app.ctnrbuzzv2.Activity.endUser.RayPaymentActivity;
import adhoc.app.ctnrbuzzv2.Adapter.Fragment_DTH_Main_Spinner_Adapter;
import adhoc.app.ctnrbuzzv2.Adapter.RechargeNetworkAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.OperatorNameList;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponses;
import adhoc.app.ctnrbuzzv2.Model_Class.SpinnerMenu;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class FragmentPostpaidRecharge extends Fragment {
    private ProgressBar progressBar;
    EditText postPaidAmount, postpaidNumber;
    Spinner spin;
    Button proceed;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * number and amount hold the text read when proceed was tapped, and the confirmation dialog
     * later reads them from here.
     */
    String jsonStr, authToken, deviceId, userId, pin,operator,operaterId,number,amount;
    ProgressDialog pDialog;
    List<SpinnerMenu> selectedNetwork = new ArrayList<>();

    /**
     * If RSA.datEncrypt throws, the assignment does not happen, so this field keeps the previous
     * request's value, or the empty string before any request.
     */
    private String encryptedData = "";
    private String encryptedSecureKey = "";
    List<OperatorNameList>operatorNameList;
    List<ResponceJsonData> responceJsonData;
    Fragment_DTH_Main_Spinner_Adapter customAdapter ;
    /**
     * Spinner position of the current choice. Position 0 is the "Select" placeholder, which is why
     * proceed rejects 0.
     */
    int networkPos;
    HelperClass helperClass;
    /**
     * selecterdOperatorId and operatorName are set by the spinner listener. serviceCharge is set
     * from the service charge response and later parsed in doPostpaidRecharge.
     */
    private String selecterdOperatorId="";
    private String operatorName="";
    private String serviceCharge="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment_postpaid_recharge, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

       progressBar.setVisibility(View.GONE);

        spin = (Spinner) view.findViewById(R.id.landline_spinner);
        postPaidAmount = (EditText) view.findViewById(R.id.postpaidRechargeAmount);
        postpaidNumber = (EditText) view.findViewById(R.id.postpaidRechargeNumber);
        proceed = (Button)view.findViewById(R.id.signUpBtn);
        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.refreshLayout);
        operatorNameList=new ArrayList<>();

        helperClass=new HelperClass(requireContext());
        // The operator list loads only when connected. Otherwise the spinner gets no adapter and
        // stays empty until a refresh succeeds.
        if(helperClass.isConnectingToInternet()){
            operatorNameList.clear();
            try {
                loadMobileOperator();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{
            Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
        }

        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The position indexes operatorNameList directly, which works because the adapter
                // is built from that same list. Picking position 0 stores oid "0" and name
                // "Select".
                networkPos=i;
                selecterdOperatorId=operatorNameList.get(i).getOid();
                operatorName=operatorNameList.get(i).getOpr();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        proceed.setOnClickListener(view1 -> {
            amount = postPaidAmount.getText().toString();
            number = postpaidNumber.getText().toString();

           // Only emptiness and the operator choice are checked here. The amount must still be
           // numeric by the time doPostpaidRecharge parses it.
           if(number.isEmpty()||amount.isEmpty()||networkPos==0){
               Toast.makeText(getActivity(),"Please Enter the fields" ,Toast.LENGTH_SHORT).show();
           }else{
               // A passing check does not recharge directly; it first fetches the service charge,
               // which then shows the confirmation dialog.
               serviceChargePayment();
           }
        });
        // Refresh clears both fields, resets the spinner to the placeholder and reloads the
        // operators. setRefreshing(false) runs at once, so the indicator disappears before the
        // asynchronous load answers.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            postPaidAmount.setText("");
            postpaidNumber.setText("");
            spin.setSelection(0);
            if(helperClass.isConnectingToInternet()){
                try {
                    postPaidAmount.setText("");
                    postpaidNumber.setText("");
                    loadMobileOperator();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else{
                Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
            }
           swipeRefreshLayout.setRefreshing(false);
        });
        return view;
    }
    /**
     * Sends the session key with CompanyId "0" to the service charge endpoint. The body is
     * {"paras":{"data":<encrypted JSON>}}, and the securekey header is the encrypted session key
     * with line breaks removed.
     */
    private void serviceChargePayment(){
        JsonObject jsonObjects = new JsonObject();
        jsonObjects.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
        jsonObjects.addProperty("CompanyId", "0");
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObjects));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("data", encryptedData);

        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.add("paras", jsonObject);

        // encoded key set as Header Value
        String newSecurekey = encryptedSecureKey.replace("\n", "");
        Ion.with(requireContext())
                .load(HelperClass.API_BASE_URL+"/Service/apiservice.asmx/GetPayUMoneyServiceCharge")
                .setHeader("securekey", newSecurekey)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(jsonObject2)
                .asJsonObject()
                .withResponse()
                .setCallback((e, result) -> {
                    // A detached fragment has no context, so a late response is dropped rather
                    // than touching views or showing toasts.
                    if (getContext() == null) return;
                    // A transport error is logged and a message is shown.
                    if (e != null) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    } else {
                        String responce = result.toString();
                        Log.e("Responce", "response" + responce);
                        try {
                            Gson gson = new Gson();
                            // The reply wraps a JSON string in ResponseJsonData, which is parsed a
                            // second time here.
                            ServerResponses serverResponceData = gson.fromJson(result.getResult(), ServerResponses.class);
                            String newString = serverResponceData.getResponseJsonData();
                            JSONObject jresult = new JSONObject(newString);
                            // For example, {"DS":{"LST":[{"PAYUSC":"10"}]}} gives serviceCharge
                            // "10". An empty LST makes getJSONObject(0) throw, and the catch below
                            // shows a message.
                            JSONArray jsonArray = jresult.getJSONObject("DS").getJSONArray("LST");
                            JSONObject jsonObject1=jsonArray.getJSONObject(0);
                            // optString returns "" when PAYUSC is absent. Float.parseFloat("")
                            // then fails in doPostpaidRecharge, which shows a message and sends
                            // nothing.
                            serviceCharge=jsonObject1.optString("PAYUSC");

                           // Connectivity is checked again before confirming. The dialog cannot be
                           // dismissed by tapping outside, so only Yes or No closes it.
                           if(helperClass.isConnectingToInternet()){
                               AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                               builder.setMessage("Are you sure you want to\n Recharge "+number+"\n Amount ₹"+amount+"\n serviceCharge ₹"+serviceCharge+"\n Operator "+operatorName+"?")
                                       .setCancelable(false)
                                       .setPositiveButton("Yes", (dialog, id) -> {
                                           // The operator id and name are read when Yes is tapped,
                                           // so they reflect the spinner at that moment.
                                           doPostpaidRecharge(number,amount,selecterdOperatorId,operatorName);
                                       })
                                       .setNegativeButton("No",null);
                               final AlertDialog alert = builder.create();
                               alert.show();
                           }else{
                               Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
                           }
                        }catch (Exception e2){
                            e2.printStackTrace();
                            Log.e("TAG", e2.getMessage());
                            Toast.makeText(requireContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    /**
     * Sends only the entered amount and the session key through doAddMoney. On success it passes
     * the recharge details and the computed total to RayPaymentActivity.
     */
    public void doPostpaidRecharge(String rechargeNumber, String rechargeAmount, String operatorId, String operatorName) {
        // Total is the service charge plus the amount, parsed as floats. For example, "10" and
        // "499" give 509.0, which is sent on as the text "509.0". It is computed before the
        // request, so non-numeric text in either value stops here with a message, before the
        // progress bar is shown.
        float total;
        try {
            total = Float.parseFloat(serviceCharge) + Float.parseFloat(rechargeAmount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress bar stays visible until onResponse or onFailure hides it.
        progressBar.setVisibility(View.VISIBLE);
        JsonObject jsonObjects = new JsonObject();
        // The server gets the bare recharge amount. The service charge appears only in the total
        // handed to the payment screen.
        jsonObjects.addProperty("amount", rechargeAmount);
        jsonObjects.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObjects));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Line breaks are removed from the datEncrypt output before it goes into the body,
        // matching the header key below.
        String encryptedKey = encryptedData.replace("\n", "");
        ServerResponceData responceData=new ServerResponceData();
        Paras paras=new Paras();
        paras.setData(encryptedKey);
        responceData.setParas(paras);

        String encryptedKey2 = encryptedSecureKey.replace("\n", "");
        // Uses the same paras.data wrapper as the other calls, but through Retrofit instead of
        // Ion.
        Call<ServerResponceData> call=ApiService.getRetrofit().create(ApiInterface.class).doAddMoney(responceData,encryptedKey2,"application/json");
        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, retrofit2.Response<ServerResponceData> response) {
                // Drops the response if the fragment has been detached, as in the Ion callback.
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                try {
                    // Retrofit gives a null body for an unsuccessful HTTP status. The resulting
                    // NullPointerException lands in the catch and shows the generic message.
                    ServerResponceData responceData2=response.body();
                    ResponceJsonData responceJsonData=responceData2.getResponceJsonData();
                    // Only the exact string "true" counts as success. Any other value shows the
                    // server's Msg text.
                    if(responceJsonData.getRes().equals("true")){
                        Intent intent = new Intent(getActivity(), RayPaymentActivity.class);
                        // FLAG_ACTIVITY_CLEAR_TOP lets an existing RayPaymentActivity instance in
                        // the task be reused, with activities above it cleared.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("rechargeNumber", rechargeNumber);
                        intent.putExtra("rechargeAmount", rechargeAmount);
                        intent.putExtra("operatorId", operatorId);
                        intent.putExtra("operatorName", operatorName);
                        // The float total becomes text here, so 509 arrives as "509.0".
                        intent.putExtra("totalChargePay", String.valueOf(total));
                        // aid is the server's AmountId, handed on with the other details.
                        intent.putExtra("aid", responceJsonData.getAmountId());
                        intent.putExtra("isFromOrder",true);
                        intent.putExtra("service", "PostRecharge");
                       startActivity(intent);
                    }else{
                        Toast.makeText(getActivity(),responceJsonData.getMsg(),Toast.LENGTH_SHORT).show();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
            // Static flag in HelperClass. When it reads "1", the form is cleared and the flag goes
            // back to "0", so one setting clears the form at most once.
            if (HelperClass.eraseData.equals("1")) {
                clearData();
                //flag is reset again to 0
                HelperClass.eraseData = "0";
            }
    }

    public void clearData() {
      // Resetting the spinner to position 0 makes the selection listener store the placeholder id
      // again, so proceed stays blocked until a real operator is picked.
      spin.setSelection(0);
       postPaidAmount.setText("");
       postpaidNumber.setText("");

    }

    /**
     * Requests the operator list with isMobile "0", isPost "1" and isDth "0", plus the session
     * key, wrapped and keyed in the same way as the other two calls.
     */
    public void loadMobileOperator(){
        progressBar.setVisibility(View.GONE);
        JsonObject jsonObjects = new JsonObject();
        jsonObjects.addProperty("isMobile", "0");
        jsonObjects.addProperty("isPost", "1");
        jsonObjects.addProperty("isDth", "0");
        jsonObjects.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObjects));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(requireContext(), SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String encryptedKey = encryptedData.replace("\n", "");
        RechargeData responceData=new RechargeData();
        Paras paras=new Paras();
        paras.setData(encryptedKey);
        responceData.setParas(paras);

        String encryptedKey2 = encryptedSecureKey.replace("\n", "");
        Call<RechargeData> call=ApiService.getRetrofit().create(ApiInterface.class).getRechargeOperator(responceData,encryptedKey2,"application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, retrofit2.Response<RechargeData> response) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                try {
                    RechargeData rechargeData=response.body();
                    responceJsonData=rechargeData.getResponceJsonDataList();
                    // The list is cleared before rebuilding so that repeated refreshes do not
                    // duplicate entries.
                    operatorNameList.clear();
                    // first entry is the "Select" placeholder
                    operatorNameList.add(new OperatorNameList("0","Select"));
                    // Server entries follow the placeholder. For example, three operators give a
                    // list of four, and spinner positions 1 to 3 map to server indices 0 to 2.
                    for(int i=0;responceJsonData.size()>i;i++){
                        operatorNameList.add(new OperatorNameList(responceJsonData.get(i).getOid(),responceJsonData.get(i).getOpr()));

                    }
                    // A new adapter is set on every successful load, which puts the spinner back
                    // at its first item, the placeholder.
                    RechargeNetworkAdapter adapter=new RechargeNetworkAdapter(getActivity(),R.layout.fragment_landline_main_spinner,R.id.textData,operatorNameList);
                    spin.setAdapter(adapter);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // A transport failure only hides the progress bar and shows a message. The spinner
                // keeps whatever it last showed.
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
