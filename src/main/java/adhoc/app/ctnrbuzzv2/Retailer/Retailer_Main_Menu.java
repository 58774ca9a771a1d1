/*
 * Hosts the retailer's main screen: a toolbar, a navigation drawer whose header shows the stored
 * account name and number, and one fragment container that the drawer items switch between home,
 * recharge, bill, statement, balance, password and help screens. On creation it shows the home
 * fragment and starts an asynchronous account request that fills the balance line in the drawer
 * header. Logout and the account lookup build the same kind of request: a JSON body holding the
 * stored session key, encrypted with RSA.datEncrypt and wrapped in Paras and ServerResponceData,
 * plus the session key encrypted on its own and sent with newlines stripped. Retrofit callbacks
 * then update the UI or, after a successful logout, remove the key and return to Login_Main.
 */
package adhoc.app.ctnrbuzzv2.Retailer;

import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking.BusLocationActivity;
import adhoc.app.ctnrbuzzv2.Fragment_Bus_Ticket_Online_Booking_Main;
import adhoc.app.ctnrbuzzv2.Fragment_Dth2_TabView;
import adhoc.app.ctnrbuzzv2.Fragment_Dth_TabView;
import adhoc.app.ctnrbuzzv2.Fragment_Electricity_Recharge;
import adhoc.app.ctnrbuzzv2.Fragment_Electricity_TabView;
import adhoc.app.ctnrbuzzv2.Fragment_Mobile2_TabView;
import adhoc.app.ctnrbuzzv2.Fragment_Mobile_TabView;
import adhoc.app.ctnrbuzzv2.Fragment_Retail_Enter_Date;
import adhoc.app.ctnrbuzzv2.Fragment_Retailer_Change_Password;
import adhoc.app.ctnrbuzzv2.Fragment_Retailer_Customer_Care;
import adhoc.app.ctnrbuzzv2.Fragment_Retailer_Home_Main;
import adhoc.app.ctnrbuzzv2.Fragment_Retailer_account_Statements;
import adhoc.app.ctnrbuzzv2.Login_Main;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.Postpaid2_TabView;
import adhoc.app.ctnrbuzzv2.Postpaid_TabView;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.ShowBalnceRetailer;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the drawer's item listener, so every drawer tap arrives in
 * onNavigationItemSelected; the fields below hold the drawer header views and the ciphertexts of
 * the two network methods.
 */
