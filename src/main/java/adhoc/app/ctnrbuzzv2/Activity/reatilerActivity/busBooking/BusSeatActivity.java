/*
 * Shows the seat map of one bus trip, lets the user pick up to six seats and saves the picks for
 * the booking screens that follow. onCreate reads the route from SharedPref and calls
 * getSelectedBusSeat, which posts an encrypted session key with the trip id and caches the
 * returned "d" object in setObject. readData takes the seats of one deck from that object into
 * busNewList, and arrangeSeat draws one TextView per seat, tagged with its index in busNewList.
 * onClick reads that tag to toggle the seat in selectedBusSeat, which is matched by seat name so
 * picks survive deck switches. It then writes the fare total and the seat list to SharedPref
 * before the continue button moves on.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Model_Class.BusDetails;
import adhoc.app.ctnrbuzzv2.Model_Class.BusSeat;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
 * The activity is its own View.OnClickListener so that every generated seat view can share the one
 * onClick handler through setOnClickListener(this).
 */
public class BusSeatActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Route and date values are read from SharedPref in onCreate and are only shown in the header
     * text views.
     */
    String  fromPlace, toPlace, journeyDate;
    String deviceId;
    /**
     * Holds the last RSA.datEncrypt result. It starts as "", so the newline stripping in
     * getSelectedBusSeat still has a string to work on when encryption throws.
     */
    String encryptedData = "";
    String encryptedSecureKey = "";
    /**
     * Seats of the deck now on screen, rebuilt by readData on each deck change. A seat view's tag
     * is its index here, so this list must not change between arrangeSeat and a click on a drawn
     * view.
     */
    ArrayList<BusSeat> busNewList = new ArrayList<>();
    /**
     * Space-separated names of the chosen seats, rebuilt from empty on each click, for example "L1
     * L2 " with a trailing space.
     */
    String seatselected = "";
    HashMap<String, ArrayList<BusDetails>> busSeatData = new HashMap<String, ArrayList<BusDetails>>();
    /**
     * Spacing in pixels. Times 8 it gives the 80 px padding around the seat area, and times 2 the
     * 20 px bottom padding inside each seat. It is also the right and bottom margin of every seat.
     */
    int seatGaping = 10;
    RelativeLayout rl_bookLayout;
    /**
     * Seats the user has chosen on both decks, capped at six by onClick. They are matched by seat
     * name rather than by index, because indexes in busNewList restart whenever the deck changes.
     */
    ArrayList<BusSeat> selectedBusSeat = new ArrayList<>();
    /**
     * Views drawn by the last arrangeSeat call, cleared at its start. The final loop of
     * arrangeSeat walks them to mark chosen seats again after a redraw.
     */
    ArrayList<TextView> busSeatListData = new ArrayList<>();
    /**
     * Scratch flag for onClick. It is set false when the clicked seat is found among the chosen
     * ones, so the seat is removed instead of added, and it is reset to true after the click.
     */
    private boolean seatSeletcedCount = true;
    ViewGroup layout;
    /**
     * Side in pixels of a non-sleeper seat below API 21; from API 21 on, the size is fixed at 40
     * px instead.
     */
    int seatSize = 70;
    int STATUS_BOOKED = 2;
    RelativeLayout layoutSeat;
    ImageView image;
    private ProgressBar progressBar;
    private Button btn_continueBooking;
    private TextView tvSeatNo, tvSeatAmount, tvFromCity, tvToCity, tvTravelDate;
    private LinearLayout lowerLayout, upperLayout;
    /**
     * The "d" object of the trip details response. Keeping it lets the deck tabs reread the seats
     * without another network call. It is null until the first successful response.
     */
    private JsonObject setObject;
    /**
     * Sum of the fares of selectedBusSeat, recomputed from zero after every change and shown after
     * the currency string.
     */
    private double totalBusFare = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout contentFrameLayout = (FrameLayout)findViewById(R.id.content_frame); // content area of the base layout
        // Inflating with the frame as root attaches the seat screen inside the content area, so
        // the ids below are looked up in the combined view tree.
        getLayoutInflater().inflate(R.layout.activity_bus_seat, contentFrameLayout);

        layout = (ViewGroup) findViewById(R.id.layoutSeat);
        // These locals are the deck tab labels and shadow the LinearLayout fields of the same
        // names. this.lowerLayout and BusSeatActivity.this.lowerLayout reach the fields, which get
        // the backgrounds, while a bare lowerLayout reaches the TextView, which gets the text
        // colour.
        TextView lowerLayout = (TextView) findViewById(R.id.lower_seat);
        TextView upperLayout = (TextView) findViewById(R.id.upper_seat);
        TextView travelsName = (TextView) findViewById(R.id.travels_name);
        rl_bookLayout = (RelativeLayout) findViewById(R.id.rl_booked_status);
        tvSeatNo = (TextView) findViewById(R.id.tv_seat_no);
        tvSeatAmount = (TextView) findViewById(R.id.tv_seat_amount);
        btn_continueBooking = (Button) findViewById(R.id.btn_booking_done);
        // The bar with seat numbers and amount stays hidden until onClick has at least one seat
        // chosen.
        rl_bookLayout.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        // The spinner stays hidden until getSelectedBusSeat starts the request.
        progressBar.setVisibility(View.GONE);
        tvFromCity = (TextView) findViewById(R.id.tv_fromCity);
        tvToCity = (TextView) findViewById(R.id.tv_toCity);
        tvTravelDate = (TextView) findViewById(R.id.tv_travel_date);
        this.lowerLayout = (LinearLayout) findViewById(R.id.ll_lower_lay);
        this.upperLayout = (LinearLayout) findViewById(R.id.ll_upper_lay);
        // The operator name shown at the top comes from SharedPref too; only the text is set, with
        // no other use on this screen.
        travelsName.setText(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.TRAVELS));

        // layoutSeat holds the generated seat views; arrangeSeat empties and refills it. No
        // position rules are set on the seats, so each one is placed only by its margins from the
        // top-left corner, inside a padding of 10 * 8 = 80 px on every side.
        layoutSeat = new RelativeLayout(this);
        RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rl_params.addRule(RelativeLayout.ALIGN_PARENT_START);
        layoutSeat.setLayoutParams(ll_params);
        layoutSeat.setPadding(seatGaping * 8, seatGaping * 8, seatGaping * 8, seatGaping * 8);
        layout.addView(layoutSeat);

        // The lower deck starts highlighted because the first render after the response draws the
        // lower deck.
        this.lowerLayout.setBackgroundResource(R.drawable.seat_lower_selected);
        lowerLayout.setTextColor(Color.WHITE);
        this.upperLayout.setBackgroundResource(R.drawable.seat_upper_unselected);
        upperLayout.setTextColor(Color.WHITE);
        // Values are read once here and only displayed; nothing on this screen writes them back.
        fromPlace = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.FROM_CITY);
        toPlace = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.TO_CITY);
        journeyDate = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.TRAVEL_DATE);

        tvFromCity.setText(fromPlace);
        tvToCity.setText(toPlace);
        tvTravelDate.setText(journeyDate);

        HelperClass helperClass = new HelperClass(getApplicationContext());
        // Each deck tab only swaps the tab backgrounds and redraws from the cached setObject.
        // Before the response arrives setObject is null and readData returns at once, so a tap
        // then changes only the tab colours.
        lowerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field (the LinearLayout tab) gets the background, while the captured
                // TextView local gets the text colour.
                BusSeatActivity.this.lowerLayout.setBackgroundResource(R.drawable.seat_lower_selected);
                lowerLayout.setTextColor(Color.WHITE);
                BusSeatActivity.this.upperLayout.setBackgroundResource(R.drawable.seat_upper_unselected);
                upperLayout.setTextColor(Color.WHITE);
                String lowerLay = "lower";
                readData(lowerLay, setObject);
            }
        });
        upperLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Upper is highlighted and lower dimmed with a different unselected drawable than
                // the one used at start.
                BusSeatActivity.this.upperLayout.setBackgroundResource(R.drawable.seat_upper_selected);
                upperLayout.setTextColor(Color.WHITE);
                BusSeatActivity.this.lowerLayout.setBackgroundResource(R.drawable.seat_lower_unselected_back);
                lowerLayout.setTextColor(Color.WHITE);
                String upperLay = "upper";
                readData(upperLay, setObject);
            }
        });
        // Continue opens BoardingDropActivity and finishes this screen. No extras are put on the
        // intent, so what onClick saved in SharedPref is what carries the selection forward.
        btn_continueBooking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //opening new activity
                Intent intent = new Intent(BusSeatActivity.this, BoardingDropActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP closes any activities above BoardingDropActivity if it
                // is already in the task, instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        // The network load starts last, after all views and listeners exist, because the callback
        // touches progressBar and calls readData, which draws into layoutSeat.
        getSelectedBusSeat();
    }

    /**
     * Fetches the trip's seat layout. The request body is {"paras": {"data": encrypted
     * {"sessionkey": KEY}, "tripId": BUS_ID_VALUE}}, and the encrypted KEY alone is sent in the
     * "securekey" header. The result is handled in the callback, not returned.
     */
    public void getSelectedBusSeat() {
        SharedPreferences pref_busId = getApplicationContext().getSharedPreferences("Busid", 0);
        String busIdValue = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.BUS_ID_VALUE);
        // The spinner is shown for the request, and both callback branches hide it again.
        progressBar.setVisibility(View.VISIBLE);
        JsonObject sessionKey = new JsonObject();
        sessionKey.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        //Encrypt JSON Data
        try
        {
            // If encryption throws, only the stack trace is printed and the field keeps its
            // earlier value, "" on the first call, so the request is still sent.
            encryptedData = RSA.datEncrypt(String.valueOf(sessionKey));
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Newlines are stripped from both ciphertexts because an HTTP header value cannot contain
        // a line break; the body value is kept on one line the same way.
        String y = encryptedData.replace("\n", "");
        String z = encryptedSecureKey.replace("\n", "");
        JsonObject data = new JsonObject();
        data.addProperty("data", y);
        data.addProperty("tripId", busIdValue);
        JsonObject baseObject = new JsonObject();
        baseObject.add("paras", data);
        // Asynchronous POST with Ion. withResponse hands the callback a Response wrapper, so the
        // JSON body is reached through getResult.
        Ion.with(getApplicationContext())
                .load(HelperClass.API_BASE_URL+"/Service/apiservice.asmx/getTripDetails")
                .setHeader("securekey", z)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(baseObject)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {
                        // On a transport or parse error only the stack trace is printed. The seat
                        // area stays empty and no retry is made.
                        if (e != null) {
                            progressBar.setVisibility(View.GONE);
                            e.printStackTrace();
                        } else {
                            progressBar.setVisibility(View.GONE);
                            if (result != null) {
                                // Any failure here, such as a missing "d" or "seats" member or a
                                // seat missing a key, leaves the seat map empty and shows a message.
                                try {

                                    // Caching "d" in setObject lets the deck tabs redraw later,
                                    // and the lower deck is drawn first to match the tab
                                    // highlighted in onCreate.
                                    setObject = result.getResult().get("d").getAsJsonObject();
                                    String side = "lower";
                                    readData(side, setObject);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "Unable to load seat layout", Toast.LENGTH_SHORT).show();
                                }

                            }


                        }
                    }
                });
    }

    /**
     * Loads one deck from the cached response into busNewList and then draws it. Side "lower"
     * keeps seats whose zIndex is "0" and "upper" keeps "1"; any other side keeps none but still
     * draws with index "1". A null setObject means no response yet, so the method returns without
     * clearing the map already shown.
     */
    public void readData(String side, JsonObject setObject) {

        if (setObject == null) {
            return;
        }
        try {
            // get seat details as array
            JsonArray arrBus = setObject.getAsJsonArray("seats");
            ArrayList<BusSeat> availableSeat = new ArrayList<>();
            // busNewList is emptied before refilling so the previous deck's seats are not mixed
            // in; indexes, and with them the view tags, restart at 0.
            if (busNewList.size() > 0) {
                busNewList.clear();
            }
            // loop for each seat
            for (int i = 0; i < arrBus.size(); i++) {
                JsonObject seats = null;
                try {
                    // take single seat
                    seats = arrBus.get(i).getAsJsonObject();
                } catch (JsonIOException e) {
                    e.printStackTrace();
                }
                // Values are compared as text. Gson's getAsString turns a JSON number or boolean
                // into its text, so a zIndex sent as 0 or as "0" matches the same way.
                if (side.equals("lower")) {
                    // Each seat must carry every key read below, because a missing key makes get
                    // return null and the getAsString call throw NullPointerException. This holds
                    // even for values that are read and not stored, such as malesSeat and the
                    // markup, service charge and tax fields.
                    String zIndex = seats.get("zIndex").getAsString();
                    if (zIndex.equals("0")) {
                        String available = seats.get("available").getAsString();
                        String baseFare = seats.get("baseFare").getAsString();
                        String column = seats.get("column").getAsString();
                        String fare = seats.get("fare").getAsString();
                        String ladiesSeat = seats.get("ladiesSeat").getAsString();
                        String malesSeat = seats.get("malesSeat").getAsString();
                        String length = seats.get("length").getAsString();
                        String markupFareAbsolute = seats.get("markupFareAbsolute").getAsString();
                        String markupFarePercentage = seats.get("markupFarePercentage").getAsString();
                        String operatorServiceChargeAbsolute = seats.get("operatorServiceChargeAbsolute").getAsString();
                        String operatorServiceChargePercent = seats.get("operatorServiceChargePercent").getAsString();
                        String row = seats.get("row").getAsString();
                        String serviceTaxAbsolute = seats.get("serviceTaxAbsolute").getAsString();
                        String serviceTaxPercentage = seats.get("serviceTaxPercentage").getAsString();
                        String width = seats.get("width").getAsString();
                        String seatName = seats.get("name").getAsString();
                        // Only availability, fares, the ladies flag, grid position, size, deck and
                        // name are stored; these are the values arrangeSeat and onClick read.
                        BusSeat busSeat = new BusSeat();
                        busSeat.setAvailable(available);
                        busSeat.setFares(fare);
                        busSeat.setBaseFare(baseFare);
                        busSeat.setLadiesSeat(ladiesSeat);
                        busSeat.setColumn(column);
                        busSeat.setLength(length);
                        busSeat.setWidth(width);
                        busSeat.setRow(row);
                        busSeat.setzIndex(zIndex);
                        busSeat.setSeatName(seatName);
                        busNewList.add(busSeat);
                    }
                } else if (side.equals("upper")) {
                    String zIndex = seats.get("zIndex").getAsString();
                    if (zIndex.equals("1")) {
                        String available = seats.get("available").getAsString();
                        String baseFare = seats.get("baseFare").getAsString();
                        String column = seats.get("column").getAsString();
                        String fare = seats.get("fare").getAsString();
                        String ladiesSeat = seats.get("ladiesSeat").getAsString();
                        String malesSeat = seats.get("malesSeat").getAsString();
                        String length = seats.get("length").getAsString();
                        String markupFareAbsolute = seats.get("markupFareAbsolute").getAsString();
                        String markupFarePercentage = seats.get("markupFarePercentage").getAsString();
                        String operatorServiceChargeAbsolute = seats.get("operatorServiceChargeAbsolute").getAsString();
                        String operatorServiceChargePercent = seats.get("operatorServiceChargePercent").getAsString();
                        String row = seats.get("row").getAsString();
                        String serviceTaxAbsolute = seats.get("serviceTaxAbsolute").getAsString();
                        String serviceTaxPercentage = seats.get("serviceTaxPercentage").getAsString();
                        String width = seats.get("width").getAsString();
                        String seatName = seats.get("name").getAsString();
                        BusSeat busSeat = new BusSeat();
                        busSeat.setAvailable(available);
                        busSeat.setFares(fare);
                        busSeat.setBaseFare(baseFare);
                        busSeat.setLadiesSeat(ladiesSeat);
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
        }
        // arrangeSeat gets the same deck index that was used as the filter, so it draws each
        // loaded seat whose row is "0" to "5".
        if (side.equals("lower")) {
            String index = "0";
            arrangeSeat(index);
        } else {
            String index = "1";
            arrangeSeat(index);
        }
    }

    /**
     * Draws the busNewList seats of deck zindex into layoutSeat. "row" picks the left margin and
     * "column" times 130 gives the top margin, so columns run down the screen and higher rows sit
     * further left. Seats whose row is not "0" to "5" are not drawn. A final pass marks the chosen
     * seats.
     */
    public void arrangeSeat(String zindex) {
        layoutSeat.removeAllViews();
        busSeatListData.clear();
        for (int i = 0; i < busNewList.size(); i++) {
            if (busNewList.get(i).getRow().equals("0") && (busNewList.get(i).getzIndex().equals(zindex))) {
                // Worked example: column "3" gives a top margin of 3 * 130 = 390 px. A non-numeric
                // column makes parseInt throw NumberFormatException.
                int place = Integer.parseInt(busNewList.get(i).getColumn());
                place = place * 130;
                RelativeLayout.LayoutParams params;
                TextView seats_View = new TextView(this);
                // Sizes are in pixels. A seat of length "2" is drawn as a sleeper of 60 x 100 on
                // API 21 and above or 80 x 160 below; any other length gets 40 x 40 or seatSize x
                // seatSize, which is 70 x 70.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (busNewList.get(i).getLength().equals("2")) {
                        params = new RelativeLayout.LayoutParams(60, 100);
                    } else {
                        params = new RelativeLayout.LayoutParams(40, 40);
                    }
                } else {
                    if (busNewList.get(i).getLength().equals("2")) {
                        params = new RelativeLayout.LayoutParams(80, 160);
                    } else {
                        params = new RelativeLayout.LayoutParams(seatSize, seatSize);
                    }
                }
                // Row "0" has the largest left offset: 500 px on API 21 and above, 700 below.
                // Example: row "0", column "2", length "1" on API 26 gives a 40 x 40 view at left
                // 500 and top 260.
                if (Build.VERSION.SDK_INT >= 21) {
                    params.setMargins(500, place, seatGaping, seatGaping);
                } else {
                    params.setMargins(700, place, seatGaping, seatGaping);
                }
                seats_View.setLayoutParams(params);
                seats_View.setPadding(0, 0, 0, 2 * seatGaping);
                // The id and the tag both hold index i in busNewList. onClick parses the tag back
                // to find the seat, which is why busNewList must stay unchanged while these views
                // are shown.
                seats_View.setId(i);
                seats_View.setGravity(Gravity.CENTER);

                // Availability is tested against the exact text "false". Unavailable seats get the
                // booked drawable whatever the ladies flag says; only available seats show the
                // ladies variant.
                if (busNewList.get(i).getAvailable().equals("false")) {
                    if (busNewList.get(i).getLength().equals("2")) {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.sleeper_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.sleeper_booked);
                        }
                    } else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        }
                    }
                } else {
                    if (busNewList.get(i).getLength().equals("2")) {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.sleeper_not_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.sleeper_ladies_booked);
                        }
                    } else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_not_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_ladies);
                        }
                    }
                }
                seats_View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                seats_View.setTextColor(Color.BLACK);
                // The tag is the string form of i because onClick and the final pass cast it to
                // String before parseInt.
                seats_View.setTag("" + i);
                seats_View.setOnClickListener(this);
                layoutSeat.addView(seats_View);
                busSeatListData.add(seats_View);

            } else if (busNewList.get(i).getRow().equals("1") && (busNewList.get(i).getzIndex().equals(zindex))) {
                int place = Integer.parseInt(busNewList.get(i).getColumn());
                place = place * 130;
                RelativeLayout.LayoutParams params;
                TextView seats_View = new TextView(this);
                if (Build.VERSION.SDK_INT >= 21) {
                    if (busNewList.get(i).getLength().equals("2")) {
                        params = new RelativeLayout.LayoutParams(60, 100);
                    } else {
                        params = new RelativeLayout.LayoutParams(40, 40);
                    }
                } else {
                    if (busNewList.get(i).getLength().equals("2")) {
                        params = new RelativeLayout.LayoutParams(80, 160);
                    } else {
                        params = new RelativeLayout.LayoutParams(seatSize, seatSize);
                    }
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    params.setMargins(400, place, seatGaping, seatGaping);
                } else {
                    params.setMargins(550, place, seatGaping, seatGaping);
                }
                seats_View.setLayoutParams(params);
                seats_View.setPadding(0, 0, 0, 2 * seatGaping);
                seats_View.setId(i);
                seats_View.setGravity(Gravity.CENTER);

                if (busNewList.get(i).getAvailable().equals("false")) {
                    if (busNewList.get(i).getLength().equals("2")) {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.sleeper_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.sleeper_booked);
                        }
                    } else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        }
                    }
                } else {
                    if (busNewList.get(i).getLength().equals("2")) {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.sleeper_not_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.sleeper_ladies_booked);
                        }
                    } else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_not_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_ladies);
                        }
                    }
                }
                seats_View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                seats_View.setTextColor(Color.BLACK);
                seats_View.setTag("" + i);
                seats_View.setOnClickListener(this);
                layoutSeat.addView(seats_View);
                busSeatListData.add(seats_View);


            } else if (busNewList.get(i).getRow().equals("2") && (busNewList.get(i).getzIndex().equals(zindex))) {
                int place = Integer.parseInt(busNewList.get(i).getColumn());
                place = place * 130;
                RelativeLayout.LayoutParams params;
                TextView seats_View = new TextView(this);
                if (Build.VERSION.SDK_INT >= 21) {
                    if (busNewList.get(i).getLength().equals("2")) {
                        params = new RelativeLayout.LayoutParams(60, 100);
                    } else {
                        params = new RelativeLayout.LayoutParams(40, 40);
                    }
                } else {
                    if (busNewList.get(i).getLength().equals("2")) {
                        params = new RelativeLayout.LayoutParams(80, 160);
                    } else {
                        params = new RelativeLayout.LayoutParams(seatSize, seatSize);
                    }
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    params.setMargins(300, place, seatGaping, seatGaping);
                } else {
                    params.setMargins(380, place, seatGaping, seatGaping);
                }
                seats_View.setLayoutParams(params);
                seats_View.setPadding(0, 0, 0, 2 * seatGaping);
                seats_View.setId(i);
                seats_View.setGravity(Gravity.CENTER);

                if (busNewList.get(i).getAvailable().equals("false")) {
                    if (busNewList.get(i).getLength().equals("2")) {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.sleeper_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.sleeper_booked);
                        }
                    } else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        }
                    }
                } else {
                    if (busNewList.get(i).getLength().equals("2")) {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.sleeper_not_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.sleeper_ladies_booked);
                        }
                    } else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_not_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_ladies);
                        }
                    }
                }
                seats_View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                seats_View.setTextColor(Color.BLACK);
                seats_View.setTag("" + i);
                seats_View.setOnClickListener(this);
                layoutSeat.addView(seats_View);
                busSeatListData.add(seats_View);

            } else if (busNewList.get(i).getRow().equals("3") && (busNewList.get(i).getzIndex().equals(zindex))) {
                int place = Integer.parseInt(busNewList.get(i).getColumn());
                place = place * 130;
                RelativeLayout.LayoutParams params;
                TextView seats_View = new TextView(this);
                if (Build.VERSION.SDK_INT >= 21) {
                    if (busNewList.get(i).getLength().equals("2")) {
                        params = new RelativeLayout.LayoutParams(60, 100);
                    } else {
                        params = new RelativeLayout.LayoutParams(40, 40);
                    }
                } else {
                    if (busNewList.get(i).getLength().equals("2")) {
                        params = new RelativeLayout.LayoutParams(80, 160);
                    } else {
                        params = new RelativeLayout.LayoutParams(seatSize, seatSize);
                    }
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    params.setMargins(200, place, seatGaping, seatGaping);
                } else {
                    params.setMargins(200, place, seatGaping, seatGaping);
                }
                seats_View.setLayoutParams(params);
                seats_View.setPadding(0, 0, 0, 2 * seatGaping);
                seats_View.setId(i);
                seats_View.setGravity(Gravity.CENTER);

                if (busNewList.get(i).getAvailable().equals("false")) {
                    if (busNewList.get(i).getLength().equals("2")) {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.sleeper_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.sleeper_booked);
                        }
                    } else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        }
                    }
                } else {
                    if (busNewList.get(i).getLength().equals("2")) {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.sleeper_not_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.sleeper_ladies_booked);
                        }
                    } else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_not_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_ladies);
                        }
                    }
                }
                seats_View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                seats_View.setTextColor(Color.BLACK);
                seats_View.setTag("" + i);
                seats_View.setOnClickListener(this);
                layoutSeat.addView(seats_View);
                busSeatListData.add(seats_View);

            } else if (busNewList.get(i).getRow().equals("4") && (busNewList.get(i).getzIndex().equals(zindex))) {
                int place = Integer.parseInt(busNewList.get(i).getColumn());
                place = place * 130;
                RelativeLayout.LayoutParams params;
                TextView seats_View = new TextView(this);
                if (Build.VERSION.SDK_INT >= 21) {
                    if (busNewList.get(i).getLength().equals("2")) {
                        params = new RelativeLayout.LayoutParams(60, 100);
                    } else {
                        params = new RelativeLayout.LayoutParams(40, 40);
                    }
                } else {
                    if (busNewList.get(i).getLength().equals("2")) {
                        params = new RelativeLayout.LayoutParams(80, 160);
                    } else {
                        params = new RelativeLayout.LayoutParams(seatSize, seatSize);
                    }
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    params.setMargins(100, place, seatGaping, seatGaping);
                } else {
                    params.setMargins(150, place, seatGaping, seatGaping);
                }
                seats_View.setLayoutParams(params);
                seats_View.setPadding(0, 0, 0, 2 * seatGaping);
                seats_View.setId(i);
                seats_View.setGravity(Gravity.CENTER);

                if (busNewList.get(i).getAvailable().equals("false")) {
                    if (busNewList.get(i).getLength().equals("2")) {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.sleeper_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.sleeper_booked);
                        }
                    } else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        }
                    }
                } else {
                    if (busNewList.get(i).getLength().equals("2")) {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.sleeper_not_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.sleeper_ladies_booked);
                        }
                    } else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_not_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_ladies);
                        }
                    }
                }
                seats_View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                seats_View.setTextColor(Color.BLACK);
                seats_View.setTag("" + i);
                seats_View.setOnClickListener(this);
                layoutSeat.addView(seats_View);
                busSeatListData.add(seats_View);

            } else if (busNewList.get(i).getRow().equals("5") && (busNewList.get(i).getzIndex().equals(zindex))) {
                int place = Integer.parseInt(busNewList.get(i).getColumn());
                place = place * 130;
                RelativeLayout.LayoutParams params;
                TextView seats_View = new TextView(this);
                if (Build.VERSION.SDK_INT >= 21) {
                    if (busNewList.get(i).getLength().equals("2")) {
                        params = new RelativeLayout.LayoutParams(60, 100);
                    } else {
                        params = new RelativeLayout.LayoutParams(40, 40);
                    }
                } else {
                    if (busNewList.get(i).getLength().equals("2")) {
                        params = new RelativeLayout.LayoutParams(80, 160);
                    } else {
                        params = new RelativeLayout.LayoutParams(seatSize, seatSize);
                    }
                }
                if (Build.VERSION.SDK_INT >= 21) {
                    params.setMargins(0, place, seatGaping, seatGaping);
                } else {
                    params.setMargins(100, place, seatGaping, seatGaping);
                }
                seats_View.setLayoutParams(params);
                seats_View.setPadding(0, 0, 0, 2 * seatGaping);
                seats_View.setId(i);
                seats_View.setGravity(Gravity.CENTER);

                if (busNewList.get(i).getAvailable().equals("false")) {
                    if (busNewList.get(i).getLength().equals("2")) {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.sleeper_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.sleeper_booked);
                        }
                    } else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_booked);
                        }
                    }
                } else {
                    if (busNewList.get(i).getLength().equals("2")) {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.sleeper_not_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.sleeper_ladies_booked);
                        }
                    } else {
                        if (busNewList.get(i).getLadiesSeat().equals("false")) {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_not_booked);
                        } else {
                            seats_View.setBackgroundResource(R.drawable.semi_sleeper_ladies);
                        }
                    }
                }
                seats_View.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                seats_View.setTextColor(Color.BLACK);
                seats_View.setTag("" + i);
                seats_View.setOnClickListener(this);
                layoutSeat.addView(seats_View);
                busSeatListData.add(seats_View);

            }
        }
        // After the redraw, each drawn seat whose name is in selectedBusSeat gets the selected
        // drawable again, so picks made earlier, on either deck, stay visible. The parsed tag
        // gives the seat's index in busNewList.
        for (TextView seatView : busSeatListData) {
            BusSeat drawnSeat = busNewList.get(Integer.parseInt((String) seatView.getTag()));
            for (BusSeat chosen : selectedBusSeat) {
                if (chosen.getSeatName().equals(drawnSeat.getSeatName())) {
                    seatView.setBackgroundResource(drawnSeat.getLength().equals("2") ? R.drawable.sleeper_selected : R.drawable.semi_sleeper_selected);
                }
            }
        }
    }

    /**
     * Returns the text of a bundled seat layout file chosen by "busIdValue" in the "Busid"
     * preference file: "1" gives sample_seatavailable_json.json, "2" busticket_layout3.json, "3"
     * busticket_layout1.json, "4" busticket_layout2.json, and any other value, including a missing
     * key read as "", the sample file. It returns null on IOException.
     */
    public String loadJsonFromAssets() {
        String json = null;
        try {
            SharedPreferences pref_busId = getApplicationContext().getSharedPreferences("Busid", 0);
            String busIdValue = pref_busId.getString("busIdValue", "");
            InputStream is;
            if (busIdValue.equals("1")) {
                is = getAssets().open("sample_seatavailable_json.json");
                // The buffer is sized from available() and filled with one read call; the bytes
                // are then decoded as UTF-8.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } else if (busIdValue.equals("2")) {
                is = getAssets().open("busticket_layout3.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } else if (busIdValue.equals("3")) {
                is = getAssets().open("busticket_layout1.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } else if (busIdValue.equals("4")) {
                is = getAssets().open("busticket_layout2.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            } else {
                is = getAssets().open("sample_seatavailable_json.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            }

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Toggles the clicked seat. Below six chosen seats, an available seat is added, or removed if
     * its name is already chosen; at six, only a removal has any effect. After either, the total,
     * the seat text and the SharedPref values are rebuilt from selectedBusSeat. Any exception is
     * logged, and the rest of the click is skipped.
     */
    @Override
    public void onClick(View v) {
        try {
            String index = "";
            // The tag is the seat's index in busNewList, set by arrangeSeat.
            index = (String) v.getTag();
            BusSeat seat = busNewList.get(Integer.parseInt(index));

            // This caps the selection at six seats; the outer else handles clicks when six are
            // already chosen.
            if (selectedBusSeat.size() < 6) {
                if (seat.getAvailable().equals("true")) {
                    if (seat.getLength().equals("2")) {
                        // The seat is painted as selected first. If it turns out to be chosen
                        // already, the loop below repaints it with its normal drawable.
                        v.setBackgroundResource(R.drawable.sleeper_selected);
                    } else {
                        v.setBackgroundResource(R.drawable.semi_sleeper_selected);
                    }

                    // First pick: the total is reset and the seat is added without any search.
                    if (selectedBusSeat.size() == 0) {
                        totalBusFare = 0;
                        selectedBusSeat.add(seat);
                    } else {
                        for (int control = 0; control < selectedBusSeat.size(); control++) {

                            // Matching by name, not by object or index, finds a seat chosen before
                            // a deck switch, when its BusSeat object and index are new.
                            if (selectedBusSeat.get(control).getSeatName().equals(seat.getSeatName())) {
                                Log.e("viewClicked", "clicked Seat " + selectedBusSeat.get(control).getSeatName() + " " + seat.getSeatName());
                                if (seat.getAvailable().equals("true")) {
                                    seatSeletcedCount = false;
                                    if (seat.getLength().equals("2")) {
                                        if (seat.getLadiesSeat().equals("false")) {
                                            v.setBackgroundResource(R.drawable.sleeper_not_booked);
                                        } else {
                                            v.setBackgroundResource(R.drawable.sleeper_ladies_booked);
                                        }
                                    } else {
                                        if (seat.getLadiesSeat().equals("false")) {
                                            v.setBackgroundResource(R.drawable.semi_sleeper_not_booked);
                                        } else {
                                            v.setBackgroundResource(R.drawable.semi_sleeper_ladies);
                                        }
                                    }
                                    // This value is only temporary, because the total is
                                    // recomputed from zero after the loop.
                                    totalBusFare = Double.parseDouble(seat.getFares()) - totalBusFare;
                                    Log.e("totalFare", "" + totalBusFare);
                                    // The text is cleared here so it stays empty when the last
                                    // seat is removed, since the rebuild loop below then sets
                                    // nothing.
                                    tvSeatNo.setText("");
                                    selectedBusSeat.remove(control);
                                } else {
                                    Toast.makeText(getApplicationContext(), "Seat is not available", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // The seat is added only when the search found no chosen seat with the
                        // same name, so a name never appears twice in the list.
                        if (seatSeletcedCount) {
                            selectedBusSeat.add(seat);
                            Log.e("viewClicked", "clicked Seat Size " + selectedBusSeat.size());
                        }
                    }
                    // The flag is reset so the next click starts in add mode.
                    seatSeletcedCount = true;
                    seatselected="";
                    JsonArray seatJsonList = new JsonArray();
                    if (seat.getAvailable().equals("true")) {
                        totalBusFare = 0;
                        // Rebuilds the total, the JSON list and the name text. Example: chosen
                        // fares "500" and "650" give totalBusFare 1150.0, tvSeatNo "A1 A2 " and
                        // SELECTED_SEATS
                        // [{"fare":"500","seatName":"A1","ladiesSeat":"false"},{...}]. Fares stay
                        // strings in the JSON.
                        for (int control = 0; control < selectedBusSeat.size(); control++) {
                            totalBusFare = Double.parseDouble(selectedBusSeat.get(control).getFares()) + totalBusFare;
                            Log.e("totalFareAdd", "" + totalBusFare);
                            JsonObject seatJson = new JsonObject();
                            seatJson.addProperty("fare", selectedBusSeat.get(control).getFares());
                            seatJson.addProperty("seatName", selectedBusSeat.get(control).getSeatName());
                            seatJson.addProperty("ladiesSeat", selectedBusSeat.get(control).getLadiesSeat());
                            seatJsonList.add(seatJson);
                            seatselected = seatselected + (selectedBusSeat.get(control).getSeatName() + " ");
                            tvSeatNo.setText(seatselected);
                        }

                        // String.valueOf on the double keeps a decimal part after the R.string.Rs
                        // prefix, for example 1150.0.
                        String bookingCost = getResources().getString(R.string.Rs)+String.valueOf(totalBusFare);
                        rl_bookLayout.setVisibility(View.VISIBLE);
                        tvSeatAmount.setText(bookingCost);
                        int place = Integer.parseInt(index);
                        // The bar is shown above and then hidden again when the last seat has just
                        // been removed.
                        if (selectedBusSeat.size() == 0) {
                            rl_bookLayout.setVisibility(View.GONE);
                        }
                        // FARE and SELECTED_SEATS are rewritten after every change, even when
                        // nothing is left chosen, which gives "0.0" and "[]".
                        SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.FARE, String.valueOf(totalBusFare));
                        SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.SELECTED_SEATS, seatJsonList.toString());
                    } else {
                        Toast.makeText(getApplicationContext(), "Seat is not available", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Seat is not available", Toast.LENGTH_SHORT).show();
                }

            } else {
                // Six seats are chosen here, so only a click on one of them has an effect,
                // removing it. Otherwise isSeatNotRemoved stays true and the limit message
                // appears.
                totalBusFare = 0;
                boolean isSeatNotRemoved = true;

                for (int control = 0; control < selectedBusSeat.size(); control++) {

                    if (selectedBusSeat.get(control).getSeatName().equals(seat.getSeatName())) {
                        Log.e("viewClicked", "clicked Seat " + selectedBusSeat.get(control).getSeatName() + " " + seat.getSeatName());
                        if (seat.getAvailable().equals("true")) {
                            if (seat.getLength().equals("2")) {
                                if (seat.getLadiesSeat().equals("false")) {
                                    v.setBackgroundResource(R.drawable.sleeper_not_booked);
                                } else {
                                    v.setBackgroundResource(R.drawable.sleeper_ladies_booked);
                                }
                            } else {
                                if (seat.getLadiesSeat().equals("false")) {
                                    v.setBackgroundResource(R.drawable.semi_sleeper_not_booked);
                                } else {
                                    v.setBackgroundResource(R.drawable.semi_sleeper_ladies);
                                }
                            }
                            totalBusFare = Double.parseDouble(seat.getFares()) - totalBusFare;
                            Log.e("totalFare", "" + totalBusFare);
                            tvSeatNo.setText("");
                            // After this removal five seats remain, so the next click takes the
                            // below-six path again.
                            selectedBusSeat.remove(control);
                            isSeatNotRemoved = false;
                        } else {
                            Toast.makeText(getApplicationContext(), "Seat is not available", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                seatselected="";
                JsonArray seatJsonList = new JsonArray();

                // For an unavailable seat, both the not available message and the six-seat message
                // appear, since isSeatNotRemoved stays true.
                if (seat.getAvailable().equals("true")) {
                    totalBusFare = 0;
                    for (int control = 0; control < selectedBusSeat.size(); control++) {
                        totalBusFare = Double.parseDouble(selectedBusSeat.get(control).getFares()) + totalBusFare;
                        Log.e("totalFareAdd", "" + totalBusFare);
                        JsonObject seatJson = new JsonObject();
                        seatJson.addProperty("fare", selectedBusSeat.get(control).getFares());
                        seatJson.addProperty("seatName", selectedBusSeat.get(control).getSeatName());
                        seatJson.addProperty("ladiesSeat", selectedBusSeat.get(control).getLadiesSeat());
                        seatJsonList.add(seatJson);
                        seatselected = seatselected + (selectedBusSeat.get(control).getSeatName() + " ");

                        tvSeatNo.setText(seatselected);
                    }
                    rl_bookLayout.setVisibility(View.VISIBLE);
                    tvSeatAmount.setText(getResources().getString(R.string.Rs)+String.valueOf(totalBusFare));
                    int place = Integer.parseInt(index);
                    if (selectedBusSeat.size() == 0) {
                        rl_bookLayout.setVisibility(View.GONE);
                    }
                    // selectedBusSeat holds at least five seats here, so get(0) exists.
                    // BUS_SEAT_NO gets the first chosen seat's name only on this path.
                    SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.BUS_SEAT_NO, selectedBusSeat.get(0).getSeatName());
                    SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.FARE, String.valueOf(totalBusFare));
                    SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.SELECTED_SEATS, seatJsonList.toString());

                } else {
                    Toast.makeText(getApplicationContext(), "Seat is not available", Toast.LENGTH_SHORT).show();
                }
                if(isSeatNotRemoved){
                    Toast.makeText(getApplicationContext(),"Maximum six seats can be selected",Toast.LENGTH_SHORT).show();
                }
            }

        }catch (Exception e){
            Log.e("SeatSelectErrpr",e.getMessage());
        }
    }

    /**
     * Back opens BusListActivity with CLEAR_TOP and finishes this screen instead of taking the
     * default back step. The seat values already saved in SharedPref are left as they are.
     */
    @Override
    public void onBackPressed() {
        //opening new activity
        Intent intent = new Intent(BusSeatActivity.this, BusListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
