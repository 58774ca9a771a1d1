package backend;

import static backend.Backend.num;
import static backend.Backend.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

/**
 * The stub's calls of the retailer's recharges, plans and their histories. Operators (with their type: "mobile",
 * "postpaid", "dth", "overseas-mobile", ...) are seeded under "operators"; plan settings, plans, DTH customers,
 * packages and channels under "rechargeData".
 */
class RechargeCalls implements Backend.Calls {
    private final Backend b;

    RechargeCalls(Backend b) {
        this.b = b;
    }

    /** The service that a call's isMobile / isPost / isDth (or isDTH) flags name: "mobile", "postpaid", "dth" or "". */
    static String service(Backend.Call c) {
        if (c.str("isMobile").equals("1")) return "mobile";
        if (c.str("isPost").equals("1")) return "postpaid";
        return c.str("isDth").equals("1") || c.str("isDTH").equals("1") ? "dth" : "";
    }

    /** How a history names a service: "Mobile", "Postpaid", "DTH" (overseas ones the same). */
    static String label(String service) {
        String s = service.replace("overseas-", "");
        return s.equals("dth") ? "DTH" : s.isEmpty() ? "" : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /** The seeded operator of this id, or null. */
    JsonObject operator(String oid) {
        for (JsonElement o : b.seed.getAsJsonArray("operators"))
            if (o.getAsJsonObject().get("oid").getAsString().equals(oid)) return o.getAsJsonObject();
        return null;
    }

    private JsonObject data() {
        return b.seed.getAsJsonObject("rechargeData");
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The operators of one type as {oid, opr}. */
    private JsonArray operators(String type) {
        JsonArray list = new JsonArray();
        for (JsonElement e : b.seed.getAsJsonArray("operators")) {
            JsonObject o = e.getAsJsonObject(), r = new JsonObject();
            if (!o.get("type").getAsString().equals(type)) continue;
            r.add("oid", o.get("oid"));
            r.add("opr", o.get("opr"));
            list.add(r);
        }
        return list;
    }

    /** A recharge to an operator of one of these types: checks the PIN, number and balance, debits and records. */
    private JsonObject recharge(Backend.Call c, JsonObject a, String... types) {
        JsonObject op = operator(c.str("operatorid"));
        String number = c.str("mobileno");
        double amount = amount(c.str("amount"));
        if (!a.get("pin").getAsString().equals(c.str("pinNo"))) return result(false, "Invalid PIN");
        if (op == null || !Arrays.asList(types).contains(op.get("type").getAsString()))
            return result(false, "Please select an operator");
        String type = op.get("type").getAsString();
        if (type.equals("mobile") || type.equals("postpaid") ? !number.matches("\\d{10}") : !number.matches("\\d{6,15}"))
            return result(false, "Invalid number " + number);
        if (amount <= 0) return result(false, "Invalid amount");
        if (amount > num(a, "balance")) return result(false, "Insufficient balance");
        a.addProperty("balance", num(a, "balance") - amount);
        JsonObject t = b.record(a, "recharge", type, amount, number, op.get("opr").getAsString(), "Success");
        return result(true, "Recharge of Rs " + c.str("amount") + " to " + number + " successful, transaction id "
                + t.get("tid").getAsString());
    }

    /** The account's recharges of one service, newest first, as the recharge tabs' histories read them. */
    private JsonArray summary(String uid, String service) {
        JsonArray list = new JsonArray();
        for (int i = b.transactions.size() - 1; i >= 0; i--) {
            JsonObject t = b.transactions.get(i), r = new JsonObject();
            if (!t.get("uid").getAsString().equals(uid) || !t.get("kind").getAsString().equals("recharge")
                    || !t.get("service").getAsString().equals(service)) continue;
            r.add("mno", t.get("number"));
            r.addProperty("amt", t.get("amount").getAsString());
            r.add("tid", t.get("tid"));
            r.add("ope", t.get("operator"));
            r.add("cdt", t.get("date"));
            r.add("snm", t.get("status"));
            list.add(r);
        }
        return list;
    }

    /** The account's domestic (or overseas) recharges between fromDate and toDate ("y/M/d"), newest first. */
    private JsonArray history(Backend.Call c, String uid, boolean overseas) {
        JsonArray list = new JsonArray();
        LocalDate from, to;
        try {
            DateTimeFormatter f = DateTimeFormatter.ofPattern("y/M/d");
            from = LocalDate.parse(c.str("fromDate"), f);
            to = LocalDate.parse(c.str("toDate"), f);
        } catch (Exception e) {
            return list;
        }
        for (int i = b.transactions.size() - 1; i >= 0; i--) {
            JsonObject t = b.transactions.get(i), r = new JsonObject();
            LocalDate day = LocalDate.parse(t.get("date").getAsString());
            if (!t.get("uid").getAsString().equals(uid) || !t.get("kind").getAsString().equals("recharge")
                    || t.get("service").getAsString().startsWith("overseas-") != overseas
                    || day.isBefore(from) || day.isAfter(to)) continue;
            r.add("mob", t.get("number"));
            r.addProperty("amt", t.get("amount").getAsString());
            r.addProperty("typ", label(t.get("service").getAsString()));
            r.add("opr", t.get("operator"));
            r.add("cdt", t.get("date"));
            r.add("sts", t.get("status"));
            list.add(r);
        }
        return list;
    }

    /**
     * GetOfferPlan's reply, JSON text: the seeded plans and offers of the APITypeId (1 mobile offers, 2 mobile plans
     * in LST..LST5, 3 DTH offers, 4 DTH plans), a DTH customer's info (7: "" for an unknown one) or a heavy refresh (8).
     */
    private String offerPlan(Backend.Call c) {
        String type = c.str("APITypeId"), number = c.str("Mobile");
        JsonObject op = operator(c.str("operatorid"));
        JsonElement customer = data().getAsJsonObject("dthCustomers").get(number);
        boolean known = customer != null && op != null && op.get("type").getAsString().equals("dth");
        JsonObject r = new JsonObject();
        JsonArray lst = new JsonArray();
        if (type.equals("7")) {
            if (!known) return "";
            JsonObject info = customer.getAsJsonObject().deepCopy();
            double balance = amount(info.get("BAL").getAsString());
            for (JsonObject t : b.transactions)
                if (t.get("kind").getAsString().equals("recharge") && t.get("service").getAsString().equals("dth")
                        && t.get("number").getAsString().equals(number)) balance += num(t, "amount");
            info.addProperty("BAL", String.valueOf(balance));
            lst.add(info);
        } else if (type.equals("8")) {
            JsonObject status = new JsonObject();
            status.addProperty("DSC", known ? "Heavy refresh sent to " + number : "");
            lst.add(status);
        } else {
            JsonElement plans = data().getAsJsonObject("plans").get(type);
            return plans == null ? "{\"LST\":[]}" : plans.toString();
        }
        r.add("LST", lst);
        return r.toString();
    }

    /** A DTH service request: checks the PIN, provider and service number, records it as pending (no debit). */
    private JsonObject addDth(Backend.Call c, JsonObject a) {
        JsonObject op = operator(c.str("ServiceProviderId"));
        String number = c.str("ServiceNumber");
        // The end user's form asks no PIN (it sends "0"); the retailer's does.
        if (!a.get("uty").getAsString().equals("5") && !a.get("pin").getAsString().equals(c.str("pinNo")))
            return result(false, "Invalid PIN");
        if (op == null || !op.get("type").getAsString().equals("dth")) return result(false, "Please select a provider");
        if (number.isEmpty()) return result(false, "Please enter the service number");
        JsonObject t = b.record(a, "dthservice", "dth", amount(c.str("ReceiveAmount")), number,
                op.get("opr").getAsString(), "Pending");
        t.addProperty("serviceType", c.str("ServiceTypeId"));
        t.addProperty("description", c.str("Description"));
        t.addProperty("packages", c.str("DETPackage"));
        t.addProperty("channels", c.str("DETChannel"));
        t.addProperty("time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        return result(true, "Service request " + t.get("tid").getAsString() + " sent");
    }

    @Override
    public JsonElement asmx(Backend.Call c, JsonObject a) {
        String uid = a.get("uid").getAsString();
        switch (c.method) {
            case "GetOperatorByMobileDthPost":
                return operators(service(c));
            case "LoadOverseasOperator":
                return operators("overseas-" + service(c));
            case "LoadappRechargeDTH":
                return operators("dth");
            case "LoadappservicePackage":
                return data().get("packages").deepCopy();
            case "LoadappserviceChannel":
                return data().get("channels").deepCopy();
            case "GetPlanSetting": {
                JsonObject r = result(true, "");
                r.add("OfferDetList", data().get("offerSettings").deepCopy());
                r.add("OperatorDetList", data().get("operatorSettings").deepCopy());
                return r;
            }
            case "GetOfferPlan":
                return new JsonPrimitive(offerPlan(c));
            case "doRecharge":
                return recharge(c, a, "mobile", "dth");
            case "doPostPaidBill":
                return recharge(c, a, "postpaid");
            case "appAddOverseasRecharge":
                return recharge(c, a, "overseas-mobile", "overseas-dth", "overseas-postpaid");
            case "listRechargeSummary":
                return summary(uid, service(c));
            case "listOverseasRechargeSummary":
                return summary(uid, "overseas-" + service(c));
            case "listRechargeHistoryByUser": {
                // A distributor asks for one of its retailers ("userId"); a retailer sends "0", meaning itself.
                JsonObject retailer = b.account("uid", c.str("userId"));
                boolean ofDistributor = retailer != null && retailer.has("distributor")
                        && retailer.get("distributor").getAsString().equals(uid);
                return history(c, ofDistributor ? c.str("userId") : uid, false);
            }
            case "ListOverseasRecharge":
                return history(c, uid, true);
            case "addDth":
                return addDth(c, a);
            case "listappddhPendingservice": {
                JsonArray list = new JsonArray();
                for (int i = b.transactions.size() - 1; i >= 0; i--) {
                    JsonObject t = b.transactions.get(i), r = new JsonObject();
                    if (!t.get("uid").getAsString().equals(uid) || !t.get("kind").getAsString().equals("dthservice")
                            || !t.get("status").getAsString().equals("Pending")) continue;
                    r.add("sno", t.get("number"));
                    r.add("des", t.get("description"));
                    r.add("snm", t.get("operator"));
                    r.addProperty("edt", LocalDate.parse(t.get("date").getAsString())
                            .format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + " " + t.get("time").getAsString());
                    r.add("sts", t.get("status"));
                    list.add(r);
                }
                return list;
            }
            default:
                return null;
        }
    }
}
