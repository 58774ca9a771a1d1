/*
 * Spinner adapter that shows the getOpd text of each SpinnerMenu item in the
 * fragment_landline_main_spinner layout. getView builds the row of the closed spinner and
 * getDropDownView builds each row of the open list, using the same steps. Each reuses the offered
 * view or inflates a new one, caches its textData TextView in a ViewHolder tag, and then writes
 * the text or an empty string. Both methods index the list kept by the constructor, the same list
 * passed to ArrayAdapter, so positions line up with getCount.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.SpinnerMenu;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class ReachargeAdaper extends ArrayAdapter<SpinnerMenu> {
    Context context;
    List<SpinnerMenu> rechargeHistories;
    int[] flags;


    LayoutInflater inflter;


    public ReachargeAdaper(FragmentActivity context, int landline_main_spinner, int textData, List<SpinnerMenu> rechargeHistories) {
        super(context, R.layout.fragment_landline_main_spinner, R.id.textData, rechargeHistories);
        this.context = context;
        this.rechargeHistories = rechargeHistories;
    }

    @Override
    public int getCount() {
        // The spinner requests positions only below this count, which keeps both get calls in
        // range.
        return rechargeHistories.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SpinnerMenu data = rechargeHistories.get(position);
        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();

            // Runs only for a new row. attachToRoot false applies the parent's layout params
            // without adding the row.
            LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.fragment_landline_main_spinner, parent, false);

            holder.mobileNumber = (TextView)convertView.findViewById(R.id.textData);


            // The tag carries the holder so a reused row can skip findViewById.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Populating list items
        if(data.getOpd() != null && !data.getOpd().isEmpty()) {
            holder.mobileNumber.setText(data.getOpd());
        } else {
            // A reused row keeps its earlier text unless it is cleared, so empty and null values
            // write an empty string.
            holder.mobileNumber.setText("");
        }


        return convertView;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final SpinnerMenu data = rechargeHistories.get(position);
        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.fragment_landline_main_spinner, parent, false);

            holder.mobileNumber = (TextView)convertView.findViewById(R.id.textData);


            convertView.setTag(holder);

        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Populating list items
        if(data.getOpd() != null && !data.getOpd().isEmpty()) {
            holder.mobileNumber.setText(data.getOpd());
        } else {
            holder.mobileNumber.setText("");
        }


        return convertView;
    }

    /**
     * One per inflated row, holding its textData TextView.
     */
    public class ViewHolder {
        TextView mobileNumber;


    }
}
