/*
 * Hosts the mobile recharge page on the base activity: a ViewPager with a recharge tab and a
 * history tab, created by a FragmentStatePagerAdapter and labelled through getPageTitle. The
 * activity listens to the pager itself. Each time a tab is selected, onPageSelected gets the
 * fragment already at that position and asks it to refresh, so the form and the list reload on
 * each visit. Back leads to the home page.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.activity;

import adhoc.app.ctnrbuzzv2.Activity.endUser.fragment.MobileRechargeFragment;
import adhoc.app.ctnrbuzzv2.Activity.endUser.fragmentlist.MobileRechargeList;
import adhoc.app.ctnrbuzzv2.Fragment_Mobile_Recharge;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class UserMobileRecharge extends UserBaseActivity implements ViewPager.OnPageChangeListener {

    TabLayout tabLayout;
    ViewPager viewPager;
    MyFragmentPagerAdapter pagerAdapter;
    HelperClass helperClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        // Inflated into the base content frame before the lookups below, which find tabs and
        // viewpager inside it.
        getLayoutInflater().inflate(R.layout.activity_user_mobile_recharge, frameLayout);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        helperClass = new HelperClass(getApplicationContext());
        // Runs after super.onCreate, replacing the app-name title with this page's.
        initToolbar("Mobile");
        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new MyFragmentPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // This activity is the page listener; only onPageSelected does any work, and the two
        // scroll callbacks are empty interface methods.
        viewPager.addOnPageChangeListener(this);
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Position 0 must stay MobileRechargeFragment and position 1 MobileRechargeList, or these
     * casts throw ClassCastException. instantiateItem returns the fragment the pager already
     * holds at that position, and refresh() runs on it.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                ((MobileRechargeFragment) pagerAdapter.instantiateItem(viewPager, position)).refresh();
                break;
            case 1:
                ((MobileRechargeList) pagerAdapter.instantiateItem(viewPager, position)).refresh();
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * FragmentStatePagerAdapter can destroy an off-screen page's fragment, keeping only its saved
     * state, and calls getItem again for a fresh instance when that page comes back.
     */
    static class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new MobileRechargeFragment();
            } else if (position == 1) {
                return new MobileRechargeList();
            }
            return null;
        }

        /**
         * Page objects that are Fragment_Mobile_Recharge instances keep their place. Any other
         * object returns POSITION_NONE, so a notifyDataSetChanged call makes the pager destroy
         * that page and ask getItem for a new one.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof Fragment_Mobile_Recharge) {
                return POSITION_UNCHANGED;
            } else {
                return POSITION_NONE;
            }
        }

        @Override
        public int getCount() {
            // Two pages, matching the two cases handled in getItem, getPageTitle and
            // onPageSelected.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These labels become the tab texts through tabLayout.setupWithViewPager.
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
     * Back opens home with FLAG_ACTIVITY_CLEAR_TOP and never calls finish, as on the
     * cable and complaint pages.
     */
    @Override
    public void onBackPressed() {
        Intent Home_Page = new Intent(UserMobileRecharge.this, EndUserHomeActivity.class);
        Home_Page.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(Home_Page);
    }

}
