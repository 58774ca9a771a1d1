/*
 * Smoke-tests every activity that the manifest declares under the application id by launching each
 * one through Robolectric with a logged-in state already stored. Shared preferences are filled
 * first. The package manager's activity list is then walked, and each class is started with a
 * fixed set of string extras. A failure is collected rather than thrown, so one run reports every
 * broken screen together.
 */
package adhoc.app.ctnrbuzzv2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import adhoc.app.buzz.utils.SharedPref;

/** Every Activity of the manifest starts with its real layout for a logged-in retailer. */
public class EveryActivityTest extends AppHarness {
    @Test
    public void everyManifestActivityStarts() throws Exception {
        // A non-empty session key and a timeout are stored before any launch, so screens that read
        // them at start find values.
        SharedPref.addDataToSharedPreference(RuntimeEnvironment.getApplication(), SharedPref.KEY, "none");
        SharedPref.addDataToSharedPreference(RuntimeEnvironment.getApplication(), SharedPref.SESSION_TIMEOUT, "900000");
        // What the bus seat step leaves for the boarding and confirmation steps.
        SharedPref.addDataToSharedPreference(RuntimeEnvironment.getApplication(), SharedPref.BOARDING_DETAILS, "[]");
        // Both lists are stored as empty JSON arrays, so screens that parse them get valid but
        // empty input.
        SharedPref.addDataToSharedPreference(RuntimeEnvironment.getApplication(), SharedPref.DROPPING_DETAILS, "[]");
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // Activities merged in from libraries, whose names lack the application id prefix, are
            // skipped.
            if (!info.name.startsWith(BuildConfig.APPLICATION_ID)) continue;
            try {
                // Each extra key gets a string value: keys ending in Date get the date string and
                // all others get "10", so fromDate receives a date while amount receives "10".
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(info.name));
                // What the screens that start them hand on.
                for (String extra : new String[]{"fromDate", "toDate", "from", "service", "aid", "totalChargePay",
                        "name", "email", "categoryID", "customerID", "amount", "transactionId"})
                    intent.putExtra(extra, extra.endsWith("Date") ? "01/12/2026" : "10");
                Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), intent).setup();
            } catch (Throwable e) {
                // The chain is walked to its innermost cause, so the report names the underlying
                // error rather than a wrapper thrown by setup.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(info.name + ": " + cause);
                e.printStackTrace();
            }
        }
        // Comparing the joined names with an empty string makes the failure message list every
        // broken activity, one per line.
        assertEquals("", String.join("\n", failed));
    }
}
