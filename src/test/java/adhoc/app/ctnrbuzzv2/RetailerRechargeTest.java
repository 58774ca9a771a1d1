/*
 * Drives the retailer's recharge screens end to end in Robolectric against the stub back end in
 * SERVER, checking what each screen, dialog and toast shows and what the back end recorded. A test
 * reaches a screen by logging in and tapping a home tile with open, or by going back home and
 * tapping another tile with via, so screens chain in the order a user would visit them. Forms are
 * filled by pay, which reads each int array as spinner, number, amount, PIN and button in that
 * order and returns the confirmation text before pressing Yes. Results are read from the back
 * end's balance and transaction list, whose ids count up from TX000001 within a test, and from
 * each screen's history tab.
 */
package adhoc.app.ctnrbuzzv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.DTHRequsetActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.DthRecharge2Activity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.DthRechargeActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.MobileRecharge2Activity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.MobileRechargeActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.PostpaidRecharge2Activity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.PostpaidRechargeActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RechargeHistory2Activity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RechargeHistoryActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RechargeHistoryDate2Activity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RechargeHistoryDateActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RetailerHomeActivity;
import adhoc.app.ctnrbuzzv2.Model_Class.OperatorNameList;

/**
 * The retailer's recharges from the home tiles: prepaid with its plans and offers, postpaid, DTH with its lookups,
 * the overseas screens, the histories between dates and the DTH service request.
 */
public class RetailerRechargeTest extends AppHarness {
    /**
     * ISO form of the run day, as the back end stores and the history rows show it; it is computed
     * once per class, so a run that crosses midnight would compare against the earlier day.
     */
    private static final String TODAY = LocalDate.now().toString();
    /** A form's operator spinner, number, amount and PIN fields and its proceed button. */
    private static final int[] MOBILE = {R.id.selectNetwork, R.id.recharge_mobile_number, R.id.recharge_amount,
            R.id.recharge_pin, R.id.signUpBtn};
    /**
     * Same slot order as MOBILE, because pay indexes these arrays by position; the postpaid form
     * shares the signUpBtn id with the mobile form.
     */
    private static final int[] POSTPAID = {R.id.landline_spinner, R.id.postpaidRechargeNumber,
            R.id.postpaidRechargeAmount, R.id.postpaidRechargePin, R.id.signUpBtn};
    /**
     * The DTH form's proceed button is submitRecharge, not signUpBtn, which is why it gets its own
     * array.
     */
    private static final int[] DTH = {R.id.spinner, R.id.dthRechargeIdNumber, R.id.dthRechargeAmount,
            R.id.dthRechargePin, R.id.submitRecharge};

    /** Logs in and opens the screen of this home tile. */
    private static <T extends Activity> T open(int tile, Class<T> screen) {
        // A fresh login each time, so every test starts from the home screen with the retailer's
        // full balance.
        RetailerHomeActivity home = login(RETAILER, RetailerHomeActivity.class);
        home.findViewById(tile).performClick();
        return next(home, screen);
    }

    /** Back from a screen to the home screen, then the screen of another tile. */
    private static <T extends Activity> T via(Activity from, int tile, Class<T> screen) {
        // Back on the current screen must land on the home screen, since next is asked for
        // RetailerHomeActivity before the tile is tapped.
        from.onBackPressed();
        RetailerHomeActivity home = next(from, RetailerHomeActivity.class);
        home.findViewById(tile).performClick();
        return next(home, screen);
    }

