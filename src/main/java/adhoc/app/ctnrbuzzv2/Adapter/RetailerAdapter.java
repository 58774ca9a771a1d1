/*
 * Supplies retailer names to a spinner from a list of ResponceJsonData, showing getRetName as a
 * single line of text in the fragment_landline_main_spinner layout. getView renders the selected
 * item and getDropDownView renders each row of the open list. Both inflate only when no view is
 * recycled and keep a ViewHolder in the view's tag. Both also read the same rechargeHistories list
 * that was handed to ArrayAdapter, so count and content agree.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class RetailerAdapter extends ArrayAdapter<ResponceJsonData> {
    LayoutInflater inflter;
    int[] flags;
    Context context;
    List<ResponceJsonData> rechargeHistories;

    /**
     * The layout and text view id for ArrayAdapter are fixed; the list is also stored here so
     * getCount and the view methods index it directly.
     */
    public RetailerAdapter(FragmentActivity activity,int request_custall, int custall, List<ResponceJsonData> rechargehistory2) {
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
       // The record is looked up before the view is prepared, so the position must be within
       // 0..getCount()-1.
       ResponceJsonData rechargeHistory = rechargeHistories.get(position);
        //ViewHolder object
        RetailerAdapter.ViewHolder holder;
        //inflate the layout
        if (view == null) {
            holder = new RetailerAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.fragment_landline_main_spinner, parent, false);
            holder.mobileNumber = (TextView) view.findViewById(R.id.textData);
            // The tag carries the holder, so the else branch can reuse it without another
            // findViewById.
            view.setTag(holder);
        }
        else
        {
            holder = (RetailerAdapter.ViewHolder) view.getTag();
        }
        // The name is set only when it is non-null and non-empty. Otherwise the reused view's text
        // is cleared.
        if (rechargeHistory.getRetName() != null && !rechargeHistory.getRetName().isEmpty()){
            holder.mobileNumber.setText(rechargeHistory.getRetName());
        } else {
            holder.mobileNumber.setText("");
        }
        return view;
    }
    /**
     * Mirrors getView for rows of the open drop-down; keeping both in step means the closed
     * spinner and the list show the same name for a position.
     */
    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        ResponceJsonData rechargeHistory = rechargeHistories.get(position);

        //ViewHolder object
        RetailerAdapter.ViewHolder holder;
        //inflate the layout
        if (view == null) {
            holder = new RetailerAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.fragment_landline_main_spinner, parent, false);
            holder.mobileNumber = (TextView) view.findViewById(R.id.textData);
            view.setTag(holder);
        }
        else
        {
            holder = (RetailerAdapter.ViewHolder) view.getTag();
        }
        if (rechargeHistory.getRetName() != null && !rechargeHistory.getRetName().isEmpty()){
            holder.mobileNumber.setText(rechargeHistory.getRetName());
        } else {
            holder.mobileNumber.setText("");
        }
        return view;
    }

    /**
     * Holds the single textData view, which here shows the retailer name.
     */
    public class ViewHolder {
        TextView mobileNumber;

    }
}
