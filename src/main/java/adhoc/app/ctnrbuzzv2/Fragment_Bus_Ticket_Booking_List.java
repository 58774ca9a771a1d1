/*
 * Inflates the bus ticket booking layout and looks up its list view, without binding any data to
 * it.
 */
package adhoc.app.ctnrbuzzv2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

public class Fragment_Bus_Ticket_Booking_List extends Fragment {

    ListView busTicketBookingListview;

    public Fragment_Bus_Ticket_Booking_List() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment__bus__ticket__booking__list, container, false);
        // Only found by id; this class attaches no adapter or click listener to the list.
        busTicketBookingListview = view.findViewById(R.id.busBookingList);
        return view;
    }
}
