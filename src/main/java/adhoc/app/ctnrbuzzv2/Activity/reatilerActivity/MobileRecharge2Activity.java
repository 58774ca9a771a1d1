/*
 * Wires the shared two-tab shell with the overseas mobile form and history fragments, titled
 * Overseas Mobile with a Recharge tab; RechargeTabsActivity does the rest.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Fragment_Mobile_Recharge2;
import adhoc.app.ctnrbuzzv2.Fragment_Mobile_Recharge2_List;

import android.os.Bundle;

/**
 * Two tabs: the overseas mobile recharge form and its history.
 */
public class MobileRecharge2Activity extends RechargeTabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTabs("Overseas Mobile", "Recharge", new Fragment_Mobile_Recharge2(), new Fragment_Mobile_Recharge2_List());
    }
}
