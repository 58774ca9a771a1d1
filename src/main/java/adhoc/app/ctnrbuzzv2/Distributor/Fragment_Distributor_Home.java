/*
 * Builds the distributor's home menu: it inflates the layout, loads the tile icons with Glide and
 * gives each menu tile a click listener that swaps a destination fragment into
 * R.id.fragment_container on the back stack. Logout runs in doUserLogOut. It reads the stored
 * session key from SharedPref, encrypts a JSON wrapper of it and the bare key with RSA.datEncrypt,
 * and sends both through the Retrofit doLogout call. The encrypted values pass from the encryption
 * steps to the request through the encryptedData and encryptedSecureKey fields. A "true" result,
 * an exception while reading the reply, or a network failure all clear the stored key and open
 * Login_Main, finishing the current activity.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Login_Main;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Distributor_Home extends Fragment {

    /**
     * Menu tiles from the inflated layout; each gets its click listener in onCreateView.
     */
    LinearLayout payment,retailerList,showBalance, myAccount, accountStatement,logOut,purchaseList,rechargeList;
    LinearLayout accountList,accountLayout;
    /**
     * Created in onCreateView and used by the swipe-to-refresh listener to check connectivity.
     */
    HelperClass helperClass;
    PackageInfo pInfo;
    String ver;
    /**
     * Filled by doUserLogOut; if encryption throws, the catch block only prints the trace, so the
     * field keeps its earlier value and that is what goes into the request.
     */
    String encryptedData = "";
    /**
     * Encrypted session key sent with the logout call; it follows the same keep-earlier-value rule
     * on failure as encryptedData.
     */
    String encryptedSecureKey = "";
    ProgressBar progressBar;
    String authToken;
    String sba,mba;
    TextView mainBalance,splbalance;
    String registerId,userId,deviceId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_distributor_home, container, false);
        // The progress bar stays hidden until doUserLogOut shows it for the network call.
        progressBar=(ProgressBar)view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        payment=(LinearLayout)view.findViewById(R.id.payment_layout);
        retailerList=(LinearLayout) view.findViewById(R.id.retailer_list_layout);
        showBalance = (LinearLayout)view.findViewById(R.id.show_balance_layout);
        myAccount = (LinearLayout)view.findViewById(R.id.my_account);
        accountStatement = (LinearLayout)view.findViewById(R.id.account_statement_layout);
        logOut=(LinearLayout)view.findViewById(R.id.logout_layout);
        purchaseList=(LinearLayout)view.findViewById(R.id.purchase_list);
        rechargeList=(LinearLayout)view.findViewById(R.id.recharge_list);
        accountLayout=(LinearLayout)view.findViewById(R.id.account_layout);
        ImageView stockTransferImage=(ImageView) view.findViewById(R.id.stock_transfer_image);
        ImageView paymentImage=(ImageView)view.findViewById(R.id.payment_image);
        ImageView accountStatementImage=(ImageView)view.findViewById(R.id.account_statement_image);
        ImageView showBalanceImage=(ImageView)view.findViewById(R.id.show_balance_image);


        // Needs a Context, so it is built here while the fragment is attached, not at field
        // initialisation.
        helperClass = new HelperClass(getContext());

        // Glide loads each drawable resource into its tile icon asynchronously, off the inflate
        // path.
        Glide.with(this)
                .load(R.drawable.accountlist)
                .into(stockTransferImage);

        Glide.with(this)
                .load(R.drawable.payment)
                .into(paymentImage);

        Glide.with(this)
                .load(R.drawable.account_statement)
                .into(accountStatementImage);

        Glide.with(this)
                .load(R.drawable.payment_list)
                .into(showBalanceImage);

        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refreshLayout);

        // Refresh only checks connectivity and reports when the device is offline; it loads no
        // data.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (helperClass.isConnectingToInternet()) {

                } else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // Runs on both branches so the spinner always stops, even when nothing was
                // refreshed.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

