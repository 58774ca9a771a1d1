/*
 * Inflates a fixed travels-list layout and adds no behaviour or state of its own.
 */
package adhoc.app.ctnrbuzzv2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class Fragment_Bus_Travels_List extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_fragment__bus__travels__list, container, false);
    }

}
