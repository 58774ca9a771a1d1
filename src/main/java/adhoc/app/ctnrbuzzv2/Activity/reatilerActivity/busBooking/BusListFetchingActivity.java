/*
 * Inflates the fetching layout into the content frame and copies the origin name, destination name
 * and travel date from SharedPref into fields. It sends no request and sets no views.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.buzz.utils.SharedPref;

import android.os.Bundle;
import android.widget.FrameLayout;

public class BusListFetchingActivity extends BaseActivity {

    String fromPlace,toPlace;
    String journeyDate;

    String deviceId;
    String encryptedData = "";
    String encryptedSecureKey = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The frame is looked up after super.onCreate, so it comes from the layout the base class
        // has set.
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_bus_list_fetching, contentFrameLayout);


        fromPlace = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.FROM_CITY);
        toPlace = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.TO_CITY);
        journeyDate = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.TRAVEL_DATE);


    }
}
