/*
 * Lists add-on packages as checkboxes in a RecyclerView, each labelled with the package name and
 * paired with a text view holding the package id. The ids of checked packages collect in the
 * static checked_items list for other code to read. The constructor clears that list, and binding
 * sets each checkbox from it so ticks stay correct as rows are recycled.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AddOnRequestAdapter extends RecyclerView.Adapter<AddOnRequestAdapter.MyViewHolder> {
    List<ResponceJsonData> rechargeHistories;
    Context context;
    int[] flags;
    LayoutInflater inflter;

    /**
     * One list is shared by all instances, so constructing an adapter clears any selection made
     * through a previous one.
     */
    public static ArrayList<String> checked_items = new ArrayList<>();

    public AddOnRequestAdapter(FragmentActivity context, List<ResponceJsonData> rechargeHistories) {
        this.context = context;
        this.rechargeHistories = rechargeHistories;
        checked_items.clear();

    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initializers run after super(view), when itemView already holds the inflated row.
         */
        CheckBox  serviceType = itemView.findViewById(R.id.service_type);
        TextView serviceTypeId = itemView.findViewById(R.id.textView6);

        public MyViewHolder(View view) {
            super(view);
        }
    }


    @Override
    public AddOnRequestAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.addonservice_list_view, parent, false);


        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        ResponceJsonData dth = rechargeHistories.get(position);

        holder.serviceType.setText(dth.getPnm());
        holder.serviceTypeId.setText(dth.getPid());
        // The listener is removed before setChecked so that restoring a recycled holder's state
        // does not trigger the previous binding's listener and change checked_items.
        holder.serviceType.setOnCheckedChangeListener(null);
        holder.serviceType.setChecked(checked_items.contains(holder.serviceTypeId.getText().toString()));


        holder.serviceType.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // The id is taken from the bound text view at click time, so the list stores
                    // package ids such as "3", not row positions.
                    checked_items.add(holder.serviceTypeId.getText().toString());
                } else {
                    checked_items.remove(holder.serviceTypeId.getText().toString());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return rechargeHistories.size();
    }
}
