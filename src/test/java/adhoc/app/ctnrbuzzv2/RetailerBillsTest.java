/*
 * Covers the retailer's activity-based screens: electricity, traffic challan and cable TV bills,
 * statement and purchase reports, the account summary, wallet purchases, password change, the help
 * line and the forms' checks. Tests log in as the retailer, open a screen by its home tile or
 * drawer item, fill and submit forms, and wait for the stub server's answer as a toast. They then
 * compare the backend's balance and transactions with the screens' history and report rows.
 * recorded seeds transactions straight into the backend, so reports have data without running the
 * flows that create them.
 */
package adhoc.app.ctnrbuzzv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.*;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking.CanleTvTabActivity;

/** The retailer's bills, statements, reports, account, wallet, password, help line and other services. */
public class RetailerBillsTest extends AppHarness {
    /**
     * The local date in ISO yyyy-MM-dd form, the same string that recorded writes and that history
     * rows are expected to show.
     */
    static final String TODAY = LocalDate.now().toString();

    /** Logs in and opens a screen by its home tile. */
    static <T extends Activity> T tile(int id, Class<T> screen) {
        // Every call logs in again and clicks the tile on a new home screen.
        RetailerHomeActivity home = login(RETAILER, RetailerHomeActivity.class);
        home.findViewById(id).performClick();
        return next(home, screen);
    }

