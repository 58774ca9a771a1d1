/*
 * Logs the user out after the whole app has stayed in the background longer than the stored
 * session timeout. As a process lifecycle observer, it starts a Timer on ON_STOP when a session
 * key exists, set for the SESSION_TIMEOUT milliseconds saved by Login_Main, and cancels it on
 * ON_START. When the timer fires, userInactiveLogOut posts the session key to doLogout. On a
 * "true" reply it deletes the key and opens Login_Main.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.JsonObject;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyApplications extends Application implements LifecycleObserver {


    /**
     * Null while no logout is pending. A new Timer is made on each background event because a
     * cancelled Timer cannot be scheduled again.
     */
    private Timer timer;
    String encryptedData="",encryptedSecureKey="";
    @Override
    public void onCreate() {
        super.onCreate();
        // The process-wide owner sends ON_STOP when the app as a whole leaves the foreground, not
        // for each activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackgrounded() {

        // Only signed-in users, those with a non-empty KEY, get a logout timer.
        if (!SharedPref.getDataFromSharedPreference(this,SharedPref.KEY).isEmpty()) {

            Log.d("MyApp", "App in background");

            timer = new Timer();
            Log.i("Main", "Invoking logout timer");
            LogOutTimerTask logoutTimeTask = new LogOutTimerTask();

            Log.i("TAD", String.valueOf(Long.parseLong(SharedPref.getDataFromSharedPreference(this, SharedPref.SESSION_TIMEOUT))));
            // SESSION_TIMEOUT must hold a number here or Long.parseLong throws. For example,
            // "1200000" fires the task after 20 minutes in the background.
            timer.schedule(logoutTimeTask, Long.parseLong(SharedPref.getDataFromSharedPreference(this, SharedPref.SESSION_TIMEOUT)));
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForegrounded() {
        // App in foreground
        Log.d("MyApp", "App in foreground");

        // Returning before the delay runs out cancels the pending logout and keeps the session.
        if (timer != null) {
            timer.cancel();
            Log.i("Main", "cancel timer");
            timer = null;
        }
    }

    // logs the user out once the session timeout has passed in background
    private class LogOutTimerTask extends TimerTask {

        @Override
        public void run() {
            // redirect user to login screen
            userInactiveLogOut();
        }
    }

    /**
     * Sends the session key to doLogout in the same encrypted paras format used by Login_Main,
     * with the encrypted key in the securekey header.
     */
    private void userInactiveLogOut(){

        JsonObject data = new JsonObject();
        data.addProperty("sessionkey",SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(data));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //post api params data
        ServerResponceData paras_data_main = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(encryptedData);
        paras_data_main.setParas(paras);

        String encryptedSecureKey2 = encryptedSecureKey.replace("\n","");


        ApiInterface apiService =  ApiService.getRetrofit().create(ApiInterface.class);
        Call<ServerResponceData> pack_details = apiService.doLogout(paras_data_main,encryptedSecureKey2,"application/json");

        pack_details.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, Response<ServerResponceData> response) {
                try{

                    // A null body throws here, and the catch below reports it with a toast.
                    ResponceJsonData responceJsonData1 = response.body().getResponceJsonData();
                    if (responceJsonData1.getRes().equals("true")) {

                        // Only KEY is removed. That is enough for Login_Main's onCreate to show
                        // the form, while the other saved fields stay.
                        SharedPref.deleteDataFromSharedPreference(getApplicationContext(), SharedPref.KEY);

                        Intent intent = new Intent(getApplicationContext(), Login_Main.class);
                        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from the
                        // application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        Toast.makeText(getApplicationContext(), responceJsonData1.getMsg(), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getApplicationContext(),  responceJsonData1.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }catch (Throwable e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
