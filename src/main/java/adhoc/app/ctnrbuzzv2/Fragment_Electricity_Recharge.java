/*
 * Lets the user pay an electricity bill: it loads the list of regions into a spinner, collects the
 * bill details from a form, asks for confirmation and posts the payment. `loadMobileOperator`
 * fetches the regions through Retrofit. The spinner listener then copies the chosen region's id,
 * code and name into fields. `doElectricityRecharge` reads those fields later and sends the
 * payment with Ion. Every server call first checks that a session key is stored in `SharedPref`;
 * when it is empty, `HelperClass.sessionDialogBox` runs instead of the call. A successful payment
 * clears the form and reloads account details through `HelperClass`.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.ElectricitySpinnerAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.Electricity;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.RechargeData;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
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
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;

public class Fragment_Electricity_Recharge extends Fragment {

    SwipeRefreshLayout refreshLayout;

    EditText serviceNumber,contactNumber,amount,name,email,electricityPin;
    /**
     * Snapshots of the form taken when the pay button is clicked; the confirmation dialog's Yes
     * handler reads them later, so they must not be refreshed between click and confirm.
     */
    String serviceNo,contactNum,contactNam,amt,cidValue;
    Button proceedToPay;
    String  authToken;
    String userId,pin="";
    int circlePos;
    Spinner selectCircleItem;
    /**
     * Region values stay empty until the spinner reports a selection; they are sent as Location,
     * RegionCode and RegionId in the payment body.
     */
    String    encryptedSecureKey="",regionId="",regionCode="",deviceId,regionName="";
    ArrayList<Electricity> electricities=new ArrayList<>();
    /**
     * Region list from the last region response, in the same order as the spinner adapter, so a
     * spinner position indexes straight into it.
     */
    List<ResponceJsonData> responceJsonData;
    HelperClass helperClass;
    ProgressBar progressBar;
    String  encryptedData="";
    ProgressDialog pDialog;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_electricity_main, container, false);
        progressBar=rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        serviceNumber=(EditText)rootView.findViewById(R.id.electricityServiceNumber);
        contactNumber=(EditText)rootView.findViewById(R.id.electricityRechargerContactNumber);
        electricityPin=(EditText)rootView.findViewById(R.id.electricityRechargerPin);
        email=(EditText)rootView.findViewById(R.id.electricityRechargerEmail);
        name=(EditText)rootView.findViewById(R.id.electricityRechargerName);
        amount=(EditText)rootView.findViewById(R.id.electricityRechargeAmount);
        proceedToPay=(Button)rootView.findViewById(R.id.signUpBtn);
        selectCircleItem=(Spinner) rootView.findViewById(R.id.select_circle);
        refreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.refresh);
        helperClass=new HelperClass(getContext());
        // The first load runs only when online and a session key exists; unlike a swipe refresh,
        // being offline here shows no toast.
        if (helperClass.isConnectingToInternet()) {
            if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                HelperClass.sessionDialogBox(requireActivity());
            } else {
                loadMobileOperator();
            }
        }

        

        
        proceedToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read fresh on each click. Email is not snapshotted and is read again
                // when Yes is pressed.
                serviceNo=serviceNumber.getText().toString();
                contactNum=contactNumber.getText().toString();
                contactNam=name.getText().toString();
                amt=amount.getText().toString();
                pin=electricityPin.getText().toString();



                if (helperClass.isConnectingToInternet()){

                    // Only these four fields are required for the first message; email is never
                    // checked and may be sent empty.
                    if (serviceNo.isEmpty()||contactNam.isEmpty()||contactNum.isEmpty()||amt.isEmpty()){
                        Toast.makeText(getActivity(), "Please Enter all  fields", Toast.LENGTH_SHORT).show();
                    }else {
                            // Past the check above, the four fields are already filled, so in
                            // practice this branch is reached only for an empty pin and the toast
                            // shows just "Please Enter Pin".
                            if (serviceNo.isEmpty()||contactNam.isEmpty()||contactNum.isEmpty()||amt.isEmpty()||pin.isEmpty()){
                                StringBuffer stringBuffer=new StringBuffer();

                                if (serviceNo.isEmpty()){
                                    stringBuffer.append("Please Enter Service Number\n");
                                }
                                if (contactNam.isEmpty()){
                                    stringBuffer.append("Please Enter Contact Name\n");
                                }
                                if (contactNum.isEmpty()){
                                    stringBuffer.append("Please Enter Contact Number\n");
                                }
                                if (amt.isEmpty()){
                                    stringBuffer.append("Please Enter Amount\n");
                                }
                                if (pin.isEmpty()){
                                    stringBuffer.append("Please Enter Pin\n");
                                }
                                Toast.makeText(getActivity(),stringBuffer , Toast.LENGTH_SHORT).show();
                            }else {
                                // The confirmation is not cancelable, so the user must press Yes
                                // or No; only Yes starts the payment.
                                AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
                                builder.setMessage("Are you sure you want to\nPay Bill \nAmount "+amt+"\nService No "+serviceNo+"?")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface distance, int id) {
                                                try {
                                                    // The session key is checked again at confirm time
                                                    // rather than relying on the check made when the
                                                    // fragment loaded.
                                                    if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                                                        HelperClass.sessionDialogBox(requireActivity());
                                                    } else {
                                                        doElectricityRecharge(serviceNo,contactNam,contactNum, regionName, amt, email.getText().toString(), regionCode, regionId, pin);
                                                    }

                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }
                                            }
                                        })
                                        .setNegativeButton("No", null)
                                        .show();
                            }
                    }

                }else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        selectCircleItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView,
                                       int position, long id) {
                // Runs when the adapter is first set and on each change, so the region fields hold
                // the first region until the user picks another.
                circlePos=position;
                regionId=responceJsonData.get(circlePos).getRid();
                regionCode=responceJsonData.get(circlePos).getrCode();
                regionName=responceJsonData.get(circlePos).getrName();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A refresh clears the form before reloading regions. The swipe indicator stops at once
        // because the load is asynchronous and has its own progress bar.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                clearData();
                if (helperClass.isConnectingToInternet()) {
                    try {
                        if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                            HelperClass.sessionDialogBox(requireActivity());
                        } else {
                            loadMobileOperator();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }

                refreshLayout.setRefreshing(false);
            }
        });






        return rootView;
    }

    /**
     * Builds and posts the payment request. The body is {"paras": {...}} and holds the plain form
     * fields, the session key and a "data" field made from an encrypted subset. The "securekey"
     * header is derived from the service number, the amount and the session key. The progress bar
     * is shown here and hidden in the callback.
     */
    public void doElectricityRecharge(String serviceNumber, String Name, String ContactNumber, String Location, String BillAmount, String EmailId, String RegionCode, String RegionId, String pinNo){
        progressBar.setVisibility(View.VISIBLE);
        try {
            encryptedData = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Date c = Calendar.getInstance().getTime();

        System.out.println("Current time => " + c);

        encryptedData.replace("\n","");


        // Locale.US keeps the digits ASCII whatever the device language is; the pattern gives a
        // zero-padded day and month with a four-digit year.
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String formattedDate = df.format(c);
        JsonObject jsonObject =new JsonObject();
        jsonObject.addProperty("EntryDate",formattedDate);
        jsonObject.addProperty("ServiceNumber",serviceNumber);
        jsonObject.addProperty("Name",Name);
        jsonObject.addProperty("ContactNumber",ContactNumber);
        jsonObject.addProperty("Location",Location);
        jsonObject.addProperty("BillAmount",BillAmount);
        jsonObject.addProperty("EmailId",EmailId);
        jsonObject.addProperty("RegionCode",RegionCode);
        jsonObject.addProperty("RegionId",RegionId);
        jsonObject.addProperty("pinNo",pinNo);
        jsonObject.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        // Only the service number, amount and session key go into the encrypted "data" value.
        JsonObject jsonObject1 =new JsonObject();
        jsonObject1.addProperty("ServiceNumber",serviceNumber);
        jsonObject1.addProperty("BillAmount",BillAmount);
        jsonObject1.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        try {
            // Line breaks are removed from the encrypted text. If encryption throws, the request
            // is still sent, just without a "data" property.
            jsonObject.addProperty("data",RSA.datEncrypt(jsonObject1.toString()).replace("\n",""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObject jsonObjectParas = new JsonObject();
        jsonObjectParas.add("paras", jsonObject);


        ServerResponceData jsonObject11 = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(String.valueOf(jsonObject));
        jsonObject11.setParas(paras);

        // For example, service number "123" and amount "500" give "123500" followed by the session
        // key before encryption.
        String skey=serviceNumber+ BillAmount+SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY);

        // This call sits outside any try block here, so an exception propagates to the caller,
        // where the Yes handler catches it.
        String secureKey=RSA.datEncrypt(skey).replace("\n","");
        String url=HelperClass.API_BASE_URL+"/Service/apiservice.asmx/doEBBillPayment";

        try {
            Ion.with(getActivity())
                    .load(url)
                    .setTimeout(100000)
                    .setHeader("securekey", secureKey)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(jsonObjectParas)
                    .asJsonObject()
                    .withResponse()
                    .setCallback(new FutureCallback<Response<JsonObject>>() {
                        @Override
                        public void onCompleted(Exception e, Response<JsonObject> result) {
                            // Stops if the fragment has been detached by the time the response
                            // arrives, since the toasts and views below need a context.
                            if (getContext() == null) return;

                            // A transport error hides the progress bar and tells the user the
                            // payment status is unknown.
                            if (e != null) {
                                progressBar.setVisibility(View.GONE);
                                e.printStackTrace();
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), "Payment status unknown. Please check your balance before retrying.", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                try {
                                    // A null response gets a generic message rather than the
                                    // "status unknown" one, because no server reply was parsed.
                                    if (result != null) {
                                        JsonObject headers = result.getResult();
                                        ServerResponceData jsonObject = new Gson().fromJson(headers, ServerResponceData.class);

                                        ResponceJsonData responceJsonData = jsonObject.getResponceJsonData();
                                        // Success is the literal string "true". Any other value
                                        // keeps the form filled and only shows the server message.
                                        // A null result or field throws and is caught below,
                                        // where the user is told the status is unknown.
                                        if (responceJsonData.getRes().equals("true")) {
                                            // On success the form is cleared first. Account
                                            // details are refreshed only while a session key is
                                            // still stored.
                                            clearData();
                                            if (SharedPref.getDataFromSharedPreference(requireActivity(), SharedPref.KEY).isEmpty()) {
                                                HelperClass.sessionDialogBox(requireActivity());
                                            }else {
                                                HelperClass.loadUserAccountDetail(getActivity());
                                            }
                                        }
                                        // The server message is shown whether or not `res` was
                                        // "true".
                                        Toast.makeText(getContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                    }
                                }catch (Exception e1){
                                    e1.printStackTrace();
                                    if (getContext() != null) {
                                        Toast.makeText(getContext(), "Payment status unknown. Please check your balance before retrying.", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    });
        }catch (Exception e){
            // Reached only if setting up the request throws synchronously; errors during the
            // request arrive in the callback instead.
            e.printStackTrace();
            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
        }
    }




    /**
     * Resetting the spinner to position 0 fires `onItemSelected` when the position changes, which
     * sets the region fields back to the first region.
     */
    public void clearData(){
        serviceNumber.setText("");
        contactNumber.setText("");
        amount.setText("");
        name.setText("");
        email.setText("");
        electricityPin.setText("");

        selectCircleItem.setSelection(0);

    }

    /**
     * Fetches the region list, not operators. The body "data" holds the encrypted {"sessionkey":
     * ...} JSON, and the header token holds the encrypted raw session key.
     */
    public void loadMobileOperator(){
        progressBar.setVisibility(View.VISIBLE);
        JsonObject jsonObject =new JsonObject();
        jsonObject.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        try
        {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String skey=SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY);
        try {
            encryptedSecureKey = RSA.datEncrypt(skey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Line breaks are removed from both encrypted strings before they go into the body and the
        // header.
        String data=encryptedData.replace("\n","");


        RechargeData rechargeData = new RechargeData();
        Paras paras = new Paras();
        paras.setData(data);
        rechargeData.setParas(paras);


        String token=encryptedSecureKey.replace("\n","");
        Call<RechargeData> call = ApiService.getRetrofit().create(ApiInterface.class).getRegionCode(rechargeData,token,"application/json");
        call.enqueue(new Callback<RechargeData>() {
            @Override
            public void onResponse(Call<RechargeData> call, retrofit2.Response<RechargeData> response) {
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                if (response!=null){
                    try {
                        RechargeData rechargeData = response.body();
                        // A null response body makes this throw; the catch below shows a generic
                        // toast and leaves the spinner as it was.
                        responceJsonData = rechargeData.getResponceJsonDataList();
                        // Setting a new adapter replaces any earlier region list and triggers a
                        // selection callback for the first item.
                        ElectricitySpinnerAdapter electricitySpinnerAdapter=new ElectricitySpinnerAdapter(getActivity(),R.layout.electricity_circle_spinner,R.id.electricity_text,responceJsonData);
                        selectCircleItem.setAdapter(electricitySpinnerAdapter);
                    }catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                }

            }

            @Override
            public void onFailure(Call<RechargeData> call, Throwable t) {
                // Network failure only hides the progress bar and shows a toast; the existing
                // spinner contents stay.
                if (getContext() == null) return;
                progressBar.setVisibility(View.GONE);
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

}
