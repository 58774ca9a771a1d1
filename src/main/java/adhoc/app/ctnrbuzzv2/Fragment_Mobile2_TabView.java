package adhoc.app.ctnrbuzzv2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Screen of the retailer shell's mobile2 drawer item: the Fragment_Mobile_Recharge2 form and its
 * history as two tabs over a ViewPager, like Fragment_Dth2_TabView.
 */
public class Fragment_Mobile2_TabView extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sample, container, false);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        // The child fragment manager makes the pages children of this fragment.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return position == 0 ? new Fragment_Mobile_Recharge2() : new Fragment_Mobile_Recharge2_List();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Recharge" : "History";
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
