/*
 * Turns a list of BusDetails into rows of bus_list_layout for an ArrayAdapter-backed list. getView
 * inflates a row only when no recycled view is given, keeps its TextViews in a ViewHolder stored
 * as the view's tag, and fills them from the item at that position, adding the prefixes "INR ",
 * "Seats " and "Window Seats ". After filling a row it hands the item's arrival and departure
 * strings to timeCalculation, which splits an "HH:mm" time difference into hours and minutes. The
 * row count is read from busDetailsList, the same list object given to the superclass.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.BusDetails;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BusDetailsAdapter extends ArrayAdapter<BusDetails> {

    Context context;
    List<BusDetails> busDetailsList;

    /**
     * The caller's list is kept by reference and also passed to the superclass, so getCount and
     * getView read the list's current contents.
     */
    public BusDetailsAdapter(Context context, int busResult, List<BusDetails> busDetailList) {
        super(context, R.layout.bus_list_layout, busDetailList);
        this.context = context;
        busDetailsList = busDetailList;
    }

    @Override
    public int getCount() {
        return busDetailsList.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        BusDetails busList = busDetailsList.get(position);
        // A new row is inflated and its views looked up once; later reuse of the same view gets
        // them back from the tag, so the cast on the else branch relies on every row made here
        // carrying a ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bus_list_layout, parent, false);
            viewHolder.busName = (TextView) convertView.findViewById(R.id.travels);
            viewHolder.busType = (TextView) convertView.findViewById(R.id.travel_Type);
            viewHolder.startTiming = (TextView) convertView.findViewById(R.id.startTime);
            viewHolder.arrivalTiming = (TextView) convertView.findViewById(R.id.destinationTime);
            viewHolder.rupees = (TextView) convertView.findViewById(R.id.travel_fares);
            viewHolder.availableSeats = (TextView) convertView.findViewById(R.id.avail_seats);
            viewHolder.windowsSeats = (TextView) convertView.findViewById(R.id.avail_windows_seats);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null or empty field clears its TextView, so a reused row does not show the previous
        // item's text for that field.
        if (busList.getTravels() != null && !busList.getTravels().isEmpty()) {
            viewHolder.busName.setText(busList.getTravels());
        } else {
            viewHolder.busName.setText("");
        }
        if (busList.getBusType() != null && !busList.getBusType().isEmpty()) {
            viewHolder.busType.setText(busList.getBusType());
        } else {
            viewHolder.busType.setText("");
        }
        if (busList.getDepartureTime() != null && !busList.getDepartureTime().isEmpty()) {
            viewHolder.startTiming.setText(busList.getDepartureTime());
        } else {
            viewHolder.startTiming.setText("");
        }
        if (busList.getArrivalTime() != null && !busList.getArrivalTime().isEmpty()) {
            viewHolder.arrivalTiming.setText(busList.getArrivalTime());
        } else {
            viewHolder.arrivalTiming.setText("");
        }
        if (busList.getFares() != null && !busList.getFares().isEmpty()) {
            String rupees = "INR " + busList.getFares();
            viewHolder.rupees.setText(rupees);
        } else {
            viewHolder.rupees.setText("");
        }
        if (busList.getAvailableSeats() != null && !busList.getAvailableSeats().isEmpty()) {
            String seats = "Seats " + busList.getAvailableSeats();
            viewHolder.availableSeats.setText(seats);
        } else {
            viewHolder.availableSeats.setText("");
        }
        if (busList.getAvailableWindowsSeat() != null && !busList.getAvailableWindowsSeat().isEmpty()) {
            // A window-seat value of exactly "-1" is shown as "Window Seats 0"; any other
            // non-empty value is shown as given, so "12" becomes "Window Seats 12".
            if (busList.getAvailableWindowsSeat().equals("-1")) {
                String windowsSeat = "Window Seats 0";
                viewHolder.windowsSeats.setText(windowsSeat);
            } else {
                String windowsSeat = "Window Seats " + busList.getAvailableWindowsSeat();
                viewHolder.windowsSeats.setText(windowsSeat);
            }
        } else {
            viewHolder.windowsSeats.setText("");
        }
        timeCalculation(busList.getArrivalTime(), busList.getDepartureTime());
        return convertView;
    }

    public class ViewHolder {
        TextView busName;
        TextView busType;
        TextView travelTime;
        TextView startTiming;
        TextView arrivalTiming;
        TextView rupees;
        TextView availableSeats;
        TextView windowsSeats;
    }

    /**
     * Parses both strings with the pattern "HH:mm" onto the same day and returns "Hours: h Mins:
     * m", or an empty string if either string fails to parse. When the end time is earlier than
     * the start, the trip is taken to cross midnight: the time from start to 24:00 is added to the
     * time from 00:00 to end. Example: start "22:30", end "01:15" gives 1 h 30 min plus 1 h 15
     * min, so the result is "Hours: 2 Mins: 45".
     */
    public String timeCalculation(String start, String end) {
        Date d1 = null;
        Date d2 = null;
        String textTime = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        try {
            d1 = simpleDateFormat.parse(start);
            d2 = simpleDateFormat.parse(end);

            long difference = d2.getTime() - d1.getTime();
            // Trip crosses midnight: add the time before and after 00:00
            if (difference < 0) {
                // With SimpleDateFormat's default lenient parsing, "24:00" rolls over to 00:00 of
                // the next day, so dateMax lies 24 hours after dateMin.
                Date dateMax = simpleDateFormat.parse("24:00");
                Date dateMin = simpleDateFormat.parse("00:00");
                difference = (dateMax.getTime() - d1.getTime()) + (d2.getTime() - dateMin.getTime());
            }
            // The millisecond difference is split by whole days, then whole hours, then whole
            // minutes, and leftover seconds are dropped. For two in-range "HH:mm" times the
            // difference is under 24 hours, so days is 0. Example: 9,900,000 ms gives 0 days, 2
            // hours and 45 minutes.
            int days = (int) (difference / (1000 * 60 * 60 * 24));
            int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
            int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
            Log.i("log_tag", "Hrs: " + hours + ", Min: " + min);
            textTime = "Hours: " + hours + " Mins: " + min;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return textTime;
    }
}
