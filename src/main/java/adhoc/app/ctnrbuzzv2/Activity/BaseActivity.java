/*
 * Provides the shared shell for the retailer screens: a toolbar, a navigation drawer whose items
 * open each service screen, a drawer header showing the account name, number and balance, and a
 * timer that logs the user out after a stored timeout. onCreate builds the drawer, shows or hides
 * the overseas items from the AOI flag, and then either shows the session dialog when no session
 * key is stored or fetches the account balance. Every server request passes {"sessionkey": key}
 * through RSA.datEncrypt into a paras.data body and sends the separately encrypted key alongside
 * it, reusing the encryptedData and encryptedSecureKey fields each time. A successful logout
 * deletes the stored key and user data and returns to Login_Main.
 */
package adhoc.app.ctnrbuzzv2.Activity;

import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.ChangePasswordActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.DTHRequsetActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.DailyStatusActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.DthRecharge2Activity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.DthRechargeActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.ElectricityRechargeActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.HelpLineActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.MobileRecharge2Activity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.MobileRechargeActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.OtherServicesActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.PostpaidRecharge2Activity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.PostpaidRechargeActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RechargeHistoryDate2Activity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RechargeHistoryDateActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RetailerAccountActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RetailerHomeActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RetailerPurchaseReportDateActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.StatementDateActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.TrafficChargeBillActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.WalletPurchaseActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.WalletPurchaseListActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking.CanleTvTabActivity;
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

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the views looked up once in onCreate, the logout timer and the encrypted request strings
 * that the session calls below overwrite on each request.
 */
public class BaseActivity extends AppCompatActivity {
    Toolbar toolbar;
    ListView mDrawerList;
    NavigationView navigationView;
    LinearLayout contentLay;
    Menu menu;
    TextView user, number;
    HelperClass helperClass;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Static, so it points at the balance view of whichever BaseActivity last ran onCreate;
     * loadUserAccountDetail writes the fetched balance into it from its network callback.
     */
    public static TextView retailerBalance;
    String activity;
    MenuItem overseasDTH, overseasMobile, overseasPost;
    AlarmManager alarmManager;
    PendingIntent pendingIntent;
    /**
     * Non-null from onPostResume, which creates it and schedules the logout task, until onPause
     * cancels it and sets it back to null.
     */
    public Timer timer;
    Boolean isInBackground;
    LogOutTimerTask logoutTimeTask;
    /*..Authorization..*/
    String encryptedData = "", encryptedSecureKey = "";
    BroadcastReceiver myReceiver;

    /**
     * Starts activity as the simple class name of RetailerHomeActivity, that is
     * "RetailerHomeActivity".
     */
    public BaseActivity() {
        activity = RetailerHomeActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_base);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar ran on the line
        // before.
        getSupportActionBar().setTitle(getApplicationContext().getResources().getString(R.string.app_name));
        toolbar.setTitleTextColor(Color.WHITE);
        //.. call init toolbar method for toolbar initialization
        initToolbar(getApplicationContext().getResources().getString(R.string.app_name));

        navigationView = (NavigationView) findViewById(R.id.navigation_view);

        // The drawer menu is kept so the overseas items can be found by id and shown or hidden
        // before the user opens the drawer.
        menu = navigationView.getMenu();
        contentLay = findViewById(R.id.content_lay);

        //..  get overseas menu item
        overseasMobile = menu.findItem(R.id.mobile2);
        overseasDTH = menu.findItem(R.id.dth2);
        overseasPost = menu.findItem(R.id.landline2);

        // Only the exact string "1" shows the three overseas entries; any other stored value hides
        // all three.
        if (SharedPref.getDataFromSharedPreference(this, SharedPref.AOI).equals("1")) {
            overseasDTH.setVisible(true);
            overseasMobile.setVisible(true);
            overseasPost.setVisible(true);
        } else {
            overseasDTH.setVisible(false);
            overseasMobile.setVisible(false);
            overseasPost.setVisible(false);
        }

        // The drawer is closed explicitly on creation so each screen opened from the menu starts
        // with it shut.
        DrawerLayout drawerlayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        //.. Close Navigation drawer
        drawerlayout.closeDrawer(Gravity.START);

