/*
 * Shows the boarding and dropping points of the chosen trip and records which point of each kind
 * the user taps. Both point lists come from SharedPref as JSON text under BOARDING_DETAILS and
 * DROPPING_DETAILS. showBroadingDetails parses one of them into BoardingTimes and binds it to the
 * single RecyclerView through BusDroppingBoardingAdapter, tagged "boarding" or "dropping". The two
 * tab labels swap which list is shown. showBookingDetails takes a chosen point, saves its name and
 * id, and then either switches to the other list or, once both kinds are stored, replaces the
 * container with Fragment_Bus_Passenget_Details.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.BusDroppingBoardingAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.BoardingTimes;
import adhoc.app.ctnrbuzzv2.Model_Class.BusDetails;
import adhoc.app.buzz.utils.SharedPref;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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

public class Fragment_Bus_Borading_Droping extends Fragment {

    /**
     * Tab containers whose background marks the active list: ctn_blue for the selected tab and
     * greydark for the other.
     */
    RelativeLayout boardingLayout, droppinglayot;
    /**
     * Holds whichever list was parsed last, boarding or dropping. Each call to showBroadingDetails
     * replaces it with a new list, and every adapter in this class is built on it.
     */
    private ArrayList<BoardingTimes> boardingDeatils = new ArrayList<>();
    private ArrayList<BusDetails> dropingDeatils = new ArrayList<>();
    /**
     * Raw JSON arrays read once in onCreateView and parsed again on every tab switch, so taps
     * never re-read SharedPref.
     */
    private String tripDroppingDeatis = "";
    private String tripDeatis = "";
    private TextView boardingPoint;
    private TextView droppingPoint;
    /**
     * Detail lines for the chosen points; onCreateView hides them and showBookingDetails fills and
     * shows them once a point is picked.
     */
    private TextView boardingTime, boardingLocation, droppingTime, droppingLocation;


    private RecyclerView rvBoardingAndDropiing;


    public Fragment_Bus_Borading_Droping() {
        // Required empty public constructor
    }


    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment__bus__borading__droping, container, false);
        boardingPoint = view.findViewById(R.id.tv_boarding);
        droppingPoint = view.findViewById(R.id.tv_dropping);

        boardingTime = view.findViewById(R.id.tv_boarding_time);
        boardingLocation = view.findViewById(R.id.tv_boarding_location);
        droppingTime = view.findViewById(R.id.tv_dropping_time);
        droppingLocation = view.findViewById(R.id.tv_dropping_location);

        rvBoardingAndDropiing = view.findViewById(R.id.rv_boardingAndDropiing);
        boardingLayout = view.findViewById(R.id.boarding_lay);
        droppinglayot = view.findViewById(R.id.dropping_lay);

        // Nothing is chosen when the view is built, so the time and location lines stay hidden
        // until showBookingDetails fills them.
        boardingLocation.setVisibility(View.GONE);
        boardingTime.setVisibility(View.GONE);
        droppingLocation.setVisibility(View.GONE);
        droppingTime.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvBoardingAndDropiing.setLayoutManager(layoutManager);
        rvBoardingAndDropiing.addItemDecoration(new DividerItemDecoration(rvBoardingAndDropiing.getContext(), DividerItemDecoration.VERTICAL));
        SharedPreferences pref = getActivity().getSharedPreferences("Busid", 0);
        // 0 - for private mode

        tripDeatis = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.BOARDING_DETAILS);
        tripDroppingDeatis = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.DROPPING_DETAILS);
        // The boarding list is shown first; this call also paints the boarding tab as active.
        showBroadingDetails(tripDeatis, "boarding");
        boardingPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing empties the previous list object before showBroadingDetails reassigns
                // the field to a newly parsed one.
                boardingDeatils.clear();
                dropingDeatils.clear();
                showBroadingDetails(tripDeatis, "boarding");
                // Every label stays white, so only the container backgrounds show which tab is
                // active.
                boardingLayout.setBackgroundColor(getContext().getResources().getColor(R.color.ctn_blue));
                boardingPoint.setTextColor(Color.WHITE);
                droppinglayot.setBackgroundColor(getContext().getResources().getColor(R.color.greydark));
                droppingPoint.setTextColor(Color.WHITE);
                BusDroppingBoardingAdapter adapter = new BusDroppingBoardingAdapter(Fragment_Bus_Borading_Droping.this, boardingDeatils, "boarding");
                rvBoardingAndDropiing.setAdapter(adapter);
            }
        });
        droppingPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boardingDeatils.clear();
                dropingDeatils.clear();
                // Parses the dropping JSON into the same field, so the adapter below receives
                // dropping points tagged "dropping".
                showBroadingDetails(tripDroppingDeatis, "dropping");
                droppinglayot.setBackgroundColor(getContext().getResources().getColor(R.color.ctn_blue));
                droppingPoint.setTextColor(Color.WHITE);
                boardingLayout.setBackgroundColor(getContext().getResources().getColor(R.color.greydark));
                boardingPoint.setTextColor(Color.WHITE);
                BusDroppingBoardingAdapter adapter = new BusDroppingBoardingAdapter(Fragment_Bus_Borading_Droping.this, boardingDeatils, "dropping");
                rvBoardingAndDropiing.setAdapter(adapter);
            }
        });

        return view;
    }

    @SuppressLint("ResourceAsColor")
    public void showBroadingDetails(String deatils, String types) {
        // Parses the JSON array into a List<BoardingTimes> through a TypeToken, because a plain
        // class literal cannot carry the generic element type. Boarding and dropping arrays both
        // use this one model.
        Gson gson1 = new Gson();

        Type typed = new TypeToken<List<BoardingTimes>>() {
        }.getType();
        boardingDeatils = gson1.fromJson(deatils, typed);

        // Any value other than exactly "boarding" falls into the dropping branch; for example
        // "Boarding" with a capital B is styled and tagged as dropping.
        if (types.equals("boarding")) {
            boardingLayout.setBackgroundColor(getContext().getResources().getColor(R.color.ctn_blue));
            boardingPoint.setTextColor(Color.WHITE);
            droppinglayot.setBackgroundColor(getContext().getResources().getColor(R.color.greydark));
            droppingPoint.setTextColor(Color.WHITE);
            BusDroppingBoardingAdapter adapter = new BusDroppingBoardingAdapter(Fragment_Bus_Borading_Droping.this, boardingDeatils, "boarding");
            rvBoardingAndDropiing.setAdapter(adapter);
        } else {
            droppinglayot.setBackgroundColor(getContext().getResources().getColor(R.color.ctn_blue));
            droppingPoint.setTextColor(Color.WHITE);
            boardingLayout.setBackgroundColor(getContext().getResources().getColor(R.color.greydark));
            boardingPoint.setTextColor(Color.WHITE);
            BusDroppingBoardingAdapter adapter = new BusDroppingBoardingAdapter(Fragment_Bus_Borading_Droping.this, boardingDeatils, "dropping");
            rvBoardingAndDropiing.setAdapter(adapter);
        }
    }

    /**
     * Stores the chosen point's name and id under the keys for its kind, shows it in the detail
     * lines, and then checks the other kind. If that kind has no stored name yet, the list
     * switches to it; otherwise the user moves on to passenger details. Example: the user taps a
     * boarding point with no dropping point stored, so the dropping list appears; the user then
     * taps a dropping point, the stored boarding name is non-empty, and the passenger screen
     * opens.
     */
    @SuppressLint("ResourceAsColor")
    public  void  showBookingDetails(String detaisType, BoardingTimes boardingTime, int poistion){

        if (detaisType.equals("boarding")){
            boardingLocation.setVisibility(View.VISIBLE);
            this.boardingTime.setVisibility(View.VISIBLE);

            SharedPref.addDataToSharedPreference(getContext(),SharedPref.BOARDING_LOCATION,boardingTime.getBpName());
            SharedPref.addDataToSharedPreference(getContext(),SharedPref.BOARDING_LOCATION_ID,boardingTime.getBpId());

            boardingLocation.setText(boardingTime.getBpName());
            this.boardingTime.setText(boardingTime.getTime());
            String dropValue = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.DROPPING_LOCATION);
            // Nothing in this file clears DROPPING_LOCATION, so a value stored on an earlier visit
            // also counts as already chosen here.
            if (dropValue.isEmpty()){
                // Parses the dropping array. The lines after it repaint the dropping tab as active
                // and rebind the list with the "dropping" type, which overrides the boarding
                // styling set inside showBroadingDetails.
                showBroadingDetails(tripDroppingDeatis, "boarding");
                droppinglayot.setBackgroundColor(getContext().getResources().getColor(R.color.ctn_blue));
                droppingPoint.setTextColor(Color.WHITE);
                boardingLayout.setBackgroundColor(getContext().getResources().getColor(R.color.greydark));
                boardingPoint.setTextColor(Color.WHITE);
                BusDroppingBoardingAdapter adapter = new BusDroppingBoardingAdapter(Fragment_Bus_Borading_Droping.this, boardingDeatils, "dropping");
                rvBoardingAndDropiing.setAdapter(adapter);
            }else {
                // Replaces the container and pushes the transaction onto the back stack under
                // Fragment_Bus_List's simple name, so Back returns to this screen.
                Fragment_Bus_Passenget_Details fragment_bus_passenget_details = new Fragment_Bus_Passenget_Details();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment_bus_passenget_details);
                fragmentTransaction.addToBackStack(Fragment_Bus_List.class.getSimpleName());
                fragmentTransaction.commit();
            }

        }else {
            // The dropping point is saved before the boarding check, so in either order the second
            // pick finds the first one already stored.
            SharedPref.addDataToSharedPreference(getContext(),SharedPref.DROPPING_LOCATION,boardingTime.getBpName());
            SharedPref.addDataToSharedPreference(getContext(),SharedPref.DROPPING_LOCATION_ID,boardingTime.getBpId());
            String boardingValue = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.BOARDING_LOCATION);
            String boardingVlueID = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.BOARDING_LOCATION_ID);

            droppingLocation.setVisibility(View.VISIBLE);
            droppingTime.setVisibility(View.VISIBLE);
            droppingLocation.setText(boardingTime.getBpName());
            droppingTime.setText(boardingTime.getTime());
            // With no boarding point stored yet, the list returns to boarding points so the user
            // can pick one.
            if (boardingValue.isEmpty()){
                showBroadingDetails(tripDeatis, "boarding");
                droppinglayot.setBackgroundColor(getContext().getResources().getColor(R.color.greydark));
                droppingPoint.setTextColor(Color.WHITE);
                boardingLayout.setBackgroundColor(getContext().getResources().getColor(R.color.ctn_blue));
                boardingPoint.setTextColor(Color.WHITE);
                BusDroppingBoardingAdapter adapter = new BusDroppingBoardingAdapter(Fragment_Bus_Borading_Droping.this, boardingDeatils, "boarding");
                rvBoardingAndDropiing.setAdapter(adapter);
            }else {
                Fragment_Bus_Passenget_Details fragment_bus_passenget_details = new Fragment_Bus_Passenget_Details();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.fragment_container, fragment_bus_passenget_details);
                fragmentTransaction.addToBackStack(Fragment_Bus_List.class.getSimpleName());
                fragmentTransaction.commit();
            }
        }
    }

}
