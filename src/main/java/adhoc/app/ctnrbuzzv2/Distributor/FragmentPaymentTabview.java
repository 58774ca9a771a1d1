/*
 * Hosts the distributor payment screen as two tabs in a ViewPager. A FragmentStatePagerAdapter on
 * the child fragment manager supplies Fragment_Distributor_Payment at page 0, titled "Recharge",
 * and FragmentDistributorPaymentList at page 1, titled "History". onCreateView also finds the
 * mainBal TextView and loads the user, token and device values from the "UserId" preferences, the
 * same keys that FragmentDistributorPaymentList reads.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Fragment_Mobile_Recharge;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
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

public class FragmentPaymentTabview extends Fragment {
    /**
     * Keeps the inflated root so it can be reached after onCreateView returns.
     */
    View view;
    ViewPager viewPager;
    TabLayout tabLayout;
    MyFragmentPagerAdapter pagerAdapter;
    TextView mainBalance,splbalance;
    HelperClass helperClass;
    String userId, authToken,deviceId,mba,sba;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view=inflater.inflate(R.layout.fragment_fragment_payment_tabview, container, false);
        tabLayout =(TabLayout)view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        FragmentManager manager = getChildFragmentManager();
        pagerAdapter = new MyFragmentPagerAdapter(manager);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Tabs are built from the adapter's count and titles, so this call must follow setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        mainBalance=(TextView)view.findViewById(R.id.mainBal);
        // Reads through the application context, but the file name and keys match the ones
        // FragmentDistributorPaymentList uses, so both fragments see the same values.
        SharedPreferences sharedPreferences = getActivity().getApplication().getSharedPreferences("UserId", Context.MODE_PRIVATE);
        helperClass = new HelperClass(getContext());
        userId = sharedPreferences.getString("UID", "");
        authToken = sharedPreferences.getString("ATO", "");
        deviceId = sharedPreferences.getString("DID", "");
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab moves the pager to the page with the same index.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        helperClass.isConnectingToInternet();
        return view;
    }


    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 1 is the payment list fragment, whose setUserVisibleHint this pager drives as
            // the user switches tabs.
            if (position == 0) {
                return new Fragment_Distributor_Payment();
            } else if (position == 1) {

                return new FragmentDistributorPaymentList();
            }
            return null;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for both pages means notifyDataSetChanged rebuilds them
            // rather than keeping the existing instances.
            if (object instanceof Fragment_Mobile_Recharge) {
                return POSITION_UNCHANGED;
            }
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions outside 0 and 1 fall through to an empty title.
            String title = new String();
            if (position == 0) {
                title = "Recharge";
            } else if (position == 1) {
                title = "History";
            }
            return title;

        }
    }
    public void getBals(){

    }
}
