/*
 * Backs a spinner of WalletCustomerDetList items and shows each item's RID in a single TextView,
 * both in the closed spinner and in its dropdown rows. getView and getDropDownView follow the same
 * steps. Each inflates fragment_landline_main_spinner when no recycled row is offered, stores the
 * row's TextView in a ViewHolder kept as the view's tag, and reads that holder back when a row is
 * reused. The list given to the constructor goes to the super adapter and is also the list that
 * getCount and both view methods read by position.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.WalletCustomerDetList;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class WalletCustomerAdapter extends ArrayAdapter<WalletCustomerDetList> {
    Context context;
    /**
     * Same list object that is handed to the super constructor; positions passed to getView and
     * getDropDownView must fall within its size.
     */
    List<WalletCustomerDetList>rechargeHistories;
    int [] flags;
    LayoutInflater inflter;
    List<String >rechargeHistorie;

    public WalletCustomerAdapter(@NonNull FragmentActivity context, int resource, int textViewResourceId, @NonNull List<WalletCustomerDetList>objects) {
        super(context, R.layout.fragment_landline_main_spinner, R.id.textData,objects);
        this.context=context;
        this.rechargeHistories=objects;


    }
    @Override
    public int getCount() {
        // The count is read from the held list on each call, so items added to or removed from
        // that list change the number of rows the spinner asks for.
        return rechargeHistories.size();
    }
    /**
     * Holds the row's TextView so a recycled row skips the findViewById lookup.
     */
    public class ViewHolder{
        TextView mobileNumber;
    }
    public  View getView(int position, View convertView, ViewGroup parent){

        ViewHolder viewHolder;
        WalletCustomerDetList current= rechargeHistories.get(position);

        // A null convertView means Android has no row to reuse, so one is inflated against parent
        // with attach set to false and tagged with its holder. Otherwise the holder is read back
        // from the tag.
        if(convertView==null){
            viewHolder=new ViewHolder();


            LayoutInflater inflater=LayoutInflater.from(getContext());
            convertView=inflater.inflate(R.layout.fragment_landline_main_spinner,parent,false);
            viewHolder.mobileNumber=(TextView)convertView.findViewById(R.id.textData);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        // A null or empty RID clears the TextView's text.
        if(current.getRID()!=null&& !current.getRID().isEmpty()){
            viewHolder.mobileNumber.setText(current.getRID());
        }
        else {
            // Clearing is needed because a recycled row may still show the previous item's RID.
            viewHolder.mobileNumber.setText("");
        }

        return convertView;

    }

    @NonNull
    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        ViewHolder viewHolder;
        // Dropdown rows repeat getView's inflate-or-reuse steps and its RID rule, so the open list
        // and the selected entry show the same text for an item.
        WalletCustomerDetList current= rechargeHistories.get(position);

        if(convertView==null){
            viewHolder=new ViewHolder();


            LayoutInflater inflater=LayoutInflater.from(getContext());
            convertView=inflater.inflate(R.layout.fragment_landline_main_spinner,parent,false);
            viewHolder.mobileNumber=(TextView)convertView.findViewById(R.id.textData);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder=(ViewHolder)convertView.getTag();
        }

        if(current.getRID()!=null&& !current.getRID().isEmpty()){
            viewHolder.mobileNumber.setText(current.getRID());
        }
        else {
            viewHolder.mobileNumber.setText("");
        }

        return convertView;
    }

}
