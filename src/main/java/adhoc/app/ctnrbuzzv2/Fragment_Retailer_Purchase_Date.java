/*
 * Lets the user pick a start and end date, then opens Fragment_Retailer_Purchase_Reports with that
 * range. Tapping a date's row layout or its icon opens a DatePickerDialog. The dialog's callback
 * puts a day/month/year string in the visible TextView and a year/month/day string in
 * selectedFromDate or selectedToDate. The submit button checks only the visible TextViews, then
 * passes the year-first strings to the reports fragment under fromDate and toDate. Pull-to-refresh
 * only clears the visible dates.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;

import android.app.Activity;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Calendar;

public class Fragment_Retailer_Purchase_Date extends Fragment {
    View view;
    TextView mainBalance ;
    Button accountStatement ;
    TextView FromDate;
    TextView ToDate;
    String userId, authToken, sba, mba, deviceId;
    int accountPosition, itemPos;
    HelperClass helperClass;
    /**
     * Year-first copies of the picked dates, such as "<year>/3/7" for day 7 of month index 2. The
     * reports fragment receives these values, not the TextView text. They keep the last pick even
     * after the TextViews are cleared.
     */
    String selectedFromDate, selectedToDate;
    TextView splbalance;
    ImageView fromImage, toImage;
    RelativeLayout relativeFromDate, relativeToDate;
    Spinner selectAccount;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_fragment__retailer__purchase__date,container,false);
        FromDate = view.findViewById(R.id.fromDate);
        ToDate = view.findViewById(R.id.toDate);
        accountStatement = view.findViewById(R.id.getAccountStatement);
        relativeFromDate = view.findViewById(R.id.relativeFrom);
        relativeToDate = view.findViewById(R.id.relativeTo);
        fromImage = view.findViewById(R.id.selectDatePurchaseFromImage);
        toImage = view.findViewById(R.id.selectDatePurchaseToImage);
        SwipeRefreshLayout swipeRefreshLayout = view.findViewById(R.id.refreshLayout);

        helperClass=new HelperClass(getContext());

        // Tapping the row clears the shown date before the picker opens, so cancelling the dialog
        // leaves the field empty and the submit check fails. The icon listeners below do not clear
        // it, so a cancelled pick keeps the old text.
        relativeFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FromDate.setText("");
                getPurchaseFromdate();
            }
        });

        relativeToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToDate.setText("");
                getPurchaseToDate();
            }
        });

        fromImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPurchaseFromdate();
            }
        });

        toImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPurchaseToDate();
            }
        });

        // The empty check reads the visible TextViews, while the bundle carries selectedFromDate
        // and selectedToDate, which hold the same picks in year-first form.
        accountStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String viewFromDate = FromDate.getText().toString();
                String viewToDate = ToDate.getText().toString();
                if (viewFromDate.isEmpty() || viewToDate.isEmpty()) {
                    Toast.makeText(getContext(), "Please Enter All Fields", Toast.LENGTH_SHORT).show();

                } else {
                    Fragment_Retailer_Purchase_Date fragmentReportCash = new Fragment_Retailer_Purchase_Date();
                    Bundle bundle = new Bundle();

                    bundle.putString("fromDate", selectedFromDate);

                    bundle.putString("toDate", selectedToDate);
                    FromDate.setText("");
                    ToDate.setText("");
                    // This add is committed without addToBackStack, so pressing back reverses only
                    // the replace transaction below.
                    getFragmentManager().beginTransaction()
                            .add(R.id.fragment_container, fragmentReportCash).commit();
                    Fragment_Retailer_Purchase_Reports reportDemand = new Fragment_Retailer_Purchase_Reports();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();

                    reportDemand.setArguments(bundle);

                    // replace removes whatever the container holds, including the instance just
                    // added, and shows the reports fragment with the bundle. The back stack entry
                    // is named after this class.
                    transaction.replace(R.id.fragment_container, reportDemand);
                    transaction.addToBackStack(Fragment_Retailer_Purchase_Date.class.getSimpleName());
                    transaction.commit();
                }
            }
        });

        // Refresh only clears the shown dates; selectedFromDate and selectedToDate keep their
        // values. The spinner is stopped at once because nothing is loaded.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FromDate.setText("");
                ToDate.setText("");

                swipeRefreshLayout.setRefreshing(false);
            }
        });



        return view;
    }


    /**
     * Hides the soft keyboard, then opens a DatePickerDialog preset to the current date from
     * Calendar.getInstance. Calendar and DatePicker both count months from 0, hence the month + 1
     * in both output strings.
     */
    public void getPurchaseFromdate() {


        final Activity activity = getActivity();
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(FromDate.getWindowToken(), 0);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        final int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // Example: day 7 in month index 2 gives selectedFromDate "<year>/3/7" and displays
                // "7/3/<year>". Neither string gets zero padding.
                selectedFromDate = String.valueOf(year) + "/" + String.valueOf(month + 1) + "/"  + String.valueOf(day);
                FromDate.setText(String.valueOf(day) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year));

            }
        }, year, month, day);

        dpd.show();


    }


    /**
     * Same flow as getPurchaseFromdate, but it writes ToDate and selectedToDate.
     */
    public void getPurchaseToDate() {


        final Activity activity = getActivity();
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(ToDate.getWindowToken(), 0);
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dpd = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                selectedToDate = String.valueOf(year) + "/" + String.valueOf(month + 1) +"/" +  String.valueOf(day);
                ToDate.setText(String.valueOf(day) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year));

            }
        }, year, month, day);


        dpd.show();
    }

}
