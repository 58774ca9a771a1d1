/*
 * Lists channels as checkboxes in a RecyclerView, each labelled with the channel name and paired
 * with a text view holding the channel id. The ids of checked channels are kept in the static
 * checked_items2 list, where other code can read them. The constructor clears that list, so each
 * new adapter starts with nothing selected. Binding restores each box from the list, so ticks
 * survive row recycling.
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

public class AddOnRequest2Adapter extends RecyclerView.Adapter<AddOnRequest2Adapter.MyViewHolder> {
    List<ResponceJsonData> rechargeHistories;
    Context context;
    int[] flags;
    LayoutInflater inflter;

    /**
     * This list is static, so every instance shares it. Creating a new adapter wipes the selection
     * of any earlier one.
     */
    public static ArrayList<String> checked_items2 = new ArrayList<>();

    public AddOnRequest2Adapter(FragmentActivity context, List<ResponceJsonData> rechargeHistories) {
        this.context = context;
        this.rechargeHistories = rechargeHistories;
        checked_items2.clear();

    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(view) has set itemView, so these lookups happen on
         * the inflated row.
         */
        CheckBox  serviceChannel = itemView.findViewById(R.id.service_channel);
        TextView serviceChannelId = itemView.findViewById(R.id.service_channelId);

        public MyViewHolder(View view) {
            super(view);
        }
    }


    @Override
    public AddOnRequest2Adapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.addonservice2_list_view, parent, false);


        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final int MaxSize = checked_items2.size();


        ResponceJsonData dth = rechargeHistories.get(position);

        holder.serviceChannel.setText(dth.getCnm());
        holder.serviceChannelId.setText(dth.getCid());
        // Detaching the old listener first stops setChecked below from firing the listener left
        // over from the row this holder showed before. That listener would add or remove the wrong
        // id.
        holder.serviceChannel.setOnCheckedChangeListener(null);
        // The id is read back from the text view just set, so the check state follows the channel
        // id rather than the row position.
        holder.serviceChannel.setChecked(checked_items2.contains(holder.serviceChannelId.getText().toString()));


        holder.serviceChannel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Example: ticking the channel with id 7 adds "7", and unticking it removes one
                // occurrence of "7".
                if (b) {
                    checked_items2.add(holder.serviceChannelId.getText().toString());
                } else {
                    checked_items2.remove(holder.serviceChannelId.getText().toString());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return rechargeHistories.size();
    }
}
