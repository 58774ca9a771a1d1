package adhoc.app.ctnrbuzzv2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class Fragment_Retailer_Customer_Care extends Fragment {



    /**
     * Shows only the static customer care layout. There is no data loading or input handling.
     */
    public Fragment_Retailer_Customer_Care() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fragment__retailer__customer__care, container, false);
    }

}
