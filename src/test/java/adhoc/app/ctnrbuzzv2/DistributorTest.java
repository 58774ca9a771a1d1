/*
 * Logs in as the distributor and drives its fragments through the drawer menu and the home tiles,
 * reading each screen from the fragment currently in the container. Helpers set dates through the
 * real date picker, fill forms and answer prompts, while balances and recorded transactions are
 * checked directly on the stub back end. record() seeds transactions before login as if they were
 * made elsewhere. Several tests clear the stored session with forget() and log in a second
 * account, to show that it sees a change the distributor made.
 */
package adhoc.app.ctnrbuzzv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import adhoc.app.buzz.utils.SharedPref;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RetailerHomeActivity;
import adhoc.app.ctnrbuzzv2.Distributor.Distributor_Main;

/** The distributor's jobs from its drawer and home tiles: payments, retailers, reports, password, accounts. */
public class DistributorTest extends AppHarness {
    /**
     * Date ranges end on this day, and the expected rows print it in ISO form, which is how the
     * recorded date appears.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private Distributor_Main main;

    private void start() {
        main = login(DISTRIBUTOR, Distributor_Main.class);
    }

    private void drawer(int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Idling runs the fragment transaction the menu action started, so screen() then sees the
        // new fragment.
        idle();
    }

    private void tile(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /** The view of the fragment the container shows. */
    private View screen() {
        // Lookups go through the fragment in the container, so they find only the shown screen's
        // views; an empty container makes this fail with a NullPointerException.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    private void type(int id, String text) {
        ((EditText) screen().findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) screen().findViewById(id)).getText().toString();
    }

    /** Clicks the date field and picks the date in its picker. */
    private void date(int field, LocalDate d) {
        screen().findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from 0 while LocalDate counts from 1, so May, month 5, is
        // passed as 4.
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        // The positive button hands the chosen date to the screen's listener, which fills the
        // field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks a week up to today and presses the screen's button; waits for the next screen's view. */
    private View between(int button, int waitFor) {
        date(R.id.relativeFrom, TODAY.minusDays(7));
        date(R.id.relativeTo, TODAY);
        screen().findViewById(button).performClick();
        // The given view exists only once the reply has been shown, so its id serves as the wait
        // condition.
        waitFor(() -> screen().findViewById(waitFor) != null);
        return screen();
    }

    /** Pays the retailer from the home tile: amount, remarks, PIN, and Yes on the prompt. */
    private void pay(String amount, String pin) {
        tile(R.id.payment_layout);
        // Both spinners are filled from replies, one retailer account and two payment modes in the
        // seed; the extra idle lets tasks they posted run before typing.
        waitFor(() -> ((Spinner) screen().findViewById(R.id.to_Accounts)).getCount() == 1
                && ((Spinner) screen().findViewById(R.id.payment_mode)).getCount() == 2);
        idle();
        type(R.id.amount, amount);
        type(R.id.remarks, "May stock");
        type(R.id.paymentPin, pin);
        screen().findViewById(R.id.signUpBtn).performClick();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The prompt ends with the typed amount, for example "Amount 500?".
        assertEquals("Are you sure you want to Proceed Payment\n Amount " + amount + "?", shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void paid() {
        pay("500", "1234");
        // Waits for 50000 − 500 = 49500, then pops the payment screen off the back stack.
        waitFor(() -> text(R.id.mainBalanceAmount).endsWith("49500.0"));
        main.getSupportFragmentManager().popBackStack();
        idle();
    }

    private static double balance(String mobile) {
        return SERVER.backend.account("mobile", mobile).get("balance").getAsDouble();
    }

    /**
     * Reads from the first drawer header; distributor and retailer layouts use different drawer
     * ids.
     */
    private static String header(android.app.Activity a, int nav, int id) {
        NavigationView view = a.findViewById(nav);
        return ((TextView) view.getHeaderView(0).findViewById(id)).getText().toString();
    }

    /** A transaction recorded by the stub's own Backend.record, as if the account had made it elsewhere. */
    private static JsonObject record(String mobile, String kind, String service, double amount, String number, String operator) {
        // The status is always "Success", and the returned object is the stored entry, so callers
        // can add properties such as remarks to it.
        return SERVER.backend.record(SERVER.backend.account("mobile", mobile), kind, service, amount, number, operator, "Success");
    }

    private static void forget() {
        // Clearing the stored session key lets a second account log in within the same test.
        SharedPref.deleteDataFromSharedPreference(RuntimeEnvironment.getApplication(), SharedPref.KEY);
    }

    @Test
    public void payRetailerMovesBalanceShownToBoth() {
        start();
        pay("500", "1234");
        waitFor(() -> toast().startsWith("Payment of"));
        assertEquals("Payment of Rs 500 to Ravi Retailer successful, transaction id TX000001", toast());
        // The amount field is emptied after a successful payment.
        assertEquals("", text(R.id.amount));
        waitFor(() -> text(R.id.mainBalanceAmount).equals("Main A/C : ₹49500.0"));
        assertEquals("Main A/C : ₹49500.0", header(main, R.id.nav_view, R.id.distributorAccountBalance));
        assertEquals(49500, balance(DISTRIBUTOR), 0);
        // Read at index 1: after the reset only this payment has run, and its purchase entry is
        // the second one in the list, for retailer uid 4001 from account 3001 in cash.
        JsonObject t = SERVER.backend.transactions.get(1);
        assertEquals("purchase 4001 500.0 Cash 3001", t.get("kind").getAsString() + " " + t.get("uid").getAsString() + " "
                + t.get("amount").getAsString() + " " + t.get("service").getAsString() + " " + t.get("from").getAsString());

        forget();
        RetailerHomeActivity retailer = login(RETAILER, RetailerHomeActivity.class);
        // The retailer's seeded 5000 plus 500 shows as 5500.0 in its own drawer header after a
        // fresh login.
        waitFor(() -> header(retailer, R.id.navigation_view, R.id.retailerAccountBalance).equals("Main A/C : ₹5500.0"));
    }

    @Test
    public void paymentsBetweenDates() {
        start();
        paid();
        drawer(R.id.paymentList);
        View list = between(R.id.getAccountStatement, R.id.tableLayoutOne);
        // Waits for four child rows before reading; screenText skips any row that is hidden or has
        // no text.
        waitFor(() -> ((android.view.ViewGroup) list.findViewById(R.id.tableLayoutOne)).getChildCount() == 4);
        assertEquals("S.No\nPurchase Date\nAccount\nAccount Name\nRemarks\nAmount In\n1\n" + TODAY
                + "\n9000000004\nRavi Retailer\nMay stock\n₹ 500.0\n", screenText(list.findViewById(R.id.tableLayoutOne)));
    }

    @Test
    public void retailerListWithBalances() {
        start();
        tile(R.id.retailer_list_layout);
        View table = screen().findViewById(R.id.tableLayoutOne);
        waitFor(() -> screenText(table).contains("Ravi Mobiles"));
        // The retailer row shows balance 5000.0 and its status and creation date from the seed.
        assertTrue(screenText(table), screenText(table).endsWith("Created Date\n1\n4001\nRavi Retailer\nRavi Mobiles\n"
                + "9000000004\n5000.0\nActive\n2024-01-15\n"));
    }

    @Test
    public void balanceSummaryAfterAPaymentAndARecharge() {
        // Recorded before login, so today's summary counts a recharge of 200 by the distributor's
        // retailer.
        record(RETAILER, "recharge", "mobile", 200, "9876543210", "Jio");
        start();
        paid();
        tile(R.id.my_account);
        // Expected: one retailer, its 5000 + 500 = 5500 balance, 500 paid and bought, and earnings
        // of 200 × 0.5% = 1.0.
        waitFor(() -> text(R.id.accountBalance).equals("₹49500.0"));
        // Earnings today: the distributor's rate in seed.json, 0.5% of its retailers' recharges of the day.
        assertEquals("1 ₹5500.0 ₹500.0 ₹500.0 ₹1.0", text(R.id.noOfRetailers) + " " + text(R.id.totalRedtailerBal) + " "
                + text(R.id.totalPayment) + " " + text(R.id.totalRetailerPurchase) + " " + text(R.id.todayEarningAmt));
        assertEquals("Main A/C : ₹49500.0", header(main, R.id.nav_view, R.id.distributorAccountBalance));
    }

    @Test
    public void purchasesBetweenDates() {
        // The remarks are added to the stored entry, and the list prints the 20000 amount with two
        // decimals.
        record(DISTRIBUTOR, "purchase", "Bank Transfer", 20000, "", "").addProperty("remarks", "Stock for May");
        start();
        tile(R.id.purchase_list);
        View list = between(R.id.getAccountStatement, R.id.tableLayoutOne);
        waitFor(() -> screenText(list).contains("Stock for May"));
        assertTrue(screenText(list), screenText(list).endsWith("Amount In\n1\n" + TODAY + "\nStock for May\n₹ 20000.00\n"));
    }

    @Test
    public void oneRetailersRechargesBetweenDates() {
        record(RETAILER, "recharge", "mobile", 100, "9876543210", "Jio");
        start();
        tile(R.id.recharge_list);
        // The retailer spinner must hold its one entry before dates are picked and Get is pressed.
        waitFor(() -> ((Spinner) screen().findViewById(R.id.reatiler_spinner)).getCount() == 1);
        idle();
        View list = between(R.id.getAccountStatement, R.id.recharge_list);
        waitFor(() -> screenText(list).contains("9876543210"));
    }

    @Test
    public void accountStatementBetweenDates() {
        start();
        paid();
        drawer(R.id.accountStatement);
        View list = between(R.id.getAccountStatement, R.id.tableLayoutOne);
        waitFor(() -> screenText(list).contains("TX000001"));
        // The payment row's amounts read 50000.00, 500.00, 0.00 and 49500.00, the last being 50000
        // − 500.
        assertTrue(screenText(list), screenText(list).endsWith("\n1\n" + TODAY
                + "\nCash payment 9000000004 TX000001\n50000.00\n500.00\n0.00\n49500.00\n"));
    }

    /** Replies that reach a screen the user has left are dropped: Back after a payment, a dated list's filter run again. */
    @Test
    public void repliesToALeftScreenAreDropped() throws InterruptedException {
        start();
        pay("500", "1234");
        // Back as soon as the toast shows, before the balance reload that the payment started answers.
        for (int i = 0; i < 10000 && !toast().startsWith("Payment of"); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (i % 25 == 0) wakeIon();
            Thread.sleep(1);
        }
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
        // After Back and a settle, home must still show, so the late reply did not replace the
        // screen.
        assertTrue(screen().findViewById(R.id.payment_layout) != null);

        // A list with rows, Home, the same tile and Get: the filter brings the earlier list back before replacing it.
        for (int tile : new int[]{R.id.show_balance_layout, R.id.account_statement_layout}) {
            // Each tile runs twice with the same filter, so the second pass meets an earlier list
            // and must end with the list its own Get asked for.
            for (int i = 0; i < 2; i++) {
                tile(tile);
                View list = between(R.id.getAccountStatement, R.id.tableLayoutOne);
                settle();
                // The identity check shows that no stale reply swapped the fragment after
                // settling.
                assertTrue(screen() == list && screenText(list).contains("9000000004"));
                drawer(R.id.home);
            }
        }
    }

    /** Back from a tile's screen before its first reply: the reply is dropped and Home stays. */
    @Test
    public void backBeforeATilesReplyKeepsHome() {
        record(DISTRIBUTOR, "purchase", "Bank Transfer", 20000, "", "");
        start();
        // Each of the four tiles is opened and left at once with Back, then settled so its reply
        // arrives after the screen is gone.
        for (int tile : new int[]{R.id.my_account, R.id.retailer_list_layout, R.id.account_layout, R.id.payment_layout}) {
            main.findViewById(tile).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
            main.onBackPressed();
            main.getSupportFragmentManager().executePendingTransactions();
            settle();
            assertTrue(screen().findViewById(R.id.payment_layout) != null);
        }
        tile(R.id.purchase_list);
        date(R.id.relativeFrom, TODAY.minusDays(7));
        date(R.id.relativeTo, TODAY);
        screen().findViewById(R.id.getAccountStatement).performClick();
        idle();
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        settle();
        // Back comes before the list reply, and the filter screen with its Get button must remain.
        assertTrue(screen().findViewById(R.id.getAccountStatement) != null);
    }

    @Test
    public void helpShowsCustomerCare() {
        start();
        drawer(R.id.help);
        assertTrue(screenText(screen()).startsWith("Customer Care\n"));
    }

    @Test
    public void backPromptsToLeaveAndTheHomeTileLogsOut() {
        start();
        main.onBackPressed();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Leave application?", shadowOf(prompt).getTitle().toString());
        // The negative button closes the prompt and keeps the activity running.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(prompt.isShowing() || main.isFinishing());

        // The key is kept so the stub can afterwards be asked whether it still counts that session
        // as live.
        String key = stored(SharedPref.KEY);
        tile(R.id.logout_layout);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, Login_Main.class);
        assertEquals("", stored(SharedPref.KEY));
        assertFalse(SERVER.backend.isLive(key));
    }

    @Test
    public void changePasswordAndDisplayName() {
        start();
        drawer(R.id.changePassword);
        assertEquals("Dinesh Distributor", text(R.id.distributorName));
        type(R.id.password, "dist456");
        // Both fields match, which the form requires before it sends anything.
        type(R.id.newPassword, "dist456");
        type(R.id.distributorName, "Dinesh D");
        screen().findViewById(R.id.signUpBtn).performClick();
        // The password field is cleared once the server answers, which marks that the reply has
        // arrived.
        waitFor(() -> text(R.id.password).isEmpty());
        assertEquals("dist456", password(DISTRIBUTOR));
        forget();
        Distributor_Main again = login(DISTRIBUTOR, Distributor_Main.class);
        assertEquals("Dinesh D", header(again, R.id.nav_view, R.id.distributorName));
    }

    @Test
    public void createdRetailerCanLogIn() {
        start();
        tile(R.id.account_layout);
        waitFor(() -> ((Spinner) screen().findViewById(R.id.country_spinner)).getCount() == 2);
        idle();
        String[][] form = {{"retailerName", "Sara Stores"}, {"companyName", "Sara Mobiles"}, {"mobileNumber", "9000000044"},
                {"address1", "1 Main Road"}, {"cityName", "Salem"}, {"pincode", "636001"}, {"accountPin", "1234"}};
        // Field ids are looked up by name, so the form data stays a plain table of id names and
        // values.
        for (String[] f : form) type(main.getResources().getIdentifier(f[0], "id", main.getPackageName()), f[1]);
        screen().findViewById(R.id.signUpBtn).performClick();
        waitFor(() -> toast().startsWith("Retailer account created"));
        assertEquals("Retailer account created for 9000000044, password and PIN sent by SMS", toast());
        assertEquals("", text(R.id.retailerName));
        JsonObject r = SERVER.backend.account("mobile", "9000000044");
        // The new account is stored with uty 4, distributor 3001, country 91, its city and aoi 0.
        assertEquals("4 3001 91 Salem 0", r.get("uty").getAsString() + " " + r.get("distributor").getAsString() + " "
                + r.get("CountryId").getAsString() + " " + r.get("CityName").getAsString() + " " + r.get("aoi").getAsString());

        forget();
        RetailerHomeActivity home = login("9000000044", RetailerHomeActivity.class);
        assertEquals("Sara Stores", header(home, R.id.navigation_view, R.id.userName));
    }

    @Test
    public void formsShowTheirOwnChecks() {
        start();
        pay("500", "9999");
        waitFor(() -> toast().equals("Invalid PIN"));
        // A wrong PIN is refused by the stub, and the balance stays at the seeded 50000.
        assertEquals(50000, balance(DISTRIBUTOR), 0);
        type(R.id.amount, "");
        screen().findViewById(R.id.signUpBtn).performClick();
        assertEquals("Please Enter the fields", toast());

        // Each screen's own check runs before any request, and the toast wording and trailing
        // newline differ per screen, so each is matched exactly.
        drawer(R.id.paymentList);
        screen().findViewById(R.id.getAccountStatement).performClick();
        assertEquals("Please select To Date", toast());
        drawer(R.id.accountStatement);
        date(R.id.relativeFrom, TODAY);
        screen().findViewById(R.id.getAccountStatement).performClick();
        assertEquals("Please Select To Date\n", toast());
        drawer(R.id.purchaseList);
        date(R.id.relativeTo, TODAY);
        screen().findViewById(R.id.getAccountStatement).performClick();
        assertEquals("Please Enter All Fields", toast());
        drawer(R.id.changePassword);
        type(R.id.password, "dist456");
        type(R.id.newPassword, "dist457");
        screen().findViewById(R.id.signUpBtn).performClick();
        assertEquals("Please check Password and Confirm Password\n", toast());
        drawer(R.id.creatertAccount);
        waitFor(() -> ((Spinner) screen().findViewById(R.id.country_spinner)).getCount() == 2);
        screen().findViewById(R.id.signUpBtn).performClick();
        assertEquals("Please Enter the fields", toast());
    }
}
