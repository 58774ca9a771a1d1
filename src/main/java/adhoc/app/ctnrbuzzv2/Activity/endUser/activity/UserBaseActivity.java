/*
 * Builds the shared frame for the end-user pages: a toolbar, a navigation drawer whose header
 * shows stored account values, menu routing between pages, logout, and a balance fetch. Subclasses
 * call super.onCreate first, which sets this layout and wires its listeners, then inflate their
 * own layout into R.id.content_frame and call initToolbar to replace the title. Both network
 * methods follow the same steps. Each wraps the value stored under SharedPref.KEY in JSON, passes
 * that JSON and the bare key through RSA.datEncrypt, and enqueues a Retrofit call whose callback
 * updates the UI. Each method writes its own pair of encrypted fields, so the logout and balance
 * requests never share request data.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.activity;

import adhoc.app.ctnrbuzzv2.Login_Main;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserBaseActivity extends AppCompatActivity {
    /**
     * Drawer header views, assigned in onCreate; number and user are filled from shared
     * preferences, and retailerBalance is filled later by the balance callback.
     */
    TextView user;
    LinearLayout contentLay;
    NavigationView navigationView;
    TextView number;
    /**
     * Logout request body and key. If encryption throws, each keeps its earlier value, which is
     * empty before the first logout.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";
    Toolbar toolbar;
    /**
     * Balance request body and key, kept apart from the logout pair so the two requests cannot
     * overwrite each other.
     */
    String encryptedData2 = "";
    String encryptedSecureKey2 = "";
    TextView retailerBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_base);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull turns a missing action bar into an immediate NullPointerException;
        // setSupportActionBar on the line above installs it.
        Objects.requireNonNull(getSupportActionBar()).setTitle(getApplicationContext().getResources().getString(R.string.app_name));
        toolbar.setTitleTextColor(Color.WHITE);
        // Sets the app name again through initToolbar; subclasses call initToolbar after
        // super.onCreate, so their title replaces this one.
        initToolbar(getApplicationContext().getResources().getString(R.string.app_name));
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        contentLay = (LinearLayout) findViewById(R.id.content_lay);
        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Asks for the drawer to start closed.
        drawerLayout.closeDrawer(Gravity.START);
        // The toggle links the toolbar's navigation icon to the drawer. Both overridden callbacks
        // hide the soft keyboard using the drawer's window token, so it does not stay up while the
        // menu opens or after it closes. Failures there are only printed.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

                try {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(drawerView.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // setDrawerListener replaces any listener set earlier through this same method instead of
        // adding a second one.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        actionBarDrawerToggle.syncState();

        // Header index 0 is the first header in the layout. The three text views below are looked
        // up inside it, not in the activity's content view.
        View headerView = navigationView.getHeaderView(0);

        number = (TextView) headerView.findViewById(R.id.userNumber);
        user = (TextView) headerView.findViewById(R.id.userName);
        retailerBalance = (TextView) headerView.findViewById(R.id.retailerAccountBalance);
        // The number and name come from shared preferences under SharedPref.ANO and SharedPref.ANM
        // and are read again each time any page built on this base is created.
        number.setText(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.ANO));
        user.setText(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.ANM));
        // Each destination is opened with Intent.FLAG_ACTIVITY_CLEAR_TOP.
        // If the target is already on the back stack, the activities above it are cleared. This
        // activity then finishes, so pages do not pile up as the user moves through the menu.
        navigationView.setNavigationItemSelectedListener(item -> {
            int id = item.getItemId();
            if (id == R.id.home) {
                Intent Home_Page = new Intent(UserBaseActivity.this, EndUserHomeActivity.class);
                Home_Page.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(Home_Page);
                finish();
            } else if (id == R.id.mobile) {
                Intent myChatPage = new Intent(this, UserMobileRecharge.class);
                myChatPage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myChatPage);
                finish();
            } else if (id == R.id.dth) {
                Intent dth = new Intent(this, UserDTHRechargeActivity.class);
                dth.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dth);
                finish();
            } else if (id == R.id.landline) {
                Intent landline = new Intent(this, UserPostpaidRechargeActivity.class);
                landline.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(landline);
                finish();
            } else if (id == R.id.electricity) {
                Intent myEbBill = new Intent(this, EBBillActivity.class);
                myEbBill.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myEbBill);
                finish();
            } else if (id == R.id.traffic_challan) {
                Intent trafficChallan = new Intent(this, UserTrafficBillActivity.class);
                trafficChallan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(trafficChallan);
                finish();
            } else if (id == R.id.cable_recharge) {
                Intent dth = new Intent(this, UserCableTVActivity.class);
                dth.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dth);
                finish();
            } else if (id == R.id.bus_ticket_online_booking) {
                // This item only shows a toast; no page opens and this activity stays.
                Toast.makeText(getApplicationContext(),"Coming Soon....",Toast.LENGTH_SHORT).show();
            } else if (id == R.id.user_help) {
                Intent helpline = new Intent(this, UserHelpLineActivity.class);
                helpline.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(helpline);
                finish();
            } else if (id == R.id.rechargeList) {
                Intent recharge_history = new Intent(this, UserRechargeHistoryDate.class);
                recharge_history.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(recharge_history);
                finish();
            } else if (id == R.id.user_dth_request) {
                Intent user_dth_request = new Intent(this, UserDTHRequsetActivity.class);
                user_dth_request.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(user_dth_request);
                finish();
            } else if (id == R.id.user_other_Service) {
                Intent UserOtherService = new Intent(this, UserOtherServicesActivity.class);
                UserOtherService.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(UserOtherService);
                finish();
            } else if (id == R.id.bank_account) {
                Intent bankAccount = new Intent(this, UserStatementFilterActivity.class);
                bankAccount.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(bankAccount);
                finish();
            } else if(id == R.id.show_balance){
                Intent showBlance = new Intent(this, UserAccountActivity.class);
                showBlance.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(showBlance);
                finish();
            }else if (id == R.id.log_out_distributor) {
                // Logout does not finish this activity here; the network callback opens the login
                // page and finishes it.
                doUserLogOut();
            }
            // Returning false tells NavigationView not to mark the tapped item as selected.
            return false;
        });
        // Runs in every page that extends this base, so each navigation through the menu sends a
        // fresh balance request.
        loadUserAccountDetail();
    }

    /**
     * Only valid after onCreate has assigned toolbar; an earlier call throws NullPointerException.
     */
    public void initToolbar(String title) {
        toolbar.setTitle(title);
    }

    /**
     * Outcomes: a body whose res is "true" clears the stored session key and opens Login_Main. Any
     * other res value only shows the server's msg and keeps the user signed in. A missing body, a
     * null res or any other exception in parsing, and a network failure, all clear the key and
     * open Login_Main with a generic toast.
     */
    public void doUserLogOut() {
        JsonObject jsonObj = new JsonObject();
        // The body is the JSON text {"sessionkey": value stored under SharedPref.KEY}.
        jsonObj.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));

        try {
            // If encryption throws, encryptedData keeps its earlier value and the call is still
            // sent with it.
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObj));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            // The bare key is encrypted separately and passed to the call beside the body.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ServerResponceData serverRequestData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(encryptedData);
        serverRequestData.setParas(paras);
        // Line breaks are removed from the encrypted key so it is sent as a single line.
        String safeKey = encryptedSecureKey.replace("\n", "");

        // On Android, Retrofit's enqueue runs the request off the main thread and delivers
        // callbacks on the main thread, which is why the callbacks below can start activities and
        // show toasts.
        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);
        Call<ServerResponceData> call = apiInterface.doLogout(serverRequestData, safeKey, "application/json");
        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                try {
                    // response.body() is null for a non-2xx response, so that case throws here and
                    // takes the catch path.
                    ResponceJsonData jsonData = response.body().getResponceJsonData();
                    String res = jsonData.getRes();
                    // A null res throws on equals and also ends in the catch block.
                    if (res.equals("true")) {
                        SharedPref.deleteDataFromSharedPreference(getApplicationContext(), SharedPref.KEY);
                        Intent loginPage = new Intent(UserBaseActivity.this, Login_Main.class);
                        startActivity(loginPage);
                        // finish removes this page so back does not return to it after logout.
                        finish();
                    }
                    // Shown for every parsed response: after the login page starts when res was
                    // "true", and alone otherwise.
                    Toast.makeText(getApplicationContext(), jsonData.getMsg(), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    // A response that cannot be read still logs the user out locally.
                    SharedPref.deleteDataFromSharedPreference(getApplicationContext(), SharedPref.KEY);
                    Intent loginPage = new Intent(UserBaseActivity.this, Login_Main.class);
                    startActivity(loginPage);
                    finish();
                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // A network or conversion failure clears the session key without any confirmation
                // from the server.
                SharedPref.deleteDataFromSharedPreference(getApplicationContext(), SharedPref.KEY);
                Intent loginPage = new Intent(UserBaseActivity.this, Login_Main.class);
                startActivity(loginPage);
                finish();
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches account figures and shows the main balance in the drawer header. For example, a
     * balance whose string form is 1500 is stored as "1500" under SharedPref.WALLET_AMOUNT and
     * displayed as "Main A/C : " followed by the rupees string resource and "1500".
     */
    public void loadUserAccountDetail() {
        JsonObject obj1 = new JsonObject();
        obj1.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        try {
            encryptedData2 = RSA.datEncrypt(String.valueOf(obj1));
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
        ServerResponceData serverRequestData2 = new ServerResponceData();
        Paras paras2 = new Paras();
        paras2.setData(encryptedData2);
        serverRequestData2.setParas(paras2);
        String safeKey2 = encryptedSecureKey2.replace("\n", "");
        // Same request shape as logout, sent to myRetailerAccount with its own encrypted fields.
        ApiService.getRetrofit().create(ApiInterface.class).myRetailerAccount(serverRequestData2, safeKey2, "application/json").enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                try {
                    // A null body throws here, so the header and WALLET_AMOUNT keep their previous
                    // values.
                    ResponceJsonData jsonData = response.body().getResponceJsonData();
                    String totalRechargeAmount = String.valueOf(jsonData.getTotalRecharge());
                    String availableBalance = String.valueOf(jsonData.getAccBalance());
                    String availableCommission = String.valueOf(jsonData.getCommision());
                    String avaliablePurchase = String.valueOf(jsonData.getPurchase());
                    // Only the balance is written to shared preferences, under WALLET_AMOUNT.
                    SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.WALLET_AMOUNT, availableBalance);

                    String retailerBalanceData = "Main A/C : " + getResources().getString(R.string.rupees) + availableBalance;
                    Log.e("RetailerBalance", "onResponse: " + availableBalance);
                    retailerBalance.setText(retailerBalanceData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {

            }
        });
    }

}
