/*
 * Fragment whose layout holds a TabLayout over a ViewPager with two pages: a postpaid recharge
 * form and a recharge history list. Pages come from an inner FragmentPagerAdapter built on the
 * child fragment manager. setupWithViewPager then creates one tab per page and labels each tab
 * with that page's title.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class Postpaid2_TabView  extends Fragment {

    private FragmentTabHost mTabHost;
    View view;
    TabLayout tabLayout;
    HelperClass helperClass;
    String userId,authToken,deviceId;
    String sba,mba;
    TextView splbalance,mainBalance;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view =  inflater.inflate(R.layout.fragment_postpaid__main__sample, container, false);

        tabLayout=view.findViewById(R.id.postPaidTabs);

        ViewPager viewPager = view.findViewById(R.id.postPaidViewpager);

        // Pages are nested inside this fragment, so they are managed by the child fragment manager
        // and tied to this fragment's lifecycle.
        FragmentManager fm = getChildFragmentManager();

        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(fm);
        viewPager.setAdapter(myFragmentPagerAdapter);
        // One tab is created per page, as counted by getCount, and each is labelled by
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        // All three callbacks are empty, so changing tabs does nothing beyond the pager's own page
        // switch.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return view;
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter
    {

        public MyFragmentPagerAdapter(final FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            Fragment fragment = null;

            // Index 0 is the recharge form and index 1 the history list. Other indexes return
            // null, but getCount never allows them.
            if(i == 0)

                fragment = new Fragment_Mobile_Postpaid_Recharge ();

            else if(i == 1)

                fragment = new Fragment_Postpaid_Recharge_List ();

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Generate title based on item position
            String tabTitle = new String();
            // Titles use the same indexes as getItem: 0 is "Recharge" and 1 is "History".
            if (position == 0)
                tabTitle="Recharge";
            else if (position == 1)
                tabTitle="History";

            return tabTitle;

        }

        @Override
        public int getCount() {

            // Fixed at two pages; this must match the branches in getItem and getPageTitle.
            return 2;

        }


    }

}
