package adhoc.app.ctnrbuzzv2.Activity.payUMoney;

import adhoc.app.ctnrbuzzv2.R;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shown by PayUMoneyNative after the server confirms a payment: the success mark, the transaction
 * id and the amount (extras "transactionId" and "amount"), on the payment screen's layout.
 * OK or close returns to the screen below.
 */
public class PaysuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_enduser);
        findViewById(R.id.make_payment).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.message_img)).setImageResource(R.drawable.success);
        ((TextView) findViewById(R.id.message_text)).setText("Payment Successful");
        ((TextView) findViewById(R.id.recharge_number)).setText("Transaction Id : " + getIntent().getStringExtra("transactionId"));
        ((TextView) findViewById(R.id.recharge_amount)).setText("₹ " + getIntent().getStringExtra("amount"));
        findViewById(R.id.okay_button).setOnClickListener(view -> finish());
        findViewById(R.id.close_btn).setOnClickListener(view -> finish());
    }
}
