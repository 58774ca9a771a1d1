/*
 * Shows a two-tab postpaid screen: the first tab holds the recharge form fragment and the second
 * holds the recharge history fragment. A ViewPager supplies the pages through a small static
 * adapter, and the TabLayout takes its tab labels from that adapter. Back opens the end-user home
 * screen.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.activity;

import adhoc.app.ctnrbuzzv2.Activity.endUser.fragment.FragmentPostpaidRecharge;
import adhoc.app.ctnrbuzzv2.Activity.endUser.fragmentlist.PostpaidRechargeHistoryfragment;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class UserPostpaidRechargeActivity extends UserBaseActivity {
    TabLayout tabLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout parentLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_user_postpaid_recharge, parentLayout);

        tabLayout = findViewById(R.id.postPaidTabs);
        ViewPager vPager = findViewById(R.id.postPaidViewpager);
        FragmentManager manager = getSupportFragmentManager();
        // The adapter must be set before setupWithViewPager, because the tabs are built from the
        // adapter's page count and titles.
        vPager.setAdapter(new MyFragmentPagerAdapter(manager));
        tabLayout.setupWithViewPager(vPager);
        initToolbar("Postpaid");
    }

    /**
     * Opens home with FLAG_ACTIVITY_CLEAR_TOP, which clears any activities above an existing home
     * instance in the back stack.
     */
    @Override
    public void onBackPressed(){
        Intent itn = new Intent(this, EndUserHomeActivity.class);
        itn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(itn);

    }

    /**
     * FragmentPagerAdapter keeps each created fragment in the FragmentManager, so getItem runs
     * only the first time a position needs a fragment.
     */
    static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                FragmentPostpaidRecharge fragmentParFragment = new FragmentPostpaidRecharge();
                return fragmentParFragment;
            } else if (position == 1){
                PostpaidRechargeHistoryfragment historyfragment = new PostpaidRechargeHistoryfragment();
                return historyfragment;
            }
            return null;
        }

        @Override
        public int getCount() {
            // Fixed page count: only positions 0 and 1 are ever requested from getItem and
            // getPageTitle.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            // Gives the tab labels: 0 is "Recharge", 1 is "History", and any other position gets
            // an empty label.
            return pos == 0 ? "Recharge" : pos == 1 ? "History" : "";
        }

    }
}
