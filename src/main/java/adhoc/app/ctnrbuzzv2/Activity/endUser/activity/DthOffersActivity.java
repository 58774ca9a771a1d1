/*
 * Shows DTH offers as three swipeable tabs. onCreate attaches a FragmentPagerAdapter to the
 * ViewPager and then links the TabLayout to it, so each tab's label comes from the adapter's
 * getPageTitle. The adapter builds each page's fragment on request by its position.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.activity;

import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.dthOffer.BouquetsFragment;
import adhoc.app.ctnrbuzzv2.dthOffer.FtaFragment;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class DthOffersActivity extends AppCompatActivity {
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dth_offers);

        tabLayout=findViewById(R.id.dthTabs);
        ViewPager viewPager=findViewById(R.id.dthViewpager);

        FragmentManager fragmentManager=getSupportFragmentManager();
        viewPager.setAdapter(new DthOffersActivity.MyFragmentPagerAdapter(fragmentManager));
        // Builds one tab per adapter page, labelled by getPageTitle, and keeps tab selection and
        // swiping in step.
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Being static, it holds no reference to the activity. FragmentPagerAdapter keeps created
     * fragments in the manager, so getItem runs only the first time a page is needed.
     */
    static class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0){
                return new FtaFragment();
            }else if(position==1){
                return new BouquetsFragment();
            }else if(position==2){
                return new BouquetsFragment();
            }else{
                return null;
            }
        }

        @Override
        public int getCount() {
            // Must match the positions handled in getItem and getPageTitle; any larger count would
            // reach the null branch of getItem.
            return  3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0){
                return "FTA";
            }else if(position==1){
                return "BOUQUETS";
            }else if(position==2){
                return "A-LA_CARTE";
            }else{
                return  "";
            }
        }
    }

}
