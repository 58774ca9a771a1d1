/*
 * Passes the shared two-tab shell its screen title, the first tab's label and fresh form and
 * history fragments; layout, pager wiring and Back come from RechargeTabsActivity.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Fragment_Electricity_Recharge;
import adhoc.app.ctnrbuzzv2.Fragment_Electricity_Recharge_List;

import android.os.Bundle;

/**
 * Two tabs: the electricity bill form and its history.
 */
public class ElectricityRechargeActivity extends RechargeTabsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTabs("Electricity Bill Payment", "Pay Bill", new Fragment_Electricity_Recharge(), new Fragment_Electricity_Recharge_List());
    }
}
