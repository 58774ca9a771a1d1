package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Fragment_Bus_Passenget_Details;
import adhoc.app.ctnrbuzzv2.R;

import android.content.Intent;
import android.os.Bundle;

/**
 * Passenger step of the bus booking, between BoardingDropActivity and BookingConfirmationActivity.
 * It is started with no extras; route, seats and points are in SharedPref, which is all the
 * passenger form Fragment_Bus_Passenget_Details reads, so it shows that fragment in the content frame.
 */
public class PassengerDetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new Fragment_Bus_Passenget_Details()).commit();
    }

    @Override
    public void onBackPressed() {
        // Back always goes to BoardingDropActivity, like the other booking steps.
        Intent intent = new Intent(PassengerDetailsActivity.this, BoardingDropActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
