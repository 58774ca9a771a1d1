/*
 * Hosts the DTH screen as two swipeable tabs, Recharge and History. A ViewPager holds them as
 * fragments of this fragment's child manager. setupWithViewPager builds the tabs from the
 * adapter's count and titles. A key listener on the root view turns the back key into a return to
 * the retailer home fragment.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class Fragment_Dth_TabView extends Fragment {
    private FragmentTabHost mTabHost;
    View view;
    TextView mainBalance, splbalance;
    HelperClass helperClass;
    String sba, mba, userId, authToken, deviceId;
    TabLayout tabLayout;

    public Fragment_Dth_TabView() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_fragment__dth__sample, container, false);
        tabLayout = (TabLayout) view.findViewById(R.id.dthTabs);
        ViewPager viewPager = view.findViewById(R.id.dthViewpager);
        // The child manager makes the pages belong to this fragment rather than to the activity.
        FragmentManager fragManager = getChildFragmentManager();
        // The one-argument FragmentPagerAdapter constructor selects the user-visible-hint
        // behaviour, which is what calls setUserVisibleHint on the History page as it is swiped
        // to.
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(fragManager);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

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
        mainBalance = (TextView) view.findViewById(R.id.mainBal);

        helperClass = new HelperClass(getContext());

        // Key events reach only a focused view, so the root is made focusable and takes focus for
        // the listener below to see the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_DOWN handles each press once; the ACTION_UP falls through
                // and returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        // Pops the parent manager's entries back to and including the one named
                        // after the home fragment; if no entry has that name, nothing is popped.
                        getFragmentManager().popBackStack(Fragment_Retailer_Home_Main.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

                        Fragment_Retailer_Home_Main mal_db = new Fragment_Retailer_Home_Main();
                        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                        // A new home fragment replaces the container content, and this transaction
                        // is not added to the back stack.
                        fragmentTransaction.replace(R.id.fragment_container, mal_db);
                        fragmentTransaction.commit();

                        return true;
                    }
                }
                return false;
            }
        });

        return view;
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount is 2, so the pager only asks for positions 0 and 1.
            if (position == 0) {
                return new Fragment_Dth_Recharge();
            } else if (position == 1) {
                return new Fragment_Dth_Recharge_List();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        /**
         * setupWithViewPager reads this to label each tab.
         */
        public CharSequence getPageTitle(int position) {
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
