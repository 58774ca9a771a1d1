/*
 * Shows a two-tab pager for traffic challan bill payment, with a pay tab and a history tab. A
 * FragmentStatePagerAdapter builds a new fragment for each position. The TabLayout is linked to
 * the ViewPager for titles and switching. Back leads to RetailerHomeActivity.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Fragment_Mobile_Recharge;
import adhoc.app.ctnrbuzzv2.Fragment_trafficChargeBill_main;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.fragment_traffic_bill_list;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class TrafficChargeBillActivity extends BaseActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    TextView mainBalance;
    MyFragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        // The inflated layout must provide the tabs, viewpager and mainBal ids that are looked up
        // below.
        getLayoutInflater().inflate(R.layout.activity_electricity_recharge, frameLayout);
        initToolbar("Traffic Challan Bill Payment");
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new MyFragmentPagerAdapter(fm);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // setupWithViewPager takes its tab labels from getPageTitle, so the adapter has to be set
        // first.
        tabLayout.setupWithViewPager(viewPager);
        mainBalance = (TextView) findViewById(R.id.mainBal);
        // Selecting a tab moves the pager to that tab's position. Unselect and reselect need no
        // action.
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
        Intent intent = new Intent(TrafficChargeBillActivity.this, RetailerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // getCount limits positions to 0 and 1, and any other position returns null.
            if (position == 0) {
                return new Fragment_trafficChargeBill_main();
            }

            else if (position == 1) {
                return new fragment_traffic_bill_list();
            }

            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // Only a Fragment_Mobile_Recharge keeps its place. Every other fragment reports
            // POSITION_NONE, so notifyDataSetChanged makes the pager drop it and rebuild it
            // through getItem.
            if (object instanceof Fragment_Mobile_Recharge) {
                return POSITION_UNCHANGED;
            }
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions other than 0 and 1 get an empty title.
            String title = new String();
            if (position == 0) {
                title = "Pay Bill";
            }else if (position == 1) {
                title = "History";
            }

            return title;
        }
        @Override
        public int getCount() {
            // This count must match the branches in getItem and getPageTitle.
            return 2;
        }



    }
}
