/*
 * Lets the user pick a bus boarding point and then a dropping point from two JSON lists saved in
 * SharedPref, then moves on to passenger details. onCreate fills the trip header and shows the
 * boarding list first. The two tab labels switch one RecyclerView between the lists by calling
 * showBroadingDetails, which parses the JSON, restyles the tabs and sets a fresh
 * BusDroppingBoardingAdapter. showBookingDetails stores a chosen point, then either shows the
 * other list or, once both names are stored, opens PassengerDetailsActivity. Both lists share the
 * boardingDeatils field, which holds the list most recently parsed.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Adapter.BusDroppingBoardingAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.BoardingTimes;
import adhoc.app.ctnrbuzzv2.Model_Class.BusDetails;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.buzz.utils.SharedPref;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class BoardingDropActivity extends BaseActivity {
    private TextView boardingPoint, droppingPoint;
    private RecyclerView rvBoardingAndDropiing;
    RelativeLayout boardingLayout,droppinglayot;
    /**
     * Holds the points of the list on screen, boarding or dropping; showBroadingDetails replaces
     * this reference on each call, so each new adapter is built from the latest parse.
     */
    private ArrayList<BoardingTimes> boardingDeatils = new ArrayList<>();
    private ArrayList<BusDetails> dropingDeatils = new ArrayList<>();
    /**
     * Raw JSON arrays read once in onCreate; the click handlers and showBookingDetails parse them
     * again each time rather than keeping parsed copies.
     */
    private String tripDroppingDeatis = "",tripDeatis = "";
    private TextView travelName, tvFromCity, tvToCity, tvTravelDate;
    private String fromPlace,toPlace,journeyDate,travels="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_boarding_drop, contentFrameLayout);

        boardingPoint = findViewById(R.id.tv_boarding);
        droppingPoint = findViewById(R.id.tv_dropping);
        rvBoardingAndDropiing = findViewById(R.id.rv_boardingAndDropiing);
        boardingLayout = findViewById(R.id.boarding_lay);
        droppinglayot = findViewById(R.id.dropping_lay);

        tvFromCity = findViewById(R.id.tv_fromCity);
        tvToCity = findViewById(R.id.tv_toCity);
        tvTravelDate = findViewById(R.id.tv_travel_date);
        travelName = findViewById(R.id.travels_name);

        fromPlace = SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.FROM_CITY);
        toPlace = SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.TO_CITY);
        journeyDate = SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.TRAVEL_DATE);
        travels = SharedPref.getDataFromSharedPreference(getApplicationContext(),SharedPref.TRAVELS);

        tvFromCity.setText(fromPlace);
        tvToCity.setText(toPlace);
        tvTravelDate.setText(journeyDate);
        travelName.setText(travels);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvBoardingAndDropiing.setLayoutManager(layoutManager);
        // The divider is added once here; tab switches swap only the adapter, so the same
        // decoration stays on the RecyclerView.
        rvBoardingAndDropiing.addItemDecoration(new DividerItemDecoration(rvBoardingAndDropiing.getContext(), DividerItemDecoration.VERTICAL));

        getApplicationContext().getSharedPreferences("Busid", Context.MODE_PRIVATE);

        tripDeatis = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.BOARDING_DETAILS);
        tripDroppingDeatis = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.DROPPING_DETAILS);

        // The screen opens on the boarding tab, so the boarding list is parsed and shown before
        // any click.
        showBroadingDetails(tripDeatis, "boarding");

        boardingPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // clear() empties the list object the current adapter holds; the parse that
                // follows assigns a new list, so the new adapter gets a separate list.
                boardingDeatils.clear();
                dropingDeatils.clear();

                showBroadingDetails(tripDeatis, "boarding");
                // showBroadingDetails has already applied this styling and a "boarding" adapter;
                // these lines set the same state again.
                boardingLayout.setBackgroundResource(R.drawable.seat_lower_selected);
                boardingPoint.setTextColor(Color.WHITE);

                droppinglayot.setBackgroundResource(R.drawable.seat_upper_unselected);
                droppingPoint.setTextColor(Color.WHITE);

                BusDroppingBoardingAdapter busDroppingBoardingAdapter = new BusDroppingBoardingAdapter(BoardingDropActivity.this, boardingDeatils, "boarding");
                rvBoardingAndDropiing.setAdapter(busDroppingBoardingAdapter);
            }
        });
        droppingPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boardingDeatils.clear();
                dropingDeatils.clear();

                // The dropping JSON is parsed into boardingDeatils, so the "dropping" adapter
                // below gets dropping points even though it is handed boardingDeatils.
                showBroadingDetails(tripDroppingDeatis, "dropping");
                droppinglayot.setBackgroundResource(R.drawable.seat_upper_selected);
                droppingPoint.setTextColor(Color.WHITE);

                boardingLayout.setBackgroundResource(R.drawable.seat_lower_unselected_back);
                boardingPoint.setTextColor(Color.WHITE);


                BusDroppingBoardingAdapter busDroppingBoardingAdapter = new BusDroppingBoardingAdapter(BoardingDropActivity.this, boardingDeatils, "dropping");
                rvBoardingAndDropiing.setAdapter(busDroppingBoardingAdapter);
            }
        });

    }

    /**
     * Parses bordingDetails as a JSON array of BoardingTimes into boardingDeatils, then highlights
     * the matching tab and binds a new adapter tagged with bpType. Any bpType other than
     * "boarding" takes the dropping branch. Gson returns null for an empty string, so with no
     * stored JSON the adapter receives a null list.
     */
    public void showBroadingDetails(String bordingDetails, String bpType) {
        Gson gson = new Gson();
        boardingDeatils = gson.fromJson(bordingDetails, new TypeToken<List<BoardingTimes>>() {

        }.getType());
        if(bpType.equals("boarding"))
        {
            boardingLayout.setBackgroundResource(R.drawable.seat_lower_selected);
            boardingPoint.setTextColor(Color.WHITE);

            droppinglayot.setBackgroundResource(R.drawable.seat_upper_unselected);
            droppingPoint.setTextColor(Color.WHITE);

            BusDroppingBoardingAdapter busDroppingBoardingAdapter = new BusDroppingBoardingAdapter(BoardingDropActivity.this, boardingDeatils, "boarding");
            rvBoardingAndDropiing.setAdapter(busDroppingBoardingAdapter);
        }
        else
        {
            droppinglayot.setBackgroundResource(R.drawable.seat_upper_selected);
            droppingPoint.setTextColor(Color.WHITE);

            boardingLayout.setBackgroundResource(R.drawable.seat_lower_unselected_back);
            boardingPoint.setTextColor(Color.WHITE);

            BusDroppingBoardingAdapter busDroppingBoardingAdapter = new BusDroppingBoardingAdapter(BoardingDropActivity.this, boardingDeatils, "dropping");
            rvBoardingAndDropiing.setAdapter(busDroppingBoardingAdapter);
        }
    }

    /**
     * Stores the chosen point's name and id under the boarding or dropping keys, chosen by bpType,
     * then checks whether the other side's name is stored. Example: picking a boarding point while
     * DROPPING_LOCATION is empty switches the list to dropping points. Picking it when a dropping
     * name is already stored opens PassengerDetailsActivity and finishes this screen. The dropping
     * branch mirrors this.
     */
    public void showBookingDetails(String bpType, BoardingTimes boardingTimes,int position)
    {
        if(bpType.equals("boarding"))
        {
            SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.BOARDING_LOCATION, boardingTimes.getBpName());
            SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.BOARDING_LOCATION_ID, boardingTimes.getBpId());

            String dropingPoint = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.DROPPING_LOCATION);
            if(dropingPoint.isEmpty())
            {
                // Parses the dropping JSON under a "boarding" tag, which briefly styles the
                // boarding tab; the lines after override that styling and replace the adapter with
                // a "dropping" one.
                showBroadingDetails(tripDroppingDeatis, "boarding");
                droppinglayot.setBackgroundResource(R.drawable.seat_upper_selected);
                droppingPoint.setTextColor(Color.WHITE);

                boardingLayout.setBackgroundResource(R.drawable.seat_lower_unselected_back);
                boardingPoint.setTextColor(Color.WHITE);

                BusDroppingBoardingAdapter busDroppingBoardingAdapter = new BusDroppingBoardingAdapter(BoardingDropActivity.this, boardingDeatils, "dropping");
                rvBoardingAndDropiing.setAdapter(busDroppingBoardingAdapter);
            }
            else
            {
                Intent intent = new Intent(BoardingDropActivity.this, PassengerDetailsActivity.class);
                // CLEAR_TOP reuses an existing PassengerDetailsActivity in the task by closing the
                // activities above it, and finish() removes this screen so Back does not return
                // here.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        }
        else
        {
            SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.DROPPING_LOCATION, boardingTimes.getBpName());
            SharedPref.addDataToSharedPreference(getApplicationContext(), SharedPref.DROPPING_LOCATION_ID, boardingTimes.getBpId());

            String boardingLocation = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.BOARDING_LOCATION);
            SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.BOARDING_LOCATION_ID);

            if(boardingLocation.isEmpty())
            {
                // Parses the boarding JSON, then the lines after apply boarding-tab styling and a
                // "boarding" adapter, so the user is sent back to choose a boarding point.
                showBroadingDetails(tripDeatis, "dropping");
                droppinglayot.setBackgroundResource(R.drawable.seat_upper_unselected);
                droppingPoint.setTextColor(Color.WHITE);

                boardingLayout.setBackgroundResource(R.drawable.seat_lower_selected);
                boardingPoint.setTextColor(Color.WHITE);

                BusDroppingBoardingAdapter busDroppingBoardingAdapter = new BusDroppingBoardingAdapter(BoardingDropActivity.this, boardingDeatils, "boarding");
                rvBoardingAndDropiing.setAdapter(busDroppingBoardingAdapter);
            }
            else
            {
                Intent intent = new Intent(BoardingDropActivity.this, PassengerDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }

        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(BoardingDropActivity.this, BusSeatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
