/*
 * Lets the user pick a from date and a to date with date-picker dialogs, then opens the recharge
 * history screen for that range. Each pick fills two values: a day/month/year label on screen and
 * a year/month/day string kept in a field, and that field is what goes to the history screen. The
 * button checks only the on-screen labels, so a cleared label blocks the request even when an
 * older picked value is still stored. Pull-to-refresh clears both labels.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.activity;

import adhoc.app.ctnrbuzzv2.Fragment_Total_Recharge_History_Date;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.R;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Calendar;

public class UserRechargeHistoryDate extends UserBaseActivity {
    TextView FromDate, ToDate;
    SwipeRefreshLayout swipeRefreshLayout;
    Button accountStatement;
    String jsonStr, aidValue;
    ImageView fromImage, toImage;
    RelativeLayout relativeFromDate, relativeToDate;
    /**
     * Year/month/day strings from the last pick, sent to the history screen; clearing a label does
     * not reset these.
     */
    String selectedFromDate, selectedToDate;
    HelperClass helperClass;
    Spinner toAccount;
    TextView refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout parentLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_user_recharge_history_date, parentLayout);

        FromDate = (TextView) findViewById(R.id.fromDate);
        ToDate = (TextView) findViewById(R.id.toDate);
        accountStatement = (Button) findViewById(R.id.getAccountStatement);
        relativeFromDate = (RelativeLayout) findViewById(R.id.relativeFrom);
        relativeToDate = (RelativeLayout) findViewById(R.id.relativeTo);
        fromImage = (ImageView) findViewById(R.id.selectDateFromImage);
        toImage = (ImageView) findViewById(R.id.selectDatePaymentToImage);
        swipeRefreshLayout = findViewById(R.id.refreshLayout);

        helperClass = new HelperClass(getApplicationContext());
        initToolbar("Recharge Filter");

        // Tapping the row clears the label before the picker opens, so if the dialog is dismissed
        // without a pick, the label stays empty and the button will refuse to continue.
        relativeFromDate.setOnClickListener(view -> {
            FromDate.setText("");
            getFromDate();
        });

        relativeToDate.setOnClickListener(view -> {
            ToDate.setText("");
            getToDate();
        });

        // Tapping the icon opens the picker but keeps the current label.
        fromImage.setOnClickListener(view -> getFromDate());

        toImage.setOnClickListener(view -> getToDate());

        // Both labels must be non-empty; otherwise one toast is shown for each missing date, which
        // can be two at once.
        accountStatement.setOnClickListener(view -> {
            String fromDate = FromDate.getText().toString();
            String toDate = ToDate.getText().toString();
            if (!fromDate.isEmpty() && !toDate.isEmpty()) {
                Fragment_Total_Recharge_History_Date fragmentParFragment = new Fragment_Total_Recharge_History_Date();
                Bundle bundle = new Bundle();
                bundle.putString("fromDate", selectedFromDate);
                bundle.putString("toDate", selectedToDate);

                // The history screen reads the range from the "fromDate" and "toDate" extras.
                Intent i = new Intent(UserRechargeHistoryDate.this, UserRechargeHistsoryActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("fromDate", selectedFromDate);
                i.putExtra("toDate", selectedToDate);
                startActivity(i);


            } else {
                if (fromDate.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please select From Date", Toast.LENGTH_SHORT).show();
                }
                if (toDate.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please select To Date", Toast.LENGTH_SHORT).show();
                }

            }
        });
        // Only the two labels are reset; the spinner is stopped at once because nothing is loaded
        // here.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            FromDate.setText("");
            ToDate.setText("");
            swipeRefreshLayout.setRefreshing(false);
        });
    }

    /**
     * Hides the keyboard, then opens a picker that starts on today's date from the device
     * calendar.
     */
    public void getFromDate() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(FromDate.getWindowToken(), 0);
        Calendar calender = Calendar.getInstance();
        int year = calender.get(Calendar.YEAR);
        int month = calender.get(Calendar.MONTH);
        int day = calender.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, year1, month1, day1) -> {
            // DatePicker months are zero-based, so one is added: day 5, month index 2, year Y
            // gives "Y/3/5" stored and "5/3/Y" shown.
            selectedFromDate = year1 + "/" + (month1 + 1) + "/" + day1;
            FromDate.setText(day1 + "/" + (month1 + 1) + "/" + year1);

        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Same flow as getFromDate, but it fills the to-date label and selectedToDate.
     */
    public void getToDate() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ToDate.getWindowToken(), 0);
        Calendar calender = Calendar.getInstance();
        int year = calender.get(Calendar.YEAR);
        int month = calender.get(Calendar.MONTH);
        int day = calender.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (datePicker, year1, month1, day1) -> {
            // Same +1 month correction and the same two formats as for the from date.
            selectedToDate = year1 + "/" + (month1 + 1) + "/" + day1;
            ToDate.setText(day1 + "/" + (month1 + 1) + "/" + year1);

        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Back goes to the home screen with clear-top and closes this screen.
     */
    @Override
    public void onBackPressed(){
        Intent itn = new Intent(this, EndUserHomeActivity.class);
        itn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(itn);
        finish();
    }
}
