package adhoc.app.ctnrbuzzv2.Activity.endUser.activity;

import adhoc.app.ctnrbuzzv2.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * The end user's help line page: the static customer care layout, as the retailer's
 * HelpLineActivity. Back goes to EndUserHomeActivity.
 */
public class UserHelpLineActivity extends UserBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.fragment_fragment__retailer__customer__care, frameLayout);
        initToolbar("Help Line");
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, EndUserHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
