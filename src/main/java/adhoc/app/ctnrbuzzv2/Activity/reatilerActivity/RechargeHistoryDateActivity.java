/*
 * Lets a retailer pick a from date and a to date for recharge history, then opens
 * RechargeHistoryActivity with them. Each date picker writes the chosen date twice: a day-first
 * string shown in a TextView, and a year-first string kept in a field for the next screen. The
 * submit button checks only the shown text, and that text is filled only by a pick, so the stored
 * fields are set whenever the check passes. Pull-to-refresh clears the shown dates, and back
 * returns to RetailerHomeActivity.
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

public class RechargeHistoryDateActivity extends BaseActivity {
    Button accountStatement;
    TextView FromDate;
    TextView ToDate;
    RelativeLayout relativeFromDate, relativeToDate;
    /**
     * These year-first dates are set only by the picker callbacks and are sent as the fromDate and
     * toDate extras. They keep their last value even after the shown text is cleared.
     */
    String selectedFromDate, selectedToDate;
    Spinner toAccount;
    String jsonStr, aidValue;
    ImageView fromImage, toImage;
    SwipeRefreshLayout swipeRefreshLayout;
    HelperClass helperClass;
    TextView refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen layout is inflated into the existing content_frame container instead of
        // replacing the content view. The view lookups that follow depend on this having run
        // first.
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_recharge_history_date, frameLayout);

        FromDate=findViewById(R.id.fromDate);
        ToDate=findViewById(R.id.toDate);
        accountStatement=findViewById(R.id.getAccountStatement);
        relativeFromDate=findViewById(R.id.relativeFrom);
        relativeToDate=findViewById(R.id.relativeTo);
        fromImage=findViewById(R.id.selectDateFromImage);
        toImage=findViewById(R.id.selectDatePaymentToImage);

        swipeRefreshLayout=findViewById(R.id.refreshLayout);
        helperClass=new HelperClass(getApplicationContext());
        initToolbar("Recharge Filter");

        // Tapping the row clears the shown date before opening the picker. If the dialog is
        // dismissed without a pick, the field stays empty and the button asks for that date again.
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

        // The icons open the same pickers but leave the current text in place, so cancelling the
        // dialog keeps the earlier choice.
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
                String fromDateText = FromDate.getText().toString();
                String toDateText = ToDate.getText().toString();
                // The check reads the shown text, not the stored fields. Text is only ever set by
                // a pick or cleared, so non-empty text means the matching field was set by the
                // picker.
                if (!fromDateText.isEmpty() && !toDateText.isEmpty()) {


                    Fragment_Total_Recharge_History_Date fragment = new Fragment_Total_Recharge_History_Date();
                    Bundle bundle = new Bundle();
                    bundle.putString("fromDate", selectedFromDate);
                    bundle.putString("toDate", selectedToDate);
                    Intent intent=new Intent(RechargeHistoryDateActivity.this,RechargeHistoryActivity.class);
                    // With CLEAR_TOP, if RechargeHistoryActivity is already in the task, the
                    // activities above it are closed rather than a second copy being stacked on
                    // top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("fromDate",selectedFromDate);
                    intent.putExtra("toDate",selectedToDate);
                    startActivity(intent);

                } else {
                    // Both checks run, so with neither date chosen two toasts are queued, the
                    // from-date one first.
                    if (fromDateText.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please select From Date", Toast.LENGTH_SHORT).show();
                    }
                    if (toDateText.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please select To Date", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Only the visible text is reset; selectedFromDate and selectedToDate keep their
                // values. The button still needs a fresh pick, because it tests the now-empty
                // text.
                FromDate.setText("");
                ToDate.setText("");
                swipeRefreshLayout.setRefreshing(false);
            }
        });



    }

    public void getFromDate() {
        // The soft keyboard is hidden, using the date view's window token, before the dialog
        // appears.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(FromDate.getWindowToken(), 0);
        // The dialog opens on today's date each time, not on the date chosen before.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, hence the +1, and no zero padding is added. Day 5 of
                // month index 2 in year Y is stored as "Y/3/5" and shown as "5/3/Y".
                selectedFromDate = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                FromDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            }
        }, year, month, day);

        datePickerDialog.show();
    }

    public void getToDate() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ToDate.getWindowToken(), 0);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Uses the same two formats as the from date, written to the to-date field and
                // view.
                selectedToDate = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                ToDate.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            }
        }, year, month, day);

        datePickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back always goes to the home screen rather than the previous activity, and finish
        // removes this screen from the stack.
        Intent intent = new Intent(RechargeHistoryDateActivity.this,RetailerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


}
