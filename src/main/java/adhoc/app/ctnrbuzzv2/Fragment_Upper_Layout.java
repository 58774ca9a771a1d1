/*
 * Inflates a fixed layout as this fragment's view and adds no listeners, arguments or state of its
 * own.
 */
package adhoc.app.ctnrbuzzv2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class Fragment_Upper_Layout extends Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.fragment_fragment__upper__layout, container, false);

        return view;
    }
}
