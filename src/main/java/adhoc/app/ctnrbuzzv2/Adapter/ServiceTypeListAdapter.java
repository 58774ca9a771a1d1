/*
 * Shows a list of plain strings in a spinner, one string per row in the
 * fragment_landline_main_spinner layout. The class is typed as ArrayAdapter<ResponceJsonData>, but
 * its items come from the String list stored in rechargeHistorie. getCount, getView and
 * getDropDownView all read that list. Both view methods inflate only when no view is recycled and
 * keep a ViewHolder in the view's tag.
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

public class ServiceTypeListAdapter extends ArrayAdapter<ResponceJsonData> {
    LayoutInflater inflter;
    int[] flags;
    Context context;
    List<String> rechargeHistorie;

    /**
     * The string list is kept only in rechargeHistorie and not given to ArrayAdapter, so the count
     * and the items shown come from the overrides in this class.
     */
    public ServiceTypeListAdapter(FragmentActivity activity, int request_custall, int custall, List<String> rechargehistory2){
        super(activity, R.layout.fragment_landline_main_spinner,R.id.textData );

        this.context=activity;
        this. rechargeHistorie=rechargehistory2;
    }

    @Override
    public int getCount() {
        return rechargeHistorie.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
       // The position indexes the stored string list directly and must be below getCount().
       String rechargeHistory = rechargeHistorie.get(position);
        //ViewHolder object
        ServiceTypeListAdapter.ViewHolder holder;
        //inflate the layout
        if (view == null) {
            holder = new ServiceTypeListAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.fragment_landline_main_spinner, parent, false);
            holder.mobileNumber = (TextView) view.findViewById(R.id.textData);
            // The tag holds the holder so that later calls with a recycled view take the else
            // branch and skip the lookup.
            view.setTag(holder);
        }
        else
        {
            holder = (ServiceTypeListAdapter.ViewHolder) view.getTag();
        }
        if (rechargeHistory != null && !rechargeHistory.isEmpty()){
            holder.mobileNumber.setText(rechargeHistory);
        }
        return view;
    }
    /**
     * Same steps as getView, used for the rows of the open drop-down list.
     */
    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        String rechargeHistory = rechargeHistorie.get(position);

        //ViewHolder object
        ServiceTypeListAdapter.ViewHolder holder;
        //inflate the layout
        if (view == null) {
            holder = new ServiceTypeListAdapter.ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.fragment_landline_main_spinner, parent, false);
            holder.mobileNumber = (TextView) view.findViewById(R.id.textData);
            view.setTag(holder);
        }
        else
        {
            holder = (ServiceTypeListAdapter.ViewHolder) view.getTag();
        }
        if (rechargeHistory != null && !rechargeHistory.isEmpty()){
            holder.mobileNumber.setText(rechargeHistory);
        }
        return view;
    }

    /**
     * Holds the single textData view that shows the string.
     */
    public class ViewHolder {
        TextView mobileNumber;

    }
}
