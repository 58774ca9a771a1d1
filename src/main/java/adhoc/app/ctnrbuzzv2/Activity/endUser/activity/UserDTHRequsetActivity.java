/*
 * Hosts DTH complaint requests on the base activity: a form tab and a pending-list tab in a
 * ViewPager, with the activity itself listening for page changes. When a tab is selected,
 * onPageSelected gets that page's existing fragment from the adapter and calls its refresh, so
 * each tab reloads on every visit. The adapter is a FragmentStatePagerAdapter. Its getItemPosition
 * lets the list page be rebuilt on notifyDataSetChanged while the form keeps its place.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.activity;

import adhoc.app.ctnrbuzzv2.Activity.endUser.fragment.Fragment_User_DTH_Request;
import adhoc.app.ctnrbuzzv2.Activity.endUser.fragmentlist.Fragment_User_Request_List;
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

public class UserDTHRequsetActivity extends UserBaseActivity implements ViewPager.OnPageChangeListener {

    TabLayout tabLayout;
    ViewPager viewPager;
    MyFragmentPagerAdapter pagerAdapter;
    HelperClass helperClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        // The tabs and viewpager looked up next belong to this inflated layout, so the order
        // matters.
        getLayoutInflater().inflate(R.layout.activity_user_dth_request, frameLayout);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        helperClass = new HelperClass(getApplicationContext());
        // Runs after super.onCreate, replacing the app-name title with this page's.
        initToolbar("DTH Complaint Request");
        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new MyFragmentPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // Registers this activity so onPageSelected runs on tab changes; onPageScrolled and
        // onPageScrollStateChanged are only required by the interface and do nothing.
        viewPager.addOnPageChangeListener(this);
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The casts rely on getItem's order: position 0 is Fragment_User_DTH_Request and 1 is
     * Fragment_User_Request_List. Other positions do nothing. The fragment the pager already holds
     * at that position is looked up, and refresh() runs on it.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                ((Fragment_User_DTH_Request) pagerAdapter.instantiateItem(viewPager, position)).refresh();
                break;
            case 1:
                ((Fragment_User_Request_List) pagerAdapter.instantiateItem(viewPager, position)).refresh();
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
     * A non-static inner class, unlike the adapters on the cable and DTH recharge pages, so each
     * instance holds a reference to this activity.
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new Fragment_User_DTH_Request();
            } else if (position == 1) {
                return new Fragment_User_Request_List();
            }
            return null;
        }

        /**
         * FragmentStatePagerAdapter consults this on notifyDataSetChanged. The complaint form
         * returns POSITION_UNCHANGED and stays. Any other page, which here is the pending list,
         * returns POSITION_NONE and is destroyed and then recreated through getItem.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof Fragment_User_DTH_Request) {
                return POSITION_UNCHANGED;
            } else {
                return POSITION_NONE;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Starts empty, so a position other than 0 or 1 gets an empty title.
            String title = new String();

            if (position == 0) {
                title = "DTH Complaint Request";
            } else if (position == 1) {
                title = "Pending Complaint List";
            }
            return title;
        }

        @Override
        public int getCount() {
            // Must stay in step with getItem and with the two cases in onPageSelected.
            return 2;
        }
    }

    /**
     * Returns to home with FLAG_ACTIVITY_CLEAR_TOP. This page is not finished here.
     */
    @Override
    public void onBackPressed() {
        Intent Home_Page = new Intent(UserDTHRequsetActivity.this, EndUserHomeActivity.class);
        Home_Page.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(Home_Page);
    }


}
