/*
 * Hosts a two-tab pager: the first tab, titled Recharge, shows Fragment_Distributor_Receipt, and
 * the second, titled History, shows Fragment_Distributor_Receipt_List. onCreateView wires the
 * pager to the tabs and reads the stored user id, auth token and device id from the UserId
 * preferences. It then calls getBals, which hands those values and the inflated view to
 * AsyncTaskCommon to load the balance header in the background. Pages live in the child fragment
 * manager, so they belong to this fragment rather than to the activity.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Fragment_Mobile_Recharge;
import adhoc.app.ctnrbuzzv2.Model_Class.AsyncTaskCommon;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class Fragment_Receipt_Tabview extends Fragment {
    String userId, authToken, deviceId;
    View view;
    HelperClass helperClass;
    TabLayout tabLayout;
    ViewPager viewPager;
    MyFragmentPagerAdapter pagerAdapter;
    TextView mainBalance,splbalance;
    String mba,sba;
    public Fragment_Receipt_Tabview() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fragment__receipt__tabview, container, false);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        FragmentManager fm = getChildFragmentManager();
        pagerAdapter = new MyFragmentPagerAdapter(fm);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
        mainBalance = view.findViewById(R.id.mainBal);
        // Missing keys fall back to empty strings, which are then passed unchanged into the
        // balance request.
        SharedPreferences preferences = getContext().getSharedPreferences("UserId", Context.MODE_PRIVATE);
        userId = preferences.getString("UID", "");
        authToken = preferences.getString("ATO", "");
        deviceId = preferences.getString("DID", "");
        helperClass = new HelperClass(getContext());
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                viewPager.setCurrentItem(pos);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs after the view is inflated and the credentials are read, because AsyncTaskCommon
        // needs both. Any exception while starting the request is only printed, leaving the header
        // unfilled.
        try {
            getBals();
        }catch (Exception e){
            e.printStackTrace();
        }
        return view;
    }

    public void getBals(){
        AsyncTaskCommon common = new AsyncTaskCommon(getActivity(),view,userId,authToken,deviceId);
        common.newClass();
    }

    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new Fragment_Distributor_Receipt();
            } else if (position == 1) {
                return new Fragment_Distributor_Receipt_List();
            }
            else {
                return null;
            }
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            if (object instanceof Fragment_Mobile_Recharge) {
                return PagerAdapter.POSITION_UNCHANGED;
            }
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Fixed at two, so the pager asks getItem and getPageTitle only for positions 0 and 1.
            // Any other position would give a null fragment or an empty title.
            return 2;
        }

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
