/*
 * Shows a searchable list of cities read from the bundled cities.json asset and hands the tapped
 * city back to the bus booking screen. onCreateView reads from the arguments whether the departure
 * side, the arrival side or both are being chosen, links the search box to the adapter's filter,
 * forces the soft keyboard open, and then calls readData to fill citiesList and build the adapter.
 * A tap saves the city's name and id in shared preferences under the from keys, the to keys or
 * both, pops the booking screen's back-stack entry and puts a fresh booking fragment in the
 * container.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.CityNamesAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.CityNames;
import adhoc.app.buzz.utils.SharedPref;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Select_Cities extends Fragment {

    ListView citiesListView;
    SearchView searchCities;
    CityNamesAdapter customAdapter;
    /**
     * argumentCity and argumentTo are only tested for being non-empty; their text is never used,
     * so they act as flags for which side is being picked.
     */
    String city,cityId,argumentCity,argumentTo;

    ArrayList<CityNames> citiesList = new ArrayList<CityNames>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment__select__cities, container, false);


        citiesListView = (ListView) view.findViewById(R.id.citieslIst);
        searchCities = (SearchView) view.findViewById(R.id.searchCities);

        Bundle bundle = this.getArguments();

        // The two keys are checked on their own, so when both are present a tap stores the same
        // city as both departure and arrival.
        if (bundle != null && bundle.containsKey("fromCity")) {
            argumentCity = bundle.getString("fromCity");
        }

        if (bundle != null && bundle.containsKey("toCity")) {
            argumentTo = bundle.getString("toCity");
        }


        searchCities.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // customAdapter is created in readData, which onCreateView calls before returning,
                // so it exists by the time the user can type.
                customAdapter.filter(newText);
                return true;
            }
        });

        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard as soon as the screen appears, ready for typing into the
        // search box.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        readData();


        citiesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The position is looked up in citiesList, the full list that readData built.
                CityNames item = citiesList.get(i);
                    city = item.getName();
                cityId = item.getId();

                Fragment_Select_Cities select_cities = new Fragment_Select_Cities();
                Bundle arguments = new Bundle();

                if (argumentCity != null && !argumentCity.isEmpty()){

                    arguments.putString("cityFromName", city);
                    arguments.putString("cityFromId", cityId);

                    // Stored under FROM_CITY and FROM_CITY_ID as the departure choice.
                    SharedPref.addDataToSharedPreference(getContext(),SharedPref.FROM_CITY,city);
                    SharedPref.addDataToSharedPreference(getContext(),SharedPref.FROM_CITY_ID,cityId);
                }

                if (argumentTo != null && !argumentTo.isEmpty()){

                    arguments.putString("cityToName", city);
                    arguments.putString("cityToId", cityId);


                    // Stored under TO_CITY and TO_CITY_ID as the arrival choice.
                    SharedPref.addDataToSharedPreference(getContext(),SharedPref.TO_CITY,city);
                    SharedPref.addDataToSharedPreference(getContext(),SharedPref.TO_CITY_ID,cityId);
                }

               // POP_BACK_STACK_INCLUSIVE removes the entry named after the booking fragment's
               // simple name and everything above it; if no entry has that name, nothing is
               // popped.
               getFragmentManager().popBackStack(Fragment_Bus_Ticket_Online_Booking_Main.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);

                Fragment_Bus_Ticket_Online_Booking_Main busTicketBooking = new Fragment_Bus_Ticket_Online_Booking_Main();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // The replace is not added to the back stack, so Back does not return to this city
                // list.
                transaction.replace(R.id.fragment_container, busTicketBooking);
                transaction.commit();
            }
        });
        return view;
    }


    /**
     * Reads the whole asset in one read into a buffer sized by available() and decodes it as
     * UTF-8; on an IOException it logs and returns null instead of text.
     */
    public String loadJsonFromAssets() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("cities.json");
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
    /**
     * Clearing citiesList first means a repeated call rebuilds the list instead of appending
     * duplicates.
     */
    public void readData(){

        try {
            JSONObject obj1 = new JSONObject(loadJsonFromAssets());
            JSONArray data1 = obj1.getJSONArray("cities");

            ArrayList<String> elecCircle = new ArrayList<String>();
            citiesList.clear();
            for (int j = 0; j < data1.length(); j++) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = data1.getJSONObject(j);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // optString gives an empty string when the key is absent, so a city entry without
                // an id or name still becomes a list row.
                String id = jsonObject.optString("id").toString();
                String name;
                    name = jsonObject.optString("name").toString();

                CityNames newsData = new CityNames();
                newsData.setId(id);
                newsData.setName(name);
                citiesList.add(newsData);
            }

        } catch (JSONException exception) {
            // A parse failure is only logged; the adapter below is still built over whatever
            // cities were added before the failure, possibly none.
            exception.printStackTrace();
        }

        customAdapter = new CityNamesAdapter(getActivity(),R.layout.electricity_circle_spinner,R.id.electricity_text,citiesList);
        citiesListView.setAdapter(customAdapter);

    }
}
