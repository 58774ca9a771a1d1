/*
 * Exercises the retailer screens hosted by Retailer_Main_Menu, plus a few activities reached only
 * from inside other screens, all against the stub server after a real login. Most tests open the
 * menu and click a home tile or drawer item. They then use shown to let network replies arrive
 * before reading which fragment sits in R.id.fragment_container. The range and tile helpers reach
 * report screens from a clean back stack and submit them with today's dates. The backend is read
 * back afterwards to confirm the balances, passwords, devices and sessions that the screens
 * changed.
 */
package adhoc.app.ctnrbuzzv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import adhoc.app.buzz.utils.SharedPref;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RetailerHomeActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking.BusLocationActivity;
import adhoc.app.ctnrbuzzv2.Retailer.Retailer_Main_Menu;

/** The screens that only their host starts: the older retailer menu, notifications, device activation, sign-up. */
public class OlderScreensTest extends AppHarness {
    /**
     * Each call builds a fresh menu activity through its full create-to-resume lifecycle.
     */
    private static Retailer_Main_Menu menu() {
        return Robolectric.buildActivity(Retailer_Main_Menu.class).setup().get();
    }

    /** The screen in the menu's container, once the stub has answered what it asked on opening. */
    private static String shown(Retailer_Main_Menu m) throws InterruptedException {
        // Thirty rounds of idling the looper, calling wakeIon and sleeping 20 ms give background
        // replies about 600 ms of wall time to arrive and post their results before the container
        // is read.
        for (int i = 0; i < 30; i++) {
            idle();
            wakeIon();
            Thread.sleep(20);
        }
        // If no fragment is in the container, this throws a NullPointerException, which fails the
        // test.
        Fragment f = m.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return f.getClass().getSimpleName();
    }

    @Test
    public void loginStoresTheUserIdValuesAndNotificationsListTheUsersOwn() {
        login(RETAILER, RetailerHomeActivity.class);
        SharedPreferences ids = RuntimeEnvironment.getApplication().getSharedPreferences("UserId", 0);
        // UID, ATO, DID and ATI are joined with spaces so one comparison checks all four; ATO must
        // equal the session key the login stored.
        assertEquals("4001 " + stored(SharedPref.KEY) + " a1b2c3d4e5f60789 4", ids.getString("UID", "") + " "
                + ids.getString("ATO", "") + " " + ids.getString("DID", "") + " " + ids.getString("ATI", ""));
        NotificationActivity n = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ListView list = n.findViewById(R.id.notification);
        waitFor(() -> list.getAdapter() != null);
        // Only the logged-in user's two notifications are listed, and the text of the second row's
        // view is compared line by line.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Airtel recharges delayed tonight\n2026-12-02 18:30\n", screenText(list.getAdapter().getView(1, null, list)));
        // Going back from notifications starts the older menu, not the home screen the login
        // opened.
        n.onBackPressed();
        next(n, Retailer_Main_Menu.class);
    }

