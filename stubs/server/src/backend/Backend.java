package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The stand-in back end's state and calls (see StubServer): accounts seeded from seed.json, live
 * sessions, one-time passwords and the transactions recorded since the start, all in memory.
 */
public class Backend {
    /** One ASMX call: the decrypted "data", the plain "paras" fields beside it, the whole body, the decrypted securekey. */
    public static class Call {
        public final String method, secure;
        public final JsonObject data, paras, body;

        Call(String method, JsonObject data, JsonObject paras, JsonObject body, String secure) {
            this.method = method;
            this.data = data;
            this.paras = paras;
            this.body = body;
            this.secure = secure;
        }

        String str(String name) {
            for (JsonObject o : new JsonObject[]{data, paras, body}) {
                JsonElement e = o.get(name);
                if (e != null && !e.isJsonNull() && e.isJsonPrimitive()) return e.getAsString();
            }
            return "";
        }
    }

    static class NotFound extends RuntimeException {
        NotFound(String what) {
            super("Unknown web service method " + what);
        }
    }

    final JsonObject seed;
    final List<JsonObject> accounts = new ArrayList<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> otps = new HashMap<>();
    public final List<JsonObject> transactions = new ArrayList<>();
    private final Random random = new Random();

    Backend(JsonObject seed) {
        this.seed = seed;
        for (JsonElement a : seed.getAsJsonArray("accounts")) accounts.add(a.getAsJsonObject().deepCopy());
    }

    public JsonObject account(String field, String value) {
        for (JsonObject a : accounts) if (value != null && value.equals(a.get(field).getAsString())) return a;
        return null;
    }

    /** The account of the call's session key (in the data or, else, the securekey header); null when none is live. */
    JsonObject session(Call c) {
        String key = c.str("sessionkey");
        String uid = sessions.get(key.isEmpty() ? c.secure : key);
        if (uid == null) uid = sessions.get(c.secure);
        return uid == null ? null : account("uid", uid);
    }

    public boolean isLive(String key) {
        return sessions.containsKey(key);
    }

    static JsonObject result(boolean ok, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("res", ok ? "true" : "false");
        o.addProperty("msg", msg);
        return o;
    }

    static double num(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsDouble() : 0;
    }

    double sum(String uid, String kind, LocalDate from, LocalDate to) {
        double total = 0;
        for (JsonObject t : transactions) {
            LocalDate day = LocalDate.parse(t.get("date").getAsString());
            if (t.get("uid").getAsString().equals(uid) && t.get("kind").getAsString().equals(kind)
                    && !day.isBefore(from) && !day.isAfter(to)) total += num(t, "amount");
        }
        return total;
    }

    /** The commission on these recharges at the rate (percent) that seed.json gives the account's user type. */
    double commission(JsonObject account, double recharges) {
        JsonObject rates = seed.getAsJsonObject("commissionPercent");
        String type = account.get("uty").getAsString();
        return rates.has(type) ? Math.round(recharges * rates.get(type).getAsDouble()) / 100.0 : 0;
    }

    /** The calls of one part of the app; null for a method it does not know. */
    interface Calls {
        JsonElement asmx(Call c, JsonObject account);

        /** A call of the older API under SERVER_ID; null for one it does not know. */
        default JsonObject secure(String[] path, JsonObject para, Map<String, String> headers) {
            return null;
        }
    }

    /** Each part's calls, asked in turn. */
    private final List<Calls> parts = List.of(new RechargeCalls(this), new BillCalls(this),
            new DistributorCalls(this), new PaymentCalls(this), new BusCalls(this));

    /** Records a transaction of the account (today, with the next transaction id and the balance after it). */
    public JsonObject record(JsonObject account, String kind, String service, double amount, String number,
                      String operator, String status) {
        JsonObject t = new JsonObject();
        t.addProperty("tid", String.format("TX%06d", transactions.size() + 1));
        t.addProperty("uid", account.get("uid").getAsString());
        t.addProperty("kind", kind);
        t.addProperty("service", service);
        t.addProperty("date", LocalDate.now().toString());
        t.addProperty("amount", amount);
        t.addProperty("number", number);
        t.addProperty("operator", operator);
        t.addProperty("status", status);
        t.addProperty("balance", num(account, "balance"));
        transactions.add(t);
        return t;
    }

