/*
 * Shows PostPaid recharge records as rows of number, amount, transaction id, operator, date and
 * status, inflated from postpaid_list_item. The constructor stores the same list it passes to
 * ArrayAdapter, and getCount and getView both read that list. getView creates a row and caches its
 * six TextViews in a ViewHolder tag only when the ListView has no row to reuse. It then writes all
 * six fields on every bind, using an empty string when a value is null or empty.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.PostPaid;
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

public class PostPaidRechargeHistoryAdapter extends ArrayAdapter<PostPaid> {
    Context context;
    List<PostPaid> rechargeHistories;
    int[] flags;


    LayoutInflater inflter;


    public PostPaidRechargeHistoryAdapter(FragmentActivity context,

                                   List<PostPaid> rechargeHistories) {
        super(context, R.layout.postpaid_list_item, rechargeHistories);
        this.context = context;
        this.rechargeHistories = rechargeHistories;

    }

    @Override
    public int getCount() {
        return rechargeHistories.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Valid positions run from 0 to getCount() - 1, matching the stored list.
        final PostPaid data = rechargeHistories.get(position);
        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot false applies the ListView's layout params to the row without adding
            // it, since the ListView adds rows itself.
            convertView = mInflater.inflate(R.layout.postpaid_list_item, parent, false);

            holder.mobileNumber = (TextView)convertView.findViewById(R.id.user_mobileNumber);
            holder.amount = (TextView)convertView.findViewById(R.id.user_amount);
            holder.transaction = (TextView)convertView.findViewById(R.id.user_transaction);
            holder.provider = (TextView)convertView.findViewById(R.id.user_provider);
            holder.status = (TextView)convertView.findViewById(R.id.user_status);
            holder.date = (TextView)convertView.findViewById(R.id.user_date);

            // Caching the holder on the row means findViewById runs once for each inflated row,
            // not once for each bind.
            convertView.setTag(holder);

        } else {
            // Rows this adapter creates all get a ViewHolder tag above, so the cast holds for the
            // views handed back to it.
            holder = (ViewHolder)convertView.getTag();
        }

        // Populating list items
        if(data.getRno() != null && !data.getRno().isEmpty()) {
            holder.mobileNumber.setText(data.getRno().toString());
        } else {
            // Each field gets a value on every bind, because a recycled row still shows the
            // previous record until it is overwritten.
            holder.mobileNumber.setText("");
        }

        if(data.getAmt() != null && !data.getAmt().isEmpty()) {
            holder.amount.setText(data.getAmt());
        } else {
            holder.amount.setText("");
        }


        if(data.getTid() != null && !data.getTid().isEmpty()){
            holder.transaction.setText(data.getTid().toString());
        } else {
            holder.transaction.setText("");
        }

        if(data.getOpe() != null && !data.getOpe().isEmpty()){
            holder.provider.setText(data.getOpe());
        } else {
            holder.provider.setText("");
        }

        // The date field shows getEdt and the status field shows getSnm, in the views found under
        // user_date and user_status.
        if(data.getEdt() != null && !data.getEdt().isEmpty()){
            holder.date.setText(data.getEdt());
        } else {
            holder.date.setText("");
        }

        if(data.getSnm() != null && !data.getSnm().isEmpty()){
            holder.status.setText(data.getSnm());
        } else {
            holder.status.setText("");
        }

        return convertView;

    }

    /**
     * Holds the six looked-up TextViews of one postpaid_list_item row.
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
