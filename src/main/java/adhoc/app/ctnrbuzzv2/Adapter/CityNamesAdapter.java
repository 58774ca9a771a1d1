/*
 * Spinner adapter for CityNames that can narrow its list by text. The constructor copies the
 * caller's list into cityNamesSecondList as the full set. filter rebuilds cityNames from that copy
 * and refreshes the spinner. Both the closed view and the drop-down rows use
 * electricity_circle_spinner and show each city's name, with blank text for a null or empty name.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.CityNames;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CityNamesAdapter extends ArrayAdapter<CityNames> {

    Context context;
    List<CityNames> cityNames;
    List<CityNames> cityNamesSecondList;

    /**
     * cityNames is the caller's list and is the list given to the superclass, so filter clears and
     * refills that same object. The copy is taken once here, so items added to the list later are
     * not part of the set that filter searches.
     */
    public CityNamesAdapter(Context _context, int layoutResourceId, int textViewId, List<CityNames> _operators) {
        super(_context, R.layout.electricity_circle_spinner, R.id.electricity_text, _operators);
        context = _context;
        cityNames = _operators;
        cityNamesSecondList = new ArrayList<>();
        cityNamesSecondList.addAll(cityNames);
    }

    // Here we need to override the getCount, getView and getDropDownView methods.
    @Override
    public int getCount() {
        return cityNames.size();
    }

    @Override
    public View getView(int position, View cv, ViewGroup prnt) {
        CityNames operators = cityNames.get(position);
        ViewHolder viewHolder = null;
        if (cv == null) {
            viewHolder = new ViewHolder();
            cv = LayoutInflater.from(getContext()).inflate(R.layout.electricity_circle_spinner, prnt, false);
            viewHolder.names = (TextView) cv.findViewById(R.id.electricity_text);
            // Black text is set only on views created here, so the closed spinner view is black
            // while drop-down rows keep the layout's own text colour.
            viewHolder.names.setTextColor(Color.BLACK);
            cv.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) cv.getTag();
        }
        if (operators.getName() != null && !operators.getName().isEmpty()) {
            viewHolder.names.setText(operators.getName());
        } else {
            viewHolder.names.setText("");
        }
        return cv;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        CityNames operators = cityNames.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.electricity_circle_spinner, parent, false);
            viewHolder.names = (TextView) convertView.findViewById(R.id.electricity_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (operators.getName() != null && !operators.getName().isEmpty()) {
            viewHolder.names.setText(operators.getName());
        } else {
            viewHolder.names.setText("");
        }
        return convertView;
    }

    public class ViewHolder {
        TextView names;
    }

    /**
     * Lowercases the query and the names with the default locale and keeps every name that
     * contains the query as a substring. An empty query restores the full set. Example: "CHE"
     * becomes "che" and keeps "Chennai" but drops "Mumbai".
     */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        cityNames.clear();
        if (charText.length() == 0) {
            cityNames.addAll(cityNamesSecondList);
        } else {
            for (CityNames operatorsList : cityNamesSecondList) {
                if (operatorsList.getName().toLowerCase(Locale.getDefault())
                        .contains(charText))
                    cityNames.add(operatorsList);
            }
        }
        // Without this call the spinner would keep the old item count and could read positions
        // that are no longer in the list.
        notifyDataSetChanged();
    }
}
