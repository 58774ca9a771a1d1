/*
 * Lets the user pick a city for a bus search from a list read from the bundled cities.json asset,
 * filtered live as they type in the search box. The launching intent says which end is being
 * chosen, through a non-empty fromCity or toCity extra. On a tap, the chosen name and id go into
 * the intent for BusLocationActivity and are saved in shared preferences under the matching from
 * or to keys. This screen then finishes. Back returns to BusLocationActivity without making a
 * choice.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking;

import adhoc.app.ctnrbuzzv2.Adapter.CityNamesAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.CityNames;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.buzz.utils.SharedPref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityListActivity extends AppCompatActivity {

    ListView citiesListView;
    CityNamesAdapter customAdapter ;
    ArrayList<CityNames> citiesList = new ArrayList<CityNames>();
    SearchView searchCities ;
    /**
     * argumentCity and argumentTo only act as flags. Their values are used only to check that they
     * are non-null and non-empty.
     */
    String argumentCity,city;
    String argumentTo,cityId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_list);

        citiesListView = findViewById(R.id.citieslIst);
        searchCities = findViewById(R.id.searchCities);

        //----------------------- get intent data----------------//
        Intent intent = getIntent();
        argumentCity = intent.getStringExtra("fromCity");
        argumentTo = intent.getStringExtra("toCity");

        // customAdapter is created later, in readData. readData runs in onCreate, before any
        // typing can reach this listener.
        searchCities.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String textData) {

                // Returning false leaves submit handling to the SearchView. Only text changes
                // filter the list.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                customAdapter.filter(newText);
                return true;
            }
        });

        //----------Show keybord Initially---------------//
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so the user can type a city name straight away.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        readData();

        /*--------------On Click Listener on cities ListView------------------*/
        citiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                CityNames citiesNames = citiesList.get(position);
                city = citiesNames.getName();
                cityId = citiesNames.getId();
                Intent intent = new Intent(CityListActivity.this, BusLocationActivity.class);

                // If both extras are present, both branches run and the same city is stored as
                // origin and destination.
                if(argumentCity !=null && !argumentCity.isEmpty()){
                    intent.putExtra("cityFromName",city);
                    intent.putExtra("cityFromId",cityId);
                    SharedPref.addDataToSharedPreference(getApplicationContext(),SharedPref.FROM_CITY,city);
                    SharedPref.addDataToSharedPreference(getApplicationContext(),SharedPref.FROM_CITY_ID,cityId);

                }
                if(argumentTo !=null && !argumentTo.isEmpty()){
                    intent.putExtra("cityToName",city);
                    intent.putExtra("cityToId",cityId);
                    SharedPref.addDataToSharedPreference(getApplicationContext(),SharedPref.TO_CITY,city);
                    SharedPref.addDataToSharedPreference(getApplicationContext(),SharedPref.TO_CITY_ID,cityId);
                }
                // finish() removes this picker, so Back from the next screen does not come back
                // here.
                startActivity(intent);
                finish();
            }
        });

    }
    public String loadJsonFromAssets() {
        String json = null;
        try {

            InputStream is = getAssets().open("cities.json");

            // available() is treated as the whole file size, and a single read fills the buffer.
            // The bytes are then decoded as UTF-8.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            // A missing or unreadable asset yields null, and readData passes that straight to the
            // JSONObject constructor.
            return null;
        }
        return json;
    }
    public void readData() {
        try {
            // Expects a top-level object whose cities array holds objects with id and name. For
            // example, {"cities":[{"id":"12","name":"Pune"}]} becomes one CityNames with id 12 and
            // name Pune.
            JSONObject obj = new JSONObject(loadJsonFromAssets());
            JSONArray m_jArry = obj.getJSONArray("cities");
            // Clearing first means a second call rebuilds the list instead of appending
            // duplicates.
            citiesList.clear();

            for (int i = 0; i < m_jArry.length(); i++) {
                JSONObject jo_inside = null;
                try {
                    jo_inside = m_jArry.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // optString returns an empty string when a key is missing. A city without an id or
                // name is still added, with blank fields.
                String id = jo_inside.optString("id").toString();
                String name = jo_inside.optString("name").toString();

                CityNames citiesNames = new CityNames();
                citiesNames.setId(id);
                citiesNames.setName(name);

                citiesList.add(citiesNames);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is built even when parsing fails partway. The list then shows whatever
        // entries were added before the error.
        customAdapter = new CityNamesAdapter(getApplicationContext(),
                R.layout.electricity_circle_spinner,
                R.id.electricity_text, citiesList);
        citiesListView.setAdapter(customAdapter);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(CityListActivity.this, BusLocationActivity.class));
        finish();
    }
}
