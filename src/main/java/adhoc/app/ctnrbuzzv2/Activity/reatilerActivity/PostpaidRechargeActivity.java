/*
 * Wires the shared two-tab shell with the postpaid form and history fragments, titled Postpaid
 * with a Recharge tab; layout, pager and Back come from RechargeTabsActivity.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Fragment_Mobile_Postpaid_Recharge;
import adhoc.app.ctnrbuzzv2.Fragment_Postpaid_Recharge_List;

import android.os.Bundle;

/**
 * Two tabs: the postpaid bill form and its history.
 */
public class PostpaidRechargeActivity extends RechargeTabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTabs("Postpaid", "Recharge", new Fragment_Mobile_Postpaid_Recharge(), new Fragment_Postpaid_Recharge_List());
    }
}
