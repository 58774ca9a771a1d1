/*
 * Stores and reads string values in one private SharedPreferences file through static helpers, so
 * any screen holding a Context can share state without passing objects around. Each helper reopens
 * the same file by name, and the writers commit before returning, so a later read sees the change.
 */
package adhoc.app.buzz.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref {

    /**
     * File name rather than a key: all four helpers open this file, so renaming it leaves earlier
     * saved values unreachable.
     */
    public static String USER_DATA = "userData";
    public static String AVAILABLE_BUSLIST = "available_bus_list";

    /**
     * The constants below serve as keys for the key argument of the helpers.
     */
    public static String TRAVELS = "travels";
    public static String FROM_CITY = "from_city";
    public static String TO_CITY = "to_city";
    public static String TRAVEL_DATE = "travel_date";
    public static String FROM_CITY_ID = "from_city_id";
    public static String TO_CITY_ID = "to_city_id";
    public static String KEY = "keyValue";
    public static String UTY = "utyValue";
    public static String ISR = "isrValue";
    public static String BUS_ID_VALUE = "busIdValue";
    public static String SESSION_TIMEOUT = "timeOut";
    public static String TRIP_DETAILS = "trip_details";
    public static String SELECTED_SEATS = "selected_seats";
    public static String FARE = "fare";
    public static String BUS_SEAT_NO = "seat_no";
    public static String WALLET_AMOUNT = "wallet_amount";

    public static String BOARDING_LOCATION = "boarding";
    public static String BOARDING_LOCATION_ID = "boarding_id";
    public static String DROPPING_LOCATION = "dropping";
    public static String DROPPING_LOCATION_ID = "dropping_id";
    public static String BOARDING_DETAILS = "tripBoardingDetails";
    public static String DROPPING_DETAILS = "tripDropDetails";
    public static String BAL = "accBalance";
    public static String ANM = "number";
    public static String ANO = "name";
    public static String UML = "userEMail";
    public static String AOI = "overseasId";
    public static String UMN = "userNumber";
    public static String USER_BUS_BOOK = "user_bus_book";
    public static String BLOCK_KEY = "block_key";

    public static String LOGIN_NUMBER = "login_number";
    public static void addDataToSharedPreference(Context context, String key, String value){
        SharedPreferences userInfo = context.getSharedPreferences(USER_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.putString(key,
                value);
        // commit writes synchronously on the calling thread, so the value is persisted before this
        // method returns.
        editor.commit();
    }

    public static String getDataFromSharedPreference(Context context, String key){
        SharedPreferences userInfo = context.getSharedPreferences(USER_DATA, Context.MODE_PRIVATE);

        // An absent key yields "", so callers cannot tell a missing entry from a stored empty
        // string.
        return (userInfo.getString(key, ""));
    }

    public static void deleteDataFromSharedPreference(Context context, String key){
        SharedPreferences userInfo = context.getSharedPreferences(USER_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        // Removing a key that was never stored leaves the file unchanged.
        editor.remove(key);
        editor.commit();
    }

    public static void deleteAllDataFromSharedPreference(Context context){
        SharedPreferences userInfo = context.getSharedPreferences(USER_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        // Clears every key in this file, including the login and wallet entries, but leaves other
        // preference files alone.
        editor.clear();
        editor.commit();
    }
}
