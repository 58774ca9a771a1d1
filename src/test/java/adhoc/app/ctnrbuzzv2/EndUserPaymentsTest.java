/*
 * Drives the end user's screens under Robolectric against the harness's backend, whose
 * transactions list each test reads back. Most tests log in, open a screen from a home tile or the
 * drawer, fill the form, accept the confirmation dialog and land on RayPaymentActivity. There the
 * gateway callbacks (onPaymentSuccess, onPaymentError) are called directly rather than through
 * checkout. Results are checked three ways: the toast, the newest backend records as rendered by
 * records, and the history tab or list read back as screen text. The helpers wait on spinner
 * counts, dialogs and started activities before acting, because these only appear after the looper
 * has run.
 */
package adhoc.app.ctnrbuzzv2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import adhoc.app.buzz.utils.SharedPref;
import adhoc.app.ctnrbuzzv2.Activity.endUser.RayPaymentActivity;
import adhoc.app.ctnrbuzzv2.Activity.endUser.activity.*;
import adhoc.app.ctnrbuzzv2.Model_Class.OperatorNameList;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;

/** The end user's recharges and bills paid through the gateway, their histories, and the account pages. */
public class EndUserPaymentsTest extends AppHarness {
    /**
     * History rows are compared against this value, the JVM's current date in the yyyy-MM-dd form
     * that LocalDate.toString produces.
     */
    private static final String TODAY = LocalDate.now().toString();

    /**
     * Logs in as END_USER afresh on each call, clicks one home tile and returns the activity that
     * click started, as the class the caller expects. Each tile test therefore starts from a new
     * home screen.
     */
    private static <T extends Activity> T tile(int tile, Class<T> screen) {
        EndUserHomeActivity home = login(END_USER, EndUserHomeActivity.class);
        home.findViewById(tile).performClick();
        return next(home, screen);
    }

