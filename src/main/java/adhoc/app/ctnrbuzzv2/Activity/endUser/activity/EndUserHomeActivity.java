/*
 * Serves as the end-user dashboard. After the base activity sets up the shared frame, it inflates
 * the home grid into content_frame, finds each service tile and gives it a click listener. Most
 * tiles start their service screen with FLAG_ACTIVITY_CLEAR_TOP and then finish this activity, so
 * home is not kept beneath them. The bus tile only shows a notice, and logout goes to the
 * inherited doUserLogOut. Back asks for confirmation before ending the whole process.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.activity;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.R;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class EndUserHomeActivity extends UserBaseActivity {
    /**
     * Each tile is found by id in onCreate. An id missing from the inflated views makes
     * findViewById return null, and setting its listener then throws.
     */
    LinearLayout mobile, dth, landline, electricity, cableTvLayout, traffic, otherService, dthRequest, rechargeHistory, accountStatement, bus_book, myAccount, logout;
HelperClass helperClass;
    TextView mainBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // content_frame exists only after super.onCreate has set the base layout, so this must
        // come after that call.
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_end_user_home, frameLayout);


        mobile = findViewById(R.id.mobile_button);
        dth = findViewById(R.id.button_dth);
        landline = findViewById(R.id.landline_button);
        electricity = findViewById(R.id.electricity_button);
        cableTvLayout = findViewById(R.id.cableTv);
        traffic = findViewById(R.id.traffic);
        otherService = findViewById(R.id.otherServices);
        dthRequest = findViewById(R.id.relativerequest);
        rechargeHistory = findViewById(R.id.recharge_history);
        accountStatement = findViewById(R.id.account_statements);
        bus_book = findViewById(R.id.relativeBus);
        myAccount = findViewById(R.id.my_account_lay);
        logout = findViewById(R.id.relativeLogOut);
        mainBalance=findViewById(R.id.mainBal);
        helperClass=new HelperClass(getApplicationContext());

        // The same pattern repeats for each tile: start the target screen with CLEAR_TOP, then
        // finish so this instance leaves the back stack.
        rechargeHistory.setOnClickListener(view -> {
            Intent intent=new Intent(EndUserHomeActivity.this, UserRechargeHistoryDate.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        otherService.setOnClickListener(view -> {
            Intent intent=new Intent(EndUserHomeActivity.this, UserOtherServicesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        dthRequest.setOnClickListener(view -> {
            Intent intent=new Intent(EndUserHomeActivity.this, UserDTHRequsetActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        traffic.setOnClickListener(view -> {
            Intent intent=new Intent(EndUserHomeActivity.this, UserTrafficBillActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        electricity.setOnClickListener(view -> {
            Intent intent=new Intent(EndUserHomeActivity.this, EBBillActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        landline.setOnClickListener(view -> {
            Intent intent=new Intent(EndUserHomeActivity.this, UserPostpaidRechargeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        mobile.setOnClickListener(view -> {
            Intent intent=new Intent(EndUserHomeActivity.this, UserMobileRecharge.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        });
        dth.setOnClickListener(view -> {
         Intent intent=new Intent(EndUserHomeActivity.this, UserDTHRechargeActivity.class);
         intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         startActivity(intent);
            finish();
        });
        // Only shows a short toast; nothing is opened and this activity stays on screen.
        bus_book.setOnClickListener(view -> Toast.makeText(getApplicationContext(),"Coming Soon....",Toast.LENGTH_SHORT).show());
        accountStatement.setOnClickListener(view -> {
            Intent intent=new Intent(EndUserHomeActivity.this, UserStatementFilterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        cableTvLayout.setOnClickListener(view -> {
            Intent intent=new Intent(EndUserHomeActivity.this, UserCableTVActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        myAccount.setOnClickListener(view -> {
            Intent intent=new Intent(EndUserHomeActivity.this, UserAccountActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        // Logout is handled entirely by the inherited doUserLogOut.
        logout.setOnClickListener(view -> doUserLogOut());



    }

    @Override
    public void onBackPressed() {
        // setCancelable(false) means only Yes or No closes the dialog, not back or a tap outside
        // it; No has a null listener and just dismisses it.
        new AlertDialog.Builder(this)
                .setTitle("Leave application?")
                .setMessage("Are you sure you want to exit?")
                .setIcon(R.drawable.logo_header)
                .setCancelable(false)
                .setPositiveButton("Yes", (dialogInterface, i) -> {
                        // Ends the app by killing its own process instead of finishing activities,
                        // so no further lifecycle callbacks run after Yes.
                        android.os.Process.killProcess(android.os.Process.myPid());
                })
                .setNegativeButton("No", null)
                .show();
    }
}
