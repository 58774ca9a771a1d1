package adhoc.app.ctnrbuzzv2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.koushikdutta.ion.Ion;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import adhoc.app.buzz.utils.SharedPref;
import backend.StubServer;

/** Shared set-up of the tests: the stub back end on a free port, the app pointed at it, and small drivers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    public static final String DISTRIBUTOR = "9000000003", RETAILER = "9000000004", END_USER = "9000000005";
    public static final StubServer SERVER = start();

    private static StubServer start() {
        try {
            StubServer server = new StubServer(0, Path.of("stubs/server/seed.json"));
            System.setProperty("app.api.base.url", server.baseUrl());
            System.setProperty("app.server.id", server.baseUrl() + "/smartrecharge/");
            return server;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetServer() {
        SERVER.reset();
        // A device has an ANDROID_ID, which the login sends as its device id.
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
    }

    public static String password(String mobile) {
        return SERVER.backend.account("mobile", mobile).get("password").getAsString();
    }

    /** Runs the main looper (Ion and Retrofit answer on their own threads) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 800; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            wakeIon();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    /**
     * Gives Ion's network thread an empty task. AndroidAsync 3.1.0 can lose the wake-up of a request
     * posted while that thread goes from one select to the next, and the request would then wait for ever.
     */
    public static void wakeIon() {
        Ion.getDefault(RuntimeEnvironment.getApplication()).getServer().post(() -> { });
    }

    /** Lets a second pass, so that replies still on their way arrive. */
    public static void settle() {
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The next activity started from this one, created and resumed. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(expected.getName()))
            throw new AssertionError("expected " + expected.getSimpleName() + " but started " + intent);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    public static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Logs in through the login screen and returns the home screen it opens. */
    public static <T extends Activity> T login(String mobile, Class<T> home) {
        Login_Main login = Robolectric.buildActivity(Login_Main.class).setup().get();
        type(login, R.id.mobile_editText, mobile);
        type(login, R.id.password_editText, password(mobile));
        login.findViewById(R.id.button3).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, home);
    }

    public static String stored(String key) {
        return SharedPref.getDataFromSharedPreference(RuntimeEnvironment.getApplication(), key);
    }

    /** All the text a view tree shows (texts and hints of visible views), one line each. */
    public static String screenText(View v) {
        StringBuilder out = new StringBuilder();
        collect(v, out);
        return out.toString();
    }

    private static void collect(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t == null || t.length() == 0) t = ((TextView) v).getHint();
            if (t != null && t.length() > 0) out.append(t).append('\n');
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** What a pull on the swipe layout around this view does. */
    public static void pull(View inside) throws Exception {
        View v = inside;
        while (!(v instanceof SwipeRefreshLayout)) v = (View) v.getParent();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(v)).onRefresh();
    }
}
