/*
 * Hosts the cable TV screen as two swipeable tabs inside the base activity's content frame.
 * Position 0 builds a recharge fragment and position 1 a recharge history fragment. onCreate
 * inflates the layout into content_frame and gives the ViewPager a pager adapter. It then links
 * the TabLayout to the pager so the tab labels come from getPageTitle. Back always goes to the
 * retailer home screen, not to whatever screen came before.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RetailerHomeActivity;
import adhoc.app.ctnrbuzzv2.Fragment_CableTv_Recharge;
import adhoc.app.ctnrbuzzv2.Fragment_CableTv_Recharge_History;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class CanleTvTabActivity  extends BaseActivity implements ViewPager.OnPageChangeListener {
    ViewPager viewPager ;
    TabLayout tabLayout;
    MyFragmentPagerAdapter pagerAdapter;
    HelperClass helperClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated into the frame that BaseActivity provides instead of being set
        // with setContentView. The views looked up next exist only after this inflate call.
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_canle_tv_tab, contentFrameLayout);

        tabLayout = findViewById(R.id.dthTabs);
        viewPager = findViewById(R.id.dthViewpager);
        helperClass = new HelperClass(getApplicationContext());
        //------------------------Set Custom Title in toolbar--------------------//
        initToolbar("SGS Cable TV");
        
        //-----------------------Attaching Adapter With ViewPager--------------------------//
        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new MyFragmentPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        // This must come after setAdapter, because the tabs are built from the adapter's count and
        // page titles at this point.
        tabLayout.setupWithViewPager(viewPager);
        // Selecting a tab sets the pager's current item to that tab's index, so a tap on History
        // switches to page 1.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }



    @Override
    public void onBackPressed() {
        // CLEAR_TOP brings an existing RetailerHomeActivity to the front and closes the activities
        // above it in the task. finish() then removes this screen as well.
        Intent intent = new Intent(CanleTvTabActivity.this, RetailerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * These three callbacks are required by ViewPager.OnPageChangeListener and are left empty.
     * onCreate does not register this activity on the pager.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * FragmentPagerAdapter keeps each fragment it creates in the FragmentManager and reuses it.
     * getItem therefore runs once per position, not on every swipe.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if(position == 0){
                return new Fragment_CableTv_Recharge();

            }
            else if (position == 1){
                return new Fragment_CableTv_Recharge_History();
            }
            // getCount returns 2, so only positions 0 and 1 are ever requested.
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // A position other than 0 or 1 gets an empty title.
            String s = new String();
            if(position == 0){
                s = "Recharge";
            }
            else if (position == 1){
                s = "History";
            }
            return s;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
