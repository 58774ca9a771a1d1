/*
 * Shows each AccountsData entry as a row with account number, name, authorised number, main
 * balance and special balance. getView follows the view holder pattern. A new row is inflated and
 * its five text views are looked up once, then the holder is stored as the row's tag and read back
 * when the list passes in a recycled view. getCount reads the size of the list given to the
 * constructor, so that list is the adapter's data.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.AccountsData;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class AccountsDataListAdapter extends ArrayAdapter<AccountsData> {

    List<AccountsData> accountsDataList;
    Context context;
    int[] flags;
    LayoutInflater inflter;


    public AccountsDataListAdapter(FragmentActivity context, List<AccountsData> accountsDataList) {
        // The mobile_list_view layout given to the parent is only its default. getView always
        // inflates accounts_list_layout instead.
        super (context, R.layout.mobile_list_view,accountsDataList);

                this.context = context;
                this.accountsDataList = accountsDataList;
        }

                public class ViewHolder {
                TextView accountNumber;
                TextView accountName;
                TextView accountAuthorisedNumber;
                TextView accountMainBalance;
                TextView accountSpecialBalance;
        }

                @Override
                public int getCount() {
                return accountsDataList.size();
        }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder;
                AccountsData accountsData = accountsDataList.get(position);
                if (convertView == null) {

                viewHolder = new ViewHolder();
                // Inflating with the parent and attachToRoot false keeps the row's layout
                // parameters but leaves attaching the row to the ListView.
                LayoutInflater inflater = LayoutInflater.from(getContext());
                convertView = inflater.inflate(R.layout.accounts_list_layout, parent, false);
                viewHolder.accountNumber = (TextView) convertView.findViewById(R.id.user_accountNumber);
                viewHolder.accountName = (TextView) convertView.findViewById(R.id.user_accountName);
                viewHolder.accountAuthorisedNumber = (TextView) convertView.findViewById(R.id.user_accountAuthorisedNum);
                viewHolder.accountMainBalance = (TextView) convertView.findViewById(R.id.user_account_mainBal);
                viewHolder.accountSpecialBalance = (TextView) convertView.findViewById(R.id.user_account_spl_bal);

                // Tagging the holder lets later calls for a recycled row skip the findViewById
                // lookups above.
                convertView.setTag(viewHolder);
        } else {
                viewHolder = (ViewHolder) convertView.getTag();

        }
        // Fields are cleared first, then each is set only when non-null and non-empty, so a
        // recycled row never keeps a value from the row it showed before.
        viewHolder.accountNumber.setText("");
        viewHolder.accountName.setText("");
        viewHolder.accountAuthorisedNumber.setText("");
        viewHolder.accountMainBalance.setText("");
        viewHolder.accountSpecialBalance.setText("");
        if(accountsData.getAno() != null && !accountsData.getAno().isEmpty()){
            // Example: an entry with ano "1002", anm empty and bal null shows 1002 in the number
            // field. The name and main balance stay blank from the clearing above.
            viewHolder.accountNumber.setText((accountsData.getAno()).toString());
        }
        if(accountsData.getAnm() != null && !accountsData.getAnm().isEmpty()){
            viewHolder.accountName.setText(accountsData.getAnm());
        }
        if(accountsData.getRmn() != null && !accountsData.getRmn().isEmpty()){
            viewHolder.accountAuthorisedNumber.setText(accountsData.getRmn());
        }
        if(accountsData.getBal() != null && !accountsData.getBal().isEmpty()){
            viewHolder.accountMainBalance.setText(accountsData.getBal());
        }
        if(accountsData.getSba() != null && !accountsData.getSba().isEmpty()){
            viewHolder.accountSpecialBalance.setText(accountsData.getSba());
        }
        return convertView;
}
}
