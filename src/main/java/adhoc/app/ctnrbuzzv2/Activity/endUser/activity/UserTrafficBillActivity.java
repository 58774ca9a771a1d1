/*
 * Hosts a two-page ViewPager for traffic challan bills: page 0 is TrafficChargeBill_main, titled
 * "Pay Bill", and page 1 is Traffic_bill_list, titled "History". The TabLayout is bound to the
 * pager so it takes its tab labels from getPageTitle, and picking a tab moves the pager to the
 * matching page.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.activity;

import adhoc.app.ctnrbuzzv2.Activity.endUser.fragment.TrafficChargeBill_main;
import adhoc.app.ctnrbuzzv2.Activity.endUser.fragmentlist.Traffic_bill_list;
import adhoc.app.ctnrbuzzv2.Fragment_Mobile_Recharge;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class UserTrafficBillActivity extends UserBaseActivity {
    ViewPager viewPager;
    TabLayout tabLayout;
    UserTrafficBillActivity.MyFragmentPagerAdapter pagerAdapter;
    TextView mainBalance;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_trafficbills_enduser, contentFrameLayout);
        initToolbar("Traffic Challan Bill Payment");

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new UserTrafficBillActivity.MyFragmentPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // Asks the pager to re-check each page through getItemPosition right after the adapter is
        // attached.
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);

        mainBalance = (TextView) findViewById(R.id.mainBal);

        // Selecting a tab sets the pager page to that tab's index; the unselect and reselect
        // events do nothing.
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
        // Returns to EndUserHomeActivity with CLEAR_TOP and finishes this screen.
        Intent intent = new Intent(this, EndUserHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }


    //Fragment adapter
    static class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new TrafficChargeBill_main();
                case 1:
                    return new Traffic_bill_list();
            }
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // Any page that is not a Fragment_Mobile_Recharge instance reports POSITION_NONE, so
            // each notifyDataSetChanged makes the pager destroy that page and recreate it through
            // getItem.
            if (object instanceof Fragment_Mobile_Recharge) {
                return POSITION_UNCHANGED;
            } else {
                return POSITION_NONE;
            }
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // These titles become the tab labels through setupWithViewPager; positions other than
            // 0 and 1 get an empty title.
            String title = "";
            if (position == 0)
                title = "Pay Bill";
            if (position == 1)
                title = "History";

            return title;
        }
    }

}
