/*
 * Spinner adapter that lists DTH service providers (ServiceResponseJsonDatas) by their operator
 * name in the textData view of fragment_landline_main_spinner. getView builds the closed spinner
 * view and getDropDownView builds each open-list row with the same holder-and-tag steps. A null or
 * empty operator name gives blank text. The count and the data come from the list passed to the
 * constructor, held by reference.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.ServiceResponseJsonDatas;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class DTHServiceAdapter extends ArrayAdapter<ServiceResponseJsonDatas> {
    Context context;
    List<ServiceResponseJsonDatas> serviceProvider;
    int[] flags;

    /**
     * The provider list is kept by reference and also given to the superclass, so getCount reads
     * the caller's current list.
     */
    public DTHServiceAdapter(FragmentActivity context, int landline_main_spinner, int textData, List<ServiceResponseJsonDatas> circlePricelist) {
        super(context, R.layout.fragment_landline_main_spinner, R.id.textData, circlePricelist);
        this.context = context;
        this.serviceProvider = circlePricelist;
    }

    @Override
    public int getCount() {
        return serviceProvider.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ServiceResponseJsonDatas provider = serviceProvider.get(position);
        ViewHolder viewHolder = null;
        // The view is inflated only when none is recycled, and its TextView is cached in the tag;
        // the cast on the else branch relies on every view made here carrying a ViewHolder.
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
        if (provider.getOpr() != null && !provider.getOpr().isEmpty()) {
            viewHolder.mobileNumber.setText(provider.getOpr());
        } else {
            viewHolder.mobileNumber.setText("");
        }
        return convertView;
    }

    /**
     * Open-list rows repeat getView's steps, so a change to the displayed text belongs in both
     * methods.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ServiceResponseJsonDatas provider = serviceProvider.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_landline_main_spinner, parent, false);
            viewHolder.mobileNumber = (TextView) convertView.findViewById(R.id.textData);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (provider.getOpr() != null && !provider.getOpr().isEmpty()) {
            viewHolder.mobileNumber.setText(provider.getOpr());
        } else {
            viewHolder.mobileNumber.setText("");
        }
        return convertView;
    }

    public class ViewHolder {
        TextView mobileNumber;
    }
}
