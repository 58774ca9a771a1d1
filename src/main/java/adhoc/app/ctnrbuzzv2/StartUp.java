/*
 * Splash screen that shows its layout, then after a fixed delay opens Login_Main and finishes
 * itself so back cannot return to it.
 */
package adhoc.app.ctnrbuzzv2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class StartUp extends AppCompatActivity {

    /**
     * Delay in milliseconds; 4000 keeps the splash up for four seconds.
     */
    private static int SPLASH_TIME_OUT = 4000;
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);

        handler = new Handler();
        handler.postDelayed(() -> {

            Intent intent = new Intent(StartUp.this, Login_Main.class);
            startActivity(intent);
            finish();

        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // Dropping all pending callbacks stops the delayed Login_Main launch if the splash is
        // destroyed before the delay ends.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


}
