/*
 * Shows the cable TV page on top of the base activity. It inflates its own layout into the base
 * content frame and pairs a ViewPager with tabs for recharge and history. The pager adapter
 * creates the two fragments, and TabLayout takes the tab labels from getPageTitle. Back leads to
 * the home page instead of the previous screen.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.activity;

import adhoc.app.ctnrbuzzv2.Activity.endUser.fragment.CableRechargeFragment;
import adhoc.app.ctnrbuzzv2.Fragment_CableTv_Recharge_History;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class UserCableTVActivity extends UserBaseActivity {
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        // The two-argument inflate attaches the page layout as a child of the base activity's
        // content frame.
        getLayoutInflater().inflate(R.layout.activity_user_cable_tv, frameLayout);
        // Called after super.onCreate, so this title replaces the app name set by the base.
        initToolbar("SGS Cable TV");
        tabLayout = findViewById(R.id.dthTabs);
        ViewPager viewPager = findViewById(R.id.dthViewpager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new MyFragmentPagerAdapter(fragmentManager));
        tabLayout.setupWithViewPager(viewPager);
    }


    /**
     * getCount fixes the page count at two, so the pager only asks getItem and getPageTitle for
     * positions 0 and 1; the null and empty fallbacks are not reached through it.
     */
    static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new CableRechargeFragment();
            } else if (position == 1) {
                return new Fragment_CableTv_Recharge_History();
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
     * Neither super nor finish is called. If home is already in the task below this page,
     * FLAG_ACTIVITY_CLEAR_TOP removes this page; otherwise this page stays behind the new home.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(UserCableTVActivity.this, EndUserHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
