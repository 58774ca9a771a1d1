/*
 * Shows the sign-up screen and sends the user back to Login_Main, either by tapping the
 * already-user text or by pressing back; the sign-up button has a listener attached but does
 * nothing when clicked.
 */
package adhoc.app.ctnrbuzzv2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

public class Sign_Up extends Activity {

    Button sign_up;
    TextView already_user;
    ScrollView signup;
    ImageView iv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_up);

        already_user=(TextView)findViewById(R.id.already_user);
        sign_up =(Button)findViewById(R.id.signUpBtn);


        sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        // The already-user tap starts Login_Main without finishing this activity, so the sign-up
        // screen stays on the back stack underneath it.
        already_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resetIntent = new Intent(Sign_Up.this, Login_Main.class);
                startActivity(resetIntent);
            }
        });


    }


    /**
     * Replaces the default back action: Login_Main is opened and this screen is finished, so back
     * never leaves the app from here.
     */
    @Override
    public void onBackPressed(){
        startActivity(new Intent(this, Login_Main.class));
        finish();
    }
}
