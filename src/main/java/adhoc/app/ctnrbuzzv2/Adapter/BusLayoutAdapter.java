/*
 * RecyclerView adapter that draws a seat map, one bus_seat_layout row per entry in a map from
 * row-number strings to the BusDetails in that row. The row count is the map's size, and each
 * bound row sets its four seat images to the semi-sleeper not-booked drawable. The context is kept
 * only for reading drawables from its resources.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.BusDetails;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public class BusLayoutAdapter extends RecyclerView.Adapter<BusLayoutAdapter.MyViewHolder> {

    ArrayList<BusDetails> busSeatList, setSelectedSeat;
    Context context;
    HashMap<String, ArrayList<BusDetails>> busSeatData;

    public BusLayoutAdapter(FragmentActivity fragmentActivity, HashMap<String, ArrayList<BusDetails>> busHasMap) {
        this.context = fragmentActivity;
        this.busSeatData = busHasMap;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bus_seat_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Rows are keyed by their 1-based row number
        ArrayList<BusDetails> details = busSeatData.get(String.valueOf(position + 1));
        // The loop runs once per seat entry in the row, and every pass sets the same four images.
        // An empty row list leaves the holder with whatever images it last showed.
        for (int i = 0; i < details.size(); i++) {
            holder.column1.setImageDrawable(context.getResources().getDrawable(R.drawable.semi_sleeper_not_booked));
            holder.column2.setImageDrawable(context.getResources().getDrawable(R.drawable.semi_sleeper_not_booked));
            holder.column3.setImageDrawable(context.getResources().getDrawable(R.drawable.semi_sleeper_not_booked));
            holder.column4.setImageDrawable(context.getResources().getDrawable(R.drawable.semi_sleeper_not_booked));
        }
    }

    @Override
    public int getItemCount() {
        // One list row per map entry, which matches the row numbering only if there are no gaps in
        // the keys.
        return busSeatData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView column1, column2, column3, column4;
        RelativeLayout fourSeatLayout, threeSeatLayouts;

        public MyViewHolder(View view) {
            super(view);
            column1 = (ImageView) view.findViewById(R.id.columnOne);
            column2 = (ImageView) view.findViewById(R.id.columnTwo);
            column3 = (ImageView) view.findViewById(R.id.columnThree);
            column4 = (ImageView) view.findViewById(R.id.columnFour);
            fourSeatLayout = (RelativeLayout) view.findViewById(R.id.fourSeatLay);
            threeSeatLayouts = (RelativeLayout) view.findViewById(R.id.threeSeatLay);
        }
    }
}
