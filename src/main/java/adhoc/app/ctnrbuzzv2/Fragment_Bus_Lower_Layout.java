/*
 * Shows a bus's seat map one deck at a time and lets the user pick up to six seats for the booking
 * flow. onCreateView wires the two deck tabs and the continue button, then getSelectedBusSeat
 * posts the trip request through Ion. Its callback caches the response's "d" object in setObject
 * and draws the lower deck through readData. readData filters that object's "seats" array by
 * zIndex into busNewList, and arrangeSeat draws one tagged TextView per seat. onClick maps a
 * tapped view back to its seat, toggles it in selectedBusSeat, recomputes the fare and writes the
 * selection to SharedPref for the next screen.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.BusDetails;
import adhoc.app.ctnrbuzzv2.Model_Class.BusSeat;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fragment is the click listener for every seat view that arrangeSeat creates, so onClick in
 * this class handles all seat taps. The deck tabs and the continue button use their own anonymous
 * listeners instead.
 */
public class Fragment_Bus_Lower_Layout extends Fragment implements View.OnClickListener {

    /**
     * Container from the inflated layout; layoutSeat is added to it once and holds all the seat
     * views.
     */
    ViewGroup layout;
    String userId;
    String busId;
    String deviceId;
    ImageView image;
    /**
     * Built in code rather than inflated; arrangeSeat empties and refills it on every redraw, and
     * seats inside it are placed only by their margins.
     */
    RelativeLayout layoutSeat;
    /**
     * Both start empty, so the newline-stripping calls in getSelectedBusSeat still have a string
     * to work on if the call in the matching try block throws.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";
    /**
     * Seats of the deck currently shown, rebuilt by readData on each deck switch. A seat's index
     * in this list is the tag of its view, and onClick uses that tag to find the seat again.
     */
    ArrayList<BusSeat> busNewList = new ArrayList<>();
    /**
     * Space-separated names of the selected seats, rebuilt from scratch on every tap and shown
     * after "Seat :".
     */
    String seatselected = "";
    HashMap<String, ArrayList<BusDetails>> busSeatData = new HashMap<>();
    /**
     * Pixel spacing: 10 px right and bottom margins on each seat, 8 * 10 = 80 px padding around
     * layoutSeat, and 2 * 10 = 20 px bottom padding inside each seat view.
     */
    int seatGaping = 10;
    /**
     * Seats the user has chosen, at most six. readData never clears it, so choices survive a deck
     * switch and are matched again by seat name in onClick.
     */
    ArrayList<BusSeat> selectedBusSeat = new ArrayList<>();
    /**
     * Seat views currently drawn; it is cleared together with layoutSeat so it always matches what
     * is on screen.
     */
    ArrayList<TextView> busSeatListData = new ArrayList<>();
    /**
     * Starts true. onClick sets it to false when a tap deselects a seat that is already chosen, so
     * that seat is not added back, and resets it to true after every tap.
     */
    private boolean seatSeletcedCount = true;
    /**
     * Bar holding the seat names, the amount and the continue button; it stays hidden until at
     * least one seat is chosen.
     */
    RelativeLayout rl_bookLayout;
    /**
     * The "d" object of the trip response. It stays null until the callback sets it, so tapping a
     * deck tab before then does nothing, because readData returns at once on null.
     */
    private JsonObject setObject;
    private TextView tvSeatAmount;
    private Button btn_continueBooking;
    /**
     * Width and height in pixels of a square seat; seats whose length is "2" get 80 x 160 instead
     * (except in row "4").
     */
    int seatSize = 70;
    String authToken;
    int STATUS_BOOKED = 2;
    private TextView tvSeatNo;
    private ProgressBar progressBar;
    /**
     * Sum of the fares of selectedBusSeat, recomputed from the list after each tap and shown as
     * "Rs " plus the double, e.g. "Rs 950.0".
     */
    private double totalBusFare = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_fragment__bus__lower__layout, container, false);
        layout = (ViewGroup) v.findViewById(R.id.layoutSeat);
        final TextView lowerLay = (TextView) v.findViewById(R.id.lower_seat);
        final TextView upperLay = (TextView) v.findViewById(R.id.upper_seat);
        TextView tv_travels_name = (TextView) v.findViewById(R.id.travels_name);
        rl_bookLayout = (RelativeLayout) v.findViewById(R.id.rl_booked_status);
        tvSeatNo = (TextView) v.findViewById(R.id.tv_seat_no);
        tvSeatAmount = (TextView) v.findViewById(R.id.tv_seat_amount);
        btn_continueBooking = (Button) v.findViewById(R.id.btn_booking_done);
        // Hidden until onClick shows it after the first seat is chosen; the progress bar is hidden
        // until a request starts.
        rl_bookLayout.setVisibility(View.GONE);
        progressBar = v.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        // The operator name was stored in SharedPref by an earlier screen and is only shown here.
        tv_travels_name.setText(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.TRAVELS));
        layoutSeat = new RelativeLayout(getActivity());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutSeat.setLayoutParams(linearParams);
        // 80 px on every side keeps the seat margins, which start at 0, clear of the container
        // edge.
        layoutSeat.setPadding(8 * seatGaping, 8 * seatGaping, 8 * seatGaping, 8 * seatGaping);
        layout.addView(layoutSeat);
        // The lower tab starts highlighted because the first draw after the response is always the
        // lower deck.
        lowerLay.setBackgroundColor(getContext().getResources().getColor(R.color.ctn_blue));
        lowerLay.setTextColor(Color.WHITE);
        upperLay.setBackgroundColor(getContext().getResources().getColor(R.color.greydark));
        upperLay.setTextColor(Color.WHITE);
        new HelperClass(getContext());
            // Switching deck recolours both tabs and redraws from the cached setObject without a
            // new request. The selected seats are kept, but the views drawn for them start with
            // their plain drawables.
            lowerLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lowerLay.setBackgroundColor(getContext().getResources().getColor(R.color.ctn_blue));
                    lowerLay.setTextColor(Color.WHITE);
                    upperLay.setBackgroundColor(getContext().getResources().getColor(R.color.greydark));
                    upperLay.setTextColor(Color.WHITE);
                    readData("lower", setObject);
                }
            });
            // Same as the lower tab with the roles swapped; readData then keeps only seats whose
            // zIndex is "1".
            upperLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    upperLay.setBackgroundColor(getContext().getResources().getColor(R.color.ctn_blue));
                    upperLay.setTextColor(Color.WHITE);
                    lowerLay.setBackgroundColor(getContext().getResources().getColor(R.color.greydark));
                    lowerLay.setTextColor(Color.WHITE);
                    readData("upper", setObject);
                }
            });

            // Replaces the whole fragment container with the boarding and dropping screen and adds
            // the change to the back stack, so Back returns here. That screen gets the chosen
            // seats and fare only through the SharedPref values that onClick writes.
            btn_continueBooking.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment_Bus_Borading_Droping borading_dropping = new Fragment_Bus_Borading_Droping();
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragment_container, borading_dropping);
                    transaction.addToBackStack(Fragment_Bus_List.class.getSimpleName());
                    transaction.commit();
                }
            });

        // Get Selected Bus Seat

        getSelectedBusSeat();


        return v;
    }

    /**
     * Builds the trip request and draws the lower deck when it answers. The session key from
     * SharedPref goes into {"sessionkey": key}, and that JSON text is passed through
     * RSA.datEncrypt for the body. The key on its own is passed through RSA.datEncrypt for the
     * "securekey" header. The body posted is {"paras": {"data": ..., "tripId": ...}}.
     */
    public void getSelectedBusSeat() {

        getActivity().getSharedPreferences("Busid", 0);
        // This local shadows the field of the same name; the trip id sent comes from SharedPref,
        // not from the field.
        String  busId = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.BUS_ID_VALUE);
        // Shown until the callback runs; both its failure and success branches hide it again.
        progressBar.setVisibility(View.VISIBLE);
        JsonObject loginObject = new JsonObject();
        loginObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        try {
            // If this throws, the stack trace is printed and encryptedData keeps its previous
            // value (empty on the first call). The request is still sent.
            encryptedData = RSA.datEncrypt(String.valueOf(loginObject));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
            Log.e("encryptedLoginData", "Encrypted  " + encryptedData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Newlines are removed from both strings because the second one goes into an HTTP header
        // value, which cannot contain line breaks, and the first is sent inside the JSON body.
        String reqkey = encryptedData.replace("\n", "");
        String reqHeader = encryptedSecureKey.replace("\n", "");

        JsonObject loginDataObject = new JsonObject();
        loginDataObject.addProperty("data", reqkey);
        loginDataObject.addProperty("tripId", busId);

        JsonObject parasObject = new JsonObject();
        parasObject.add("paras", loginDataObject);
        // Ion runs the POST off the calling thread and returns at once. The seat map appears only
        // when the callback below runs, after this method has returned.
        Ion.with(getContext())
                .load(HelperClass.API_BASE_URL + "/apitest/Service/apiservice.asmx/getTripDetails")
                .setHeader("securekey", reqHeader)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(parasObject)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {

                        // On a network or parse failure setObject is left as it was, so the deck
                        // tabs keep showing whatever was drawn before (nothing on the first load).
                        if (e !=null){
                            progressBar.setVisibility(View.GONE);
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Unable to load seat layout", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            progressBar.setVisibility(View.GONE);
                            // If the response has no "d" object, the exception is caught and
                            // logged and nothing is drawn. The same catch also logs any exception
                            // that readData or arrangeSeat throw during this first draw.
                            if (result != null) {
                                try {
                                    setObject = result.getResult().get("d").getAsJsonObject();
                                    // The first draw is always the lower deck, which matches the
                                    // tab colours set in onCreateView.
                                    readData("lower", setObject);
                                } catch (Exception ex) {
                                    Log.e("FragmentBusLowerLayout", "onCompleted: " + ex.getMessage());
                                }

                            }
                        }

                    }
                });

    }

    /**
     * Rebuilds busNewList from jsonObject's "seats" array and redraws. For "lower" only seats with
     * zIndex "0" are kept, for "upper" only zIndex "1". Any other type adds no seats and draws
     * deck "1", which just empties the view. A null object returns before anything is cleared, so
     * the current drawing stays.
     */
    public void readData(String type, JsonObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // Only JsonIOException is caught around the loop. A missing "seats" array or a seat
            // missing one of the keys read below throws a different exception, and that exception
            // reaches the caller.
            JsonArray jsonArraySeats = jsonObject.getAsJsonArray("seats");
            ArrayList<BusSeat> lowerList = new ArrayList<>();
            // Clearing first restarts the indexes at 0 so they line up with the view tags that
            // arrangeSeat assigns; otherwise seats of both decks would pile up and the tags would
            // point to the wrong seats.
            if (busNewList.size() > 0) {
                busNewList.clear();
            }
            for (int i = 0; i < jsonArraySeats.size(); i++) {
                JsonObject dataJsonObject = null;
                try {
                    dataJsonObject = jsonArraySeats.get(i).getAsJsonObject();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                }
                // zIndex "0" marks the lower deck, "1" the upper deck
                if (type.equals("lower")) {
                    // Every value is read with getAsString, so numbers and booleans in the
                    // response become strings such as "0" or "false". Later code compares only
                    // these strings.
                    String zIndex = dataJsonObject.get("zIndex").getAsString();
                    if (zIndex.equals("0")) {
                        String available = dataJsonObject.get("available").getAsString();
                        String baseFare = dataJsonObject.get("baseFare").getAsString();
                        String column = dataJsonObject.get("column").getAsString();
                        String fare = dataJsonObject.get("fare").getAsString();
                        String ladiesObj = dataJsonObject.get("ladiesSeat").getAsString();
                        String malesObj = dataJsonObject.get("malesSeat").getAsString();
                        String length = dataJsonObject.get("length").getAsString();
                        String markupFareAbsolute= dataJsonObject.get("markupFareAbsolute").getAsString();
                        String markupFarePercentage = dataJsonObject.get("markupFarePercentage").getAsString();
                        String operatorServiceChargeAbsolute = dataJsonObject.get("operatorServiceChargeAbsolute").getAsString();
                        String operatorServiceChargePercent = dataJsonObject.get("operatorServiceChargePercent").getAsString();
                        String row = dataJsonObject.get("row").getAsString();
                        String serviceTaxAbsolute = dataJsonObject.get("serviceTaxAbsolute").getAsString();
                        String serviceTaxPercentage = dataJsonObject.get("serviceTaxPercentage").getAsString();
                        String width= dataJsonObject.get("width").getAsString();
                        String seatName= dataJsonObject.get("name").getAsString();

                        // Only available, fare, base fare, ladies flag, column, length, width,
                        // row, zIndex and name are copied into the seat object. These are the only
                        // fields that arrangeSeat and onClick read.
                        BusSeat busSeat = new  BusSeat();
                        busSeat.setAvailable(available);
                        busSeat.setFares(fare);
                        busSeat.setBaseFare(baseFare);
                        busSeat.setLadiesSeat(ladiesObj);
                        busSeat.setColumn(column);
                        busSeat.setLength(length);
                        busSeat.setWidth(width);
                        busSeat.setRow(row);
                        busSeat.setzIndex(zIndex);
                        busSeat.setSeatName(seatName);
                        busNewList.add(busSeat);
                    }
                } else if (type.equals("upper")) {
                    // The upper branch repeats the lower one with zIndex "1"; a change to the
                    // fields read in one branch has to be made in the other as well.
                    String zIndex = dataJsonObject.get("zIndex").getAsString();
                    if (zIndex.equals("1")) {
                        String available = dataJsonObject.get("available").getAsString();
                        String baseFare = dataJsonObject.get("baseFare").getAsString();
                        String column = dataJsonObject.get("column").getAsString();
                        String fare = dataJsonObject.get("fare").getAsString();
                        String ladiesObj = dataJsonObject.get("ladiesSeat").getAsString();
                        String malesObj = dataJsonObject.get("malesSeat").getAsString();
                        String length = dataJsonObject.get("length").getAsString();
                        String markupFareAbsolute= dataJsonObject.get("markupFareAbsolute").getAsString();
                        String markupFarePercentage = dataJsonObject.get("markupFarePercentage").getAsString();
                        String operatorServiceChargeAbsolute = dataJsonObject.get("operatorServiceChargeAbsolute").getAsString();
                        String operatorServiceChargePercent = dataJsonObject.get("operatorServiceChargePercent").getAsString();
                        String row = dataJsonObject.get("row").getAsString();
                        String serviceTaxAbsolute = dataJsonObject.get("serviceTaxAbsolute").getAsString();
                        String serviceTaxPercentage = dataJsonObject.get("serviceTaxPercentage").getAsString();

                        String width= dataJsonObject.get("width").getAsString();
                        String seatName= dataJsonObject.get("name").getAsString();

                        BusSeat busSeat = new  BusSeat();
                        busSeat.setAvailable(available);
                        busSeat.setFares(fare);
                        busSeat.setBaseFare(baseFare);
                        busSeat.setLadiesSeat(ladiesObj);
                        busSeat.setColumn(column);
                        busSeat.setLength(length);
                        busSeat.setWidth(width);
                        busSeat.setRow(row);
                        busSeat.setzIndex(zIndex);
                        busSeat.setSeatName(seatName);
                        busNewList.add(busSeat);
                    }
                }
            }
        } catch (JsonIOException e) {
            e.printStackTrace();
            Log.e("buSSeatExCe", e.getMessage());
        }
        // arrangeSeat filters by zIndex again, so passing the same deck value as the filter above
        // is what lets every collected seat be drawn.
        if (type.equals("lower")) {
            arrangeSeat("0");
        } else {
            arrangeSeat("1");
        }


        Log.e("buSSeat", "" + busSeatData.size());
    }

    /**
     * Empties the seat view and draws each seat in busNewList whose zIndex matches and whose row
     * is "0" to "4"; any other row value is not drawn. The row sets the left margin (400, 300,
     * 200, 100, 0 px for rows 0 to 4), and the column times 130 sets the top margin. Row "2",
     * column "3" lands at left 200, top 390.
     */
    public void arrangeSeat(String zIndex) {
        // Removing the old views first keeps the two decks from being drawn over each other,
        // because every seat is placed by absolute margins.
        layoutSeat.removeAllViews();
        busSeatListData.clear();
        RelativeLayout.LayoutParams layoutParams;
        for (int i = 0; i < busNewList.size(); i++) {
            if (busNewList.get(i).getRow().equals("0")&&busNewList.get(i).getzIndex().equals(zIndex)) {
                Log.e("shoeLayout", "layoutOne");
                // Integer.parseInt throws on a column that is not a whole number, and the
                // exception leaves this method.
                int column = Integer.parseInt(busNewList.get(i).getColumn());
                column = column * 130;
                TextView textView = new TextView(getActivity());
                // A length of "2" marks a sleeper berth drawn 80 x 160 px; any other length gets
                // the seatSize square.
                if (busNewList.get(i).getLength().equals("2")){
                    layoutParams = new RelativeLayout.LayoutParams(80, 160);

                }
                else {
                    layoutParams = new RelativeLayout.LayoutParams(seatSize, seatSize);

                }
                // Row "0" sits farthest from the left edge at 400 px. The 10 px right and bottom
                // margins only matter at the edges, because siblings do not push each other in a
                // RelativeLayout.
                layoutParams.setMargins(400, column, seatGaping, seatGaping);
                textView.setLayoutParams(layoutParams);
                textView.setPadding(0, 0, 0, 2 * seatGaping);
                // The view id and the tag are both the seat's index in busNewList. onClick reads
                // only the tag, and it casts that tag to String, so the tag must stay a string.
                textView.setId(i);
                textView.setGravity(Gravity.CENTER);

                // A seat whose available value is exactly "false" gets a booked drawable whatever
                // its ladies flag says. Any other value is drawn as open, with the ladies flag
                // choosing the ladies drawable, while onClick selects only seats whose value is
                // "true".
                if (busNewList.get(i).getAvailable().equals("false")) {
                    if (busNewList.get(i).getLength().equals("2")){
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.sleeper_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.sleeper_booked);
                        }
                    }
                    else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        }
                    }
                } else {
                    if (busNewList.get(i).getLength().equals("2")){
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.sleeper_not_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.sleeper_ladies_booked);
                        }
                    }
                    else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.semi_sleeper_not_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.semi_sleeper_ladies);
                        }
                    }
                }
                // Seat names are never set as text here, so the colour and size apply to an empty
                // label and the seat is shown only by its drawable.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0f);
                textView.setTextColor(Color.BLACK);
                textView.setTag("" + i);
                // Drawn seats all share the fragment as their listener. Booked seats are clickable
                // too; onClick rejects them with a toast.
                textView.setOnClickListener(this);
                layoutSeat.addView(textView);
                busSeatListData.add(textView);
            } else if (busNewList.get(i).getRow().equals("1")&&busNewList.get(i).getzIndex().equals(zIndex)) {
                Log.e("shoeLayout", "layoutOne");
                int column = Integer.parseInt(busNewList.get(i).getColumn());
                column = column * 130;
                TextView textView = new TextView(getActivity());
                if (busNewList.get(i).getLength().equals("2")){
                    layoutParams = new RelativeLayout.LayoutParams(80, 160);

                }
                else {
                    layoutParams = new RelativeLayout.LayoutParams(seatSize, seatSize);

                }
                // Row "1" uses a 300 px left margin; everything else is the same as for row "0".
                layoutParams.setMargins(300, column, seatGaping, seatGaping);
                textView.setLayoutParams(layoutParams);
                textView.setPadding(0, 0, 0, 2 * seatGaping);
                textView.setId(i);
                textView.setGravity(Gravity.CENTER);

                if (busNewList.get(i).getAvailable().equals("false")) {
                    if (busNewList.get(i).getLength().equals("2")){
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.sleeper_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.sleeper_booked);
                        }
                    }
                    else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        }
                    }
                } else {
                    if (busNewList.get(i).getLength().equals("2")){
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.sleeper_not_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.sleeper_ladies_booked);
                        }
                    }
                    else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.semi_sleeper_not_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.semi_sleeper_ladies);
                        }
                    }
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0f);
                textView.setTextColor(Color.BLACK);
                textView.setTag("" + i);
                textView.setOnClickListener(this);
                layoutSeat.addView(textView);
                busSeatListData.add(textView);
            }  else if (busNewList.get(i).getRow().equals("2")&&busNewList.get(i).getzIndex().equals(zIndex)) {
                int column = Integer.parseInt(busNewList.get(i).getColumn());
                column = column * 130;
                Log.e("shoeLayout", "layoutTwo");
                TextView textView = new TextView(getActivity());
                if (busNewList.get(i).getLength().equals("2")){
                    layoutParams = new RelativeLayout.LayoutParams(80, 160);

                }
                else {
                    layoutParams = new RelativeLayout.LayoutParams(seatSize, seatSize);

                }
                // Row "2" uses a 200 px left margin, so rows are 100 px apart and a 70 or 80 px
                // wide seat leaves a small gap.
                layoutParams.setMargins(200, column, seatGaping, seatGaping);
                textView.setLayoutParams(layoutParams);
                textView.setPadding(0, 0, 0, 2 * seatGaping);
                textView.setId(i);
                textView.setGravity(Gravity.CENTER);

                if (busNewList.get(i).getAvailable().equals("false")) {
                    if (busNewList.get(i).getLength().equals("2")){
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.sleeper_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.sleeper_booked);
                        }
                    }
                    else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        }
                    }
                } else {
                    if (busNewList.get(i).getLength().equals("2")){
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.sleeper_not_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.sleeper_ladies_booked);
                        }
                    }
                    else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.semi_sleeper_not_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.semi_sleeper_ladies);
                        }
                    }
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0f);
                textView.setTextColor(Color.BLACK);
                textView.setTag("" + i);
                textView.setOnClickListener(this);
                layoutSeat.addView(textView);
                busSeatListData.add(textView);

            } else if (busNewList.get(i).getRow().equals("3")&&busNewList.get(i).getzIndex().equals(zIndex)) {
                int column = Integer.parseInt(busNewList.get(i).getColumn());
                column = column * 130;
                Log.e("shoeLayout", "layoutThree");
                TextView textView = new TextView(getActivity());
                if (busNewList.get(i).getLength().equals("2")){
                    layoutParams = new RelativeLayout.LayoutParams(80, 160);

                }
                else {
                    layoutParams = new RelativeLayout.LayoutParams(seatSize, seatSize);

                }
                // Row "3" uses a 100 px left margin.
                layoutParams.setMargins(100, column, seatGaping, seatGaping);
                textView.setLayoutParams(layoutParams);
                textView.setPadding(0, 0, 0, 2 * seatGaping);
                textView.setId(i);
                textView.setGravity(Gravity.CENTER);

                if (busNewList.get(i).getAvailable().equals("false")) {
                    if (busNewList.get(i).getLength().equals("2")){
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.sleeper_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.sleeper_booked);
                        }
                    }
                    else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        }
                    }
                } else {
                    if (busNewList.get(i).getLength().equals("2")){
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.sleeper_not_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.sleeper_ladies_booked);
                        }
                    }
                    else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.semi_sleeper_not_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.semi_sleeper_ladies);
                        }
                    }
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0f);
                textView.setTextColor(Color.BLACK);
                textView.setTag("" + i);
                textView.setOnClickListener(this);
                layoutSeat.addView(textView);
                busSeatListData.add(textView);

            } else if (busNewList.get(i).getRow().equals("4")&&busNewList.get(i).getzIndex().equals(zIndex)) {
                int column = Integer.parseInt(busNewList.get(i).getColumn());
                column = column * 130;
                Log.e("shoeLayout", "layoutThree");
                TextView textView = new TextView(getActivity());
                // Row "4" sits against the left edge and always gets the square seatSize box, even
                // when its length is "2" and a sleeper drawable is chosen below.
                layoutParams = new RelativeLayout.LayoutParams(seatSize, seatSize);
                layoutParams.setMargins(0, column, seatGaping, seatGaping);
                textView.setLayoutParams(layoutParams);
                textView.setPadding(0, 0, 0, 2 * seatGaping);
                textView.setId(i);
                textView.setGravity(Gravity.CENTER);

                if (busNewList.get(i).getAvailable().equals("false")) {
                    if (busNewList.get(i).getLength().equals("2")){
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.sleeper_booked);
                        }
                        else {
                            // Unlike the other rows, a booked ladies sleeper in row "4" gets the
                            // ladies drawable instead of the plain booked one.
                            textView.setBackgroundResource(R.drawable.sleeper_ladies_booked);
                        }
                    }
                    else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        }
                    }
                } else {
                    if (busNewList.get(i).getLength().equals("2")){
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.sleeper_not_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.sleeper_ladies_booked);
                        }
                    }
                    else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")){
                            textView.setBackgroundResource(R.drawable.semi_sleeper_not_booked);
                        }
                        else {
                            textView.setBackgroundResource(R.drawable.semi_sleeper_ladies);
                        }
                    }
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.0f);
                textView.setTextColor(Color.BLACK);
                textView.setTag("" + i);
                textView.setOnClickListener(this);
                layoutSeat.addView(textView);
                busSeatListData.add(textView);

            }
        }
    }

    /**
     * Reads a bundled seat-layout JSON file chosen by the "busIdValue" string in the "Busid"
     * preferences: "2", "3" and "4" pick the three layout files, and "1" or any other value picks
     * the sample file. The whole file is returned as a UTF-8 string, or null if opening or reading
     * throws IOException.
     */
    public String loadJsonFromAssets() {
        String json = null;
        try {
            SharedPreferences preferences = getActivity().getSharedPreferences("Busid", 0);
            String busIdToken = preferences.getString("busIdValue", "");

            InputStream is = null;
            if (busIdToken.equals("1")) {
                is = getActivity().getAssets().open("sample_seatavailable_json.json");
                // The buffer is sized from available() and filled by a single read call. This
                // assumes that available() reports the whole file length and that one read fills
                // the buffer.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");

            } else if (busIdToken.equals("2")) {
                is = getActivity().getAssets().open("busticket_layout3.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");

            } else if (busIdToken.equals("3")) {
                is = getActivity().getAssets().open("busticket_layout1.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");

            } else if (busIdToken.equals("4")) {
                is = getActivity().getAssets().open("busticket_layout2.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");

            } else {
                is = getActivity().getAssets().open("sample_seatavailable_json.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");

            }
            return json;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Handles a tap on any seat view. With fewer than six seats chosen, an available seat is
     * added, or removed if it is already chosen. With six chosen, only a tap on a chosen seat does
     * anything, removing it. After each tap the total fare and a JSON array of {fare, seatName,
     * ladiesSeat} for every chosen seat are rebuilt and saved to SharedPref.
     */
    @Override
    public void onClick(View view) {
        try {
        Log.e("viewClicked", "clicked "+selectedBusSeat.size());

            // The tag was set by arrangeSeat to the seat's index as a string, and busNewList still
            // matches the drawn views because arrangeSeat always runs right after readData
            // rebuilds the list.
            String tagVoew = (String) view.getTag();
            BusSeat busSeat = busNewList.get(Integer.parseInt(tagVoew));

            // The limit is six: with five chosen a new seat is still added, while with six chosen
            // the else branch below only allows a removal.
            if (selectedBusSeat.size()<6) {
                // Only the exact string "true" counts as selectable; booked seats get just a toast
                // and the selection is left unchanged.
                if (busSeat.getAvailable().equals("true")) {
                    if (busSeat.getLength().equals("2")) {
                        // The selected look is set before the code knows whether this tap
                        // deselects; the loop below puts the plain drawable back if the seat turns
                        // out to be chosen already.
                        view.setBackgroundResource(R.drawable.sleeper_selected);


                    } else {
                        view.setBackgroundResource(R.drawable.semi_sleeper_selected);

                    }

                    // With nothing chosen yet there is nothing to compare against, so the seat is
                    // added directly and the total starts from zero.
                    if (selectedBusSeat.size() == 0) {
                        totalBusFare = 0;
                        selectedBusSeat.add(busSeat);
                    } else {
                        for (int j = 0; j < selectedBusSeat.size(); j++) {
                            // Seats are matched by name rather than by object, because readData
                            // creates new seat objects on every deck switch, so a seat chosen
                            // earlier is a different object now.
                            if (selectedBusSeat.get(j).getSeatName().equals(busSeat.getSeatName())) {
                                Log.e("viewClicked", "clicked Seat " + selectedBusSeat.get(j).getSeatName()+" "+busSeat.getSeatName());
                                if (busSeat.getAvailable().equals("true")) {
                                    // Stops the add below from putting the seat straight back
                                    // after it has been removed.
                                    seatSeletcedCount = false;

                                    if (busSeat.getLength().equals("2")) {
                                        if (busSeat.getLadiesSeat().equals("false")) {
                                            view.setBackgroundResource(R.drawable.sleeper_not_booked);
                                        } else {
                                            view.setBackgroundResource(R.drawable.sleeper_ladies_booked);
                                        }
                                    } else {
                                        if (busSeat.getLadiesSeat().equals("false")) {
                                            view.setBackgroundResource(R.drawable.semi_sleeper_not_booked);
                                        } else {
                                            view.setBackgroundResource(R.drawable.semi_sleeper_ladies);
                                        }
                                    }
                                    totalBusFare = Double.parseDouble(busSeat.getFares()) - totalBusFare;
                                    Log.e("totalFare", "" + totalBusFare);
                                    // Cleared so that, if this was the last chosen seat, the label
                                    // stays empty; otherwise the loop below writes it again.
                                    tvSeatNo.setText("");
                                    selectedBusSeat.remove(j);

                                } else {
                                    Toast.makeText(getActivity(), "Seat is not available", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                        // Reached only for a seat that was not already chosen, so a new seat is
                        // added once.
                        if (seatSeletcedCount) {
                            selectedBusSeat.add(busSeat);
                            Log.e("viewClicked", "clicked Seat Size "+selectedBusSeat.size());
                        }

                    }
                    // Reset so the next tap starts from the default of adding.
                    seatSeletcedCount = true;
                    seatselected = "";
                    JsonArray jsonArray = new JsonArray();
                    if (busSeat.getAvailable().equals("true")) {
                        totalBusFare = 0;
                        // The total and the label are rebuilt from the whole list instead of being
                        // adjusted step by step. Example: chosen fares "450" and "500" give 950.0,
                        // shown as "Rs 950.0", and the label reads "Seat :" plus each name
                        // followed by a space.
                        for (int j = 0; j < selectedBusSeat.size(); j++) {
                            totalBusFare = Double.parseDouble(selectedBusSeat.get(j).getFares()) + totalBusFare;
                            Log.e("totalFareAdd", "" + totalBusFare);
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("fare", selectedBusSeat.get(j).getFares());
                            jsonObject.addProperty("seatName",selectedBusSeat.get(j).getSeatName());
                            jsonObject.addProperty("ladiesSeat", selectedBusSeat.get(j).getLadiesSeat());
                            jsonArray.add(jsonObject);
                            seatselected = seatselected + selectedBusSeat.get(j).getSeatName() + " ";
                            String seatNumber = "Seat :" + seatselected;
                            tvSeatNo.setText(seatNumber);
                        }
                        String amountText = "Rs " + String.valueOf(totalBusFare);

                        rl_bookLayout.setVisibility(View.VISIBLE);
                        tvSeatAmount.setText(amountText);

                        Integer.parseInt(tagVoew);

                        // Removing the last chosen seat hides the bar again, after it was made
                        // visible just above.
                        if (selectedBusSeat.size() == 0){
                            rl_bookLayout.setVisibility(View.GONE);
                        }

                        // Later screens read the fare and the chosen seats only from these two
                        // keys, so they must be written on every change, including a removal.
                        SharedPref.addDataToSharedPreference(getContext(), SharedPref.FARE, String.valueOf(totalBusFare));
                        SharedPref.addDataToSharedPreference(getContext(), SharedPref.SELECTED_SEATS, jsonArray.toString());
                    } else {
                        Toast.makeText(getActivity(), "Seat is not available", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getActivity(), "Seat is not available", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                // Six seats are already chosen. addSeat stays true unless the tap matched one of
                // them, and in that case the seat is removed.
                totalBusFare = 0;
                boolean addSeat = true;
                for (int j = 0; j < selectedBusSeat.size(); j++) {
                    if (selectedBusSeat.get(j).getSeatName().equals(busSeat.getSeatName())) {
                        Log.e("viewClicked", "clicked Seat " + selectedBusSeat.get(j).getSeatName()+" "+busSeat.getSeatName());
                        if (busSeat.getAvailable().equals("true")) {


                            if (busSeat.getLength().equals("2")) {
                                if (busSeat.getLadiesSeat().equals("false")) {
                                    view.setBackgroundResource(R.drawable.sleeper_not_booked);
                                } else {
                                    view.setBackgroundResource(R.drawable.sleeper_ladies_booked);
                                }
                            } else {
                                if (busSeat.getLadiesSeat().equals("false")) {
                                    view.setBackgroundResource(R.drawable.semi_sleeper_not_booked);
                                } else {
                                    view.setBackgroundResource(R.drawable.semi_sleeper_ladies);
                                }
                            }
                            addSeat = false;
                            // The plain drawable and the removal here mirror the deselect path
                            // used when fewer than six seats are chosen.
                            totalBusFare = Double.parseDouble(busSeat.getFares()) - totalBusFare;
                            Log.e("totalFare", "" + totalBusFare);
                            tvSeatNo.setText("");
                            selectedBusSeat.remove(j);

                        } else {
                            Toast.makeText(getActivity(), "Seat is not available", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
                seatselected = "";
                JsonArray jsonArray = new JsonArray();
                // The total, the names and the JSON array are rebuilt from the list, which now
                // holds five seats after a removal or still six after a rejected tap.
                if (busSeat.getAvailable().equals("true")) {
                    totalBusFare = 0;
                    for (int j = 0; j < selectedBusSeat.size(); j++) {
                        totalBusFare = Double.parseDouble(selectedBusSeat.get(j).getFares()) + totalBusFare;
                        Log.e("totalFareAdd", "" + totalBusFare);
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("fare", selectedBusSeat.get(j).getFares());
                        jsonObject.addProperty("seatName",selectedBusSeat.get(j).getSeatName());
                        jsonObject.addProperty("ladiesSeat", selectedBusSeat.get(j).getLadiesSeat());
                        jsonArray.add(jsonObject);
                        seatselected = seatselected + selectedBusSeat.get(j).getSeatName() + " ";
                        String seatNumber = "Seat :" + seatselected;
                        tvSeatNo.setText(seatNumber);
                    }
                    rl_bookLayout.setVisibility(View.VISIBLE);
                    tvSeatAmount.setText("Rs " + String.valueOf(totalBusFare));

                    Integer.parseInt(tagVoew);
                    if (selectedBusSeat.size() == 0){
                        rl_bookLayout.setVisibility(View.GONE);
                    }

                    // BUS_SEAT_NO is written only on this six-seat path and holds the first chosen
                    // seat's name. The list cannot be empty here, because it had six seats before
                    // at most one was removed.
                    SharedPref.addDataToSharedPreference(getContext(), SharedPref.BUS_SEAT_NO, selectedBusSeat.get(0).getSeatName());
                    SharedPref.addDataToSharedPreference(getContext(), SharedPref.FARE, String.valueOf(totalBusFare));
                    SharedPref.addDataToSharedPreference(getContext(), SharedPref.SELECTED_SEATS, jsonArray.toString());
                } else {
                    Toast.makeText(getActivity(), "Seat is not available", Toast.LENGTH_SHORT).show();
                }
                // Shows the limit message only when the tap did not remove a chosen seat, that is,
                // when the user tried to add a seventh.
                if (addSeat){
                    Toast.makeText(getActivity(), "Maximum six seats can be selected", Toast.LENGTH_SHORT).show();

                }
            }

        } catch (Exception e){
        Log.e("SeatSelectErrpr",  e.getMessage());
        }

    }


}
