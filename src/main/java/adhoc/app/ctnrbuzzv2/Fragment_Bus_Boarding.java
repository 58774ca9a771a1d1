/*
 * Shows the boarding and dropping point step of a bus booking, with two header labels and a
 * vertical list. showBookingDetails stores a chosen point in shared preferences under the boarding
 * or dropping keys. It then either recolours the headers to ask for the other point or, once both
 * are stored, opens the passenger details screen. showBroadingDetails reads a JSON list of
 * boarding times from shared preferences back into a list field. The two choices are linked only
 * through shared preferences, so a point picked earlier still counts.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.BoardingTimes;
import adhoc.app.ctnrbuzzv2.Model_Class.BusDetails;
import adhoc.app.buzz.utils.SharedPref;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Fragment_Bus_Boarding extends Fragment {

    private ArrayList<BoardingTimes> boardingDeatils = new ArrayList<>();
    private ArrayList<BusDetails> dropingDeatils = new ArrayList<>();
    private RecyclerView rvBoardingAndDropiing;
    private String tripDroppingDeatis = "";
    private String tripDeatis = "";
    private TextView boardingPoint;
    private TextView droppingPoint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        View view = inflater.inflate(R.layout.fragment_fragment__bus__boarding, container, false);

        boardingPoint = view.findViewById(R.id.tv_boarding);
        droppingPoint = view.findViewById(R.id.tv_dropping);
        rvBoardingAndDropiing = view.findViewById(R.id.rv_boardingAndDropiing);
        // Rows stack vertically with a divider drawn between them; no adapter is attached in this
        // method.
        RecyclerView.LayoutManager MyLayoutManager = new LinearLayoutManager(getActivity());
        rvBoardingAndDropiing.setLayoutManager(MyLayoutManager);
        rvBoardingAndDropiing.addItemDecoration(new DividerItemDecoration(rvBoardingAndDropiing.getContext(), DividerItemDecoration.VERTICAL));
        return view;
    }


    /**
     * Any type other than exactly "boarding" is handled as a dropping choice, and type must not be
     * null since equals is called on it.
     */
    public void showBookingDetails(String type, BoardingTimes boardings, int pos) {
        if (type.equals("boarding")) {
            SharedPref.addDataToSharedPreference(getContext(), SharedPref.BOARDING_LOCATION, boardings.getBpName());
            SharedPref.addDataToSharedPreference(getContext(), SharedPref.BOARDING_LOCATION_ID, boardings.getBpId());
            // With no dropping point stored yet, the dropping header turns blue and the boarding
            // header dark grey to steer the user to the remaining choice; for example, picking a
            // boarding point first leaves DROPPING_LOCATION empty, so this branch runs.
            String drop = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.DROPPING_LOCATION);
            if (drop.isEmpty()) {
                droppingPoint.setBackgroundColor(getContext().getResources().getColor(R.color.ctn_blue));
                droppingPoint.setTextColor(Color.WHITE);
                boardingPoint.setBackgroundColor(getContext().getResources().getColor(R.color.greydark));
                boardingPoint.setTextColor(Color.WHITE);

            } else {

                // Both points are now stored, so the passenger details screen replaces this one,
                // and the back stack entry is tagged with Fragment_Bus_List's simple name.
                Fragment newFragment = new Fragment_Bus_Passenget_Details();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, newFragment);
                transaction.addToBackStack(Fragment_Bus_List.class.getSimpleName());
                transaction.commit();
            }
        } else {
            SharedPref.addDataToSharedPreference(getContext(), SharedPref.DROPPING_LOCATION, boardings.getBpName());
            SharedPref.addDataToSharedPreference(getContext(), SharedPref.DROPPING_LOCATION_ID, boardings.getBpId());


            // This mirrors the boarding branch: only the stored boarding name decides between
            // highlighting the boarding header and moving on.
            String boarding = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.BOARDING_LOCATION);
            String boardId = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.BOARDING_LOCATION_ID);

            if (boarding.isEmpty()) {

                boardingPoint.setBackgroundColor(getContext().getResources().getColor(R.color.ctn_blue));
                boardingPoint.setTextColor(Color.WHITE);
                droppingPoint.setBackgroundColor(getContext().getResources().getColor(R.color.greydark));
                droppingPoint.setTextColor(Color.WHITE);
            } else {

                Fragment newFragment = new Fragment_Bus_Passenget_Details();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_container, newFragment);
                transaction.addToBackStack(Fragment_Bus_List.class.getSimpleName());
                transaction.commit();


            }
        }


    }


    public void showBroadingDetails() {
        String boarding = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.BOARDING_DETAILS);
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<BoardingTimes> type, which
        // erasure would otherwise lose, so Gson builds BoardingTimes elements.
        Type typeUserDetails = new TypeToken<List<BoardingTimes>>() {
        }.getType();
        boardingDeatils = gson.fromJson(boarding, typeUserDetails);

    }


}