    /**
     * Selects the operator whose getOpr matches exactly; if several match the last one wins, and
     * if none match the spinner keeps its current item without failing here.
     */
    private static void pick(Activity a, int spinner, String operator) {
        Spinner s = a.findViewById(spinner);
        // More than one item means the operators have loaded, since the first entry is the
        // "Select" placeholder, as the reload test shows.
        waitFor(() -> s.getCount() > 1);
        for (int i = 0; i < s.getCount(); i++)
            if (((OperatorNameList) s.getItemAtPosition(i)).getOpr().equals(operator)) s.setSelection(i);
        // Runs the main looper for 100 ms so the selection listener and any request it starts can
        // run before the next field is typed.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** Fills a recharge form, proceeds and says Yes; returns the confirmation's text. */
    private static String pay(Activity a, int[] form, String operator, String number, String amount, String pin) {
        // The spinner is picked first because choosing an operator can change the rest of the
        // form, for example revealing the offer layout.
        pick(a, form[0], operator);
        type(a, form[1], number);
        type(a, form[2], amount);
        type(a, form[3], pin);
        a.findViewById(form[4]).performClick();
        // Reads the newest alert dialog, which is the confirmation the proceed button just opened;
        // the message is taken before Yes dismisses it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return message;
    }

    /**
     * Checks the mobile form's exact confirmation wording, line breaks included, before the caller
     * waits for the result.
     */
    private static MobileRechargeActivity recharge(String operator, String number, String amount, String pin) {
        MobileRechargeActivity m = open(R.id.mobile_button, MobileRechargeActivity.class);
        assertEquals("Are you sure you want to\n Recharge " + number + "\n Amount " + amount + "\n Operator " + operator
                + "?", pay(m, MOBILE, operator, number, amount, pin));
        return m;
    }

    /**
     * Reads the retailer's mobile balance straight from the back end, bypassing the screen; tests
     * start it at 5000, as the wrong-PIN test shows.
     */
    private static double balance() {
        return SERVER.backend.account("mobile", RETAILER).get("balance").getAsDouble();
    }

    /**
     * Builds the exact success toast, e.g. amount "100", number "9876543210" and tid 1 give
     * "Recharge of Rs 100 to 9876543210 successful, transaction id TX000001".
     */
    private static void paid(String amount, String number, int tid) {
        String toast = String.format("Recharge of Rs %s to %s successful, transaction id TX%06d", amount, number, tid);
        waitFor(() -> toast().equals(toast));
    }

    /** Shows the history tab of a two-tab screen and waits for its list's rows. */
    private static String history(Activity a, int pager, int list, int rows) {
        ((ViewPager) a.findViewById(pager)).setCurrentItem(1);
        // The history tab is page 1 of the ViewPager; page 0 holds the form.
        RecyclerView l = a.findViewById(list);
        // Waits for an exact row count rather than at least one, so a surplus row fails the wait
        // instead of passing.
        waitFor(() -> l.getChildCount() == rows);
        return screenText(l);
    }

    /** Taps the list row that shows this text. */
    private static void tapRow(View root, String text) {
        // If no view shows the text, find returns null and the climb below fails with a
        // NullPointerException.
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        // Climbs to the view whose parent is the RecyclerView, the row itself, because the click
        // handler sits on the row and not on the inner text.
        v.performClick();
    }

    /**
     * Depth-first search in child order returning the first TextView, button or edit field
     * included, whose whole text equals the given text; null when none does.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The showing dialog that shows this text (a plan page may show its dialog again when its list comes). */
    private static View dialogWith(String text) {
        // A one-slot array lets the lambda store its result, since captured locals must stay
        // effectively final.
        View[] found = new View[1];
        waitFor(() -> {
            // Scans every dialog shown so far but only counts those still showing; when several
            // qualify the last one in the list is kept.
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null)
                    found[0] = d.getWindow().getDecorView();
            return found[0] != null;
        });
        return found[0];
    }

