/*
 * Feeds DthBoxBooking items to an adapter view with a drop-down, such as a Spinner, using the
 * electricity_circle_spinner layout. Each row, whether it is the closed selection drawn by getView
 * or a popup entry drawn by getDropDownView, shows the item's btn value. It is built like
 * DthBookingAdapter and differs only in which field is displayed. The constructor's list is handed
 * to the ArrayAdapter superclass and held in dthData, so both read one collection.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class DthBookingSecondAdapter extends ArrayAdapter<DthBoxBooking> {
    Context context;
    LayoutInflater inflter;
    List<DthBoxBooking> dthData;

    public DthBookingSecondAdapter(FragmentActivity context, int mobile_net_oprTxtview, int mobile_net_oprTxt, List<DthBoxBooking> dthData) {
        // The layout and text id given here match the ones the overrides inflate and look up.
        super(context, R.layout.electricity_circle_spinner, R.id.electricity_text, dthData);
        this.context = context;
        this.dthData = dthData;
    }

    @Override
    public int getCount() {
        // This count bounds the positions passed to getView and getDropDownView, so
        // dthData.get(position) stays inside the list.
        return dthData.size(); // total number of elements in the list
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0, whatever index is passed.
        return 0;
    }


    @Override
    public View getView(int position, View rowView, ViewGroup parent) {


        DthBoxBooking viewModels = dthData.get(position);


        // holder starts as null, but both branches below assign it before it is used.
        DthBookingSecondAdapter.ViewHolder holder = null;
        // With no recycled row, a new one is inflated and its holder is kept in the tag. Otherwise
        // the tag, set when this adapter built the row, is cast back.
        if (rowView == null) {
            holder = new DthBookingSecondAdapter.ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.electricity_circle_spinner, parent, false);
            holder.mobileNumber = (TextView) rowView.findViewById(R.id.electricity_text);

            rowView.setTag(holder);
        } else {
            holder = (DthBookingSecondAdapter.ViewHolder) rowView.getTag();
        }

        // A null or empty btn clears the text.
        if (viewModels.getBtn() != null && !viewModels.getBtn().isEmpty()) {
            // btn is written as it stands, without formatting.
            holder.mobileNumber.setText(viewModels.getBtn());
        } else {
            holder.mobileNumber.setText("");
        }

        return rowView;
    }

    @Override
    public View getDropDownView(int position, View rowView, ViewGroup parent) {
        // Popup rows go through the same inflate-or-reuse path as the closed view and also display
        // btn.
        DthBoxBooking viewModels = dthData.get(position);


        DthBookingSecondAdapter.ViewHolder holder = null;
        if (rowView == null) {
            holder = new DthBookingSecondAdapter.ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.electricity_circle_spinner, parent, false);
            holder.mobileNumber = (TextView) rowView.findViewById(R.id.electricity_text);


            rowView.setTag(holder);
        } else {
            holder = (DthBookingSecondAdapter.ViewHolder) rowView.getTag();
        }

        if (viewModels.getBtn() != null && !viewModels.getBtn().isEmpty()) {
            holder.mobileNumber.setText(viewModels.getBtn());
        } else {
            holder.mobileNumber.setText("");
        }

        return rowView;
    }

    /**
     * Holds the single TextView so recycled rows skip findViewById.
     */
    public class ViewHolder {
        TextView mobileNumber;
    }


}
