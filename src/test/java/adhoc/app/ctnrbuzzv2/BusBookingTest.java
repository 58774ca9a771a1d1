/*
 * Drives the bus booking screens end to end against the stub back end, each activity taken from
 * the intent the previous one started. The helpers chain: city picks one end of the route, seats
 * runs the search and opens the first trip's seat map, and blockSeat goes on through points and
 * passenger details to the confirm screen. Each test then presses confirm and checks what the stub
 * recorded and what the app shows next.
 */
package adhoc.app.ctnrbuzzv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;

import adhoc.app.ctnrbuzzv2.Activity.endUser.activity.EndUserHomeActivity;
import adhoc.app.ctnrbuzzv2.Activity.payUMoney.PayFaliureActivity;
import adhoc.app.ctnrbuzzv2.Activity.payUMoney.PayUMoneyNative;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RetailerHomeActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking.BoardingDropActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking.BookingConfirmationActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking.BusListActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking.BusLocationActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking.BusSeatActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking.CityListActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking.PassengerDetailsActivity;

/** Bus booking from BusLocationActivity (its host starts it): route, trips, seats, points, passenger, block, book or pay. */
public class BusBookingTest extends AppHarness {
    /** Picks a city in the city list opened by the given row of the search screen. */
    private static BusLocationActivity city(BusLocationActivity search, int row, int position) {
        search.findViewById(row).performClick();
        CityListActivity cities = next(search, CityListActivity.class);
        shadowOf((ListView) cities.findViewById(R.id.citieslIst)).performItemClick(position);
        // The chosen city arrives in a newly started search screen, so callers must go on with the
        // returned activity; blockSeat nests two calls so the second pick starts from the screen
        // holding the first.
        return next(cities, BusLocationActivity.class);
    }

    /** Searches Bangalore to Chennai for today and opens the seat map of the first trip, whose row is checked. */
    private static BusSeatActivity seats(BusLocationActivity search, String seatsLeft) {
        search.findViewById(R.id.searchBusBtn).performClick();
        BusListActivity list = next(search, BusListActivity.class);
        ListView trips = list.findViewById(R.id.busList);
        // The trip list comes from an asynchronous reply, so the adapter is awaited before any row
        // is rendered.
        waitFor(() -> trips.getAdapter() != null);
        // Renders row 0 through the adapter and compares all its visible text; seatsLeft is 10 on
        // a reset stub and 9 once seat L1 is booked.
        assertEquals("KPN Travels\nAC Seater/Sleeper (2+1)\n21:30\n05:45\nINR 650.0\nSeats " + seatsLeft + "\nWindow Seats 0\n",
                screenText(trips.getAdapter().getView(0, null, trips)));
        shadowOf(trips).performItemClick(0);
        BusSeatActivity seat = next(list, BusSeatActivity.class);
        // Seat views are tagged with their index, so a view tagged "0" means the seat layout has
        // been built from the reply.
        waitFor(() -> seat(seat, "0") != null);
        return seat;
    }

    private static String texts(Activity a, int... ids) {
        StringBuilder out = new StringBuilder();
        // Joins the texts of the given views with single spaces in id order, so one assertion
        // checks several fields.
        for (int id : ids) out.append(out.length() > 0 ? " " : "").append(((TextView) a.findViewById(id)).getText());
        return out.toString();
    }

    private static View seat(Activity a, String index) {
        return ((ViewGroup) a.findViewById(R.id.layoutSeat)).findViewWithTag(index);
    }

    private static void pick(RecyclerView points) {
        waitFor(() -> points.getChildCount() > 0);
        points.getChildAt(0).performClick();
    }