    @Test
    public void retailerMenuShowsTheAccountAndOpensEachScreen() throws InterruptedException {
        login(RETAILER, RetailerHomeActivity.class);
        Retailer_Main_Menu m = menu();
        View header = ((NavigationView) m.findViewById(R.id.nav_view)).getHeaderView(0);
        // The drawer header fills in after the account reply, so the wait looks for the balance
        // label before the full text is compared.
        waitFor(() -> screenText(header).contains("Main A/C"));
        assertEquals("Ravi Retailer\n9000000004\nMain A/C : ₹5000.0\n", screenText(header));
        int[] tiles = {R.id.mobile_button, R.id.button_dth, R.id.landline_button, R.id.electricity_button, R.id.recharge_history,
                R.id.account_statements, R.id.relativedailyReport, R.id.cableTv, R.id.money_transfer, R.id.relativepurchase,
                R.id.messageTickets};
        // Each tile's fragment is popped after it is named, so every click starts from the menu's
        // base screen and the names line up with the tiles in order.
        StringBuilder opened = new StringBuilder();
        for (int tile : tiles) {
            m.findViewById(tile).performClick();
            opened.append(shown(m)).append(' ');
            m.getSupportFragmentManager().popBackStackImmediate();
        }
        assertEquals("Fragment_Mobile_TabView Fragment_Dth_TabView Postpaid_TabView Fragment_Electricity_TabView "
                + "Fragment_Total_Recharge_History_Date Fragment_Retail_Enter_Date Fragment_Retailer_Daily_Status "
                + "Fragment_CableTv_Tab ShowBalnceRetailer Fragment_Retailer_Purchase_Date Fragment_Message_Ticket_Tab ",
                opened.toString());
        int[] items = {R.id.mobile, R.id.dth, R.id.landline, R.id.electricity, R.id.bank_account, R.id.show_balance,
                R.id.change_password, R.id.help, R.id.mobile2, R.id.dth2, R.id.landline2, R.id.home};
        opened.setLength(0);
        NavigationView nav = m.findViewById(R.id.nav_view);
        // Drawer selections are made with no pop in between; shown reports whatever fragment is in
        // the container after each one, ending with the home fragment.
        for (int item : items) {
            m.onNavigationItemSelected(nav.getMenu().findItem(item));
            opened.append(shown(m)).append(' ');
        }
        assertEquals("Fragment_Mobile_TabView Fragment_Dth_TabView Postpaid_TabView Fragment_Electricity_TabView "
                + "Fragment_Retail_Enter_Date ShowBalnceRetailer Fragment_Retailer_Change_Password Fragment_Retailer_Customer_Care "
                + "Fragment_Mobile2_TabView Fragment_Dth2_TabView Postpaid2_TabView Fragment_Retailer_Home_Main ", opened.toString());
        // The bus tile starts BusLocationActivity as a separate activity instead of a fragment.
        m.findViewById(R.id.relativeBus).performClick();
        next(m, BusLocationActivity.class);

        // The key is read before logout, so the later check can ask the backend about the session
        // that was ended.
        String key = stored(SharedPref.KEY);
        m.findViewById(R.id.relativeLogOut).performClick();
        waitFor(() -> shadowOf(m).peekNextStartedActivity() != null);
        next(m, Login_Main.class);
        assertFalse(SERVER.backend.isLive(key));
    }