    /** Picks today as the from and to dates of a date filter screen and presses its button. */
    private static void today(Activity a) {
        // Each field opens a date picker whose positive button accepts the date it opened on, so
        // both ends become the run day.
        for (int id : new int[]{R.id.relativeFrom, R.id.relativeTo}) {
            a.findViewById(id).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        LocalDate d = LocalDate.now();
        // The to-date field shows day/month/year without leading zeros, unlike the ISO form in
        // TODAY.
        assertEquals(d.getDayOfMonth() + "/" + d.getMonthValue() + "/" + d.getYear(),
                ((TextView) a.findViewById(R.id.toDate)).getText().toString());
        a.findViewById(R.id.getAccountStatement).performClick();
    }

    @Test
    public void rechargeDebitsTheBalanceAndShowsInTheHistory() {
        // Domestic mobile recharge of 100 from the starting 5000.
        MobileRechargeActivity m = recharge("Jio", "9876543210", "100", "1234");
        // The first transaction of the test gets id 1, so TX000001.
        paid("100", "9876543210", 1);
        // A successful recharge clears the number field; the wrong-PIN test checks that a failed
        // one keeps it.
        assertEquals("", ((TextView) m.findViewById(R.id.recharge_mobile_number)).getText().toString());
        // 5000 - 100 = 4900.
        assertEquals(4900, balance(), 0);
        // Joins the stored fields in one string so a single assertion shows every mismatch at
        // once.
        JsonObject t = SERVER.backend.transactions.get(0);
        assertEquals("recharge 4001 9876543210 Jio Success " + TODAY, t.get("kind").getAsString() + " "
                + t.get("uid").getAsString() + " " + t.get("number").getAsString() + " " + t.get("operator").getAsString()
                + " " + t.get("status").getAsString() + " " + t.get("date").getAsString());
        // The drawer header lives in the NavigationView's header view, not in the activity's own
        // layout, so it is looked up there.
        TextView header = ((NavigationView) m.findViewById(R.id.navigation_view)).getHeaderView(0)
                .findViewById(R.id.retailerAccountBalance);
        // The header's balance is refreshed asynchronously after the recharge, so the test waits
        // for the new value instead of asserting at once.
        waitFor(() -> header.getText().toString().equals("Main A/C : ₹4900.0"));
        // History row fields in display order: number, amount as a double, transaction id,
        // operator, date and status.
        assertEquals("9876543210\n100.0\nTX000001\nJio\n" + TODAY + "\nSuccess\n",
                history(m, R.id.viewpager, R.id.mobileRechargeList, 1));
    }

    @Test
    public void wrongPinShowsTheStubsMessage() {
        // PIN 9999 is refused by the stub, while 1234 is accepted elsewhere in this class.
        Activity m = recharge("Airtel", "9876543210", "100", "9999");
        waitFor(() -> toast().equals("Invalid PIN"));
        // The failed recharge leaves the typed number in place.
        assertEquals("9876543210", ((TextView) m.findViewById(R.id.recharge_mobile_number)).getText().toString());
        // Nothing was debited and nothing was recorded.
        assertEquals(5000, balance(), 0);
        assertEquals(0, SERVER.backend.transactions.size());
    }

    @Test
    public void pickedPlanOrOfferFillsTheAmount() {
        MobileRechargeActivity m = open(R.id.mobile_button, MobileRechargeActivity.class);
        pick(m, R.id.selectNetwork, "Airtel");
        // The offer section only becomes visible once an operator has been picked and its reply
        // has come back.
        waitFor(() -> m.findViewById(R.id.view_offer_layout).getVisibility() == View.VISIBLE);
        type(m, R.id.recharge_mobile_number, "9876543210");
        m.findViewById(R.id.browsePlans).performClick();
        // The plans dialog holds a ViewPager2 of plan categories; page 2 is moved to without
        // animation so no scroll has to finish.
        Dialog plans = ShadowDialog.getLatestDialog();
        ((ViewPager2) plans.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // Looked up again through dialogWith because the plan page may show its dialog anew when
        // its list arrives, leaving the first one stale.
        View page = dialogWith("300 SMS");
        assertTrue(screenText(page).contains("MRP: ₹ 29\n300 SMS\nValidity : 28 days\n"));
        tapRow(page, "300 SMS");
        // Tapping the 29 plan row copies its MRP into the amount field.
        assertEquals("29", ((TextView) m.findViewById(R.id.recharge_amount)).getText().toString());

        m.findViewById(R.id.browseOffer).performClick();
        // The "No offers for you!" line may or may not show beside the loaded list, so it is
        // removed before comparing.
        assertEquals("My Offers\nMRP: ₹ 49\n6 GB data for 1 day, your special offer\n",
                screenText(dialogWith("MRP: ₹ 49")).replace("No offers for you!\n", ""));
        // Looked up once more in case the offers dialog was shown again after the first lookup.
        tapRow(dialogWith("MRP: ₹ 49"), "MRP: ₹ 49");
        assertEquals("49", ((TextView) m.findViewById(R.id.recharge_amount)).getText().toString());
    }

    @Test
    public void pullOnTheFormAfterAnOperatorWasPickedReloadsTheOperators() throws Exception {
        MobileRechargeActivity m = open(R.id.mobile_button, MobileRechargeActivity.class);
        pick(m, R.id.selectNetwork, "Airtel");
        // A pull gesture on the form, after an operator was picked, triggers the refresh.
        pull(m.findViewById(R.id.recharge_mobile_number));
        Spinner s = m.findViewById(R.id.selectNetwork);
        // Five entries after the reload, with the selection back on the "Select" placeholder.
        waitFor(() -> s.getCount() == 5);
        assertEquals("Select", ((OperatorNameList) s.getSelectedItem()).getOpr());
    }

    @Test
    public void postpaidBillIsPaidAndListed() {
        PostpaidRechargeActivity p = open(R.id.landline_button, PostpaidRechargeActivity.class);
        // Postpaid bill of 499 from the starting 5000.
        pay(p, POSTPAID, "Airtel Postpaid", "9876500000", "499", "1234");
        paid("499", "9876500000", 1);
        // 5000 - 499 = 4501.
        assertEquals(4501, balance(), 0);
        assertEquals("9876500000\n499.0\nTX000001\nAirtel Postpaid\n" + TODAY + "\nSuccess\n",
                history(p, R.id.viewpager, R.id.rechargeListData, 1));
    }

    @Test
    public void dthCustomerInfoOfferAndRecharge() {
        DthRechargeActivity d = open(R.id.button_dth, DthRechargeActivity.class);
        // Tata Play with service number 3012345678 is the customer the stub knows.
        pick(d, R.id.spinner, "Tata Play");
        type(d, R.id.dthRechargeIdNumber, "3012345678");
        d.findViewById(R.id.customerInfo).performClick();
        // The customer info dialog lists the stub's record for this service number.
        assertEquals("Customer Info\nService Number : 3012345678\nOperator : Tata Play\nPlan Name : Hindi Value Lite\n"
                + "Customer Name : Kiran Kumar\nBalance : ₹40.0\nNext Recharge Date : 2027-01-05\n",
                screenText(dialogWith("Customer Name : Kiran Kumar")));
        // Each lookup dialog is dismissed before the next button so the following dialogWith
        // cannot match it.
        ShadowDialog.getLatestDialog().dismiss();
        d.findViewById(R.id.browsePlans).performClick();
        assertTrue(screenText(dialogWith("Plan Name : Hindi Value Lite")).contains("MRP: 1 Month: ₹ 269,3 Months: ₹ 790\n"));
        ShadowDialog.getLatestDialog().dismiss();
        d.findViewById(R.id.browseOffer).performClick();
        // Tapping the 350 offer fills the amount; pay then types the same value again.
        tapRow(dialogWith("MRP: ₹ 350"), "MRP: ₹ 350");
        // The DTH confirmation differs from the mobile one in spacing: a space before its first
        // line break and before the question mark.
        assertEquals("Are you sure you want to \nRecharge 3012345678\nAmount 350\nOperator Tata Play ?",
                pay(d, DTH, "Tata Play", "3012345678", "350", "1234"));
        paid("350", "3012345678", 1);
        // 5000 - 350 = 4650.
        assertEquals(4650, balance(), 0);
        // DTH history uses its own pager id but the same list id as the mobile screen.
        assertEquals("3012345678\n350.0\nTX000001\nTata Play\n" + TODAY + "\nSuccess\n",
                history(d, R.id.dthViewpager, R.id.mobileRechargeList, 1));
    }

    @Test
    public void leavingTheDthFormBeforeItsPlansArriveKeepsTheApp() {
        // Logs in only to hold a session; the DTH screen is built directly so the test owns its
        // controller and can destroy it.
        login(RETAILER, RetailerHomeActivity.class);
        ActivityController<DthRechargeActivity> dth = Robolectric.buildActivity(DthRechargeActivity.class).setup();
        DthRechargeActivity d = dth.get();
        pick(d, R.id.spinner, "Tata Play");
        type(d, R.id.dthRechargeIdNumber, "3012345678");
        d.findViewById(R.id.browsePlans).performClick();
        // Destroys the screen while the plans request is still outstanding.
        dth.pause().stop().destroy();
        // Lets the pending reply arrive after the destroy.
        settle();
        // Null means no dialog was shown in the whole test, so the late reply opened nothing on
        // the dead screen.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void overseasMobileDthAndPostpaidWithTheirHistories() throws Exception {
        MobileRecharge2Activity m = open(R.id.mobile_button2, MobileRecharge2Activity.class);
        pay(m, MOBILE, "Etisalat UAE", "971501234567", "50", "1234");
        paid("50", "971501234567", 1);
        ((ViewPager) m.findViewById(R.id.viewpager)).setCurrentItem(1);
        // A pull on the history list asks for it again; history then waits for exactly one row.
        pull(m.findViewById(R.id.mobileRechargeList));
        assertEquals("971501234567\n50.0\nTX000001\nEtisalat UAE\n" + TODAY + "\nSuccess\n",
                history(m, R.id.viewpager, R.id.mobileRechargeList, 1));

        // Each later screen is reached via the previous one, so the three recharges share one
        // session and one transaction counter.
        DthRecharge2Activity d = via(m, R.id.button_dth2, DthRecharge2Activity.class);
        pay(d, DTH, "OSN UAE", "55123456", "75", "1234");
        // Second transaction of the test, so TX000002.
        paid("75", "55123456", 2);
        assertEquals("55123456\n75.0\nTX000002\nOSN UAE\n" + TODAY + "\nSuccess\n",
                history(d, R.id.dthViewpager, R.id.mobileRechargeList, 1));

        PostpaidRecharge2Activity p = via(d, R.id.landline_button2, PostpaidRecharge2Activity.class);
        pay(p, POSTPAID, "du Postpaid", "0501234567", "120", "1234");
        // Third transaction, TX000003.
        paid("120", "0501234567", 3);
        assertEquals("0501234567\n120.0\nTX000003\ndu Postpaid\n" + TODAY + "\nSuccess\n",
                history(p, R.id.viewpager, R.id.rechargeListData, 1));
        // 5000 - (50 + 75 + 120) = 5000 - 245 = 4755.
        assertEquals(4755, balance(), 0);
        // The third stored transaction, index 2, is the postpaid one and is tagged as overseas
        // postpaid by the back end.
        assertEquals("overseas-postpaid", SERVER.backend.transactions.get(2).get("service").getAsString());
    }

    @Test
    public void historiesBetweenDates() {
        // One domestic and one overseas recharge on the same day, to check that each history
        // screen lists only its own kind.
        MobileRechargeActivity m = recharge("Jio", "9876543210", "100", "1234");
        paid("100", "9876543210", 1);
        MobileRecharge2Activity o = via(m, R.id.mobile_button2, MobileRecharge2Activity.class);
        pay(o, MOBILE, "Etisalat UAE", "971501234567", "50", "1234");
        paid("50", "971501234567", 2);

        // The date filter screen for domestic history opens from its own home tile.
        RechargeHistoryDateActivity dates = via(o, R.id.recharge_history, RechargeHistoryDateActivity.class);
        today(dates);
        // Pressing the statement button moves on to the list screen.
        RechargeHistoryActivity h = next(dates, RechargeHistoryActivity.class);
        RecyclerView list = h.findViewById(R.id.rechargeList);
        waitFor(() -> list.getChildCount() == 1);
        // Only the Jio recharge is listed, though the overseas one falls on the same day.
        assertEquals("9876543210\n100.0\nMobile\nJio\n" + TODAY + "\nSuccess\n", screenText(list));
        assertEquals("Recharge History", ((Toolbar) h.findViewById(R.id.toolbar)).getTitle().toString());

        // Back from the list to the date screen, then via takes the date screen back home and on
        // to the overseas history tile.
        h.onBackPressed();
        RechargeHistoryDate2Activity dates2 = via(next(h, RechargeHistoryDateActivity.class), R.id.recharge_history2,
                RechargeHistoryDate2Activity.class);
        today(dates2);
        RecyclerView list2 = next(dates2, RechargeHistory2Activity.class).findViewById(R.id.rechargeList);
        waitFor(() -> list2.getChildCount() == 1);
        // Only the Etisalat recharge is listed on the overseas history.
        assertEquals("971501234567\n50.0\nMobile\nEtisalat UAE\n" + TODAY + "\nSuccess\n", screenText(list2));
    }

    /** A phone's height: the form leaves the package and channel lists no room on the default 470dp screen. */
    @Test
    @Config(qualifiers = "h700dp")
    public void dthServiceRequestIsPending() {
        // The request screen's lists only get room on a 700dp screen, as the method comment says.
        DTHRequsetActivity r = open(R.id.relativerequest, DTHRequsetActivity.class);
        // Two providers mean the provider list has loaded.
        waitFor(() -> ((Spinner) r.findViewById(R.id.selectprovider)).getCount() == 2);
        ((Spinner) r.findViewById(R.id.selectServicesType)).setSelection(2);
        // The package and channel lists each load two rows from the stub.
        RecyclerView packages = r.findViewById(R.id.addOnList), channels = r.findViewById(R.id.addOnList2);
        waitFor(() -> packages.getChildCount() == 2 && channels.getChildCount() == 2);
        ((CheckBox) packages.getChildAt(0).findViewById(R.id.service_type)).performClick();
        ((CheckBox) channels.getChildAt(1).findViewById(R.id.service_channel)).performClick();
        type(r, R.id.CID_number, "3012345678");
        type(r, R.id.description_edit, "Add the sports pack");
        type(r, R.id.request_pin, "1234");
        r.findViewById(R.id.signUpBtn).performClick();
        // The proceed button opens a dialog asking for an amount.
        Dialog amount = ShadowDialog.getLatestDialog();
        ((TextView) amount.findViewById(R.id.editTextTextPersonName)).setText("10");
        // Entering 10 makes the dialog show 15.0, the figure then stored with the request.
        assertEquals("15.0", ((TextView) amount.findViewById(R.id.textView18)).getText().toString());
        amount.findViewById(R.id.button).performClick();
        // The request takes the first transaction id.
        waitFor(() -> toast().equals("Service request TX000001 sent"));

        JsonObject t = SERVER.backend.transactions.get(0);
        assertEquals("dthservice 3 Tata Play 15.0 Pending {\"LST\":[{\"PID\":\"1\"}]} {\"LST\":[{\"CID\":\"2\"}]}",
                t.get("kind").getAsString() + " " + t.get("serviceType").getAsString() + " "
                        + t.get("operator").getAsString() + " " + t.get("amount").getAsString() + " "
                        + t.get("status").getAsString() + " " + t.get("packages").getAsString() + " "
                        + t.get("channels").getAsString());
        // A pending service request debits nothing, so the balance stays at 5000.
        assertEquals(5000, balance(), 0);
        String row = history(r, R.id.viewpager, R.id.requestListData, 1);
        // Keeps the text up to and including "Tata Play\n": indexOf finds its start and 10 covers
        // its 9 characters plus the line break, dropping the fields after it.
        assertEquals("3012345678\nAdd the sports pack\nTata Play\n", row.substring(0, row.indexOf("Tata Play") + 10));
    }

    @Test
    public void formChecksShowTheirMessages() {
        DthRechargeActivity d = open(R.id.button_dth, DthRechargeActivity.class);
        waitFor(() -> ((Spinner) d.findViewById(R.id.spinner)).getCount() > 1);
        type(d, R.id.dthRechargeIdNumber, "3012345678");
        d.findViewById(R.id.submitRecharge).performClick();
        // With neither network nor amount chosen, both messages come in one toast.
        assertEquals("Please Enter Amount\nPlease select Network", toast());

        PostpaidRechargeActivity p = via(d, R.id.landline_button, PostpaidRechargeActivity.class);
        // A five-digit number passes the form but the stub refuses it, so the error arrives as a
        // later toast.
        pay(p, POSTPAID, "Jio Postpaid", "98765", "100", "1234");
        waitFor(() -> toast().equals("Invalid number 98765"));

        DTHRequsetActivity r = via(p, R.id.relativerequest, DTHRequsetActivity.class);
        type(r, R.id.description_edit, "No signal");
        r.findViewById(R.id.signUpBtn).performClick();
        // Only the description was filled, so the service number and PIN messages are shown, each
        // ending in a line break.
        assertEquals("Please Enter Service Number\nPlease Enter Pin\n", toast());

        RechargeHistoryDateActivity h = via(r, R.id.recharge_history, RechargeHistoryDateActivity.class);
        h.findViewById(R.id.getAccountStatement).performClick();
        // The statement button without dates is refused on the screen itself.
        assertEquals("Please select To Date", toast());
        // None of the refused forms reached the back end.
        assertEquals(0, SERVER.backend.transactions.size());
    }
}
