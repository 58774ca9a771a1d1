/*
 * Renders one wallet payment row per WalletListResponceJsonData entry in a RecyclerView.
 * onCreateViewHolder inflates wallet_list_view, and MyViewHolder looks up the row's seven
 * TextViews once. onBindViewHolder then fills those views from the entry at the bound position.
 * getItemCount reads the same list, so the list passed to either constructor decides both how many
 * rows exist and what they show.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.WalletListResponceJsonData;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class WalletPaymentHistory extends RecyclerView.Adapter<WalletPaymentHistory.MyViewHolder> {
    Context context;
    /**
     * Read by position in onBindViewHolder and by size in getItemCount; nothing here copies it, so
     * changes to the caller's list affect what is drawn after the RecyclerView is notified.
     */
    List<WalletListResponceJsonData> rechargeHistories;
    int [] flags;
    LayoutInflater inflter;


    public WalletPaymentHistory(@NonNull FragmentActivity context, List<WalletListResponceJsonData>rechargeHistories) {
       this.context=context;
        this.rechargeHistories=rechargeHistories;

    }
    /**
     * Accepts any Context. A FragmentActivity argument resolves to the more specific constructor
     * above, which sets the same two fields.
     */
    public WalletPaymentHistory(@NonNull Context context, List<WalletListResponceJsonData>rechargeHistories) {
        this.context=context;
        this.rechargeHistories=rechargeHistories;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attach set to false, because RecyclerView adds
        // the returned view to the parent itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_list_view,parent,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Each field is written only when its value is non-null and non-empty; otherwise that
        // TextView is left blank.
        WalletListResponceJsonData current=rechargeHistories.get(position);
        // Every field is blanked first because a holder may be reused from another row; without
        // this, an entry lacking a value would still show the previous row's text.
        holder.date.setText("");
        holder.ecCategory.setText("");
        holder.retailerNo.setText("");
        holder.bankDetails.setText("");
        holder.transactionId.setText("");
        holder.status.setText("");
        holder.amount.setText("");
        // Values are shown as the raw strings from the entry, with no date or number formatting
        // applied.
        if(current.getEDT()!=null && !current.getEDT().isEmpty()){
            holder.date.setText(current.getEDT());
        }

        if(current.getECC()!=null && !current.getECC().isEmpty()){
            holder.ecCategory.setText(current.getECC());
        }
        if(current.getRNO()!=null && !current.getRNO().isEmpty()){

            holder.retailerNo.setText(current.getRNO());
        }
        if(current.getBNM()!=null && !current.getBNM().isEmpty()){
            holder.bankDetails.setText(current.getBNM());
        }

        if(current.getTID()!=null && !current.getTID().isEmpty()){
            holder.transactionId.setText(current.getTID());
        }
        if(current.getISP()!=null && !current.getISP().isEmpty()){

            // Only the exact string "1" counts as paid and shows green; any other non-empty value
            // shows Pending in red. A null or empty ISP leaves the status blank.
            if(current.getISP().equals("1")){

                holder.status.setText("Paid");
                holder.status.setTextColor(Color.GREEN);
            }
            else {
                holder.status.setText("Pending");
                holder.status.setTextColor(Color.RED);
            }


        }
        // Amount is written as received, for example the value "500" displays as 500 with no
        // currency sign added.
        if(current.getAMT()!=null && !current.getAMT().isEmpty()){
            holder.amount.setText(current.getAMT());
        }

    }

    @Override
    public int getItemCount() {
        // Row count is the list size at the moment RecyclerView asks.
        return rechargeHistories.size();
    }
    /**
     * Looks up each TextView by id once per inflated row. Every id must exist in wallet_list_view,
     * otherwise findViewById returns null and the matching setText in onBindViewHolder throws.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView date;
        TextView retailerNo;
        TextView amount;
        TextView bankDetails;
       TextView status;
       TextView transactionId;
       TextView ecCategory;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ecCategory=itemView.findViewById(R.id.ec_category);
            amount=itemView.findViewById(R.id.user_amount);
            retailerNo=itemView.findViewById(R.id.retailer_no);
            bankDetails=itemView.findViewById(R.id.bank_detail);


            transactionId=itemView.findViewById(R.id.text_transaction_id);
            date=itemView.findViewById(R.id.user_date);
            status=itemView.findViewById(R.id.statusId);
        }
    }
}
