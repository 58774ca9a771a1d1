/*
 * Collects passenger details for up to six bus seats chosen earlier and asks the server to block
 * those seats. onCreateView reads the route, date, seat list and trip details from SharedPref,
 * fills the seat labels and shows one form row per seat. The submit handler checks the inputs and
 * builds one inventory item per seat. It then calls blockTicket, which wraps the items and the
 * stored route data in a request and posts it with Ion. When the reply reports success,
 * blockTicket stores the block key and the request, then opens BookingConfirmationActivity.
 * onCreateView must run first, because it fills the seat fields, the seat array and the trip JSON
 * that the later steps read.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking.BookingConfirmationActivity;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references and the per-seat values as instance fields. They are set once in
 * onCreateView and read later by the submit listener and by blockTicket. Seat data is kept in
 * numbered fields for seats one to six rather than in a collection, so each seat count has its own
 * hand-written branch.
 */
public class Fragment_Bus_Passenget_Details extends Fragment {

    private TextView travellingLocation,travellingDate;
    private ProgressBar progressBar;
    private EditText personName,passangerAge;
    private RadioGroup passengerGender;
    private RadioButton selectedGender;
    private View rootView;
    private EditText passengerEmail, passengerPhone, passengerAddress;
    /**
     * Holds the output of RSA.datEncrypt for the session-key JSON in blockTicket. It starts as an
     * empty string, so the newline strip still has a string to work on if encryption throws on the
     * first call. On a later failed call it keeps the value from the previous call.
     */
    private String encryptedData = "";
    /**
     * Holds the output of RSA.datEncrypt for the raw session key. After newlines are stripped, it
     * is sent as the securekey header. Like encryptedData, it starts empty and keeps its old value
     * if encryption throws.
     */
    private String encryptedSecureKey = "";
    /**
     * Raw JSON text of the chosen trip, read once in onCreateView and parsed in blockTicket for
     * its id, travels, busType and departureTime. It keeps its empty default if blockTicket
     * somehow runs before onCreateView.
     */
    private String tripDetailsJson = "";
    /**
     * Parsed copy of the stored seat selection. Its length decides which display branch runs in
     * onCreateView, which gender branch and which build branch run on submit. Only lengths one to
     * six have matching branches. A length of zero or above six runs none of them, so submit
     * builds nothing.
     */
    private JSONArray selectedSeatArray;
    /**
     * Layout rows for passengers two to six. The first passenger's fields sit outside these rows,
     * so seat one is always shown. A row is made visible only when the seat count reaches it.
     */
    private LinearLayout linearSeatTwo,linearSeatThree,linearSeatFour,linearSeatFive,linearSeatSix;
    private TextView seatOne,seatTwo,seatThree,seatFour,seatFive,seatSix;
    /**
     * Name and age inputs for passengers two to six. Passengers after the first enter only a name
     * and an age. Email, phone and address come from the first passenger's fields.
     */
    private EditText nameTwo,nameThree,nameFour,nameFive,nameSix,ageTwo,ageThree,ageFour,ageFive,ageSix;
    private RadioGroup passengerGenderTwo,passengerGenderThree,passengerGenderFour,passengerGenderFive,passengerGenderSix;
    private RadioButton maleOneRadio,femaleOneRadio,maleTwoRadio,femaleTwoRadio,maleThreeRadio,femaleThreeRadio,maleFourRadio,femaleFourRadio,
            maleFiveRadio,femaleFiveRadio,maleSixRadio,femaleSixRadio,selectedGenderTwo,selectedGenderThree,selectedGenderFour,selectedGenderFive,
            selectedGenderSix;
    /**
     * Per-seat strings copied from the seat array at index 0 to 5: fare, seat name, and the
     * ladiesSeat flag as text. Most start empty. ladiesSeatFive has no initializer, so it is null
     * until the five- or six-seat branch assigns it, and it is only read inside those same
     * branches.
     */
    private String seatTextOne = "", seatTextTwo = "" , seatTextThree = "" , seatTextFour = "" , seatTextFive = "" , seatTextSix = "", fareOne = "", fareTwo = "" , fareThree = "" , fareFour = "" , fareFive = "" , fareSix = "",
            ladiesSeatOne = "",ladiesSeatTwo = "",ladiesSeatThree = "",ladiesSeatFour = "",ladiesSeatFive,ladiesSeatSix = "";

    /**
     * Fragment needs a public no-argument constructor so the framework can re-create it after a
     * configuration change or process restore. Any setup belongs in onCreateView, not here.
     */
    public Fragment_Bus_Passenget_Details() {
        // Required empty public constructor
    }