    /** Logs in, and from the bus search screen books seat L1 up to the confirm screen (blocked at the stub). */
    private static BookingConfirmationActivity blockSeat(String mobile, Class<? extends Activity> home) {
        login(mobile, home);
        // Login sets up the stored session, and that account later decides whether confirm books
        // from the balance or goes to payment.
        BusLocationActivity search = Robolectric.buildActivity(BusLocationActivity.class).setup().get();
        search = city(city(search, R.id.select_From_Cities, 0), R.id.select_To_Cities, 1);
        assertEquals("Bangalore Chennai", texts(search, R.id.selectedFromCities, R.id.selectedToCities));
        BusSeatActivity seats = seats(search, "10");
        seat(seats, "0").performClick();
        assertEquals("L1  ₹650.0", texts(seats, R.id.tv_seat_no, R.id.tv_seat_amount));
        seats.findViewById(R.id.btn_booking_done).performClick();
        BoardingDropActivity points = next(seats, BoardingDropActivity.class);
        RecyclerView list = points.findViewById(R.id.rv_boardingAndDropiing);
        pick(list);
        // A second pick on the same list is needed before the passenger screen starts; the confirm
        // screen later shows one boarding and one dropping point.
        pick(list);
        PassengerDetailsActivity passenger = next(points, PassengerDetailsActivity.class);
        type(passenger, R.id.input_passenger_age, "34");
        type(passenger, R.id.input_passenger_email, "asha@example.com");
        type(passenger, R.id.input_passenger_phone, "9876500000");
        type(passenger, R.id.input_passenger_address, "MG Road");
        ((RadioButton) passenger.findViewById(R.id.radioFemale)).setChecked(true);
        // Submitting with the name still empty must be refused with a toast; the name is then
        // typed and the form is sent again.
        passenger.findViewById(R.id.submit_btn).performClick();
        assertEquals("Enter Passenger Name", toast());
        type(passenger, R.id.input_passenger_name, "Asha Rao");
        passenger.findViewById(R.id.submit_btn).performClick();
        // Blocking the seat is a round trip to the stub, so the next activity is awaited before
        // the toast is read.
        waitFor(() -> shadowOf(passenger).peekNextStartedActivity() != null);
        assertEquals("Seats L1 blocked", toast());
        BookingConfirmationActivity confirm = next(passenger, BookingConfirmationActivity.class);
        // Total 670.0 is the 650.0 fare plus a 20.0 service charge, and the seats text keeps a
        // trailing comma after L1.
        assertEquals("Bangalore Chennai KPN Travels L1 , 650.0 20.0 670.0 Majestic Koyambedu", texts(confirm, R.id.from_location,
                R.id.to_location, R.id.travels, R.id.selected_seats, R.id.bus_fare, R.id.service_charge, R.id.total_fare,
                R.id.boarding_points, R.id.dropping_points));
        return confirm;
    }

    @Test
    public void retailerBooksASeatThatThenShowsBooked() {
        BookingConfirmationActivity confirm = blockSeat(RETAILER, RetailerHomeActivity.class);
        confirm.findViewById(R.id.btn_confirm_book).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // The retailer's seeded 5000 drops by the 670.0 total: 5000 − 670 = 4330.
        assertEquals(4330, SERVER.backend.account("mobile", RETAILER).get("balance").getAsDouble(), 0);
        JsonObject t = SERVER.backend.transactions.get(0);
        assertEquals("bill bus 670.0 BB000001 KPN Travels " + LocalDate.now(), t.get("kind").getAsString() + " "
                + t.get("service").getAsString() + " " + t.get("amount").getAsString() + " " + t.get("number").getAsString()
                + " " + t.get("operator").getAsString() + " " + t.get("date").getAsString());
        // Confirming starts a search screen again, and the repeated search shows 9 seats left, one
        // fewer than before.
        BusSeatActivity again = seats(next(confirm, BusLocationActivity.class), "9");
        assertEquals(R.drawable.semi_sleeper_booked, shadowOf(seat(again, "0").getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.semi_sleeper_not_booked, shadowOf(seat(again, "1").getBackground()).getCreatedFromResId());
        seat(again, "0").performClick();
        // A booked seat is refused with a toast instead of being selected.
        assertEquals("Seat is not available", toast());
        again.findViewById(R.id.upper_seat).performClick();
        // On the upper deck the view tagged "0" is drawn as a free sleeper.
        assertEquals(R.drawable.sleeper_not_booked, shadowOf(seat(again, "0").getBackground()).getCreatedFromResId());
    }

    @Test
    public void aBookingTheServerRefusesStaysOnTheConfirmScreen() {
        BookingConfirmationActivity confirm = blockSeat(RETAILER, RetailerHomeActivity.class);
        // Lowering the stub balance to 100 after blocking makes the 670.0 booking fail at the
        // server.
        SERVER.backend.account("mobile", RETAILER).addProperty("balance", 100);
        confirm.findViewById(R.id.btn_confirm_book).performClick();
        waitFor(() -> toast().equals("Insufficient balance"));
        assertNull(shadowOf(confirm).peekNextStartedActivity());
        assertTrue(SERVER.backend.transactions.isEmpty());
    }

    @Test
    public void endUserPaysThroughPayUMoneyWhichAnswersUnpaid() {
        BookingConfirmationActivity confirm = blockSeat(END_USER, EndUserHomeActivity.class);
        // For an end user, the confirm button starts the payment screen instead of booking from a
        // balance.
        confirm.findViewById(R.id.btn_confirm_book).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        PayUMoneyNative pay = next(confirm, PayUMoneyNative.class);
        // The payment extras carry the end user's own name and e-mail, not the passenger's typed
        // ones.
        assertEquals("Uma User uma@example.com 9876500000", pay.getIntent().getStringExtra("name") + " "
                + pay.getIntent().getStringExtra("email") + " " + pay.getIntent().getStringExtra("phone"));
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        next(pay, PayFaliureActivity.class);
        // The stub records the unpaid attempt as a failed transaction, and the end user's balance
        // stays 0.
        assertEquals("failed", SERVER.backend.transactions.get(0).get("kind").getAsString());
        assertEquals(0, SERVER.backend.account("mobile", END_USER).get("balance").getAsDouble(), 0);
    }
}
