/*
 * Shows Lst1 offers using offer_list_layout. getAmt goes to both a small and a large amount view,
 * getVal to the validity view and getDes to the description. The fromScreen value given to the
 * constructor changes the row: when it equals "dth", the small amount and talk-time views are
 * hidden. getView inflates with the adapter's own context and caches the five views in a
 * ViewHolder tag for recycled rows.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.Lst1;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class OffersAdapter extends ArrayAdapter<Lst1> {
    Context context;
    List<Lst1> offerList;
    String fromScreen;


    /**
     * fromScreen must not be null, since getView calls equals on it for every row.
     */
    public OffersAdapter(FragmentActivity context, List<Lst1> offerList, String fromScreen) {
        super(context, R.layout.offer_list_layout, offerList);
        this.context = context;
        this.offerList = offerList;
        this.fromScreen = fromScreen;
    }


    @Override
    public int getCount() {
        return offerList.size();
    }

    public class ViewHolder {
        TextView rechargeAmount;
        TextView valdity;
        TextView description;
        TextView amountBig;
        TextView talkTimeTExt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        Lst1 rowItem = offerList.get(position);

        if (convertView == null) {

            convertView = LayoutInflater.from(context).inflate(R.layout.offer_list_layout, parent, false);

            holder = new ViewHolder();
            holder.rechargeAmount = (TextView) convertView.findViewById(R.id.planAmount);
            holder.valdity = (TextView) convertView.findViewById(R.id.planValdity);
            holder.description = (TextView) convertView.findViewById(R.id.planDescription);
            holder.amountBig = (TextView) convertView.findViewById(R.id.planAmountBig);
            holder.talkTimeTExt = (TextView) convertView.findViewById(R.id.talkTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only GONE is set here, never VISIBLE, so for other fromScreen values these views keep
        // the visibility the layout defines. fromScreen is fixed per adapter, so every row of one
        // list gets the same treatment.
        if (fromScreen.equals("dth")) {
            holder.rechargeAmount.setVisibility(View.GONE);
            holder.talkTimeTExt.setVisibility(View.GONE);

        }

        // The same getAmt value feeds both rechargeAmount and amountBig, so in "dth" mode the
        // amount still shows through the large view.
        holder.rechargeAmount.setText(rowItem.getAmt());
        holder.valdity.setText(rowItem.getVal());
        holder.description.setText(rowItem.getDes());
        holder.amountBig.setText(rowItem.getAmt());


        return convertView;
    }

}
