/*
 * Spinner adapter showing the getPNMs text of each ResponceJsonData item in the
 * fragment_landline_main_spinner layout. getView builds the row of the closed spinner and
 * getDropDownView builds each row of the open list, using the same steps. Each reuses the offered
 * view or inflates a new one, caches its textData TextView in a ViewHolder tag, and then writes
 * the text or an empty string. Both read from the list stored by the constructor, which is also
 * the list passed to ArrayAdapter, so positions agree with getCount.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class PaymentModeAdapter extends ArrayAdapter<ResponceJsonData> {
    Context context;
    List<ResponceJsonData> rechargeHistories;
    int[] flags;


    LayoutInflater inflter;


    public PaymentModeAdapter(FragmentActivity context, int landline_main_spinner, int textData, List<ResponceJsonData> rechargeHistories) {
        super(context, R.layout.fragment_landline_main_spinner, R.id.textData, rechargeHistories);
        this.context = context;
        this.rechargeHistories = rechargeHistories;
    }

    @Override
    public int getCount() {
        // The ListView requests positions only below this count, which keeps the get calls in both
        // view methods in range.
        return rechargeHistories.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ResponceJsonData data = rechargeHistories.get(position);
        ViewHolder holder = null;

        if (convertView == null) {

            holder = new ViewHolder();

            // Reached only when no row is offered for reuse. attachToRoot false lets parent supply
            // layout params while the spinner itself adds the row.
            LayoutInflater mInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = mInflater.inflate(R.layout.fragment_landline_main_spinner, parent, false);

            holder.mobileNumber = (TextView)convertView.findViewById(R.id.textData);


            convertView.setTag(holder);

        } else {
            // Rows made by this adapter carry a ViewHolder tag set just above, so the cast holds
            // for reused views.
            holder = (ViewHolder)convertView.getTag();
        }

        // Populating list items
        if(data.getPNMs() != null && !data.getPNMs().isEmpty()) {
            holder.mobileNumber.setText(data.getPNMs());
        } else {
            // A reused row still holds the text of the item it showed before, so empty values have
            // to clear it.
            holder.mobileNumber.setText("");
        }


        return convertView;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final ResponceJsonData data = rechargeHistories.get(position);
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
        if(data.getPNMs() != null && !data.getPNMs().isEmpty()) {
            holder.mobileNumber.setText(data.getPNMs());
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