    /** Picks today in both date pickers of a date-range screen and submits it. */
    private static String range(Retailer_Main_Menu m) throws InterruptedException {
        // Each row opens a DatePickerDialog, and accepting it keeps the preset date; after both
        // rows, the submit button opens the report fragment whose name is returned.
        idle();
        for (int row : new int[]{R.id.relativeFrom, R.id.relativeTo}) {
            m.findViewById(row).performClick();
            ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        idle();
        m.findViewById(R.id.getAccountStatement).performClick();
        return shown(m);
    }

    private static void tile(Retailer_Main_Menu m, int tile) {
        // Popping everything, the first entry included, returns to the menu's base screen, so
        // findViewById finds the new report's views and not a matching id in an earlier fragment.
        m.getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        m.findViewById(tile).performClick();
    }

    @Test
    public void menuRechargeShowsInTheReportsAndTheBalance() throws Exception {
        login(RETAILER, RetailerHomeActivity.class);
        Retailer_Main_Menu m = menu();
        m.findViewById(R.id.mobile_button).performClick();
        shown(m);
        Spinner operators = m.findViewById(R.id.selectNetwork);
        // The operator spinner is filled from a server reply; waiting for five entries ensures the
        // list is loaded before index 2 is chosen.
        waitFor(() -> operators.getCount() == 5);
        operators.setSelection(2);
        shown(m);
        type(m, R.id.recharge_mobile_number, "9876543210");
        type(m, R.id.recharge_amount, "100");
        type(m, R.id.recharge_pin, "1234");
        // Submitting opens a confirmation, and only its positive button sends the recharge.
        m.findViewById(R.id.signUpBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> toast().startsWith("Recharge of"));

        tile(m, R.id.relativedailyReport);
        assertEquals("Fragment_Retailer_Daily_Status", shown(m));
        // The daily status, the account statement and the recharge history each show the recharge
        // just made, while the purchase report shows its empty-state view because no purchase
        // exists.
        assertTrue(screenText(m.findViewById(R.id.tableLayoutOne)).contains("mobile recharge 9876543210"));
        tile(m, R.id.account_statements);
        assertEquals("Fragment_Retailer_account_Statements", range(m));
        assertTrue(screenText(m.findViewById(R.id.tableLayoutOne)).contains("mobile recharge 9876543210"));
        tile(m, R.id.recharge_history);
        assertEquals("Fragment_Reatiler_Total_Recahrge_History", range(m));
        assertTrue(screenText(m.findViewById(R.id.rechargeList)).startsWith("9876543210\n100.0\n"));
        tile(m, R.id.relativepurchase);
        assertEquals("Fragment_Retailer_Purchase_Reports", range(m));
        assertEquals(View.VISIBLE, m.findViewById(R.id.noReports).getVisibility());
        tile(m, R.id.money_transfer);
        shown(m);
        // The 100 recharge leaves 4900 of the starting 5000; once the backend balance is set to
        // 4000, a pull-to-refresh must show the new figure.
        assertEquals("₹4900.0", ((TextView) m.findViewById(R.id.balAmt)).getText().toString());
        SERVER.backend.account("mobile", RETAILER).addProperty("balance", 4000);
        pull(m.findViewById(R.id.balAmt));
        waitFor(() -> ((TextView) m.findViewById(R.id.balAmt)).getText().toString().equals("₹4000.0"));
        pull(m.findViewById(R.id.balAmt));
        m.getSupportFragmentManager().popBackStackImmediate();
        settle();
    }

    @Test
    public void menuChangesThePassword() throws InterruptedException {
        login(RETAILER, RetailerHomeActivity.class);
        Retailer_Main_Menu m = menu();
        m.onNavigationItemSelected(((NavigationView) m.findViewById(R.id.nav_view)).getMenu().findItem(R.id.change_password));
        shown(m);
        // The change-password screen shows the account name before anything is typed.
        assertEquals("Ravi Retailer", ((TextView) m.findViewById(R.id.distributorName)).getText().toString());
        type(m, R.id.password, "new456");
        type(m, R.id.newPassword, "new456");
        m.findViewById(R.id.signUpBtn).performClick();
        // Success is checked against the password held by the stub backend, not against a toast.
        waitFor(() -> password(RETAILER).equals("new456"));
    }

    @Test
    public void deviceIsActivatedByTheResentOtp() {
        login(RETAILER, RetailerHomeActivity.class);
        DeviceRegisterOTP d = Robolectric.buildActivity(DeviceRegisterOTP.class).setup().get();
        // Submitting with the OTP field empty is refused at once with a toast, without waiting for
        // any reply.
        d.findViewById(R.id.submit).performClick();
        assertEquals("Please Enter OTP", toast());
        d.findViewById(R.id.resend_Otp).performClick();
        waitFor(() -> toast().equals("OTP sent to your registered mobile number"));
        // The wrong code is picked so that it differs from whatever the backend issued: 111111 if
        // the real OTP is 000000, otherwise 000000.
        type(d, R.id.enterOtp, "000000".equals(SERVER.backend.otpFor(RETAILER)) ? "111111" : "000000");
        d.findViewById(R.id.submit).performClick();
        waitFor(() -> toast().equals("Invalid OTP"));
        type(d, R.id.enterOtp, SERVER.backend.otpFor(RETAILER));
        d.findViewById(R.id.submit).performClick();
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        next(d, Login_Main.class);
        // Activation stores on the account the same device id that the login saved as DID.
        assertEquals("a1b2c3d4e5f60789", SERVER.backend.account("mobile", RETAILER).get("device").getAsString());
    }

    @Test
    public void signUpShowsItsScreenAndLeadsBackToTheLogin() {
        Sign_Up s = Robolectric.buildActivity(Sign_Up.class).setup().get();
        // The content view's text holds only the title and the login link.
        assertEquals("Sign Up\nAlready a user? Login\n", screenText(s.getWindow().getDecorView().findViewById(android.R.id.content)));
        s.findViewById(R.id.signUpBtn).performClick();
        // Pressing sign up with nothing typed starts no activity.
        assertEquals(null, shadowOf(s).getNextStartedActivity());
        s.findViewById(R.id.already_user).performClick();
        next(s, Login_Main.class);
        // The back button leads to Login_Main, just as the login link does.
        s.onBackPressed();
        next(s, Login_Main.class);
    }
}
