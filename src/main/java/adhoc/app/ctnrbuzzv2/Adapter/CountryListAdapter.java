/*
 * Spinner adapter that shows a list of CountryDetList items by their CNM value in the textData
 * view of fragment_landline_main_spinner. getView builds the closed spinner view and
 * getDropDownView builds each open-list row with the same steps. Each method inflates a view only
 * when none is recycled and keeps its TextView in a ViewHolder tag. The list is read by reference,
 * so the count and the text follow the caller's list.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.CountryDetList;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class CountryListAdapter extends ArrayAdapter<CountryDetList> {
    Context context;
    List<CountryDetList> rechargeHistories;
    LayoutInflater inflter;
    int[] flags;

    /**
     * The list is stored here and also passed to the superclass; getCount and both view methods
     * read the stored list.
     */
    public CountryListAdapter(FragmentActivity context, int landline_main_spinner, int textData, List<CountryDetList> circlePricelist) {
        super(context, R.layout.fragment_landline_main_spinner, R.id.textData, circlePricelist);
        this.context = context;
        this.rechargeHistories = circlePricelist;
    }

    @Override
    public int getCount() {
        return rechargeHistories.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryDetList history = rechargeHistories.get(position);
        ViewHolder viewHolder = null;
        // The view is inflated once and its TextView is cached in the tag, so reused views skip
        // findViewById; the cast on reuse relies on every view made here carrying a ViewHolder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_landline_main_spinner, parent, false);
            viewHolder.mobileNumber = (TextView) convertView.findViewById(R.id.textData);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A null or empty value clears the text, so a reused view does not keep the previous
        // item's text.
        if (history.getCNM() != null && !history.getCNM().isEmpty()) {
            viewHolder.mobileNumber.setText(history.getCNM());
        } else {
            viewHolder.mobileNumber.setText("");
        }
        return convertView;
    }

    /**
     * The open-list rows are built the same way as getView, so a change to how an item is shown
     * must be made in both methods.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        CountryDetList history = rechargeHistories.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_landline_main_spinner, parent, false);
            viewHolder.mobileNumber = (TextView) convertView.findViewById(R.id.textData);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (history.getCNM() != null && !history.getCNM().isEmpty()) {
            viewHolder.mobileNumber.setText(history.getCNM());
        } else {
            viewHolder.mobileNumber.setText("");
        }
        return convertView;
    }

    public class ViewHolder {
        TextView mobileNumber;
    }
}
