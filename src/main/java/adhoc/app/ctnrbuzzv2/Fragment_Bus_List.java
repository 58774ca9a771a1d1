/*
 * Fetches the trips between two cities, lists them, and hands a tapped trip on to
 * Fragment_Bus_Lower_Layout. onCreateView reads the cities and travel date from SharedPref and
 * calls getAvailableTrips. That method wraps the session key, passed through RSA.datEncrypt, in a
 * JSON body and posts it with Ion. The asynchronous callback turns each entry of availableTrips
 * into a BusDetails in busDetailsList and binds that list to the ListView. A row tap writes the
 * trip's JSON, its boarding and dropping arrays, its id and its travels value to SharedPref, then
 * replaces the container.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.BusDetailsAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.BusDetails;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;
import java.util.List;

public class Fragment_Bus_List extends Fragment {

    ArrayList<BusDetails> busData = new ArrayList<BusDetails>();
    ListView busListData;
    HelperClass helperClass;
    String fromPlace, toPlace, journeyDate, fare, deviceId, authToken, jsonStr;
    TextView noTripsText;
    ProgressBar progressBar;
    /**
     * Filled by the request callback and bound to the adapter, so a row position is also an index
     * into this list.
     */
    List<BusDetails> busDetailsList = new ArrayList<>();
    private ProgressDialog progressDialog;
    /**
     * Hold the last RSA.datEncrypt outputs; if a call throws, the earlier value (initially "")
     * stays and is still sent.
     */
    String encryptedData = "", encryptedSecureKey = "";

    public Fragment_Bus_List() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment__bus__list, container, false);
        busListData = view.findViewById(R.id.busList);
        noTripsText = view.findViewById(R.id.noTripAvailbel);
        // Both views stay hidden while the request runs; the callback sets noTripsText from the
        // result.
        noTripsText.setVisibility(View.GONE);
        progressBar = view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);
        fromPlace = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.FROM_CITY);
        toPlace = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.TO_CITY);
        journeyDate = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.TRAVEL_DATE);
        helperClass = new HelperClass(getContext());

        busListData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes busDetailsList directly, which matches the rows because the
                // adapter was built on that same list.
                BusDetails busDetails = busDetailsList.get(position);
                String busIDType = busDetails.getId();
                String posistion = String.valueOf(position);
                JsonObject jsonObject = busDetails.getTripDetails();
                // The stored trip object must contain droppingTimes, boardingTimes and travels. If
                // a key is missing, Gson's get returns null and the chained call throws.
                JsonArray dropping = jsonObject.get("droppingTimes").getAsJsonArray();
                JsonArray boarding = jsonObject.get("boardingTimes").getAsJsonArray();
                String travelsName = jsonObject.get("travels").getAsString();

                SharedPref.addDataToSharedPreference(getContext(), SharedPref.TRIP_DETAILS, jsonObject.toString());
                // Both arrays are stored as raw JSON text; the boarding and dropping screen reads
                // them back under the same keys and parses them into BoardingTimes.
                SharedPref.addDataToSharedPreference(getContext(), SharedPref.BOARDING_DETAILS, boarding.toString());
                SharedPref.addDataToSharedPreference(getContext(), SharedPref.DROPPING_DETAILS, dropping.toString());
                SharedPref.addDataToSharedPreference(getContext(), SharedPref.BUS_ID_VALUE, busIDType);
                SharedPref.addDataToSharedPreference(getContext(), SharedPref.TRAVELS, travelsName);
                Bundle arguments = new Bundle();
                arguments.putString("busIdValue", busIDType);
                // Pops the back stack down to and including the entry named after
                // Fragment_Retailer_Home_Main. The transaction below then swaps in the next
                // fragment without adding itself to the stack.
                getFragmentManager().popBackStack(Fragment_Retailer_Home_Main.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                Fragment_Bus_Lower_Layout fragment_bus_lower_layout = new Fragment_Bus_Lower_Layout();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                // The bus id goes both into these arguments and into SharedPref under
                // BUS_ID_VALUE; arguments are set before commit so they are present when the
                // fragment attaches.
                fragment_bus_lower_layout.setArguments(arguments);
                fragmentTransaction.replace(R.id.fragment_container, fragment_bus_lower_layout);
                fragmentTransaction.commit();
            }
        });
        getAvailableTrips();
        return view;
    }

    public void getAvailableTrips() {
        // The dialog can be cancelled, but nothing ties it to the request, so the call keeps
        // running and the callback still fires.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Fetching Data....");
        progressDialog.setCancelable(true);
        progressDialog.show();
        JsonObject jsonObject = new JsonObject();
        // The encrypted payload carries only the session key.
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        try {
            // If encryption fails, the error is only printed and the method carries on.
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Strips line breaks from the encrypted text before it goes into the JSON body and the
        // securekey header, because HTTP header values cannot hold raw newlines.
        String decrypedValue = encryptedData.replace("\n", "");
        ServerResponceData serverResponceData = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(decrypedValue);
        serverResponceData.setParas(paras);
        serverResponceData.setSourceId(fromPlace);
        serverResponceData.setDestinationId(toPlace);
        serverResponceData.setDateOfJourney("2019-03-05");
        String   encryptSecureKey = encryptedSecureKey.replace("\n","");

        String sorceId = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.FROM_CITY_ID);
        String destinationID = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.TO_CITY_ID);
        String journyDate = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.TRAVEL_DATE);

        // The body sent is {"paras": {"data", "sourceId", "destinationId", "DateOfJourny"}}, with
        // the city ids and date read from SharedPref.
        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("data", decrypedValue);
        jsonObject1.addProperty("sourceId", sorceId);
        jsonObject1.addProperty("destinationId", destinationID);
        jsonObject1.addProperty("DateOfJourny", journyDate);

        JsonObject objectS = new JsonObject();
        objectS.add("paras", jsonObject1);
        Ion.with(getContext())
                .load(HelperClass.API_BASE_URL + "/apitest/Service/apiservice.asmx/getAvailableTrips")
                .setHeader("securekey", encryptSecureKey)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(objectS)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        // e is non-null when the request fails or the response cannot be read as
                        // JSON; both branches dismiss the dialog first.
                        if (e != null) {
                            progressDialog.dismiss();
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                        } else {
                            progressDialog.dismiss();
                            try {
                                // Expects the server's object under "d" with an availableTrips
                                // array; a missing key or a non-string field throws and lands in
                                // the catch below.
                                JsonObject jsonObject1 = result.getResult().get("d").getAsJsonObject();

                                JsonArray availableTrips = jsonObject1.get("availableTrips").getAsJsonArray();
                                // Copies each trip's fields as strings and keeps the whole object
                                // as trip details for the row tap handler. Example: if the third
                                // trip lacks "fares", getAsString on null throws. The first two
                                // trips stay in busDetailsList, but the adapter below is never
                                // set.
                                for (int i = 0; i < availableTrips.size(); i++) {
                                    JsonObject obj = availableTrips.get(i).getAsJsonObject();

                                    String ac = obj.get("AC").getAsString();
                                    String arrivalTime = obj.get("arrivalTime").getAsString();
                                    String availCatCard = obj.get("availCatCard").getAsString();
                                    String availableSeats = obj.get("availableSeats").getAsString();
                                    String avlWindowSeats = obj.get("avlWindowSeats").getAsString();
                                    String busType = obj.get("busType").getAsString();
                                    String id = obj.get("id").getAsString();
                                    String travels = obj.get("travels").getAsString();
                                    String departureTime = obj.get("departureTime").getAsString();
                                    String fare = obj.get("fares").getAsString();

                                    BusDetails busDetails = new BusDetails();
                                    busDetails.setFares(fare);
                                    busDetails.setAc(ac);
                                    busDetails.setArrivalTime(arrivalTime);
                                    busDetails.setDepartureTime(departureTime);
                                    busDetails.setTravels(travels);
                                    busDetails.setId(id);
                                    busDetails.setBusType(busType);
                                    busDetails.setTripDetails(obj);
                                    busDetails.setAvailableSeats(availableSeats);
                                    busDetails.setAvailableWindowsSeat(avlWindowSeats);
                                    // Entries are only appended here; the list is not cleared
                                    // before the loop.
                                    busDetailsList.add(busDetails);
                                }

                                BusDetailsAdapter busDetailsAdapter = new BusDetailsAdapter(getActivity(), R.layout.bus_list_layout, busDetailsList);
                                busListData.setAdapter(busDetailsAdapter);
                                // An empty availableTrips array shows the no-trips text over an
                                // empty list.
                                noTripsText.setVisibility(busDetailsList.isEmpty() ? View.VISIBLE : View.GONE);

                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toast.makeText(getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }
}
