/*
 * Lets the user pick a from date and a to date with two DatePickerDialogs and then opens
 * UserStatementActivity with them. Each picker stores a year/month/day string in selectedFromDate
 * or selectedToDate for the request, and shows a day/month/year string in the matching TextView.
 * The button checks the displayed text, not the stored strings, to decide whether both dates were
 * chosen, then passes the stored strings as intent extras.
 */
package adhoc.app.ctnrbuzzv2.Activity.endUser.activity;

import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.R;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import java.util.List;

public class UserStatementFilterActivity extends UserBaseActivity {

    /**
     * selectedFromDate and selectedToDate keep their last picked values even after the text fields
     * are cleared; only the displayed text decides whether they are sent.
     */
    String sba, mba, authToken, userId, deviceId, selectedFromDate, selectedToDate, formattedDate;
    TextView splbalance, mainBalance, FromDate, ToDate, fromDateNew;
    int accountPosition, itemPos;
    Button accountStatement;
    HelperClass helperClass;
    List<String> spinnerArray;
    ImageView fromImage, toImage;
    RelativeLayout relativeFromDate, relativeToDate;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_user_statement_filter, frameLayout);

        FromDate = (TextView) findViewById(R.id.fromDate);
        ToDate = (TextView) findViewById(R.id.toDate);
        accountStatement = (Button) findViewById(R.id.getAccountStatement);
        relativeFromDate = findViewById(R.id.relativeFrom);
        relativeToDate = findViewById(R.id.relativeTo);
        fromImage=findViewById(R.id.selectDateStatementFromImage);
        toImage=findViewById(R.id.selectDateStatementToImage);
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.refreshLayout);



        initToolbar("Consolidate Statement Filter");

        helperClass = new HelperClass(getApplicationContext());


        // Tapping the row clears the shown date before opening the picker, so cancelling the
        // dialog leaves the field empty; tapping the icon opens the picker without clearing.
        relativeFromDate.setOnClickListener(view->{
            FromDate.setText(null);
            getStatementFromDate();
        });

        relativeToDate.setOnClickListener(view->{
            ToDate.setText(null);
            getStatementToDate();
        });

        fromImage.setOnClickListener(view->{
            getStatementFromDate();
        });

        toImage.setOnClickListener(view->{
            getStatementToDate();
        });


        accountStatement.setOnClickListener(view -> {

            // The texts are read before the fields are cleared, so the check below still sees
            // them, while the screen is blank again after every press, valid or not.
            String mfromDate = FromDate.getText().toString();
            String mtoDate = ToDate.getText().toString();

            FromDate.setText("");
            ToDate.setText("");

            if (!mfromDate.isEmpty() && !mtoDate.isEmpty()) {
                Intent intent = new Intent(UserStatementFilterActivity.this, UserStatementActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("fromDate", selectedFromDate);
                intent.putExtra("toDate", selectedToDate);
                startActivity(intent);
            }else{
                // Each missing date gets its own toast, so with both missing two toasts show one
                // after the other.
                if(mfromDate.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please select From Date", Toast.LENGTH_SHORT).show();
                }
                if(mtoDate.isEmpty()){
                    Toast.makeText(getApplicationContext(), "Please select To Date", Toast.LENGTH_SHORT).show();
                }
            }
        });


        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Refresh clears only the shown dates; the stored strings remain but are not sent
            // until new dates are picked and shown again.
            FromDate.setText("");
            ToDate.setText("");
            swipeRefreshLayout.setRefreshing(false);
        });


    }


    /**
     * Hides the keyboard, then opens a picker preset to the current day.
     */
    public void getStatementFromDate() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(FromDate.getWindowToken(), 0);

        Calendar calendar = Calendar.getInstance();
        final int mYear = calendar.get(Calendar.YEAR);
        final int mMonth = calendar.get(Calendar.MONTH);
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker discount, final int year, int monthOfYear, final int dayOfMonth) {
                // Display Selected date in textbox
                FromDate.setText("");
                // DatePicker months are zero-based, so 1 is added before both strings are built;
                // parts are not zero-padded, e.g. day 5 with month index 2 is shown as 5/3/
                // followed by the year and stored as the year followed by /3/5.
                monthOfYear = monthOfYear + 1;
                selectedFromDate = year + "/" + monthOfYear + "/" + dayOfMonth;

                FromDate.setText(dayOfMonth + "/" + monthOfYear + "/" + year);

            }
        }, mYear, mMonth, mDay);
        dpd.show();
    }

    public void getStatementToDate() {

        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(ToDate.getWindowToken(), 0);

        Calendar calendar = Calendar.getInstance();
        final int mYear = calendar.get(Calendar.YEAR);
        final int mMonth = calendar.get(Calendar.MONTH);
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Launch Date Picker Dialog
        DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker discount, final int year, int monthOfYear, final int dayOfMonth) {
                // Display Selected date in textbox
                ToDate.setText("");
                // Same zero-based month shift and the same two string formats as the from-date
                // picker.
                monthOfYear=monthOfYear+1;
                selectedToDate = year + "/" + monthOfYear + "/" + dayOfMonth;
                ToDate.setText(dayOfMonth + "/" + monthOfYear + "/" + year);
            }
        }, mYear, mMonth, mDay);
        dpd.show();

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, EndUserHomeActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Calls finish() explicitly as well as using CLEAR_TOP, so this screen closes even when
        // home is not already in the task.
        finish();

    }

}
