/*
 * Shows two pager tabs, Lower and Upper, each backed by a fragment made on demand.
 * setupWithViewPager takes the tab titles from getPageTitle. On creation it reads the user id,
 * auth token and device id from the "UserId" preferences. When HelperClass reports a connection,
 * it passes these with the root view to AsyncTaskCommon to start a balance request.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.AsyncTaskCommon;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class Fragment_Bus_Ticket_TabView extends Fragment {
    TabLayout tabLayout;
    ViewPager viewPager;
    View view;
    MyFragmentPagerAdapter pagerAdapter;
    /**
     * Static, so every instance of this fragment and any other code share one value.
     */
    public static String busId;

    TextView mainBalance, splbalance;

    HelperClass helperClass;
    String userId, authToken, deviceId, sba, mba;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fragment__bus__ticket__tab_view, container, false);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);


        // The child fragment manager ties the pages to this fragment's lifecycle instead of the
        // activity's.
        FragmentManager manager = getChildFragmentManager();
        pagerAdapter = new MyFragmentPagerAdapter(manager);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();

        tabLayout.setupWithViewPager(viewPager);


        SharedPreferences pref = getActivity().getApplication().getSharedPreferences("UserId", 0);

        helperClass = new HelperClass(getContext());
        userId = pref.getString("UID", "");
        authToken = pref.getString("ATO", "");
        deviceId = pref.getString("DID", "");

        // The balance request runs only when a connection is reported; otherwise no request is
        // made and nothing is shown.
        if (helperClass.isConnectingToInternet()) {
            getBals();
        }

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
        return view;
    }

    public void getBals() {
        try {
            // Any exception while creating or starting the task is printed and ignored.
            AsyncTaskCommon common = new AsyncTaskCommon(getActivity(), view, userId, authToken, deviceId);
            common.newClass();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public int getCount() {
            // Fixed at two pages; getItem and getPageTitle handle positions 0 and 1.
            return 2;
        }

        public Fragment getItem(int position) {
            if (position == 0) {

                return new Fragment_Bus_Lower_Layout();
            } else if (position == 1) {

                return new Fragment_Upper_Layout();
            } else
                return null;

        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 or 1 gets an empty title.
            String title = new String();

            if (position == 0) {
                title = "Lower";
            } else if (position == 1) {
                title = "Upper";
            } else
                return title;
            return title;
        }

        /**
         * POSITION_NONE makes the pager drop and recreate a page on notifyDataSetChanged; only
         * Fragment_Mobile_Recharge instances keep their place.
         */
        public int getItemPosition(Object object) {
            if (object instanceof Fragment_Mobile_Recharge) {
                return POSITION_UNCHANGED;
            }
            return POSITION_NONE;
        }


    }
}
