/*
 * Drives the login side of the app through Robolectric against the harness's stub server. It
 * covers the splash delay, logging in as each of three user types, the form's own checks, a stored
 * session that skips the form, and resetting a password by OTP. Each test uses helpers inherited
 * from AppHarness to type into fields, wait for asynchronous answers and check which activity was
 * started next. It then reads the shared preferences and the stub backend to confirm what each
 * step stored.
 */
package adhoc.app.ctnrbuzzv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import adhoc.app.buzz.utils.SharedPref;
import adhoc.app.ctnrbuzzv2.Activity.endUser.activity.EndUserHomeActivity;
import adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.RetailerHomeActivity;
import adhoc.app.ctnrbuzzv2.Distributor.Distributor_Main;

/** The start, logging in by user type, a stored session, and the forgotten password. */
public class LoginTest extends AppHarness {
    @Test
    public void startUpOpensLoginAfterFourSeconds() {
        StartUp start = Robolectric.buildActivity(StartUp.class).setup().get();
        // After three seconds of main-looper time nothing may have been started yet; one more
        // second, four in all, must start the login screen and finish the splash.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(start).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        next(start, Login_Main.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void eachUserTypeLandsOnItsHomeWithItsSession() {
        // Each user type stores its own UTY value, 3 for distributor, 4 for retailer and 5 for end
        // user, and the stored KEY must be a session the stub backend still counts as live.
        login(DISTRIBUTOR, Distributor_Main.class);
        assertEquals("3", stored(SharedPref.UTY));
        assertTrue(SERVER.backend.isLive(stored(SharedPref.KEY)));
        assertEquals("900000", stored(SharedPref.SESSION_TIMEOUT));
        forget();
        login(RETAILER, RetailerHomeActivity.class);
        assertEquals("4", stored(SharedPref.UTY));
        assertEquals("1", stored(SharedPref.AOI));
        forget();
        login(END_USER, EndUserHomeActivity.class);
        assertEquals("5", stored(SharedPref.UTY));
        assertTrue(SERVER.backend.isLive(stored(SharedPref.KEY)));
    }

    /**
     * Only the session key is removed between logins, because a stored key makes Login_Main skip
     * its form, as storedSessionOpensItsHomeWithoutTheForm shows, and the next login would then
     * not reach the form.
     */
    private static void forget() {
        SharedPref.deleteDataFromSharedPreference(org.robolectric.RuntimeEnvironment.getApplication(), SharedPref.KEY);
    }

    @Test
    public void emptyFieldsAndWrongPasswordShowTheirMessages() {
        Login_Main login = Robolectric.buildActivity(Login_Main.class).setup().get();
        // With both fields empty, one toast carries both messages joined by a newline.
        login.findViewById(R.id.button3).performClick();
        assertEquals("Please enter Mobile Number\nPlease enter Password", toast());
        type(login, R.id.mobile_editText, RETAILER);
        type(login, R.id.password_editText, "wrong");
        login.findViewById(R.id.button3).performClick();
        // The button stays disabled while the wrong-password request is pending; its being enabled
        // again marks that the answer was handled, so the toast is read only after that.
        assertFalse(login.findViewById(R.id.button3).isEnabled());
        waitFor(() -> login.findViewById(R.id.button3).isEnabled());
        assertEquals("Invalid mobile number or password", toast());
        // A failed login leaves no session key behind.
        assertEquals("", stored(SharedPref.KEY));
    }

    @Test
    public void storedSessionOpensItsHomeWithoutTheForm() {
        // A stored key together with UTY 3 is enough for Login_Main to start Distributor_Main
        // during setup and finish itself.
        SharedPref.addDataToSharedPreference(org.robolectric.RuntimeEnvironment.getApplication(), SharedPref.KEY, "S1");
        SharedPref.addDataToSharedPreference(org.robolectric.RuntimeEnvironment.getApplication(), SharedPref.UTY, "3");
        Login_Main login = Robolectric.buildActivity(Login_Main.class).setup().get();
        assertEquals(Distributor_Main.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotPasswordSetsANewPasswordByOtp() {
        Login_Main login = Robolectric.buildActivity(Login_Main.class).setup().get();
        login.findViewById(R.id.forgot_password).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the forgot-password dialog starts ForGotPassWordActivity once queued work has
        // run.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ForGotPassWordActivity forgot = next(login, ForGotPassWordActivity.class);
        type(forgot, R.id.enterUserNumber, END_USER);
        forgot.findViewById(R.id.signUpBtn).performClick();
        waitFor(() -> shadowOf(forgot).peekNextStartedActivity() != null);
        EnterOtpActivity otp = next(forgot, EnterOtpActivity.class);
        // The OTP is read from the stub backend, which issued it for the end user's number.
        type(otp, R.id.enterUserOtp, SERVER.backend.otpFor(END_USER));
        type(otp, R.id.enternewPassword, "fresh99");
        type(otp, R.id.enterConfirmPassword, "fresh99");
        otp.findViewById(R.id.changePassword).performClick();
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        next(otp, Login_Main.class);
        // The stub backend now holds the new password, and a later login as the end user still
        // reaches its home.
        assertEquals("fresh99", password(END_USER));
        login(END_USER, EndUserHomeActivity.class);
    }
}
