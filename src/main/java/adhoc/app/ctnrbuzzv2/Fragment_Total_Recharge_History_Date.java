/*
 * Lets the user choose a from date and a to date with date pickers and then opens the retailer
 * total recharge history screen for that range. Each picker writes two forms of the chosen day:
 * the displayed d/m/yyyy text and selectedFromDate or selectedToDate in y/m/d form, which is the
 * form passed on in the arguments. The button checks the displayed texts, not the stored fields,
 * so anything that clears the text (tapping a row or swiping to refresh) requires a new pick
 * before the button will navigate. Navigation pops the back stack down through the
 * Fragment_Distributor_Home entry and replaces the container with the history fragment carrying
 * both dates.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Distributor.Fragment_Distributor_Home;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Payment;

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

public class Fragment_Total_Recharge_History_Date extends Fragment {

    TextView FromDate, ToDate,refresh,mainBalance,splbalance;
    Button accountStatement;
    ImageView fromImage, toImage;
    String selectedFromDate,selectedToDate;
    RelativeLayout relativeFromDate, relativeToDate;
    SwipeRefreshLayout swipeRefreshLayout;
    Spinner toAccount;
    ArrayList<Payment> selectedNetwork = new ArrayList<Payment>();
    String sba,mba,userId,aidValue,deviceId;
    int itemPos;
    String authToken,jsonStr;
    HelperClass helperClass;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.fragment_fragment__total__recharge__history__date, container, false);

        FromDate = (TextView) view.findViewById(R.id.fromDate);
        ToDate = (TextView) view.findViewById(R.id.toDate);

        accountStatement =(Button)view.findViewById(R.id.getAccountStatement);
        relativeFromDate =(RelativeLayout) view.findViewById(R.id.relativeFrom);
        relativeToDate =(RelativeLayout) view.findViewById(R.id.relativeTo);

        fromImage =(ImageView) view.findViewById(R.id.selectDateFromImage);
        toImage =(ImageView) view.findViewById(R.id.selectDatePaymentToImage);

        swipeRefreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.refreshLayout);
        helperClass = new HelperClass(getContext());

        relativeFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row clears the text before the picker opens, so cancelling the
                // dialog leaves the field empty and blocks the button; tapping the icon keeps the
                // previous text.
                FromDate.setText("");
                getFromDate();
            }
        });

        relativeToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToDate.setText("");
                getToDate();
            }
        });

        fromImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFromDate();
            }
        });

        toImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getToDate();
            }
        });

        accountStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String from = FromDate.getText().toString();
                String to = ToDate.getText().toString();
               // Both displayed dates must be non-empty.
               if (!from.isEmpty() && !to.isEmpty()){
                   Fragment_Total_Recharge_History_Date date =  new Fragment_Total_Recharge_History_Date();
                   Bundle arguments = new Bundle();

                   arguments.putString("fromDate", selectedFromDate);
                   arguments.putString("toDate", selectedToDate);
                   getFragmentManager().beginTransaction().add(R.id.fragment_container, date).commit();

                   // Inclusive pop removes the entry named after Fragment_Distributor_Home and
                   // everything above it; if no entry with that name exists, nothing is popped.
                   getFragmentManager().popBackStack(Fragment_Distributor_Home.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

                   Fragment_Reatiler_Total_Recahrge_History accountStatement = new Fragment_Reatiler_Total_Recahrge_History();
                   FragmentTransaction transaction = getFragmentManager().beginTransaction();
                   // The history fragment gets "fromDate" and "toDate" as y/m/d strings with no
                   // zero padding.
                   accountStatement.setArguments(arguments);
                   transaction.replace(R.id.fragment_container, accountStatement);
                   transaction.commit();

               }else {
                   // The two checks are separate, so with both fields empty both toasts are shown.
                   if (from.isEmpty()){
                       Toast.makeText(getActivity(), "Please select From Date", Toast.LENGTH_SHORT).show();
                   }
                   if (to.isEmpty()){
                       Toast.makeText(getActivity(), "Please select To Date", Toast.LENGTH_SHORT).show();
                   }
               }

            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the displayed texts are cleared; selectedFromDate and selectedToDate keep
                // their old values, but the button check still forces a new pick.
                FromDate.setText("");
                ToDate.setText("");
                swipeRefreshLayout.setRefreshing(false);

            }
        });


        return view;
    }
    public void getFromDate(){
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard so it does not cover the date dialog.
        imm.hideSoftInputFromWindow(FromDate.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);

        // The picker always opens on today's date, not on the earlier selection.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the text view
                        selectedFromDate =year+"/"+(monthOfYear + 1)+"/"+dayOfMonth;
                        // DatePicker months are zero-based, hence the +1: monthOfYear 2 with
                        // dayOfMonth 5 gives ".../3/5" in selectedFromDate and "5/3/..." on
                        // screen.
                        FromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    public void getToDate(){
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ToDate.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);

        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the text view
                        selectedToDate =year+"/"+(monthOfYear + 1)+"/"+dayOfMonth;
                        // Same format as the from date: the stored value is year first and the
                        // displayed text is day first.
                        ToDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
}
