/*
 * Shows the available buses for the stored route and date, and hands the chosen trip to the seat
 * screen. onCreate reads the city names and travel date from SharedPref for the header and starts
 * getAvailableTrips. That method posts an encrypted session key, city IDs and date to the
 * getAvailableTrips service through Ion. The callback turns each entry of d.availableTrips into a
 * BusDetails in busDetailsList and binds it with BusDetailsAdapter. A row tap stores that trip's
 * JSON pieces in SharedPref, opens BusSeatActivity and finishes this screen. Back always returns
 * to BusLocationActivity.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Adapter.BusDetailsAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.BusDetails;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.List;

public class BusListActivity extends BaseActivity {
    ListView busListData;
    ArrayList<BusDetails> busData = new ArrayList<>();
    /**
     * Trips parsed from the response, in server order. The adapter is built over this same list,
     * so a row position is also an index here. The callback appends without clearing first, so
     * each call of getAvailableTrips adds its trips after any already present.
     */
    List<BusDetails> busDetailsList = new ArrayList<>();
    TextView tvTravelDate, noTripsText;
    TextView tvFromCity, tvToCity;
    String fromPlace, toPlace;
    String fare;
    String journeyDate;
    private ProgressDialog progressDialog;
    String jsonStr, authToken, deviceId;
    HelperClass helperClass;

    ProgressBar progressBar;
    String encryptedData = "";
    String encryptedSecureKey = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.activity_bus_list, contentFrameLayout);

        busListData =  findViewById(R.id.busList);
        noTripsText = findViewById(R.id.noTripAvailbel);
        noTripsText.setVisibility(View.GONE);
        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        tvFromCity = findViewById(R.id.tv_fromCity);
        tvToCity =  findViewById(R.id.tv_toCity);
        tvTravelDate =  findViewById(R.id.tv_travel_date);
        fromPlace = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.FROM_CITY);
        toPlace = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.TO_CITY);
        journeyDate = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.TRAVEL_DATE);
        tvToCity.setText(toPlace);
        tvFromCity.setText(fromPlace);
        tvTravelDate.setText(journeyDate);

        helperClass = new HelperClass(this.getApplicationContext());

        busListData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {

                // Rows map one-to-one to busDetailsList, so pos picks the trip that was shown at
                // that row.
                BusDetails busDetails = busDetailsList.get(pos);
                String busIdValue = busDetails.getId();
                String position =  String.valueOf(pos);
                // tripDetails is the raw trip object kept from the response, so fields not copied
                // into BusDetails, such as the boarding and dropping arrays, are still available
                // here.
                JsonObject tripDetails  = busDetails.getTripDetails();
                JsonArray droppingTimes = tripDetails.get("droppingTimes").getAsJsonArray();
                JsonArray boardingTimes = tripDetails.get("boardingTimes").getAsJsonArray();

                String travels = tripDetails.get("travels").getAsString();

                // Each value is stored as JSON text via toString so it can be read back from
                // SharedPref and parsed again. The bus id is also passed as the busIdValue extra.
                SharedPref.addDataToSharedPreference(getApplicationContext(),SharedPref.TRIP_DETAILS,tripDetails.toString());
                SharedPref.addDataToSharedPreference(getApplicationContext(),SharedPref.BOARDING_DETAILS,boardingTimes.toString());
                SharedPref.addDataToSharedPreference(getApplicationContext(),SharedPref.DROPPING_DETAILS,droppingTimes.toString());
                SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.BUS_ID_VALUE,busIdValue);
                SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.TRAVELS,travels);

                Intent intent = new Intent(BusListActivity.this,BusSeatActivity.class);
                intent.putExtra("busIdValue", busIdValue);
                startActivity(intent);
                // Finishing removes this list from the back stack. Showing it again means starting
                // this activity anew, which runs the fetch again from onCreate.
                finish();
            }
        });

        // The trip request starts once per creation, after the click listener is in place.
        getAvailableTrips();
    }

    /**
     * Builds the encrypted request from SharedPref values and posts it as JSON. The method returns
     * at once, and all results arrive in the Ion callback below.
     */
    public void getAvailableTrips(){

        // This local dialog shadows the field of the same name, and it is the one the callback
        // dismisses. Because it is cancelable, the user can close it while the request keeps
        // running.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Fetching Available Bus...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();

        JsonObject objData = new JsonObject();
        objData.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.KEY));

        try {
            // The payload is the JSON text {"sessionkey": <key>} encrypted with RSA.datEncrypt. If
            // encryption throws, encryptedData keeps its earlier value, which is the empty string
            // on the first call.
            encryptedData = RSA.datEncrypt(String.valueOf(objData));
            Log.e("encryptedLoginData","Encrypted  "+ encryptedData);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // The bare session key is encrypted separately and is sent later as the securekey
            // header, not in the body.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.KEY));
            Log.e("encryptedLoginData","Encrypted  "+ encryptedData);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Every newline is removed from the encrypted payload, so the value sent in the body is
        // one continuous string.
        String trimmedData = encryptedData.replace("\n","");

        ServerResponceData serverResponceData = new ServerResponceData();

        Paras paras = new Paras();
        paras.setData(trimmedData);
        serverResponceData.setParas(paras);
        serverResponceData.setSourceId(fromPlace);
        serverResponceData.setDestinationId(toPlace);
        serverResponceData.setDateOfJourney("2019-03-05");

        // Header values cannot hold line breaks, so the encrypted key gets the same newline
        // stripping.
        String trimmedSecureKey = encryptedSecureKey.replace("\n","");
        // The request uses the stored city IDs, not the display names in fromPlace and toPlace.
        // The date is the TRAVEL_DATE value, which BusLocationActivity stores as yyyy-MM-dd.
        String sourceID = SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.FROM_CITY_ID);
        String destinationId = SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.TO_CITY_ID);
        String dateOfJourny = SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.TRAVEL_DATE);

        JsonObject object = new JsonObject();
        object.addProperty("data", trimmedData);
        object.addProperty("sourceId",sourceID);
        object.addProperty("destinationId",destinationId);
        object.addProperty("DateOfJourny",dateOfJourny);

        // The body sent is {"paras": {"data", "sourceId", "destinationId", "DateOfJourny"}}. The
        // key spelling is part of the request, so renaming a key changes what the server receives.
        JsonObject jsonObj = new JsonObject();
        jsonObj.add("paras",object);

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append(HelperClass.API_BASE_URL).append("/Service/apiservice.asmx/getAvailableTrips");

        Ion.with(getApplicationContext())
        .load(stringBuilder.toString())
            .setHeader("securekey",  trimmedSecureKey)
            .setHeader("Content-Type", "application/json")
        .setJsonObjectBody(jsonObj)
        .asJsonObject()
        .withResponse()
        .setCallback(new FutureCallback<Response<JsonObject>>() {
            @Override
            public void onCompleted(Exception e, Response<JsonObject> result) {

                // Dismissed before anything else, so it closes on success, on a transport error
                // and on a parse failure alike.
                progressDialog.dismiss();

                // On a transport error a stack trace is printed, a message is shown and the list
                // stays as it was.
                if(e != null) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();
                }
                else {

                    try {
                        // The .asmx service wraps its reply in a "d" property, and the trips sit
                        // in d.availableTrips.
                        JsonObject responseObject = result.getResult().get("d").getAsJsonObject();
                        Log.e("BusList", "" + responseObject);

                        // The whole response object is cached as text under AVAILABLE_BUSLIST
                        // before parsing, so it is stored even if a later field read fails.
                        SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.AVAILABLE_BUSLIST,responseObject.toString());
                        JsonArray busDetails = responseObject.get("availableTrips").getAsJsonArray();

                        // Each field is read with get(...).getAsString(). A missing key makes get
                        // return null and the call throws, which jumps to the catch below: trips
                        // added so far stay in the list, but no adapter is set.
                        for (int i = 0; i < busDetails.size(); i++) {
                            Log.e("busIdex", "index " + i);
                            JsonObject busDetailsListObject = busDetails.get(i).getAsJsonObject();

                            String ac = busDetailsListObject.get("AC").getAsString();
                            String arrivalTime = busDetailsListObject.get("arrivalTime").getAsString();
                            String availCatCard = busDetailsListObject.get("availCatCard").getAsString();
                            String availableSeats = busDetailsListObject.get("availableSeats").getAsString();
                            String availableWindowsSeat = busDetailsListObject.get("avlWindowSeats").getAsString();
                            String busType = busDetailsListObject.get("busType").getAsString();
                            String id = busDetailsListObject.get("id").getAsString();
                            String travels = busDetailsListObject.get("travels").getAsString();
                            String departureTime = busDetailsListObject.get("departureTime").getAsString();
                            String fare = busDetailsListObject.get("fares").getAsString();

                            BusDetails busDetails1 = new BusDetails();
                            busDetails1.setFares(fare);
                            busDetails1.setAc(ac);
                            busDetails1.setArrivalTime(arrivalTime);
                            busDetails1.setDepartureTime(departureTime);
                            busDetails1.setTravels(travels);
                            busDetails1.setId(id);
                            busDetails1.setBusType(busType);
                            // The full trip object is kept alongside the copied fields, so the
                            // click handler can read droppingTimes, boardingTimes and travels from
                            // it.
                            busDetails1.setTripDetails(busDetailsListObject);
                            busDetails1.setAvailableSeats(availableSeats);
                            busDetails1.setAvailableWindowsSeat(availableWindowsSeat);

                            busDetailsList.add(busDetails1);

                        }

                        // The adapter is created only after the loop, over the same list the click
                        // handler indexes.
                        BusDetailsAdapter busDetailsAdapter = new BusDetailsAdapter(getApplicationContext(), R.layout.bus_list_layout, busDetailsList);
                        busListData.setAdapter(busDetailsAdapter);
                        // With zero trips the no-trips text is shown; otherwise it is hidden.
                        noTripsText.setVisibility(busDetailsList.isEmpty() ? View.VISIBLE : View.GONE);

                        Log.e("pringtResult",result.toString());

                    }catch (Exception E){
                        // Any parse failure, including a missing "d" or "availableTrips", is
                        // logged and reported with the same toast as a transport error.
                        Log.e("busListError",E.getMessage());

                        Toast.makeText(getApplicationContext(),"Something went wrong!",Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

    }

    /**
     * Back always reopens the search screen with FLAG_ACTIVITY_CLEAR_TOP and finishes this one,
     * instead of returning to whatever lies below in the stack.
     */
    @Override
    public void onBackPressed() {


        Intent i = new Intent(BusListActivity.this, BusLocationActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();

    }
}
