/*
 * Shows the DTH page on top of the base activity. Its layout goes into the base content frame, and
 * a ViewPager with two tabs holds the recharge form and the recharge history. TabLayout reads the
 * tab labels from getPageTitle. Back opens the home page and finishes this one.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.activity;

import adhoc.app.ctnrbuzzv2.Activity.endUser.fragment.DTHRechargeFragment;
import adhoc.app.ctnrbuzzv2.Activity.endUser.fragmentlist.DTHRechargeHistoryFragment;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class UserDTHRechargeActivity extends UserBaseActivity {
    TabLayout tabLayout;
    TextView mainBalance;
    HelperClass helperClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        // Must run before the findViewById calls below, since dthTabs, dthViewpager and mainBal
        // live in this inflated layout.
        getLayoutInflater().inflate(R.layout.activity_user_dthrecharge, frameLayout);
        tabLayout = findViewById(R.id.dthTabs);
        ViewPager viewPager = findViewById(R.id.dthViewpager);
        // Replaces the base title; this needs super.onCreate to have assigned the toolbar first.
        initToolbar("DTH");
        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new MyFragmentPagerAdapter(fragmentManager));
        tabLayout.setupWithViewPager(viewPager);
        mainBalance = findViewById(R.id.mainBal);
        helperClass = new HelperClass(getApplicationContext());
    }

    /**
     * FragmentPagerAdapter keeps each created fragment in the FragmentManager, so getItem runs
     * once per position while the pager lives. Position 0 is the recharge form and position 1 is
     * the history.
     */
    static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new DTHRechargeFragment();
            } else if (position == 1) {
                return new DTHRechargeHistoryFragment();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Recharge";
            } else if (position == 1) {
                return "History";
            } else {
                return "";
            }
        }
    }

    /**
     * Unlike the cable page, this calls finish after home starts, so this page never stays behind
     * home.
     */
    @Override
    public void onBackPressed() {
        Intent Home_Page = new Intent(UserDTHRechargeActivity.this, EndUserHomeActivity.class);
        Home_Page.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(Home_Page);
        finish();

    }
}
