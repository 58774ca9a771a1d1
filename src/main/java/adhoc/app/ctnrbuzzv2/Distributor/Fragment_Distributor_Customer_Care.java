package adhoc.app.ctnrbuzzv2.Distributor;

// Distributor help screen: shows the same static customer care layout as the retailer's.

import adhoc.app.ctnrbuzzv2.R;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class Fragment_Distributor_Customer_Care extends Fragment {

    public Fragment_Distributor_Customer_Care() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment__retailer__customer__care, container, false);
    }
}
