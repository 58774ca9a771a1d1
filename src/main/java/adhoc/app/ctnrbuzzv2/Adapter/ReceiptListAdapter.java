/*
 * Lists ReceiptList records as rows of retailer name, receipt, date and a status word, inflated
 * from receipt_layout. getCount and getView read the list stored by the constructor, which is also
 * the list passed to ArrayAdapter. getView inflates a row and caches its four TextViews in a
 * ViewHolder tag only when the ListView offers no row to reuse. The status text is derived from
 * getIsc, while the other three fields copy their values or are cleared.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.ReceiptList;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class ReceiptListAdapter extends ArrayAdapter<ReceiptList> {
    Context context;
    List<ReceiptList> receiptLists;


    public ReceiptListAdapter(FragmentActivity context, List<ReceiptList> receiptLists) {
        super(context, R.layout.receipt_layout, receiptLists);
        this.context = context;
        this.receiptLists = receiptLists;
    }

    @Override
    public int getCount() {
        return receiptLists.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions run from 0 to getCount() - 1, so this lookup stays inside the stored list.
        final ReceiptList data = receiptLists.get(position);
        ReceiptListAdapter.ViewHolder holder = null;

        if (convertView == null) {

            holder = new ReceiptListAdapter.ViewHolder();

            LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot false gives the row the ListView's layout params, and the ListView
            // attaches the row itself.
            convertView = mInflater.inflate(R.layout.receipt_layout, parent, false);

            holder.retailer = (TextView)convertView.findViewById(R.id.user_receipt_name);
            holder.receipt = (TextView)convertView.findViewById(R.id.user_receipt);
            holder.date = (TextView)convertView.findViewById(R.id.user_receipt_date);
            holder.receiptStatus = (TextView)convertView.findViewById(R.id.user_status_value);

            // Keeping the holder as the tag saves the four lookups each time the row is reused.
            convertView.setTag(holder);

        } else {
            // Every row built above carries this ViewHolder as its tag, so the cast holds for rows
            // handed back.
            holder = (ReceiptListAdapter.ViewHolder)convertView.getTag();
        }

        // Populating list items
        if(data.getAnm() != null && !data.getAnm().isEmpty()) {
            holder.retailer.setText(data.getAnm());
        } else {
            // Null or empty values clear the field so a recycled row shows no text from its
            // previous receipt, and the same holds for date and receipt below.
            holder.retailer.setText("");
        }

        if(data.getDdt() != null && !data.getDdt().isEmpty()) {
            holder.date.setText(data.getDdt());
        } else {
            holder.date.setText("");
        }
        if(data.getRec() != null && !data.getRec().isEmpty()) {
            holder.receipt.setText(data.getRec());
        } else {
            holder.receipt.setText("");
        }

        // "1" marks a cancelled receipt
        if(data.getIsc() != null && !data.getIsc().isEmpty()){
                // The match is exact string equality. "1" gives Cancelled, while any other
                // non-empty value, such as "0" or " 1", gives Success. A null or empty value
                // clears the status text.
                if(data.getIsc().toString().equals("1")){
                holder.receiptStatus.setText("Cancelled");
            }else {
                holder.receiptStatus.setText("Success");
            }
        } else {
            // Clearing the status as well keeps a reused row from showing a previous receipt's
            // Cancelled or Success.
            holder.receiptStatus.setText("");
        }

        return convertView;

    }

    /**
     * Holds the TextViews of one receipt_layout row, filled in getView.
     */
    public class ViewHolder {
        TextView retailer;
        TextView receipt;
        TextView date;
        TextView edt;
        TextView receiptStatus;
    }
}
