/*
 * Hosts the cable TV recharge form and its history as two swipeable tabs. A ViewPager gets a
 * FragmentPagerAdapter built on the child fragment manager, and TabLayout.setupWithViewPager takes
 * the tab labels from getPageTitle.
 */
package adhoc.app.ctnrbuzzv2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class Fragment_CableTv_Tab extends Fragment {
    TabLayout tabLayout;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_fragment__cable_tv__tab, container, false);
        tabLayout = view.findViewById(R.id.dthTabs);
        ViewPager viewPager =view.findViewById(R.id.dthViewpager);
        // The child manager is used because the pages live inside this fragment, so their
        // lifecycle follows it.
        FragmentManager fragmentManager = getChildFragmentManager();
        MyFragmentPagerAdapter myFragmentPagerAdapter = new MyFragmentPagerAdapter(fragmentManager);
        viewPager.setAdapter(myFragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter{

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Position 0 creates the recharge form and position 1 the history; getCount returns 2, so
         * the pager asks for no other position.
         */
        @Override
        public Fragment getItem(int position) {
            if (position==0)
                return new Fragment_CableTv_Recharge();
            else if (position==1)
                return new Fragment_CableTv_Recharge_History();
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position other than 0 or 1 would get an empty title.
            String title = new String();
            if (position==0){
                title="Recharge";
            }else if (position==1){
                title = "History";
            }
            return title;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
