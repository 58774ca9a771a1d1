/*
 * Hosts electricity bill payment inside the base activity's content frame. It inflates its layout
 * into that frame and sets the toolbar title. It then pages between a pay form and a history list
 * through a FragmentStatePagerAdapter wired to the tab strip. Back navigation opens the end-user
 * home screen instead of simply returning to the previous activity.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.activity;

import adhoc.app.ctnrbuzzv2.Activity.endUser.fragment.ElectricityRechargeFragment;
import adhoc.app.ctnrbuzzv2.Activity.endUser.fragmentlist.ElectricityHistoryFragment;
import adhoc.app.ctnrbuzzv2.Fragment_Mobile_Recharge;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class EBBillActivity extends UserBaseActivity {

    TextView mainBalance;
    TabLayout tabLayout;
    MyFragmentPagerAdapter pagerAdapter;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);

        // content_frame comes from the base layout set in super.onCreate, so this inflate must
        // follow that call; the new views are attached to the frame.
        getLayoutInflater().inflate(R.layout.activity_ebbill, frameLayout);
        initToolbar("TNEB");

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        FragmentManager fragmentManager = getSupportFragmentManager();
        pagerAdapter = new MyFragmentPagerAdapter(fragmentManager);
        viewPager.setAdapter(pagerAdapter);
        // Because getItemPosition answers POSITION_NONE for these pages, this call makes the pager
        // drop and re-request its current pages from getItem.
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);

    }


    /**
     * FragmentStatePagerAdapter destroys off-screen fragments and keeps only their saved state, so
     * revisiting a page may build it again through getItem.
     */
    static class MyFragmentPagerAdapter extends FragmentStatePagerAdapter{

        public MyFragmentPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0){
                return new ElectricityRechargeFragment();
            }else if(position==1){
             return new ElectricityHistoryFragment();
            }else{
                return null;
            }
        }
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof Fragment_Mobile_Recharge) {
                return POSITION_UNCHANGED;
            }
            return POSITION_NONE;
        }
        @Override
        public int getCount() {
            return  2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0){
                return "Pay Bill";
            }else if(position==1){
                return "History";
            }else{
                return  "";
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With CLEAR_TOP, if the home activity is already in the task, everything above it is
        // cleared; finish closes this screen either way.
        Intent intent=new Intent(EBBillActivity.this, EndUserHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