public class Retailer_Main_Menu extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    HelperClass helperClass;
    ProgressDialog pDialog;
    NavigationView navigationView;
    /**
     * These live in the drawer header; retailerBalance is written later from the account callback,
     * so it must be bound in onCreate before loadUserAccountDetails runs.
     */
    TextView user,number,retailerBalance;
    /**
     * Ciphertexts for logout (no suffix) and for the account lookup (suffix 2); they start empty,
     * and when encryption throws they keep their earlier value, which is then what gets sent.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";
    String encryptedSecureKey2 = "";
    String encryptedData2 = "";

    /**
     * Read in onBackPressed; while it is false, Back on an empty fragment stack shows the exit
     * dialog.
     */
    Boolean doubleBackToExitPressedOnce = false;


    /**
     * Order matters here: the layout and toolbar come first, header views are bound before they
     * are filled from SharedPref, and loadUserAccountDetails runs last, after retailerBalance
     * exists, because its callback writes into that view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer__main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null at this point because setSupportActionBar ran just
        // above; the toolbar then shows the app name in white with an empty subtitle.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitle("");
        toolbar.setSubtitle("");



        navigationView = findViewById(R.id.nav_view);
        // Index 0 is the drawer's first header view; the three TextViews below are inside it
        // rather than in the activity layout, so they are looked up on header.
        View header = navigationView.getHeaderView(0);

        user = (TextView) header.findViewById(R.id.userName);
        number = (TextView) header.findViewById(R.id.userNumber);
        retailerBalance = (TextView) header.findViewById(R.id.retailerAccountBalance);

        // Name and number are read from shared preferences under the keys ANM and ANO; nothing in
        // this class refreshes them later.
        user.setText(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.ANM));
        number.setText(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.ANO));

        helperClass = new HelperClass(getApplicationContext());


        // The first home fragment is committed without addToBackStack, so the back stack starts
        // empty and Back on the home screen reaches the exit dialog instead of popping to an empty
        // container.
        Fragment_Retailer_Home_Main fragment_retailer_home_main = new Fragment_Retailer_Home_Main();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment_retailer_home_main);
        fragmentTransaction.commit();


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's menu icon; its overrides hide the soft
        // keyboard whenever the drawer finishes opening or closing, so a keyboard raised by a
        // fragment's text field does not stay on screen over the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Exceptions from the input method service are only printed, so a failure to hide
                // the keyboard does not interrupt the drawer callback.
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // syncState matches the toolbar icon to the drawer's current open or closed state and has
        // to follow registering the toggle.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // A second lookup of the same nav_view; registering this activity as the listener routes
        // every drawer tap to onNavigationItemSelected.
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // setting version in nav drawer
        Menu menu = navigationView.getMenu();
        // The version_id item is used as a label showing HelperClass.Version;
        // onNavigationItemSelected has no branch for it, so tapping it only closes the drawer.
        MenuItem navItem = menu.findItem(R.id.version_id);
        navItem.setTitle(HelperClass.Version);

        // Runs once per creation of the activity, so the header balance is not reloaded in
        // onResume.
        loadUserAccountDetails();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back is handled in three steps: an open drawer closes first, then any fragment added from
     * the drawer is popped, and only with an empty back stack is the exit dialog shown. Example:
     * home, then Mobile, then DTH leaves two entries, so two presses return to home and the third
     * asks to exit.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            if (!doubleBackToExitPressedOnce) {
                // Yes ends the whole process rather than just finishing this activity; No closes
                // the dialog, and setCancelable(false) keeps Back or an outside tap from
                // dismissing it.
                new AlertDialog.Builder(Retailer_Main_Menu.this)
                        .setTitle("Leave application?")
                        .setMessage("Are you sure you want to exit?")
                        .setIcon(R.drawable.logo_header)
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        }
    }


    /**
     * Returning true makes the inflated retailer__main menu appear in the action bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.retailer__main, menu);
        return true;
    }

    /**
     * No item is handled here; every selection goes straight to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each fragment branch builds a fresh fragment, replaces the container content and adds the
     * transaction to the back stack under a class-name tag, which is what lets onBackPressed pop
     * it. The drawer is closed after any item, including ones with no branch, and returning true
     * marks the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.home) {
            Fragment_Retailer_Home_Main fragment_retailer_home_main = new Fragment_Retailer_Home_Main();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment_retailer_home_main);
            fragmentTransaction.addToBackStack(Fragment_Retailer_Home_Main.class.getSimpleName());
            fragmentTransaction.commit();
        } else if (id == R.id.mobile) {
            Fragment_Mobile_TabView fragment_mobile_tab_view = new Fragment_Mobile_TabView();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment_mobile_tab_view);
            fragmentTransaction.addToBackStack(Fragment_Mobile_TabView.class.getSimpleName());
            fragmentTransaction.commit();

        } else if (id == R.id.dth) {
            Fragment_Dth_TabView fragment_Dth_TabView = new Fragment_Dth_TabView();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment_Dth_TabView);
            fragmentTransaction.addToBackStack(Fragment_Dth_TabView.class.getSimpleName());
            fragmentTransaction.commit();

        } else if (id == R.id.landline) {
            Postpaid_TabView landLineRecharge = new Postpaid_TabView();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, landLineRecharge);
            fragmentTransaction.addToBackStack(Postpaid_TabView.class.getSimpleName());
            fragmentTransaction.commit();

        } else if (id == R.id.electricity) {
            Fragment_Electricity_TabView fragment_electricity_bill = new Fragment_Electricity_TabView();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment_electricity_bill);
            fragmentTransaction.addToBackStack(Fragment_Electricity_Recharge.class.getSimpleName());
            fragmentTransaction.commit();


        } else if (id == R.id.bus_ticket_online_booking) {
            // Starts a separate activity, so nothing is added to this activity's fragment back
            // stack.
            startActivity(new Intent(this, BusLocationActivity.class));
        } else if (id == R.id.bank_account) {
            Fragment_Retail_Enter_Date fragment_retailaccount_statement = new Fragment_Retail_Enter_Date();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment_retailaccount_statement);
            fragmentTransaction.addToBackStack(Fragment_Retailer_account_Statements.class.getSimpleName());
            fragmentTransaction.commit();

        } else if (id == R.id.show_balance) {
            ShowBalnceRetailer fragment_retailaccount_statement = new ShowBalnceRetailer();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment_retailaccount_statement);
            fragmentTransaction.addToBackStack(Fragment_Retailer_account_Statements.class.getSimpleName());
            fragmentTransaction.commit();
        } else if (id == R.id.change_password) {
            Fragment_Retailer_Change_Password change_merchant_pass = new Fragment_Retailer_Change_Password();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, change_merchant_pass);
            fragmentTransaction.addToBackStack(Fragment_Retailer_account_Statements.class.getSimpleName());
            fragmentTransaction.commit();

        } else if (id == R.id.help) {
            Fragment_Retailer_Customer_Care fragment_retailaccount_statement = new Fragment_Retailer_Customer_Care();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment_retailaccount_statement);
            fragmentTransaction.addToBackStack(Fragment_Retailer_account_Statements.class.getSimpleName());
            fragmentTransaction.commit();
        } else if (id == R.id.log_out_distributor) {

            // The drawer closes right away while the logout request runs in the background; the
            // screen changes only when the response arrives.
            doUserLogOut();
        }    else if (id == R.id.mobile2) {
            Fragment_Mobile2_TabView fragment_mobile_tab_view = new Fragment_Mobile2_TabView();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment_mobile_tab_view);
            fragmentTransaction.addToBackStack(Fragment_Mobile_TabView.class.getSimpleName());
            fragmentTransaction.commit();

        }  else if (id == R.id.dth2) {
            Fragment_Dth2_TabView fragment_Dth_TabView = new Fragment_Dth2_TabView();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment_Dth_TabView);
            fragmentTransaction.addToBackStack(Fragment_Dth_TabView.class.getSimpleName());
            fragmentTransaction.commit();

        } else if (id == R.id.landline2) {
            Postpaid2_TabView landLineRecharge = new Postpaid2_TabView();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, landLineRecharge);
            fragmentTransaction.addToBackStack(Postpaid_TabView.class.getSimpleName());
            fragmentTransaction.commit();

        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Sees every touch before any child view: on a finger-down outside the focused EditText it
     * clears focus and hides the keyboard, then still passes the event on so the tapped view
     * reacts as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect outRect = new Rect();
                view.getGlobalVisibleRect(outRect);
                // Example: with the focused field's visible rectangle at (40,300)-(680,380), a tap
                // at (100,500) is outside it, so focus is cleared and the keyboard hidden; a tap
                // at (100,340) leaves both as they are.
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    view.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sends the logout request built from the stored session key. A res of "true" removes the key
     * from shared preferences, opens Login_Main and finishes this activity so Back cannot return
     * to the retailer menu; any other res shows the server's msg and leaves the user signed in.
     */
    public void doUserLogOut() {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        try {
            // The payload is the JSON text of the object, a single sessionkey property; if
            // encryption throws, the trace is printed and encryptedData keeps its previous value.
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The session key is also encrypted on its own, to be passed as the second argument of
            // doLogout.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerResponceData serverResponceData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(encryptedData);
        serverResponceData.setParas(paras);

        // Newlines are removed from the key ciphertext before it goes to doLogout; the body
        // ciphertext inside Paras keeps any line breaks it has.
        String encryptedSecreteKekValueWithoutLines = encryptedSecureKey.replace("\n", "");
        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        retrofit2.Call<ServerResponceData> call = apiInterface.doLogout(serverResponceData, encryptedSecreteKekValueWithoutLines, "application/json");
        // enqueue runs the call off the main thread, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, which is why these callbacks can start activities and
        // show toasts directly.
        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                if (response != null) {
                    try {
                        // A null body, for example on an error HTTP status, or a null
                        // ResponceJsonData throws here, and the catch turns that into the generic
                        // toast.
                        ResponceJsonData responceJsonData = response.body().getResponceJsonData();

                        if (responceJsonData.getRes().equals("true")) {
                            // Only the session key is removed; the stored name and number stay in
                            // preferences.
                            SharedPref.deleteDataFromSharedPreference(getApplicationContext(), SharedPref.KEY);

                            Intent intent = new Intent(Retailer_Main_Menu.this, Login_Main.class);
                            Retailer_Main_Menu.this.startActivity(intent);
                            Retailer_Main_Menu.this.finish();

                            Toast.makeText(getApplicationContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Builds the same kind of request as doUserLogOut but uses the suffix-2 fields and sends it to
     * myRetailerAccount. The response carries total recharge, balance, commission and purchase
     * figures, and only the balance is shown, in the drawer header.
     */
    public void loadUserAccountDetails() {
        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        try {
            // If encryption throws, the trace is printed and encryptedData2 keeps its previous
            // value, which is then sent in the request.
            encryptedData2 = RSA.datEncrypt(String.valueOf(jsonObject2));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey2 = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerResponceData serverResponceData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(encryptedData2);
        serverResponceData.setParas(paras);
        // As in logout, newlines are removed from the key ciphertext only, not from the body
        // ciphertext.
        String encryptedSecreteKekValueWithoutLines = encryptedSecureKey2.replace("\n", "");
        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        Call<ServerResponceData> call = apiInterface.myRetailerAccount(serverResponceData, encryptedSecreteKekValueWithoutLines, "application/json");
        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                if (response != null) {
                    try {
                        // A null body or null ResponceJsonData throws here and ends in the generic
                        // toast, leaving the balance text unchanged.
                        ResponceJsonData responceJsonData = response.body().getResponceJsonData();

                        String totalRecharge = responceJsonData.getTotalRecharge();
                        String accBalance = responceJsonData.getAccBalance();
                        String commission = responceJsonData.getCommision();
                        String purchase = responceJsonData.getPurchase();

                        // Example: an accBalance of 1250.50 gives "Main A/C : " followed by the
                        // rupees string resource and 1250.50; a null balance is joined in as the
                        // text null.
                        String AccountBalance = "Main A/C : "+getResources().getString(R.string.rupees) + accBalance;

                        retailerBalance.setText(AccountBalance);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
