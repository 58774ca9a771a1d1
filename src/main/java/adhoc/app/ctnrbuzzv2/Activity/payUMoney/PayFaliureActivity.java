package adhoc.app.ctnrbuzzv2.Activity.payUMoney;

import adhoc.app.ctnrbuzzv2.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown by PayUMoneyNative when a payment fails: the failure mark, the transaction id and the
 * amount (extras "transactionId" and "amount"; the amount comes as a String or a double), on the
 * payment screen's layout. OK or close returns to the screen below.
 */
public class PayFaliureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_enduser);
        findViewById(R.id.make_payment).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.message_img)).setImageResource(R.drawable.failure);
        ((TextView) findViewById(R.id.message_text)).setText("Payment Failed");
        ((TextView) findViewById(R.id.recharge_number)).setText("Transaction Id : " + getIntent().getStringExtra("transactionId"));
        ((TextView) findViewById(R.id.recharge_amount)).setText("₹ " + getIntent().getExtras().get("amount"));
        findViewById(R.id.okay_button).setOnClickListener(view -> finish());
        findViewById(R.id.close_btn).setOnClickListener(view -> finish());
    }
}
