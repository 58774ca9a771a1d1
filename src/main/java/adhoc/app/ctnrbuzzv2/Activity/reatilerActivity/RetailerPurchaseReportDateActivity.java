/*
 * Lets the retailer pick a from date and a to date, then opens RetailerPurchaseReportActivity for
 * that range. Each date is held twice: the TextView shows day/month/year to the user, while
 * selectedFromDate and selectedToDate hold year/month/day for the request. The submit button
 * checks only the visible text, then passes the stored year-first strings as extras.
 * Swipe-to-refresh and the row taps clear the visible text, so a date must be picked again before
 * submitting.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.R;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Calendar;

public class RetailerPurchaseReportDateActivity extends BaseActivity {
     /**
      * Year-first date sent to the report screen; only the picker callback sets it, and it
      * survives clearing of the visible text.
      */
     String selectedFromDate;
     String selectedToDate;
    TextView FromDate, ToDate;
    RelativeLayout relativeFromDate, relativeToDate;
    ImageView fromImage,toImage;
    Button accountStatement;
    View view;
    HelperClass helperClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_retailer_purchase_report,frameLayout);
        initToolbar("Purchase Filter");

        FromDate = findViewById(R.id.fromDate);
        ToDate = findViewById(R.id.toDate);
        accountStatement = findViewById(R.id.getAccountStatement);
        relativeFromDate = findViewById(R.id.relativeFrom);
        relativeToDate = findViewById(R.id.relativeTo);
        fromImage = findViewById(R.id.selectDatePurchaseFromImage);
        toImage = findViewById(R.id.selectDatePurchaseToImage);
        final SwipeRefreshLayout  swipeRefreshLayout = findViewById(R.id.refreshLayout);


        helperClass = new HelperClass(getApplicationContext());

        // Tapping the row clears the shown date before opening the picker, so cancelling the
        // dialog leaves it empty and blocks submit; the icon taps below open the picker without
        // clearing.
        relativeFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FromDate.setText("");
                getPurchaseFromdate();
            }
        });

        relativeToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToDate.setText("");
                getPurchaseToDate();
            }
        });

        fromImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPurchaseFromdate();
            }
        });

        toImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPurchaseToDate();
            }
        });

        accountStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation uses the displayed text, not the selected fields, so a cleared box
                // forces a fresh pick.
                String from = FromDate.getText().toString();
                String to = ToDate.getText().toString();
                if (from.isEmpty() || to.isEmpty())
                {
                    Toast.makeText(getApplicationContext(), "Please Enter All Fields", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The boxes are emptied before leaving; the extras use the year-first selected
                    // strings, which clearing does not affect.
                    FromDate.setText("");
                    ToDate.setText("");
                    Intent intent = new Intent(RetailerPurchaseReportDateActivity.this, RetailerPurchaseReportActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("fromDate", selectedFromDate);
                    intent.putExtra("toDate", selectedToDate);
                    startActivity(intent);
                }
            }
        });

        // Refresh only empties the two boxes; the stored selections remain but cannot be submitted
        // until the boxes are filled again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FromDate.setText("");
                ToDate.setText("");
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    /**
     * Hides the soft keyboard, then opens a date picker preset to today; the chosen date fills
     * both the From box and selectedFromDate.
     */
    public void getPurchaseFromdate() {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(FromDate.getWindowToken(), 0);

        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months count from 0, hence month + 1: year Y, month 2, day 5
                        // stores Y/3/5 and shows 5/3/Y, with no zero padding.
                        selectedFromDate = year + "/" + (month + 1) + "/" + day;
                        FromDate.setText(day + "/" + (month + 1 )+ "/" + year);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Works like getPurchaseFromdate, but fills the To box and selectedToDate.
     */
    public void getPurchaseToDate() {

        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(ToDate.getWindowToken(), 0);

        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        selectedToDate = year + "/" + (month + 1) + "/" + day;
                        ToDate.setText(day + "/" + (month + 1 )+ "/" + year);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
    /**
     * Back opens RetailerHomeActivity with CLEAR_TOP and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, RetailerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
