/*
 * Gson maps each annotated key of one trip into a string field, and the getters and setters let
 * screens read or replace them; the AC flag has a setter but no getter. tripDetails holds a
 * JsonObject rather than a string, set through setTripDetails.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * One trip of the getAvailableTrips reply ("availableTrips" element). tripDetails keeps the whole
 * trip object; it has no key of its own.
 */
public class BusDetails {
    /**
     * All values are strings, so a numeric fare or seat count from the reply is read as text and
     * must be parsed before any arithmetic.
     */
    @SerializedName("fares")
    String fares;
    /**
     * The JSON key is upper case AC while the field is ac.
     */
    @SerializedName("AC")
    String ac;
    @SerializedName("arrivalTime")
    String arrivalTime;
    @SerializedName("departureTime")
    String departureTime;
    @SerializedName("travels")
    String travels;
    @SerializedName("id")
    String id;
    @SerializedName("busType")
    String busType;
    @SerializedName("availableSeats")
    String availableSeats;
    /**
     * The field name differs from the JSON key avlWindowSeats; renaming the annotation would break
     * parsing.
     */
    @SerializedName("avlWindowSeats")
    String availableWindowsSeat;
    JsonObject tripDetails;

    public String getFares() {
        return fares;
    }

    public void setFares(String fares) {
        this.fares = fares;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getTravels() {
        return travels;
    }

    public void setTravels(String travels) {
        this.travels = travels;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getAvailableSeats() {
        return availableSeats;
    }

    public void setAvailableSeats(String availableSeats) {
        this.availableSeats = availableSeats;
    }

    public String getAvailableWindowsSeat() {
        return availableWindowsSeat;
    }

    public void setAvailableWindowsSeat(String availableWindowsSeat) {
        this.availableWindowsSeat = availableWindowsSeat;
    }

    public JsonObject getTripDetails() {
        return tripDetails;
    }

    public void setTripDetails(JsonObject tripDetails) {
        this.tripDetails = tripDetails;
    }
}
