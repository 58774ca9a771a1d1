/*
 * Lists StockTransfer records in a list widget through ArrayAdapter, one stock_transfer_list row
 * per record showing date, amount and remark text. getView inflates a row only when no recycled
 * view is given and caches its three text views in a ViewHolder stored in the view's tag. On later
 * calls it takes the holder back from that tag before writing the record's fields.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.StockTransfer;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class StockTransferAdapter extends ArrayAdapter<StockTransfer> {
     LayoutInflater inflter;
    int[] flags;
    Context context;
    List<StockTransfer> transferHistory;

    /**
     * The same list goes to ArrayAdapter and into transferHistory; getCount and getView use
     * transferHistory, so replacing only one of them would make the count and the rows disagree.
     */
    public StockTransferAdapter(FragmentActivity activity, List<StockTransfer> transferHistory) {

        super(activity, R.layout.stock_transfer_list, transferHistory);
        this.context=activity;
        this.transferHistory=transferHistory;

    }


    @Override
    public int getCount() {
        return transferHistory.size();
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The record is fetched by position before the view is prepared; position runs from 0 to
        // getCount()-1.
        StockTransfer stockTransfer = transferHistory.get(position);
        //ViewHolder object
        StockTransferAdapter.ViewHolder holder;
        //inflate the layout
        if (view == null) {
            holder = new StockTransferAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.stock_transfer_list, parent, false);
            holder.date = (TextView) view.findViewById(R.id.user_stock_date);
            holder.amount = (TextView) view.findViewById(R.id.user_stock_amount);
            holder.description = (TextView) view.findViewById(R.id.user_stock_description);
            // Storing the holder is required for the else branch, which casts the tag back to
            // ViewHolder.
            view.setTag(holder);
        }
        else
        {
            holder = (StockTransferAdapter.ViewHolder) view.getTag();
        }

        // Each field is written only when it is non-null and non-empty. Otherwise the reused view
        // has its text cleared.
        if (stockTransfer.getDdt() != null && !stockTransfer.getDdt().isEmpty()){
            holder.date.setText(stockTransfer.getDdt());
        } else {
            holder.date.setText("");
        }
        if (stockTransfer.getAmt() != null && !stockTransfer.getAmt().isEmpty()){
            holder.amount.setText(stockTransfer.getAmt());
        } else {
            holder.amount.setText("");
        }

        if (stockTransfer.getRem() != null && !stockTransfer.getRem().isEmpty()){
            holder.description.setText(stockTransfer.getRem());


        } else {
            holder.description.setText("");
        }
        return  view;
    }

    /**
     * Caches the three text views of one row.
     */
    public class ViewHolder {
         TextView date,amount,description;

    }
}
