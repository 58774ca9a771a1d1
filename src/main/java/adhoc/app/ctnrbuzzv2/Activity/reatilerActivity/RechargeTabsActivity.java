/*
 * Subclasses call showTabs once from onCreate, after super.onCreate, with a title, the first tab's
 * label and two fragments. showTabs fills the base content frame, titles the toolbar and backs a
 * ViewPager with a two-page adapter bound to the TabLayout; Back returns to the retailer home.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Intent;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * A retailer screen of two tabs, a form and its history (as DthRechargeActivity), shared by the mobile,
 * postpaid and electricity screens. Back goes to RetailerHomeActivity.
 */
public abstract class RechargeTabsActivity extends BaseActivity {

    protected void showTabs(String title, final String formTitle, final Fragment form, final Fragment history) {
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_electricity_recharge, frameLayout);
        initToolbar(title);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The activity's support fragment manager holds the pages; the adapter asks getItem only
        // for a position it has not cached, and gets back the very instances passed in.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? form : history;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Only the first tab's label varies; the second is always History.
                return position == 0 ? formTitle : "History";
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, RetailerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
