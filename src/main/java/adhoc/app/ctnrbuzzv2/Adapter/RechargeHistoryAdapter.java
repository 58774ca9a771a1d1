/*
 * Binds a list of ResponceJsonData records to a RecyclerView, one row per record, using the
 * mobile_list_view layout. The constructor keeps the caller's list by reference, and getItemCount
 * and onBindViewHolder both read that same list, so changes to it show only after the owner
 * notifies the adapter. onCreateViewHolder inflates a row, and MyViewHolder looks up the row's six
 * text views once. onBindViewHolder then copies six string fields of the record at the given
 * position into those views.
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

public class RechargeHistoryAdapter extends RecyclerView.Adapter<RechargeHistoryAdapter.MyViewHolder> {
    LayoutInflater inflter;
    int[] flags;
    Context context;
    /**
     * Indexed directly by adapter position and must not be null, because getItemCount calls size
     * on it.
     */
    List<ResponceJsonData> rechargeHistories;

    /**
     * The activity is kept only as a context; onCreateViewHolder inflates with the parent view
     * group's context instead.
     */
    public RechargeHistoryAdapter(FragmentActivity activity, List<ResponceJsonData> rechargehistory){

        this.context=activity;
        this.rechargeHistories=rechargehistory;
    }
    @NonNull
    @Override
    public RechargeHistoryAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the row's layout params be resolved against it.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.mobile_list_view, viewGroup, false);
        return new RechargeHistoryAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RechargeHistoryAdapter.MyViewHolder myViewHolder, int i) {
        // RecyclerView supplies a position in 0..getItemCount()-1, which holds as long as the list
        // is not changed without notifying the adapter.
        ResponceJsonData rechargeHistory = rechargeHistories.get(i);

        // Each field is written only when it is non-null and non-empty. Otherwise the text view
        // is cleared, so a recycled holder does not keep an earlier row's value.
        if (rechargeHistory.getMno() != null && !rechargeHistory.getMno().isEmpty()){
            myViewHolder.mobileNumber.setText(rechargeHistory.getMno());
        } else {
            myViewHolder.mobileNumber.setText("");
        }
        if (rechargeHistory.getAmt() != null && !rechargeHistory.getAmt().isEmpty()){
            myViewHolder.amount.setText(rechargeHistory.getAmt());
        } else {
            myViewHolder.amount.setText("");
        }
        if (rechargeHistory.getTid() != null && !rechargeHistory.getTid().isEmpty()){
            myViewHolder.transaction.setText(rechargeHistory.getTid());
        } else {
            myViewHolder.transaction.setText("");
        }
        if (rechargeHistory.getOpe() != null && !rechargeHistory.getOpe().isEmpty()){
            myViewHolder.provider.setText(rechargeHistory.getOpe());
        } else {
            myViewHolder.provider.setText("");
        }
        if (rechargeHistory.getCdt() != null && !rechargeHistory.getCdt().isEmpty()){
            myViewHolder.date.setText(rechargeHistory.getCdt());
        } else {
            myViewHolder.date.setText("");
        }
        if (rechargeHistory.getSnm() != null && !rechargeHistory.getSnm().isEmpty()){
            myViewHolder.status.setText(rechargeHistory.getSnm());
        } else {
            myViewHolder.status.setText("");
        }


    }

    @Override
    public int getItemCount() {
        return rechargeHistories.size();
    }



    /**
     * Caches the six text views found by id in the row, so binding does not search the view tree
     * each time a row scrolls in.
     */
    public  class MyViewHolder extends RecyclerView.ViewHolder{
        TextView mobileNumber,amount,transaction,provider,date,status;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mobileNumber=itemView.findViewById(R.id.user_mobileNumber);
            amount=itemView.findViewById(R.id.user_amount);
            transaction=itemView.findViewById(R.id.user_transaction);
            provider=itemView.findViewById(R.id.user_provider);
            date=itemView.findViewById(R.id.user_date);
            status=itemView.findViewById(R.id.user_status);
        }
    }


}
