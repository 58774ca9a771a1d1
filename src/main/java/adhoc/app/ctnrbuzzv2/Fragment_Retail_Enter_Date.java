/*
 * Lets the user pick a From and a To date in date-picker dialogs, then opens the retailer account
 * statement for that range. Each picker writes a day/month/year text into its TextView for display
 * and keeps a year/month/day string in selectedFromDate or selectedToDate. The button checks only
 * the displayed texts but puts the kept strings in the bundle. A swipe down clears both displayed
 * dates.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;

import android.app.Activity;
import android.app.DatePickerDialog;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Calendar;
import java.util.List;

public class Fragment_Retail_Enter_Date extends Fragment {
    TextView FromDate, ToDate, fromDateNew;
    Button accountStatement;
    int itemPos, accountPosition;
    /**
     * selectedFromDate and selectedToDate keep the year/month/day form that is sent onward. They
     * are never cleared, so they hold the last picked values even after the texts are emptied.
     */
    String sba, mba, formattedDate, selectedFromDate, selectedToDate;
    List<String> spinnerArray;
    TextView splbalance, mainBalance;
    RelativeLayout relativeFromDate, relativeToDate;
    ImageView fromImage, toImage;

    HelperClass helperClass;
    String userId, authToken, deviceId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment__retail__enter__date, container, false);
        // With no parent container, the inflated view is dropped and null is returned, so no
        // listeners are set.
        if (container == null) {
            return null;

        }

        FromDate = view.findViewById(R.id.fromDate);
        ToDate = view.findViewById(R.id.toDate);
        accountStatement = view.findViewById(R.id.getAccountStatement);
        relativeFromDate = view.findViewById(R.id.relativeFrom);
        relativeToDate = view.findViewById(R.id.relativeTo);
        fromImage = view.findViewById(R.id.selectDateStatementFromImage);
        toImage = view.findViewById(R.id.selectDateStatementToImage);
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.refreshLayout);

        helperClass = new HelperClass(getContext());

        // Tapping the row clears the shown date before opening the picker, so cancelling the
        // dialog leaves the field empty. Tapping the icon opens the picker without clearing.
        relativeFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FromDate.setText(null);
                getStatementFromDate();
            }
        });
        relativeToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToDate.setText(null);
                getStatementToDate();
            }
        });
        fromImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getStatementFromDate();
            }
        });
        toImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getStatementToDate();
            }
        });

        accountStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both texts are read and then both fields are cleared before the check, so after
                // a failed attempt the user must pick both dates again.
                String FromDateNew = FromDate.getText().toString();
                String ToDateNew = ToDate.getText().toString();
                FromDate.setText("");
                ToDate.setText("");
                // Each missing date gets its own toast, so with both missing two toasts are
                // queued.
                if (FromDateNew.isEmpty() || ToDateNew.isEmpty()) {
                    if (FromDateNew.isEmpty()) {
                        Toast.makeText(getContext(), "Please select From Date", Toast.LENGTH_SHORT).show();
                    }
                    if (ToDateNew.isEmpty()) {
                        Toast.makeText(getContext(), "Please select To Date", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Both transactions target fragment_container. The replace removes the
                    // fragments added there, including the new copy of this fragment committed
                    // just before, and leaves the statements fragment under the tag
                    // "Fragment_Retailer_account_Statement".
                    Fragment fragment = new Fragment_Retail_Enter_Date();
                    Bundle bundle = new Bundle();
                    // The bundle takes the kept year/month/day strings, not the shown
                    // day/month/year texts.
                    bundle.putString("fromDate", selectedFromDate);
                    bundle.putString("toDate", selectedToDate);
                    getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
                    Fragment replaceFragment = new Fragment_Retailer_account_Statements();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    replaceFragment.setArguments(bundle);
                    transaction.replace(R.id.fragment_container, replaceFragment, "Fragment_Retailer_account_Statement").commit();


                }

            }


        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the shown texts are cleared; the kept strings stay for the next submit.
                FromDate.setText("");
                ToDate.setText("");
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * Hides the soft keyboard and then opens a picker that starts on today's date; getActivity()
     * is dereferenced, so the fragment must be attached.
     */
    public void getStatementFromDate() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(FromDate.getWindowToken(), 0);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        int day = calendar.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {


                FromDate.setText("");
                // Picker months start at 0, hence month + 1. Example: day 5 with month index 2 is
                // kept as year/3/5 and shown as 5/3/year.
                selectedFromDate = year + "/" + (month + 1) + "/" + dayOfMonth;
                FromDate.setText((dayOfMonth) + "/" + (month + 1) + "/" + year);


            }
        }, year, month, day);
        datePickerDialog.show();

    }

    /**
     * Works like getStatementFromDate but fills the To date.
     */
    public void getStatementToDate() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ToDate.getWindowToken(), 0);
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        int day = calendar.get(Calendar.DAY_OF_MONTH);

        final DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                ToDate.setText("");
                // The same month + 1 rule and the same two formats apply as for the From date.
                selectedToDate = year + "/" + (month + 1) + "/" + dayOfMonth;
                ToDate.setText((dayOfMonth) + "/" + (month + 1) + "/" + year);


            }
        }, year, month, day);
        datePickerDialog.show();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
