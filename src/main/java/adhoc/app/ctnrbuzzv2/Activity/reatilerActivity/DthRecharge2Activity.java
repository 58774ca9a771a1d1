/*
 * Shows the overseas DTH screen as two tabs, Recharge and History, each a fragment built by the
 * nested adapter and tied to the tab strip through setupWithViewPager. The activity passes no data
 * of its own between the pages, which do their own work, and back always returns to the retailer
 * home screen.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Fragment_Dth_Recharge2;
import adhoc.app.ctnrbuzzv2.Fragment_Dth_Recharge2_List;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class DthRecharge2Activity extends BaseActivity {
    TabLayout tabLayout;
    TextView mainBalance;
    HelperClass helperClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout frameLayout=(FrameLayout)findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_dth_recharge2, frameLayout);

        tabLayout = (TabLayout) findViewById(R.id.dthTabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.dthViewpager);

        initToolbar("Overseas DTH");

        FragmentManager fragmentManager=getSupportFragmentManager();
        // FragmentPagerAdapter keeps each fragment it creates in the fragment manager, so moving
        // between the two tabs reuses the same instances instead of rebuilding them.
        viewPager.setAdapter(new MyFragmentPagerAdapter(fragmentManager));
        tabLayout.setupWithViewPager(viewPager);

        mainBalance=(TextView) findViewById(R.id.mainBal);

        helperClass = new HelperClass(getApplicationContext());
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount limits positions to 0 and 1, so the pager never asks for a page that would
            // get the initial null back.
            Fragment fragment = null;
            if(position == 0)
                fragment = new Fragment_Dth_Recharge2();
            if(position == 1)
                fragment = new Fragment_Dth_Recharge2_List();
            return fragment;
        }


        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager reads these titles to label the tabs, so their index order has to
            // match getItem.
            String title=new String();
            if (position== 0 )
                title="Recharge";
            if (position== 1 )
                title="History";
            return title;
        }
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP closes any screens above a home activity already in the task; finish then
        // removes this one.
        Intent intent=new Intent(DthRecharge2Activity.this,RetailerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
