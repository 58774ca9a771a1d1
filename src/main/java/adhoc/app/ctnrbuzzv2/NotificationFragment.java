/*
 * Fragment that loads the user's notifications as soon as its view is created and lists them.
 * Credentials come from the UserId preferences. getNotification sends them as query parameters,
 * with the token also in an "ato" header, through Ion. The callback parses DS.LST into
 * Notification_Class entries. The list is then bound to NotificationAdapter, with
 * emptyNotificationList as the view shown when there are no entries.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Adapter.NotificationAdapter;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Notification_Class;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import java.util.ArrayList;

public class NotificationFragment extends Fragment {


    HelperClass helperClass;
    String userId;
    String authToken;
    String deviceId;
    ListView notificationListView;
    NotificationAdapter notificationAdapter;
    ArrayList<Notification_Class> notificationList = new ArrayList<>();

    TextView emptyNotification;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_notification, container, false);

        notificationListView = view.findViewById(R.id.notification);
        emptyNotification = view.findViewById(R.id.emptyNotificationList);
        // The empty text starts hidden; setEmptyView in the callback decides later whether it
        // appears.
        emptyNotification.setVisibility(View.GONE);
        helperClass = new HelperClass(getActivity());

        // Missing keys read as empty strings, and those are still sent in the request.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("UserId",Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("UID","");
        authToken = sharedPreferences.getString("ATO","");
        deviceId = sharedPreferences.getString("DID","");

        // The fetch depends only on connectivity here; an empty token is not checked before
        // sending.
        if(helperClass.isConnectingToInternet()){
            getNotification();
        }
        else
        {
            Toast.makeText(getActivity(),"Please Check Internet Connection",Toast.LENGTH_SHORT).show();
        }
        
        return view;
    }

    /**
     * Sends a GET to SERVER_ID with api, uid, ato and did query parameters, which Uri.Builder
     * encodes. With uid "U1", the query carries api=notification&uid=U1 followed by the ato and
     * did pairs.
     */
    public void getNotification(){

        Uri.Builder builder1 = Uri.parse(HelperClass.SERVER_ID).buildUpon()
                .appendQueryParameter("api",  "notification")
                .appendQueryParameter("uid",userId )
                .appendQueryParameter("ato", authToken)
                .appendQueryParameter("did",deviceId);

        String url_To_call = builder1.build().toString();


        Ion.with(getActivity())
                .load(url_To_call)
                .setHeader("ato",authToken)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {

                        if (e != null) {
                            e.printStackTrace();
                            // The callback can arrive after the fragment is detached, when
                            // getActivity() is null, so the toast is skipped then.
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "Unable to load notifications", Toast.LENGTH_SHORT).show();
                            }
                        } else if (result != null) {
                            try {
                                JsonObject returnResult = result.getResult();
                                // The expected shape is {"DS":{"LST":[...]}}. A missing key or a
                                // non-object element ends in the outer catch, and no adapter is
                                // set.
                                JsonObject status = returnResult.get("DS").getAsJsonObject();
                                JsonArray ListData = status.get("LST").getAsJsonArray();
                                for (int j = 0; j < ListData.size(); j++) {
                                    JsonObject rechargeData = null;
                                    try {
                                        rechargeData = ListData.get(j).getAsJsonObject();
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    // Each element supplies MSG as the message, MTI as the type
                                    // and EDT as the date.
                                    String message = rechargeData.get("MSG").getAsString();
                                    String type = rechargeData.get("MTI").getAsString();
                                    String date = rechargeData.get("EDT").getAsString();
                                    Notification_Class notification_class = new Notification_Class();
                                    notification_class.setDate(date);
                                    notification_class.setMessage(message);
                                    notification_class.setType(type);
                                    // Entries are appended to the fragment's list, which is not
                                    // cleared before a load.
                                    notificationList.add(notification_class);
                                }
                                // The list shows the entries once all have parsed, or the empty
                                // text when there are none.
                                notificationAdapter = new NotificationAdapter(getActivity(), notificationList);
                                notificationListView.setAdapter(notificationAdapter);
                                notificationListView.setEmptyView(emptyNotification);

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }
}
