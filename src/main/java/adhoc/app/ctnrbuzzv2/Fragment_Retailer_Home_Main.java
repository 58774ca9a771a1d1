/*
 * Builds the retailer home screen. It inflates the layout, loads the tile icons with Glide and
 * wires each tile to a destination: most tiles swap a new fragment into the activity's
 * fragment_container on the back stack, and the bus tile starts BusLocationActivity instead. The
 * logout tile calls doUserLogOut, which encrypts the stored session key with RSA, posts it through
 * Retrofit, and sends the user to Login_Main after clearing that key. A key listener on the root
 * view catches the Back key and offers to end the app. Pulling to refresh only checks connectivity
 * and then stops the spinner.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking.BusLocationActivity;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Retailer_Home_Main extends Fragment implements OnBackButtonPressed{

    View rootView;
    /**
     * Clickable tiles from the bankaccount layout. Each one that onCreateView looks up gets its
     * own click listener there.
     */
    RelativeLayout mobile,dth,landline,electricity,rechargeHistory,accountStatement,logout,dailyStatus,transferMoney,purchaseReports, bus_book, cableTvLayout, messageReport,status,dthActivePlan,customerCare;
    ImageView image,purchaseImage,landlineImage,moneyTransfer,sttusImage,logoutImage,accountStatementImage,accountState;
    /**
     * Ciphertext produced by doUserLogOut. If RSA.datEncrypt throws, the exception is caught and
     * this keeps its earlier value, which is "" on the first call.
     */
    String encryptedData="";
    /**
     * Encrypted form of the raw session key, sent next to the payload as a separate argument of
     * doLogout. Like encryptedData, it stays unchanged when encryption fails.
     */
    String encryptedSecureKey="";
    Boolean doubleBackToExitPressedOnce=false;
    ProgressDialog pDialog;
    String userId;
    String registerId;
    String authToken;
    String mba;
    String sba;
    /**
     * Spinner shown while the logout request is in flight and hidden again in both Retrofit
     * callbacks.
     */
    ProgressBar progressBar;
    TextView mainBalance,splbalance;
    String deviceId;
    /**
     * Connectivity helper used by the refresh listener. It is created inside onCreateView, after
     * the listener is registered but before any refresh can fire.
     */
    HelperClass helperClass;
    PackageInfo pInfo;
    String ver;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, because the fragment manager
        // attaches the view that this method returns.
        rootView = inflater.inflate(R.layout.bankaccount, container, false);
        progressBar = rootView.findViewById(R.id.progress_bar);
        // Starts hidden and is shown only by doUserLogOut.
        progressBar.setVisibility(View.GONE);


        mobile = (RelativeLayout) rootView.findViewById(R.id.mobile_button);
        dth = (RelativeLayout) rootView.findViewById(R.id.button_dth);
        landline = (RelativeLayout) rootView.findViewById(R.id.landline_button);
        electricity = (RelativeLayout) rootView.findViewById(R.id.electricity_button);
        rechargeHistory = (RelativeLayout) rootView.findViewById(R.id.recharge_history);
        accountStatement = (RelativeLayout) rootView.findViewById(R.id.account_statements);
        dailyStatus = (RelativeLayout) rootView.findViewById(R.id.relativedailyReport);
        bus_book = (RelativeLayout) rootView.findViewById(R.id.relativeBus);
        cableTvLayout = (RelativeLayout) rootView.findViewById(R.id.cableTv);
        transferMoney=(RelativeLayout)rootView.findViewById(R.id.money_transfer);
        purchaseReports=(RelativeLayout)rootView.findViewById(R.id.relativepurchase);
        logout=(RelativeLayout)rootView.findViewById(R.id.relativeLogOut);
        messageReport=(RelativeLayout)rootView.findViewById(R.id.messageTickets);
        accountState=(ImageView)rootView.findViewById(R.id.accountStatement_button);



        image = (ImageView) rootView.findViewById(R.id.accoundaily_button);
        purchaseImage = (ImageView) rootView.findViewById(R.id.purchase_button);
        landlineImage = (ImageView) rootView.findViewById(R.id.landline_Image);
        accountStatementImage=(ImageView)rootView.findViewById(R.id.accountStatement_button);
        moneyTransfer=(ImageView)rootView.findViewById(R.id.moneyButton);
        mainBalance=(TextView)rootView.findViewById(R.id.mainBal);
        // Declared final so the anonymous refresh listener can call setRefreshing(false) on it.
        final SwipeRefreshLayout swipeRefreshLayout=(SwipeRefreshLayout)rootView.findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads nothing here. It only warns when there is no
                // connection, then clears the spinner whatever the result, so the indicator never
                // stays stuck.
                if (!helperClass.isConnectingToInternet()) {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                swipeRefreshLayout.setRefreshing(false);

            }
        });

        // Must run before any refresh callback. That holds here, because callbacks are delivered
        // only after onCreateView has returned the view.
        helperClass=new HelperClass(getContext());


        // Glide loads each drawable resource into its ImageView, which keeps image decoding off
        // the main thread.
        Glide.with(this).load(R.drawable.daily_reports).into(image);
        Glide.with(this).load(R.drawable.account_statement).into(accountState);
        Glide.with(this).load(R.drawable.purchase_report).into(purchaseImage);
        Glide.with(this).load(R.drawable.postpaidnew).into(landlineImage);
        Glide.with(this).load(R.drawable.account_statement).into(accountStatementImage);
        Glide.with(this).load(R.drawable.money_transfer).into(moneyTransfer);


        // Opens the recharge history fragment on top of the current back stack, so Back returns to
        // this home screen.
        rechargeHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment_Total_Recharge_History_Date fragment_subscribers_tab = new Fragment_Total_Recharge_History_Date();
                FragmentManager fragmentManager = getFragmentManager();
                // Each fragment tile repeats this pattern: replace the fragment container, record
                // the transaction on the back stack under a string tag, then commit. The tag only
                // labels the entry and does not change what Back restores.
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment_subscribers_tab);
                fragmentTransaction.addToBackStack(Fragment_Electricity_Recharge.class.getSimpleName());
                fragmentTransaction.commit();
            }
        });

        electricity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment_Electricity_TabView fragment_subscribers_tab = new Fragment_Electricity_TabView();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment_subscribers_tab);
                fragmentTransaction.addToBackStack(Fragment_Electricity_Recharge.class.getSimpleName());
                fragmentTransaction.commit();
            }
        });


        // Opens the postpaid tabs. The back stack is not cleared first, so earlier entries stay
        // beneath it.
        landline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Postpaid_TabView postpaid_tabView = new Postpaid_TabView();
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment_container, postpaid_tabView);
                ft.addToBackStack(Postpaid_TabView.class.getSimpleName());
                ft.commit();
            }
        });

        mobile.setOnClickListener(new View.OnClickListener() {//mobile prepaid recharge

            @Override
            public void onClick(View v) {
                // Pops every back stack entry first, because a null name with
                // POP_BACK_STACK_INCLUSIVE removes all entries. The new mobile tab then sits
                // directly above the container's base state, and Back from it skips any screens
                // opened earlier.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                Fragment_Mobile_TabView fragment_mobile_tab = new Fragment_Mobile_TabView();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment_mobile_tab);
                fragmentTransaction.addToBackStack(Fragment_Mobile_TabView.class.getSimpleName());
                fragmentTransaction.commit();
            }
        });

        dth.setOnClickListener(new View.OnClickListener() {// dth
            @Override
            public void onClick(View v) {

                // Clears the whole back stack before opening the DTH tabs, the same as the mobile
                // tile.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

                Fragment_Dth_TabView fragment_dth_tabView = new Fragment_Dth_TabView();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment_dth_tabView);
                fragmentTransaction.addToBackStack(Fragment_Dth_TabView.class.getSimpleName());

                fragmentTransaction.commit();
            }
        });

        bus_book.setOnClickListener(new View.OnClickListener() {// bus booking
            @Override
            public void onClick(View v) {
                // Bus booking is a separate activity, so it is launched with an Intent and does
                // not touch the fragment back stack.
                startActivity(new Intent(getActivity(), BusLocationActivity.class));

            }
        });

        accountStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the date entry fragment for the account statement and pushes it onto the
                // existing back stack.
                Fragment_Retail_Enter_Date fragment = new Fragment_Retail_Enter_Date();
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment_container, fragment);
                ft.addToBackStack(Fragment_Retailer_account_Statements.class.getSimpleName());
                ft.commit();
            }
        });
        dailyStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the daily status fragment without clearing the back stack.
                Fragment_Retailer_Daily_Status fragment = new Fragment_Retailer_Daily_Status();
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment_container, fragment);
                ft.addToBackStack(Fragment_Retailer_account_Statements.class.getSimpleName());
                ft.commit();
            }
        });

        transferMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens ShowBalnceRetailer. Because the stack is not popped, Back returns to this
                // fragment.
                ShowBalnceRetailer fragment = new ShowBalnceRetailer();
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment_container, fragment);
                ft.addToBackStack(Fragment_Retailer_Home_Main.class.getSimpleName());
                ft.commit();


            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole logout exchange happens in doUserLogOut. This listener only starts it.
                doUserLogOut();
            }
        });

        purchaseReports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the purchase report date fragment on top of the existing back stack.
                Fragment_Retailer_Purchase_Date fragment = new Fragment_Retailer_Purchase_Date();
                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.replace(R.id.fragment_container, fragment);
                ft.addToBackStack(Fragment_Retailer_account_Statements.class.getSimpleName());
                ft.commit();
            }
        });


        cableTvLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the back stack before showing the cable TV tabs, so they replace any
                // chain of screens the user had opened.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Fragment_CableTv_Tab fragment_mobile_tab = new Fragment_CableTv_Tab();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment_mobile_tab);
                fragmentTransaction.addToBackStack(Fragment_Mobile_TabView.class.getSimpleName());
                fragmentTransaction.commit();
            }
        });

        messageReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the back stack in the same way before showing the message ticket tabs.
                getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Fragment_Message_Ticket_Tab fragment_mobile_tab = new Fragment_Message_Ticket_Tab();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment_mobile_tab);
                fragmentTransaction.addToBackStack(Fragment_Mobile_TabView.class.getSimpleName());
                fragmentTransaction.commit();
            }
        });

        // Key events go only to the focused view. The root view must be focusable in touch mode
        // and hold focus, or this listener never sees the Back key.
        rootView.setFocusableInTouchMode(true);
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN means one Back press opens a single dialog. Otherwise
                // the matching ACTION_UP would open a second one.
                if( event.getAction() == KeyEvent.ACTION_DOWN )
                {
                    if( keyCode == KeyEvent.KEYCODE_BACK )
                    {
                        // The dialog cannot be cancelled, so the user must choose Yes or No. No
                        // passes a null listener and simply closes the dialog.
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Leave application?")
                                .setMessage("Are you sure you want to exit?")
                                .setIcon(R.drawable.logo_header)
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Yes ends the app's whole process by its own pid, rather
                                        // than finishing the activity.
                                        android.os.Process.killProcess(android.os.Process.myPid());
                                    }
                                })
                                .setNegativeButton("No", null)
                                .show();
                        // Returning true consumes the Back press so the activity's default
                        // handling does not also run. Returning false lets other keys pass
                        // through.
                        return true;
                    }

                }
                return false;

            }
        });



        return rootView;

    }
    /**
     * Sends a logout request for the stored session and clears the local login state. The request
     * body is the encrypted JSON {"sessionkey": key}, wrapped as ServerResponceData, then Paras,
     * then data. The encrypted raw key goes as a second argument. Every delivered outcome ends the
     * same way: accepted, rejected, malformed or failed, the stored key is deleted, Login_Main is
     * started and this activity finishes.
     */
    public void doUserLogOut() {
        progressBar.setVisibility(View.VISIBLE);
        JsonObject login = new JsonObject();
        // The session key is read from shared preferences under SharedPref.KEY, and that same key
        // is deleted once the server answers.
        login.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        Log.e("AccessToken", "LOgOutAccessToken  [redacted]");
        try {
            // String.valueOf on the JsonObject gives its JSON text, which is what gets encrypted.
            encryptedData = RSA.datEncrypt(String.valueOf(login));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The raw session key is encrypted separately from the JSON payload, in its own try
            // block, so a failure in one does not skip the other.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);


        } catch (Exception e) {
            e.printStackTrace();
        }

        ServerResponceData data = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(encryptedData);
        data.setParas(paras);

        String secureKey = encryptedSecureKey;
        // Any line breaks in the encrypted text are removed, so the key goes out as a single-line
        // value.
        secureKey = secureKey.replace("\n", "");

        //Async call to an API
        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        // The Activity is captured before the asynchronous call. The catch and onFailure paths
        // then still have a reference even if getActivity() returns null once the callback runs.
        final Activity activity = getActivity();
        // enqueue runs the request off the main thread and delivers onResponse or onFailure back
        // on it. That is why both callbacks can touch views directly.
        apiInterface.doLogout(data, secureKey, "application/json").enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                // The spinner is hidden first, so it disappears whatever the parsing below does.
                progressBar.setVisibility(View.GONE);
                if (response != null) {
                    try {
                        // For an unsuccessful HTTP status the body can be null. The next line then
                        // throws, and control falls into the catch block, which still logs the
                        // user out.
                        ServerResponceData loginDetails = response.body();
                        ResponceJsonData responceBodyData = loginDetails.getResponceJsonData();
                        String result = responceBodyData.getRes();

                        // Both branches do the same thing. The server's res value, "true" or
                        // anything else, only decides which message the toast shows.
                        if (result.equals("true")) {
                            // The stored key is deleted before Login_Main starts, so the login
                            // screen finds no leftover session.
                            SharedPref.deleteDataFromSharedPreference(getContext(), SharedPref.KEY);
                            Intent intent = new Intent(getActivity(), Login_Main.class);
                            getActivity().startActivity(intent);
                            // Finishing the host activity removes the home screen from the task,
                            // so Back from the login screen cannot return to it.
                            getActivity().finish();
                            Toast.makeText(getContext(), responceBodyData.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            SharedPref.deleteDataFromSharedPreference(getContext(), SharedPref.KEY);
                            Intent intent = new Intent(getActivity(), Login_Main.class);
                            getActivity().startActivity(intent);
                            getActivity().finish();
                            Toast.makeText(getContext(), responceBodyData.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any exception while reading the reply, such as a missing body, lands
                        // here. The user is still logged out locally, and a generic message is
                        // shown.
                        e.printStackTrace();
                        SharedPref.deleteDataFromSharedPreference(activity, SharedPref.KEY);
                        Intent intent = new Intent(activity, Login_Main.class);
                        activity.startActivity(intent);
                        activity.finish();
                        Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // A network or conversion failure ends the same way as a response: the local key
                // is cleared and the login screen is shown.
                progressBar.setVisibility(View.GONE);
                SharedPref.deleteDataFromSharedPreference(activity, SharedPref.KEY);
                Intent intent = new Intent(activity, Login_Main.class);
                activity.startActivity(intent);
                activity.finish();
                Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
