/*
 * Binds R.id.textMain from the supplied view into mainBalance and selects R.id.textScrolling,
 * which lets that TextView's marquee scroll when its layout enables marquee ellipsizing. newClass
 * only runs intText.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import adhoc.app.ctnrbuzzv2.R;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class BalanceLayout {
    String userId;
    String mba, sba;
    TextView mainText, splText, mainBalance, splbalance;
    Activity activity;
    View view;
    String aid;
    String authToken;


    public BalanceLayout(Activity activity, View view, String userId) {
        this.activity = activity;
        this.userId = userId;
        this.view = view;
    }

    public void newClass() {
        intText();
    }

    public void intText() {
        mainBalance = view.findViewById(R.id.textMain);
        TextView scroll = view.findViewById(R.id.textScrolling);
        scroll.setSelected(true);
    }


}