//clicklistener for payment button (Menu)
        payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every tile listener follows the same pattern: build the target fragment, replace
                // the container's content, record the transaction on the back stack and commit.
                Fragment_Distributor_Payment payment = new Fragment_Distributor_Payment();

                // getFragmentManager returns the manager that hosts this fragment, so the replace
                // targets the activity's shared container, which holds this home screen.
                androidx.fragment.app.FragmentTransaction ft = getFragmentManager()
                        .beginTransaction();

                ft.replace(R.id.fragment_container, payment);
                // Recording the transaction lets Back pop it and bring the home menu back. The
                // string is only the entry's name.
                ft.addToBackStack(Fragment_Distributor_Payment.class.getSimpleName());
                ft.commit();
            }
        });


// Retailer list (Menu)
        retailerList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The retailer list tile opens the account list screen.
                Fragment_Distributor_Account_List stockTransfer = new Fragment_Distributor_Account_List();

                androidx.fragment.app.FragmentTransaction ft = getFragmentManager()
                        .beginTransaction();
                ft.replace(R.id.fragment_container, stockTransfer);
                ft.addToBackStack(Fragment_Distributor_Stock_Transfer.class.getSimpleName());
                ft.commit();
            }
        });

        // Purchase LIst(Menu)
        purchaseList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The purchase list tile opens a purchase date screen.
                Fragment_Distributot_Purchase_Date stockTransfer = new Fragment_Distributot_Purchase_Date();

                androidx.fragment.app.FragmentTransaction ft = getFragmentManager()
                        .beginTransaction();
                ft.replace(R.id.fragment_container, stockTransfer);
                ft.addToBackStack(Fragment_Distributor_Stock_Transfer.class.getSimpleName());
                ft.commit();
            }
        });
//Recharge List (Menu)
        rechargeList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The recharge list tile opens a recharge date screen.
                Fragment_Distributor_Recharge_Date stockTransfer = new Fragment_Distributor_Recharge_Date();

                androidx.fragment.app.FragmentTransaction ft = getFragmentManager()
                        .beginTransaction();

                ft.replace(R.id.fragment_container, stockTransfer);
                ft.addToBackStack(Fragment_Distributor_Stock_Transfer.class.getSimpleName());
                ft.commit();
            }
        });

// my Account (Menu)
        myAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The my-account tile opens the balance screen.
                Fragment_Distributor_Show_Balance showBalance = new Fragment_Distributor_Show_Balance();
                androidx.fragment.app.FragmentTransaction ft = getFragmentManager()
                        .beginTransaction();
                ft.replace(R.id.fragment_container, showBalance);
                ft.addToBackStack(Fragment_Distributor_Withdrawal.class.getSimpleName());
                ft.commit();
            }
        });
//Account Stetement (Menu)
        accountStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The statement tile first opens a date entry screen.
                Fragment_Enter_Date_Statement accountStatement = new Fragment_Enter_Date_Statement();

                androidx.fragment.app.FragmentTransaction ft = getFragmentManager()
                        .beginTransaction();

                ft.replace(R.id.fragment_container, accountStatement);
                ft.addToBackStack(Fragment_Distributor_Account_Statement.class.getSimpleName());
                ft.commit();
            }
        });
//Account (Menu)

        accountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment_Retailer_Account fragment_retailer_account = new Fragment_Retailer_Account();

                androidx.fragment.app.FragmentTransaction ft = getFragmentManager()
                        .beginTransaction();

                ft.replace(R.id.fragment_container, fragment_retailer_account);
                ft.addToBackStack(Fragment_Distributor_Account_Statement.class.getSimpleName());
                ft.commit();

            }
        });

//Show Balnce (Menu)

        showBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The show-balance tile opens the payment filter screen.
                Fragment_Distributor_Payment_Filter fragment_distributor_payment_filter = new Fragment_Distributor_Payment_Filter();

                androidx.fragment.app.FragmentTransaction ft = getFragmentManager()
                        .beginTransaction();

                ft.replace(R.id.fragment_container, fragment_distributor_payment_filter);
                ft.addToBackStack(Fragment_Distributor_Show_Balance.class.getSimpleName());
                ft.commit();

            }
        });



