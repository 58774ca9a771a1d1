/*
 * Hosts the mobile recharge screen as two swipeable tabs, Recharge and History, backed by a
 * FragmentStatePagerAdapter on this fragment's child fragment manager. Tapping a tab moves the
 * pager, and each page change calls refresh on that page's fragment. A key listener on the root
 * view turns the Back key into a return to the retailer home screen.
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
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class Fragment_Mobile_TabView extends Fragment implements ViewPager.OnPageChangeListener {
    View view;
    FragmentPagerAdapter MyFragmentPagerAdapter;
    MyFragmentPagerAdapter pagerAdapter;
    TabLayout tabLayout;
    ViewPager viewPager;
    private FragmentTabHost mTabHost;
    HelperClass helperClass;
    TextView mainBalance, splbalance, refresh;
    String sba,mba,deviceId, userId, authToken;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sample, container, false);
        tabLayout=view.findViewById(R.id.tabs);
        viewPager=view.findViewById(R.id.viewpager);
        helperClass=new HelperClass(getContext());

        // The child fragment manager makes the page fragments belong to this fragment, so they are
        // removed along with it.
        pagerAdapter=new MyFragmentPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        // Per getItemPosition, this call keeps the Recharge page and lets the pager rebuild the
        // History page.
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);
        // Selecting a tab moves the pager to the same index. Unselecting and reselecting a tab do
        // nothing.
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
        // Key events reach the root view's listener only while that view holds focus, which these
        // two calls give it.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only ACTION_DOWN is handled; the matching ACTION_UP of Back falls through and
                // returns false.
                if( event.getAction() == KeyEvent.ACTION_DOWN ) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Pops every back stack entry down to and including the one tagged with
                        // the home fragment's simple name. It then puts a fresh home fragment in
                        // fragment_container and returns true so the key is consumed.
                        getFragmentManager().popBackStack(Fragment_Retailer_Home_Main.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        Fragment_Retailer_Home_Main fragment = new Fragment_Retailer_Home_Main();
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        transaction.replace(R.id.fragment_container, fragment );
                        transaction.commit();
                        return true;
                    }

                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPageSelected(int position) {
        switch (position){
            case 0:
                ((Fragment_Mobile_Recharge)pagerAdapter.instantiateItem(viewPager, position)).refresh();
                break;
            case 1:
                ((Fragment_Mobile_Recharge_List)pagerAdapter.instantiateItem(viewPager, position)).refresh();

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //Called when the host ViewPager is going to use the FragmentStatePagerAdapter instance to display the fragment at the specified position.
        @Override
        public Fragment getItem(int position) {
            // Any other index gets null, but the pager never asks for one while getCount returns
            // 2.
            if (position == 0) {
                return new Fragment_Mobile_Recharge();
            } else if (position == 1) {
                return new Fragment_Mobile_Recharge_List();
            }
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // The Recharge page reports POSITION_UNCHANGED and survives notifyDataSetChanged. Any
            // other object, here the History page, reports POSITION_NONE, so the pager destroys
            // and recreates it, and the new instance loads again in onCreateView.
            if (object instanceof Fragment_Mobile_Recharge) {
                return POSITION_UNCHANGED;
            }
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any index other than 0 or 1 gets an empty title.
            String option = new String();
            if(position == 0){
                option = "Recharge";
            }else if(position == 1){
                option = "History";
            }
            return option;
        }

        @Override
        public int getCount() {
            return 2;//There are two dynamic tabs
        }
    }
}
