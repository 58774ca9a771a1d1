/*
 * RecyclerView adapter for passenger-entry rows, with one row for each element of the JSONArray
 * given to the constructor. getItemCount reads the array's length, and onCreateViewHolder inflates
 * item_passender_detail. MyViewHolder looks up the name and age inputs, the gender radio group and
 * its two buttons, and the seat label once for each inflated row.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.BusDetails;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class PassengerDetailsAdapter extends RecyclerView.Adapter<PassengerDetailsAdapter.MyViewHolder> {

    Context context;
    ArrayList<BusDetails> busSeatList;
    HashMap<String, ArrayList<BusDetails>> busSeatData;
    ArrayList<BusDetails> setSelectedSeat;
    JSONArray passengerArray;

    public PassengerDetailsAdapter(Context context, JSONArray array) {
        this.context = context;
        this.passengerArray = array;

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the RecyclerView's layout
        // params without adding it, since RecyclerView attaches rows itself.
        View customView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_passender_detail, parent, false);
        return new MyViewHolder(customView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The array must be non-null, since length() is called on it directly, and its current
        // length sets how many rows RecyclerView lays out.
        return passengerArray.length();
    }


    /**
     * Caches the input views of one inflated row so that later work on the row needs no repeated
     * findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        EditText passengerName;
        EditText passengerAge;
        RadioGroup groupGender;
        RadioButton maleRadioBtn;
        RadioButton femaleRadioBtn;
        TextView seatText;

        public MyViewHolder(View itemView) {
            super(itemView);

            passengerName = (EditText) itemView.findViewById(R.id.input_passenger_name);
            passengerAge = (EditText) itemView.findViewById(R.id.input_passenger_age);
            groupGender = (RadioGroup) itemView.findViewById(R.id.radioSex);
            maleRadioBtn = (RadioButton) itemView.findViewById(R.id.radioMale);
            femaleRadioBtn = (RadioButton) itemView.findViewById(R.id.radioFemale);
            seatText = itemView.findViewById(R.id.seat_one);
        }

    }
}
