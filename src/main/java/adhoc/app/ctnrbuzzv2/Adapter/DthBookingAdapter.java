/*
 * Supplies DthBoxBooking items to an adapter view with a drop-down, such as a Spinner, showing
 * each item's bbn value in the single TextView of electricity_circle_spinner. getView draws the
 * closed, selected item and getDropDownView draws each row of the open list. Both run the same
 * inflate, reuse and bind steps. The list is passed to the ArrayAdapter superclass and also kept
 * in dthData, so the superclass and the overrides below read the same items.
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

public class DthBookingAdapter extends ArrayAdapter<DthBoxBooking> {

    Context context;
    LayoutInflater inflter;
    List<DthBoxBooking> dthData;


    public DthBookingAdapter(FragmentActivity context, int mobile_net_oprTxtview, int mobile_net_oprTxt, List<DthBoxBooking> dthData) {

        // The superclass receives the layout and TextView id, but both kinds of row are drawn by
        // the overrides below.
        super(context, R.layout.electricity_circle_spinner, R.id.electricity_text, dthData);

        this.context = context;
        this.dthData = dthData;
    }

    @Override
    public int getCount() {
        return dthData.size(); // total number of elements in the list
    }

    @Override
    public long getItemId(int i) {
        // Returns 0 for every position; the index argument is ignored.
        return 0;
    }


    @Override
    public View getView(int position, View rowView, ViewGroup parent) {


        DthBoxBooking viewModels = dthData.get(position);


        ViewHolder holder;
        // A null rowView means there is nothing to reuse, so a row is inflated and its holder is
        // stored as the view's tag. A reused row must have been created by this adapter, because
        // its tag is cast straight back to ViewHolder.
        if (rowView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.electricity_circle_spinner, parent, false);
            holder.mobileNumber = (TextView) rowView.findViewById(R.id.electricity_text);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // A null or empty bbn clears the text.
        if (viewModels.getBbn() != null && !viewModels.getBbn().isEmpty()) {
            // The bbn value is shown exactly as stored, with no trimming or formatting.
            holder.mobileNumber.setText(viewModels.getBbn());
        } else {
            holder.mobileNumber.setText("");
        }

        return rowView;
    }

    @Override
    public View getDropDownView(int position, View rowView, ViewGroup parent) {
        // Drop-down rows repeat getView's steps and also show bbn, with empty text when the value
        // is null or empty.
        DthBoxBooking viewModels = dthData.get(position);


        ViewHolder holder;
        if (rowView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.electricity_circle_spinner, parent, false);
            holder.mobileNumber = (TextView) rowView.findViewById(R.id.electricity_text);


            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        if (viewModels.getBbn() != null && !viewModels.getBbn().isEmpty()) {
            holder.mobileNumber.setText(viewModels.getBbn());
        } else {
            holder.mobileNumber.setText("");
        }

        return rowView;
    }

    /**
     * Caches the row's one TextView and is stored in the row view's tag.
     */
    public class ViewHolder {
        TextView mobileNumber;
    }
}
