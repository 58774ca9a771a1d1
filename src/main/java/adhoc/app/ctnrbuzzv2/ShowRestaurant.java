/*
 * Fragment that only inflates the fragment_electricity_main layout and holds no other logic.
 */
package adhoc.app.ctnrbuzzv2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class ShowRestaurant extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // false leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fragment_electricity_main, container,
                false);
    }
}