    /**
     * Fires the drawer item as if it were tapped, without opening the drawer, and returns the
     * screen it starts. The source activity stays alive, so a later tab or list read on it still
     * works.
     */
    private static <T extends Activity> T drawer(Activity a, int item, Class<T> screen) {
        ((NavigationView) a.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        return next(a, screen);
    }

    /**
     * Waits until the spinner holds exactly count operators, so nothing is selected before the
     * list is loaded. It then selects every position whose getOpr equals operator: with duplicates
     * the last match wins, and with no match the selection is left unchanged. The items must be
     * OperatorNameList.
     */
    private static void select(Activity a, int spinner, int count, String operator) {
        Spinner s = a.findViewById(spinner);
        waitFor(() -> s.getCount() == count);
        for (int i = 0; i < s.getCount(); i++)
            if (((OperatorNameList) s.getItemAtPosition(i)).getOpr().equals(operator)) s.setSelection(i);
        // Spinner selection callbacks are posted to the main looper. Idling it for 100 ms lets the
        // screen react, for example by showing the offer layout, before the next step.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Matches the message exactly, newlines included, so an older alert that is still the latest
     * does not count. String.valueOf turns a null message into the text "null" instead of
     * throwing.
     */
    private static AlertDialog dialog(String message) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static RayPaymentActivity payment(Activity a) {
        // peekNextStartedActivity leaves the intent queued so that next can consume it. The wait
        // covers screens that start the payment only after a reply.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return next(a, RayPaymentActivity.class);
    }

    /** Says Yes to the confirmation (with the stub's service charge) and returns the payment screen doAddmoney opens. */
    private static RayPaymentActivity confirm(Activity a, String message) {
        // The positive button is the Yes of the confirmation. The ₹10 service charge in these
        // messages is added on the payment screen, so ₹299 becomes ₹ 309.0.
        dialog(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return payment(a);
    }

    private static String shown(Activity a) {
        // Reads the whole content view as text, one line per visible text, which the assertions
        // compare verbatim.
        return screenText(a.findViewById(android.R.id.content));
    }

    /**
     * Opens the gateway's checkout from the payment screen; under the host it answers nothing. (Only one test opens
     * it: Razorpay's later openings go through a fragment whose start never lets the looper idle under the host.)
     */
    private static void checkout(RayPaymentActivity pay) {
        pay.findViewById(R.id.make_payment).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the checkout intent, so it cannot later be taken for
        // another screen start.
        assertEquals("com.razorpay.CheckoutActivity", shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    /** Answers as the gateway does for a paid order. */
    private static void paid(RayPaymentActivity pay) {
        // Calls the success callback directly, with a fixed payment id and no payment data.
        // Waiting for the "Payment of" toast keeps the record checks from running before the
        // screen has finished with the callback.
        pay.onPaymentSuccess("pay_TEST0000000001", null);
        waitFor(() -> toast().startsWith("Payment of"));
    }

    /** The stub's last records, newest last: kind, service, uid, number, operator, amount, status. */
    private static String records(int n) {
        StringBuilder out = new StringBuilder();
        // subList keeps the last n entries, oldest first; n larger than the list size throws.
        // After a mobile recharge, records(2) gives the gateway purchase and then the recharge. A
        // field that is empty prints as nothing between two spaces.
        for (JsonObject t : SERVER.backend.transactions.subList(SERVER.backend.transactions.size() - n, SERVER.backend.transactions.size()))
            out.append(t.get("kind").getAsString()).append(' ').append(t.get("service").getAsString()).append(' ')
                    .append(t.get("uid").getAsString()).append(' ').append(t.get("number").getAsString()).append(' ')
                    .append(t.get("operator").getAsString()).append(' ').append(t.get("amount").getAsString()).append(' ')
                    .append(t.get("status").getAsString()).append('\n');
        return out.toString();
    }

    private static String list(View root, int list, int rows) {
        RecyclerView r = root.findViewById(list);
        // Waits for exactly rows laid-out children, which a RecyclerView creates only for the rows
        // it shows. A count higher than fits on screen is never reached.
        waitFor(() -> r.getChildCount() == rows);
        return screenText(r);
    }

    private static String tab(Activity a, int pager, int list, int rows) {
        ((ViewPager) a.findViewById(pager)).setCurrentItem(1);
        return list(a.findViewById(pager), list, rows);
    }

    /** Clicks the row (or view) of a dialog or screen that shows this text. */
    private static boolean click(View v, String text) {
        // Depth-first search for a TextView whose text matches exactly. From the match it walks up
        // to the first clickable ancestor, so a plain label inside a clickable row clicks the row.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            while (!v.isClickable()) v = (View) v.getParent();
            return v.performClick();
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (click(((ViewGroup) v).getChildAt(i), text)) return true;
        // Returns false when nothing matches; the callers here ignore the result.
        return false;
    }

    private static void pickToday(Activity a, int field) {
        // Opens the field's date picker and accepts it unchanged, so the picked date is the
        // picker's default. The tests expect TODAY from it, and idle lets the field show the
        // choice.
        a.findViewById(field).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Recharges a mobile and pays it at the gateway. */
    private static UserMobileRecharge paidRecharge() {
        // Shared setup for the history, statement and account tests: a ₹199 Jio recharge, paid. It
        // leaves two records, the gateway purchase TX000001 followed by the mobile recharge
        // TX000002, as statementWithItsFilter reads them.
        UserMobileRecharge m = tile(R.id.mobile_button, UserMobileRecharge.class);
        select(m, R.id.selectNetwork, 5, "Jio");
        type(m, R.id.recharge_mobile_number, "9876543210");
        type(m, R.id.recharge_amount, "199");
        m.findViewById(R.id.signUpBtn).performClick();
        paid(confirm(m, "Are you sure you want to\n Recharge 9876543210\n Amount ₹199\n serviceCharge ₹10\n Operator Jio?"));
        return m;
    }

    @Test
    public void mobilePlansAndOffersFillTheAmount() {
        UserMobileRecharge m = tile(R.id.mobile_button, UserMobileRecharge.class);
        select(m, R.id.selectNetwork, 5, "Jio");
        waitFor(() -> m.findViewById(R.id.view_offer_layout).getVisibility() == View.VISIBLE);
        type(m, R.id.recharge_mobile_number, "9876543210");
        m.findViewById(R.id.browseOffer).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Dialog offers = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("My Offers\nMRP: ₹ 49\n6 GB data for 1 day, your special offer\n", screenText(offers.getWindow().getDecorView()));
        click(offers.getWindow().getDecorView(), "MRP: ₹ 49");
        assertEquals("49", ((TextView) m.findViewById(R.id.recharge_amount)).getText().toString());
        m.findViewById(R.id.browsePlans).performClick();
        // The plans dialog window is captured at once, but its rows are waited for, because they
        // fill in after the dialog shows. The category headers list above the single plan row.
        View plans = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        waitFor(() -> screenText(plans).contains("MRP: ₹ 299"));
        assertEquals("Basic Plans\nFull Talk Time\nTOP-UP\nSMS\nRoaming\nCombo\nFRC\nMRP: ₹ 299\nUnlimited calls, 1.5 GB/day\n"
                + "Validity : 28 days\n", screenText(plans));
        click(plans, "MRP: ₹ 299");
        assertEquals("299", ((TextView) m.findViewById(R.id.recharge_amount)).getText().toString());
    }

    @Test
    public void mobileRechargePaidAndItsHistory() {
        UserMobileRecharge m = tile(R.id.mobile_button, UserMobileRecharge.class);
        select(m, R.id.selectNetwork, 5, "Jio");
        type(m, R.id.recharge_mobile_number, "9876543210");
        type(m, R.id.recharge_amount, "299");
        m.findViewById(R.id.signUpBtn).performClick();
        RayPaymentActivity pay = confirm(m, "Are you sure you want to\n Recharge 9876543210\n Amount ₹299\n serviceCharge ₹10\n Operator Jio?");
        // ₹ 309.0 is the ₹299 typed plus the ₹10 service charge, shown as a double.
        assertEquals("Jio\n9876543210\n₹ 309.0\nMake Payment\n", shown(pay));
        checkout(pay);
        paid(pay);
        // TX000002 because the gateway purchase, recorded first, is TX000001.
        assertEquals("Payment of Rs 299 for 9876543210 successful, transaction id TX000002", toast());
        assertEquals("purchase gateway 5001 AM1 pay_TEST0000000001 299.0 Success\nrecharge mobile 5001 9876543210 Jio 299.0 Success\n", records(2));
        assertEquals("9876543210\n299.0\nTX000002\nJio\n" + TODAY + "\nSuccess\n", tab(m, R.id.viewpager, R.id.mobileRechargeList, 1));
    }

    @Test
    public void postpaidBillAndItsHistory() {
        UserPostpaidRechargeActivity p = tile(R.id.landline_button, UserPostpaidRechargeActivity.class);
        select(p, R.id.landline_spinner, 3, "Airtel Postpaid");
        type(p, R.id.postpaidRechargeNumber, "9876543211");
        type(p, R.id.postpaidRechargeAmount, "499");
        p.findViewById(R.id.signUpBtn).performClick();
        paid(confirm(p, "Are you sure you want to\n Recharge 9876543211\n Amount ₹499\n serviceCharge ₹10\n Operator Airtel Postpaid?"));
        assertEquals("recharge postpaid 5001 9876543211 Airtel Postpaid 499.0 Success\n", records(1));
        assertEquals("9876543211\n499.0\nTX000002\nAirtel Postpaid\n" + TODAY + "\nSuccess\n",
                tab(p, R.id.postPaidViewpager, R.id.rechargeListData, 1));
    }

    /** The gateway is asked for the total shown, to the paisa. */
    @Test
    public void aDecimalBillIsChargedToThePaisa() throws Exception {
        UserPostpaidRechargeActivity p = tile(R.id.landline_button, UserPostpaidRechargeActivity.class);
        select(p, R.id.landline_spinner, 3, "Airtel Postpaid");
        type(p, R.id.postpaidRechargeNumber, "9876543211");
        type(p, R.id.postpaidRechargeAmount, "118.15");
        p.findViewById(R.id.signUpBtn).performClick();
        RayPaymentActivity pay = confirm(p, "Are you sure you want to\n Recharge 9876543211\n Amount ₹118.15\n serviceCharge ₹10\n Operator Airtel Postpaid?");
        assertEquals("Airtel Postpaid\n9876543211\n₹ 128.15\nMake Payment\n", shown(pay));
        // The gateway is asked for paise, and the field is read by reflection: (118.15 + 10) × 100
        // must come out as 12815.
        Field amount = RayPaymentActivity.class.getDeclaredField("sendAmount");
        amount.setAccessible(true);
        assertEquals(12815, amount.getInt(pay));
    }

    @Test
    public void dthRechargeWithPlansAndCustomerInfoAndItsHistory() {
        UserDTHRechargeActivity d = tile(R.id.button_dth, UserDTHRechargeActivity.class);
        select(d, R.id.spinner, 3, "Tata Play");
        waitFor(() -> d.findViewById(R.id.view_offer_layout).getVisibility() == View.VISIBLE);
        type(d, R.id.dthRechargeIdNumber, "3012345678");
        d.findViewById(R.id.browsePlans).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Basic Plans\nMRP: 1 Month: ₹ 269,3 Months: ₹ 790\nHindi basic, 220 channels\nPlan Name : Hindi Value Lite\n",
                screenText(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        d.findViewById(R.id.customerInfo).performClick();
        // Waits for "Kiran" rather than for any dialog, since the dismissed plans dialog may still
        // be the latest until the info arrives.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Kiran"));
        assertEquals("Customer Info\nService Number : 3012345678\nOperator : Tata Play\nPlan Name : Hindi Value Lite\n"
                + "Customer Name : Kiran Kumar\nBalance : 40.0\nNext Recharge Date : 2027-01-05\n",
                screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().dismiss();
        type(d, R.id.dthRechargeAmount, "269");
        d.findViewById(R.id.submitRecharge).performClick();
        paid(confirm(d, "Are you sure you want to\n Recharge 3012345678\n Amount ₹269\n serviceCharge ₹10\n Operator Tata Play?"));
        assertEquals("recharge dth 5001 3012345678 Tata Play 269.0 Success\n", records(1));
        assertEquals("3012345678\n269.0\nTX000002\nTata Play\n" + TODAY + "\nSuccess\n",
                tab(d, R.id.dthViewpager, R.id.mobileRechargeList, 1));
    }

    @Test
    public void dthOffersStartedByIntentShowTheirLists() {
        // Built directly with an intent that carries no extras and without login() in this test.
        // The screen still shows its three tab titles and its operator rows.
        DthOffersActivity o = Robolectric.buildActivity(DthOffersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DthOffersActivity.class)).setup().get();
        assertEquals(true, shown(o).startsWith("FTA\nBOUQUETS\nA-LA_CARTE\n04455\n100\nSun Drect\n05678\n100\nDish\n12345\n100\nAirter Dish\n"));
        // Tapping the "Dish" row has to open a dialog.
        click(o.findViewById(R.id.mobileRechargeList), "Dish");
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void dthServiceRequestAndThePendingList() {
        // The request form needs its two providers loaded. Choosing the third service type brings
        // up the add-on list with two packs.
        UserDTHRequsetActivity r = tile(R.id.relativerequest, UserDTHRequsetActivity.class);
        waitFor(() -> ((Spinner) r.findViewById(R.id.selectprovider)).getCount() == 2);
        ((Spinner) r.findViewById(R.id.selectServicesType)).setSelection(2);
        idle();
        assertEquals("Sports Pack\nKids Pack\n", list(r.findViewById(R.id.layout_list), R.id.addOnList, 2));
        click(r.findViewById(R.id.addOnList), "Sports Pack");
        type(r, R.id.CID_number, "3012345678");
        type(r, R.id.description_edit, "Add the sports pack");
        r.findViewById(R.id.signUpBtn).performClick();
        waitFor(() -> toast().startsWith("Service request"));
        // The first 31 characters cover kind, service, uid, number and the trailing space
        // ("dthservice dth 5001 3012345678 "), so operator, amount and status are not compared.
        assertEquals("dthservice dth 5001 3012345678 ", records(1).substring(0, 31));
        // A new instance of the screen loads its pending list anew, and the request just sent must
        // be its one item.
        UserDTHRequsetActivity again = Robolectric.buildActivity(UserDTHRequsetActivity.class).setup().get();
        ((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(1);
        waitFor(() -> ((RecyclerView) again.findViewById(R.id.requestListData)).getAdapter() != null
                && ((RecyclerView) again.findViewById(R.id.requestListData)).getAdapter().getItemCount() == 1);
    }

    /** Fills the electricity form (Madurai, 0412345, ₹250) and proceeds. */
    private static void payBill(EBBillActivity e) {
        // Waits for both circles, selects position 1 (Madurai, as the record shows) and idles so
        // the choice takes hold before the fields are typed.
        waitFor(() -> ((Spinner) e.findViewById(R.id.select_circle)).getCount() == 2);
        ((Spinner) e.findViewById(R.id.select_circle)).setSelection(1);
        idle();
        type(e, R.id.electricityServiceNumber, "0412345");
        type(e, R.id.electricityRechargerName, "Uma");
        type(e, R.id.electricityRechargerContactNumber, "9876543212");
        type(e, R.id.electricityRechargeAmount, "250");
        e.findViewById(R.id.signUpBtn).performClick();
    }

    @Test
    public void electricityBillAndItsHistory() {
        EBBillActivity e = tile(R.id.electricity_button, EBBillActivity.class);
        payBill(e);
        // The bill confirmation shows the amount without ₹, unlike the recharges. The payment
        // screen shows 250 + 10 = ₹ 260.0.
        RayPaymentActivity pay = confirm(e, "Are you sure you want to\nPay Bill \nAmount 250 serviceCharge ₹10\nService No 0412345?");
        assertEquals("Uma\nContact Number : 9876543212\n₹ 260.0\nMake Payment\n", shown(pay));
        paid(pay);
        // The operator field of the bill record holds the circle name.
        assertEquals("bill electricity 5001 0412345 Madurai 250.0 Success\n", records(1));
        assertEquals("0412345\nUma\n250.0\n" + TODAY + "\nSuccess\n", tab(e, R.id.viewpager, R.id.electricityRecyclerView, 1));
    }

    @Test
    public void cableTvPaymentAndItsHistory() {
        UserCableTVActivity c = tile(R.id.cableTv, UserCableTVActivity.class);
        type(c, R.id.tv_customerRefId, "CTV100");
        c.findViewById(R.id.bt_getInfo).performClick();
        waitFor(() -> ((TextView) c.findViewById(R.id.tv_customerName)).getText().toString().equals("Kumar"));
        c.findViewById(R.id.bt_pay).performClick();
        RayPaymentActivity pay = payment(c);
        // No amount is typed on this screen: the 250 comes with the CTV100 lookup, as the record
        // shows, and ₹ 260.0 adds the ₹10 charge.
        assertEquals("Ref.Id : CTV100\tCustomer Id: 71\nMobile Number : 9876500001\n₹ 260.0\nMake Payment\n", shown(pay));
        paid(pay);
        assertEquals("bill cable 5001 CTV100 Kumar 250.0 Success\n", records(1));
        ((ViewPager) c.findViewById(R.id.dthViewpager)).setCurrentItem(1);
        // The second tab is a statement between two dates, here today to today, fetched by
        // getAccountStatement.
        pickToday(c, R.id.relativeFrom);
        pickToday(c, R.id.relativeTo);
        c.findViewById(R.id.getAccountStatement).performClick();
        assertEquals("Kumar\n250.0\nV1001\nSuccess\n" + TODAY + "\n", list(c.findViewById(R.id.dthViewpager), R.id.cable_recycler_list, 1));
    }

    @Test
    public void cableTvPaymentForAnotherRefIdCarriesNoLookedUpCustomer() {
        UserCableTVActivity c = tile(R.id.cableTv, UserCableTVActivity.class);
        type(c, R.id.tv_customerRefId, "CTV100");
        c.findViewById(R.id.bt_getInfo).performClick();
        waitFor(() -> ((TextView) c.findViewById(R.id.tv_customerName)).getText().toString().equals("Kumar"));
        type(c, R.id.tv_customerRefId, "CTV200");
        c.findViewById(R.id.bt_pay).performClick();
        // 30 characters end just after that line's newline: 9 for the label, 6 for the id, 1 tab,
        // 13 for "Customer Id: " and 1 newline.
        assertEquals("Ref.Id : CTV200\tCustomer Id: \n", shown(payment(c)).substring(0, 30));
    }

    @Test
    public void trafficChallanByVehicleAndItsHistory() throws Exception {
        UserTrafficBillActivity t = tile(R.id.traffic, UserTrafficBillActivity.class);
        // Switches the form to vehicle mode, which takes vehicle, engine and chassis numbers.
        t.findViewById(R.id.isvehicle).performClick();
        type(t, R.id.vehicle_no, "TN01AB1234");
        type(t, R.id.engine_no, "EN77");
        type(t, R.id.chasis_no, "CH88");
        type(t, R.id.mobile_no, "9876543213");
        type(t, R.id.amt, "500");
        t.findViewById(R.id.signUpBtn).performClick();
        RayPaymentActivity pay = confirm(t, "Are you sure you want to\nSent Request \nAmount 500\n serviceCharge ₹10?");
        assertEquals("Contact Number : 9876543213\nVehicle Number : TN01AB1234\n₹ 510.0\nMake Payment\n", shown(pay));
        paid(pay);
        assertEquals("bill traffic 5001 TN01AB1234 Traffic Challan 500.0 Success\n", records(1));
        assertEquals("Vehicle Number: TN01AB1234\nChassis Number: CH88\nEngine Number: EN77\nContact Number: 9876543213\n"
                + "Amount: 500.0\nDate: " + TODAY + "\nStatus: Success\n", tab(t, R.id.viewpager, R.id.electricityRecyclerView, 1));
        // Changes the status in place on the newest record. The pull must then show Refunded, so
        // the list reads the backend again.
        SERVER.backend.transactions.get(SERVER.backend.transactions.size() - 1).addProperty("status", "Refunded");
        pull(t.findViewById(R.id.electricityRecyclerView));
        waitFor(() -> screenText(t.findViewById(R.id.electricityRecyclerView)).endsWith("Status: Refunded\n"));
    }

    @Test
    public void rechargeHistoryBetweenTwoDates() {
        // The date screen starts a separate results screen, which is consumed with next.
        UserRechargeHistoryDate f = drawer(paidRecharge(), R.id.rechargeList, UserRechargeHistoryDate.class);
        pickToday(f, R.id.relativeFrom);
        pickToday(f, R.id.relativeTo);
        f.findViewById(R.id.getAccountStatement).performClick();
        UserRechargeHistsoryActivity h = next(f, UserRechargeHistsoryActivity.class);
        assertEquals("9876543210\n199.0\nMobile\nJio\n" + TODAY + "\nSuccess\n", list(h.getWindow().getDecorView(), R.id.rechargeList, 1));
    }

    @Test
    public void statementWithItsFilter() {
        UserStatementFilterActivity f = drawer(paidRecharge(), R.id.bank_account, UserStatementFilterActivity.class);
        pickToday(f, R.id.relativeFrom);
        pickToday(f, R.id.relativeTo);
        f.findViewById(R.id.getAccountStatement).performClick();
        UserStatementActivity s = next(f, UserStatementActivity.class);
        // More than two children means the header plus both entries have been added to the table.
        waitFor(() -> ((ViewGroup) s.findViewById(R.id.tableLayoutOne)).getChildCount() > 2);
        // Opening, debit, credit and closing chain across rows. The purchase credits 199, taking
        // the closing from 0.00 to 199.00, and the recharge debits 199, taking it back to 0.00.
        assertEquals("S.No\nDate\nDescription\nOpening\nDebit\nCredit\nClosing\n1\n" + TODAY + "\ngateway purchase AM1 TX000001\n"
                + "0.00\n0.00\n199.00\n199.00\n2\n" + TODAY + "\nmobile recharge 9876543210 TX000002\n199.00\n199.00\n0.00\n0.00\n",
                screenText(s.findViewById(R.id.tableLayoutOne)));
    }

    @Test
    public void accountPageAndDrawerBalance() {
        UserAccountActivity a = drawer(paidRecharge(), R.id.show_balance, UserAccountActivity.class);
        TextView balance = a.findViewById(R.id.balAmt);
        waitFor(() -> balance.getText().length() > 0);
        // Balance is 0 because the gateway purchase and the recharge cancel out, while Purchase
        // and Total Sales each count the 199.
        assertEquals("Account Details\nBalance\n₹0.0\nPurchase\n₹199.0\nCommission\n₹0.0\nTotal Sales\n₹199.0\n", shown(a));
        TextView header = ((NavigationView) a.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(R.id.retailerAccountBalance);
        // The drawer header shows the same balance as Main A/C; its parent view is read to include
        // the name and number lines.
        assertEquals("Uma User\n9000000005\nMain A/C : ₹0.0\n", screenText((View) header.getParent()));
    }

    @Test
    public void otherServicesAndHelpLine() {
        UserOtherServicesActivity o = tile(R.id.otherServices, UserOtherServicesActivity.class);
        // The other-services screen is a WebView loading ApiService.web_url.
        assertEquals(ApiService.web_url, shadowOf((android.webkit.WebView) o.findViewById(R.id.webView)).getLastLoadedUrl());
        UserHelpLineActivity h = drawer(o, R.id.user_help, UserHelpLineActivity.class);
        assertEquals("Help Line\nCustomer Care\nFor help with recharges, payments or your account, contact our customer care team.\n", shown(h));
    }

    @Test
    public void unpaidRechargeAndBillRecordTheFailureAndRechargeNothing() {
        UserMobileRecharge m = tile(R.id.mobile_button, UserMobileRecharge.class);
        select(m, R.id.selectNetwork, 5, "Airtel");
        type(m, R.id.recharge_mobile_number, "9876543210");
        type(m, R.id.recharge_amount, "99");
        m.findViewById(R.id.signUpBtn).performClick();
        RayPaymentActivity pay = confirm(m, "Are you sure you want to\n Recharge 9876543210\n Amount ₹99\n serviceCharge ₹10\n Operator Airtel?");
        // Error code 0 with a cancel message. The payment screen stays open, still showing 99 + 10
        // = ₹ 109.0.
        pay.onPaymentError(0, "Payment cancelled by user", null);
        waitFor(() -> toast().equals("Payment failed, nothing was recharged"));
        assertEquals("Airtel\n9876543210\n₹ 109.0\nMake Payment\n", shown(pay));

        // Opened from the drawer. Unlike payBill, no circle is selected here before the bill is
        // submitted.
        EBBillActivity e = drawer(m, R.id.electricity, EBBillActivity.class);
        waitFor(() -> ((Spinner) e.findViewById(R.id.select_circle)).getCount() == 2);
        type(e, R.id.electricityServiceNumber, "0412345");
        type(e, R.id.electricityRechargerName, "Uma");
        type(e, R.id.electricityRechargerContactNumber, "9876543212");
        type(e, R.id.electricityRechargeAmount, "250");
        e.findViewById(R.id.signUpBtn).performClick();
        RayPaymentActivity bill = confirm(e, "Are you sure you want to\nPay Bill \nAmount 250 serviceCharge ₹10\nService No 0412345?");
        bill.onPaymentError(0, "Payment cancelled by user", null);
        // Waits on the record count, because each failure writes one record and nothing else
        // should follow them.
        waitFor(() -> SERVER.backend.transactions.size() == 2);
        assertEquals("Payment failed, nothing was recharged", toast());
        // The failed records have an empty number, hence the double space, and their amounts
        // exclude the service charge.
        assertEquals("failed gateway 5001 AM1  99.0 Failed\nfailed gateway 5001 AM2  250.0 Failed\n", records(2));
        // The mobile account balance stays 0, since no recharge went through.
        assertEquals(0, SERVER.backend.account("mobile", END_USER).get("balance").getAsDouble(), 0);
    }

    @Test
    public void leavingAFormBeforeItsReplyKeepsTheApp() {
        // Each screen is destroyed while its request (offers for the mobile screen, the bill for
        // the electricity screen) may still be waiting. settle lets the replies come in; the test
        // needs them to throw nothing and to show no alert dialog.
        login(END_USER, EndUserHomeActivity.class);
        ActivityController<UserMobileRecharge> mobile = Robolectric.buildActivity(UserMobileRecharge.class).setup();
        UserMobileRecharge m = mobile.get();
        select(m, R.id.selectNetwork, 5, "Jio");
        waitFor(() -> m.findViewById(R.id.view_offer_layout).getVisibility() == View.VISIBLE);
        type(m, R.id.recharge_mobile_number, "9876543210");
        m.findViewById(R.id.browseOffer).performClick();
        mobile.pause().stop().destroy();
        ActivityController<EBBillActivity> bill = Robolectric.buildActivity(EBBillActivity.class).setup();
        EBBillActivity e = bill.get();
        payBill(e);
        bill.pause().stop().destroy();
        settle();
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theFormsOwnChecks() {
        UserMobileRecharge m = tile(R.id.mobile_button, UserMobileRecharge.class);
        // Plans before a number, then submit with an empty form, are refused on the spot by toast.
        m.findViewById(R.id.browsePlans).performClick();
        assertEquals("Please Enter Mobile Number", toast());
        m.findViewById(R.id.signUpBtn).performClick();
        assertEquals("Please Enter the fields", toast());
        select(m, R.id.selectNetwork, 5, "Vi");
        type(m, R.id.recharge_mobile_number, "9876543210");
        // Amount 0 passes the local checks and the confirmation; the refusal comes back only after
        // Yes.
        type(m, R.id.recharge_amount, "0");
        m.findViewById(R.id.signUpBtn).performClick();
        dialog("Are you sure you want to\n Recharge 9876543210\n Amount ₹0\n serviceCharge ₹10\n Operator Vi?")
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> toast().equals("Invalid amount"));

        UserDTHRechargeActivity d = drawer(m, R.id.dth, UserDTHRechargeActivity.class);
        d.findViewById(R.id.customerInfo).performClick();
        assertEquals("Please Enter Service Id Number", toast());
        EBBillActivity e = drawer(d, R.id.electricity, EBBillActivity.class);
        e.findViewById(R.id.signUpBtn).performClick();
        // The electricity form lists every missing field in one toast, one per line.
        assertEquals("Please Enter Service Number\nPlease Enter Contact Name\nPlease Enter Contact Number\nPlease Enter Amount\n", toast());
        UserCableTVActivity c = drawer(e, R.id.cable_recharge, UserCableTVActivity.class);
        c.findViewById(R.id.bt_pay).performClick();
        assertEquals("Please enter valid amount", toast());
        type(c, R.id.tv_customerRefId, "CTV999");
        c.findViewById(R.id.bt_getInfo).performClick();
        // An unknown ref id is refused after the lookup's reply, not locally.
        waitFor(() -> toast().equals("No customer with reference id CTV999"));
        UserTrafficBillActivity t = drawer(c, R.id.traffic_challan, UserTrafficBillActivity.class);
        t.findViewById(R.id.signUpBtn).performClick();
        assertEquals("Please Enter Mobile Number\nPlease Enter Amount\n", toast());
        UserDTHRequsetActivity r = drawer(t, R.id.user_dth_request, UserDTHRequsetActivity.class);
        r.findViewById(R.id.signUpBtn).performClick();
        assertEquals("Please Enter Service Number\nPlease Enter Description\n", toast());
        UserPostpaidRechargeActivity p = drawer(r, R.id.landline, UserPostpaidRechargeActivity.class);
        // The postpaid operators are loaded but none is picked, so a filled number and amount
        // still fail the field check.
        waitFor(() -> ((Spinner) p.findViewById(R.id.landline_spinner)).getCount() == 3);
        type(p, R.id.postpaidRechargeNumber, "9876543211");
        type(p, R.id.postpaidRechargeAmount, "499");
        p.findViewById(R.id.signUpBtn).performClick();
        assertEquals("Please Enter the fields", toast());
        UserRechargeHistoryDate h = drawer(p, R.id.rechargeList, UserRechargeHistoryDate.class);
        // Without dates the history screen asks for the To Date.
        h.findViewById(R.id.getAccountStatement).performClick();
        assertEquals("Please select To Date", toast());
        // None of these attempts added anything to the backend's transaction list.
        assertEquals(0, SERVER.backend.transactions.size());
    }

    @Test
    public void logOutFromTheDrawer() {
        UserAccountActivity a = tile(R.id.my_account_lay, UserAccountActivity.class);
        // The stored key is saved first, so that after log-out the backend can be asked whether
        // that same session is still live.
        String key = stored(SharedPref.KEY);
        ((NavigationView) a.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.log_out_distributor, 0);
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        next(a, Login_Main.class);
        // Log-out clears the stored key to empty and returns to Login_Main.
        assertEquals("", stored(SharedPref.KEY));
        assertEquals(false, SERVER.backend.isLive(key));
    }
}
