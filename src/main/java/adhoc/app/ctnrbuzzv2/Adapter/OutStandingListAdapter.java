/*
 * Shows a list of OutStanding records as rows of six text fields, built from the
 * outstanding_list_layout resource. The constructor keeps the same list it hands to ArrayAdapter,
 * and getCount and getView both read that stored list, so the row count and the item at each
 * position come from one source. getView uses the view-holder pattern: a row is inflated and its
 * six TextViews are looked up only when no row is offered for reuse, the holder rides on the row
 * as its tag, and every bind writes all six fields.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.OutStanding;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class OutStandingListAdapter extends ArrayAdapter<OutStanding> {
    Context context;
    List<OutStanding> outStandingHistories;
    int[] flags;


    LayoutInflater inflter;


    public OutStandingListAdapter(FragmentActivity context,

                                  List<OutStanding> outStandingHistories) {
        super(context, R.layout.outstanding_list_layout, outStandingHistories);
        this.context = context;
        this.outStandingHistories = outStandingHistories;

    }

    @Override
    public int getCount() {
        return outStandingHistories.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The ListView asks only for positions from 0 to getCount() - 1, so this lookup stays
        // inside the stored list.
        final OutStanding data = outStandingHistories.get(position);
        ViewHolder holder = null;

        // A null convertView means no row is available for reuse. Passing parent with attachToRoot
        // false gives the new row the ListView's layout params, and the ListView adds the row
        // itself.
        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.outstanding_list_layout, parent, false);

            holder.mobileNumber = (TextView)convertView.findViewById(R.id.user_name);
            holder.amount = (TextView)convertView.findViewById(R.id.user_accountNo);
            holder.transaction = (TextView)convertView.findViewById(R.id.user_amount);
            holder.provider = (TextView)convertView.findViewById(R.id.user_received);
            holder.date = (TextView)convertView.findViewById(R.id.user_balance);
            holder.status = (TextView)convertView.findViewById(R.id.user_date);

            // Storing the holder as the tag lets a recycled row skip the findViewById lookups.
            convertView.setTag(holder);

        } else {
            // Rows created by this method all get a ViewHolder tag just above, so the cast holds
            // for the views passed back here.
            holder = (ViewHolder)convertView.getTag();
        }

        // Populating list items
        if(data.getAnm() != null && !data.getAnm().isEmpty()) {
            holder.mobileNumber.setText(data.getAnm().toString());
        } else {
            // Each field is written on every bind, with an empty string for null or empty values,
            // because a recycled row still shows the previous item's text until it is overwritten.
            holder.mobileNumber.setText("");
        }

        if(data.getAno() != null && !data.getAno().isEmpty()) {
            holder.amount.setText(data.getAno());
        } else {
            holder.amount.setText("");
        }


        if(data.getAmt() != null && !data.getAmt().isEmpty()){
            holder.transaction.setText(data.getAmt());
        } else {
            holder.transaction.setText("");
        }

        if(data.getRec() != null && !data.getRec().isEmpty()){
            holder.provider.setText(data.getRec());
        } else {
            holder.provider.setText("");
        }

        if(data.getBal() != null && !data.getBal().isEmpty()){
            holder.date.setText(data.getBal());
        } else {
            holder.date.setText("");
        }

        if(data.getDdt() != null && !data.getDdt().isEmpty()){
            holder.status.setText(data.getDdt());
        } else {
            holder.status.setText("");
        }

        return convertView;

    }

    /**
     * Holds the looked-up TextViews of one inflated row. Field names don't follow the view ids:
     * mobileNumber is bound to user_name and shows getAnm, and status is bound to user_date and
     * shows getDdt.
     */
    public class ViewHolder {
        ImageView icon;
        TextView mobileNumber;
        TextView amount;
        TextView transaction;
        TextView provider;
        TextView date;
        TextView status;
    }
}
