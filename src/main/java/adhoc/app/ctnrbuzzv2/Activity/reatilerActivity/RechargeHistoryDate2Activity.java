/*
 * Lets the user pick a from date and a to date, then opens RechargeHistory2Activity with them.
 * Each picker opens on today's date and stores two forms of the chosen date. A year/month/day
 * string goes into selectedFromDate or selectedToDate for the request, and a day/month/year text
 * goes into the FromDate or ToDate view for display. The statement button checks only the
 * displayed texts before starting the list screen with the stored strings as extras. A swipe
 * refresh clears both displayed texts.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Fragment_Total_Recharge_History_Date;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Calendar;

public class RechargeHistoryDate2Activity extends BaseActivity {

    TextView FromDate, refresh, ToDate;
    Spinner toAccount;
    Button accountStatement;
    RelativeLayout relativeFromDate, relativeToDate;
    /**
     * selectedFromDate and selectedToDate are set only by the picker callbacks and are not reset
     * when the texts are cleared.
     */
    String selectedFromDate, selectedToDate, jsonStr, aidValue;
    HelperClass helperClass;
    ImageView fromImage, toImage;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_recharge_history_date, frameLayout);
        FromDate = findViewById(R.id.fromDate);
        ToDate = findViewById(R.id.toDate);
        accountStatement = findViewById(R.id.getAccountStatement);
        relativeFromDate = findViewById(R.id.relativeFrom);
        relativeToDate = findViewById(R.id.relativeTo);
        fromImage = findViewById(R.id.selectDateFromImage);
        toImage = findViewById(R.id.selectDatePaymentToImage);
        swipeRefreshLayout = findViewById(R.id.refreshLayout);
        helperClass = new HelperClass(getApplicationContext());
        initToolbar("Overseas Recharge Filter");

        // Tapping the row clears the shown from date before the picker opens. If the picker is
        // dismissed without a choice, the text stays empty and the button refuses to continue.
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

        // The icon opens the same picker without clearing, so an earlier date stays if the picker
        // is dismissed.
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
                // Validation reads the shown texts, not the selected fields. Each text is set in
                // the same callback as its field, so a non-empty text means the field holds that
                // date.
                String fromDate = FromDate.getText().toString();
                String toDate = ToDate.getText().toString();
                if(!fromDate.isEmpty() && !toDate.isEmpty()) {
                    Fragment_Total_Recharge_History_Date fragment = new Fragment_Total_Recharge_History_Date();
                    Bundle args = new Bundle();
                    args.putString("fromDate", selectedFromDate);
                    args.putString("toDate", selectedToDate);
                    // If an instance of the list screen is already in the task,
                    // FLAG_ACTIVITY_CLEAR_TOP removes the activities above it.
                    Intent i = new Intent(RechargeHistoryDate2Activity.this, RechargeHistory2Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("fromDate", selectedFromDate);
                    i.putExtra("toDate", selectedToDate);
                    startActivity(i);
                }
                else {

                    // The two checks run separately, so with neither date chosen both toasts
                    // appear.
                    if(fromDate.isEmpty()){
                        Toast.makeText(getApplicationContext(), "Please select From Date", Toast.LENGTH_SHORT).show();
                    }
                    if(toDate.isEmpty()){
                        Toast.makeText(getApplicationContext(), "Please select To Date", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Refresh clears only the shown texts; the selected values remain until new dates are
        // picked, but the button still requires new picks.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FromDate.setText("");
                ToDate.setText("");
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void getFromDate() {
        // The keyboard is hidden before the date dialog appears.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(FromDate.getWindowToken(), 0);

        // The dialog starts on the current date.
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1. For example, monthOfYear 2 and
                // dayOfMonth 5 in year Y give "Y/3/5" here and "5/3/Y" in the view, with no zero
                // padding.
                selectedFromDate = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                FromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    public void getToDate() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ToDate.getWindowToken(), 0);

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Same conversion as for the from date: the year/month/day string is stored and
                // the day/month/year text is shown.
                selectedToDate = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                ToDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back returns to RetailerHomeActivity with FLAG_ACTIVITY_CLEAR_TOP and also finishes this
        // screen explicitly.
        Intent intent = new Intent(RechargeHistoryDate2Activity.this, RetailerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
