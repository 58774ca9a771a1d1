/*
 * Loads the DTH box booking history and shows it in a ListView on the second page of
 * Fragment_Dth_Box_Booking_TabView. Each load runs GetDthDataList: it shows a progress dialog,
 * fetches the listdthboxbooking response through HelperClass off the main thread, and rebuilds the
 * shared dthBookingList from the DS.LST array. Each load also asks the parent tab view for
 * balances through getBals. Loads start from onCreateView, from setUserVisibleHint when the page
 * becomes visible with a view, and from swipe-to-refresh; isViewShown keeps the first two from
 * both firing for one display.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.DthBoxBooking;
import adhoc.app.ctnrbuzzv2.Adapter.DthBoxBookingHistory;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Dth_Box_Booking_List extends Fragment {

    HelperClass helperClass;
    SwipeRefreshLayout swipeRefreshLayout;

    ListView dthBoxBookingListview;
    ProgressDialog pDialog;
    String userId,authToken,deviceId;
    /**
     * Reused across loads: each parsed response clears it before refilling, so repeated refreshes
     * do not append duplicate rows.
     */
    ArrayList<DthBoxBooking> dthBookingList= new ArrayList<DthBoxBooking>();
    TextView emptyList;
    /**
     * Set true once setUserVisibleHint has loaded the list with the view present; onCreateView then
     * skips its own load.
     */
    private boolean isViewShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_fragment__dth__box__booking__list, container, false);
        dthBoxBookingListview=(ListView)view.findViewById(R.id.dthBoxBookingList);
        swipeRefreshLayout=(SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        emptyList=(TextView)view.findViewById(R.id.emptyBooking);
        emptyList.setVisibility(View.GONE);

        helperClass = new HelperClass(getContext());
        // Reads the values under UID, ATO and DID from the UserId preferences, each defaulting to
        // an empty string when missing.
        SharedPreferences preferences = this.getContext().getSharedPreferences("UserId", Context.MODE_PRIVATE);
        userId = preferences.getString("UID","");
        authToken= preferences.getString("ATO","");
        deviceId= preferences.getString("DID","");
        if(helperClass.isConnectingToInternet()){
            // isViewShown is true only if a visible hint arrived while a view already existed and
            // loaded the page then; in that case this path does not load again.
            if(!isViewShown){
                try {
                    GetDthDataList getDthDataList=new GetDthDataList();
                    getDthDataList.execute();
                    // The cast requires the parent to be Fragment_Dth_Box_Booking_TabView; any
                    // other parent throws ClassCastException, caught below after the load has
                    // already started.
                    Fragment_Dth_Box_Booking_TabView fragment=(Fragment_Dth_Box_Booking_TabView)getParentFragment();
                    fragment.getBals();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }


        }
        else {
            Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(helperClass.isConnectingToInternet()){
                    GetDthDataList getDthDataList=new GetDthDataList();
                    getDthDataList.execute();
                    Fragment_Dth_Box_Booking_TabView fragment=(Fragment_Dth_Box_Booking_TabView)getParentFragment();
                    fragment.getBals();

                }
                else {
                    Toast.makeText(getActivity(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
                // The swipe spinner is stopped at once because the progress dialog from
                // onPreExecute already covers the running load.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the page becomes visible. With no view yet, isViewShown is reset to false
        // so the coming onCreateView does the load; with a view, the load happens here and the
        // flag is set.
        if (isVisibleToUser) {
            if (getView() != null) {
                isViewShown=true;
                try {
                    GetDthDataList getDthDataList=new GetDthDataList();
                    getDthDataList.execute();
                    Fragment_Dth_Box_Booking_TabView fragment=(Fragment_Dth_Box_Booking_TabView)getParentFragment();
                    fragment.getBals();

                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                isViewShown = false;
            }
        }
    }

    /**
     * onPreExecute and onPostExecute touch pDialog and views on the main thread, and only
     * doInBackground runs off it. A new instance is created for every load because an AsyncTask
     * can execute only once.
     */
    public class GetDthDataList extends AsyncTask<Void,Void,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog=helperClass.startProgressDialog(getActivity());
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Builds its own HelperClass for the background call, while the field instance handles
            // the dialog on the main thread.
            HelperClass helperClass= new HelperClass(getContext());
            String response=helperClass.apiHistoryList("listdthboxbooking");
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before any parsing, so it closes whether the response is
            // null, malformed or valid.
            helperClass.dismissProgressDialog(pDialog);

            // A null response leaves the current list and views unchanged.
            if (s!=null){
                try {
                    JSONObject jsonBase = null;
                    try {
                        // If parsing fails, jsonBase stays null and the next line throws into the
                        // outer catch before the list is cleared, so the old rows stay.
                        jsonBase = new JSONObject(s);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject jsonObjectDS = jsonBase.optJSONObject("DS");
                    JSONArray jsonArrayLST = jsonObjectDS.optJSONArray("LST");
                    dthBookingList.clear();
                    for (int i=0; i<jsonArrayLST.length();i++){
                        JSONObject objectFromLST=null;
                        try {
                            objectFromLST=jsonArrayLST.getJSONObject(i);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // optString returns an empty string for a missing key, so an absent field
                        // becomes empty text instead of dropping the row.
                        String pnm=objectFromLST.optString("PNM").toString();
                        String qty=objectFromLST.optString("QTY").toString();
                        String amt=objectFromLST.optString("AMT").toString();
                        String cnm=objectFromLST.optString("CNM").toString();
                        String cno=objectFromLST.optString("CNO").toString();

                        DthBoxBooking dthBoxBookingHistory=new DthBoxBooking();
                        dthBoxBookingHistory.setPnm(pnm);
                        dthBoxBookingHistory.setQty(qty);
                        dthBoxBookingHistory.setAmt(amt);
                        dthBoxBookingHistory.setCnm(cnm);
                        dthBoxBookingHistory.setCno(cno);

                        dthBookingList.add(dthBoxBookingHistory);

                    }
                    // With zero entries only the empty message is shown, and the adapter already
                    // on the ListView is left in place.
                    if (dthBookingList.isEmpty()||dthBookingList.size()==0){
                        emptyList.setVisibility(View.VISIBLE);
                    }
                    else {
                        emptyList.setVisibility(View.GONE);
                        // Binding is skipped if the fragment was detached while the request ran,
                        // because the adapter needs an activity context.
                        if (getActivity()!=null){
                            DthBoxBookingHistory boxBookingAdapter = new DthBoxBookingHistory(getActivity(),
                                    R.layout.dth_box_booking_history, dthBookingList);
                            dthBoxBookingListview.setAdapter(boxBookingAdapter);
                        }
                    }

                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
