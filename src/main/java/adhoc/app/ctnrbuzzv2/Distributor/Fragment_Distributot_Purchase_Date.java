/*
 * Lets a distributor pick a from-date and a to-date with date pickers, then opens the purchase
 * list for that range. Each picker writes the chosen date in two forms: a day/month/year label on
 * screen, and a year/month/day string kept in selectedFromdate or selectedToDate. Only the
 * year/month/day strings go into the arguments for Fragment_Distributor_Purchase_List. The button
 * validates only the on-screen labels, clears them and puts the list fragment into
 * fragment_container on the back stack. Pull-to-refresh only clears the labels.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.Fragment_Retailer_Purchase_Date;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.R;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Fragment_Distributot_Purchase_Date extends Fragment {

    RelativeLayout relativeFromDate, relativeToDate;
    ImageView fromImage, toImage;
    TextView splbalance, mainBalance;
    TextView FromDate, ToDate;
    Button accountStatement;
    String userId, mba,sba;
    HelperClass helperClass;
    View view;
    String deviceId, authToken;
    /**
     * These strings keep the last pick even after the labels are cleared. Because the button
     * checks the labels, the user must pick again before it proceeds.
     */
    String selectedFromdate = "", selectedToDate = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_fragment__retailer__purchase__date, container, false);


        FromDate = view.findViewById(R.id.fromDate);
        ToDate = view.findViewById(R.id.toDate);
        accountStatement = view.findViewById(R.id.getAccountStatement);
        relativeFromDate = view.findViewById(R.id.relativeFrom);
        relativeToDate = view.findViewById(R.id.relativeTo);
        fromImage = view.findViewById(R.id.selectDatePurchaseFromImage);
        toImage = view.findViewById(R.id.selectDatePurchaseToImage);
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);


        final Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        final String formattedDate = df.format(c.getTime());

        SharedPreferences preferences = getActivity().getApplication().getSharedPreferences("UserId", Context.MODE_PRIVATE);
        helperClass = new HelperClass(getContext());

        relativeFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking a row clears the label before the picker opens, so cancelling the
                // dialog leaves it empty and the button refuses. Clicking the image keeps the old
                // label.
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


        accountStatement.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // end holds the from-label and start holds the to-label. Only emptiness is
                // checked; the order of the two dates is not compared.
                String end = FromDate.getText().toString();
                String start = ToDate.getText().toString();

                if (end.isEmpty() || start.isEmpty()) {
                    Toast.makeText(getContext(), "Please Enter All Fields", Toast.LENGTH_SHORT).show();
                } else {
                    Fragment_Retailer_Purchase_Date fragment_retailer_purchase_date = new Fragment_Retailer_Purchase_Date();
                    Bundle fromDate = new Bundle();
                    // The values have no zero padding. For example, day 7 of month index 2 is
                    // stored as year + "/3/7" while the label shows "7/3/" + year.
                    fromDate.putString("fromDate", selectedFromdate);
                    fromDate.putString("toDate", selectedToDate);
                    FromDate.setText("");
                    ToDate.setText("");
                    // This transaction is committed first. The replace below then swaps the
                    // container's contents for the list fragment in a second transaction.
                    getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment_retailer_purchase_date).commit();

                    Fragment_Distributor_Purchase_List fragmentPurchaseList = new Fragment_Distributor_Purchase_List();
                    FragmentTransaction purchaseList = getFragmentManager().beginTransaction();
                    fragmentPurchaseList.setArguments(fromDate);

                    purchaseList.replace(R.id.fragment_container, fragmentPurchaseList);
                    // The back-stack entry is tagged with the simple name of
                    // Fragment_Distributor_Stock_Transfer. Pressing back pops this replace.
                    purchaseList.addToBackStack(Fragment_Distributor_Stock_Transfer.class.getSimpleName());
                    purchaseList.commit();


                }

            }

        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No data is loaded on refresh, so the spinner is stopped immediately after the
                // labels are cleared.
                FromDate.setText("");
                ToDate.setText("");
                swipeRefreshLayout.setRefreshing(false);

            }
        });


        return view;
    }

    public void  getPurchaseFromdate(){

        // Hides the soft keyboard so it does not cover the date dialog.
        InputMethodManager inputMethodManager=(InputMethodManager)  getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(FromDate.getWindowToken(), 0);
        // The picker opens on the current date.
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog d  = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // DatePicker months start at zero, hence the + 1 in both forms; for example, a
                // monthOfYear of 0 is written as month 1.
                selectedFromdate = year + "/" + (monthOfYear + 1) + "/" + (dayOfMonth);
                FromDate.setText((dayOfMonth)+ "/" + (monthOfYear + 1 )+ "/" + year);

            }
        },year ,month , day );
        d.show();
    }
    public void  getPurchaseToDate(){
        InputMethodManager inputMethodManager=(InputMethodManager)  getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(ToDate.getWindowToken(), 0);
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog d  = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Mirrors the from-date picker, with the same zero-based month correction and the
                // same two output forms.
                selectedToDate = year + "/" + (monthOfYear + 1) + "/" + (dayOfMonth);
                ToDate.setText((dayOfMonth) + "/" + (monthOfYear + 1)+ "/" + year );
            }
        },year ,month , day );
        d.show();

    }
}