        // The toggle ties the toolbar's drawer button to the layout; both overrides only add
        // hiding the soft keyboard whenever the drawer finishes opening or closing.
        ActionBarDrawerToggle drawerListener = new ActionBarDrawerToggle(
                this,
                drawerlayout,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                try {
                    // The keyboard is hidden against the drawer view's window token; any failure
                    // is printed and ignored so the drawer still works.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        drawerlayout.setDrawerListener(drawerListener);
        // syncState makes the toolbar icon match the drawer's current open or closed state right
        // after the listener is attached.
        drawerListener.syncState();

        // Header view index 0 is the first header inflated into the NavigationView; the name,
        // number and balance views all live in it.
        View headerView = navigationView.getHeaderView(0);
        number = (TextView) headerView.findViewById(R.id.userNumber);

        user = (TextView) headerView.findViewById(R.id.userName);
        retailerBalance = (TextView) headerView.findViewById(R.id.retailerAccountBalance);
        // Number and name come from the ANO and ANM preference entries saved earlier, so they show
        // without a network call.
        number.setText(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.ANO));

        user.setText(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.ANM));


        // Each branch compares the item id and, for a screen entry, starts that screen with
        // FLAG_ACTIVITY_CLEAR_TOP and then finishes this one.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                if (menuItem.getItemId() == R.id.home) {
                    Intent intent = new Intent(BaseActivity.this, RetailerHomeActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing
                    // instance of the target, and finish drops this screen, so Back does not
                    // return to the screen the drawer was opened from.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (menuItem.getItemId() == R.id.mobile) {
                    Intent intent = new Intent(BaseActivity.this, MobileRechargeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                //..  DTH
                else if (menuItem.getItemId() == R.id.dth) {
                    Intent intent = new Intent(BaseActivity.this, DthRechargeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                //..  Post-paid
                else if (menuItem.getItemId() == R.id.landline) {
                    Intent intent = new Intent(BaseActivity.this, PostpaidRechargeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                //..  Electricity
                else if (menuItem.getItemId() == R.id.electricity) {
                    Intent intent = new Intent(BaseActivity.this, ElectricityRechargeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                //..  Traffic Challan
                else if (menuItem.getItemId() == R.id.traffic_challan) {
                    Intent intent = new Intent(BaseActivity.this, TrafficChargeBillActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (menuItem.getItemId() == R.id.bus_ticket_online_booking) {
                    // The bus ticket entry opens no screen and only shows a short toast.
                    Toast.makeText(
                            BaseActivity.this.getApplicationContext(),
                            "Coming Soon....",
                            Toast.LENGTH_SHORT
                    ).show();
                } else if (menuItem.getItemId() == R.id.cable_recharge) {
                    Intent intent = new Intent(BaseActivity.this, CanleTvTabActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }


                //.. bank account
                else if (menuItem.getItemId() == R.id.bank_account) {
                    Intent intent = new Intent(BaseActivity.this, StatementDateActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }


                //..  Account Balance
                else if (menuItem.getItemId() == R.id.show_balance) {
                    Intent intent = new Intent(BaseActivity.this, RetailerAccountActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                //..  Change Password
                else if (menuItem.getItemId() == R.id.change_password) {
                    Intent intent = new Intent(BaseActivity.this, ChangePasswordActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                //..  Other Services
                else if (menuItem.getItemId() == R.id.other_Service) {
                    Intent intent = new Intent(BaseActivity.this, OtherServicesActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                //..  Help line
                else if (menuItem.getItemId() == R.id.help) {
                    Intent intent = new Intent(BaseActivity.this, HelpLineActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                //..  Overseas Mobile Recharge
                else if (menuItem.getItemId() == R.id.mobile2) {
                    Intent intent = new Intent(BaseActivity.this, MobileRecharge2Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                //..   Overseas DTH
                else if (menuItem.getItemId() == R.id.dth2) {
                    Intent intent = new Intent(BaseActivity.this, DthRecharge2Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                //..   Overseas post-paid
                else if (menuItem.getItemId() == R.id.landline2) {
                    Intent intent = new Intent(BaseActivity.this, PostpaidRecharge2Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (menuItem.getItemId() == R.id.dthservice2) {
                    Intent intent = new Intent(BaseActivity.this, DTHRequsetActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                //..  Sales Report
                else if (menuItem.getItemId() == R.id.sales) {
                    Intent intent = new Intent(BaseActivity.this, DailyStatusActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                //..  Purchase Report
                else if (menuItem.getItemId() == R.id.purchase) {
                    Intent intent = new Intent(BaseActivity.this, RetailerPurchaseReportDateActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                //..  Recharge History
                else if (menuItem.getItemId() == R.id.rechargeList) {
                    Intent intent = new Intent(BaseActivity.this, RechargeHistoryDateActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else if (menuItem.getItemId() == R.id.rechargeList2) {
                    Intent intent = new Intent(BaseActivity.this, RechargeHistoryDate2Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                //..  Wallet Purchase
                else if (menuItem.getItemId() == R.id.wallet_purchase) {
                    Intent intent = new Intent(BaseActivity.this, WalletPurchaseActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                //..  Wallet Purchase List
                else if (menuItem.getItemId() == R.id.wallet_purchase_list) {
                    Intent intent = new Intent(BaseActivity.this, WalletPurchaseListActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                else if (menuItem.getItemId() == R.id.log_out_distributor) {
                    // With no stored session key the session dialog is shown instead of calling
                    // the logout endpoint, since there is no key to encrypt.
                    if ((SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY).isEmpty())) {
                        HelperClass.sessionDialogBox(BaseActivity.this);
                    } else {
                        doUserLogOut();
                    }
                }
                // Returning false leaves the tapped item unchecked in the drawer; navigation
                // already happened inside the branches.
                return false;

            }
        });

        // Runs after all listeners are wired: an empty session key shows the session dialog,
        // otherwise the balance is fetched for the header.
        if (SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY).isEmpty()) {
            HelperClass.sessionDialogBox(this);
        } else {
            loadUserAccountDetail();
        }
    }



    @Override
    protected void onPostResume() {
        super.onPostResume();

        // A fresh Timer is created on each resume because a cancelled Timer cannot schedule again;
        // with SESSION_TIMEOUT stored as "300000" the logout task fires 300000 ms, five minutes,
        // later unless onPause cancels it first.
        timer = new Timer();
        Log.i("Main", "Invoking logout timer");
        LogOutTimerTask logoutTimeTask = new LogOutTimerTask();
        Log.i("TAD", String.valueOf(Long.parseLong(SharedPref.getDataFromSharedPreference(this, SharedPref.SESSION_TIMEOUT))));
        // Long.parseLong throws NumberFormatException when SESSION_TIMEOUT is missing or not a
        // whole number, so that preference must hold a millisecond count in text form.
        timer.schedule(logoutTimeTask, Long.parseLong(SharedPref.getDataFromSharedPreference(this, SharedPref.SESSION_TIMEOUT))); // delay in milliseconds
    }

    @Override
    protected void onPause() {
        // Leaving the foreground cancels the pending logout task and clears the field, so time
        // spent away does not count toward the timeout.
        super.onPause();
        if (timer != null) {
            timer.cancel();
            Log.i("Main", "cancel timer");
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        // Schedules the same one-shot logout task as onPostResume, reading SESSION_TIMEOUT again
        // on each call, but only when the timer field is non-null at that point.
        super.onResume();
        if (timer != null) {
            timer = new Timer();
            Log.i("Main", "Invoking logout timer");
            LogOutTimerTask logoutTimeTask = new LogOutTimerTask();
            Log.i("TAD", String.valueOf(Long.parseLong(SharedPref.getDataFromSharedPreference(this, SharedPref.SESSION_TIMEOUT))));
            timer.schedule(logoutTimeTask, Long.parseLong(SharedPref.getDataFromSharedPreference(this, SharedPref.SESSION_TIMEOUT))); // delay in milliseconds
        }
    }

    /**
     * Runs on the Timer's own background thread, not the main thread; doUserLogOut only enqueues
     * the request there, and its callbacks handle the screen change.
     */
    private class LogOutTimerTask extends TimerTask {
        @Override
        public void run() {
            doUserLogOut();
            //redirect user to login screen
        }
    }

    @Override
    public void onDestroy() {
        // Only logs; the timer is cancelled in onPause, which always runs before onDestroy.
        super.onDestroy();
        Log.i("Main", "Invoking logout timer");
    }

    /**
     * Sets the toolbar title; onCreate calls it with the app name after the support action bar is
     * attached.
     */
    public void initToolbar(String title) {
        toolbar.setTitle(title);
    }

    /**
     * Checks the stored session with the server; unlike the other requests it strips line breaks
     * from the encrypted body as well as from the secure key.
     */
    private void getAuthorised() {
        //===========================Data Array===========================//
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(this, SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //===========================Secure Key===========================//

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(this, SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }


        //================== Put encryptData into Paras ==================//
        String data = encryptedData.replace("\n", "");

        // The encrypted text goes into Paras.data, which is wrapped in ServerResponceData to form
        // the request body.
        ServerResponceData serverResponceData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(data);
        serverResponceData.setParas(paras);


        //============================Call API Service============================//


        String secureKey = encryptedSecureKey.replace("\n", "");
        // The header value has its line breaks removed because HTTP header values cannot contain
        // newlines, while encrypted output may be wrapped across lines.
        Call<ServerResponceData> call = ApiService.getRetrofit().create(ApiInterface.class).getAuthorizedUser(serverResponceData, secureKey, "application/json");
        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                ResponceJsonData responceJsonData;
                try {
                    // A non-success HTTP status gives a null body in Retrofit, so the call chain
                    // throws and the catch shows the generic toast.
                    responceJsonData = response.body().getResponceJsonData();
                    // Any res other than the string "true" counts as an invalid session; "true"
                    // returns with nothing changed.
                    if (!responceJsonData.getRes().equals("true")) {

                        // Clears every entry in the USER_DATA preferences file, and commit writes
                        // synchronously, so the login screen starts with no stored data.
                        SharedPreferences sp1 = getBaseContext().getSharedPreferences(SharedPref.USER_DATA, 0);
                        SharedPreferences.Editor editor = sp1.edit();
                        editor.clear();
                        editor.commit();

                        // No clear-top flag is set here; only this activity is finished, so any
                        // others below it stay on the back stack.
                        Intent intent = new Intent(BaseActivity.this, Login_Main.class);
                        startActivity(intent);
                        finish();


                    } else

                        return;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(BaseActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                Toast.makeText(BaseActivity.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sends the session key to the logout endpoint; it is called from the drawer's logout item and
     * from the inactivity timer task.
     */
    public void doUserLogOut() {

        //===========================Data Array===========================//
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        try {
            // If encryption throws, the error is only printed and encryptedData keeps whatever the
            // previous request left in it, or "" if none ran.
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //===========================Secure Key===========================//
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //================== Put encryptData into Paras ==================//

        ServerResponceData serverResponceData = new ServerResponceData();
        Paras paras = new Paras();
        // The encrypted body is sent exactly as returned, line breaks included; only the secure
        // key below is stripped of them.
        paras.setData(encryptedData);
        serverResponceData.setParas(paras);


        //============================Call API Service============================//
        String secureKey = encryptedSecureKey.replace("\n", "");
        // The body and the encrypted key are handed to the Retrofit logout call, which is queued
        // and answered asynchronously.
        Call<ServerResponceData> call = ApiService.getRetrofit().create(ApiInterface.class).doLogout(serverResponceData, secureKey, "application/json");
        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                ResponceJsonData responceJsonData;
                try {
                    responceJsonData = response.body().getResponceJsonData();
                    // Only the string "true" counts as success; then the stored key and USER_DATA
                    // entry are deleted before moving to Login_Main, so a later check of the key
                    // sees the user as logged out.
                    if (responceJsonData.getRes().equals("true")) {
                        SharedPref.deleteDataFromSharedPreference(getApplicationContext(), SharedPref.KEY);
                        SharedPref.deleteDataFromSharedPreference(getApplicationContext(), SharedPref.USER_DATA);
                        Intent intent = new Intent(BaseActivity.this, Login_Main.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();

                    }
                    // The server's message is shown whether or not logout succeeded; a null body
                    // or null fields end in the catch instead.
                    Toast.makeText(BaseActivity.this.getApplicationContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();

                }
            }


            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // Network or conversion failures show a generic toast and leave the stored session
                // untouched.
                Toast.makeText(BaseActivity.this.getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches the retailer's account figures and shows the balance in the drawer header; it uses
     * Ion with a hand-built JSON body instead of Retrofit.
     */
    public void loadUserAccountDetail() {

        //===========================Data Array===========================//
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Builds {"paras": {"data": encryptedData}} by hand, matching the paras.data shape the
        // Retrofit calls send through ServerResponceData.
        JsonObject dataJsonObject = new JsonObject();
        dataJsonObject.addProperty("data", encryptedData);

        JsonObject serverJsonObject = new JsonObject();
        serverJsonObject.add("paras", dataJsonObject);


        //===========================Secure Key===========================//
        try {
            // The secure key is the raw session key encrypted on its own, sent as the "securekey"
            // header once its line breaks are removed.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }


        //================== Put encryptData into Paras ==================//

        ServerResponceData serverResponceData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(encryptedData);
        serverResponceData.setParas(paras);

        //============================Call API Service============================//
        String secureKey = encryptedSecureKey.replace("\n", "");
        // The endpoint is HelperClass.API_BASE_URL followed by the fixed service path;
        // withResponse wraps the parsed JSON together with the HTTP details for the callback.
        Ion.with(getApplicationContext())
                .load(HelperClass.API_BASE_URL + "/Service/apiservice.asmx/getMyAccountRetailer")
                .setHeader("securekey", secureKey)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(serverJsonObject)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<com.koushikdutta.ion.Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, com.koushikdutta.ion.Response<JsonObject> result) {
                        // A request error is only printed, with no toast, so the balance line
                        // keeps its previous text.
                        if (e != null) {
                            e.printStackTrace();
                        } else if (result != null) {
                            try {
                                // The JSON result is mapped with Gson onto ServerResponceData so
                                // the fields can be read through ResponceJsonData getters.
                                final ServerResponceData serverResponceData = new Gson().fromJson(result.getResult(), ServerResponceData.class);
                                final ResponceJsonData responceJsonData = serverResponceData.getResponceJsonData();

                                String totalRechargeAmount = responceJsonData.getTotalRecharge();
                                String accountBalance = responceJsonData.getAccBalance();
                                String commission = responceJsonData.getCommision();
                                String purchaseAmount = responceJsonData.getPurchase();

                                // The balance is saved under BAL and read back for display; if
                                // accBalance is "1500.00", the header shows "Main A/C : " followed
                                // by the rupees string and "1500.00".
                                SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.BAL, accountBalance);
                                String finalAccBalance = "Main A/C : " + getResources().getString(R.string.rupees)
                                        + SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.BAL);
                                retailerBalance.setText(finalAccBalance);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    /**
     * Sends the same encrypted logout request as doUserLogOut, differing only in showing the
     * server message inside each branch.
     */
    private void userInactiveLogOut() {
        //===========================Data Array===========================//
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //===========================Secure Key===========================//
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //================== Put encryptData into Paras ==================//

        ServerResponceData serverResponceData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(encryptedData);
        serverResponceData.setParas(paras);


        //============================Call API Service============================//
        String secureKey = encryptedSecureKey.replace("\n", "");
        Call<ServerResponceData> call = ApiService.getRetrofit().create(ApiInterface.class).doLogout(serverResponceData, secureKey, "application/json");
        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                ResponceJsonData responceJsonData;
                try {
                    responceJsonData = response.body().getResponceJsonData();
                    // On "true" the stored key and user data are removed and Login_Main opens with
                    // clear-top; any other value only shows the server message and keeps the
                    // session.
                    if (responceJsonData.getRes().equals("true")) {
                        SharedPref.deleteDataFromSharedPreference(getApplicationContext(), SharedPref.KEY);
                        SharedPref.deleteDataFromSharedPreference(getApplicationContext(), SharedPref.USER_DATA);
                        Intent intent = new Intent(BaseActivity.this, Login_Main.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();

                        Toast.makeText(getApplicationContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();

                }
            }


            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // A failed request only shows a generic toast, so the user stays on the current
                // screen with the stored session unchanged.
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
