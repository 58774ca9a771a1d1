/*
 * Shows ResponceJsonData records as ListView-style rows inflated from electricity_list, each with
 * five TextViews filled from cno, amt, nam, cdt and sts. getView inflates a row only when no
 * recycled row is offered, keeps the TextViews in a ViewHolder stored as the row's tag, and then
 * writes each value or empty text. The constructor's list goes to the ArrayAdapter superclass and
 * is also kept in rechargeHistories, so both read one collection.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class ElectricityHistoryAdapter extends ArrayAdapter<ResponceJsonData> {

    Context context;
    int[] flags;
    LayoutInflater inflter;
    List<ResponceJsonData> rechargeHistories;


    public ElectricityHistoryAdapter(FragmentActivity context, List<ResponceJsonData> rechargeHistories) {
        // The layout is given without a TextView id because getView below builds every row itself.
        super(context, R.layout.electricity_list, rechargeHistories);

        this.context = context;
        this.rechargeHistories = rechargeHistories;

    }

    @Override
    public int getCount() {
        return rechargeHistories.size(); // total number of elements in the list
    }


    @Override
    public View getView(int position, View rowView, ViewGroup parent) {


        ResponceJsonData viewModels = rechargeHistories.get(position);


        ViewHolder holder = null;
        // Inflation and lookups happen only for new rows. A recycled row must carry the ViewHolder
        // tag set here, or the cast fails.
        if (rowView == null) {
            holder = new ViewHolder();


            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.electricity_list, parent, false);
            // cno is shown in the view with id user_mobileNumber.
            holder.mobileNumber = (TextView) rowView.findViewById(R.id.user_mobileNumber);
            holder.amount = (TextView) rowView.findViewById(R.id.user_amount);
            holder.name = (TextView) rowView.findViewById(R.id.user_name);
            holder.date = (TextView) rowView.findViewById(R.id.user_date);
            holder.status = (TextView) rowView.findViewById(R.id.user_status);


            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }


        // A null or empty value clears that view's text.
        if (viewModels.getCno() != null && !viewModels.getCno().isEmpty()) {
            // Every branch sets text, including empty text, so a reused row never shows a previous
            // record's value.
            holder.mobileNumber.setText(viewModels.getCno());
        } else {
            holder.mobileNumber.setText("");
        }

        // amt is displayed as the stored string, with no currency or number formatting.
        if (viewModels.getAmt() != null && !viewModels.getAmt().isEmpty()) {
            holder.amount.setText(viewModels.getAmt());
        } else {
            holder.amount.setText("");
        }

        if (viewModels.getNam() != null && !viewModels.getNam().isEmpty()) {
            holder.name.setText(viewModels.getNam());
        } else {
            holder.name.setText("");
        }

        if (viewModels.getCdt() != null && !viewModels.getCdt().isEmpty()) {
            // cdt is shown as received, without parsing or reformatting.
            holder.date.setText(viewModels.getCdt());
        } else {
            holder.date.setText("");
        }
        if (viewModels.getSts() != null && !viewModels.getSts().isEmpty()) {
            // sts is written to the status view as given.
            holder.status.setText(viewModels.getSts());
        } else {
            holder.status.setText("");
        }

        return rowView;
    }

    /**
     * Holds the five TextViews of one row between uses of that row.
     */
    public class ViewHolder {
        TextView mobileNumber, name, amount, status, date;
    }


}
