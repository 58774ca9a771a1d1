package backend;

import static backend.Backend.num;
import static backend.Backend.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The stub's calls of the retailer's recharges, plans and their histories. */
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

    /** The seeded operator of this id, or null. */
    JsonObject operator(String oid) {
        for (JsonElement o : b.seed.getAsJsonArray("operators"))
            if (o.getAsJsonObject().get("oid").getAsString().equals(oid)) return o.getAsJsonObject();
        return null;
    }

    @Override
    public JsonElement asmx(Backend.Call c, JsonObject a) {
        String uid = a.get("uid").getAsString();
        switch (c.method) {
            case "GetOperatorByMobileDthPost": {
                JsonArray list = new JsonArray();
                for (JsonElement e : b.seed.getAsJsonArray("operators")) {
                    JsonObject o = e.getAsJsonObject(), r = new JsonObject();
                    if (!o.get("type").getAsString().equals(service(c))) continue;
                    r.add("oid", o.get("oid"));
                    r.add("opr", o.get("opr"));
                    list.add(r);
                }
                return list;
            }
            case "doRecharge": {
                JsonObject op = operator(c.str("operatorid"));
                String number = c.str("mobileno");
                double amount;
                try {
                    amount = Double.parseDouble(c.str("amount"));
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (!a.get("pin").getAsString().equals(c.str("pinNo"))) return result(false, "Invalid PIN");
                if (op == null) return result(false, "Please select an operator");
                if (op.get("type").getAsString().equals("mobile") ? !number.matches("\\d{10}") : number.isEmpty())
                    return result(false, "Invalid number " + number);
                if (amount <= 0) return result(false, "Invalid amount");
                if (amount > num(a, "balance")) return result(false, "Insufficient balance");
                a.addProperty("balance", num(a, "balance") - amount);
                JsonObject t = b.record(a, "recharge", op.get("type").getAsString(), amount, number,
                        op.get("opr").getAsString(), "Success");
                return result(true, "Recharge of Rs " + c.str("amount") + " to " + number + " successful, transaction id "
                        + t.get("tid").getAsString());
            }
            case "listRechargeSummary": {
                JsonArray list = new JsonArray();
                for (int i = b.transactions.size() - 1; i >= 0; i--) {
                    JsonObject t = b.transactions.get(i), r = new JsonObject();
                    if (!t.get("uid").getAsString().equals(uid) || !t.get("kind").getAsString().equals("recharge")
                            || !t.get("service").getAsString().equals(service(c))) continue;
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
            default:
                return null;
        }
    }
}
