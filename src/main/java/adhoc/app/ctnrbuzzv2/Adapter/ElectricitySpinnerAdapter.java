/*
 * Feeds ResponceJsonData records to a spinner, showing each record's getrName value in the
 * electricity_text view of the electricity_circle_spinner layout. getView inflates a row only when
 * no recycled view is offered, and caches its TextView in a ViewHolder stored as the view's tag.
 * getDropDownView delegates to getView, so the closed spinner and its drop-down rows look the
 * same. The count comes straight from the list given to the constructor.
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

public class ElectricitySpinnerAdapter extends ArrayAdapter<ResponceJsonData> {
    Context context;
    List<ResponceJsonData> responceJsonData;
    LayoutInflater inflter;
    int[] flags;

    public ElectricitySpinnerAdapter(FragmentActivity context,
                                     int resourceId, int textViewResourceId, List<ResponceJsonData> responceJsonData) {
        // The resourceId and textViewResourceId arguments are ignored, because the layout and text
        // id are fixed here. The same list goes to the superclass and to the field.
        super(context, R.layout.electricity_circle_spinner, R.id.electricity_text, responceJsonData);
        this.context = context;
        this.responceJsonData = responceJsonData;
    }

    public class ViewHolder {
        TextView mobileNumber;
    }

    @Override
    public int getCount() {
        return responceJsonData.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A view taken from the tag path still shows its old text, which is why the name is set or
        // cleared below on every call.
        ResponceJsonData rowItem = responceJsonData.get(position);

        if (convertView == null) {


            convertView = LayoutInflater.from(getContext()).inflate(R.layout.electricity_circle_spinner, parent, false);
            holder = new ViewHolder();
            holder.mobileNumber = (TextView) convertView.findViewById(R.id.electricity_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or empty getrName writes "", so a reused row never shows an earlier record's
        // name.
        if (rowItem.getrName() != null &&!rowItem.getrName().isEmpty()){
            holder.mobileNumber.setText(rowItem.getrName());
        } else {
            holder.mobileNumber.setText("");
        }

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return getView(position, convertView, parent);
    }


}
