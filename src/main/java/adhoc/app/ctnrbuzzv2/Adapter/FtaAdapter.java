/*
 * Lists BrowseOffers items in a RecyclerView, each row showing the getFta, getAmount and
 * getOperator values. A tap on any row is routed to doDthRechargeOffer on the fragment that
 * created the adapter. There are two constructors, one for FtaFragment and one for
 * BouquetsFragment, and each sets only its own field; the click handler checks which field is
 * non-null. The tap passes no item, so the fragment receives no row data from this adapter.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.BrowseOffers;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.dthOffer.BouquetsFragment;
import adhoc.app.ctnrbuzzv2.dthOffer.FtaFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FtaAdapter extends RecyclerView.Adapter<FtaAdapter.MyViewHolder> {
    LayoutInflater inflter;
    int[] flags;
    FtaFragment context;
    List<BrowseOffers> rechargeHistories;
    BouquetsFragment bouquetsFragment;

    /**
     * Leaves bouquetsFragment null, so taps go to this FtaFragment.
     */
    public FtaAdapter(FtaFragment context, List<BrowseOffers> histories) {
        this.context = context;
        this.rechargeHistories = histories;
    }

    /**
     * Leaves context null, so taps fall through to the BouquetsFragment branch.
     */
    public FtaAdapter(BouquetsFragment context, List<BrowseOffers> histories) {
        this.bouquetsFragment = context;
        this.rechargeHistories = histories;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fta_list_lay, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // All three fields are set or cleared on every bind, so a recycled row never keeps text
        // from another offer.
        BrowseOffers rechargeHistoryModel = rechargeHistories.get(position);

        if (rechargeHistoryModel.getFta() != null && !rechargeHistoryModel.getFta().isEmpty()) {
            holder.fta.setText(rechargeHistoryModel.getFta());
        } else {
            holder.fta.setText("");
        }
        if (rechargeHistoryModel.getAmount() != null && !rechargeHistoryModel.getAmount().isEmpty()) {
            holder.amount.setText(rechargeHistoryModel.getAmount());
        } else {
            holder.amount.setText("");
        }
        if (rechargeHistoryModel.getOperator() != null && !rechargeHistoryModel.getOperator().isEmpty()) {
            holder.operator.setText(rechargeHistoryModel.getOperator());
        } else {
            holder.operator.setText("");
        }

        // A new listener replaces the old one on each bind, so a reused row carries no handler
        // left over from its earlier binding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // context is checked first. If both fragment fields were null, the tap would do
                // nothing.
                if (context!= null) {
                    context.doDthRechargeOffer();
                }else if (bouquetsFragment!= null){
                    bouquetsFragment.doDthRechargeOffer();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return rechargeHistories.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView fta;
        TextView amount;
        TextView operator;

        /**
         * Resolves the three TextViews from fta_list_lay once per created row.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            fta = itemView.findViewById(R.id.user_fta);
            amount = itemView.findViewById(R.id.user_amount);
            operator = itemView.findViewById(R.id.user_operator);

        }
    }
}
