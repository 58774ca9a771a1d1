/*
 * Spinner adapter that shows the getAnm text of each Payment, both in the closed spinner and in
 * its drop-down list. getView and getDropDownView run the same steps. Each inflates
 * payment_spinner_layout when no row is offered for reuse, keeps its payerList TextView in a
 * ViewHolder tag, and then writes the name or an empty string. Counts and positions come from the
 * list stored by the constructor, the same list given to ArrayAdapter.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.Payment;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public class PaymentAdapter extends ArrayAdapter<Payment> {
    Context context;
    ArrayList<Payment> paymentArrayList;
    public PaymentAdapter(FragmentActivity context, int payment_spinner_layout, int textData, ArrayList<Payment> paymentTypeArrayList) {
        super(context, R.layout.payment_spinner_layout, R.id.textData, paymentTypeArrayList);
        this.context = context;
        this.paymentArrayList = paymentTypeArrayList;
    }

    @Override
    public int getCount() {
        return paymentArrayList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Payment data = paymentArrayList.get(position);
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.payment_spinner_layout, null);
            holder.spinnerData = convertView.findViewById(R.id.payerList);

            // The holder travels with the row as its tag, so a reused row needs no lookup.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // A null or empty value clears the TextView.
        if (data.getAnm()!= null && !data.getAnm().isEmpty()) {
            holder.spinnerData.setText(data.getAnm());
        } else {
            // Clearing matters because a reused row would otherwise keep the name of the last
            // Payment shown in it.
            holder.spinnerData.setText("");
        }
        return convertView;
    }


    @Override
    public long getItemId(int position) {
        // Returns 0 for every position, so item ids carry no link to the Payment at that position.
        return 0;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final Payment data = paymentArrayList.get(position);
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.payment_spinner_layout, null);
            holder.spinnerData = convertView.findViewById(R.id.payerList);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        if (data.getAnm()!= null && !data.getAnm().isEmpty()) {
            holder.spinnerData.setText(data.getAnm());
        } else {
            holder.spinnerData.setText("");
        }
        return convertView;
    }



    /**
     * One instance per inflated row, attached to that row as its tag.
     */
    public class ViewHolder {
        TextView spinnerData;

    }
}
