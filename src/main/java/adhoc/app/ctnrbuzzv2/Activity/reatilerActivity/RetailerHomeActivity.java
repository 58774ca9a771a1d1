/*
 * Home menu for a retailer, where each tile opens one service or report screen. Every navigation
 * tile starts its target with FLAG_ACTIVITY_CLEAR_TOP and then finishes this activity, so the home
 * screen is not left underneath. RechargeHistoryDateActivity and RetailerAccountActivity start
 * this activity again from their back handlers. The overseas tiles sit in a container that is
 * shown only when the stored AOI preference equals "1". Back asks for confirmation before closing
 * the app's activities, and the log-out tile hands off to doUserLogOut.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking.CanleTvTabActivity;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.buzz.utils.SharedPref;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class RetailerHomeActivity extends BaseActivity {
    LinearLayout mobile, landline, dth, accountStatement, traffic, electricity, rechargeHistory, dailyStatus, otherService, myAccount, purchaseReports;
    LinearLayout logOut;
    /**
     * The overseas tiles all live inside overseasView, so they can only be tapped while that
     * container is shown.
     */
    LinearLayout landlineOverseas, mobileOverseas, overseasView, dthOverseas, overseasRechargeHistory;
    LinearLayout walletLayout,walletListLayout,bus_book,cableTvLayout,dthrequest;
    TextView mainBalance;
    HelperClass helperClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The menu layout is inflated into the existing content_frame container instead of
        // replacing the content view. Every findViewById below relies on this having run first.
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_retailer_home, frameLayout);
        mobile = findViewById(R.id.mobile_button);
        dth = findViewById(R.id.button_dth);
        landline = findViewById(R.id.landline_button);
        mobileOverseas = findViewById(R.id.mobile_button2);
        dthOverseas = findViewById(R.id.button_dth2);
        landlineOverseas = findViewById(R.id.landline_button2);
        overseasRechargeHistory = findViewById(R.id.recharge_history2);
        overseasView = findViewById(R.id.overseas_view);
        electricity = findViewById(R.id.electricity_button);
        traffic = findViewById(R.id.traffic);
        rechargeHistory = findViewById(R.id.recharge_history);
        accountStatement = findViewById(R.id.account_statements);
        cableTvLayout = findViewById(R.id.cableTv);
        dailyStatus = findViewById(R.id.relativedailyReport);
        bus_book=findViewById(R.id.relativeBus);
        otherService = findViewById(R.id.otherServices);
        myAccount = findViewById(R.id.my_account_lay);
        purchaseReports = findViewById(R.id.relativepurchase);
        walletLayout=findViewById(R.id.wallet);
        walletListLayout=findViewById(R.id.wallet_List);
        dthrequest=findViewById(R.id.relativerequest);
        logOut = findViewById(R.id.log_out);
        // Only the exact string "1" shows the overseas section. Any other stored value, including
        // an empty one, hides it with GONE so it takes no space.
        if(SharedPref.getDataFromSharedPreference(this,SharedPref.AOI).equals("1")){
            overseasView.setVisibility(View.VISIBLE);
        }else overseasView.setVisibility(View.GONE);

        mainBalance = findViewById(R.id.mainBal);

        helperClass = new HelperClass(getApplicationContext());

        // Each tile follows the same pattern: start the target, then finish() to remove this
        // screen. Getting back here therefore relies on the target starting a new
        // RetailerHomeActivity, as the shown back handlers do.
        rechargeHistory.setOnClickListener(v -> {
            Intent intent = new Intent(RetailerHomeActivity.this, RechargeHistoryDateActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        electricity.setOnClickListener(v -> {
            Intent intent = new Intent(RetailerHomeActivity.this, ElectricityRechargeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        traffic.setOnClickListener(v -> {
            Intent intent = new Intent(RetailerHomeActivity.this, TrafficChargeBillActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        landline.setOnClickListener(v -> {
            Intent intent = new Intent(RetailerHomeActivity.this, PostpaidRechargeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        mobile.setOnClickListener(v -> {
            Intent intent = new Intent(RetailerHomeActivity.this, MobileRechargeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        dth.setOnClickListener(v -> {
            Intent intent = new Intent(RetailerHomeActivity.this, DthRechargeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

        // These are the overseas counterparts of the landline, mobile and DTH tiles. Their
        // listeners are set whatever the visibility, but a GONE container receives no taps.
        landlineOverseas.setOnClickListener(v -> {
            Intent intent = new Intent(RetailerHomeActivity.this, PostpaidRecharge2Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        mobileOverseas.setOnClickListener(v -> {
            Intent intent = new Intent(RetailerHomeActivity.this, MobileRecharge2Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        dthOverseas.setOnClickListener(v -> {
            Intent intent = new Intent(RetailerHomeActivity.this, DthRecharge2Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

        // Overseas history uses its own date screen, RechargeHistoryDate2Activity, not the one
        // used by the domestic history tile.
        overseasRechargeHistory.setOnClickListener(v -> {
            Intent intent = new Intent(RetailerHomeActivity.this, RechargeHistoryDate2Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

        dthrequest.setOnClickListener(v-> {
            Intent intent = new Intent(RetailerHomeActivity.this, DTHRequsetActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

        walletLayout.setOnClickListener(v-> {
            Intent intent = new Intent(RetailerHomeActivity.this, WalletPurchaseActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        walletListLayout.setOnClickListener(v-> {
            Intent intent = new Intent(RetailerHomeActivity.this, WalletPurchaseListActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

        // Bus booking only shows a toast; it neither navigates nor finishes this screen.
        bus_book.setOnClickListener(v-> Toast.makeText(getApplicationContext(), "Coming Soon....", Toast.LENGTH_SHORT).show());

        accountStatement.setOnClickListener(v -> {
            Intent intent = new Intent(RetailerHomeActivity.this, StatementDateActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        otherService.setOnClickListener(v -> {
            Intent intent = new Intent(RetailerHomeActivity.this, OtherServicesActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        dailyStatus.setOnClickListener(v -> {
            Intent intent = new Intent(RetailerHomeActivity.this, DailyStatusActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        cableTvLayout.setOnClickListener(v->{
            Intent intent = new Intent(RetailerHomeActivity.this, CanleTvTabActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        // My Account opens RetailerAccountActivity, whose back handler brings the user back here
        // with CLEAR_TOP.
        myAccount.setOnClickListener(v -> {
            Intent intent = new Intent(RetailerHomeActivity.this, RetailerAccountActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        purchaseReports.setOnClickListener(v -> {
            Intent intent = new Intent(RetailerHomeActivity.this, RetailerPurchaseReportDateActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

        // Log out does not finish this screen itself; everything after the tap happens inside
        // doUserLogOut.
        logOut.setOnClickListener(v -> {
            doUserLogOut();
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not navigate but shows a confirmation dialog. Because of setCancelable(false),
        // the user must press Yes or No; pressing back again or tapping outside does not dismiss
        // it.
        new AlertDialog.Builder(RetailerHomeActivity.this)
                .setTitle("Leave application?")
                .setMessage("Are you sure you want to exit?")
                .setIcon(R.drawable.logo_header)
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, which) -> {
                    // finishAffinity closes this activity and every activity below it in the task
                    // that shares its affinity, which closes the app's open screens.
                    finishAffinity();
                })
                .setNegativeButton("No", null).show();
    }
}
