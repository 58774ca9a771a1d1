/*
 * Shows DthBoxBooking records as list rows inflated from dth_box_booking_history, with five text
 * fields per row. getView inflates a row only when no recycled row is offered, keeps its TextViews
 * in a ViewHolder stored as the row's tag, and then writes pnm, qty, amt, cnm and cno into them.
 * The list given to the constructor is held in dthBookingList and also passed to the ArrayAdapter
 * superclass, so both work on one collection.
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

import java.util.ArrayList;

public class DthBoxBookingHistory extends ArrayAdapter<DthBoxBooking> {


    ArrayList<DthBoxBooking> dthBookingList;
    Context context;

    public DthBoxBookingHistory(FragmentActivity context, int dth_box_booking_history, ArrayList<DthBoxBooking> dthBookingList) {
        // No TextView id is passed to the superclass. Rows for the list are built entirely by the
        // getView override below.
        super(context, R.layout.dth_box_booking_history, dthBookingList);
        this.context = context;
        this.dthBookingList = dthBookingList;

    }

    @Override
    public int getCount() {
        // Returns the size of the stored list, which bounds the positions given to getView.
        return dthBookingList.size();
    }

    @Override
    public View getView(int position, @androidx.annotation.Nullable View rowView, @androidx.annotation.NonNull ViewGroup parent) {

        final DthBoxBooking viewModels = dthBookingList.get(position);

        ViewHolder holder;
        // Inflation and the five findViewById lookups run only for new rows. A recycled row must
        // carry the ViewHolder tag set here, or the cast fails.
        if (rowView == null) {
            holder = new ViewHolder();
            // Inflates with the context saved in the constructor rather than the parent's context.
            LayoutInflater inflater = LayoutInflater.from(context);
            rowView = inflater.inflate(R.layout.dth_box_booking_history, parent, false);
            holder.productName = (TextView) rowView.findViewById(R.id.product_name);
            holder.requiredQuantity = (TextView) rowView.findViewById(R.id.required_qty);
            holder.productAmout = (TextView) rowView.findViewById(R.id.amount);
            holder.customerName = (TextView) rowView.findViewById(R.id.customer_name);
            holder.contactNumber = (TextView) rowView.findViewById(R.id.number);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }

        // Each field is optional. A null or empty value clears that view's text.
        if (viewModels.getPnm() != null && !viewModels.getPnm().isEmpty()) {
            holder.productName.setText(viewModels.getPnm());
        } else {
            holder.productName.setText("");
        }

        // qty and amt are shown as raw strings with no number formatting, so a stored "2" appears
        // as 2.
        if (viewModels.getQty() != null && !viewModels.getQty().isEmpty()) {
            holder.requiredQuantity.setText(viewModels.getQty());
        } else {
            holder.requiredQuantity.setText("");
        }

        if (viewModels.getAmt() != null && !viewModels.getAmt().isEmpty()) {
            holder.productAmout.setText(viewModels.getAmt());
        } else {
            holder.productAmout.setText("");
        }
        if (viewModels.getCnm() != null && !viewModels.getCnm().isEmpty()) {
            holder.customerName.setText(viewModels.getCnm());
        } else {
            holder.customerName.setText("");
        }

        // cno goes to the view with id number, which is held as contactNumber.
        if (viewModels.getCno() != null && !viewModels.getCno().isEmpty()) {
            holder.contactNumber.setText(viewModels.getCno());
        } else {
            holder.contactNumber.setText("");
        }
        return rowView;
    }

    /**
     * Holds the five TextViews of one row so later binds skip the lookups.
     */
    public class ViewHolder {
        TextView productName, customerName, productAmout, requiredQuantity, contactNumber;
    }


}
