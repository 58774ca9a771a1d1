/*
 * Adapts a list of MoneyTransfer entries for a spinner, showing each entry's getBefName value in
 * the electricity_text view of the electricity_circle_spinner layout. getView and getDropDownView
 * run the same steps: inflate when no convertView is given, otherwise take the ViewHolder from the
 * view's tag, then set or clear the name. Because of this, the selected item and the drop-down
 * rows look alike. Both the count and the rows come from the list passed to the constructor.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.MoneyTransfer;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class MoneyTransferSpinner extends ArrayAdapter<MoneyTransfer> {
    Context context;
    List<MoneyTransfer> rechargeHistories;
    LayoutInflater inflter;
    int[] flags;


    public MoneyTransferSpinner(FragmentActivity context, int resource, int textViewResourceId, List<MoneyTransfer> histories) {
        // The resource and textViewResourceId arguments are ignored in favour of fixed ids. The
        // superclass receives the same list that getCount and getView read.
        super(context, R.layout.electricity_circle_spinner, R.id.electricity_text, histories);
        this.context = context;
        this.rechargeHistories = histories;
    }

    @Override
    public int getCount() {
        return rechargeHistories.size();
    }

    public class ViewHolder {
        TextView mobileNumber;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // The tag set at inflate time is what lets a recycled view skip findViewById.
        MoneyTransfer rowItem = rechargeHistories.get(position);

        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.electricity_circle_spinner, parent, false);
            holder = new ViewHolder();
            holder.mobileNumber = (TextView) convertView.findViewById(R.id.electricity_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or empty name clears the TextView.
        if (rowItem.getBefName() != null && !rowItem.getBefName().isEmpty()) {
            holder.mobileNumber.setText(rowItem.getBefName());
        } else {
            holder.mobileNumber.setText("");
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {

        // Repeats getView's steps instead of delegating to it. Any change to one method's row
        // setup must be copied to the other to keep the two views consistent.
        ViewHolder holder = null;
        MoneyTransfer rowItem = rechargeHistories.get(position);

        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.electricity_circle_spinner, parent, false);
            holder = new ViewHolder();
            holder.mobileNumber = (TextView) convertView.findViewById(R.id.electricity_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Writing "" for a null or empty name stops reused drop-down rows from showing an earlier
        // entry.
        if (rowItem.getBefName() != null && !rowItem.getBefName().isEmpty()) {
            holder.mobileNumber.setText(rowItem.getBefName());
        } else {
            holder.mobileNumber.setText("");
        }

        return convertView;
    }

}
