/*
 * Binds a list of ResponceJsonData records to RecyclerView rows inflated from electricity_list,
 * writing five string values per record into five TextViews. RecyclerView calls onCreateViewHolder
 * to inflate a row, and MyViewHolder looks up its views once. It then calls onBindViewHolder for
 * each position to fill them. The list given to the constructor is kept by reference, so
 * getItemCount and binding read whatever it holds at call time, and the caller must notify the
 * adapter after changing it.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ElectricityRechargeAdapter extends RecyclerView.Adapter<ElectricityRechargeAdapter.MyViewHolder> {
    Context context;
    List<ResponceJsonData> rechargeHistories;
    LayoutInflater inflter;
    int[] flags;


    /**
     * Only stores the context and the list. The inflater in onCreateViewHolder comes from the
     * parent view, not from this context.
     */
    public ElectricityRechargeAdapter(FragmentActivity context, List<ResponceJsonData> histories) {
        this.context = context;
        this.rechargeHistories = histories;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the root's layout params are resolved against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.electricity_list, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Rows are recycled, so every TextView is written on each bind, either with a value or
        // with "". Without the else branches, a reused row would keep the previous record's text.
        ResponceJsonData rechargeHistoryModel = rechargeHistories.get(position);

        // Each field is written only when it is non-null and non-empty. A null or empty value
        // clears that TextView.
        if (rechargeHistoryModel.getCno() != null && !rechargeHistoryModel.getCno().isEmpty()) {
            holder.mobileNumber.setText(rechargeHistoryModel.getCno().toString());
        } else {
            holder.mobileNumber.setText("");
        }
        if (rechargeHistoryModel.getAmt() != null && !rechargeHistoryModel.getAmt().isEmpty()) {
            holder.amount.setText(rechargeHistoryModel.getAmt());
        } else {
            holder.amount.setText("");
        }
        if (rechargeHistoryModel.getNam() != null && !rechargeHistoryModel.getNam().isEmpty()) {
            holder.username.setText(rechargeHistoryModel.getNam());
        } else {
            holder.username.setText("");
        }
        if (rechargeHistoryModel.getCdt() != null && !rechargeHistoryModel.getCdt().isEmpty()) {
            holder.date.setText(rechargeHistoryModel.getCdt());
        } else {
            holder.date.setText("");
        }
        if (rechargeHistoryModel.getSts() != null && !rechargeHistoryModel.getSts().isEmpty()) {
            holder.status.setText(rechargeHistoryModel.getSts());
        } else {
            holder.status.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // Read on every layout pass, so an empty list shows no rows. The list given to the
        // constructor must not be null.
        return rechargeHistories.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mobileNumber;
        TextView amount;
        TextView username;
        TextView date;
        TextView status;

        /**
         * Resolves the five TextViews once per inflated row so binding does not repeat
         * findViewById. Each id must exist in electricity_list, or the matching field stays null
         * and binding throws.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            mobileNumber = itemView.findViewById(R.id.user_mobileNumber);
            amount = itemView.findViewById(R.id.user_amount);
            username = itemView.findViewById(R.id.user_name);
            date = itemView.findViewById(R.id.user_date);
            status = itemView.findViewById(R.id.user_status);

        }
    }
}
