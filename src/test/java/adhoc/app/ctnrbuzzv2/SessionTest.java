/*
 * Checks that a session ends the same way from every exit: the logout button or drawer item, the
 * timer on a screen left open, the timer when the app goes to the background, and the dialog shown
 * when a home screen opens without a stored session. assertLoggedOut takes the session key read
 * before logging out and requires that the next started activity is Login_Main, that the stored
 * key is empty and that the back end no longer treats that key as live. Timeout tests store a
 * short SESSION_TIMEOUT after login and then build a fresh home screen. The background test first
 * resets the shared ProcessLifecycleOwner so only this test's application observes it.
 */
package adhoc.app.ctnrbuzzv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ProviderInfo;
import android.widget.TextView;

import java.lang.reflect.Field;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import adhoc.app.buzz.utils.SharedPref;
import adhoc.app.ctnrbuzzv2.Activity.endUser.activity.EndUserHomeActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RetailerHomeActivity;
import adhoc.app.ctnrbuzzv2.Distributor.Distributor_Main;

/** Logging out by hand and by the session timers, the drawer headers, and the expired-session dialog. */
public class SessionTest extends AppHarness {
    /**
     * Waits for the logout to start an activity before next checks it, since logging out may
     * finish after the click returns.
     */
    private static void assertLoggedOut(Activity from, String key) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        next(from, Login_Main.class);
        assertEquals("", stored(SharedPref.KEY));
        // The key passed in was captured before logout, because the stored copy is empty by now.
        assertFalse(SERVER.backend.isLive(key));
    }

    /**
     * Fires the menu item's action directly, with no need to open the drawer first.
     */
    private static void drawerItem(Activity a, int navigationView, int item) {
        ((NavigationView) a.findViewById(navigationView)).getMenu().performIdentifierAction(item, 0);
    }

    @Test
    public void logoutFromEachHome() {
        RetailerHomeActivity retailer = login(RETAILER, RetailerHomeActivity.class);
        // The key is read after each login, since each login gets its own.
        String key = stored(SharedPref.KEY);
        // Retailer via the home screen's button.
        retailer.findViewById(R.id.log_out).performClick();
        assertLoggedOut(retailer, key);

        RetailerHomeActivity again = login(RETAILER, RetailerHomeActivity.class);
        key = stored(SharedPref.KEY);
        // Retailer via the drawer item, which has the id log_out_distributor.
        drawerItem(again, R.id.navigation_view, R.id.log_out_distributor);
        assertLoggedOut(again, key);

        Distributor_Main distributor = login(DISTRIBUTOR, Distributor_Main.class);
        key = stored(SharedPref.KEY);
        // The distributor's drawer is nav_view, unlike the other two homes.
        drawerItem(distributor, R.id.nav_view, R.id.log_out);
        assertLoggedOut(distributor, key);

        EndUserHomeActivity user = login(END_USER, EndUserHomeActivity.class);
        key = stored(SharedPref.KEY);
        drawerItem(user, R.id.navigation_view, R.id.log_out_distributor);
        assertLoggedOut(user, key);
    }

    @Test
    public void retailerScreenLeftOpenLogsOutAfterTheTimeout() {
        login(RETAILER, RetailerHomeActivity.class);
        String key = stored(SharedPref.KEY);
        // The short timeout is stored after login and before a fresh home screen is built, so the
        // open screen must log out by itself.
        SharedPref.addDataToSharedPreference(RuntimeEnvironment.getApplication(), SharedPref.SESSION_TIMEOUT, "200");
        RetailerHomeActivity home = Robolectric.buildActivity(RetailerHomeActivity.class).setup().get();
        assertLoggedOut(home, key);
    }

    @Test
    public void appLeftInTheBackgroundLogsOutAfterTheTimeout() throws Exception {
        // A process has one Application, but each test makes one, and all observe the one ProcessLifecycleOwner:
        // keep only this test's.
        LifecycleRegistry registry = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // Swaps the registry's observer map for a fresh instance of the same type, dropping
        // observers left by earlier tests' applications.
        Field observers = LifecycleRegistry.class.getDeclaredField("mObserverMap");
        observers.setAccessible(true);
        observers.set(registry, observers.getType().getDeclaredConstructor().newInstance());
        // The application itself is an observer of the process lifecycle; that is what reacts to
        // going to the background.
        registry.addObserver((LifecycleObserver) RuntimeEnvironment.getApplication());
        login(END_USER, EndUserHomeActivity.class);
        String key = stored(SharedPref.KEY);
        ProviderInfo info = new ProviderInfo();
        info.authority = "adhoc.app.ctnrbuzzv2.lifecycle-process";
        // Creating the initializer provider by hand hooks the ProcessLifecycleOwner to this test's
        // activities.
        Robolectric.buildContentProvider(ProcessLifecycleOwnerInitializer.class).create(info);
        SharedPref.addDataToSharedPreference(RuntimeEnvironment.getApplication(), SharedPref.SESSION_TIMEOUT, "200");
        ActivityController<EndUserHomeActivity> home = Robolectric.buildActivity(EndUserHomeActivity.class).setup();
        // Pausing and stopping the only activity puts the process in the background, which starts
        // the timer.
        home.pause().stop();
        // Advances the main looper a full second so the timeout can fire.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // With no foreground activity, the login screen is started from the application, so it is
        // read from the application's shadow.
        assertEquals(Login_Main.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", stored(SharedPref.KEY));
        assertFalse(SERVER.backend.isLive(key));
    }

    @Test
    public void drawerHeadersShowNameNumberAndBalance() {
        RetailerHomeActivity retailer = login(RETAILER, RetailerHomeActivity.class);
        waitFor(() -> text(retailer, R.id.retailerAccountBalance).startsWith("Main A/C"));
        assertEquals("Ravi Retailer", text(retailer, R.id.userName));
        assertEquals(RETAILER, text(retailer, R.id.userNumber));
        assertEquals("Main A/C : ₹5000.0", text(retailer, R.id.retailerAccountBalance));

        // Removes the retailer's stored key before the distributor logs in.
        SharedPref.deleteDataFromSharedPreference(RuntimeEnvironment.getApplication(), SharedPref.KEY);
        Distributor_Main distributor = login(DISTRIBUTOR, Distributor_Main.class);
        waitFor(() -> text(distributor, R.id.distributorAccountBalance).startsWith("Main A/C"));
        assertEquals("Dinesh Distributor", text(distributor, R.id.distributorName));
        assertEquals(DISTRIBUTOR, text(distributor, R.id.distributorNumber));
        // The distributor starts with 50000, ten times the retailer's 5000.
        assertEquals("Main A/C : ₹50000.0", text(distributor, R.id.distributorAccountBalance));
    }

    private static String text(Activity a, int id) {
        // Chooses the drawer by type, because the distributor home uses nav_view and the others
        // navigation_view.
        NavigationView nav = a.findViewById(a instanceof Distributor_Main ? R.id.nav_view : R.id.navigation_view);
        return ((TextView) nav.getHeaderView(0).findViewById(id)).getText().toString();
    }

    @Test
    public void homeWithoutSessionShowsExpiredDialogAndOkOpensLogin() {
        login(RETAILER, RetailerHomeActivity.class);
        // With the key removed, the home screen built next has no session to read.
        SharedPref.deleteDataFromSharedPreference(RuntimeEnvironment.getApplication(), SharedPref.KEY);
        RetailerHomeActivity home = Robolectric.buildActivity(RetailerHomeActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your Session Expired, Please Contact Administrator!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the OK handler's work run before checking which activity was started.
        idle();
        next(home, Login_Main.class);
    }
}
