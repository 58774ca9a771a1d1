/*
 * Lets the retailer choose a from date and a to date, then opens WalletPurchseDetailsActivity for
 * that range. Each date row or icon opens a DatePickerDialog set to today. The dialog writes the
 * chosen day into two places: the visible TextView and the selectedFromDate or selectedToDate
 * field. The statement button checks the TextViews but passes the fields as intent extras, so the
 * two must be set together. Swipe-to-refresh clears the visible dates, and back navigation returns
 * to RetailerHomeActivity.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Fragment_Total_Recharge_History_Date;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.R;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Calendar;

public class WalletPurchaseListActivity extends BaseActivity {

    TextView FromDate, ToDate, refresh;
    SwipeRefreshLayout swipeRefreshLayout;
    Button accountStatement;
    String aidValue;
    RelativeLayout relativeFromDate, relativeToDate;
    ImageView fromImage, toImage;
    Spinner toAccount;
    /**
     * selectedFromDate and selectedToDate hold the picked dates as day/month/year strings with no
     * zero padding. They are only assigned in the date dialogs and are not cleared by refresh.
     */
    String selectedFromDate,selectedToDate, jsonStr;
    HelperClass helperClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_recharge_history_date, contentFrameLayout);
        FromDate = findViewById(R.id.fromDate);
        ToDate = findViewById(R.id.toDate);
        accountStatement = findViewById(R.id.getAccountStatement);
        relativeFromDate = (RelativeLayout)findViewById(R.id.relativeFrom);
        relativeToDate = (RelativeLayout)findViewById(R.id.relativeTo);
        fromImage = (ImageView)findViewById(R.id.selectDateFromImage);
        toImage = (ImageView)findViewById(R.id.selectDatePaymentToImage);

        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.refreshLayout);
        helperClass = new HelperClass(getApplicationContext());
        initToolbar("Wallet Payment List");

        // Tapping the row clears the shown date before the picker opens. If the dialog is then
        // dismissed, the field stays empty and the statement button asks for a date again.
        relativeFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // The icon opens the same picker without clearing, so dismissing the dialog leaves the
        // earlier date shown.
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
                String fDate,tDate;
                fDate = FromDate.getText().toString();
                tDate = ToDate.getText().toString();

                // Both TextViews must hold text before navigating. A missing date gives its own
                // toast, and when both are missing, both toasts are queued.
                if (!(fDate.isEmpty()) && !(tDate.isEmpty())) {

                    new Fragment_Total_Recharge_History_Date();
                    Bundle bundle = new Bundle();
                    bundle.putString("fromDate", selectedFromDate);
                    bundle.putString("toDate", selectedToDate);

                    // The details screen reads the range from the fromDate and toDate extras. It
                    // sends them unchanged in its request, so their format is exactly what the
                    // dialogs produce.
                    Intent intent = new Intent(WalletPurchaseListActivity.this, WalletPurchseDetailsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("fromDate", selectedFromDate);
                    intent.putExtra("toDate", selectedToDate);
                    startActivity(intent);

                }else {
                    if(fDate.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please select From Date", Toast.LENGTH_SHORT).show();
                    }
                    if(tDate.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please select To Date", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Only the visible dates are cleared. The stored selections remain until the next pick,
        // and the spinner stops straight away because nothing is loaded here.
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
     * Hides the soft keyboard, then opens a date picker set to the current day.
     */
    public void getFromDate() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(FromDate.getWindowToken(), 0);

        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects for its
        // initial month.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog=new DatePickerDialog(WalletPurchaseListActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // onDateSet also gives a zero-based month, hence the +1. Day 5 with
                        // monthOfYear 2 gives "5/3/" followed by the year.
                        selectedFromDate=dayOfMonth+"/"+(monthOfYear+1)+"/"+year;
                        FromDate.setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+year);
                    }
                },year,month,day);
        datePickerDialog.show();
    }

    /**
     * Mirrors getFromDate for the end of the range. No check is made that it falls on or after the
     * from date.
     */
    public void getToDate() {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ToDate.getWindowToken(), 0);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog=new DatePickerDialog(WalletPurchaseListActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                selectedToDate =dayOfMonth+"/"+(monthOfYear+1)+"/"+year;
                ToDate.setText(dayOfMonth+"/"+(monthOfYear+1)+"/"+year);
            }
        },year,month,day);
        datePickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Navigates to RetailerHomeActivity with CLEAR_TOP and finishes this screen, rather than
        // simply popping back.
        Intent intent = new Intent(WalletPurchaseListActivity.this, RetailerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
