/*
 * Hosts the distributor stock-transfer screen as two swipeable tabs. A FragmentStatePagerAdapter
 * built on the child fragment manager feeds a ViewPager: page 0 is
 * Fragment_Distributor_Stock_Transfer, titled "Recharge", and page 1 is
 * Fragment_Distributor_Stock_Transfer_List, titled "History". The TabLayout builds its tabs from
 * the adapter, and its listener moves the pager to whichever tab is selected.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Fragment_Mobile_Recharge;
import adhoc.app.ctnrbuzzv2.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class FragmentDistributorStockTransferTabView extends Fragment {
    ViewPager viewPager;
    TabLayout tabLayout;
    MyFragmentPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_fragment_distributor_stock_transfer_tab_view, container, false);
        tabLayout =(TabLayout)view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The child manager makes the page fragments belong to this fragment, so they are created
        // and destroyed with it.
        FragmentManager manager = getChildFragmentManager();
        pagerAdapter = new MyFragmentPagerAdapter(manager);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // setupWithViewPager builds the tabs from getCount and getPageTitle, so it has to run
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab index and page index line up one to one, so the tab position is used
                // directly as the page.
                viewPager.setCurrentItem(tab.getPosition());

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
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount caps positions at 0 and 1, so the null return is not reached through the
            // pager.
            if (position == 0) {

                return new Fragment_Distributor_Stock_Transfer();
            } else if (position ==1) {

                return new Fragment_Distributor_Stock_Transfer_List();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager recreate a page on notifyDataSetChanged; neither page
            // here is a Fragment_Mobile_Recharge, so both are recreated.
            if (object instanceof Fragment_Mobile_Recharge) {
                return POSITION_UNCHANGED;
            }
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 or 1 gets an empty title.
            String title = new String();
            if (position == 0) {
                title = "Recharge";
            } else if (position == 1) {
                title = "History";
            }
            return title;

        }
    }
}
