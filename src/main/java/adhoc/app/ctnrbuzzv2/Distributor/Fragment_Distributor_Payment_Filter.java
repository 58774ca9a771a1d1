/*
 * Lets the user pick a start and an end date and, once both are chosen, swaps this screen for the
 * distributor payment list for that range. Tapping a date row or its icon hides the keyboard and
 * opens a date picker that starts on today. The chosen date is kept twice: once as a
 * year/month/day string for the request and once as a day/month/year label. The statement button
 * checks the two stored strings, shows a toast for each missing label, or else rebuilds the back
 * stack and passes the range to the list as fragment arguments. A pull to refresh clears both
 * dates.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Payment;
import adhoc.app.ctnrbuzzv2.R;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;

public class Fragment_Distributor_Payment_Filter extends Fragment {

    TextView FromDate,ToDate;
    Spinner toAccount;
    Button accountStatement;
    /**
     * Request-form dates (year/month/day, no zero padding). An empty string means that end of the
     * range has not been picked yet, and the statement button will not continue.
     */
    String selectedFromDate = "",selectedToDate ="";
    RelativeLayout relativeFromDate,relativeToDate;
    View view;
    SwipeRefreshLayout swipeRefreshLayout;
    String userId, authToken;

    String sba;
    String jsonStr;
    String mba;
    String deviceId;
    ArrayList<Payment> selectedNetwork = new ArrayList<>();
    ImageView fromImage,toImage;
    String aidValue;
    TextView splbalance, mainBalance,refresh;
    HelperClass helperClass;
    int itemPos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fragment__distributor__payment__filter, container, false);

        FromDate = view.findViewById(R.id.fromDate);
        ToDate = view.findViewById(R.id.toDate);
        accountStatement = view.findViewById(R.id.getAccountStatement);
        relativeFromDate = view.findViewById(R.id.relativeFrom);
        relativeToDate = view.findViewById(R.id.relativeTo);
        fromImage = view.findViewById(R.id.selectDateFromImage);
        toImage = view.findViewById(R.id.selectDatePaymentToImage);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);

        helperClass = new HelperClass(getContext());

        // The visible label and selectedFromDate are both cleared before the picker opens, until a
        // new date is set.
        relativeFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FromDate.setText("");
                selectedFromDate = "";
                getFromDate();
            }
        });

        relativeToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToDate.setText("");
                selectedToDate = "";
                getToDate();
            }
        });

        // The icons open the picker without clearing anything, so an earlier date stays until a
        // new one is confirmed. Cancelling the dialog does not call onDateSet, so nothing changes.
        fromImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFromDate();
            }
        });

        toImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getToDate();
            }
        });

        accountStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String FROM = FromDate.getText().toString();
                String TO = ToDate.getText().toString();

                // Each stored string and its label are set together in onDateSet and cleared
                // together by the row taps and by refresh, so the stored strings decide here. The
                // labels only pick which toasts appear; with both empty, two toasts are queued one
                // after the other.
                if(selectedFromDate.isEmpty() || selectedToDate.isEmpty()){
                    if(FROM.isEmpty()){
                        Toast.makeText(getActivity(), "Please select From Date", Toast.LENGTH_SHORT).show();
                    }
                    if(TO.isEmpty()){
                        Toast.makeText(getActivity(), "Please select To Date", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    // A fresh filter fragment is added to the container before the back stack is
                    // popped. The payment list then replaces whatever the container holds.
                    Fragment fragment = new Fragment_Distributor_Payment_Filter();
                    Bundle args = new Bundle();
                    // fromDate and toDate are the keys the payment list reads in its onCreateView;
                    // the values are passed in year/month/day form.
                    args.putString("fromDate", selectedFromDate);
                    args.putString("toDate", selectedToDate);
                    getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
                    // POP_BACK_STACK_INCLUSIVE pops the Home entry and everything above it.
                    getFragmentManager().popBackStack(Fragment_Distributor_Home.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    Fragment fragmentSettings = new Fragment_Distributor_Payment_List();
                    FragmentTransaction transactionSetting = getFragmentManager().beginTransaction();
                    // The list reads its range only from these arguments, so they must be attached
                    // before the transaction is committed.
                    fragmentSettings.setArguments(args);
                    transactionSetting.replace(R.id.fragment_container, fragmentSettings);
                    transactionSetting.commit();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               FromDate.setText("");
               ToDate.setText("");
               selectedFromDate = "";
               selectedToDate = "";
                // The spinner is reset to its first entry only when one is bound.
                if (toAccount != null) {
                    toAccount.setSelection(0);
                }
                // Nothing is loaded on refresh, so the indicator is stopped right away.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }


    /**
     * Hides the soft keyboard, then opens a date picker on the current date. When the user
     * confirms, the date is stored as the request string and shown as the label.
     */
    public void getFromDate() {
        // Hide Keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(FromDate.getWindowToken(), 0);

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // DatePicker months are zero-based, so 1 is added. There is no zero
                        // padding: monthOfYear 2 and dayOfMonth 5 give "<year>/3/5" here and
                        // "5/3/<year>" on the label.
                        selectedFromDate = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;

                        FromDate.setText((dayOfMonth + "/" + (monthOfYear + 1) + "/" + year));

                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }

    /**
     * Works like getFromDate, but fills selectedToDate and the To label.
     */
    public void getToDate() {
        // Hide Keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ToDate.getWindowToken(), 0);

        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        selectedToDate = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;

                        ToDate.setText((dayOfMonth + "/" + (monthOfYear + 1) + "/" + year));

                    }
                }, mYear, mMonth, mDay);

        datePickerDialog.show();
    }
}
