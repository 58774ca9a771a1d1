/*
 * Confirms a bus booking: it fills a summary from fragment arguments and shared preferences, then
 * books when the button is pressed. Depending on the stored UTY value, the press calls either
 * doUserBusBook or bookTicket. doUserBusBook posts an RSA-encrypted amount and session key through
 * Retrofit and on success opens the PayUMoneyNative payment activity. bookTicket posts an
 * encrypted session key with the booking id and block key through Ion and on success resets to a
 * fresh online booking main screen. Both send the encrypted session key as a securekey header and
 * show the progress bar until the reply arrives.
 */
package adhoc.app.ctnrbuzzv2;

import adhoc.app.ctnrbuzzv2.Activity.payUMoney.PayUMoneyNative;
import adhoc.app.ctnrbuzzv2.Model_Class.Paras;
import adhoc.app.ctnrbuzzv2.Model_Class.HelperClass;
import adhoc.app.ctnrbuzzv2.Model_Class.ResponceJsonData;
import adhoc.app.ctnrbuzzv2.Model_Class.ServerResponceData;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiInterface;
import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;
import adhoc.app.buzz.utils.RSA;
import adhoc.app.buzz.utils.SharedPref;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class Fragment_Bus_Booking_Conform extends Fragment {

    /**
     * These hold the last RSA output; if an encryption throws, the value from the previous call,
     * or the empty start value, is sent instead.
     */
    private String encryptedData = "";
    private String encryptedSecureKey = "";
    /**
     * This is the booking id sent by both flows; by the time the button can be pressed it holds
     * the "bbi" argument.
     */
    private String bookingId = "";
    private String selectedSeats = "";
    private String bookDetailsData = "";
    private ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fragment__bus__booking__conform, container, false);

        final TextView from_city = view.findViewById(R.id.from_location);
        final TextView to_city = view.findViewById(R.id.to_location);
        final TextView travels = view.findViewById(R.id.travels);
        final TextView seats_no = view.findViewById(R.id.selected_seats);
        final TextView fare = view.findViewById(R.id.bus_fare);
        final TextView cardFee = view.findViewById(R.id.service_charge);
        final TextView totalAmount = view.findViewById(R.id.total_fare);
        final TextView bordingPoints = view.findViewById(R.id.boarding_points);
        final TextView droppingPoints = view.findViewById(R.id.dropping_points);
        Button book = view.findViewById(R.id.btn_confirm_book);

        progressBar=view.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.GONE);

        // The fragment must be created with an arguments Bundle; keys missing from it read as the
        // empty string.
        Bundle data = this.getArguments();
        final String id = data.getString("bbi", "");
        String cardFees = data.getString("sch", "");
        final String total = data.getString("tot", "");
        bookDetailsData = data.getString("bookDetails", "");
        bookingId = id;

        from_city.setText(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.FROM_CITY));
        to_city.setText(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.TO_CITY));
        seats_no.setText(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.BUS_SEAT_NO));
        fare.setText(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.FARE));
        totalAmount.setText(total);
        bordingPoints.setText(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.BOARDING_LOCATION));
        droppingPoints.setText(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.DROPPING_LOCATION));
        cardFee.setText(cardFees);
        String tripDetails = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.TRIP_DETAILS);
        String seatNo = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.SELECTED_SEATS);

        // SELECTED_SEATS holds a JSON array of seat objects whose seatName values are joined with
        // " ," after each, so seats A1 and B2 show as "A1 ,B2 ,". If the stored text is not a JSON
        // array, the exception is printed and the label keeps the BUS_SEAT_NO text set above.
        try {
            JSONArray prodactArray = new JSONArray(seatNo);
            seatNo = "";
            for (int i = 0; i < prodactArray.length(); i++) {
                JSONObject jsonObject = prodactArray.optJSONObject(i);
                String userSeat = jsonObject.optString("seatName");
                seatNo = seatNo + userSeat + " ,";
            }
            seats_no.setText(seatNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The trip JSON supplies the travels name; any parse failure is ignored and the label
        // keeps its layout text.
        try {
            JSONObject trip = new JSONObject(tripDetails);
            String travel = trip.optString("travels");
            bookingId = trip.optString("id");
            travels.setText(travel);


        } catch (Exception e) {

        }


        bookingId = id;
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A stored UTY of "4" routes to the paid flow with the block key and the total
                // from the arguments; every other value books directly.
                String usertyp = SharedPref.getDataFromSharedPreference(getActivity(), SharedPref.UTY);
                if (usertyp.equals("4")) {
                    String blockKey = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.BLOCK_KEY);
                    doUserBusBook(bookingId, blockKey, total);
                } else {
                    bookTicket();
                }
            }
        });


        return view;
    }


    public void bookTicket() {
        SharedPreferences getId = getActivity().getSharedPreferences("Busid", 0);
        String busIdValue = getId.getString("busIdValue", "");
        // The bar stays visible until the Ion callback hides it, on either an error or a reply.
        progressBar.setVisibility(View.VISIBLE);
        JsonObject object = new JsonObject();
        String session = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY);
        object.addProperty("sessionkey", session);

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(object));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Line breaks in the encrypted text are removed because header values cannot span lines.
        String authKey = encryptedData.replace("\n", "");
        String secureKey = encryptedSecureKey.replace("\n", "");

        String blockKey = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.BLOCK_KEY);
        // The body takes the form {"paras": {"data", "BusBookingId", "blockKey"}}, with the
        // encrypted payload under data.
        JsonObject params = new JsonObject();
        params.addProperty("data", authKey);
        params.addProperty("BusBookingId", bookingId);
        params.addProperty("blockKey", blockKey);


        JsonObject profileImage = new JsonObject();
        profileImage.add("paras", params);
        // Ion delivers the parsed JSON together with its Response so the callback can read
        // getResult; the securekey header carries only the encrypted session key.
        Ion.with(getContext())
                .load(HelperClass.API_BASE_URL + "/apitest/Service/apiservice.asmx/BookTicket")
                .setHeader("securekey", secureKey)
                .setHeader("Content-Type", "application/json")
                .setJsonObjectBody(profileImage)
                .asJsonObject()
                .withResponse()
                .setCallback(new FutureCallback<Response<JsonObject>>() {
                    @Override
                    public void onCompleted(Exception e, Response<JsonObject> result) {

                        // A network or parse error only hides the bar and prints the trace; the
                        // user sees no message.
                        if (e != null) {
                            progressBar.setVisibility(View.GONE);
                            e.printStackTrace();
                        } else {


                            progressBar.setVisibility(View.GONE);
                            // Only a reply whose "d" carries res true counts as success; a refusal
                            // shows its msg and the user stays here.
                            if (result != null) {
                                try {
                                    // The reply is wrapped in a "d" object; a missing d, res or
                                    // msg throws inside the try and shows the generic toast.
                                    JsonObject object = result.getResult().get("d").getAsJsonObject();
                                    if (object.get("res").getAsBoolean()) {
                                        Toast.makeText(getContext(), "Success", Toast.LENGTH_SHORT).show();
                                        // POP_BACK_STACK_INCLUSIVE drops that named entry and everything
                                        // above it before a fresh main screen is added.
                                        getFragmentManager().popBackStack(Fragment_Bus_Ticket_Online_Booking_Main.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                        // The new main screen replaces the container contents and
                                        // is itself added to the back stack under
                                        // Fragment_Bus_List's name.
                                        Fragment newFragment = new Fragment_Bus_Ticket_Online_Booking_Main();
                                        FragmentTransaction transaction = getFragmentManager().beginTransaction();
                                        transaction.replace(R.id.fragment_container, newFragment);
                                        transaction.addToBackStack(Fragment_Bus_List.class.getSimpleName());
                                        transaction.commit();
                                    } else {
                                        Toast.makeText(getContext(), object.get("msg").getAsString(), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Registers the amount with the server through doAddMoney before payment; amount is the total
     * text from the arguments and is sent unchanged.
     */
    public void doUserBusBook(String bid, String bKey, String amount) {

        progressBar.setVisibility(View.VISIBLE);
        // Before encryption, the payload looks like {"amount":"450","sessionkey":"..."}.
        JsonObject object = new JsonObject();
        object.addProperty("amount", amount);
        String sKey = SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY);
        object.addProperty("sessionkey", sKey);

        try {
            encryptedData = RSA.datEncrypt(String.valueOf(object));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encryptedSecureKey = RSA.datEncrypt(SharedPref.getDataFromSharedPreference(getContext(), SharedPref.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String authKey = encryptedData.replace("\n", "");

        ServerResponceData request = new ServerResponceData();
        Paras paras = new Paras();
        paras.setData(authKey);
        request.setParas(paras);

        String secureKey = encryptedSecureKey.replace("\n", "");
        // Retrofit runs the call off the main thread and delivers onResponse or onFailure on the
        // main thread, so the views can be touched inside them.
        ApiInterface apiInterface = ApiService.getRetrofit().create(ApiInterface.class);

        Call<ServerResponceData> call = apiInterface.doAddMoney(request, secureKey, "application/json");
        call.enqueue(new Callback<ServerResponceData>() {
            @Override
            public void onResponse(Call<ServerResponceData> call, retrofit2.Response<ServerResponceData> response) {

                progressBar.setVisibility(View.GONE);
                // An HTTP error status still arrives here; its body is null, so reading it throws
                // and the generic toast shows.
                if (response != null) {
                    try {
                        ServerResponceData userSignUp = response.body();

                        ResponceJsonData data = userSignUp.getResponceJsonData();
                        String res = data.getRes();
                        // res is compared as the text "true", not as a boolean.
                        if (res.equals("true")) {
                            Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
                            // CLEAR_TOP removes activities above an existing PayUMoneyNative
                            // instance in the task rather than stacking a second one. The extras
                            // carry the payer's name, email and phone, the amount, the server's
                            // amount id, the booking id and the block key.
                            Intent i = new Intent(getActivity(), PayUMoneyNative.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            i.putExtra("name", SharedPref.getDataFromSharedPreference(getActivity(), SharedPref.ANM));
                            i.putExtra("email", SharedPref.getDataFromSharedPreference(getActivity(), SharedPref.UML));
                            i.putExtra("phone", SharedPref.getDataFromSharedPreference(getActivity(), SharedPref.UMN));
                            i.putExtra("isFromOrder", true);
                            i.putExtra("amount", amount);
                            i.putExtra("bookingDetails", bookDetailsData);
                            i.putExtra("aid", data.getAmountId());
                            i.putExtra("service", "BusTicketBlock");
                            i.putExtra("from", "BusBook");
                            i.putExtra("BusBookingId", bookingId);
                            i.putExtra("blockKey", SharedPref.getDataFromSharedPreference(getContext(),SharedPref.BLOCK_KEY));
                            startActivity(i);

                        }else {
                            Toast.makeText(getActivity(), data.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ServerResponceData> call, Throwable t) {
                // Transport failures such as no connection land here; the bar is hidden and a
                // generic toast is shown.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        });


    }


}
