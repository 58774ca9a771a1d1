/*
 * Lists Payment records as rows of date, amount, account and account name, inflated from
 * payment_list. getView reads items from the list kept by the constructor and reuses rows through
 * a ViewHolder stored in each row's tag. The account-name view can be written twice in one bind:
 * first with getDis, then with getCst when that value is non-empty.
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

public class PaymentListAdapter extends ArrayAdapter<Payment> {
    Context context;
    List<Payment> paymentList;
    int[] flags;


    LayoutInflater inflter;


    public PaymentListAdapter(FragmentActivity context,

                              List<Payment> paymentList) {
        super(context, R.layout.payment_list, paymentList);
        this.context = context;
        this.paymentList = paymentList;

    }

    @Override
    public int getCount() {
        return paymentList.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Payment data = paymentList.get(position);
        ViewHolder holder = null;

        // Inflation and the four lookups happen only for a new row. Passing parent with
        // attachToRoot false supplies layout params without adding the row to the ListView.
        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.payment_list, parent, false);

            holder.date = (TextView)convertView.findViewById(R.id.user_payment_date);
            holder.amount = (TextView)convertView.findViewById(R.id.user_payment_amount);
            holder.account = (TextView)convertView.findViewById(R.id.user_payment_account);
            holder.accountName = (TextView)convertView.findViewById(R.id.user_payment_account_name);

            // The tag lets the else branch recover these views from a recycled row.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Populating list items
        if(data.getDdt() != null) {
            holder.date.setText(data.getDdt());
        }

        if(data.getAmt() != null) {
            holder.amount.setText(data.getAmt());
        }

        if(data.getAcc() != null) {
            holder.account.setText(data.getAcc());
        }

        if(data.getDis() != null){
            holder.accountName.setText(data.getDis());
        }

        // This runs after the getDis write, so a non-empty getCst replaces that text: with Dis "A"
        // and Cst "B" the row shows "B". getCst must be non-null here, since isEmpty is called on
        // it without a check.
        if(!data.getCst().isEmpty()){
            holder.accountName.setText(data.getCst());

        }

        return convertView;
    }

    /**
     * Holds the TextViews found in one payment_list row.
     */
    public class ViewHolder {
        TextView date;
        TextView amount;
        TextView account;
        TextView accountName;
        TextView remarks;
    }
}