    JsonElement asmx(Call c) {
        switch (c.method) {
            case "dologin": {
                JsonObject a = account("mobile", c.str("mobileno"));
                if (a == null || !a.get("password").getAsString().equals(c.str("password")))
                    return result(false, "Invalid mobile number or password");
                String key = "S" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                sessions.put(key, a.get("uid").getAsString());
                JsonObject r = result(true, "Login successful");
                r.addProperty("key", key);
                r.addProperty("uty", a.get("uty").getAsString());
                r.addProperty("uid", a.get("uid").getAsString());
                r.addProperty("isr", a.get("isr").getAsString());
                r.addProperty("anm", a.get("name").getAsString());
                r.addProperty("ano", a.get("mobile").getAsString());
                r.addProperty("aoi", a.get("aoi").getAsString());
                r.addProperty("mno", a.get("mobile").getAsString());
                r.addProperty("mal", a.get("email").getAsString());
                return r;
            }
            case "doLogout": {
                String key = c.str("sessionkey").isEmpty() ? c.secure : c.str("sessionkey");
                if (sessions.remove(key) == null) return result(false, "Invalid session");
                return result(true, "Logged out successfully");
            }
            default:
                break;
        }
        JsonObject a = session(c);
        if (a == null) {
            JsonObject r = result(false, "Session expired, please login again");
            r.addProperty("TIM", "");
            return r;
        }
        String uid = a.get("uid").getAsString();
        LocalDate today = LocalDate.now();
        switch (c.method) {
            case "GetSessionTime": {
                JsonObject r = result(true, "");
                r.addProperty("TIM", seed.get("sessionMinutes").getAsString());
                return r;
            }
            case "getMyAccountRetailer": {
                JsonObject r = result(true, "");
                r.addProperty("accBalance", num(a, "balance"));
                r.addProperty("todayRecharge", sum(uid, "recharge", today, today));
                r.addProperty("commission", commission(a, sum(uid, "recharge", today, today)));
                r.addProperty("purchase", sum(uid, "purchase", today, today));
                return r;
            }
            case "getMyAccountDistributor": {
                JsonObject r = result(true, "");
                double retailerBalance = 0, retailerRecharges = 0;
                int retailers = 0;
                for (JsonObject o : accounts) {
                    if (o.has("distributor") && o.get("distributor").getAsString().equals(uid)) {
                        retailers++;
                        retailerBalance += num(o, "balance");
                        retailerRecharges += sum(o.get("uid").getAsString(), "recharge", today, today);
                    }
                }
                r.addProperty("accBalance", num(a, "balance"));
                r.addProperty("noofRetailers", String.valueOf(retailers));
                r.addProperty("totRetailerBalance", String.valueOf(retailerBalance));
                r.addProperty("todayPayment", String.valueOf(sum(uid, "payment", today, today)));
                r.addProperty("todayEarnings", String.valueOf(commission(a, retailerRecharges)));
                r.addProperty("todayRetailerPurchase", String.valueOf(sum(uid, "payment", today, today)));
                return r;
            }
            default:
                for (Calls part : parts) {
                    JsonElement r = part.asmx(c, a);
                    if (r != null) return r;
                }
                throw new NotFound(c.method);
        }
    }

    /** The older API under SERVER_ID: path parts after "api/tr/secure/", the decrypted "para" of a POST. */
    JsonObject secure(String[] path, JsonObject para, Map<String, String> headers) {
        switch (path[0]) {
            case "getOTP": {
                JsonObject a = account("mobile", path.length > 1 ? path[1] : "");
                if (a == null) return result(false, "Mobile number is not registered");
                String otp = String.format("%06d", random.nextInt(1000000));
                otps.put(a.get("uid").getAsString(), otp);
                System.out.println("stub server: OTP for " + path[1] + " is " + otp);
                JsonObject r = result(true, "OTP sent to " + path[1]);
                r.addProperty("UID", a.get("uid").getAsString());
                return r;
            }
            case "setPassword": {
                String uid = para.has("uid") ? para.get("uid").getAsString() : "";
                String otp = otps.get(uid);
                if (otp == null || !para.has("otp") || !otp.equals(para.get("otp").getAsString()))
                    return result(false, "Invalid OTP");
                otps.remove(uid);
                account("uid", uid).addProperty("password", para.get("pwd").getAsString());
                return result(true, "Password changed successfully");
            }
            default:
                for (Calls part : parts) {
                    JsonObject r = part.secure(path, para, headers);
                    if (r != null) return r;
                }
                throw new NotFound(path[0]);
        }
    }

    /** The OTP last sent to the account of this mobile number (the stub's "SMS"). */
    public String otpFor(String mobile) {
        JsonObject a = account("mobile", mobile);
        return a == null ? null : otps.get(a.get("uid").getAsString());
    }
}