    /**
     * Inflates the form, binds every widget, and fills the header and seat rows from SharedPref.
     * It then installs the submit listener that runs validation and booking. All seat-related
     * fields the listener uses are assigned here before it can ever fire, because the listener is
     * only attached at the end of this method.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing true would attach it twice.
        View view = inflater.inflate(R.layout.fragment_fragment__bus__passenget__details, container, false);
        Button submitButton = view.findViewById(R.id.submit_btn);
        progressBar = view.findViewById(R.id.progress_bar);
        // The progress bar stays hidden until blockTicket starts a request. The Ion callback hides
        // it again in both its error and success paths.
        progressBar.setVisibility(View.GONE);
        travellingLocation = view.findViewById(R.id.tv_travell_location);
        travellingDate = view.findViewById(R.id.travel_date);
        personName = view.findViewById(R.id.input_passenger_name);
        passangerAge = view.findViewById(R.id.input_passenger_age);
        passengerGender = view.findViewById(R.id.radioSex);
        passengerEmail = view.findViewById(R.id.input_passenger_email);
        passengerPhone = view.findViewById(R.id.input_passenger_phone);
        passengerAddress = view.findViewById(R.id.input_passenger_address);
        // Rows two to six are bound here but not shown here. The seat-count branches below decide
        // which rows become visible.
        linearSeatTwo = view.findViewById(R.id.linear_two);
        linearSeatThree = view.findViewById(R.id.linear_three);
        linearSeatFour = view.findViewById(R.id.linear_four);
        linearSeatFive = view.findViewById(R.id.linear_five);
        linearSeatSix = view.findViewById(R.id.linear_six);
        seatOne = view.findViewById(R.id.seat_one);
        seatTwo = view.findViewById(R.id.seat_two);
        seatThree = view.findViewById(R.id.seat_three);
        seatFour = view.findViewById(R.id.seat_four);
        seatFive = view.findViewById(R.id.seat_five);
        seatSix = view.findViewById(R.id.seat_six);
        nameTwo = view.findViewById(R.id.et_passenger_name_two);
        nameThree = view.findViewById(R.id.et_passenger_name_three);
        nameFour = view.findViewById(R.id.et_passenger_name_four);
        nameFive = view.findViewById(R.id.et_passenger_name_five);
        nameSix = view.findViewById(R.id.et_passenger_name_six);
        ageTwo = view.findViewById(R.id.et_passenger_age_two);
        ageThree = view.findViewById(R.id.et_passenger_age_three);
        ageFour = view.findViewById(R.id.et_passenger_age_four);
        ageFive = view.findViewById(R.id.et_passenger_age_five);
        ageSix = view.findViewById(R.id.et_passenger_age_six);
        passengerGenderTwo = view.findViewById(R.id.radioSex_two);
        passengerGenderThree = view.findViewById(R.id.radioSex_three);
        passengerGenderFour = view.findViewById(R.id.radioSex_four);
        passengerGenderFive = view.findViewById(R.id.radioSex_five);
        passengerGenderSix = view.findViewById(R.id.radioSex_six);
        // The male and female buttons are bound per row so the seat parsing below can pre-check
        // the female button of any seat flagged as a ladies seat.
        maleOneRadio = view.findViewById(R.id.radioMale);
        femaleOneRadio = view.findViewById(R.id.radioFemale);
        maleTwoRadio = view.findViewById(R.id.radioMale_two);
        femaleTwoRadio = view.findViewById(R.id.radioFemale_two);
        maleThreeRadio = view.findViewById(R.id.radioMale_three);
        femaleThreeRadio = view.findViewById(R.id.radioFemale_three);
        maleFourRadio = view.findViewById(R.id.radioMale_four);
        femaleFourRadio = view.findViewById(R.id.radioFemale_four);
        maleFiveRadio = view.findViewById(R.id.radioMale_five);
        femaleFiveRadio = view.findViewById(R.id.radioFemale_five);
        maleSixRadio = view.findViewById(R.id.radioMale_six);
        femaleSixRadio = view.findViewById(R.id.radioFemale_six);


        // Debug marker logged at error level each time the view is created.
        Log.e("PassengerDetailsScreen", "onCreateView: ");

        // Route endpoints come from SharedPref, stored by an earlier screen. The same keys are
        // read again in blockTicket to build the request, so both reads must agree.
        String fromCity = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.FROM_CITY);
        String toCity = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.TO_CITY);

        // Builds the header text. For example, fromCity "Pune" and toCity "Goa" give "Pune - Goa".
        String travell_location = fromCity + " - " + toCity;

        travellingLocation.setText(travell_location);

        // The travel date is shown exactly as stored, with no reformatting. The same stored string
        // is sent as DOJ in blockTicket.
        String travelDate = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.TRAVEL_DATE);
        travellingDate.setText(travelDate);

        // Stored JSON array text with one object per chosen seat. Each object carries fare,
        // seatName and ladiesSeat keys, read below in array order.
        String selectedSeats = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.SELECTED_SEATS);

        try {
            // A malformed or non-array string throws JSONException, which jumps to the catch
            // below. In that case every seat field keeps its empty default and no extra rows are
            // shown.
            selectedSeatArray = new JSONArray(selectedSeats);

            // Seat one is filled for any non-empty array. With exactly one seat, none of the
            // length branches below match, so only this block runs. With two to six seats, the
            // matching branch fills seat one again with the same values and then fills the
            // remaining seats.
            if (selectedSeatArray.length() > 0){
                // optString returns an empty string when a key is missing, so the later
                // equals("true") test is false rather than failing. optString also turns a JSON
                // boolean true into the text "true", so both {"ladiesSeat":true} and
                // {"ladiesSeat":"true"} pre-check the female button.
                fareOne = selectedSeatArray.optJSONObject(0).optString("fare");
                seatTextOne = selectedSeatArray.optJSONObject(0).optString("seatName");
                ladiesSeatOne = selectedSeatArray.optJSONObject(0).optString("ladiesSeat");

                // A seat flagged as a ladies seat gets the female button of row one checked ahead
                // of input. The user can still change it. On submit, the row-one gender is taken
                // from whichever button is then checked.
                if(ladiesSeatOne.equals("true"))
                {
                    femaleOneRadio.setChecked(true);
                }

                // Label shown above row one. A seatName of "L4" displays as "Seat : L4".
                seatOne.setText("Seat : " + seatTextOne);

                // Two-seat case. For example, a two-item array such as
                // [{"fare":"500","seatName":"L1","ladiesSeat":true},{"fare":"450","seatName":"U2","ladiesSeat":"false"}]
                // sets fareOne "500", seatTextOne "L1", ladiesSeatOne "true", fareTwo "450",
                // seatTextTwo "U2". It checks only row one's female button and shows row two
                // labelled "Seat : U2".
                if (selectedSeatArray.length() == 2)
                {
                    fareOne = selectedSeatArray.optJSONObject(0).optString("fare");
                    seatTextOne = selectedSeatArray.optJSONObject(0).optString("seatName");
                    ladiesSeatOne = selectedSeatArray.optJSONObject(0).optString("ladiesSeat");

                    if(ladiesSeatOne.equals("true"))
                    {
                        femaleOneRadio.setChecked(true);
                    }

                    seatOne.setText("Seat : " + seatTextOne);

                    fareTwo = selectedSeatArray.optJSONObject(1).optString("fare");
                    seatTextTwo = selectedSeatArray.optJSONObject(1).optString("seatName");
                    ladiesSeatTwo = selectedSeatArray.optJSONObject(1).optString("ladiesSeat");

                    if(ladiesSeatTwo.equals("true"))
                    {
                        femaleTwoRadio.setChecked(true);
                    }

                    seatTwo.setText("Seat : " + seatTextTwo);

                    // Only row two is made visible. Rows three to six are not touched here and
                    // keep whatever visibility the layout gives them.
                    linearSeatTwo.setVisibility(View.VISIBLE);
                }
                else if (selectedSeatArray.length() == 3)
                {
                    // Three-seat case. It repeats the seat-one and seat-two reads from the
                    // two-seat branch and adds seat three, reading array index 2. Each index maps
                    // to the numbered fields of the same seat, which the submit handler later
                    // reads back by number.
                    fareOne = selectedSeatArray.optJSONObject(0).optString("fare");
                    seatTextOne = selectedSeatArray.optJSONObject(0).optString("seatName");
                    ladiesSeatOne = selectedSeatArray.optJSONObject(0).optString("ladiesSeat");

                    if(ladiesSeatOne.equals("true"))
                    {
                        femaleOneRadio.setChecked(true);
                    }

                    seatOne.setText("Seat : " + seatTextOne);

                    fareTwo = selectedSeatArray.optJSONObject(1).optString("fare");
                    seatTextTwo = selectedSeatArray.optJSONObject(1).optString("seatName");
                    ladiesSeatTwo = selectedSeatArray.optJSONObject(1).optString("ladiesSeat");

                    if(ladiesSeatTwo.equals("true"))
                    {
                        femaleTwoRadio.setChecked(true);
                    }

                    seatTwo.setText("Seat : " + seatTextTwo);

                    fareThree = selectedSeatArray.optJSONObject(2).optString("fare");
                    seatTextThree = selectedSeatArray.optJSONObject(2).optString("seatName");
                    ladiesSeatThree = selectedSeatArray.optJSONObject(2).optString("ladiesSeat");

                    if(ladiesSeatThree.equals("true"))
                    {
                        femaleThreeRadio.setChecked(true);
                    }

                    seatThree.setText("Seat : " + seatTextThree);

                    // Rows two and three are revealed. The number of rows shown equals the array
                    // length minus one, because row one is always present.
                    linearSeatTwo.setVisibility(View.VISIBLE);
                    linearSeatThree.setVisibility(View.VISIBLE);
                }
                else if (selectedSeatArray.length() == 4)
                {
                    // Four-seat case. It fills seats one to four from indexes 0 to 3 and reveals
                    // rows two to four. The branches do not share code, so a change to how a seat
                    // is read must be made in every branch that reads that seat.
                    fareOne = selectedSeatArray.optJSONObject(0).optString("fare");
                    seatTextOne = selectedSeatArray.optJSONObject(0).optString("seatName");
                    ladiesSeatOne = selectedSeatArray.optJSONObject(0).optString("ladiesSeat");

                    if(ladiesSeatOne.equals("true"))
                    {
                        femaleOneRadio.setChecked(true);
                    }

                    seatOne.setText("Seat : " + seatTextOne);

                    fareTwo = selectedSeatArray.optJSONObject(1).optString("fare");
                    seatTextTwo = selectedSeatArray.optJSONObject(1).optString("seatName");
                    ladiesSeatTwo = selectedSeatArray.optJSONObject(1).optString("ladiesSeat");

                    if(ladiesSeatTwo.equals("true"))
                    {
                        femaleTwoRadio.setChecked(true);
                    }

                    seatTwo.setText("Seat : " + seatTextTwo);

                    fareThree = selectedSeatArray.optJSONObject(2).optString("fare");
                    seatTextThree = selectedSeatArray.optJSONObject(2).optString("seatName");
                    ladiesSeatThree = selectedSeatArray.optJSONObject(2).optString("ladiesSeat");

                    if(ladiesSeatThree.equals("true"))
                    {
                        femaleThreeRadio.setChecked(true);
                    }

                    seatThree.setText("Seat :" + seatTextThree);

                    // Index 3 is the fourth seat. Its fare and name go into fareFour and
                    // seatTextFour, which become the fourth inventory item on submit.
                    fareFour = selectedSeatArray.optJSONObject(3).optString("fare");
                    seatTextFour = selectedSeatArray.optJSONObject(3).optString("seatName");
                    ladiesSeatFour = selectedSeatArray.optJSONObject(3).optString("ladiesSeat");

                    if(ladiesSeatFour.equals("true"))
                    {
                        femaleFourRadio.setChecked(true);
                    }

                    seatFour.setText("Seat : " + seatTextFour);

                    linearSeatTwo.setVisibility(View.VISIBLE);
                    linearSeatThree.setVisibility(View.VISIBLE);
                    linearSeatFour.setVisibility(View.VISIBLE);
                }

                else if (selectedSeatArray.length() == 5)
                {
                    // Five-seat case. This branch is the first to assign ladiesSeatFive, so from
                    // here on that field is a real string instead of null.
                    fareOne = selectedSeatArray.optJSONObject(0).optString("fare");
                    seatTextOne = selectedSeatArray.optJSONObject(0).optString("seatName");
                    ladiesSeatOne = selectedSeatArray.optJSONObject(0).optString("ladiesSeat");

                    if(ladiesSeatOne.equals("true"))
                    {
                        femaleOneRadio.setChecked(true);
                    }

                    seatOne.setText("Seat : " + seatTextOne);

                    fareTwo = selectedSeatArray.optJSONObject(1).optString("fare");
                    seatTextTwo = selectedSeatArray.optJSONObject(1).optString("seatName");
                    ladiesSeatTwo = selectedSeatArray.optJSONObject(1).optString("ladiesSeat");

                    if(ladiesSeatTwo.equals("true"))
                    {
                        femaleTwoRadio.setChecked(true);
                    }

                    seatTwo.setText("Seat : " + seatTextTwo);

                    fareThree = selectedSeatArray.optJSONObject(2).optString("fare");
                    seatTextThree = selectedSeatArray.optJSONObject(2).optString("seatName");
                    ladiesSeatThree = selectedSeatArray.optJSONObject(2).optString("ladiesSeat");

                    if(ladiesSeatThree.equals("true"))
                    {
                        femaleThreeRadio.setChecked(true);
                    }

                    seatThree.setText("Seat : " + seatTextThree);

                    fareFour = selectedSeatArray.optJSONObject(3).optString("fare");
                    seatTextFour = selectedSeatArray.optJSONObject(3).optString("seatName");
                    ladiesSeatFour = selectedSeatArray.optJSONObject(3).optString("ladiesSeat");

                    if(ladiesSeatFour.equals("true"))
                    {
                        femaleFourRadio.setChecked(true);
                    }

                    seatFour.setText("Seat : " + seatTextFour);

                    // Fifth seat from index 4. Its ladies flag may pre-check the female button in
                    // row five.
                    fareFive = selectedSeatArray.optJSONObject(4).optString("fare");
                    seatTextFive = selectedSeatArray.optJSONObject(4).optString("seatName");
                    ladiesSeatFive = selectedSeatArray.optJSONObject(4).optString("ladiesSeat");

                    if(ladiesSeatFive.equals("true"))
                    {
                        femaleFiveRadio.setChecked(true);
                    }

                    seatFive.setText("Seat : " + seatTextFive);

                    // Rows two to five become visible for five seats. Row six is left as the
                    // layout defines it.
                    linearSeatTwo.setVisibility(View.VISIBLE);
                    linearSeatThree.setVisibility(View.VISIBLE);
                    linearSeatFour.setVisibility(View.VISIBLE);
                    linearSeatFive.setVisibility(View.VISIBLE);

                }

                else if (selectedSeatArray.length() == 6)
                {
                    // Six-seat case, the largest count with a branch. An array with seven or more
                    // entries matches no branch, so only seat one is displayed.
                    fareOne = selectedSeatArray.optJSONObject(0).optString("fare");
                    seatTextOne = selectedSeatArray.optJSONObject(0).optString("seatName");
                    ladiesSeatOne = selectedSeatArray.optJSONObject(0).optString("ladiesSeat");

                    if(ladiesSeatOne.equals("true"))
                    {
                        femaleOneRadio.setChecked(true);
                    }

                    seatOne.setText("Seat : " + seatTextOne);

                    fareTwo = selectedSeatArray.optJSONObject(1).optString("fare");
                    seatTextTwo = selectedSeatArray.optJSONObject(1).optString("seatName");
                    ladiesSeatTwo = selectedSeatArray.optJSONObject(1).optString("ladiesSeat");

                    if(ladiesSeatTwo.equals("true"))
                    {
                        femaleTwoRadio.setChecked(true);
                    }

                    seatTwo.setText("Seat : " + seatTextTwo);

                    fareThree = selectedSeatArray.optJSONObject(2).optString("fare");
                    seatTextThree = selectedSeatArray.optJSONObject(2).optString("seatName");
                    ladiesSeatThree = selectedSeatArray.optJSONObject(2).optString("ladiesSeat");

                    if(ladiesSeatThree.equals("true"))
                    {
                        femaleThreeRadio.setChecked(true);
                    }

                    seatThree.setText("Seat : " + seatTextThree);

                    fareFour = selectedSeatArray.optJSONObject(3).optString("fare");
                    seatTextFour = selectedSeatArray.optJSONObject(3).optString("seatName");
                    ladiesSeatFour = selectedSeatArray.optJSONObject(3).optString("ladiesSeat");

                    if(ladiesSeatFour.equals("true"))
                    {
                        femaleFourRadio.setChecked(true);
                    }

                    seatFour.setText("Seat : " + seatTextFour);

                    fareFive = selectedSeatArray.optJSONObject(4).optString("fare");
                    seatTextFive = selectedSeatArray.optJSONObject(4).optString("seatName");
                    ladiesSeatFive = selectedSeatArray.optJSONObject(4).optString("ladiesSeat");

                    if(ladiesSeatFive.equals("true"))
                    {
                        femaleFiveRadio.setChecked(true);
                    }

                    seatFive.setText("Seat : " + seatTextFive);

                    // Sixth seat from index 5. This is the last index read anywhere in the
                    // fragment.
                    fareSix = selectedSeatArray.optJSONObject(5).optString("fare");
                    seatTextSix = selectedSeatArray.optJSONObject(5).optString("seatName");
                    ladiesSeatSix = selectedSeatArray.optJSONObject(5).optString("ladiesSeat");

                    if(ladiesSeatSix.equals("true"))
                    {
                        femaleSixRadio.setChecked(true);
                    }

                    seatSix.setText("Seat : " + seatTextSix);


                    // All five extra rows are shown for six seats.
                    linearSeatTwo.setVisibility(View.VISIBLE);
                    linearSeatThree.setVisibility(View.VISIBLE);
                    linearSeatFour.setVisibility(View.VISIBLE);
                    linearSeatFive.setVisibility(View.VISIBLE);
                    linearSeatSix.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            // A parse failure is only printed. The screen still shows the route and date, but no
            // seat labels or extra rows are filled.
            e.printStackTrace();
        }


        // Read once here and held for blockTicket, which parses it when the user submits.
        tripDetailsJson = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.TRIP_DETAILS);

        // Stored so the anonymous listener can look up the checked RadioButton by its id anywhere
        // in the inflated layout.
        rootView = view;

        // Submit flow. It reads all inputs, works out each passenger's gender, validates the
        // fields for the current seat count, builds the inventory array and hands it to
        // blockTicket. Nothing is sent unless every required field for that seat count is
        // non-empty.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                // These first-passenger fields are read on every click. Email, phone and address
                // are also copied into every other passenger's object and passed to blockTicket as
                // the booking contact.
                String name = personName.getText().toString();
                String age = passangerAge.getText().toString();
                String email = passengerEmail.getText().toString();
                String phone = passengerPhone.getText().toString();
                String address = passengerAddress.getText().toString();
                // getCheckedRadioButtonId gives the id of the checked button in row one.
                // findViewById on the root turns that id into the button, so its label text can be
                // compared below.
                int selectedRadioButtonId = passengerGender.getCheckedRadioButtonId();
                selectedGender = rootView.findViewById(selectedRadioButtonId);
                // Per-row gender results start empty. Only the rows that the current seat count
                // covers get a value.
                String gender = "";
                String genderTwo = "";
                String genderThree = "";
                String genderFour = "";
                String genderFive = "";
                String genderSix = "";

                // Compares the checked button's label with the lowercase text "male". A label
                // exactly equal to "male" yields "Male". Any other label, including "Male" with a
                // capital letter, yields "Female".
                if(selectedGender.getText().equals("male")){
                    gender = "Male";
                }
                else {
                    gender = "Female";
                }

                // Works out the gender for rows two and up. A ladies seat forces "Female" before
                // the radio button is even consulted. Other seats use the label test described
                // above.
                if (selectedSeatArray.length() == 2)
                {
                    int selectedRadioButtonIdTwo = passengerGenderTwo.getCheckedRadioButtonId();
                    selectedGenderTwo = rootView.findViewById(selectedRadioButtonId);

                    // The ladies flag is tested first. For a ladies seat, row two's gender is
                    // "Female" whatever button is checked.
                    if (ladiesSeatTwo.equals("true"))
                    {
                        genderTwo = "Female";
                    }
                    else if (selectedGenderTwo.getText().equals("male")){
                        genderTwo = "Male";
                    }
                    else {
                        genderTwo = "Female";
                    }
                }
                else if (selectedSeatArray.length() == 3)
                {
                    // Three-seat gender pass. It reads row two's group and then row three's group,
                    // each resolved through the root view by the checked id.
                    int selectedRadioButtonIdTwo = passengerGenderTwo.getCheckedRadioButtonId();
                    selectedGenderTwo = rootView.findViewById(selectedRadioButtonIdTwo);

                    if (ladiesSeatTwo.equals("true"))
                    {
                        genderTwo = "Female";
                    }
                    else if (selectedGenderTwo.getText().equals("male")){
                        genderTwo = "Male";
                    }
                    else {
                        genderTwo = "Female";
                    }

                    // Row three uses its own group and the seat-three ladies flag, with the same
                    // precedence: ladies seat first, then label text.
                    int selectedRadioButtonIdThree = passengerGenderThree.getCheckedRadioButtonId();
                    selectedGenderThree = rootView.findViewById(selectedRadioButtonIdThree);

                    if (ladiesSeatThree.equals("true"))
                    {
                        genderThree = "Female";
                    }
                    else if (selectedGenderThree.getText().equals("male")){
                        genderThree = "Male";
                    }
                    else {
                        genderThree = "Female";
                    }
                }
                else if (selectedSeatArray.length() == 4)
                {
                    // Four-seat gender pass, covering rows two, three and four in order.
                    int selectedRadioButtonIdTwo = passengerGenderTwo.getCheckedRadioButtonId();
                    selectedGenderTwo = rootView.findViewById(selectedRadioButtonIdTwo);

                    if (ladiesSeatTwo.equals("true"))
                    {
                        genderTwo = "Female";
                    }
                    else if (selectedGenderTwo.getText().equals("male")){
                        genderTwo = "Male";
                    }
                    else {
                        genderTwo = "Female";
                    }

                    int selectedRadioButtonIdThree = passengerGenderThree.getCheckedRadioButtonId();
                    selectedGenderThree = rootView.findViewById(selectedRadioButtonIdThree);

                    if (ladiesSeatThree.equals("true"))
                    {
                        genderThree = "Female";
                    }
                    else if (selectedGenderThree.getText().equals("male")){
                        genderThree = "Male";
                    }
                    else {
                        genderThree = "Female";
                    }

                    int selectedRadioButtonIdFour = passengerGenderThree.getCheckedRadioButtonId();
                    selectedGenderFour = rootView.findViewById(selectedRadioButtonIdFour);

                    if (ladiesSeatFour.equals("true"))
                    {
                        genderFour = "Female";
                    }
                    else if (selectedGenderFour.getText().equals("male")){
                        genderFour = "Male";
                    }
                    else {
                        genderFour = "Female";
                    }
                }
                else if (selectedSeatArray.length() == 5)
                {
                    // Five-seat gender pass. Each of rows two to five reads its own radio group
                    // and ladies flag.
                    int selectedRadioButtonIdTwo = passengerGenderTwo.getCheckedRadioButtonId();
                    selectedGenderTwo = rootView.findViewById(selectedRadioButtonIdTwo);

                    if (ladiesSeatTwo.equals("true"))
                    {
                        genderTwo = "Female";
                    }
                    else if (selectedGenderTwo.getText().equals("male")){
                        genderTwo = "Male";
                    }
                    else {
                        genderTwo = "Female";
                    }

                    int selectedRadioButtonIdThree = passengerGenderThree.getCheckedRadioButtonId();
                    selectedGenderThree = rootView.findViewById(selectedRadioButtonIdThree);

                    if (ladiesSeatThree.equals("true"))
                    {
                        genderThree = "Female";
                    }
                    else if (selectedGenderThree.getText().equals("male")){
                        genderThree = "Male";
                    }
                    else {
                        genderThree = "Female";
                    }

                    int selectedRadioButtonIdFour = passengerGenderFour.getCheckedRadioButtonId();
                    selectedGenderFour = rootView.findViewById(selectedRadioButtonIdFour);

                    if (ladiesSeatFour.equals("true"))
                    {
                        genderFour = "Female";
                    }
                    else if (selectedGenderFour.getText().equals("male")){
                        genderFour = "Male";
                    }
                    else {
                        genderFour = "Female";
                    }

                    // Row five's result depends on ladiesSeatFive, which the five-seat display
                    // branch filled in onCreateView.
                    int selectedRadioButtonIdFive = passengerGenderFive.getCheckedRadioButtonId();
                    selectedGenderFive = rootView.findViewById(selectedRadioButtonIdFive);

                    if (ladiesSeatFive.equals("true"))
                    {
                        genderFive = "Female";
                    }
                    else if (selectedGenderFive.getText().equals("male")){
                        genderFive= "Male";
                    }
                    else {
                        genderFive = "Female";
                    }

                }

                else if (selectedSeatArray.length() == 6)
                {
                    // Six-seat gender pass, covering rows two to six.
                    int selectedRadioButtonIdTwo = passengerGenderTwo.getCheckedRadioButtonId();
                    selectedGenderTwo = rootView.findViewById(selectedRadioButtonIdTwo);

                    if (ladiesSeatTwo.equals("true"))
                    {
                        genderTwo = "Female";
                    }
                    else if (selectedGenderTwo.getText().equals("male")){
                        genderTwo = "Male";
                    }
                    else {
                        genderTwo = "Female";
                    }

                    int selectedRadioButtonIdThree = passengerGenderThree.getCheckedRadioButtonId();
                    selectedGenderThree = rootView.findViewById(selectedRadioButtonIdThree);

                    if (ladiesSeatThree.equals("true"))
                    {
                        genderThree = "Female";
                    }
                    else if (selectedGenderThree.getText().equals("male")){
                        genderThree = "Male";
                    }
                    else {
                        genderThree = "Female";
                    }

                    int selectedRadioButtonIdFour = passengerGenderFour.getCheckedRadioButtonId();
                    selectedGenderFour = rootView.findViewById(selectedRadioButtonIdFour);

                    if (ladiesSeatFour.equals("true"))
                    {
                        genderFour = "Female";
                    }
                    else if (selectedGenderFour.getText().equals("male")){
                        genderFour = "Male";
                    }
                    else {
                        genderFour = "Female";
                    }

                    int selectedRadioButtonIdFive = passengerGenderFive.getCheckedRadioButtonId();
                    selectedGenderFive = rootView.findViewById(selectedRadioButtonIdFive);

                    if (ladiesSeatFive.equals("true"))
                    {
                        genderFive = "Female";
                    }
                    else if (selectedGenderFive.getText().equals("male")){
                        genderFive = "Male";
                    }
                    else {
                        genderFive = "Female";
                    }

                    // Row six uses its own group and ladiesSeatSix. This is the last per-row
                    // gender worked out before validation.
                    int selectedRadioButtonIdSix = passengerGenderSix.getCheckedRadioButtonId();
                    selectedGenderSix = rootView.findViewById(selectedRadioButtonIdSix);

                    if (ladiesSeatSix.equals("true"))
                    {
                        genderSix = "Female";
                    }
                    else if (selectedGenderSix.getText().equals("male")){
                        genderSix = "Male";
                    }
                    else {
                        genderSix = "Female";
                    }
                }




                // One seat. If any required field is empty, only one toast appears, for the first
                // empty field in the order name, age, email, phone, address, gender. For example,
                // with a name entered and age blank, the toast reads "Enter Passenger Age".
                // Nothing is sent until every field is filled.
                if (selectedSeatArray.length() == 1) {
                    if (name.isEmpty() || age.isEmpty() || email.isEmpty() || phone.isEmpty() || address.isEmpty() || gender.isEmpty()) {
                        if(name.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Name", Toast.LENGTH_SHORT).show();
                        }
                        else if (age.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Age", Toast.LENGTH_SHORT).show();
                        }
                        else if (email.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Email", Toast.LENGTH_SHORT).show();
                        }
                        else if (phone.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Phone Number", Toast.LENGTH_SHORT).show();
                        }
                        else if (address.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Address", Toast.LENGTH_SHORT).show();
                        }
                        else if (gender.isEmpty()){
                            Toast.makeText(getContext(), "Select Passenger Gender", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else{
                        // The inventory array is built in seat order, so element 0 here matches
                        // index 0 of the stored seat array.
                        JsonArray inventoryItems = new JsonArray();

                        // Passenger fields come from the form. idNumber, idType, title and primary
                        // are fixed literals, not taken from any input.
                        JsonObject passengerOneObject = new JsonObject();
                        passengerOneObject.addProperty("address",address);
                        passengerOneObject.addProperty("age",age);
                        passengerOneObject.addProperty("email",email);
                        passengerOneObject.addProperty("gender",gender);
                        passengerOneObject.addProperty("idNumber","1234");
                        passengerOneObject.addProperty("idType","Driving_Licence");
                        passengerOneObject.addProperty("mobile",phone);
                        passengerOneObject.addProperty("name",name);
                        // addProperty with a String value makes "primary" a JSON string "true",
                        // unlike ladiesSeat below, which is added as a JSON boolean.
                        passengerOneObject.addProperty("primary","true");
                        passengerOneObject.addProperty("title","Mr");

                        // The fare is added as the string copied from the seat array, so it is
                        // sent as a JSON string, such as "500", not a number.
                        JsonObject inventoryOneObject = new JsonObject();
                        inventoryOneObject.addProperty("fare",fareOne);
                        if (gender.equals("male"))
                        {
                            inventoryOneObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryOneObject.addProperty("ladiesSeat",true);
                        }

                        // The passenger object is nested under "passenger", and the seat name sits
                        // beside it at the top level of the inventory item.
                        inventoryOneObject.add("passenger",passengerOneObject);
                        inventoryOneObject.addProperty("seatName",seatTextOne);

                        inventoryItems.add(inventoryOneObject);

                        // Only the first passenger's email and phone go to blockTicket, where they
                        // become EmailId and Mobile in the request.
                        blockTicket(email,phone,inventoryItems);
                    }
                }
                else if (selectedSeatArray.length() == 2)
                {
                    // Two seats. Row two contributes only a name and an age. The other passenger
                    // data is reused from row one.
                    String nameTwoStr = nameTwo.getText().toString();
                    String ageTwoStr = ageTwo.getText().toString();

                    // Validation is all-or-nothing. The check lists row two's fields after all of
                    // row one's fields, so row-one problems are reported first.
                    if (name.isEmpty() || age.isEmpty() || email.isEmpty() || phone.isEmpty() || address.isEmpty() || gender.isEmpty() || nameTwoStr.isEmpty() || ageTwoStr.isEmpty())
                    {
                        if(name.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Name", Toast.LENGTH_SHORT).show();
                        }
                        else if (age.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Age", Toast.LENGTH_SHORT).show();
                        }
                        else if (email.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Email", Toast.LENGTH_SHORT).show();
                        }
                        else if (phone.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Phone Number", Toast.LENGTH_SHORT).show();
                        }
                        else if (address.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Address", Toast.LENGTH_SHORT).show();
                        }
                        else if (gender.isEmpty()){
                            Toast.makeText(getContext(), "Select Passenger Gender", Toast.LENGTH_SHORT).show();
                        }
                        else if (ageTwoStr.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Age", Toast.LENGTH_SHORT).show();
                        }
                        else if (nameTwoStr.isEmpty()){
                            Toast.makeText(getContext(), "Select Passenger Name", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        JsonArray inventoryItems = new JsonArray();

                        JsonObject passengerOneObject = new JsonObject();
                        passengerOneObject.addProperty("address",address);
                        passengerOneObject.addProperty("age",age);
                        passengerOneObject.addProperty("email",email);
                        passengerOneObject.addProperty("gender",gender);
                        passengerOneObject.addProperty("idNumber","1234");
                        passengerOneObject.addProperty("idType","Driving_Licence");
                        passengerOneObject.addProperty("mobile",phone);
                        passengerOneObject.addProperty("name",name);
                        passengerOneObject.addProperty("primary","true");
                        passengerOneObject.addProperty("title","Mr");

                        JsonObject inventoryOneObject = new JsonObject();
                        inventoryOneObject.addProperty("fare",fareOne);
                        if(gender.equals("male"))
                        {
                            inventoryOneObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryOneObject.addProperty("ladiesSeat",true);
                        }


                        inventoryOneObject.add("passenger",passengerOneObject);
                        inventoryOneObject.addProperty("seatName",seatTextOne);

                        inventoryItems.add(inventoryOneObject);

                        // The second passenger object takes address, email, phone and the gender
                        // property from row one's values. Only age and name come from row two.
                        JsonObject passengerTwoObject = new JsonObject();
                        passengerTwoObject.addProperty("address",address);
                        passengerTwoObject.addProperty("age",ageTwoStr);
                        passengerTwoObject.addProperty("email",email);
                        passengerTwoObject.addProperty("gender",gender);
                        passengerTwoObject.addProperty("idNumber","1234");
                        passengerTwoObject.addProperty("idType","Driving_Licence");
                        passengerTwoObject.addProperty("mobile",phone);
                        passengerTwoObject.addProperty("name",nameTwoStr);
                        passengerTwoObject.addProperty("primary","true");
                        passengerTwoObject.addProperty("title","Mr");

                        JsonObject inventoryTwoObject = new JsonObject();
                        inventoryTwoObject.addProperty("fare",fareTwo);

                        if(gender.equals("male"))
                        {
                            inventoryTwoObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryTwoObject.addProperty("ladiesSeat",true);
                        }

                        inventoryTwoObject.add("passenger",passengerTwoObject);
                        inventoryTwoObject.addProperty("seatName",seatTextTwo);

                        inventoryItems.add(inventoryTwoObject);

                        // Both inventory items go in one blockTicket call, so the server receives
                        // the two seats as a single request.
                        blockTicket(email,phone,inventoryItems);

                    }
                }

                else if (selectedSeatArray.length() == 3)
                {
                    // Three seats. The inputs are read, then a single combined non-empty test
                    // decides between building the request and showing a toast.
                    String nameTwoStr = nameTwo.getText().toString();
                    String ageTwoStr = ageTwo.getText().toString();

                    String nameThreeStr = nameThree.getText().toString();
                    String ageThreeStr = ageThree.getText().toString();

                    // Every listed field must be non-empty to proceed. This is the same rule as
                    // the one- and two-seat branches, written as a positive test with the toast
                    // logic in the else branch.
                    if (!name.isEmpty() && !age.isEmpty() && !email.isEmpty() && !phone.isEmpty() && !address.isEmpty() && !gender.isEmpty() && !nameTwoStr.isEmpty() && !ageTwoStr.isEmpty() && !nameThreeStr.isEmpty() && !ageThreeStr.isEmpty())
                    {
                        JsonArray inventoryItems = new JsonArray();

                        JsonObject passengerOneObject = new JsonObject();
                        passengerOneObject.addProperty("address",address);
                        passengerOneObject.addProperty("age",age);
                        passengerOneObject.addProperty("email",email);
                        passengerOneObject.addProperty("gender",gender);
                        passengerOneObject.addProperty("idNumber","1234");
                        passengerOneObject.addProperty("idType","Driving_Licence");
                        passengerOneObject.addProperty("mobile",phone);
                        passengerOneObject.addProperty("name",name);
                        passengerOneObject.addProperty("primary","true");
                        passengerOneObject.addProperty("title","Mr");

                        JsonObject inventoryOneObject = new JsonObject();
                        inventoryOneObject.addProperty("fare",fareOne);

                        if(gender.equals("male"))
                        {
                            inventoryOneObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryOneObject.addProperty("ladiesSeat",true);
                        }

                        inventoryOneObject.add("passenger",passengerOneObject);
                        inventoryOneObject.addProperty("seatName",seatTextOne);

                        inventoryItems.add(inventoryOneObject);

                        // The second passenger again reuses row one's address, email, phone and
                        // gender property, with row two's age and name.
                        JsonObject passengerTwoObject = new JsonObject();
                        passengerTwoObject.addProperty("address",address);
                        passengerTwoObject.addProperty("age",ageTwoStr);
                        passengerTwoObject.addProperty("email",email);
                        passengerTwoObject.addProperty("gender",gender);
                        passengerTwoObject.addProperty("idNumber","1234");
                        passengerTwoObject.addProperty("idType","Driving_Licence");
                        passengerTwoObject.addProperty("mobile",phone);
                        passengerTwoObject.addProperty("name",nameTwoStr);
                        passengerTwoObject.addProperty("primary","true");
                        passengerTwoObject.addProperty("title","Mr");

                        JsonObject inventoryTwoObject = new JsonObject();
                        inventoryTwoObject.addProperty("fare",fareTwo);

                        if(genderTwo.equals("male"))
                        {
                            inventoryTwoObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryTwoObject.addProperty("ladiesSeat",true);
                        }

                        inventoryTwoObject.add("passenger",passengerTwoObject);
                        inventoryTwoObject.addProperty("seatName",seatTextTwo);

                        inventoryItems.add(inventoryTwoObject);

                        // The third passenger follows the same pattern with row three's age and
                        // name and seat three's fare and seat name.
                        JsonObject passengerThreeObject = new JsonObject();
                        passengerThreeObject.addProperty("address",address);
                        passengerThreeObject.addProperty("age",ageThreeStr);
                        passengerThreeObject.addProperty("email",email);
                        passengerThreeObject.addProperty("gender",gender);
                        passengerThreeObject.addProperty("idNumber","1234");
                        passengerThreeObject.addProperty("idType","Driving_Licence");
                        passengerThreeObject.addProperty("mobile",phone);
                        passengerThreeObject.addProperty("name",nameThreeStr);
                        passengerThreeObject.addProperty("primary","true");
                        passengerThreeObject.addProperty("title","Mr");

                        JsonObject inventoryThreeObject = new JsonObject();
                        inventoryThreeObject.addProperty("fare",fareThree);

                        if(genderThree.equals("male"))
                        {
                            inventoryThreeObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryThreeObject.addProperty("ladiesSeat",true);
                        }

                        inventoryThreeObject.add("passenger",passengerThreeObject);
                        inventoryThreeObject.addProperty("seatName",seatTextThree);

                        inventoryItems.add(inventoryThreeObject);

                        // Three inventory items, in seat order, are sent in one blockTicket call.
                        blockTicket(email,phone,inventoryItems);

                    }
                    else {
                        // The name check covers every row at once. For example, if only row
                        // three's name is blank, the toast reads "Enter Passenger Name" without
                        // saying which row.
                        if(name.isEmpty() || nameTwoStr.isEmpty() || nameThreeStr.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Name", Toast.LENGTH_SHORT).show();
                        }
                        else if (age.isEmpty() || ageTwoStr.isEmpty() || ageThreeStr.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Age", Toast.LENGTH_SHORT).show();
                        }
                        else if (email.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Email", Toast.LENGTH_SHORT).show();
                        }
                        else if (phone.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Phone Number", Toast.LENGTH_SHORT).show();
                        }
                        else if (address.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Address", Toast.LENGTH_SHORT).show();
                        }
                        else if (gender.isEmpty()){
                            Toast.makeText(getContext(), "Select Passenger Gender", Toast.LENGTH_SHORT).show();
                        }
                        else if (ageTwoStr.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Age", Toast.LENGTH_SHORT).show();
                        }
                        else if (nameTwoStr.isEmpty()){
                            Toast.makeText(getContext(), "Select Passenger Name", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                else if (selectedSeatArray.length() == 4)
                {
                    // Four seats. Rows two to four each provide a name and an age, read as plain
                    // strings before validation.
                    String nameTwoStr = nameTwo.getText().toString();
                    String ageTwoStr = ageTwo.getText().toString();

                    String nameThreeStr = nameThree.getText().toString();
                    String ageThreeStr = ageThree.getText().toString();

                    String nameFourStr = nameFour.getText().toString();
                    String ageFourStr = ageFour.getText().toString();

                    // All twelve listed fields must be non-empty before the four inventory items
                    // are built.
                    if (!name.isEmpty() && !age.isEmpty() && !email.isEmpty() && !phone.isEmpty() && !address.isEmpty() && !gender.isEmpty() && !nameTwoStr.isEmpty() && !ageTwoStr.isEmpty() && !nameThreeStr.isEmpty() && !ageThreeStr.isEmpty() && !ageFourStr.isEmpty() && !nameFourStr.isEmpty())
                    {
                        JsonArray inventoryItems = new JsonArray();

                        JsonObject passengerOneObject = new JsonObject();
                        passengerOneObject.addProperty("address",address);
                        passengerOneObject.addProperty("age",age);
                        passengerOneObject.addProperty("email",email);
                        passengerOneObject.addProperty("gender",gender);
                        passengerOneObject.addProperty("idNumber","1234");
                        passengerOneObject.addProperty("idType","Driving_Licence");
                        passengerOneObject.addProperty("mobile",phone);
                        passengerOneObject.addProperty("name",name);
                        passengerOneObject.addProperty("primary","true");
                        passengerOneObject.addProperty("title","Mr");

                        JsonObject inventoryOneObject = new JsonObject();
                        inventoryOneObject.addProperty("fare",fareOne);

                        if(gender.equals("male"))
                        {
                            inventoryOneObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryOneObject.addProperty("ladiesSeat",true);
                        }

                        inventoryOneObject.add("passenger",passengerOneObject);
                        inventoryOneObject.addProperty("seatName",seatTextOne);

                        inventoryItems.add(inventoryOneObject);

                        JsonObject passengerTwoObject = new JsonObject();
                        passengerTwoObject.addProperty("address",address);
                        passengerTwoObject.addProperty("age",ageTwoStr);
                        passengerTwoObject.addProperty("email",email);
                        passengerTwoObject.addProperty("gender",gender);
                        passengerTwoObject.addProperty("idNumber","1234");
                        passengerTwoObject.addProperty("idType","Driving_Licence");
                        passengerTwoObject.addProperty("mobile",phone);
                        passengerTwoObject.addProperty("name",nameTwoStr);
                        passengerTwoObject.addProperty("primary","true");
                        passengerTwoObject.addProperty("title","Mr");

                        JsonObject inventoryTwoObject = new JsonObject();
                        inventoryTwoObject.addProperty("fare",fareTwo);

                        if(genderTwo.equals("male"))
                        {
                            inventoryTwoObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryTwoObject.addProperty("ladiesSeat",true);
                        }

                        inventoryTwoObject.add("passenger",passengerTwoObject);
                        inventoryTwoObject.addProperty("seatName",seatTextTwo);

                        inventoryItems.add(inventoryTwoObject);

                        JsonObject passengerThreeObject = new JsonObject();
                        passengerThreeObject.addProperty("address",address);
                        passengerThreeObject.addProperty("age",ageThreeStr);
                        passengerThreeObject.addProperty("email",email);
                        passengerThreeObject.addProperty("gender",gender);
                        passengerThreeObject.addProperty("idNumber","1234");
                        passengerThreeObject.addProperty("idType","Driving_Licence");
                        passengerThreeObject.addProperty("mobile",phone);
                        passengerThreeObject.addProperty("name",nameThreeStr);
                        passengerThreeObject.addProperty("primary","true");
                        passengerThreeObject.addProperty("title","Mr");

                        JsonObject inventoryThreeObject = new JsonObject();
                        inventoryThreeObject.addProperty("fare",fareThree);

                        if(genderThree.equals("male"))
                        {
                            inventoryThreeObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryThreeObject.addProperty("ladiesSeat",true);
                        }

                        inventoryThreeObject.add("passenger",passengerThreeObject);
                        inventoryThreeObject.addProperty("seatName",seatTextThree);

                        inventoryItems.add(inventoryThreeObject);

                        // The fourth passenger takes row four's age and name, plus row one's
                        // address, email, phone and gender property, like the others.
                        JsonObject passengerFourObject = new JsonObject();
                        passengerFourObject.addProperty("address",address);
                        passengerFourObject.addProperty("age",ageFourStr);
                        passengerFourObject.addProperty("email",email);
                        passengerFourObject.addProperty("gender",gender);
                        passengerFourObject.addProperty("idNumber","1234");
                        passengerFourObject.addProperty("idType","Driving_Licence");
                        passengerFourObject.addProperty("mobile",phone);
                        passengerFourObject.addProperty("name",nameFourStr);
                        passengerFourObject.addProperty("primary","true");
                        passengerFourObject.addProperty("title","Mr");

                        JsonObject inventoryFourObject = new JsonObject();
                        inventoryFourObject.addProperty("fare",fareFour);

                        if(genderThree.equals("male"))
                        {
                            inventoryFourObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryFourObject.addProperty("ladiesSeat",true);
                        }

                        inventoryFourObject.add("passenger",passengerFourObject);
                        inventoryFourObject.addProperty("seatName",seatTextFour);

                        inventoryItems.add(inventoryFourObject);

                        // The four items are sent together. Their order in the array follows seat
                        // order one to four.
                        blockTicket(email,phone,inventoryItems);
                    }
                    else {
                        // One toast names the first category with a blank field, checking names
                        // across all four rows first, then ages.
                        if(name.isEmpty() || nameTwoStr.isEmpty() || nameThreeStr.isEmpty() || nameFourStr.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Name", Toast.LENGTH_SHORT).show();
                        }
                        else if (age.isEmpty() || ageTwoStr.isEmpty() || ageThreeStr.isEmpty() || ageFourStr.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Age", Toast.LENGTH_SHORT).show();
                        }
                        else if (email.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Email", Toast.LENGTH_SHORT).show();
                        }
                        else if (phone.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Phone Number", Toast.LENGTH_SHORT).show();
                        }
                        else if (address.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Address", Toast.LENGTH_SHORT).show();
                        }
                        else if (gender.isEmpty()){
                            Toast.makeText(getContext(), "Select Passenger Gender", Toast.LENGTH_SHORT).show();
                        }
                        else if (ageTwoStr.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Age", Toast.LENGTH_SHORT).show();
                        }
                        else if (nameTwoStr.isEmpty()){
                            Toast.makeText(getContext(), "Select Passenger Name", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                else if (selectedSeatArray.length() == 5)
                {
                    // Five seats. Names and ages for rows two to five are read before the combined
                    // check.
                    String nameTwoStr = nameTwo.getText().toString();
                    String ageTwoStr = ageTwo.getText().toString();

                    String nameThreeStr = nameThree.getText().toString();
                    String ageThreeStr = ageThree.getText().toString();

                    String nameFourStr = nameFour.getText().toString();
                    String ageFourStr = ageFour.getText().toString();

                    String nameFiveStr = nameFive.getText().toString();
                    String ageFiveStr = ageFive.getText().toString();

                    // Proceeds only when all fourteen listed fields are non-empty.
                    if (!name.isEmpty() && !age.isEmpty() && !email.isEmpty() && !phone.isEmpty() && !address.isEmpty() && !gender.isEmpty() && !nameTwoStr.isEmpty() && !ageTwoStr.isEmpty() && !nameThreeStr.isEmpty() && !ageThreeStr.isEmpty() && !ageFourStr.isEmpty() && !nameFourStr.isEmpty() && !ageFiveStr.isEmpty() && !nameFiveStr.isEmpty())
                    {
                        JsonArray inventoryItems = new JsonArray();

                        JsonObject passengerOneObject = new JsonObject();
                        passengerOneObject.addProperty("address",address);
                        passengerOneObject.addProperty("age",age);
                        passengerOneObject.addProperty("email",email);
                        passengerOneObject.addProperty("gender",gender);
                        passengerOneObject.addProperty("idNumber","1234");
                        passengerOneObject.addProperty("idType","Driving_Licence");
                        passengerOneObject.addProperty("mobile",phone);
                        passengerOneObject.addProperty("name",name);
                        passengerOneObject.addProperty("primary","true");
                        passengerOneObject.addProperty("title","Mr");

                        JsonObject inventoryOneObject = new JsonObject();
                        inventoryOneObject.addProperty("fare",fareOne);

                        if(gender.equals("male"))
                        {
                            inventoryOneObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryOneObject.addProperty("ladiesSeat",true);
                        }

                        inventoryOneObject.add("passenger",passengerOneObject);
                        inventoryOneObject.addProperty("seatName",seatTextOne);

                        inventoryItems.add(inventoryOneObject);

                        JsonObject passengerTwoObject = new JsonObject();
                        passengerTwoObject.addProperty("address",address);
                        passengerTwoObject.addProperty("age",ageTwoStr);
                        passengerTwoObject.addProperty("email",email);
                        passengerTwoObject.addProperty("gender",gender);
                        passengerTwoObject.addProperty("idNumber","1234");
                        passengerTwoObject.addProperty("idType","Driving_Licence");
                        passengerTwoObject.addProperty("mobile",phone);
                        passengerTwoObject.addProperty("name",nameTwoStr);
                        passengerTwoObject.addProperty("primary","true");
                        passengerTwoObject.addProperty("title","Mr");

                        JsonObject inventoryTwoObject = new JsonObject();
                        inventoryTwoObject.addProperty("fare",fareTwo);

                        if(genderTwo.equals("male"))
                        {
                            inventoryTwoObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryTwoObject.addProperty("ladiesSeat",true);
                        }

                        inventoryTwoObject.add("passenger",passengerTwoObject);
                        inventoryTwoObject.addProperty("seatName",seatTextTwo);

                        inventoryItems.add(inventoryTwoObject);

                        JsonObject passengerThreeObject = new JsonObject();
                        passengerThreeObject.addProperty("address",address);
                        passengerThreeObject.addProperty("age",ageThreeStr);
                        passengerThreeObject.addProperty("email",email);
                        passengerThreeObject.addProperty("gender",gender);
                        passengerThreeObject.addProperty("idNumber","1234");
                        passengerThreeObject.addProperty("idType","Driving_Licence");
                        passengerThreeObject.addProperty("mobile",phone);
                        passengerThreeObject.addProperty("name",nameThreeStr);
                        passengerThreeObject.addProperty("primary","true");
                        passengerThreeObject.addProperty("title","Mr");

                        JsonObject inventoryThreeObject = new JsonObject();
                        inventoryThreeObject.addProperty("fare",fareThree);

                        if(genderThree.equals("male"))
                        {
                            inventoryThreeObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryThreeObject.addProperty("ladiesSeat",true);
                        }

                        inventoryThreeObject.add("passenger",passengerThreeObject);
                        inventoryThreeObject.addProperty("seatName",seatTextThree);

                        inventoryItems.add(inventoryThreeObject);

                        JsonObject passengerFourObject = new JsonObject();
                        passengerFourObject.addProperty("address",address);
                        passengerFourObject.addProperty("age",ageFourStr);
                        passengerFourObject.addProperty("email",email);
                        passengerFourObject.addProperty("gender",gender);
                        passengerFourObject.addProperty("idNumber","1234");
                        passengerFourObject.addProperty("idType","Driving_Licence");
                        passengerFourObject.addProperty("mobile",phone);
                        passengerFourObject.addProperty("name",nameFourStr);
                        passengerFourObject.addProperty("primary","true");
                        passengerFourObject.addProperty("title","Mr");

                        JsonObject inventoryFourObject = new JsonObject();
                        inventoryFourObject.addProperty("fare",fareFour);

                        if(genderThree.equals("male"))
                        {
                            inventoryFourObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryFourObject.addProperty("ladiesSeat",true);
                        }

                        inventoryFourObject.add("passenger",passengerFourObject);
                        inventoryFourObject.addProperty("seatName",seatTextFour);

                        inventoryItems.add(inventoryFourObject);

                        // The fifth passenger takes row five's age and name. The item's fare and
                        // seat name come from fareFive and seatTextFive, filled from array index
                        // 4.
                        JsonObject passengerFiveObject = new JsonObject();
                        passengerFiveObject.addProperty("address",address);
                        passengerFiveObject.addProperty("age",ageFiveStr);
                        passengerFiveObject.addProperty("email",email);
                        passengerFiveObject.addProperty("gender",gender);
                        passengerFiveObject.addProperty("idNumber","1234");
                        passengerFiveObject.addProperty("idType","Driving_Licence");
                        passengerFiveObject.addProperty("mobile",phone);
                        passengerFiveObject.addProperty("name",nameFiveStr);
                        passengerFiveObject.addProperty("primary","true");
                        passengerFiveObject.addProperty("title","Mr");

                        JsonObject inventoryFiveObject = new JsonObject();
                        inventoryFiveObject.addProperty("fare",fareFive);

                        if(genderFive.equals("male"))
                        {
                            inventoryFiveObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryFiveObject.addProperty("ladiesSeat",true);
                        }

                        inventoryFiveObject.add("passenger",passengerFiveObject);
                        inventoryFiveObject.addProperty("seatName",seatTextFive);

                        inventoryItems.add(inventoryFiveObject);

                        // The five items are sent together in seat order.
                        blockTicket(email,phone,inventoryItems);
                    }
                    else {
                        // Names for all five rows are checked first, then ages, then the shared
                        // contact fields.
                        if(name.isEmpty() || nameTwoStr.isEmpty() || nameThreeStr.isEmpty() || nameFourStr.isEmpty()|| nameFiveStr.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Name", Toast.LENGTH_SHORT).show();
                        }
                        else if (age.isEmpty() || ageTwoStr.isEmpty() || ageThreeStr.isEmpty() || ageFourStr.isEmpty() || ageFiveStr.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Age", Toast.LENGTH_SHORT).show();
                        }
                        else if (email.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Email", Toast.LENGTH_SHORT).show();
                        }
                        else if (phone.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Phone Number", Toast.LENGTH_SHORT).show();
                        }
                        else if (address.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Address", Toast.LENGTH_SHORT).show();
                        }
                        else if (gender.isEmpty()){
                            Toast.makeText(getContext(), "Select Passenger Gender", Toast.LENGTH_SHORT).show();
                        }
                        else if (ageTwoStr.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Age", Toast.LENGTH_SHORT).show();
                        }
                        else if (nameTwoStr.isEmpty()){
                            Toast.makeText(getContext(), "Select Passenger Name", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else if (selectedSeatArray.length() == 6)
                {
                    // Six seats, the largest count the submit handler covers. Each extra row gives
                    // a name and an age.
                    String nameTwoStr = nameTwo.getText().toString();
                    String ageTwoStr = ageTwo.getText().toString();

                    String nameThreeStr = nameThree.getText().toString();
                    String ageThreeStr = ageThree.getText().toString();

                    String nameFourStr = nameFour.getText().toString();
                    String ageFourStr = ageFour.getText().toString();

                    String nameFiveStr = nameFive.getText().toString();
                    String ageFiveStr = ageFive.getText().toString();

                    String nameSixStr = nameSix.getText().toString();
                    String ageSixStr = ageSix.getText().toString();

                    // Proceeds only when all sixteen listed fields are non-empty.
                    if (!name.isEmpty() && !age.isEmpty() && !email.isEmpty() && !phone.isEmpty() && !address.isEmpty() && !gender.isEmpty() && !nameTwoStr.isEmpty() && !ageTwoStr.isEmpty() && !nameThreeStr.isEmpty() && !ageThreeStr.isEmpty() && !ageFourStr.isEmpty() && !nameFourStr.isEmpty() && !ageFiveStr.isEmpty() && !nameFiveStr.isEmpty() && !ageSixStr.isEmpty() && !nameSixStr.isEmpty())
                    {
                        JsonArray inventoryItems = new JsonArray();

                        JsonObject passengerOneObject = new JsonObject();
                        passengerOneObject.addProperty("address",address);
                        passengerOneObject.addProperty("age",age);
                        passengerOneObject.addProperty("email",email);
                        passengerOneObject.addProperty("gender",gender);
                        passengerOneObject.addProperty("idNumber","1234");
                        passengerOneObject.addProperty("idType","Driving_Licence");
                        passengerOneObject.addProperty("mobile",phone);
                        passengerOneObject.addProperty("name",name);
                        passengerOneObject.addProperty("primary","true");
                        passengerOneObject.addProperty("title","Mr");

                        JsonObject inventoryOneObject = new JsonObject();
                        inventoryOneObject.addProperty("fare",fareOne);

                        if(gender.equals("male"))
                        {
                            inventoryOneObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryOneObject.addProperty("ladiesSeat",true);
                        }

                        inventoryOneObject.add("passenger",passengerOneObject);
                        inventoryOneObject.addProperty("seatName",seatTextOne);

                        inventoryItems.add(inventoryOneObject);

                        JsonObject passengerTwoObject = new JsonObject();
                        passengerTwoObject.addProperty("address",address);
                        passengerTwoObject.addProperty("age",ageTwoStr);
                        passengerTwoObject.addProperty("email",email);
                        passengerTwoObject.addProperty("gender",gender);
                        passengerTwoObject.addProperty("idNumber","1234");
                        passengerTwoObject.addProperty("idType","Driving_Licence");
                        passengerTwoObject.addProperty("mobile",phone);
                        passengerTwoObject.addProperty("name",nameTwoStr);
                        passengerTwoObject.addProperty("primary","true");
                        passengerTwoObject.addProperty("title","Mr");

                        JsonObject inventoryTwoObject = new JsonObject();
                        inventoryTwoObject.addProperty("fare",fareTwo);

                        if(genderTwo.equals("male"))
                        {
                            inventoryTwoObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryTwoObject.addProperty("ladiesSeat",true);
                        }

                        inventoryTwoObject.add("passenger",passengerTwoObject);
                        inventoryTwoObject.addProperty("seatName",seatTextTwo);

                        inventoryItems.add(inventoryTwoObject);

                        JsonObject passengerThreeObject = new JsonObject();
                        passengerThreeObject.addProperty("address",address);
                        passengerThreeObject.addProperty("age",ageThreeStr);
                        passengerThreeObject.addProperty("email",email);
                        passengerThreeObject.addProperty("gender",gender);
                        passengerThreeObject.addProperty("idNumber","1234");
                        passengerThreeObject.addProperty("idType","Driving_Licence");
                        passengerThreeObject.addProperty("mobile",phone);
                        passengerThreeObject.addProperty("name",nameThreeStr);
                        passengerThreeObject.addProperty("primary","true");
                        passengerThreeObject.addProperty("title","Mr");

                        JsonObject inventoryThreeObject = new JsonObject();
                        inventoryThreeObject.addProperty("fare",fareThree);

                        if(genderThree.equals("male"))
                        {
                            inventoryThreeObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryThreeObject.addProperty("ladiesSeat",true);
                        }

                        inventoryThreeObject.add("passenger",passengerThreeObject);
                        inventoryThreeObject.addProperty("seatName",seatTextThree);

                        inventoryItems.add(inventoryThreeObject);

                        JsonObject passengerFourObject = new JsonObject();
                        passengerFourObject.addProperty("address",address);
                        passengerFourObject.addProperty("age",ageFourStr);
                        passengerFourObject.addProperty("email",email);
                        passengerFourObject.addProperty("gender",gender);
                        passengerFourObject.addProperty("idNumber","1234");
                        passengerFourObject.addProperty("idType","Driving_Licence");
                        passengerFourObject.addProperty("mobile",phone);
                        passengerFourObject.addProperty("name",nameFourStr);
                        passengerFourObject.addProperty("primary","true");
                        passengerFourObject.addProperty("title","Mr");

                        JsonObject inventoryFourObject = new JsonObject();
                        inventoryFourObject.addProperty("fare",fareFour);

                        if(genderThree.equals("male"))
                        {
                            inventoryFourObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryFourObject.addProperty("ladiesSeat",true);
                        }

                        inventoryFourObject.add("passenger",passengerFourObject);
                        inventoryFourObject.addProperty("seatName",seatTextFour);

                        inventoryItems.add(inventoryFourObject);

                        JsonObject passengerFiveObject = new JsonObject();
                        passengerFiveObject.addProperty("address",address);
                        passengerFiveObject.addProperty("age",ageFiveStr);
                        passengerFiveObject.addProperty("email",email);
                        passengerFiveObject.addProperty("gender",gender);
                        passengerFiveObject.addProperty("idNumber","1234");
                        passengerFiveObject.addProperty("idType","Driving_Licence");
                        passengerFiveObject.addProperty("mobile",phone);
                        passengerFiveObject.addProperty("name",nameFiveStr);
                        passengerFiveObject.addProperty("primary","true");
                        passengerFiveObject.addProperty("title","Mr");

                        JsonObject inventoryFiveObject = new JsonObject();
                        inventoryFiveObject.addProperty("fare",fareFive);

                        if(genderFive.equals("male"))
                        {
                            inventoryFiveObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventoryFiveObject.addProperty("ladiesSeat",true);
                        }

                        inventoryFiveObject.add("passenger",passengerFiveObject);
                        inventoryFiveObject.addProperty("seatName",seatTextFive);

                        inventoryItems.add(inventoryFiveObject);

                        // The sixth passenger takes row six's age and name. Fare and seat name
                        // come from array index 5.
                        JsonObject passengerSixObject = new JsonObject();
                        passengerSixObject.addProperty("address",address);
                        passengerSixObject.addProperty("age",ageSixStr);
                        passengerSixObject.addProperty("email",email);
                        passengerSixObject.addProperty("gender",gender);
                        passengerSixObject.addProperty("idNumber","1234");
                        passengerSixObject.addProperty("idType","Driving_Licence");
                        passengerSixObject.addProperty("mobile",phone);
                        passengerSixObject.addProperty("name",nameSixStr);
                        passengerSixObject.addProperty("primary","true");
                        passengerSixObject.addProperty("title","Mr");

                        JsonObject inventorySixObject = new JsonObject();
                        inventorySixObject.addProperty("fare",fareSix);

                        if(genderFive.equals("male"))
                        {
                            inventorySixObject.addProperty("ladiesSeat",false);
                        }
                        else {
                            inventorySixObject.addProperty("ladiesSeat",true);
                        }

                        inventorySixObject.add("passenger",passengerSixObject);
                        inventorySixObject.addProperty("seatName",seatTextSix);

                        inventoryItems.add(inventorySixObject);

                        // All six items are sent in one request. Seat one's contact details stand
                        // for the whole booking.
                        blockTicket(email,phone,inventoryItems);
                    }
                    else {
                        // Reports the first blank category across all six rows: names, then ages,
                        // then email, phone, address.
                        if(name.isEmpty() || nameTwoStr.isEmpty() || nameThreeStr.isEmpty() || nameFourStr.isEmpty()|| nameFiveStr.isEmpty() || nameSixStr.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Name", Toast.LENGTH_SHORT).show();
                        }
                        else if (age.isEmpty() || ageTwoStr.isEmpty() || ageThreeStr.isEmpty() || ageFourStr.isEmpty() || ageFiveStr.isEmpty() || ageSixStr.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Age", Toast.LENGTH_SHORT).show();
                        }
                        else if (email.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Email", Toast.LENGTH_SHORT).show();
                        }
                        else if (phone.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Phone Number", Toast.LENGTH_SHORT).show();
                        }
                        else if (address.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Address", Toast.LENGTH_SHORT).show();
                        }
                        else if (gender.isEmpty()){
                            Toast.makeText(getContext(), "Select Passenger Gender", Toast.LENGTH_SHORT).show();
                        }
                        else if (ageTwoStr.isEmpty()){
                            Toast.makeText(getContext(), "Enter Passenger Age", Toast.LENGTH_SHORT).show();
                        }
                        else if (nameTwoStr.isEmpty()){
                            Toast.makeText(getContext(), "Select Passenger Name", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });

        // The listener is attached before the view is returned, so submit works as soon as the
        // fragment is shown.
        return view;
    }

    /**
     * Builds the block-ticket request around the given inventory items and posts it with Ion. The
     * route, date, boarding point, seat and fare all come from SharedPref, and the trip id and
     * details come from the trip JSON read in onCreateView. On success it saves the block key and
     * the full request, then opens the confirmation screen. The request is asynchronous, so this
     * method returns before any reply arrives.
     */
    @SuppressLint("LongLogTag")
    public void blockTicket(String email,String mobile,JsonArray inventoryItems) {
        Log.e("Passenger", "blockTicket: ");

        SharedPreferences ids = getActivity().getSharedPreferences("Busid", Context.MODE_PRIVATE);
        String busIdValue = ids.getString("busIdValue","");

        // Shown before the request is built. Both branches of the Ion callback hide it again when
        // the call completes.
        progressBar.setVisibility(View.VISIBLE);


        // A one-field JSON object holding the stored session key. Its text form is what gets
        // encrypted into the data field.
        JsonObject s = new JsonObject();
        s.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));

        try {
            // Any exception from RSA.datEncrypt is only printed. The request then goes out with
            // whatever encryptedData already held.
            encryptedData = RSA.datEncrypt(String.valueOf(s));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The raw session key is encrypted separately and ends up in the securekey header, not
            // in the body.
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(),SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Line breaks are removed from the encrypted text so it can sit in one HTTP header value
        // and one JSON string field. HTTP headers cannot contain raw newlines.
        String encryptedProperData = encryptedData.replace("\n", "");
        String encryptedProperSecureKey = encryptedSecureKey.replace("\n", "");


        try {
            // A malformed trip JSON throws here. Control then goes to the catch at the end, and no
            // request is sent.
            JSONObject tripDetailsJsonObject = new JSONObject(tripDetailsJson);

            // The city names and ids are read again here rather than reused from onCreateView.
            // Names and ids go into separate request fields.
            String fromCity = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.FROM_CITY);
            String fromCityIdString = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.FROM_CITY_ID);

            String toCity = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.TO_CITY);
            String toCityIdString = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.TO_CITY_ID);

            String travelDateString = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.TRAVEL_DATE);

            // The boarding and dropping points were stored by an earlier screen. Only the boarding
            // values are placed in the request below.
            String boardingPointNameString = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.BOARDING_LOCATION);
            String boardingPointIDString = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.BOARDING_LOCATION_ID);

            String droppingPointIDString = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.DROPPING_LOCATION_ID);
            String droppingPointNameString = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.DROPPING_LOCATION);

            // Seat and fare as stored by the seat screen. They feed the summary fields Seat, Fare,
            // amount and Total, not the inventory items.
            String busSeatNumberString = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.BUS_SEAT_NO);

            String fareString = SharedPref.getDataFromSharedPreference(getContext(),SharedPref.FARE);

            // optString returns an empty string for missing keys, so a trip JSON without "id"
            // sends an empty availableTripId rather than failing.
            String idString = tripDetailsJsonObject.optString("id");
            String travelsString = tripDetailsJsonObject.optString("travels");
            String busTypeString = tripDetailsJsonObject.optString("busType");
            String departureTimeString = tripDetailsJsonObject.optString("departureTime");

            // The inner block request: trip id, boarding point, destination and source city ids,
            // plus the per-seat inventory array built by the submit handler.
            JsonObject blockRequestObject = new JsonObject();

            blockRequestObject.addProperty("availableTripId", idString);
            blockRequestObject.addProperty("boardingPointId", boardingPointIDString);
            blockRequestObject.addProperty("destination", toCityIdString);
            blockRequestObject.addProperty("source", fromCityIdString);
            blockRequestObject.add("inventoryItems", inventoryItems);

            // Outer payload. It carries the encrypted session data and a flat summary of the
            // booking. The block request is added twice as a serialized string, under blockString
            // and BlockRequest.
            JsonObject dataObject = new JsonObject();
            dataObject.addProperty("data",encryptedProperData);
            dataObject.addProperty("blockString",blockRequestObject.toString());
            dataObject.addProperty("tripId",idString);
            dataObject.addProperty("FromLocation",fromCity);
            dataObject.addProperty("FromLocationId",fromCityIdString);
            dataObject.addProperty("ToLocation",toCity);
            dataObject.addProperty("ToLocationId",toCityIdString);
            dataObject.addProperty("DOJ",travelDateString);
            dataObject.addProperty("Travels",travelsString);
            dataObject.addProperty("BusType",busTypeString);
            dataObject.addProperty("BoardingPointId",boardingPointIDString);
            dataObject.addProperty("BoardingPoint",boardingPointNameString);
            dataObject.addProperty("Departure",departureTimeString);
            dataObject.addProperty("Seat",busSeatNumberString);
            dataObject.addProperty("Fare",fareString);
            dataObject.addProperty("BlockRequest",blockRequestObject.toString());

            dataObject.addProperty("EmailId",email);
            dataObject.addProperty("Mobile",mobile);
            // amount and Total both carry fareString unchanged. ServiceCharge and
            // ServicePercentage are fixed strings, not computed from the fare.
            dataObject.addProperty("amount",fareString);
            dataObject.addProperty("ServiceCharge","2.00");
            dataObject.addProperty("Total",fareString);
            dataObject.addProperty("ServicePercentage","0");

            // The whole payload is nested under a single "paras" key, and that wrapper is what
            // gets posted. The success path also stores this wrapper and passes it on as
            // bookDetails.
            JsonObject obbb = new JsonObject();
            obbb.add("paras",dataObject);


            // Posts the JSON body to the blockTicket endpoint under HelperClass.API_BASE_URL, with
            // the encrypted key in the securekey header. withResponse makes the callback receive
            // Ion's Response wrapper, whose getResult holds the parsed JSON object.
            Ion.with(getContext())
                    .load(HelperClass.API_BASE_URL + "/apitest/Service/apiservice.asmx/blockTicket")
                    .setHeader("securekey", encryptedProperSecureKey)
                    .setHeader("Content-Type","application/json")
                    .setJsonObjectBody(obbb)
                    .asJsonObject()
                    .withResponse()
                    .setCallback(new FutureCallback<com.koushikdutta.ion.Response<JsonObject>>() {
                        // Ion delivers this callback on the main thread by default, which is why
                        // it can update the progress bar, show toasts and start an activity
                        // directly.
                        @Override
                        public void onCompleted(Exception e, com.koushikdutta.ion.Response<JsonObject> result) {
                            // A transport or parse failure only hides the progress bar and logs
                            // the error. The user sees no message and can press submit again.
                            if (e != null) {
                                progressBar.setVisibility(View.GONE);
                                e.printStackTrace();
                                Log.e("bpokException",e.getMessage());
                            } else {
                                progressBar.setVisibility(View.GONE);
                                Log.e("bpokSuccess","onCompleted: ");
                                // Two reply shapes are handled. One is wrapped in "d", for which
                                // its msg is shown. The other is flat, with res, msg, KEY, BBI,
                                // SCH and TOT at the top level.
                                if (result != null) {
                                    try {
                                        // With a "d" wrapper, only the message is shown as a
                                        // toast. No key is stored and no screen is opened on this
                                        // path.
                                        if (result.getResult().getAsJsonObject().has("d")) {
                                            JsonObject f = result.getResult().get("d").getAsJsonObject();
                                            String msg = f.get("msg").getAsString();
                                            String res = f.get("res").getAsString();
                                            Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                                        }
                                        else {
                                            // The flat shape counts as success only when res is
                                            // the string "true". Any other value shows nothing and
                                            // stays on this screen.
                                            if (result.getResult().get("res").getAsString().equals("true")) {
                                                Log.e("busResult",""+result.toString());
                                                Toast.makeText(getContext(), result.getResult().get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                                                // Missing KEY, BBI, SCH or TOT makes get return
                                                // null, and the following call throws. The catch
                                                // below then shows that exception's message as a
                                                // toast.
                                                String key = result.getResult().get("KEY").getAsString();

                                                String bbi = result.getResult().get("BBI").getAsString();
                                                String sch = result.getResult().get("SCH").getAsString();
                                                String tot = result.getResult().get("TOT").getAsString();

                                                // The block key is saved so later booking steps can
                                                // refer to this block.
                                                SharedPref.addDataToSharedPreference(getContext(),SharedPref.BLOCK_KEY,key);

                                                // BBI, SCH and TOT from the reply are handed to the
                                                // confirmation screen as the bbi, sch and tot
                                                // extras.
                                                Bundle bundle = new Bundle();
                                                bundle.putString("bbi",bbi);
                                                bundle.putString("sch",sch);
                                                bundle.putString("tot",tot);

                                                //Call to Booking Confirm screen
                                                bundle.putString("bookDetails",obbb.toString());
                                                // The previous booking request is deleted before the
                                                // new one is saved, so USER_BUS_BOOK holds only the
                                                // latest posted payload.
                                                SharedPref.deleteDataFromSharedPreference(getContext(),SharedPref.USER_BUS_BOOK);
                                                SharedPref.addDataToSharedPreference(getContext(),SharedPref.USER_BUS_BOOK,obbb.toString());

                                                // Opens the confirmation screen with the bundle and
                                                // the first passenger's phone as passengerPhone.
                                                // This fragment stays in place underneath.
                                                startActivity(new Intent(getActivity(), BookingConfirmationActivity.class).putExtras(bundle).putExtra("passengerPhone", mobile));

                                            }
                                        }
                                    }
                                    catch (Exception exception)
                                    {
                                        // Any exception while reading the reply is shown to the
                                        // user as a toast and logged. The progress bar was already
                                        // hidden above.
                                        Toast.makeText(getActivity(), exception.getMessage(),Toast.LENGTH_SHORT).show();
                                        Log.e("errormsg",exception.getMessage());
                                    }
                                }
                            }
                        }
                    });

        } catch (JSONException e) {
            // Reached when the trip JSON cannot be parsed. The error is printed, shown as a toast
            // and logged, and no request is sent.
            e.printStackTrace();
            Toast.makeText(getActivity(), e.getMessage(),Toast.LENGTH_SHORT).show();
            Log.e("errormsgMethod",e.getMessage());
        }
    }

}
