/*
 * Fills the base activity's content frame with the static customer care layout and titles the
 * toolbar; Back returns to the retailer home.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Shows the static customer care (help line) layout, as the legacy Fragment_Retailer_Customer_Care.
 * Back goes to RetailerHomeActivity.
 */
public class HelpLineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.fragment_fragment__retailer__customer__care, frameLayout);
        initToolbar("Help Line");
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(HelpLineActivity.this, RetailerHomeActivity.class);
        // CLEAR_TOP reuses a RetailerHomeActivity already in the task and closes everything above
        // it, and finish() ends this screen either way.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
