/*
 * Adapts a list of DthBoxBooking objects for an adapter view with a drop-down, such as a Spinner,
 * labelling every row with the item's pnm value. getView renders the closed selection and
 * getDropDownView renders each entry of the open list. Both inflate electricity_circle_spinner
 * only when no recycled row is given, and keep the TextView in a ViewHolder tag. The same list
 * object is handed to the superclass and stored in dthData.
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

public class DthBookingThirdAdapter extends ArrayAdapter<DthBoxBooking> {
    Context context;
    List<DthBoxBooking> dthData;
    LayoutInflater inflter;

    public DthBookingThirdAdapter(FragmentActivity context, int mobile_net_oprTxtview, int mobile_net_oprTxt, List<DthBoxBooking> dthData) {
        // The superclass receives the same layout and TextView id that the overrides use.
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
        // Every position reports id 0; the index is ignored.
        return 0;
    }


    @Override
    public View getView(int position, View rowView, ViewGroup parent) {


        DthBoxBooking viewModels = dthData.get(position);

        ViewHolder holder;

        // A new row is built only when the framework offers none to recycle. A recycled row's tag
        // is expected to be the ViewHolder set here.
        if (rowView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = LayoutInflater.from(getContext());
            rowView = inflater.inflate(R.layout.electricity_circle_spinner, parent, false);
            holder.mobileNumber = (TextView) rowView.findViewById(R.id.electricity_text);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // A null or empty pnm clears the text.
        if (viewModels.getPnm() != null && !viewModels.getPnm().isEmpty()) {
            // pnm is displayed without change or formatting.
            holder.mobileNumber.setText(viewModels.getPnm());
        } else {
            holder.mobileNumber.setText("");
        }

        return rowView;
    }

    @Override
    public View getDropDownView(int position, View rowView, ViewGroup parent) {
        // The popup entry for this position is built the same way and also shows pnm, or empty
        // text when pnm is null or empty.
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

        if (viewModels.getPnm() != null && !viewModels.getPnm().isEmpty()) {
            holder.mobileNumber.setText(viewModels.getPnm());
        } else {
            holder.mobileNumber.setText("");
        }

        return rowView;
    }

    /**
     * Keeps the row's TextView reference in the view tag between uses.
     */
    public class ViewHolder {
        TextView mobileNumber;
    }
}
