/*
 * Lets the user pick a from-date and a to-date for an account statement, then opens the statement
 * screen with both dates. Each date has two triggers, the row and its icon, and both open a
 * DatePickerDialog that starts at today. The picker callback writes a display string into the
 * TextView and a separate request string into selectedFromdate or selectedToDate. The submit
 * button checks those request strings and either toasts what is missing or reworks the fragment
 * back stack. It then replaces the container with Fragment_Distributor_Account_Statement, passing
 * the dates as the fromDate and toDate arguments.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Fragment_Enter_Date_Statement extends Fragment {
    String authToken;
    String userId;
    String deviceId;
    String mba,sba;
    View view;
    TextView FromDate, ToDate,mainBalance;
    /**
     * Request-format date: year/month/day, with a 1-based month and no zero padding. The empty
     * string means no date has been chosen yet, and it blocks submission.
     */
    String selectedFromdate = "";
    String selectedToDate = "";
    RelativeLayout relativeFromDate, relativeToDate;
    ImageView fromImage, toImage;
    int accountPosition, newItemPos;
    Button accountStatement;
    TextView splbalance,refresh;
    HelperClass helperClass;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fragment__enter__date__statement, container, false);
        FromDate = view.findViewById(R.id.fromDate);
        ToDate = view.findViewById(R.id.toDate);
        accountStatement = view.findViewById(R.id.getAccountStatement);
        relativeFromDate = view.findViewById(R.id.relativeFrom);
        relativeToDate = view.findViewById(R.id.relativeTo);
        fromImage = view.findViewById(R.id.selectDateFromImage);
        toImage = view.findViewById(R.id.selectDateToImage);

//        getting current date
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        String formattedDate = df.format(c.getTime());

        mainBalance = view.findViewById(R.id.mainBal);
        helperClass = new HelperClass(getContext());

        relativeFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible text and selectedFromdate are both cleared here until the picker
                // sets a new one.
                FromDate.setText("");
                selectedFromdate = "";
                getStatementFromDate();
            }
        });
        // Same reset as the from-date row: if the picker is then cancelled, the to-date stays
        // empty and submission is refused.
        relativeToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToDate.setText("");
                selectedToDate = "";
                getStatementToImage();
            }
        });
        // The icon opens the picker without clearing first, so cancelling the dialog keeps the
        // previously chosen from-date.
        fromImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getStatementFromDate();
            }
        });
        toImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getStatementToImage();
            }
        });

        accountStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fromdate = FromDate.getText().toString();
                String todate = ToDate.getText().toString();
                // Both dates must be chosen. The toast has one line per empty displayed field; for
                // example, if only the to-date is missing it shows just "Please Select To Date".
                if (selectedFromdate.isEmpty() || selectedToDate.isEmpty()) {
                    StringBuffer stringBuffer = new StringBuffer();
                    if (fromdate.isEmpty()) {
                        stringBuffer.append("Please select From Date" + "\n");
                    }
                    if (todate.isEmpty()) {
                        stringBuffer.append("Please Select To Date" + "\n");
                    }
                    Toast.makeText(getActivity(), stringBuffer, Toast.LENGTH_SHORT).show();
                } else {
                    FromDate.setText("");
                    ToDate.setText("");
                    Fragment_Enter_Date_Statement fragmententerdate = new Fragment_Enter_Date_Statement();
                    Bundle args = new Bundle();
                    args.putString("fromDate", selectedFromdate);
                    args.putString("toDate", selectedToDate);
                    getFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, fragmententerdate)
                            .commit();

                    // Pops back-stack entries down to and including the one named with
                    // Fragment_Distributor_Home's simple name; if no entry has that name, nothing
                    // is popped.
                    getFragmentManager().popBackStack(Fragment_Distributor_Home.class.getSimpleName(),
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);

                    // Arguments are attached before the fragment is added, so it can read fromDate
                    // and toDate when it is created.
                    Fragment_Distributor_Account_Statement fragment = new Fragment_Distributor_Account_Statement();
                    FragmentTransaction ft = getFragmentManager().beginTransaction();
                    fragment.setArguments(args);
                    ft.replace(R.id.fragment_container, fragment);
                    ft.commit();
                }

            }
        });
        return view;
    }

    public void getStatementFromDate() {
        // Hides the soft keyboard, using the from-date field's window token, before the dialog
        // appears.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(FromDate.getWindowToken(), 0);
        // These values only set where the picker opens (today); the callback's parameters shadow
        // them and carry the chosen date.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are 0-based, hence the +1. Picking 5 March 2024 stores
                // "2024/3/5" for the request and shows "5/3/2024".
                selectedFromdate = year + "/" + (month + 1) + "/" + day;
                FromDate.setText(day + "/" + (month + 1) + "/" + year);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    public void getStatementToImage() {
        // Mirrors getStatementFromDate for the to-date. The two dates are chosen independently,
        // and their order is never compared.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ToDate.getWindowToken(), 0);
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                selectedToDate = year + "/" + (month + 1) + "/" + day;
                ToDate.setText(day + "/" + (month + 1) + "/" + year);
            }
        }, year, month, day);
        datePickerDialog.show();
    }
}
