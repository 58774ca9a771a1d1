/*
 * Hosts a two-tab screen for DTH complaints: the first page holds the complaint request form and
 * the second the pending complaint list, both built by the nested state-saving pager adapter. Tabs
 * and pager are kept in step in both directions, and each time a page becomes selected the
 * activity fetches that page's fragment and calls its refresh method. Pressing back returns to the
 * retailer home screen instead of the previous activity.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Fragment_DTH_Request;
import adhoc.app.ctnrbuzzv2.Fragment_Service_Request_List;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class DTHRequsetActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    TabLayout tabLayout;
    ViewPager viewPager;
    MyFragmentPagerAdapter pagerAdapter;
    HelperClass helperClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout=(FrameLayout)findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_dth_request, frameLayout);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        helperClass = new HelperClass(getApplicationContext());

        initToolbar("DTH Complaint Request");

        FragmentManager fragmentManager=getSupportFragmentManager();
        pagerAdapter = new MyFragmentPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // Registered before the tabs are attached, so onPageSelected fires on every page change,
        // including those caused by tab taps.
        viewPager.addOnPageChangeListener(this);
        // getItemPosition reports the list fragment as POSITION_NONE, so a data-set change lets
        // the pager drop and rebuild that page while the request form keeps its instance.
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);


        // A tap on a tab moves the pager to the same index; the resulting page change then reaches
        // onPageSelected, which refreshes that fragment.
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
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // instantiateItem hands back the fragment the adapter already holds for that position and
        // creates one only if it is absent, so each cast matches the type getItem builds: index 0
        // is the request form, index 1 the pending list.
        switch (i) {
            case 0:
                ((Fragment_DTH_Request)pagerAdapter.instantiateItem(viewPager, i)).refresh();
                break;
            case 1:
                ((Fragment_Service_Request_List)pagerAdapter.instantiateItem(viewPager, i)).refresh();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Saves the state of pages that leave the pager, so a page that is recreated gets its saved
     * state back.
     */
    class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (position == 0)
                fragment = new Fragment_DTH_Request();
            if (position == 1)
                fragment = new Fragment_Service_Request_List();
            return fragment;
        }
        @Override
        public int getItemPosition(Object object) {
            // The request form stays in place across notifyDataSetChanged; any other fragment,
            // here the list, is reported as gone and rebuilt through getItem.
            if(object instanceof Fragment_DTH_Request)
            return POSITION_UNCHANGED;
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = new String();
            if (position == 0)
                title = "DTH Complaint Request";
            if (position == 1)
                title = "Pending Complaint List";
            return title;
        }
    }

    @Override
    public void onBackPressed() {
        // If the home activity is already in the task, CLEAR_TOP closes the screens stacked above
        // it; finish then removes this one as well.
        Intent intent=new Intent(DTHRequsetActivity.this,RetailerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
