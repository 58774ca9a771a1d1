/*
 * Creates ViewPager2 pages, one fragment per position, and hands each page the same dialog,
 * EditText, number, plan details, API type id and operator id. createFragment maps the page
 * position to a fragment class. getItemCount takes the page count from the static tabTitles array
 * of MobileRechargeFragment, so the titles and the position mapping in createFragment must stay in
 * the same order.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Activity.endUser.fragment.MobileRechargeFragment;
import adhoc.app.ctnrbuzzv2.fragment.ComboFragments;
import adhoc.app.ctnrbuzzv2.fragment.FRCFragments;
import adhoc.app.ctnrbuzzv2.fragment.FullTalkTimeFragments;
import adhoc.app.ctnrbuzzv2.fragment.RoamingFragments;
import adhoc.app.ctnrbuzzv2.fragment.SMSFragments;
import adhoc.app.ctnrbuzzv2.fragment.TopUpFragments;

import android.app.AlertDialog;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class MyPagerAdapter extends FragmentStateAdapter {
    AlertDialog dialog;
    EditText editText;
    String planOfferNumber;
    String plansDetails;
    String apiTypeId;
    String operatorId;


    /**
     * Stores the shared values for every page. FragmentStateAdapter builds pages lazily, so these
     * fields are read when each page is first created, not here.
     */
    public MyPagerAdapter(FragmentActivity activity, AlertDialog dialog, EditText editText, String planOfferNumber, String plansDetails, String apiTypeId, String operatorId) {
        super(activity);
        this.dialog = dialog;
        this.editText = editText;
        this.planOfferNumber = planOfferNumber;
        this.plansDetails = plansDetails;
        this.apiTypeId = apiTypeId;
        this.operatorId = operatorId;

    }


    @Override
    public Fragment createFragment(int position) {
        // Position 0 and any position above 5 fall through to FullTalkTimeFragments. For example,
        // position 0 gives FullTalkTimeFragments and position 3 gives RoamingFragments. Each
        // fragment also receives its own position.
        if (position == 1) {
            return new TopUpFragments(position, dialog, editText, planOfferNumber, plansDetails, apiTypeId, operatorId);
        } else if (position == 2) {
            return new SMSFragments(position, dialog, editText, planOfferNumber, plansDetails, apiTypeId, operatorId);
        } else if (position == 3) {
            return new RoamingFragments(position, dialog, editText, planOfferNumber, plansDetails, apiTypeId, operatorId);
        } else if (position == 4) {
            return new ComboFragments(position, dialog, editText, planOfferNumber, plansDetails, apiTypeId, operatorId);
        } else if (position == 5) {
            return new FRCFragments(position, dialog, editText, planOfferNumber, plansDetails, apiTypeId, operatorId);
        } else {
            return new FullTalkTimeFragments(position, dialog, editText, planOfferNumber, plansDetails, apiTypeId, operatorId);
        }

    }

    /**
     * If tabTitles ever holds more than six entries, every extra position shows another
     * FullTalkTimeFragments page.
     */
    @Override
    public int getItemCount() {
        // One page per entry in the tabTitles array
        return MobileRechargeFragment.tabTitles.length;
    }

}
