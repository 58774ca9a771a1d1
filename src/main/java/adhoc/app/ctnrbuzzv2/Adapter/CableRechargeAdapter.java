/*
 * RecyclerView adapter that shows recharge history records (ResponceJsonData) in
 * cable_recharge_list_lay rows. onBindViewHolder copies five fields of the record at the bound
 * position into the holder's views: amount, name, date, status and serial number. The list is held
 * by reference, so the item count and the bound data follow the caller's list.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CableRechargeAdapter extends RecyclerView.Adapter<CableRechargeAdapter.MyViewHolder> {
    Context context;
    List<ResponceJsonData> rechargeHistories;
    LayoutInflater inflter;
    int[] flags;

    public CableRechargeAdapter(FragmentActivity context, List<ResponceJsonData> details) {
        this.context = context;
        this.rechargeHistories = details;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cable_recharge_list_lay, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ResponceJsonData data = rechargeHistories.get(position);
        // A null or empty value clears that TextView, so a recycled holder does not keep the
        // previous record's text.
        if (data.getAmt() != null && !data.getAmt().isEmpty())
            holder.amount.setText(data.getAmt());
        else
            holder.amount.setText("");
        // The name value fills the view with id user_customer_name, held in the holder as
        // provider.
        if (!data.getNam().isEmpty())
            holder.provider.setText(data.getNam());
        else
            holder.provider.setText("");
        if (data.getCdt() != null && !data.getCdt().isEmpty())
            holder.date.setText(data.getCdt());
        else
            holder.date.setText("");
        if (data.getSts() != null && !data.getSts().isEmpty())
            holder.status.setText(data.getSts());
        else
            holder.status.setText("");
        // The record's serial number is shown in the user_sno view through the voucherNo holder
        // field.
        if (data.getSno() != null && !data.getSno().isEmpty())
            holder.voucherNo.setText(data.getSno());
        else
            holder.voucherNo.setText("");
    }

    @Override
    public int getItemCount() {
        return rechargeHistories.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView amount, provider, date, created, status, mobileNumber, transaction, voucherNo;

        /**
         * Views are looked up once per holder; binding only sets text, so a recycled holder shows
         * the new record's values or blanks.
         */
        public MyViewHolder(View view) {
            super(view);
            provider = (TextView) view.findViewById(R.id.user_customer_name);
            amount = (TextView) view.findViewById(R.id.user_amount);
            voucherNo = (TextView) view.findViewById(R.id.user_sno);
            status = (TextView) view.findViewById(R.id.user_status);
            date = (TextView) view.findViewById(R.id.user_date);

        }
    }
}
