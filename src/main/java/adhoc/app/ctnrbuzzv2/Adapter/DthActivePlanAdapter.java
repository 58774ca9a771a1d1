/*
 * Binds a list of ResponceJsonData items to RecyclerView rows inflated from
 * dth_active_plan_list_lay. onCreateViewHolder inflates a row, and MyViewHolder looks up its eight
 * TextViews once. onBindViewHolder then copies string fields of the item at that position into
 * those views. The list passed to the constructor is kept by reference and serves as both the row
 * count and the data source, so it must not be null. After the list changes, one of RecyclerView's
 * notify methods must be called before the rows reflect the change.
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

public class DthActivePlanAdapter extends RecyclerView.Adapter<DthActivePlanAdapter.MyViewHolder> {
    List<ResponceJsonData> rechargeHistories;
    Context context;
    int[] flags;
    LayoutInflater inflter;

    public DthActivePlanAdapter(FragmentActivity context, List<ResponceJsonData> rechargeHistories) {
        this.context = context;
        this.rechargeHistories = rechargeHistories;

    }

    @NonNull
    @Override
    public DthActivePlanAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the layout's own layout params are applied.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dth_active_plan_list_lay, parent, false);
        return new DthActivePlanAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // RecyclerView supplies a position between 0 and getItemCount() - 1 of the same list.
        ResponceJsonData viewModels = rechargeHistories.get(position);

        // Each field is written only when it is non-null and non-empty. Otherwise setText is
        // skipped, and the view keeps whatever text it already had, which on a reused holder is
        // the text of the row it showed before.
        if (viewModels.getMno() != null && !viewModels.getMno().isEmpty()) {
            holder.mobileNumber.setText(viewModels.getMno().toString());
        }

        if (viewModels.getAmt() != null && !viewModels.getAmt().isEmpty()) {
            holder.amount.setText(viewModels.getAmt());
        }
        if (viewModels.getTid() != null && !viewModels.getTid().isEmpty()) {
            holder.transaction.setText(viewModels.getTid());
        }

        // ope is written to two views: provider here and created below.
        if (viewModels.getOpe() != null && !viewModels.getOpe().isEmpty()) {
            holder.provider.setText(viewModels.getOpe());
        }
        if (viewModels.getCdt() != null && !viewModels.getCdt().isEmpty()) {
            holder.date.setText(viewModels.getCdt());
        }

        if (viewModels.getSnm() != null && !viewModels.getSnm().isEmpty()) {
            holder.status.setText(viewModels.getSnm());
        }

        // sts goes to the voucherNo view, while snm above goes to status.
        if (viewModels.getSts() != null && !viewModels.getSts().isEmpty()) {
            holder.voucherNo.setText(viewModels.getSts());
        }

        if (viewModels.getOpe() != null && !viewModels.getOpe().isEmpty()) {
            holder.created.setText(viewModels.getOpe());
        }

    }


    /**
     * Holds the row's TextViews so that each bind reuses these references instead of searching the
     * view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mobileNumber, transaction, status, date, amount, provider, created, voucherNo;


        public MyViewHolder(@NonNull View view) {
            super(view);


            // View ids and field names do not match. For example, mobileNumber reads
            // user_reatilerId and provider reads user_customer_name, so match fields by id when
            // editing the layout.
            mobileNumber = (TextView) view.findViewById(R.id.user_reatilerId);
            created = (TextView) view.findViewById(R.id.user_created_by);
            transaction = (TextView) view.findViewById(R.id.user_ref_id);
            provider = (TextView) view.findViewById(R.id.user_customer_name);
            amount = (TextView) view.findViewById(R.id.user_amount);
            voucherNo = (TextView) view.findViewById(R.id.user_voucher_no);
            status = (TextView) view.findViewById(R.id.user_status);
            date = (TextView) view.findViewById(R.id.user_date);
        }
    }

    @Override
    public int getItemCount() {
        // This is the same list that onBindViewHolder reads, so the count and the bound data
        // always refer to one collection.
        return rechargeHistories.size();
    }


}
