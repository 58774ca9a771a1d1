/*
 * Feeds bank names from CusBankDetList entries to a spinner, using the same single-text row for
 * the closed spinner and its drop-down list. getView and getDropDownView repeat one pattern. When
 * no recycled view is given, they inflate fragment_landline_main_spinner and look up its textData
 * view. They keep the holder in the view's tag, then show the entry's bank name. getCount reads
 * the list passed to the constructor.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.CusBankDetList;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class BankListAdapter extends ArrayAdapter<CusBankDetList> {

    List<CusBankDetList> rechargeHistories;
    List<String> rechargeHistorie;
    Context context;
    int[] flags;
    LayoutInflater inflter;


    /**
     * resourceId and textViewResourceId are not used. The layout and text view ids are fixed in
     * the super call and in both view methods.
     */
    public BankListAdapter(FragmentActivity context, int resourceId,int textViewResourceId, List<CusBankDetList> rechargeHistories) {
        super(context, R.layout.fragment_landline_main_spinner,R.id.textData,rechargeHistories);

        this.context = context;
        this.rechargeHistories = rechargeHistories;
    }

    public class ViewHolder {
        /**
         * Despite its name, this view shows the bank name text.
         */
        TextView mobileNumber;
    }

    @Override
    public int getCount() {
        return rechargeHistories.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        CusBankDetList customer = rechargeHistories.get(position);
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.fragment_landline_main_spinner, parent, false);
            viewHolder.mobileNumber = (TextView) convertView.findViewById(R.id.textData);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // Text is set only for a non-null, non-empty value. Otherwise it is cleared, so a recycled
        // view does not keep the text of the row it showed before.
        if(customer.getbNM() != null && !customer.getbNM().isEmpty()){
            viewHolder.mobileNumber.setText(customer.getbNM());
        } else {
            viewHolder.mobileNumber.setText("");
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        CusBankDetList customer = rechargeHistories.get(position);
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.fragment_landline_main_spinner, parent, false);
            viewHolder.mobileNumber = (TextView) convertView.findViewById(R.id.textData);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // The same rule as in getView applies here. A null or empty bank name gives a blank row
        // instead of stale text.
        if(customer.getbNM() != null && !customer.getbNM().isEmpty()){
            viewHolder.mobileNumber.setText(customer.getbNM());
        } else {
            viewHolder.mobileNumber.setText("");
        }

        return convertView;
    }
}
