package backend;

import static backend.Backend.num;
import static backend.Backend.result;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;

/**
 * The stub's calls of the end user's payments through the gateway and their records. doAddmoney opens an
 * add-money request (its "aid") for an amount; the gateway's answer closes it: doSuccessPayment records the
 * gateway's money coming in (kind "purchase", service "gateway") and the recharge or bill it pays at once (kind
 * "recharge" or "bill"), so the balance stays; doFailedPayment records the failure (kind "failed") and
 * recharges nothing. Seed data under "paymentData".
 */
class PaymentCalls implements Backend.Calls {
    private final Backend b;
    /** The open add-money requests by aid: uid and amount. */
    private final Map<String, JsonObject> requests = new HashMap<>();

    PaymentCalls(Backend b) {
        this.b = b;
    }

    private static double amount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user's open request of the call's AddMoneyId, or null. */
    private JsonObject request(Backend.Call c, String uid) {
        JsonObject r = requests.get(c.str("AddMoneyId"));
        return r != null && r.get("uid").getAsString().equals(uid) ? r : null;
    }

    @Override
    public JsonElement asmx(Backend.Call c, JsonObject a) {
        String uid = a.get("uid").getAsString();
        switch (c.method) {
            case "GetPayUMoneyServiceCharge": {
                JsonElement charge = b.seed.getAsJsonObject("paymentData").getAsJsonObject("serviceCharge")
                        .get(c.str("CompanyId"));
                if (charge == null) return new JsonPrimitive("{\"DS\":{\"LST\":[]}}");
                return new JsonPrimitive("{\"DS\":{\"LST\":[{\"PAYUSC\":\"" + charge.getAsString() + "\"}]}}");
            }
            case "doAddmoney": {
                double amount = amount(c.str("amount"));
                if (amount <= 0) return result(false, "Invalid amount");
                String aid = "AM" + (requests.size() + 1);
                JsonObject r = new JsonObject();
                r.addProperty("uid", uid);
                r.addProperty("amount", amount);
                requests.put(aid, r);
                JsonObject reply = result(true, "Proceed to pay Rs " + c.str("amount"));
                reply.addProperty("aid", aid);
                return reply;
            }
            case "doSuccessPayment": {
                String service = c.str("Service");
                String kind = service.equals("Ebbill") || service.equals("Traffic") || service.equals("Cable") ? "bill"
                        : service.matches("MobileRecharge|PostRecharge|DthRecharge") ? "recharge" : null;
                if (kind == null) return null;
                JsonObject r = request(c, uid);
                String paid = c.str("amount").isEmpty() ? c.str("BillAmount") : c.str("amount");
                if (r == null || r.has("closed") || c.str("TransId").isEmpty())
                    return result(false, "Invalid payment " + c.str("AddMoneyId"));
                if (amount(paid) != r.get("amount").getAsDouble())
                    return result(false, "Amount " + paid + " does not match the payment");
                r.addProperty("closed", "paid");
                // The gateway's money comes into the account and pays the recharge or bill at once.
                a.addProperty("balance", num(a, "balance") + amount(paid));
                b.record(a, "purchase", "gateway", amount(paid), c.str("AddMoneyId"), c.str("TransId"), "Success");
                a.addProperty("balance", num(a, "balance") - amount(paid));
                JsonObject t;
                switch (service) {
                    case "Ebbill":
                        t = b.record(a, kind, "electricity", amount(paid), c.str("ServiceNumber"), c.str("Location"), "Success");
                        t.addProperty("name", c.str("Name"));
                        t.addProperty("contact", c.str("ContactNumber"));
                        break;
                    case "Traffic": {
                        String type = c.str("ischatype");
                        t = b.record(a, kind, "traffic", amount(paid), c.str(type.equals("2") ? "VehicleNo"
                                : type.equals("3") ? "DLNumber" : "ChallanNo"), "Traffic Challan", "Success");
                        t.addProperty("type", type.equals("2") || type.equals("3") ? type : "1");
                        t.addProperty("contact", c.str("ContactNumber"));
                        t.addProperty("engine", c.str("EngineNo"));
                        t.addProperty("chassis", c.str("ChassisNo"));
                        break;
                    }
                    case "Cable":
                        t = b.record(a, kind, "cable", amount(paid), c.str("refid"), c.str("customer"), "Success");
                        t.addProperty("name", c.str("customer"));
                        t.addProperty("voucher", c.str("voucher"));
                        break;
                    default: {
                        String type = service.equals("MobileRecharge") ? "mobile" : service.equals("PostRecharge") ? "postpaid" : "dth";
                        String operator = "";
                        for (JsonElement o : b.seed.getAsJsonArray("operators"))
                            if (o.getAsJsonObject().get("oid").getAsString().equals(c.str("operatorid")))
                                operator = o.getAsJsonObject().get("opr").getAsString();
                        t = b.record(a, kind, type, amount(paid), c.str("mobileno"), operator, "Success");
                    }
                }
                t.addProperty("aid", c.str("AddMoneyId"));
                t.addProperty("payment", c.str("TransId"));
                return result(true, "Payment of Rs " + paid + " for " + t.get("number").getAsString()
                        + " successful, transaction id " + t.get("tid").getAsString());
            }
            case "doFailedPayment": {
                JsonObject r = request(c, uid);
                if (r == null || r.has("closed")) return result(false, "Invalid payment " + c.str("AddMoneyId"));
                r.addProperty("closed", "failed");
                double amount = r.get("amount").getAsDouble();
                b.record(a, "failed", "gateway", amount, c.str("AddMoneyId"), "", "Failed");
                return result(true, "Payment failed, nothing was recharged");
            }
            default:
                return null;
        }
    }
}
