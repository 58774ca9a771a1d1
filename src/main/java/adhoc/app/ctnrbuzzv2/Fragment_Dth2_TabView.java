/*
 * Hosts a two-page DTH screen, Recharge and History, in a ViewPager fed by a nested
 * FragmentPagerAdapter on the child fragment manager, with a TabLayout whose tabs come from that
 * adapter's page titles. The root view takes focus so its key listener can catch the back key,
 * clear the back stack down to the retailer home entry and put a fresh home fragment in the
 * container.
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

public class Fragment_Dth2_TabView extends Fragment {

    View view;
    TextView mainBalance, splbalance;
    HelperClass helperClass;
    String userId,authToken,deviceId,mba,sba;
    TabLayout tabLayout;
    private FragmentTabHost mTabHost;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_fragment__dth__sample, container, false);
        tabLayout=(TabLayout)view.findViewById(R.id.dthTabs);
        final ViewPager viewPager1 = (ViewPager) view.findViewById(R.id.dthViewpager);
        // The child fragment manager makes the page fragments children of this fragment, so their
        // lifecycle follows this fragment rather than the activity.
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager());
        viewPager1.setAdapter(myFragmentPagerAdapter);
        // Must come after setAdapter: setupWithViewPager builds one tab per page and labels it
        // from getPageTitle, here giving Recharge and History.
        tabLayout.setupWithViewPager(viewPager1);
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
        mainBalance=(TextView)view.findViewById(R.id.mainBal);

        helperClass = new HelperClass(getContext());

        // The view has to be focusable and hold focus, otherwise the key listener set below
        // receives no key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Back key returns to the retailer home screen
        view.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                // Acting only on ACTION_DOWN handles each press once; the matching up event falls
                // through and returns false.
                if( event.getAction() == KeyEvent.ACTION_DOWN )
                {
                    if( keyCode == KeyEvent.KEYCODE_BACK )
                    {
                        // Pops every back-stack entry down to and including the one named after
                        // Fragment_Retailer_Home_Main, then installs a new home fragment in
                        // fragment_container without adding this transaction to the back stack.
                        getFragmentManager().popBackStack(Fragment_Retailer_Home_Main.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        FragmentTransaction ft = getFragmentManager().beginTransaction();
                        Fragment_Retailer_Home_Main retailerHome = new Fragment_Retailer_Home_Main();
                        ft.replace(R.id.fragment_container, retailerHome);
                        ft.commit();
                        // Returning true consumes the back key so the activity does not handle it
                        // as well.
                        return true;
                    }
                }

                return false;
            }
        } );



        return view;
    }



    /**
     * getCount fixes the pager at two pages, so getItem and getPageTitle are asked only for
     * positions 0 and 1: 0 gives the recharge page and 1 the recharge list.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            if(position==0){
                return new Fragment_Dth_Recharge();
            }
            else if(position==1){
                return new Fragment_Dth_Recharge_List();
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
    }
}