//logout users

        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logout is asynchronous; the fragment stays on screen until the server replies or
                // the call fails.
                doUserLogOut();

            }
        });


        return view;
    }
    /**
     * Sends an encrypted logout request for the stored session and, on a "true" result, an error
     * reading the reply or a network failure, clears local session data and returns to the login
     * screen. A "false" result only shows the server message.
     */
    public void doUserLogOut(){


        // Shown for the duration of the request; both callbacks hide it again.
        progressBar.setVisibility(View.VISIBLE);
        JsonObject jsonObject = new JsonObject();
        // The session key saved at login is wrapped as {"sessionkey": key} for the encrypted body.
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));
        Log.e("AccessToken","LOgOutAccessToken requested");
        try {
            // String.valueOf on the Gson JsonObject yields its JSON text, which is what gets
            // encrypted.
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
            Log.e("encryptedLoginData", "Encrypted  "+encryptedData);
        }  catch (Exception e){
            e.printStackTrace();
        }
        try {
            // The same key is also encrypted on its own and sent beside the body.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  "+encryptedData);
        } catch (Exception e){
            e.printStackTrace();
        }

        ServerResponceData serverResponceData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(encryptedData);

        serverResponceData.setParas(paras);
        // Line breaks are stripped from the encrypted key so it is passed to doLogout as a single
        // line.
        String SecureKey= encryptedSecureKey.replace("\n", "");;

        // A fresh ApiInterface is created from the shared Retrofit instance for each logout call.
        Call<ServerResponceData> myCall = ApiService.getRetrofit().create(ApiInterface.class).doLogout(serverResponceData,SecureKey,"application/json");

        // enqueue runs the request in the background; on Android, Retrofit delivers these
        // callbacks on the main thread, so views can be touched directly.
        myCall.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                // The progress bar is hidden before the attachment check, so it is cleared even if
                // the fragment has since been detached.
                progressBar.setVisibility(View.GONE);
                // The user may have left the screen while the call was in flight; without an
                // activity there is nothing to finish or navigate from.
                if (getActivity() == null) return;
                if(response!=null){
                    try{
                        // A reply with no body (for example a non-2xx status) makes this throw,
                        // which sends control to the catch block below.
                        ResponceJsonData mSucessData = response.body().getResponceJsonData();
                        // The server reports success as the string "true", not as a boolean.
                        if(mSucessData.getRes().equals("true")){

                            // The stored key is deleted before starting Login_Main, so the login
                            // screen opens with no session saved.
                            SharedPref.deleteDataFromSharedPreference(getContext(),SharedPref.KEY);
                            Intent intent = new Intent(getActivity(), Login_Main.class);
                            getActivity().startActivity(intent);
                            // Finishing the host activity removes it from the task, so Back from
                            // the login screen does not return to the distributor menu.
                            getActivity().finish();
                            Toast.makeText(getContext(),mSucessData.getMsg(),Toast.LENGTH_SHORT).show();

                        } else {

                            Toast.makeText(getContext(),mSucessData.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        // Any error while reading the reply is treated as logged out: local data
                        // is cleared and the exception message is shown.
                        e.printStackTrace();
                        SharedPref.deleteDataFromSharedPreference(getContext(),SharedPref.KEY);
                        Intent intent = new Intent(getActivity(), Login_Main.class);
                        getActivity().startActivity(intent);
                        getActivity().finish();
                        Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // A failed request, such as no network, still ends the session locally.
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                // The local key is removed even though the server never confirmed the logout.
                SharedPref.deleteDataFromSharedPreference(getContext(),SharedPref.KEY);
                Intent intent = new Intent(getActivity(), Login_Main.class);
                getActivity().startActivity(intent);
                getActivity().finish();
                Toast.makeText(getContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();

            }
        });
    }

}
