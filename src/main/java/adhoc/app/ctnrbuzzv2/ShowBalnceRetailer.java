/*
 * Fragment showing the retailer's account balance, commission, total recharge and purchase
 * figures. loadUserAccountDetails runs on creation when online and again on pull-to-refresh. It
 * RSA-encrypts the stored session key twice: once inside a JSON body and once on its own. It sends
 * both through the Retrofit myRetailerAccount call. On a response, each figure is prefixed with
 * the rupee string resource and written to its TextView.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowBalnceRetailer extends Fragment {

    TextView balanceAmt,purAmount,totalSalesAmount,comAmount;
    HelperClass helperClass;

    String userId,authToken,deviceId;
    View view;
    ProgressBar progressBar;

    SwipeRefreshLayout swipeRefreshLayout;
    String jsonStr;

    TextView spl,main,acBalance,comissionAmountBalance,pending;
    String pam,mba,sba;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_show_balnce_retailer, container, false);


        balanceAmt = view.findViewById(R.id.balAmt);
        purAmount = view.findViewById(R.id.purAmt);
        comAmount = view.findViewById(R.id.comAmt);
        totalSalesAmount = view.findViewById(R.id.totalSalesAmt);



        progressBar = view.findViewById(R.id.progress_bar);
        // Hidden until a request starts; it is the only progress shown while loading.
        progressBar.setVisibility(View.GONE);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);

        helperClass = new HelperClass(getContext());
        // On first load while offline, nothing is requested and no message is shown.
        if(helperClass.isConnectingToInternet()){

            loadUserAccountDetails();

        }
        // Pull-to-refresh reloads when online, warns when offline, and always stops the refresh
        // indicator.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(helperClass.isConnectingToInternet()){
                    loadUserAccountDetails();
                } else {
                    Toast.makeText(getActivity(),"Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // The refresh spinner stops at once, before the request finishes; progressBar
                // tracks the request instead.
                swipeRefreshLayout. setRefreshing(false);
            }
        });

        return view;
    }

    //    Key to Encrypt
    String encryptedData = "";
    String encryptedSecureKey = "";
    public void loadUserAccountDetails() {
        progressBar.setVisibility(View.VISIBLE);

        //------------encrypting data---------------
        JsonObject jsonObject = new JsonObject();
        // The session key stored under SharedPref.KEY is wrapped as {"sessionkey": ...} before
        // encryption.
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //------------encrypting data - end------------

        //------------encrypting Secure Key ---------------
        try {
            // The bare session key is encrypted separately and becomes the second argument to
            // myRetailerAccount.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }


        //------------Server Model Class as a body---------------

        ServerResponceData serverResponceData = new ServerResponceData();
        Paras parasData = new Paras();
        parasData.setData(encryptedData);
        serverResponceData.setParas(parasData);

        // Line breaks are removed from the encrypted key before it is passed to the call.
        String encryptedSecureKeyNew = encryptedSecureKey.replace("\n", "");

        //------------Model Class - end ---------------


        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        Call<ServerResponceData> call = apiInterface.myRetailerAccount(serverResponceData, encryptedSecureKeyNew, "application/json");
        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                // The progress bar is hidden before the detach check, so it stops even when the UI
                // update is skipped.
                progressBar.setVisibility(View.GONE);
                // When the fragment is no longer attached, getActivity() is null and no view is
                // touched.
                if (getActivity() == null) {
                    return;
                }

                if (response != null) {

                    try {

                        // A null body or data object throws here, and the catch shows "Something
                        // went wrong!".
                        ServerResponceData dataResponce = response.body();
                        ResponceJsonData data = dataResponce.getResponceJsonData();
                        String Total_Recharge = data.getTotalRecharge();
                        String Account_Balance = data.getAccBalance();
                        String Commission_Balance = data.getCommision();
                        String Purchase = data.getPurchase();
                        // Each value gets the rupee prefix. For example, getAccBalance "150" shows
                        // as the R.string.rupees text followed by "150".
                        String Total_Sales = getActivity().getResources().getString(R.string.rupees) + Total_Recharge;
                        String Main_Balance = getActivity().getResources().getString(R.string.rupees) + Account_Balance;
                        String Commission_Balance_Balance = getActivity().getResources().getString(R.string.rupees) + Commission_Balance;
                        String Total_Sales_Balance = getActivity().getResources().getString(R.string.rupees) + Purchase;

                        // balanceAmt shows the account balance and comAmount the commission.
                        // purAmount shows getTotalRecharge and totalSalesAmount shows getPurchase.
                        balanceAmt.setText("" + Main_Balance);
                        comAmount.setText("" + Commission_Balance_Balance);
                        purAmount.setText("" + Total_Sales);
                        totalSalesAmount.setText("" + Total_Sales_Balance);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) {
                    return;
                }
                // On a network failure, only a toast is shown and the fields keep their previous
                // text.
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
