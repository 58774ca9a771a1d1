package adhoc.app.ctnrbuzzv2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Target of the "message tickets" tile on the retailer home screen. The source has no ticket
 * list or ticket request behind it, so it shows the static customer care layout.
 */
public class Fragment_Message_Ticket_Tab extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment__retailer__customer__care, container, false);
    }
}
