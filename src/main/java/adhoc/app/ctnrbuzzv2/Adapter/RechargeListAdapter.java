/*
 * Feeds Payment records to a list widget through ArrayAdapter, building one row per record from
 * the recharge_list_lay layout. getView inflates a row only when no recycled view is passed in and
 * stores a ViewHolder in the row's tag. On reuse it reads the holder back from that tag, so the
 * inflation branch and the tag must stay in step. It then copies each of five Payment fields into
 * its text view when that field is not null.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.Payment;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class RechargeListAdapter extends ArrayAdapter<Payment> {
    LayoutInflater inflter;
    int[] flags;
    Context context;
    List<Payment> paymentList;

    /**
     * The list goes to ArrayAdapter and is also kept in paymentList; getCount and getView read
     * paymentList, so both must refer to the same list. getView inflates recharge_list_lay rather
     * than the payment_list layout given to the super constructor.
     */
    public RechargeListAdapter(FragmentActivity activity, List<Payment> rechargeHistory){
        super(activity, R.layout.payment_list, rechargeHistory);
        this.context=activity;
        this.paymentList=rechargeHistory;
    }


    @Override
    public int getCount() {
        return paymentList.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The record is read before the view is prepared, so a position outside 0..getCount()-1
        // fails here.
        Payment rechargeHistory = paymentList.get(position);
        //ViewHolder object
        ViewHolder holder;
        //inflate the layout
        if (view == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.recharge_list_lay, parent, false);
            holder.date = (TextView) view.findViewById(R.id.user_payment_date);
            holder.amount = (TextView) view.findViewById(R.id.user_payment_amount);
            holder.mobileNumber = (TextView) view.findViewById(R.id.user_payment_account_mobile);
            holder.operatorName = (TextView) view.findViewById(R.id.user_payment_operator_name);
            holder.status=(TextView)view.findViewById(R.id.user_payment_status);
            // Saving the holder in the tag is what lets the else branch recover it when the list
            // recycles this row.
            view.setTag(holder);
        }
        else
            {
            holder = (ViewHolder) view.getTag();
        }
        if (rechargeHistory.getDdt() != null){
            holder.date.setText(rechargeHistory.getDdt());
        }
        if (rechargeHistory.getAmt() != null){
            holder.amount.setText(rechargeHistory.getAmt());
        }
        if (rechargeHistory.getAcc() != null){
            holder.mobileNumber.setText(rechargeHistory.getAcc());
        }
        if (rechargeHistory.getDis() != null){
            holder.operatorName.setText(rechargeHistory.getDis());
        }
        if (rechargeHistory.getRem() != null){
            holder.status.setText(rechargeHistory.getRem());
        }


        return view;
    }

    /**
     * Plain holder for the five text views, created once per inflated row.
     */
    public class ViewHolder {
         TextView date,amount,mobileNumber,operatorName,status;

    }

}
