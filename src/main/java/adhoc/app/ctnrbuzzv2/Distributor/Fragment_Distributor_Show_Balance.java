/*
 * Shows a distributor's summary figures: retailer count, account balance, today's earnings, total
 * retailer balance, today's payment and today's retailer purchase. When a connection and a stored
 * session key are present, onCreateView calls loadUserAccountDetails. That method sends an
 * RSA-encrypted request holding only the session key. The asynchronous reply fills six labels,
 * putting the rupees prefix on every label except the retailer count.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class Fragment_Distributor_Show_Balance extends Fragment {
    String jsonStr;
    ArrayList<String> balance= new ArrayList<>();
    /**
     * Each of these labels is filled from one field of the account reply in onResponse.
     */
    TextView tatalPaymentAmt,totalRetailers,totalAccountBal,todayEarning,totalRetailersBalance,totalRetailetrPurchaseAmt;
    String encryptedData= "", encryptedSecureKey= "";
    String authToken,userId,deviceId;
    HelperClass helperClass;
    ProgressBar progressBar;
    String pam,mba,sba;
    View view;
    TextView pendingBalance,specialBalance,mainBalance;

    public Fragment_Distributor_Show_Balance() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_fragment__distributor__show__balance, container, false);

        totalRetailers=view.findViewById(R.id.noOfRetailers);
        totalAccountBal=view.findViewById(R.id.accountBalance);
        todayEarning=view.findViewById(R.id.todayEarningAmt);
        totalRetailersBalance=view.findViewById(R.id.totalRedtailerBal);
        tatalPaymentAmt=view.findViewById(R.id.totalPayment);
        totalRetailetrPurchaseAmt=view.findViewById(R.id.totalRetailerPurchase);
        progressBar=view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        //Internet Connection check
        helperClass=new HelperClass(getContext());
        // With no connection nothing is requested and no message is shown, so the labels keep the
        // text set in the layout.
        if(helperClass.isConnectingToInternet())
        {
            try {
                if(SharedPref.getDataFromSharedPreference(requireActivity(),SharedPref.KEY).isEmpty()){
                    HelperClass.sessionDialogBox(requireActivity());
                }else {
                    loadUserAccountDetails();
                }
            } catch ( Exception e) {
                e.printStackTrace();
            }
        }
        return view;

    }

    /**
     * Encrypts a JSON payload holding only the session key, and separately encrypts the key
     * itself. Newlines are stripped from both. The payload goes inside ServerResponceData, while
     * the key and the content type are passed as the other call arguments. The labels are updated
     * only when the reply arrives.
     */
    public void loadUserAccountDetails() {
        progressBar.setVisibility(View.VISIBLE);
        JsonObject jsonParam = new JsonObject();
        jsonParam.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonParam));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);

        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);

        } catch (Exception e) {

            e.printStackTrace();
        }

        // Line breaks in the encrypted text are removed so the value is sent as a single line.
        String replace = encryptedData.replace("\n", "");
        ServerResponceData serverResponceData = new ServerResponceData();
        adhoc.app.ctnrbuzzv2.Model_Class.Paras paras = new adhoc.app.ctnrbuzzv2.Model_Class.Paras();
        paras.setData(replace);
        serverResponceData.setParas(paras);

        String replace1 = encryptedSecureKey.replace("\n", "");
        // The encrypted payload travels in Paras inside the body, and the encrypted session key
        // travels as a separate argument.
        ApiService.getRetrofit().create(ApiInterface.class).getMyAccountDistributor(serverResponceData,
                replace1,
                "application/json").enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        ServerResponceData body = response.body();
                        // A null body or a null ResponceJsonData throws here and is caught below,
                        // which shows the error toast and leaves every label unchanged.
                        ResponceJsonData responceJsonData = body.getResponceJsonData();

                        String todayEarnings = responceJsonData.getTodayEarnings();
                        String accBalance = responceJsonData.getAccBalance();
                        String totRetailerBalance = responceJsonData.getTotRetailerBalance();
                        String todayPayment = responceJsonData.getTodayPayment();
                        String todayRetailerPurchase = responceJsonData.getTodayRetailerPurchase();
                        String noofRetailers = responceJsonData.getNoofRetailers();


                        // Each amount is the rupees string resource followed by the field text,
                        // e.g. a todayEarnings of "250" becomes that prefix then 250; a null field
                        // appends the text null, and a null getActivity() after detaching throws
                        // into the catch.
                        String todayEarningText=getActivity().getResources().getString(R.string.rupees)+todayEarnings;
                        String accBalanceText=getActivity().getResources().getString(R.string.rupees)+accBalance;
                        String totRetailerBalanceText=getActivity().getResources().getString(R.string.rupees)+totRetailerBalance;
                        String todayRetailerPurchaseText=getActivity().getResources().getString(R.string.rupees)+todayRetailerPurchase;
                        String todayPaymentText=getActivity().getResources().getString(R.string.rupees)+todayPayment;

                        // The retailer count is shown exactly as received, without the rupees
                        // prefix.
                        totalRetailers.setText(noofRetailers);
                        totalAccountBal.setText(accBalanceText);
                        todayEarning.setText(todayEarningText);
                        totalRetailersBalance.setText(totRetailerBalanceText);
                        tatalPaymentAmt.setText(todayPaymentText);
                        totalRetailetrPurchaseAmt.setText(todayRetailerPurchaseText);



                    } catch (Exception e) {
                        e.printStackTrace();
                        // Skipped when the fragment has been detached, because getContext() is
                        // then null.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // Cleared on network failure as well, so the bar never stays visible after the
                // call ends.
                progressBar.setVisibility(View.GONE);
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }



}
