/*
 * Wires the shared two-tab shell with the prepaid mobile form and history fragments, titled Mobile
 * with a Recharge tab; RechargeTabsActivity handles layout, pager and Back.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Fragment_Mobile_Recharge;
import adhoc.app.ctnrbuzzv2.Fragment_Mobile_Recharge_List;

import android.os.Bundle;

/**
 * Two tabs: the prepaid mobile recharge form and its history.
 */
public class MobileRechargeActivity extends RechargeTabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTabs("Mobile", "Recharge", new Fragment_Mobile_Recharge(), new Fragment_Mobile_Recharge_List());
    }
}
