/*
 * Shows Payment records as purchase-report rows of date, amount, account and remarks, inflated
 * from purchase_report_list. The constructor keeps the list it also passes to ArrayAdapter, and
 * getCount and getView read that list. getView inflates a row and caches its four TextViews in a
 * ViewHolder tag only when no row is offered for reuse. Each bind writes all four fields, using an
 * empty string when a value is null or empty.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.Payment;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class PurchaseReportAdapter extends ArrayAdapter<Payment> {
    Context context;
    List<Payment> paymentList;
    int[] flags;


    LayoutInflater inflter;


    public PurchaseReportAdapter(FragmentActivity context,

                              List<Payment> paymentList) {
        super(context, R.layout.purchase_report_list, paymentList);
        this.context = context;
        this.paymentList = paymentList;

    }

    @Override
    public int getCount() {
        return paymentList.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions from the ListView stay below getCount, so this get stays in range.
        final Payment data = paymentList.get(position);
        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot false lets parent provide layout params while leaving it to the
            // ListView to attach the row.
            convertView = mInflater.inflate(R.layout.purchase_report_list, parent, false);

            holder.date = (TextView)convertView.findViewById(R.id.user_payment_date);
            holder.amount = (TextView)convertView.findViewById(R.id.user_payment_amount);
            holder.account = (TextView)convertView.findViewById(R.id.user_payment_account);
            holder.remarks = (TextView)convertView.findViewById(R.id.user_payment_remarks);


            // The holder stored as the tag is what the else branch reads back for a reused row.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Populating list items
        if(data.getDdt() != null && !data.getDdt().isEmpty()) {
            holder.date.setText(data.getDdt());
        } else {
            // Clearing to an empty string stops a reused row from showing an older record's date,
            // and the same holds for the three fields below.
            holder.date.setText("");
        }

        if(data.getAmt() != null && !data.getAmt().isEmpty()) {
            holder.amount.setText(data.getAmt());
        } else {
            holder.amount.setText("");
        }

        if(data.getAcc() != null && !data.getAcc().isEmpty()) {
            holder.account.setText(data.getAcc());
        } else {
            holder.account.setText("");
        }

        // Remarks come from getRem and appear in the user_payment_remarks view.
        if(data.getRem() != null && !data.getRem().isEmpty()){
            holder.remarks.setText(data.getRem());
        } else {
            holder.remarks.setText("");
        }

        return convertView;
    }

    /**
     * Holds the four TextViews of one purchase_report_list row.
     */
    public class ViewHolder {
        TextView date;
        TextView amount;
        TextView account;
        TextView remarks;
    }
}
