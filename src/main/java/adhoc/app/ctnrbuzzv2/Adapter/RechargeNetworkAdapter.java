/*
 * Supplies operator names to a spinner, showing each OperatorNameList item as one line of text in
 * the fragment_landline_main_spinner layout. getView builds the closed spinner's display and
 * getDropDownView builds each row of the open list. Both follow the same steps: inflate when no
 * view is recycled, cache a ViewHolder in the view's tag, then write the item's getOpr value. Both
 * read rechargeHistories, the same list handed to ArrayAdapter, so the count and the items shown
 * come from one source.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.OperatorNameList;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class RechargeNetworkAdapter extends ArrayAdapter<OperatorNameList> {
    LayoutInflater inflter;
    int[] flags;
    Context context;
    List<OperatorNameList> rechargeHistories;
    List<String> rechargeHistorie;

    /**
     * The same list is passed to ArrayAdapter and stored in rechargeHistories, so getItem and this
     * class's own position lookups agree; the layout and text view id are fixed here.
     */
    public RechargeNetworkAdapter(FragmentActivity activity, int request_custall, int custall, List<OperatorNameList> rechargehistory2){
        super(activity, R.layout.fragment_landline_main_spinner,R.id.textData, rechargehistory2);

        this.context=activity;
       this. rechargeHistories=rechargehistory2;
    }
    @Override
    public int getCount() {
        return rechargeHistories.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The item is looked up by position before the view is prepared; position must be below
        // getCount().
        OperatorNameList operatorNameList = rechargeHistories.get(position);
        //ViewHolder object
        RechargeNetworkAdapter .ViewHolder holder;
        //inflate the layout
        if (view == null) {
            holder = new RechargeNetworkAdapter .ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.fragment_landline_main_spinner, parent, false);
            holder.mobileNumber = (TextView) view.findViewById(R.id.textData);
            // The tag carries the holder, so the else branch can reuse it without another
            // findViewById.
            view.setTag(holder);
        }
        else
        {
            holder = (RechargeNetworkAdapter.ViewHolder) view.getTag();
        }
        // Operator text is set only when it is non-null and non-empty. Otherwise the reused view's
        // text is cleared.
        if (operatorNameList.getOpr() != null && !operatorNameList.getOpr().isEmpty()){
            holder.mobileNumber.setText(operatorNameList.getOpr());
        } else {
            holder.mobileNumber.setText("");
        }
        return view;
    }
    /**
     * Uses the same binding as getView but for the open drop-down list; keeping the two in step
     * makes the closed spinner and the list show the same operator for a position.
     */
    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        OperatorNameList operatorNameList = rechargeHistories.get(position);

        //ViewHolder object
        RechargeNetworkAdapter .ViewHolder holder;
        //inflate the layout
        if (view == null) {
            holder = new RechargeNetworkAdapter .ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.fragment_landline_main_spinner, parent, false);
            holder.mobileNumber = (TextView) view.findViewById(R.id.textData);
            view.setTag(holder);
        }
        else
        {
            holder = (RechargeNetworkAdapter.ViewHolder) view.getTag();
        }
        if (operatorNameList.getOpr() != null && !operatorNameList.getOpr().isEmpty()){
            holder.mobileNumber.setText(operatorNameList.getOpr());
        } else {
            holder.mobileNumber.setText("");
        }
        return view;
    }

    /**
     * Holds the single textData view, which shows the operator name.
     */
    public class ViewHolder {
        TextView mobileNumber;

    }
}
