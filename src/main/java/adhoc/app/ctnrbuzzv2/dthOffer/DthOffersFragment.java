/*
 * Hosts a three-tab pager of DTH offer pages: the ViewPager gets an adapter built on the child
 * fragment manager, and the TabLayout takes its tabs from that adapter. Page 0 is an FtaFragment
 * and pages 1 and 2 are both BouquetsFragment instances, so the last two tabs show the same list
 * under different titles.
 */
package adhoc.app.ctnrbuzzv2.dthOffer;

import adhoc.app.ctnrbuzzv2.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class DthOffersFragment extends Fragment {
    TabLayout tabLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_dth_offers, container, false);
        tabLayout= (TabLayout) view.findViewById(R.id.dthTabs);
        ViewPager dthViewpager=(ViewPager)view.findViewById(R.id.dthViewpager);

        // The child fragment manager ties the page fragments to this fragment's lifecycle, so they
        // are removed along with it.
        FragmentManager fm=getChildFragmentManager();

        dthViewpager.setAdapter(new MyFragmentPagerAdapter(fm));
        // Tabs are built from the adapter's getCount and getPageTitle, so the adapter is set
        // first.
        tabLayout.setupWithViewPager(dthViewpager);

        return view;
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm)
        {
            super(fm);

        }

        @Override
        public Fragment getItem(int pos) {
            // The pager asks only for positions 0 to getCount()-1, so the null start value is
            // never returned, and FragmentPagerAdapter calls getItem only for a page it does not
            // already hold.
            Fragment selectedFragment = null;
            if(pos==0)
                selectedFragment=new FtaFragment();
            else if(pos==1)
                selectedFragment=new BouquetsFragment();
             else if(pos==2)
                selectedFragment=new BouquetsFragment();

            return selectedFragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            String title=new String();
            if(position==0)
                title="FTA";
            else if(position==1)
                title="BOUQUETS";
            else if(position==2)
                title="A-LA_CARTE";
            return title;
        }

        @Override
        public int getCount() {
            // This count must match the branches in getItem and getPageTitle; raising it without
            // adding a branch would hand the pager a null fragment.
            return 3;
        }


    }
}
