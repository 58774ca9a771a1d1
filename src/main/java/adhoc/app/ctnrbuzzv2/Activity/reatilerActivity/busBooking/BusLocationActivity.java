/*
 * Runs the bus search form. The origin and destination names and IDs come from SharedPref, and the
 * travel date defaults to today and can be changed with a date picker. On entry it stores today's
 * date as TRAVEL_DATE, clears keys left by later booking steps and loads a city list from the
 * cities.json asset. Tapping a city field opens CityListActivity. A valid search writes the chosen
 * date and opens BusListActivity, which reads the route and date back from SharedPref. Back goes
 * to one of two home screens, chosen by the stored UTY value.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Activity.endUser.activity.EndUserHomeActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RetailerHomeActivity;
import adhoc.app.ctnrbuzzv2.Model_Class.CityNames;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.buzz.utils.SharedPref;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusLocationActivity extends BaseActivity  {
    private Button searchButton;
    private RelativeLayout selectJpurneyDate;

    private RelativeLayout selectStartCities;
    private RelativeLayout selectDestinationCities;

    private TextView selectedNewCity;
    private TextView selectToCity;


    private TextView date_textview;
    /**
     * Date in the form sent to the server, always yyyy-MM-dd. date_textview shows the day first,
     * so the two are kept separately, and only this field is stored.
     */
    private String journeyDate = "";
    private String cityFrom;
    private String cityTo;
    private String cityFromId;
    private String cityToId;

    /**
     * Filled by readData: a "Select Cities" placeholder at index 0, followed by the asset's cities
     * in file order.
     */
    ArrayList<CityNames> citiesList = new ArrayList<CityNames>();
    SwipeRefreshLayout refreshLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout = (FrameLayout) findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_bus_location, contentFrameLayout);

        selectJpurneyDate = (RelativeLayout)findViewById(R.id.select_journey_date);
        searchButton = (Button)findViewById(R.id.searchBusBtn);
        selectStartCities = (RelativeLayout)findViewById(R.id.select_From_Cities);
        selectDestinationCities = (RelativeLayout)findViewById(R.id.select_To_Cities);
        selectedNewCity = findViewById(R.id.selectedFromCities);
        selectToCity = (TextView)findViewById(R.id.selectedToCities);
        date_textview = findViewById(R.id.date_textview);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh);

        // Today is formatted twice: yyyy-MM-dd with Locale.US for journeyDate, and dd-MM-yyyy for
        // display.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
         journeyDate = df.format(c);
        SimpleDateFormat tv = new SimpleDateFormat("dd-MM-yyyy");
        String tvDate = tv.format(c);
        date_textview.setText(tvDate);


        ////////Get selected cities from shared preference
        cityFrom = SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.FROM_CITY);
        cityFromId = SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.FROM_CITY_ID);
        cityTo = SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.TO_CITY);
        cityToId = SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.TO_CITY_ID);
        // Storing today's date now means TRAVEL_DATE holds a value even before Search is pressed.
        // The search handler writes it again with any date picked since.
        SharedPref.addDataToSharedPreference(getApplicationContext(),SharedPref.TRAVEL_DATE,journeyDate);



        SharedPreferences sharedpreferences = getApplicationContext().getSharedPreferences("cities",getApplicationContext().MODE_PRIVATE);


        // Stored names replace the layout's text only when present, so a first visit keeps
        // whatever the layout shows.
        if(cityFrom!= null && !cityFrom.isEmpty())
        selectedNewCity.setText(cityFrom);
        if(cityTo!= null && !cityTo.isEmpty())
        selectToCity.setText(cityTo);

        // Clears the values stored by later booking steps (chosen bus, boarding and dropping
        // points, fare and seat), so a new search does not carry them over. BusListActivity writes
        // BOARDING_DETAILS, DROPPING_DETAILS and BUS_ID_VALUE on a row tap.
        SharedPref.deleteDataFromSharedPreference(getApplicationContext(),SharedPref.DROPPING_DETAILS);
        SharedPref.deleteDataFromSharedPreference(getApplicationContext(),SharedPref.BOARDING_DETAILS);
        SharedPref.deleteDataFromSharedPreference(getApplicationContext(),SharedPref.BUS_ID_VALUE);
        SharedPref.deleteDataFromSharedPreference(getApplicationContext(),SharedPref.DROPPING_LOCATION_ID);
        SharedPref.deleteDataFromSharedPreference(getApplicationContext(),SharedPref.DROPPING_LOCATION);
        SharedPref.deleteDataFromSharedPreference(getApplicationContext(),SharedPref.BOARDING_LOCATION_ID);
        SharedPref.deleteDataFromSharedPreference(getApplicationContext(),SharedPref.BOARDING_LOCATION);
        SharedPref.deleteDataFromSharedPreference(getApplicationContext(),SharedPref.FARE);
        SharedPref.deleteDataFromSharedPreference(getApplicationContext(),SharedPref.BUS_SEAT_NO);

        selectJpurneyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Hides the soft keyboard before the dialog opens.
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(date_textview.getWindowToken(), 0);


                // The picker opens on the current date each time, not on a date chosen earlier.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(BusLocationActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            // monthOfYear is zero-based, so 1 is added. Months 0 to 8 get a
                            // leading zero: 8 gives "09", while 9 gives "10". Days below 10 are
                            // padded the same way, so journeyDate stays yyyy-MM-dd.
                            @Override
                            public void onDateSet(final DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // set day of month , month and year value in the text view
                                journeyDate = year + "-"
                                        + (monthOfYear < 9 ? "0" : "") + (monthOfYear + 1) + "-"
                                        + (dayOfMonth < 10 ? "0" : "") + dayOfMonth;
                                // The displayed text is day-month-year without padding, so its
                                // form can differ from the initial dd-MM-yyyy text. On search only
                                // its emptiness is checked.
                                date_textview.setText(dayOfMonth
                                        + "-" + (monthOfYear + 1) + "-" + year);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        // The city list is parsed synchronously during onCreate, before the remaining listeners
        // are set.
        readData();

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Validation looks only at the three text views, which the refresh gesture can
                    // empty. The IDs and date that get used come from fields and SharedPref
                    // instead.
                    String date = date_textview.getText().toString();
                    String fromCity = selectedNewCity.getText().toString();
                    String toCity = selectToCity.getText().toString();

                    // TRAVEL_DATE is written before validation, so the picked date is stored even
                    // when the search is rejected.
                    SharedPref.addDataToSharedPreference(getApplicationContext(),SharedPref.TRAVEL_DATE,journeyDate);


                    // BusListActivity reads the city IDs and date from SharedPref, so the stored
                    // values, not the text shown here, decide what is requested.
                    if(!date.isEmpty() && !fromCity.isEmpty() && !toCity.isEmpty()){


                        Bundle data = new Bundle();
                        data.putString("fromCity",cityFromId);
                        data.putString("toCity",cityToId);
                        data.putString("journeyDate",journeyDate);

                        Intent intent = new Intent(BusLocationActivity.this, BusListActivity.class);

                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        startActivity(intent);
                        // Finishing removes the form, and BusListActivity's back handler starts it
                        // afresh.
                        finish();
                    }else{
                        // Builds one message with a line for each empty field; for example, no
                        // date and no destination give two lines.
                        StringBuffer buffer = new StringBuffer();
                        if(date.isEmpty())
                            buffer.append("Please select Date\n");
                        if(fromCity.isEmpty())
                            buffer.append("Please select From City\n");
                        if(toCity.isEmpty())
                            buffer.append("Please select To city");

                        Toast.makeText(getApplicationContext(),buffer,Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception E){
                    E.printStackTrace();
                }

            }
        });
        selectStartCities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The non-empty extra marks which end of the route is being chosen; the other is
                // sent empty.
                Intent i = new Intent(BusLocationActivity.this, CityListActivity.class);
                i.putExtra("fromCity","from");
                i.putExtra("toCity","");
                startActivity(i);
                // Finishing here means this form is rebuilt from SharedPref in onCreate when it is
                // started again. A date picked but not yet searched is lost, and the form resets
                // to today.
                finish();
            }
        });

        selectDestinationCities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(BusLocationActivity.this, CityListActivity.class);
                i.putExtra("fromCity","");
                i.putExtra("toCity","to");
                startActivity(i);
                finish();
            }
        });



        refreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {

                            // Only the visible text is cleared, and SharedPref values and
                            // journeyDate stay. Search then reports all three fields as missing
                            // until they are filled again.
                            selectedNewCity.setText("");
                            selectToCity.setText("");
                            date_textview.setText("");

                        // The spinner is stopped at once because the reset is synchronous.
                        refreshLayout.setRefreshing(false);


                    }
                }
        );



    }

    /**
     * Sizes the buffer from available() and fills it with one read before decoding as UTF-8. On
     * IOException it returns null instead of text.
     */
    public String loadJsonFromAssets() {
        String json = null;
        try {
            InputStream is = getAssets().open("cities.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }

    public void readData() {
        try {
            // Expects a root object whose "cities" array holds objects with "id" and "name".
            // optString yields an empty string for a missing key.
            JSONObject jsonRootObject = new JSONObject(loadJsonFromAssets());
            JSONArray jsonArray = jsonRootObject.getJSONArray("cities");
            ArrayList<String> citiesName = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = jsonArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String id = jsonObject.optString("id").toString();
                String cityName = jsonObject.optString("name").toString();


                CityNames city = new CityNames();
                city.setId(id);
                city.setName(cityName);

                citiesList.add(city);

            }
        } catch (JSONException e) {
            // On a JSONException the loop stops, cities already added stay, and the placeholder is
            // still inserted below.
            e.printStackTrace();
        }

// The placeholder has a name but no id and is inserted at index 0, so real cities start at index
// 1.
CityNames cityNames = new CityNames();
cityNames.setName("Select Cities");
        citiesList.add(0,cityNames);
    }


    @Override
    public void onBackPressed() {
        // A stored UTY of "5" leads to EndUserHomeActivity, and any other value leads to
        // RetailerHomeActivity. Both paths clear the activities above the target and finish this
        // one.
        if(SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.UTY).equals("5")){
            Intent i;

            i = new Intent(BusLocationActivity.this, EndUserHomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }else{
            Intent i;

            i = new Intent(BusLocationActivity.this, RetailerHomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }

    }
}
