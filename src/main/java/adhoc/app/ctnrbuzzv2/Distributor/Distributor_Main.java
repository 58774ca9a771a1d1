/*
 * Hosts the distributor screens: a toolbar, a navigation drawer whose header shows the stored
 * name, number and main-account balance, and a fragment container that each drawer item swaps.
 * onCreate shows the home fragment, wires the drawer toggle and item listener, and then calls
 * loadUserAccountDetails to fetch the balance. doUserLogOut and loadUserAccountDetails both build
 * a JSON body holding the stored session key, pass it and the key through RSA.datEncrypt, and send
 * them with Retrofit. Logout clears the stored key and opens Login_Main when the server answers
 * res "true", when the reply can't be read, and when the call fails.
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

import android.app.Activity;
import android.app.AlertDialog;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Distributor_Main extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    NavigationView navigationView;
    /**
     * These header views are static so the balance callback can reach them through
     * Distributor_Main.distributorBalance. They point at the header of whichever instance last ran
     * onCreate.
     */
    public static TextView user;
    public static TextView number;
    public static TextView accountNumber;
    public static TextView distributorBalance;
    TextView main;
    TextView scroll;
    ActionBarDrawerToggle toggle;
    String mba,sba;
    TextView spl;
    String userId, deviceId, authToken;
    /**
     * These start as empty strings, so if encryption throws on the first call, the replace calls
     * below still get a non-null string. They are fields, so a later failed encryption leaves the
     * value from the previous successful call in place.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";
    String encryptedSecureKey2 = "";
    String encryptedData2 = "";
    HelperClass helperClass;
    AlertDialog dialog;
    boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distributor__main);
        Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull fails fast if no action bar is attached; setSupportActionBar on the line
        // above supplies one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        toolbar.setTitle(R.string.app_name);
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitle("");
        navigationView=(NavigationView)findViewById(R.id.nav_view);
        // The name, number and balance views live in the drawer's first header view, index 0.
        View headerView = navigationView.getHeaderView(0);
        user=headerView.findViewById(R.id.distributorName);
        number=headerView.findViewById(R.id.distributorNumber);
        distributorBalance=headerView.findViewById(R.id.distributorAccountBalance);
        // Name and number come from values stored in SharedPref under ANM and ANO, so they show
        // even before any network call returns.
        user.setText(SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.ANM));
        number.setText(SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.ANO));
        helperClass=new HelperClass(getApplicationContext());

        // The first home fragment is not added to the back stack, so with only it shown the back
        // stack is empty and onBackPressed goes to the exit dialog instead of popping to a blank
        // container.
        Fragment_Distributor_Home fragment_distributor_home=new Fragment_Distributor_Home();
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container,fragment_distributor_home);
        fragmentTransaction.commit();

        DrawerLayout drawerLayout=findViewById(R.id.drawer_layout);

        // The toggle is subclassed so the soft keyboard is hidden whenever the drawer finishes
        // opening or closing. Any exception from the input service is printed and otherwise
        // ignored, so drawer movement still completes.
        toggle = new ActionBarDrawerToggle(Distributor_Main.this,drawerLayout,toolbar,R.string.navigation_drawer_open,R.string.navigation_drawer_close)
        {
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

        // syncState is called after the listener is set so the custom indicator matches the
        // drawer's current open or closed state.
        toggle.setHomeAsUpIndicator(R.drawable.account_navi);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();


        // Sets this activity as the drawer's item listener; every tap lands in
        // onNavigationItemSelected.
        NavigationView navigationView=(NavigationView)findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu menu=navigationView.getMenu();
        // The balance is fetched each time the activity is created, so it is refreshed after a
        // recreation.
        loadUserAccountDetails();

    }

    @Override
    public void onBackPressed() {
        // Back first pops the most recent drawer navigation. Only when nothing is left on the
        // stack does it ask whether to leave.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            // When doubleBackToExitPressedOnce is true, the default back handling runs without the
            // dialog.
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            // The dialog can't be dismissed by tapping outside it, only by a button. "No" has no
            // listener and just closes the dialog, while "Yes" kills the whole process rather than
            // finishing the activity.
            new AlertDialog.Builder(this)
                    .setTitle("Leave application?")
                    .setMessage("Are you sure you want to exit?")
                    .setIcon(R.drawable.logo_header)
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses the dialog field if one is held, so it isn't left showing while the activity
        // is paused.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.distributor__main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();

        // Every toolbar menu item goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each branch replaces the container with a new fragment instance and adds the transaction
        // to the back stack. The stack name differs between branches but only labels the entry,
        // because onBackPressed pops by count, not by name. The else-if chain stops at the first
        // branch whose id matches.
        int id = item.getItemId();

        if (id == R.id.home) {

            Fragment_Distributor_Home home= new Fragment_Distributor_Home();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, home);
            fragmentTransaction.addToBackStack(Fragment_Distributor_Home.class.getSimpleName());
            fragmentTransaction.commit();

        } else if (id == R.id.payment) {

            Fragment_Distributor_Payment Distributor_Payment = new Fragment_Distributor_Payment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, Distributor_Payment);
            fragmentTransaction.addToBackStack(Fragment_Distributor_Home.class.getSimpleName());
            fragmentTransaction.commit();

        } else if (id == R.id.creatertAccount) {
            Fragment_Retailer_Account distributor_account = new Fragment_Retailer_Account();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, distributor_account);
            fragmentTransaction.addToBackStack(Fragment_Distributor_Home.class.getSimpleName());
            fragmentTransaction.commit();
        }else if(id==R.id.paymentList){
            Fragment_Distributor_Payment_Filter fragment_distributor_payment_filter=new Fragment_Distributor_Payment_Filter();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container,fragment_distributor_payment_filter);
            fragmentTransaction.addToBackStack(Fragment_Distributor_Payment.class.getSimpleName());
            fragmentTransaction.commit();

        }else if(id==R.id.createAccount){
            Fragment_Distributor_Show_Balance fragment_distributor_show_balance=new Fragment_Distributor_Show_Balance();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container,fragment_distributor_show_balance);
            fragmentTransaction.addToBackStack(Fragment_Distributor_Payment.class.getSimpleName());
            fragmentTransaction.commit();

        } else if(id==R.id.accountList){

            Fragment_Distributor_Account_List distributor_account_list=new Fragment_Distributor_Account_List();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container,distributor_account_list);
            fragmentTransaction.addToBackStack(Fragment_Distributor_Payment.class.getSimpleName());
            fragmentTransaction.commit();
        }else if(id==R.id.purchaseList){

            Fragment_Distributot_Purchase_Date distributot_purchase_date=new Fragment_Distributot_Purchase_Date();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container,distributot_purchase_date);
            fragmentTransaction.addToBackStack(Fragment_Distributor_Payment.class.getSimpleName());
            fragmentTransaction.commit();
        }else if(id==R.id.accountStatement){
            Fragment_Enter_Date_Statement fragment_enter_date_statement=new Fragment_Enter_Date_Statement();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container,fragment_enter_date_statement);
            fragmentTransaction.addToBackStack(Fragment_Distributor_Payment.class.getSimpleName());
            fragmentTransaction.commit();
        }

        else if (id == R.id.show_balance) {
            Fragment_Distributor_Show_Balance show_balance = new Fragment_Distributor_Show_Balance();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, show_balance);
            fragmentTransaction.addToBackStack(Fragment_Distributor_Show_Balance.class.getSimpleName());
            fragmentTransaction.commit();
        }
        else if(id==R.id.createAccount){

            Fragment_Create_Account fragment_create_account=new Fragment_Create_Account();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container,fragment_create_account);
            fragmentTransaction.addToBackStack(Fragment_Distributor_Show_Balance.class.getSimpleName());
            fragmentTransaction.commit();

        }else if(id==R.id.accountList){

            Fragment_Distributor_Account_List distributor_account_list=new Fragment_Distributor_Account_List();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container,distributor_account_list);
            fragmentTransaction.addToBackStack(Fragment_Distributor_Show_Balance.class.getSimpleName());
            fragmentTransaction.commit();
        }else if(id==R.id.changePassword){

            Fragment_Distributor_Change_Password change_password=new Fragment_Distributor_Change_Password();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, change_password);
            fragmentTransaction.addToBackStack(Fragment_Distributor_Show_Balance.class.getSimpleName());
            fragmentTransaction.commit();

        }
        else if(id==R.id.help){
            Fragment_Distributor_Customer_Care fragment_distributor_customer_care=new Fragment_Distributor_Customer_Care();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container,fragment_distributor_customer_care);
            fragmentTransaction.addToBackStack(Fragment_Distributor_Home.class.getSimpleName());
            fragmentTransaction.commit();
        }

        else if (id == R.id.log_out) {
            // Logout is asynchronous. The drawer closes at once, and the activity finishes later
            // inside the callback.
            doUserLogOut();
        }
        // The drawer closes after every item, including unmatched ones. Returning true marks the
        // tapped item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each new touch, if an EditText has focus and the touch falls outside its on-screen
        // bounds, focus is cleared and the keyboard is hidden. Raw coordinates and the global
        // visible rect are both in screen space, so they can be compared directly.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                }
            }
        }
        // The event is always passed on, so the touched view still receives the tap after the
        // keyboard closes.
        return super.dispatchTouchEvent(ev);
    }

    public void doUserLogOut(){
        // The request body is a JSON object with one property, sessionkey, set to the key stored
        // in SharedPref under KEY.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        Log.e("AccessToken", "LOgOutAccessToken");
        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The stored key itself is also passed through RSA.datEncrypt and sent as a separate
            // call argument.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ServerResponceData serverResponceData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(encryptedData);
        serverResponceData.setParas(paras);
        // Every newline in the encrypted key is removed so it is passed as a single line.
        String clientSecKey=encryptedSecureKey.replace("\n","");
        ApiService.getRetrofit().create(ApiInterface.class).doLogout(serverResponceData, clientSecKey, "application/json").enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                ResponceJsonData responceJsonData;
                // For an HTTP error response, Retrofit's body() is null. The next line then
                // throws, and the catch below still logs the user out locally.
                if (response != null) {
                    try {
                        responceJsonData = response.body().getResponceJsonData();
                        // Only the exact string "true" clears the key and opens login. Any other
                        // value keeps the session and just shows the server's message. A null res
                        // throws and falls into the catch.
                        if (responceJsonData.getRes().equals("true")) {
                            SharedPref.deleteDataFromSharedPreference(getApplicationContext(), SharedPref.KEY);
                            Intent login = new Intent(Distributor_Main.this, Login_Main.class);
                            startActivity(login);
                            finish();
                        }
                        // The toast uses the application context, so it still shows after
                        // finish().
                        Toast.makeText(getApplicationContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();

                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the reply can't be read, the stored key is cleared anyway and the
                        // user is sent to login with the exception message.
                        SharedPref.deleteDataFromSharedPreference(getApplicationContext(), SharedPref.KEY);
                        Intent login = new Intent(Distributor_Main.this, Login_Main.class);
                        startActivity(login);
                        finish();
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // A network failure also clears the key and opens login, so the user is logged out
                // on the device even if the server never received the request.
                SharedPref.deleteDataFromSharedPreference(getApplicationContext(), SharedPref.KEY);
                Intent login = new Intent(Distributor_Main.this, Login_Main.class);
                startActivity(login);
                finish();
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the same session-key body as doUserLogOut but uses its own encryption fields, so the
     * two calls don't overwrite each other's values. On success it writes the main balance into
     * the drawer header.
     */
    public void loadUserAccountDetails() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        Log.e("AccessToken", "LOgOutAccessToken");
        try {
            encryptedData2 = RSA.datEncrypt(String.valueOf(jsonObject));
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
        // Newlines are stripped from both the encrypted body and the encrypted key before sending.
        String clientData=encryptedData2.replace("\n","");
        final ServerResponceData serverResponceData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(clientData);
        serverResponceData.setParas(paras);
        String headerSecKey=encryptedSecureKey2.replace("\n","");
        ApiService.getRetrofit().create(ApiInterface.class).getMyAccountDistributor(serverResponceData,headerSecKey, "application/json").enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                ResponceJsonData responceJsonData;
                if (response != null) {
                    try {
                        // A null body or null response data throws here. The user then sees only
                        // "Something went wrong!" and the header keeps its previous balance text.
                        responceJsonData = response.body().getResponceJsonData();
                        String todayEarnings=responceJsonData.getTodayEarnings();
                        String accBalance=responceJsonData.getAccBalance();
                        String totalRetailerBalance=responceJsonData.getTotRetailerBalance();
                        String todayPayment=responceJsonData.getTodayPayment();
                        String retailersPurcase=responceJsonData.getTodayRetailerPurchase();
                        String no_of_retailer=responceJsonData.getNoofRetailers();

                        // For example, accBalance "250" gives "Main A/C : " followed by the
                        // R.string.rupees text and "250". A null accBalance would show the word
                        // "null", as Java string concatenation turns null into that text.
                        String balanceName="Main A/C : "+getResources().getString(R.string.rupees)+accBalance;
                        // The label is saved under BAL before being shown, so the same text stays
                        // stored for later reads; the header is then set from that stored value.
                        SharedPref.addDataToSharedPreference(Distributor_Main.this, SharedPref.BAL, balanceName);
                        Distributor_Main.distributorBalance.setText(SharedPref.getDataFromSharedPreference(Distributor_Main.this,SharedPref.BAL));


                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // A failed call leaves the header balance unchanged and shows only a generic
                // toast.
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