    /**
     * Fires the item through the menu of R.id.navigation_view without opening the drawer, then
     * returns the activity that the item must start.
     */
    static <T extends Activity> T drawer(Activity from, int item, Class<T> screen) {
        ((NavigationView) from.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        return next(from, screen);
    }

    /** Answers Yes to the confirmation, after checking its text. */
    static void confirm(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks today as both dates (the pickers open on today) and presses the button. */
    static void today(Activity a) {
        // Queued work runs after each date is accepted, so the chosen date is in place before the
        // next row or the submit button is clicked.
        for (int row : new int[]{R.id.relativeFrom, R.id.relativeTo}) {
            a.findViewById(row).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        a.findViewById(R.id.getAccountStatement).performClick();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void shows(String text, String... lines) {
        // Each expected piece must appear followed by a newline, so it matches only at the end of
        // a line; on failure the full text is the message.
        for (String line : lines) assertTrue(text, text.contains(line + "\n"));
    }

    static double balance() {
        // The retailer's balance as the stub backend holds it, apart from anything a screen shows.
        return SERVER.backend.account("mobile", RETAILER).get("balance").getAsDouble();
    }

    static String rows(View list, int count) {
        // Waits until the view has exactly count children, so the text is read only once the rows
        // are in place.
        waitFor(() -> ((ViewGroup) list).getChildCount() == count);
        return screenText(list);
    }

    /** A transaction as another part records it (DistributorCalls' transfer to this retailer, a recharge). */
    static void recorded(String kind, String service, double amount, double balanceAfter) {
        JsonObject t = new JsonObject();
        // Ids count up from the list size, so on an empty backend the first entry is TX000001, the
        // same id the flows in these tests produce first.
        t.addProperty("tid", String.format("TX%06d", SERVER.backend.transactions.size() + 1));
        t.addProperty("uid", "4001");
        t.addProperty("kind", kind);
        t.addProperty("service", service);
        t.addProperty("date", TODAY);
        t.addProperty("amount", amount);
        // Purchases show the distributor's number and name; any other kind uses a fixed customer
        // number and operator.
        t.addProperty("number", kind.equals("purchase") ? DISTRIBUTOR : "9876543210");
        t.addProperty("operator", kind.equals("purchase") ? "Dinesh Distributor" : "Jio");
        t.addProperty("status", "Success");
        // Only the transaction is added and the account's own balance is left as it was, so a test
        // that needs the balance changed sets it separately.
        t.addProperty("balance", balanceAfter);
        t.addProperty("remarks", "Cash");
        SERVER.backend.transactions.add(t);
    }

    static ElectricityRechargeActivity electricity(String pin) {
        ElectricityRechargeActivity e = tile(R.id.electricity_button, ElectricityRechargeActivity.class);
        Spinner regions = e.findViewById(R.id.select_circle);
        // The circle spinner is filled from a server reply; two entries mean it has loaded, and
        // index 1 is selected.
        waitFor(() -> regions.getCount() == 2);
        regions.setSelection(1);
        idle();
        type(e, R.id.electricityServiceNumber, "EB5501");
        type(e, R.id.electricityRechargerName, "Mala");
        type(e, R.id.electricityRechargerContactNumber, "9876500002");
        type(e, R.id.electricityRechargeAmount, "500");
        type(e, R.id.electricityRechargerPin, pin);
        e.findViewById(R.id.signUpBtn).performClick();
        // The confirmation is answered here, so callers only wait for the toast that reports the
        // result.
        confirm("Are you sure you want to\nPay Bill \nAmount 500\nService No EB5501?");
        return e;
    }

    @Test
    public void electricityBillPaysAndShowsInItsHistory() throws Exception {
        ElectricityRechargeActivity e = electricity("1234");
        waitFor(() -> toast().startsWith("Bill of"));
        // The starting 5000 less the 500 bill leaves 4500, and as the first transaction it gets id
        // TX000001.
        assertEquals("Bill of Rs 500 for service number EB5501 paid, transaction id TX000001", toast());
        assertEquals(4500, balance(), 0);
        JsonObject t = SERVER.backend.transactions.get(0);
        assertEquals("bill electricity EB5501 Madurai", t.get("kind").getAsString() + " " + t.get("service").getAsString()
                + " " + t.get("number").getAsString() + " " + t.get("operator").getAsString());
        // The service number field is cleared after a successful payment.
        assertEquals("", text(e, R.id.electricityServiceNumber));
        ((ViewPager) e.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the pager is the history, whose single row shows the bill as stored.
        assertEquals("EB5501\nMala\n500.0\n" + TODAY + "\nSuccess\n", rows(e.findViewById(R.id.electricityRecyclerView), 1));
        // Changing the status in the backend and pulling to refresh must reload the row, which
        // shows that the list is read from the server.
        t.addProperty("status", "Refunded");
        pull(e.findViewById(R.id.electricityRecyclerView));
        waitFor(() -> screenText(e.findViewById(R.id.electricityRecyclerView)).endsWith("Refunded\n"));
    }

    @Test
    public void trafficChallanByVehiclePaysAndShowsInItsHistory() throws Exception {
        TrafficChargeBillActivity tr = tile(R.id.traffic, TrafficChargeBillActivity.class);
        tr.findViewById(R.id.isvehicle).performClick();
        type(tr, R.id.vehicle_no, "TN01AB1234");
        type(tr, R.id.engine_no, "EN77");
        type(tr, R.id.chasis_no, "CH88");
        type(tr, R.id.mobile_no, "9876500003");
        type(tr, R.id.amt, "300");
        type(tr, R.id.pin_no, "1234");
        tr.findViewById(R.id.signUpBtn).performClick();
        // This form's confirmation text differs from the bill form's: no service number, and Sent
        // Request instead of Pay Bill.
        confirm("Are you sure you want to\nSent Request \nAmount 300?");
        waitFor(() -> toast().startsWith("Challan"));
        assertEquals("Challan of Rs 300 for TN01AB1234 paid, transaction id TX000001", toast());
        // 5000 less the 300 challan leaves 4700.
        assertEquals(4700, balance(), 0);
        ((ViewPager) tr.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Each line of the history row carries a label before its value.
        shows(rows(tr.findViewById(R.id.electricityRecyclerView), 1), "Vehicle Number: TN01AB1234", "Engine Number: EN77",
                "Chassis Number: CH88", "Contact Number: 9876500003", "Amount: 300.0", "Date: " + TODAY, "Status: Success");
        SERVER.backend.transactions.get(0).addProperty("status", "Refunded");
        pull(tr.findViewById(R.id.electricityRecyclerView));
        waitFor(() -> screenText(tr.findViewById(R.id.electricityRecyclerView)).endsWith("Status: Refunded\n"));
    }

    @Test
    public void cableTvCustomerFoundPaidAndInTheHistory() {
        CanleTvTabActivity cable = tile(R.id.cableTv, CanleTvTabActivity.class);
        type(cable, R.id.tv_customerRefId, "CTV100");
        cable.findViewById(R.id.bt_getInfo).performClick();
        // The lookup reply fills the customer fields; the wait keys on the name.
        waitFor(() -> text(cable, R.id.tv_customerName).equals("Kumar"));
        assertEquals("250 250 Gold STB7788 V1001 250", text(cable, R.id.tv_customerAmount) + " "
                + text(cable, R.id.tv_packageAmount) + " " + text(cable, R.id.tv_customerPackage) + " "
                + text(cable, R.id.tv_customerSetUpBoxNo) + " " + text(cable, R.id.tv_customerVoucher) + " "
                + text(cable, R.id.tv_customerTotalAMount));
        type(cable, R.id.tv_customerPinNo, "1234");
        cable.findViewById(R.id.bt_pay).performClick();
        waitFor(() -> toast().startsWith("Cable TV"));
        assertEquals("Cable TV payment of Rs 250 for Kumar done, transaction id TX000001", toast());
        // 5000 less the 250 payment leaves 4750.
        assertEquals(4750, balance(), 0);
        ((ViewPager) cable.findViewById(R.id.dthViewpager)).setCurrentItem(1);
        // The cable history sits behind a date range, so today is picked for both dates.
        today(cable);
        assertEquals("Kumar\n250.0\nV1001\nSuccess\n" + TODAY + "\n", rows(cable.findViewById(R.id.cable_recycler_list), 1));
    }

    @Test
    public void accountStatementBetweenDatesAfterABill() {
        ElectricityRechargeActivity e = electricity("1234");
        waitFor(() -> toast().startsWith("Bill of"));
        StatementDateActivity dates = drawer(e, R.id.bank_account, StatementDateActivity.class);
        today(dates);
        AccountStatementActivity s = next(dates, AccountStatementActivity.class);
        // The one statement row shows opening 5000.00, debit 500.00, credit 0.00 and closing
        // 4500.00, and its description joins the service, the kind, the number and the transaction
        // id.
        String table = rows(s.findViewById(R.id.tableLayoutOne), 4);
        assertEquals("S.No\nDate\nDescription\nOpening\nDebit\nCredit\nClosing\n1\n" + TODAY
                + "\nelectricity bill EB5501 TX000001\n5000.00\n500.00\n0.00\n4500.00\n", table);
    }

    @Test
    public void dailyStatusShowsTodaysStatement() {
        // A seeded 1000 purchase appears as a credit taking the opening 5000.00 to the recorded
        // 6000.00, although the account balance itself is left at 5000.
        recorded("purchase", "", 1000, 6000);
        DailyStatusActivity d = tile(R.id.relativedailyReport, DailyStatusActivity.class);
        assertTrue(rows(d.findViewById(R.id.tableLayoutOne), 4).endsWith("\n1\n" + TODAY
                + "\npurchase " + DISTRIBUTOR + " TX000001\n5000.00\n0.00\n1000.00\n6000.00\n"));
    }

    @Test
    public void purchaseReportBetweenDates() {
        recorded("purchase", "", 1000, 6000);
        RetailerPurchaseReportDateActivity dates = tile(R.id.relativepurchase, RetailerPurchaseReportDateActivity.class);
        today(dates);
        RetailerPurchaseReportActivity p = next(dates, RetailerPurchaseReportActivity.class);
        // The purchase row shows the distributor's number and name, the Cash remark and the amount
        // after a rupee sign.
        assertTrue(rows(p.findViewById(R.id.tableLayoutOne), 4).endsWith(
                "\n1\n" + TODAY + "\n" + DISTRIBUTOR + "\nDinesh Distributor\nCash\n₹ 1000.00\n"));
    }

    @Test
    public void myAccountShowsEachFigureUnderItsLabel() {
        recorded("purchase", "", 1000, 6000);
        recorded("recharge", "mobile", 100, 5900);
        // recorded does not touch the balance, so it is set here to the 5900 that the recharge
        // left.
        SERVER.backend.account("mobile", RETAILER).addProperty("balance", 5900);
        RetailerAccountActivity a = tile(R.id.my_account_lay, RetailerAccountActivity.class);
        // The balance field marks the screen as loaded; purchases then total 1000 and sales equal
        // the 100 recharge.
        waitFor(() -> !text(a, R.id.balAmt).isEmpty());
        // Commission: the retailer's rate in seed.json, 3% of the day's recharges.
        assertEquals("₹5900.0 ₹1000.0 ₹3.0 ₹100.0", text(a, R.id.balAmt) + " " + text(a, R.id.purAmt) + " "
                + text(a, R.id.comAmt) + " " + text(a, R.id.totalSalesAmt));
    }

    @Test
    public void walletPurchaseRequestedAndListedBetweenDates() {
        WalletPurchaseActivity w = tile(R.id.wallet, WalletPurchaseActivity.class);
        RecyclerView categories = w.findViewById(R.id.ecCategoryList);
        // Two categories are listed, with Bank Deposit first.
        assertEquals("Bank Deposit\nOverseas Transfer\n", rows(categories, 2));
        categories.getChildAt(0).findViewById(R.id.ec_category).performClick();
        WalletActivity pay = next(w, WalletActivity.class);
        // Opening the payment screen also opens a dialog with the bank's details, read from that
        // dialog's own window.
        View bank = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        waitFor(() -> text(bank, R.id.bank_name).equals("State Bank"));
        shows(screenText(bank), "Salem Main", "Buzz Recharge", "30012345678", "SBIN0000001", "636002001");
        bank.findViewById(R.id.close_button).performClick();
        // The mobile number field is filled with the logged-in retailer's number.
        waitFor(() -> text(pay, R.id.mobile_number).equals(RETAILER));
        type(pay, R.id.amount, "2000");
        type(pay, R.id.transaction_id, "UTR123");
        type(pay, R.id.remarks, "Deposit");
        pay.findViewById(R.id.payment_submit).performClick();
        waitFor(() -> toast().startsWith("Wallet"));
        assertEquals("Wallet purchase of Rs 2000 sent for approval, id TX000001", toast());
        JsonObject t = SERVER.backend.transactions.get(0);
        assertEquals("wallet Bank Deposit State Bank UTR123 Pending", t.get("kind").getAsString() + " "
                + t.get("service").getAsString() + " " + t.get("operator").getAsString() + " "
                + t.get("transactionId").getAsString() + " " + t.get("status").getAsString());
        // The wallet purchase is stored as Pending for approval, so the balance stays 5000.
        assertEquals(5000, balance(), 0);

        WalletPurchaseListActivity dates = drawer(pay, R.id.wallet_purchase_list, WalletPurchaseListActivity.class);
        today(dates);
        WalletPurchseDetailsActivity list = next(dates, WalletPurchseDetailsActivity.class);
        // The listed row shows the amount with two decimals and the Pending status.
        shows(rows(list.findViewById(R.id.rechargeList), 1), "Bank Deposit", RETAILER, "State Bank", "UTR123", "2000.00",
                TODAY, "Pending");
    }

    @Test
    public void overseasTransferEndsOnItsSuccessMessage() {
        WalletPurchaseActivity w = tile(R.id.wallet, WalletPurchaseActivity.class);
        RecyclerView categories = w.findViewById(R.id.ecCategoryList);
        rows(categories, 2);
        categories.getChildAt(1).findViewById(R.id.ec_category).performClick();
        WalletActivity pay = next(w, WalletActivity.class);
        // Here the bank dialog is dismissed without being read.
        ShadowDialog.getLatestDialog().dismiss();
        waitFor(() -> text(pay, R.id.mobile_number).equals(RETAILER));
        type(pay, R.id.amount, "2000");
        type(pay, R.id.transaction_id, "UTR124");
        type(pay, R.id.remarks, "Transfer");
        type(pay, R.id.currency, "1000");
        // A lone dot cannot be read as a rate, so the converted amount stays empty instead of
        // failing.
        type(pay, R.id.transfer_rate, ".");
        assertEquals("", text(pay, R.id.other_amount));
        type(pay, R.id.transfer_rate, "50");
        // 1000 divided by a rate of 50 gives 20.0.
        assertEquals("20.0", text(pay, R.id.other_amount));
        pay.findViewById(R.id.payment_submit).performClick();
        waitFor(() -> toast().startsWith("Wallet"));
        assertEquals("Wallet purchase of Rs 2000 sent for approval, id TX000001", toast());
        // The chosen category is stored as the transaction's service.
        assertEquals("Overseas Transfer", SERVER.backend.transactions.get(0).get("service").getAsString());
    }

    @Test
    public void changedPasswordLogsIn() {
        RetailerHomeActivity home = login(RETAILER, RetailerHomeActivity.class);
        ChangePasswordActivity c = drawer(home, R.id.change_password, ChangePasswordActivity.class);
        assertEquals("Ravi Retailer", text(c, R.id.distributorName));
        type(c, R.id.password, "new456");
        type(c, R.id.newPassword, "new456");
        c.findViewById(R.id.signUpBtn).performClick();
        waitFor(() -> toast().equals("Password changed successfully"));
        // The backend holds the new password, and after logging out through the drawer the
        // retailer can log in again.
        assertEquals("new456", password(RETAILER));
        ((NavigationView) c.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.log_out_distributor, 0);
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        next(c, Login_Main.class);
        login(RETAILER, RetailerHomeActivity.class);
    }

    @Test
    public void helpLineAndOtherServices() {
        RetailerHomeActivity home = login(RETAILER, RetailerHomeActivity.class);
        HelpLineActivity help = drawer(home, R.id.help, HelpLineActivity.class);
        assertTrue(screenText(help.findViewById(R.id.content_frame)).startsWith("Customer Care\n"));
        home.findViewById(R.id.otherServices).performClick();
        OtherServicesActivity other = next(home, OtherServicesActivity.class);
        // The web view loads the stub server's base address with a trailing slash.
        assertEquals(SERVER.baseUrl() + "/", shadowOf((WebView) other.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void billFormsShowTheirOwnChecks() {
        ElectricityRechargeActivity e = electricity("9999");
        // A wrong PIN is rejected by the server and the balance stays 5000.
        waitFor(() -> toast().equals("Invalid PIN"));
        assertEquals(5000, balance(), 0);
        type(e, R.id.electricityRechargerName, "");
        e.findViewById(R.id.signUpBtn).performClick();
        // With a field blank the toast appears at once, before any request; the double space is
        // part of the message.
        assertEquals("Please Enter all  fields", toast());

        CanleTvTabActivity cable = drawer(e, R.id.cable_recharge, CanleTvTabActivity.class);
        type(cable, R.id.tv_customerRefId, "CTV999");
        cable.findViewById(R.id.bt_getInfo).performClick();
        // An unknown reference id is answered with a toast that names it.
        waitFor(() -> toast().equals("No customer with reference id CTV999"));
        type(cable, R.id.tv_customerRefId, "CTV100");
        cable.findViewById(R.id.bt_getInfo).performClick();
        waitFor(() -> text(cable, R.id.tv_customerName).equals("Kumar"));
        type(cable, R.id.tv_packageAmount, "");
        cable.findViewById(R.id.bt_pay).performClick();
        assertEquals("Enter Package Amount ", toast());
        // None of the refused attempts created a transaction.
        assertEquals(0, SERVER.backend.transactions.size());
    }

    @Test
    public void reportAndAccountFormsShowTheirOwnChecks() {
        RetailerHomeActivity home = login(RETAILER, RetailerHomeActivity.class);
        StatementDateActivity s = drawer(home, R.id.bank_account, StatementDateActivity.class);
        s.findViewById(R.id.getAccountStatement).performClick();
        // With no dates picked, the statement form names only the missing To Date.
        assertEquals("Please select To Date", toast());
        RetailerPurchaseReportDateActivity p = drawer(s, R.id.purchase, RetailerPurchaseReportDateActivity.class);
        p.findViewById(R.id.getAccountStatement).performClick();
        assertEquals("Please Enter All Fields", toast());
        ChangePasswordActivity c = drawer(p, R.id.change_password, ChangePasswordActivity.class);
        type(c, R.id.password, "new456");
        type(c, R.id.newPassword, "new457");
        c.findViewById(R.id.signUpBtn).performClick();
        // Mismatched entries are refused, and the password held by the backend stays unchanged.
        assertEquals("Please check Password and Confirm Password\n", toast());
        assertEquals("ret123", password(RETAILER));
    }
}
