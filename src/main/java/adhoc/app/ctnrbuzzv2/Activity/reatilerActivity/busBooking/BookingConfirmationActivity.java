/*
 * Shows a summary of a bus booking built from intent extras and SharedPref. On confirm it either
 * books the ticket directly or first requests a payment entry and hands off to PayUMoneyNative.
 * onCreate fills the views and sets bookingId, and the confirm button picks bookTicket or payMoney
 * by the stored UTY value. Both calls build a JSON payload with the session key, encrypt it and
 * the key with RSA.datEncrypt, strip line breaks and post the result, bookTicket through Ion and
 * payMoney through Retrofit. A success reply leaves this screen; a refusal shows a toast, and the
 * user can press confirm again.
 */
package adhoc.app.ctnrbuzzv2.Activity.reatilerActivity.busBooking;

import adhoc.app.ctnrbuzzv2.Activity.BaseActivity;
import adhoc.app.ctnrbuzzv2.Activity.payUMoney.PayUMoneyNative;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.R;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class BookingConfirmationActivity extends BaseActivity {
    /**
     * Encrypted payload and key from the latest request. Because these are fields, a request whose
     * encryption throws sends the previous call's value, or "" on the first call.
     */
    private String encryptedData = "";
    private String encryptedSecureKey = "";
    /**
     * Sent as BusBookingId in both requests; ends up holding the "bbi" extra.
     */
    private String bookingId = "";
    private ProgressBar progressBar;
    /**
     * Seat names joined for display, built once in onCreate.
     */
    private String seatsBlocked = "";
    /**
     * Holds the "tot" extra; payMoney sends it as the amount and passes it on to the payment
     * screen.
     */
    private String totlFare = "";
    private String passengerPhone = "";
    private String bookDetailsData = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentFrameLayout = findViewById(R.id.content_frame);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.activity_booking_confirmation, contentFrameLayout);

        TextView fromCity = findViewById(R.id.from_location);
        TextView toCity = findViewById(R.id.to_location);

        TextView travels = findViewById(R.id.travels);

        TextView selectedSeats = findViewById(R.id.selected_seats);
        TextView busFare = findViewById(R.id.bus_fare);
        TextView serviceCharge = findViewById(R.id.service_charge);
        TextView totalFare = findViewById(R.id.total_fare);
        TextView boardingPoints = findViewById(R.id.boarding_points);
        TextView droppingPoints = findViewById(R.id.dropping_points);
        Button btnConfirm = findViewById(R.id.btn_confirm_book);

        progressBar = findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        Intent intent = getIntent();

        // "bbi" becomes bookingId; "sch" fills the service charge view; "tot" fills the total fare
        // view and totlFare.
        String bookBlockedId = intent.getStringExtra("bbi");
        String charge = intent.getStringExtra("sch");
        String total = intent.getStringExtra("tot");
        // passengerPhone and bookDetailsData are used only by payMoney, which forwards them to the
        // payment screen.
        passengerPhone = intent.getStringExtra("passengerPhone");
        bookDetailsData = intent.getStringExtra("bookDetails");

        Log.e("bookDetailsData","onCreateView:Data "+bookDetailsData);

        totlFare = total;
        bookingId = bookBlockedId;

        String dropPoints = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.DROPPING_LOCATION);
        String boardingPoint = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.BOARDING_LOCATION);

        fromCity.setText(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.FROM_CITY));
        toCity.setText(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.TO_CITY));
        busFare.setText(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.FARE));
        totalFare.setText(total);
        boardingPoints.setText(boardingPoint);
        droppingPoints.setText(dropPoints);
        serviceCharge.setText(charge);

        String tripDetails = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.TRIP_DETAILS);
        String selectedSeatDetails = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.SELECTED_SEATS);

        travels.setText(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.TRAVELS));

        // SELECTED_SEATS is read as a JSON array of objects, and each seatName is appended with "
        // ,". For example, seats A1 and A2 display as "A1 ,A2 ,". A parse error leaves the seat
        // view unset and is only logged.
        try {
            JSONArray seatsArray = new JSONArray(selectedSeatDetails);
            for (int i = 0; i < seatsArray.length(); i++) {
                JSONObject iconicJson = seatsArray.optJSONObject(i);
                String seatName = iconicJson.optString("seatName");

                seatsBlocked += (seatName + " ,");
            }
            selectedSeats.setText(seatsBlocked);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The trip "id" is read into bookingId here, but the assignment after this block restores
        // the "bbi" extra, so the extra is what both requests send. Any parse error is ignored.
        try {
            JSONObject jsonObject = new JSONObject(tripDetails);
            jsonObject.optString("travels");
            String busId = jsonObject.optString("id");
            bookingId = busId;

        } catch (Exception e) {

        }

        bookingId = bookBlockedId;
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A UTY value of "5" routes to payMoney first; any other value books straight
                // away.
                String currentBalanceKeyValue = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.UTY);
                if(currentBalanceKeyValue.equals("5"))
                {
                    payMoney();
                }
                else
                {
                    bookTicket();
                }

            }
        });
    }

    /**
     * Posts {"paras": {"data", "BusBookingId", "blockKey"}} to the BookTicket endpoint. data is
     * the encrypted {"sessionkey"} object, and the securekey header carries the encrypted session
     * key. The progress bar stays visible until the callback runs.
     */
    public void bookTicket() {
        getApplicationContext().getSharedPreferences("Busid", Context.MODE_PRIVATE).getString("busIdValue", "");

        progressBar.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Line breaks are removed because the key goes into an HTTP header, where raw line breaks
        // are not allowed; data gets the same treatment.
        final String encData = encryptedData.replace("\n", "");
        final String secure = encryptedSecureKey.replace("\n", "");

        String blockKeyValue = SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.BLOCK_KEY);

        JsonObject jsonObjectParas = new JsonObject();
        jsonObjectParas.addProperty("data", encData);
        jsonObjectParas.addProperty("BusBookingId", bookingId);
        jsonObjectParas.addProperty("blockKey", blockKeyValue);

        JsonObject jsonObjectValues = new JsonObject();
        jsonObjectValues.add("paras",jsonObjectParas);

        Ion.with(getApplicationContext())
                .load(HelperClass.API_BASE_URL+"/Service/apiservice.asmx/BookTicket")
                .setHeader("securekey",secure)
                .setHeader("Content-Type","application/json")
                .setJsonObjectBody(jsonObjectValues)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {

                        // A transport error only hides the progress bar and logs. No toast
                        // appears, so the user sees no message.
                        if (e != null) {
                            progressBar.setVisibility(View.GONE);
                            e.printStackTrace();
                        } else {
                            progressBar.setVisibility(View.GONE);
                            // Only a reply whose "d" carries res true moves on to
                            // BusLocationActivity. A refusal shows its msg and the user stays here.
                            if (result != null) {
                                Log.e("busResult", "" + result.toString());
                                try {
                                    // A reply without "d", "res" or "msg" throws here and lands in
                                    // the catch below, which shows a generic toast.
                                    JsonObject object = result.getResult().get("d").getAsJsonObject();
                                    if (object.get("res").getAsBoolean()) {
                                        Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_SHORT).show();

                                        Intent intent = new Intent(BookingConfirmationActivity.this, BusLocationActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Toast.makeText(getApplicationContext(), object.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                    }
                });
    }

    /**
     * Asks the server, through doAddMoney, for a payment entry of totlFare before booking. The
     * encrypted data holds amount and sessionkey and is wrapped as Paras inside
     * ServerResponceData. A "true" res opens PayUMoneyNative with the booking details, the
     * returned amount id as "aid", service "BusTicketBlock", the booking id and the block key.
     */
    public void payMoney() {
        progressBar.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("amount", totlFare);
        jsonObject.addProperty("sessionkey", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(jsonObject));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.KEY));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        final String encData = encryptedData.replace("\n", "");

        adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData serverResponceData = new adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData();
        Paras paras = new Paras();
        paras.setData(encData);
        serverResponceData.setParas(paras);

        final String secure = encryptedSecureKey.replace("\n", "");

        Call<ServerResponceData> call = ApiService.getRetrofit().create(ApiInterface.class).doAddMoney(serverResponceData, secure, "application/json");

        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, retrofit2.Response<ServerResponceData> response) {
                progressBar.setVisibility(View.GONE);
                // Retrofit delivers non-2xx replies here with a null body, so reading body()
                // throws and the catch shows the generic toast.
                if (response != null) {
                    try {

                        ResponceJsonData responceJsonData = response.body().getResponceJsonData();
                        // res is compared as the string "true", unlike bookTicket, which reads a
                        // JSON boolean.
                        if (responceJsonData.getRes().equals("true")) {
                            Toast.makeText(getApplicationContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();

                            Intent intent = new Intent(BookingConfirmationActivity.this, PayUMoneyNative.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("name", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.ANM));
                            intent.putExtra("email", SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.UML));
                            intent.putExtra("phone", passengerPhone );
                            intent.putExtra("isFromOrder", true);
                            intent.putExtra("amount", totlFare);
                            intent.putExtra("bookingDetails", bookDetailsData);
                            intent.putExtra("aid", responceJsonData.getAmountId());
                            intent.putExtra("service","BusTicketBlock");
                            intent.putExtra("BusBookingId",bookingId);
                            intent.putExtra("blockKey",SharedPref.getDataFromSharedPreference(getApplicationContext(), SharedPref.BLOCK_KEY));

                            startActivity(intent);

                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), responceJsonData.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            // Network and conversion failures end here: the progress bar hides and a generic toast
            // appears.
            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(BookingConfirmationActivity.this, PassengerDetailsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
