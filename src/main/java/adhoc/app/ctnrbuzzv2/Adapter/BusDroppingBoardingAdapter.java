/*
 * RecyclerView adapter that lists boarding or dropping points (BoardingTimes) in dropping_list_lay
 * rows, showing each point's landmark, name and time. Each row's click handler forwards the row's
 * item and position to showBookingDetails on whichever host built the adapter, either a
 * BoardingDropActivity or a Fragment_Bus_Borading_Droping. The type string given at construction
 * decides whether the callback is tagged "boarding" or "dropping".
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking.BoardingDropActivity;
import adhoc.app.ctnrbuzzv2.Fragment_Bus_Borading_Droping;
import adhoc.app.ctnrbuzzv2.Model_Class.BoardingTimes;
import adhoc.app.ctnrbuzzv2.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class BusDroppingBoardingAdapter extends RecyclerView.Adapter<BusDroppingBoardingAdapter.MyViewHolder> {

    ArrayList<BoardingTimes> busSeatList, setSelectedSeat;
    String locationType;
    ArrayList<BoardingTimes> busSeatData;
    Fragment_Bus_Borading_Droping context;
    BoardingDropActivity activity;

    /**
     * Fragment host: activity stays null here, so clicks go to this fragment's showBookingDetails.
     */
    public BusDroppingBoardingAdapter(Fragment_Bus_Borading_Droping context, ArrayList<BoardingTimes> boardingTimes, String type) {
        this.context = context;
        this.busSeatData = boardingTimes;
        this.locationType = type;
    }

    /**
     * Activity host: when activity is set, clicks go to it instead of the fragment.
     */
    public BusDroppingBoardingAdapter(BoardingDropActivity context, ArrayList<BoardingTimes> boardingTimes, String type) {
        this.activity = context;
        this.busSeatData = boardingTimes;
        this.locationType = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dropping_list_lay, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The item is final so the click listener can capture it; the listener also captures the
        // position as it was at bind time.
        final BoardingTimes dropping = busSeatData.get(position);
        holder.landmark.setText(dropping.getLandmark());
        holder.name.setText(dropping.getBpName());
        holder.time.setText(dropping.getTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The match is exact and case-sensitive; any type other than "boarding" is
                // reported as "dropping".
                if (locationType.equals("boarding")) {
                    if (activity != null)
                        activity.showBookingDetails("boarding", dropping, position);
                    else context.showBookingDetails("boarding", dropping, position);
                } else {
                    if (activity != null)
                        activity.showBookingDetails("dropping", dropping, position);
                    else context.showBookingDetails("dropping", dropping, position);
            }
        }});

    }

    @Override
    public int getItemCount() {
        return busSeatData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, time, landmark;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_locationName);
            time = (TextView) view.findViewById(R.id.tv_locationTime);
            landmark = (TextView) view.findViewById(R.id.tv_locationHint);
        }
    }
}
