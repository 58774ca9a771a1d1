/*
 * Starts the app for a person to look at instead of checking it: it resolves the manifest's
 * launcher activity, runs it against the stub back end, prints each screen's text and saves a PNG
 * of it under target/screenshots. Native graphics mode is needed so that drawing a view produces
 * real pixels. The splash screen is shown first, then the main looper is advanced so it can move
 * on to the login screen, which is shown in turn.
 */
package adhoc.app.ctnrbuzzv2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start (README): runs the manifest's launcher activity in Robolectric against the stub back end,
 * prints what each screen shows and writes screenshots to target/screenshots. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHarness {
    @Test
    public void start() throws Exception {
        // Printed so the stub's address can be used while the app runs.
        System.out.println("stub back end on " + SERVER.baseUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        show(splash, "1-start");
        // Four seconds of looper time let the splash screen move on by itself.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        show(next(splash, Login_Main.class), "2-login");
    }

    private static void show(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + screenText(root));
        // The bitmap matches the decor view's laid-out size, so the screen must be laid out before
        // this call, as setup does.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        Path file = Path.of("target/screenshots/" + name + ".png");
        // Creates target/screenshots on first use; existing files of the same name are
        // overwritten.
        Files.createDirectories(file.getParent());
        try (OutputStream out = new FileOutputStream(file.toFile())) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
