/*
 * Supplies SpinnerMenu items to a spinner using the fragment_dth_main_spinner_items layout. Each
 * row shows an image that Glide loads from getImages, next to the getOpd text. getView inflates a
 * row when convertView is null and keeps the serviceName and spinnerImage views in a ViewHolder
 * tag, so recycled rows skip the lookups. getDropDownView is not overridden, so drop-down rows
 * come from ArrayAdapter's default handling of the layout and textViewResourceId given to the
 * superclass.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.SpinnerMenu;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import java.util.List;

public class Fragment_DTH_Main_Spinner_Adapter extends ArrayAdapter<SpinnerMenu> {
    Context context;
    List<SpinnerMenu> countryNames;


    public Fragment_DTH_Main_Spinner_Adapter(FragmentActivity context,
                                              int resourceId, int textViewResourceId, List<SpinnerMenu> countryNames) {
        // The resourceId argument is ignored. textViewResourceId is passed through but is read
        // only by ArrayAdapter's own view code, not by getView here.
        super(context, R.layout.fragment_dth_main_spinner_items, textViewResourceId, countryNames);
        this.context = context;
        this.countryNames = countryNames;
    }

    public class ViewHolder {
        TextView names;
        ImageView icon;
    }

    @Override
    public int getCount() {
        return countryNames.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        SpinnerMenu rowItem = (SpinnerMenu) countryNames.get(position);

        if (convertView == null) {

            convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_dth_main_spinner_items, parent, false);
            holder = new ViewHolder();
            holder.names = (TextView) convertView.findViewById(R.id.serviceName);
            holder.icon = (ImageView) convertView.findViewById(R.id.spinnerImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (rowItem.getImages() != null && !rowItem.getImages().isEmpty()) {
            // Glide loads the image string into the cached ImageView. A null or empty image clears
            // the icon.
            Glide.with(context).load(rowItem.getImages().toString()).into(holder.icon);
        } else {
            // Clearing through Glide cancels any pending load aimed at this recycled ImageView, so
            // an earlier request cannot complete into it after the drawable is removed.
            Glide.with(context).clear(holder.icon);
            holder.icon.setImageDrawable(null);
        }


        // getOpd is written without the empty check used for the image. A null value shows as
        // empty text in the TextView.
        holder.names.setText(rowItem.getOpd());

        return convertView;
    }

}
