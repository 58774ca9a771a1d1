package adhoc.app.ctnrbuzzv2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.MobileRechargeActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RetailerHomeActivity;
import adhoc.app.ctnrbuzzv2.Model_Class.OperatorNameList;

/** Prepaid mobile recharge from the retailer's mobile tile: operator, amount, PIN, balance and history tab. */
public class RetailerRechargeTest extends AppHarness {
    /** Logs in, opens the mobile screen by the home tile, picks the operator, fills the form and says Yes. */
    private static MobileRechargeActivity recharge(String operator, String number, String amount, String pin) {
        RetailerHomeActivity home = login(RETAILER, RetailerHomeActivity.class);
        home.findViewById(R.id.mobile_button).performClick();
        MobileRechargeActivity m = next(home, MobileRechargeActivity.class);
        Spinner operators = m.findViewById(R.id.selectNetwork);
        waitFor(() -> operators.getCount() == 5);
        for (int i = 0; i < operators.getCount(); i++)
            if (((OperatorNameList) operators.getItemAtPosition(i)).getOpr().equals(operator)) operators.setSelection(i);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        type(m, R.id.recharge_mobile_number, number);
        type(m, R.id.recharge_amount, amount);
        type(m, R.id.recharge_pin, pin);
        m.findViewById(R.id.signUpBtn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to\n Recharge " + number + "\n Amount " + amount + "\n Operator " + operator + "?",
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return m;
    }

    private static double balance() {
        return SERVER.backend.account("mobile", RETAILER).get("balance").getAsDouble();
    }

    @Test
    public void rechargeDebitsTheBalanceAndShowsInTheHistory() {
        MobileRechargeActivity m = recharge("Jio", "9876543210", "100", "1234");
        waitFor(() -> toast().startsWith("Recharge of"));
        assertEquals("Recharge of Rs 100 to 9876543210 successful, transaction id TX000001", toast());
        assertEquals("", ((TextView) m.findViewById(R.id.recharge_mobile_number)).getText().toString());
        assertEquals(4900, balance(), 0);
        JsonObject t = SERVER.backend.transactions.get(0);
        assertEquals("recharge 4001 9876543210 Jio Success " + LocalDate.now(), t.get("kind").getAsString() + " "
                + t.get("uid").getAsString() + " " + t.get("number").getAsString() + " " + t.get("operator").getAsString()
                + " " + t.get("status").getAsString() + " " + t.get("date").getAsString());
        TextView header = ((NavigationView) m.findViewById(R.id.navigation_view)).getHeaderView(0)
                .findViewById(R.id.retailerAccountBalance);
        waitFor(() -> header.getText().toString().equals("Main A/C : ₹4900.0"));

        ((ViewPager) m.findViewById(R.id.viewpager)).setCurrentItem(1);
        RecyclerView list = m.findViewById(R.id.mobileRechargeList);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("9876543210\n100.0\nTX000001\nJio\n" + LocalDate.now() + "\nSuccess\n", screenText(list));
    }

    @Test
    public void wrongPinShowsTheStubsMessage() {
        Activity m = recharge("Airtel", "9876543210", "100", "9999");
        waitFor(() -> toast().equals("Invalid PIN"));
        assertEquals("9876543210", ((TextView) m.findViewById(R.id.recharge_mobile_number)).getText().toString());
        assertEquals(5000, balance(), 0);
        assertEquals(0, SERVER.backend.transactions.size());
    }
}
