/*
 * Binds a list of ResponceJsonData records to a RecyclerView using the same mobile_list_view
 * layout and text view ids as RechargeHistoryAdapter, but fills the six views from other record
 * fields. Each constructor stores the caller's list and a context, while row creation uses the
 * parent's context. getItemCount and onBindViewHolder both read the stored list, so it must stay
 * non-null and change only with a matching adapter notification. MyViewHolder finds the views once
 * per row, and binding only sets their text.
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

public class TotalRechargeHistory extends RecyclerView.Adapter<TotalRechargeHistory.MyViewHolder> {
        LayoutInflater inflter;
        int[] flags;
        Context context;
        List<ResponceJsonData> rechargeHistories;

        /**
         * Takes an activity; it has the same effect as the Context overload below, which serves
         * callers that hold only a Context.
         */
        public TotalRechargeHistory(FragmentActivity activity, List<ResponceJsonData> rechargehistory){

            this.context=activity;
            this.rechargeHistories=rechargehistory;
        }
    /**
     * FragmentActivity is a Context, so a call with an activity picks the more specific overload
     * above; the stored state is identical either way.
     */
    public TotalRechargeHistory(Context activity, List<ResponceJsonData> rechargehistory){

        this.context=activity;
        this.rechargeHistories=rechargehistory;
    }
        @NonNull
        @Override
        public TotalRechargeHistory.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // still passed so layout params resolve against it.
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.mobile_list_view, viewGroup, false);
            return new TotalRechargeHistory.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull TotalRechargeHistory.MyViewHolder myViewHolder, int i) {
            // RecyclerView supplies the position, which must be below getItemCount().
            ResponceJsonData rechargeHistory = rechargeHistories.get(i);

            // All six fields are set only when non-null and non-empty. Otherwise the field is
            // cleared, so a recycled holder does not keep the earlier row's text.
            if (rechargeHistory.getMob() != null && !rechargeHistory.getMob().isEmpty()){
                myViewHolder.mobileNumber.setText(rechargeHistory.getMob().toString());
            } else {
                myViewHolder.mobileNumber.setText("");
            }
            if (rechargeHistory.getAmt() != null && !rechargeHistory.getAmt().isEmpty()){
                myViewHolder.amount.setText(rechargeHistory.getAmt());
            } else {
                myViewHolder.amount.setText("");
            }
            // The transaction view shows the record's getTyp value here, not the getTid value that
            // RechargeHistoryAdapter puts in the same view.
            if (rechargeHistory.getTyp() != null && !rechargeHistory.getTyp().isEmpty()){
                myViewHolder.transaction.setText(rechargeHistory.getTyp());
            } else {
                myViewHolder.transaction.setText("");
            }
            // The provider view takes getOpr, and status below takes getSts, unlike the getOpe and
            // getSnm fields used by RechargeHistoryAdapter.
            if (rechargeHistory.getOpr() != null && !rechargeHistory.getOpr().isEmpty()){
                myViewHolder.provider.setText(rechargeHistory.getOpr());
            } else {
                myViewHolder.provider.setText("");
            }
            if (rechargeHistory.getCdt() != null && !rechargeHistory.getCdt().isEmpty()){
                myViewHolder.date.setText(rechargeHistory.getCdt());
            } else {
                myViewHolder.date.setText("");
            }
            if (rechargeHistory.getSts() != null && !rechargeHistory.getSts().isEmpty()){
                myViewHolder.status.setText(rechargeHistory.getSts());
            } else {
                myViewHolder.status.setText("");
            }


        }

        @Override
        public int getItemCount() {
            return rechargeHistories.size();
        }



        /**
         * Looks up the six text views once per row, so binding only sets text.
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
