/*
 * Binds a list of AccountStatement entries to table-style rows. Each row shows a serial number
 * plus date, description, opening, closing, credit and debit text. getCount reads the stored list
 * directly, and getView reuses the ViewHolder kept in a recycled row's tag.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

import adhoc.app.ctnrbuzzv2.Model_Class.AccountStatement;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

public class AccountStatementAdapter extends ArrayAdapter<AccountStatement> {

    List<AccountStatement> accountStatementList;
    Context context;
    int[] flags;
    LayoutInflater inflter;


    public AccountStatementAdapter(FragmentActivity context, int resourceId, List<AccountStatement> accountStatementList) {
        // The layout given to super is only the parent's default. getView always inflates
        // horizontal_table_layout itself, and resourceId is not used.
        super(context, R.layout.account_statement_list,accountStatementList);

        this.context = context;
        this.accountStatementList = accountStatementList;
    }

    public class ViewHolder {
        TextView dateText,descriptionText,openingText,closingText,creditText,debitText,seraialNumber;
    }

    @Override
    public int getCount() {
        return accountStatementList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        AccountStatement accountStatement = accountStatementList.get(position);
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.horizontal_table_layout, parent, false);

            // The holder is stored as the tag so the else branch can fetch it again from a
            // recycled view.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // The serial number is the 1-based position, so the first entry shows 1 and the tenth
        // shows 10.
        viewHolder.seraialNumber.setText(String.valueOf(position + 1));
        viewHolder.dateText.setText(accountStatement.getEdt());
        viewHolder.descriptionText.setText(accountStatement.getDet());
        viewHolder.openingText.setText(accountStatement.getOpe());
        viewHolder.closingText.setText(accountStatement.getClo());
        viewHolder.creditText.setText(accountStatement.getCre());
        viewHolder.debitText.setText(accountStatement.getDeb());

        return convertView;
    }
}
