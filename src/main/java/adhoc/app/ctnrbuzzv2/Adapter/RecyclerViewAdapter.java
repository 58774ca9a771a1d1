/*
 * Connects a list of BusDetails items to a RecyclerView, creating one bus_seat_recycleview row per
 * item and exposing that row's seat ImageView through ViewHolder. The item count always follows
 * the size of the stored list.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.BusDetails;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    ArrayList<BusDetails> busDetailses;
    Context context;
    /**
     * Each counter advances once per onBindViewHolder call, so it counts bind calls, including
     * re-binds of recycled rows, not item positions.
     */
    int row=0,col=0;

    public RecyclerViewAdapter(Context context,ArrayList<BusDetails> busDetailses) {
        this.busDetailses = busDetailses;
        this.context=context;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with the stored context; attachToRoot is false because RecyclerView attaches
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.bus_seat_recycleview, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {


        col++;
        row++;

    }

    @Override
    public int getItemCount() {
        return busDetailses.size();
    }

    /**
     * Static, so holders keep no reference to the adapter; the seat view is looked up once per
     * row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView busSeat;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            busSeat=itemView.findViewById(R.id.seat);

        }
    }


}
