/*
 * ArrayAdapter that shows each RetailerStatus as a retailer_status row, with number, amount,
 * transaction, provider, date and status. It keeps the caller's list and reads it directly for the
 * count and for each row. Row views are reused through a ViewHolder stored as the view's tag.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.RetailerStatus;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class RetailerStatusAdapter extends ArrayAdapter<RetailerStatus> {


    int[] flags;
    LayoutInflater inflter;
    List<RetailerStatus> retailerStatusListData;
    Context context;

    public RetailerStatusAdapter(FragmentActivity retailerStatus, List<RetailerStatus> retailerStatusList) {
        super(retailerStatus,R.layout.retailer_status,retailerStatusList);
        this.context = retailerStatus;
        // The same list is passed to super and kept here, so clearData and getCount act on the
        // caller's list.
        this.retailerStatusListData = retailerStatusList;

    }
    /**
     * Empties the shared list without calling notifyDataSetChanged, so the caller must refresh the
     * list view.
     */
    public void clearData() {
        // clear the data
        retailerStatusListData.clear();
    }

    @Override
    public int getCount() {
        // Get the data item count
        return retailerStatusListData.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        RetailerStatus retailerStatusObject = retailerStatusListData.get(position);
        ViewHolder holder = null;
        // A row layout is inflated and its views are looked up only when there is no recycled
        // view. The holder is kept as the tag so reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.retailer_status, parent, false);
            holder.mobileNumber = convertView.findViewById(R.id.user_status_mobileNumber);
            holder.amount = convertView.findViewById(R.id.user_status_amount);
            holder.transaction = convertView.findViewById(R.id.user_status_transaction);
            holder.provider = convertView.findViewById(R.id.user_status_provider);
            holder.date = convertView.findViewById(R.id.user_status_date);
            holder.status = convertView.findViewById(R.id.user_status);
            convertView.setTag(holder);

        }
        else {
            // A recycled row already carries its holder as the tag.
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field is set on each call, so a reused row shows no values left from its previous
        // item.
        holder.mobileNumber.setText(retailerStatusObject.getNum().toString());
        holder.amount.setText(retailerStatusObject.getAmt());
        holder.transaction.setText(retailerStatusObject.getRes());
        holder.provider.setText(retailerStatusObject.getOpe());
        holder.date.setText(retailerStatusObject.getEdt());
        holder.status.setText(retailerStatusObject.getSnm());

        return convertView;
    }

    public class ViewHolder {

        ImageView icon;
        TextView mobileNumber,amount,transaction,provider,date,status;
    }
}
