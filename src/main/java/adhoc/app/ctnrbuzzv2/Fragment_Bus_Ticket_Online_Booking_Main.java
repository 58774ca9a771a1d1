/*
 * Builds the bus search form. On creation it sets the journey date to today, restores the saved
 * from and to city names and ids from SharedPref, and clears seat, fare and stop choices left over
 * from an earlier booking. The date picker updates both journeyDate and the shown date. Each city
 * row opens Fragment_Select_Cities on a back stack entry named after this class. Search pops that
 * entry and what sits above it, then opens Fragment_Bus_List with the city ids and the date.
 * readData fills citiesList from the cities.json asset.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.CityNames;
import adhoc.app.buzz.utils.SharedPref;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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

public class Fragment_Bus_Ticket_Online_Booking_Main extends Fragment {
    private TextView selectedNewCity, selectToCity, date_textview;
    private RelativeLayout selectJpurneyDate, selectStartCities, selectDestinationCities;
    private Button searchButton;
    /**
     * Always kept in yyyy-MM-dd form, because this is the value stored under TRAVEL_DATE and
     * passed to the bus list, while date_textview shows the same day as dd-MM-yyyy.
     */
    private String journeyDate = "";
    /**
     * The names only fill the two city texts; the ids are what search sends. All four are read
     * once in onCreateView, so a choice saved later shows only after the view is created again.
     */
    private String cityFrom, cityTo, cityFromId, cityToId;
    SwipeRefreshLayout refreshLayout;
    /**
     * Filled by readData, with a "Select Cities" placeholder at index 0, so real cities start at
     * index 1.
     */
    ArrayList<CityNames> citiesList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_ticket_online_booking_main, container, false);
        selectJpurneyDate = (RelativeLayout) view.findViewById(R.id.select_journey_date);
        searchButton = (Button) view.findViewById(R.id.searchBusBtn);
        selectStartCities = (RelativeLayout) view.findViewById(R.id.select_From_Cities);
        selectDestinationCities = (RelativeLayout) view.findViewById(R.id.select_To_Cities);
        selectedNewCity = (TextView) view.findViewById(R.id.selectedFromCities);
        selectToCity = (TextView) view.findViewById(R.id.selectedToCities);
        date_textview = (TextView) view.findViewById(R.id.date_textview);
        refreshLayout = view.findViewById(R.id.refresh);


        // Today's date is formatted twice: once as the stored yyyy-MM-dd value and once as the
        // dd-MM-yyyy display text.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        journeyDate = df.format(c);
        SimpleDateFormat df1 = new SimpleDateFormat("dd-MM-yyyy");
        String formattedDate1 = df1.format(c);
        date_textview.setText(formattedDate1);


        // Saved names and ids are read back so the form keeps an earlier choice; a null or empty
        // name leaves that view's layout text as it is.
        cityFrom = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.FROM_CITY);
        cityFromId = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.FROM_CITY_ID);
        cityTo = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.TO_CITY);
        cityToId = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.TO_CITY_ID);
        // TRAVEL_DATE gets today right away so it holds a value before the user picks a date or
        // presses search.
        SharedPref.addDataToSharedPreference(getContext(), SharedPref.TRAVEL_DATE, journeyDate);

        getContext().getSharedPreferences("cities", Context.MODE_PRIVATE);
        if (!(cityFrom == null || cityFrom.isEmpty())) {
            selectedNewCity.setText(cityFrom);
        }
        if (!(cityTo == null || cityTo.isEmpty())) {
            selectToCity.setText(cityTo);
        }
        // These per-booking values are removed so an earlier bus, seat, fare or stop choice cannot
        // carry over into a new search.
        SharedPref.deleteDataFromSharedPreference(getContext(), SharedPref.DROPPING_DETAILS);
        SharedPref.deleteDataFromSharedPreference(getContext(), SharedPref.BOARDING_DETAILS);
        SharedPref.deleteDataFromSharedPreference(getContext(), SharedPref.BUS_ID_VALUE);
        SharedPref.deleteDataFromSharedPreference(getContext(), SharedPref.DROPPING_LOCATION_ID);
        SharedPref.deleteDataFromSharedPreference(getContext(), SharedPref.DROPPING_LOCATION);
        SharedPref.deleteDataFromSharedPreference(getContext(), SharedPref.BOARDING_LOCATION_ID);
        SharedPref.deleteDataFromSharedPreference(getContext(), SharedPref.BOARDING_LOCATION);
        SharedPref.deleteDataFromSharedPreference(getContext(), SharedPref.FARE);
        SharedPref.deleteDataFromSharedPreference(getContext(), SharedPref.BUS_SEAT_NO);


        selectJpurneyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The soft keyboard is hidden first so it does not cover the dialog.
                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(date_textview.getWindowToken(), 0);
                // The picker always opens on the current day, not on the date chosen last time.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                String month;

                                // monthOfYear is zero-based, hence +1. Day and month are
                                // zero-padded here, so day 5 of month 3 gives "-03-05" as at
                                // start.
                                month = String.format(Locale.US, "%02d", monthOfYear + 1);
                                String day = String.format(Locale.US, "%02d", dayOfMonth);
                                // journeyDate keeps year-month-day for sending, while the text
                                // shows day-month-year built from the same padded parts.
                                journeyDate = "" + year + "-" + month + "-" + day;
                                date_textview.setText(day + "-" + month + "-" + year);

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        readData();
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The checks read the visible texts, but the bundle sends cityFromId, cityToId
                    // and journeyDate, not these strings.
                    String dateString = date_textview.getText().toString();
                    String fromString = selectedNewCity.getText().toString();
                    String toCity = selectToCity.getText().toString();
                    // TRAVEL_DATE is rewritten with the picked date before validation, so it is
                    // saved even when the toast path runs.
                    SharedPref.addDataToSharedPreference(getContext(), SharedPref.TRAVEL_DATE, journeyDate);
                    if (!(dateString.isEmpty()) && !(fromString.isEmpty()) && !(toCity.isEmpty())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("fromCity", cityFromId);
                        bundle.putString("toCity", cityToId);
                        bundle.putString("journeyDate", journeyDate);


                        // Popping inclusively to the entry named after this class removes the
                        // city-picker transactions pushed under that name. Going back from the bus
                        // list then skips them. If no such entry exists, nothing is popped.
                        getFragmentManager().popBackStack(Fragment_Bus_Ticket_Online_Booking_Main.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        Fragment_Bus_List fragment_bus_list = new Fragment_Bus_List();
                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                        fragment_bus_list.setArguments(bundle);
                        transaction.addToBackStack("Bus Booking online");
                        transaction.replace(R.id.fragment_container, fragment_bus_list);
                        transaction.commit();
                    } else {
                        // One toast lists every empty field on its own line. For example, an empty
                        // date and an empty to-city give "Please select Date" followed by "Please
                        // select To city".
                        StringBuffer buffer = new StringBuffer();
                        if (dateString.isEmpty()) {
                            buffer.append("Please select Date\n");
                        }
                        if (fromString.isEmpty()) {
                            buffer.append("Please select From City\n");
                        }
                        if (toCity.isEmpty()) {
                            buffer.append("Please select To city");
                        }
                        Toast.makeText(getActivity(), buffer, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception in the search path is only printed, and the user sees nothing.
                    e.printStackTrace();
                }
            }
        });


        selectStartCities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment_Bus_Ticket_Online_Booking_Main fragment_online_booking_bus_main = new Fragment_Bus_Ticket_Online_Booking_Main();
                Bundle bundle = new Bundle();
                // The key "fromCity" with the value "from" tells the picker which end is being
                // chosen. The back stack name matches the one the search button pops.
                bundle.putString("fromCity", "from");
                Fragment_Select_Cities cities = new Fragment_Select_Cities();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                cities.setArguments(bundle);
                transaction.replace(R.id.fragment_container, cities);
                transaction.addToBackStack(Fragment_Bus_Ticket_Online_Booking_Main.class.getSimpleName());
                transaction.commit();
            }
        });

        selectDestinationCities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Same as the start-city row, but keyed "toCity" with the value "to".
                bundle.putString("toCity", "to");
                Fragment_Select_Cities cities = new Fragment_Select_Cities();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                cities.setArguments(bundle);
                transaction.replace(R.id.fragment_container, cities);
                transaction.addToBackStack(Fragment_Bus_Ticket_Online_Booking_Main.class.getSimpleName());
                transaction.commit();
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh clears only the three texts. journeyDate, the ids and the
                // SharedPref values stay, so search shows the toast until a date and both cities
                // are chosen again.
                selectedNewCity.setText("");
                selectToCity.setText("");
                date_textview.setText("");
                refreshLayout.setRefreshing(false);
            }
        });

        return view;
    }

    /**
     * Reads the whole cities.json asset into one UTF-8 string, sizing the buffer from available().
     * It prints the error and returns null on an IOException.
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
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }

    /**
     * Expects an object whose "cities" array holds entries with "id" and "name". optString turns a
     * missing key into an empty string. After the loop, a placeholder with only a name is inserted
     * at index 0, which shifts every city up by one. The placeholder is added even when parsing
     * fails.
     */
    public void readData() {
        try {
            JSONObject jsonObject = new JSONObject(loadJsonFromAssets());
            JSONArray userArray = jsonObject.getJSONArray("cities");
            ArrayList<CityNames> userDetails = new ArrayList<>();
            for (int i = 0; i < userArray.length(); i++) {
                JSONObject userDetail = null;
                try {
                    userDetail = userArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String cityId = userDetail.optString("id").toString();
                String cityName = userDetail.optString("name").toString();
                CityNames names = new CityNames();
                names.setId(cityId);
                names.setName(cityName);
                citiesList.add(names);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        CityNames cityNames = new CityNames();
        cityNames.setName("Select Cities");
        citiesList.add(0, cityNames);
    }
}
