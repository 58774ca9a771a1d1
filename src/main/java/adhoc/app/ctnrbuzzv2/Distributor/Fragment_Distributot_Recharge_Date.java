/*
 * An activity whose only behaviour is inflating the recharge-date layout in onCreate; it holds no
 * state and wires no listeners.
 */
package adhoc.app.ctnrbuzzv2.Distributor;

import adhoc.app.ctnrbuzzv2.R;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Fragment_Distributot_Recharge_Date extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment__distributot__recharge__date);
    }
}
