/*
 * Hosts the DTH box booking screen as two tabs, a booking page and the booking history, in a
 * ViewPager backed by a nested FragmentStatePagerAdapter on the child fragment manager. The
 * history page casts its parent to this class and calls getBals after each load, and this fragment
 * also calls it once at the end of onCreateView. Session values from the UserId preferences are
 * read into fields while the view is built.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;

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

public class Fragment_Dth_Box_Booking_TabView extends Fragment {

    View view;
    TextView mainBalance, splbalance;
    MyFragmentPagerAdapter pagerAdapter;
    ViewPager viewPager;
    TabLayout tabLayout;
    String mba,sba,userId,authToken,deviceId;
    HelperClass helperClass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


            view = inflater.inflate(R.layout.fragment_fragment__dth__box__booking__tab_view, container, false);
            tabLayout = (TabLayout) view.findViewById(R.id.tabs);
            viewPager = (ViewPager) view.findViewById(R.id.viewpager);
            pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            pagerAdapter.notifyDataSetChanged();
            // Follows setAdapter so the tabs are created from the two page titles, Recharge and
            // History.
            tabLayout.setupWithViewPager(viewPager);

            // Reads UID, ATO and DID through the application context, each defaulting to an empty
            // string when missing.
            SharedPreferences preferences= getActivity().getApplication().getSharedPreferences("UserId",Context.MODE_PRIVATE);
            helperClass = new HelperClass(getContext());

            userId = preferences.getString("UID", "");
            authToken = preferences.getString("ATO", "");
            deviceId = preferences.getString("DID", "");



            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                // Moves the pager to the tapped tab's index; tab and page positions match because
                // both come from the same adapter.
                viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            getBals();

        return view;
    }

    public void getBals(){
    }

    /**
     * FragmentStatePagerAdapter saves the state of pages that leave the pager's kept range and
     * removes them, then rebuilds them through getItem, so a returning page can be a new instance.
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            if(position==0) {
                return new Fragment_DTH_Box_Booking_Main();
            }else if (position==1){
                return new Fragment_Dth_Box_Booking_List();
            }
            else {
                return null;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = new String();
            if (position==0){
                title = "Recharge";
            }
            else if(position==1){
                title= "History";
            }

            return title;
        }

        @Override
        public int getCount() {
            return 2;
        }


        //for updating tabs
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged remove and rebuild a page; only a
            // Fragment_Mobile_Recharge instance keeps its place unchanged.
            if (object instanceof Fragment_Mobile_Recharge) {
                return POSITION_UNCHANGED;
            }
            return POSITION_NONE;
        }
    }
}
