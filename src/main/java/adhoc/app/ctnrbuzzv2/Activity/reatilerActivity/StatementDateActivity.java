/*
 * Collects a from date and a to date for a statement filter and passes them to
 * AccountStatementActivity. Each date can be picked by tapping its row or its icon. The picker
 * callback writes a d/m/y label into a TextView and a y/m/d string into a field. The submit button
 * checks the labels for emptiness but sends the field values as extras. Submit and
 * swipe-to-refresh both clear the labels, and back goes to RetailerHomeActivity instead of popping
 * the stack.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Calendar;
import java.util.List;

public class StatementDateActivity extends BaseActivity {

    TextView FromDate,ToDate,fromDateNew;
    Button accountStatement;
    RelativeLayout relativeFromDate, relativeToDate;
    ImageView fromImage,toImage;
    int accountPosition,itemPos;
    String userId,deviceId,authToken,sba,mba;
    TextView mainBalance,splbalance;
    List<String> spinnerArray;
    String formattedDate;
    HelperClass helperClass;
    /**
     * These hold the y/m/d strings sent as extras. Only the picker callbacks set them, and they
     * are not reset when the labels are cleared.
     */
    String selectedFromDate, selectedToDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.content_frame);
        // The screen layout is inflated into content_frame rather than set with setContentView, so
        // it sits inside the frame that the base activity's layout supplies.
        getLayoutInflater().inflate(R.layout.activity_statement_date, frameLayout);

        FromDate = (TextView) findViewById(R.id.fromDate);
        ToDate = (TextView) findViewById(R.id.toDate);
        accountStatement = (Button) findViewById(R.id.getAccountStatement);
        relativeFromDate = (RelativeLayout) findViewById(R.id.relativeFrom);
        relativeToDate = (RelativeLayout) findViewById(R.id.relativeTo);
        fromImage = (ImageView) findViewById(R.id.selectDateStatementFromImage);
        toImage = (ImageView) findViewById(R.id.selectDateStatementToImage);

        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);
        initToolbar("Consolidate Statement Filter");
        helperClass=new HelperClass(getApplicationContext());

        relativeFromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row clears the shown date before the picker opens, so cancelling the
                // dialog leaves the label empty. Tapping the icon keeps the old label.
                FromDate.setText(null);
                getStatementFromDate();
            }
        });

        relativeToDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToDate.setText(null);
                getStatementToDate();

            }
        });

        fromImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStatementFromDate();
            }
        });

        toImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStatementToDate();
            }
        });


        accountStatement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text is read before clearing, because both labels are reset right away
                // whether or not validation passes.
                String fromDate = FromDate.getText().toString();
                String toDate = ToDate.getText().toString();
                FromDate.setText("");
                ToDate.setText("");
                // The emptiness checks use the labels, but the extras come from selectedFromDate
                // and selectedToDate. The dates sent are therefore the last ones picked. With
                // CLEAR_TOP, any activities above an existing AccountStatementActivity in the task
                // are removed.
                if (!fromDate.isEmpty() && !toDate.isEmpty()) {
                    Intent intent = new Intent(StatementDateActivity.this, AccountStatementActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("fromDate", selectedFromDate);
                    intent.putExtra("toDate", selectedToDate);
                    startActivity(intent);
                } else {
                    // The two checks are independent, so with both dates empty two toasts are
                    // shown one after the other.
                    if (fromDate.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please select From Date", Toast.LENGTH_SHORT).show();

                    }
                    if (toDate.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please select To Date", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        FromDate.setText("");
                        ToDate.setText("");
                        // Clearing the labels happens at once, so the refresh indicator is stopped
                        // straight away.
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );


    }

    public void getStatementFromDate() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is hidden using the label's window token before the dialog opens.
        imm.hideSoftInputFromWindow(FromDate.getWindowToken(), 0);
        // The picker starts on today's date from the default-locale calendar.
        final Calendar c = Calendar.getInstance();
        final int fyear = c.get(Calendar.YEAR);
        final int fmonth = c.get(Calendar.MONTH);
        final int fday = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(StatementDateActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        FromDate.setText("");

                        // picker months are zero-based
                        month = month + 1;

                        // With month index 2 and day 5 in year Y, month becomes 3, so
                        // selectedFromDate is "Y/3/5" and the label shows "5/3/Y". Neither value
                        // is zero-padded.
                        selectedFromDate = year+"/"+ month+"/" +day;
                        FromDate.setText(day + "/" + month + "/" + year);
                    }
                }, fyear, fmonth, fday);

        datePickerDialog.show();
    }

    public void getStatementToDate() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(ToDate.getWindowToken(), 0);
        final Calendar c = Calendar.getInstance();
        final int tyear = c.get(Calendar.YEAR);
        final int tmonth = c.get(Calendar.MONTH);
        final int tday = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(StatementDateActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        ToDate.setText("");

                        // picker months are zero-based
                        month = month + 1;

                        // This uses the same formats as the from date: y/m/d for the extra and
                        // d/m/y for the label. The two dates are not compared with each other
                        // here.
                        selectedToDate= year+"/"+month+"/"+day;
                        ToDate.setText(day +  "/" + month+ "/" +year);
                    }
                }, tyear, tmonth, tday);

        datePickerDialog.show();
    }


    @Override
    public void onBackPressed() {
        // Back always opens RetailerHomeActivity with CLEAR_TOP, removing anything above an
        // existing instance, and then finishes this activity.
        Intent intent = new Intent(StatementDateActivity.this, RetailerHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

}
