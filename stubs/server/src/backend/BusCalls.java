package backend;

import static backend.Backend.num;
import static backend.Backend.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The stub's calls of bus booking and of the older API's screens (seed data under "busData"). A trip runs daily
 * between two city ids of the app's cities.json; its id in a reply names the trip and the day ("T1_2026-12-16"),
 * so getTripDetails, which is sent the id only, knows the day. blockTicket holds free seats of one trip and day
 * (a block id BBI and key, the total with the service charge); BookTicket books a block of the session's
 * account, debits its balance and records it (kind "bill", service "bus"). Blocked and booked seats are no
 * longer available. The older API: notification (the user's own, seeded), doResendRDOTP and doActivateDevice.
 */
class BusCalls implements Backend.Calls {
    private final Backend b;
    private final Random random = new Random();
    /** Blocks by BBI: uid, key, trip id, seats, total, status. */
    private final Map<String, JsonObject> blocks = new HashMap<>();

    BusCalls(Backend b) {
        this.b = b;
    }

    private JsonObject data() {
        return b.seed.getAsJsonObject("busData");
    }

    /** The seats that blocks (held or booked) take on this trip and day. */
    private Set<String> taken(String tripDay) {
        Set<String> seats = new HashSet<>();
        for (JsonObject k : blocks.values())
            if (k.get("trip").getAsString().equals(tripDay))
                for (JsonElement s : k.getAsJsonArray("seats")) seats.add(s.getAsString());
        return seats;
    }

    private JsonObject trip(String id) {
        for (JsonElement t : data().getAsJsonArray("trips"))
            if (t.getAsJsonObject().get("id").getAsString().equals(id)) return t.getAsJsonObject();
        return null;
    }

    /** The trip's seats on that day, each with every key the seat screens read. */
    private JsonArray seats(JsonObject trip, String tripDay) {
        Set<String> taken = taken(tripDay);
        JsonArray out = new JsonArray();
        for (JsonElement e : data().getAsJsonObject("layouts").getAsJsonArray(trip.get("layout").getAsString())) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("available", String.valueOf(!taken.contains(s.get("name").getAsString())));
            s.addProperty("baseFare", s.get("fare").getAsString());
            s.addProperty("width", s.get("length").getAsString().equals("2") ? "1" : s.get("length").getAsString());
            if (!s.has("ladiesSeat")) s.addProperty("ladiesSeat", "false");
            s.addProperty("malesSeat", "false");
            for (String k : new String[]{"markupFareAbsolute", "markupFarePercentage", "operatorServiceChargeAbsolute",
                    "operatorServiceChargePercent", "serviceTaxAbsolute", "serviceTaxPercentage"})
                s.addProperty(k, "0");
            out.add(s);
        }
        return out;
    }

    private static LocalDate day(String text) {
        try {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public JsonElement asmx(Backend.Call c, JsonObject a) {
        switch (c.method) {
            case "getAvailableTrips": {
                LocalDate day = day(c.str("DateOfJourny"));
                JsonArray trips = new JsonArray();
                for (JsonElement e : data().getAsJsonArray("trips")) {
                    JsonObject t = e.getAsJsonObject();
                    if (day == null || day.isBefore(LocalDate.now()) || !t.get("source").getAsString().equals(c.str("sourceId"))
                            || !t.get("destination").getAsString().equals(c.str("destinationId"))) continue;
                    String id = t.get("id").getAsString() + "_" + day;
                    JsonObject r = new JsonObject();
                    int free = 0;
                    double fare = Double.MAX_VALUE;
                    for (JsonElement s : seats(t, id)) {
                        if (s.getAsJsonObject().get("available").getAsString().equals("true")) free++;
                        fare = Math.min(fare, num(s.getAsJsonObject(), "fare"));
                    }
                    for (String k : new String[]{"AC", "travels", "busType", "departureTime", "arrivalTime"}) r.add(k, t.get(k));
                    r.addProperty("id", id);
                    r.addProperty("availCatCard", "false");
                    r.addProperty("availableSeats", String.valueOf(free));
                    r.addProperty("avlWindowSeats", "-1");
                    r.addProperty("fares", String.valueOf(fare));
                    r.addProperty("doj", day.toString());
                    r.add("boardingTimes", t.get("boardingTimes"));
                    r.add("droppingTimes", t.get("droppingTimes"));
                    trips.add(r);
                }
                JsonObject r = new JsonObject();
                r.add("availableTrips", trips);
                return r;
            }
            case "getTripDetails": {
                String id = c.str("tripId");
                JsonObject t = id.contains("_") ? trip(id.substring(0, id.indexOf('_'))) : null;
                if (t == null) return result(false, "No such trip");
                JsonObject r = new JsonObject();
                r.add("seats", seats(t, id));
                return r;
            }
            case "blockTicket": {
                String id = c.str("tripId");
                JsonObject t = id.contains("_") ? trip(id.substring(0, id.indexOf('_'))) : null;
                JsonObject request;
                try {
                    request = JsonParser.parseString(c.str("blockString")).getAsJsonObject();
                } catch (Exception e) {
                    request = new JsonObject();
                }
                JsonArray items = request.has("inventoryItems") ? request.getAsJsonArray("inventoryItems") : new JsonArray();
                if (t == null || items.size() == 0) return result(false, "Select a trip and seats");
                Set<String> taken = taken(id);
                JsonArray names = new JsonArray();
                double fares = 0;
                for (JsonElement i : items) {
                    String name = i.getAsJsonObject().get("seatName").getAsString();
                    JsonObject seat = null;
                    for (JsonElement s : seats(t, id))
                        if (s.getAsJsonObject().get("name").getAsString().equals(name)) seat = s.getAsJsonObject();
                    if (seat == null || taken.contains(name)) return result(false, "Seat " + name + " is not available");
                    names.add(name);
                    fares += num(seat, "fare");
                }
                double charge = num(data(), "serviceCharge");
                String bbi = String.format("BB%06d", blocks.size() + 1);
                JsonObject k = new JsonObject();
                k.addProperty("uid", a.get("uid").getAsString());
                k.addProperty("key", "K" + Long.toHexString(random.nextLong() & Long.MAX_VALUE));
                k.addProperty("trip", id);
                k.addProperty("travels", t.get("travels").getAsString());
                k.add("seats", names);
                k.addProperty("total", fares + charge);
                k.addProperty("status", "blocked");
                blocks.put(bbi, k);
                JsonObject r = result(true, "Seats " + names.toString().replaceAll("[\\[\\]\"]", "") + " blocked");
                r.addProperty("KEY", k.get("key").getAsString());
                r.addProperty("BBI", bbi);
                r.addProperty("SCH", String.valueOf(charge));
                r.addProperty("TOT", String.valueOf(fares + charge));
                return r;
            }
            case "BookTicket": {
                JsonObject k = blocks.get(c.str("BusBookingId"));
                if (k == null || !k.get("uid").getAsString().equals(a.get("uid").getAsString())
                        || !k.get("key").getAsString().equals(c.str("blockKey")) || !k.get("status").getAsString().equals("blocked"))
                    return result(false, "No such blocked ticket");
                double total = num(k, "total");
                if (num(a, "balance") < total) return result(false, "Insufficient balance");
                a.addProperty("balance", num(a, "balance") - total);
                k.addProperty("status", "booked");
                JsonObject tx = b.record(a, "bill", "bus", total, c.str("BusBookingId"), k.get("travels").getAsString(), "Success");
                JsonObject r = result(true, "Ticket booked, transaction id " + tx.get("tid").getAsString());
                r.addProperty("tid", tx.get("tid").getAsString());
                return r;
            }
            default:
                return null;
        }
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }

    @Override
    public JsonObject secure(String[] path, JsonObject para, Map<String, String> headers) {
        switch (path[0]) {
            case "notification": {
                // The authenticationToken is the session key; the uid in the path, when there, must be its user's.
                String session = b.sessions.get(headers.getOrDefault("authenticationtoken", ""));
                if (session == null || path.length > 2 && !path[1].equals(session)) return result(false, "Invalid authentication");
                JsonObject a = b.account("uid", session);
                JsonArray list = new JsonArray();
                for (JsonElement n : data().getAsJsonArray("notifications"))
                    if (n.getAsJsonObject().get("uid").getAsString().equals(a.get("uid").getAsString())) list.add(n);
                JsonObject ds = new JsonObject();
                ds.add("LST", list);
                JsonObject r = new JsonObject();
                r.add("DS", ds);
                return r;
            }
            case "doResendRDOTP": {
                JsonObject a = b.account("uid", str(para, "uid"));
                if (a == null || str(para, "did").isEmpty()) return result(false, "Invalid user or device");
                String otp = String.format("%06d", random.nextInt(1000000));
                b.otps.put(a.get("uid").getAsString(), otp);
                System.out.println("stub server: device OTP for " + a.get("mobile").getAsString() + " is " + otp);
                return result(true, "OTP sent to your registered mobile number");
            }
            case "doActivateDevice": {
                JsonObject a = b.account("uid", str(para, "uid"));
                String uid = a == null ? "" : a.get("uid").getAsString();
                if (a == null || str(para, "did").isEmpty() || !str(para, "OTP").equals(b.otps.get(uid)))
                    return result(false, "Invalid OTP");
                b.otps.remove(uid);
                a.addProperty("device", str(para, "did"));
                return result(true, "Device activated");
            }
            default:
                return null;
        }
    }
}
