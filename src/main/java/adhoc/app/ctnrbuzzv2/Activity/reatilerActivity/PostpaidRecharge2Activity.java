/*
 * Wires the shared two-tab shell with the overseas postpaid form and history fragments, titled
 * Overseas Postpaid with a Recharge tab; RechargeTabsActivity handles layout and Back.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Fragment_Mobile_Postpaid_Recharge2;
import adhoc.app.ctnrbuzzv2.Fragment_Postpaid_Recharge2_List;

import android.os.Bundle;

/**
 * Two tabs: the overseas postpaid form and its history.
 */
public class PostpaidRecharge2Activity extends RechargeTabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTabs("Overseas Postpaid", "Recharge", new Fragment_Mobile_Postpaid_Recharge2(), new Fragment_Postpaid_Recharge2_List());
    }
}
