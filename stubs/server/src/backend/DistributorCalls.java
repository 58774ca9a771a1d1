package backend;

import static backend.Backend.num;
import static backend.Backend.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The stub's calls of the distributor's payments to retailers, retailer accounts and reports. */
class DistributorCalls implements Backend.Calls {
    private final Backend b;
    private final Random random = new Random();

    DistributorCalls(Backend b) {
        this.b = b;
    }

    /** The seed's "distributorData" (read when first needed: the seed is not set yet when this is made). */
    private JsonObject data() {
        return b.seed.getAsJsonObject("distributorData");
    }

    /** The retailers under this distributor. */
    private List<JsonObject> retailers(String uid) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : b.accounts)
            if (o.has("distributor") && o.get("distributor").getAsString().equals(uid)) list.add(o);
        return list;
    }

    /** A retailer's field: on its account (a retailer created here) or in the seed's details of the seeded ones. */
    private String detail(JsonObject retailer, String field) {
        if (retailer.has(field)) return retailer.get(field).getAsString();
        JsonObject d = data().getAsJsonObject("retailers").getAsJsonObject(retailer.get("uid").getAsString());
        return d != null && d.has(field) ? d.get(field).getAsString() : "";
    }

    /** A date as the app sends it: "2024/3/5" (year first) or "5/3/2024"; null when there is none. */
    static LocalDate date(String s) {
        String[] p = s.trim().split("[/-]");
        if (p.length != 3) return null;
        try {
            boolean yearFirst = p[0].length() == 4;
            return LocalDate.of(Integer.parseInt(p[yearFirst ? 0 : 2]), Integer.parseInt(p[1]),
                    Integer.parseInt(p[yearFirst ? 2 : 0]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static double amount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public JsonElement asmx(Backend.Call c, JsonObject a) {
        String uid = a.get("uid").getAsString();
        switch (c.method) {
            case "getRetailerByDistr": {
                JsonArray list = new JsonArray();
                for (JsonObject r : retailers(uid)) {
                    JsonObject o = new JsonObject();
                    o.add("retid", r.get("uid"));
                    o.add("uid", r.get("uid"));
                    o.add("retname", r.get("name"));
                    list.add(o);
                }
                return list;
            }
            case "LoadPaymentMode":
                return data().getAsJsonArray("paymentModes");
            case "doPaymentTransfer": {
                JsonObject r = b.account("uid", c.str("retailerid"));
                double amount = amount(c.str("amount"));
                boolean refund = c.str("IsRefund").equals("1");
                if (!a.get("pin").getAsString().equals(c.str("pinNo"))) return result(false, "Invalid PIN");
                if (r == null || !retailers(uid).contains(r)) return result(false, "Please select a retailer");
                if (amount <= 0) return result(false, "Invalid amount");
                if (amount > num(refund ? r : a, "balance")) return result(false, "Insufficient balance");
                String mode = "";
                for (JsonElement m : data().getAsJsonArray("paymentModes"))
                    if (m.getAsJsonObject().get("PID").getAsString().equals(c.str("PaymentModeId")))
                        mode = m.getAsJsonObject().get("PMN").getAsString();
                // A refund takes the amount back from the retailer: both records carry it negative.
                double moved = refund ? -amount : amount;
                a.addProperty("balance", num(a, "balance") - moved);
                JsonObject t = b.record(a, "payment", mode, moved, r.get("mobile").getAsString(),
                        r.get("name").getAsString(), "Success");
                t.add("to", r.get("uid"));
                t.addProperty("remarks", c.str("remarks"));
                r.addProperty("balance", num(r, "balance") + moved);
                JsonObject p = b.record(r, "purchase", mode, moved, a.get("mobile").getAsString(),
                        a.get("name").getAsString(), "Success");
                p.add("from", a.get("uid"));
                p.addProperty("remarks", c.str("remarks"));
                return result(true, (refund ? "Refund of Rs " : "Payment of Rs ") + c.str("amount") + " to "
                        + r.get("name").getAsString() + " successful, transaction id " + t.get("tid").getAsString());
            }
            case "listPaymentSummary": {
                JsonArray list = new JsonArray();
                LocalDate from = date(c.str("fromDate")), to = date(c.str("toDate"));
                if (from == null || to == null) return list;
                for (JsonObject t : b.transactions) {
                    LocalDate day = LocalDate.parse(t.get("date").getAsString());
                    if (!t.get("uid").getAsString().equals(uid) || !t.get("kind").getAsString().equals("payment")
                            || day.isBefore(from) || day.isAfter(to)) continue;
                    JsonObject o = new JsonObject();
                    o.add("pid", t.get("tid"));
                    o.add("edt", t.get("date"));
                    o.add("acc", t.get("number"));
                    o.add("dis", t.get("operator"));
                    o.add("rem", t.get("remarks"));
                    o.addProperty("amt", t.get("amount").getAsString());
                    list.add(o);
                }
                return list;
            }
            case "listRetailerByDistr": {
                JsonArray list = new JsonArray();
                for (JsonObject r : retailers(uid)) {
                    JsonObject o = new JsonObject();
                    o.add("ano", r.get("uid"));
                    o.add("dis", r.get("name"));
                    o.addProperty("com", detail(r, "company"));
                    o.add("amo", r.get("mobile"));
                    o.addProperty("sba", String.valueOf(num(r, "balance")));
                    o.addProperty("sta", detail(r, "status"));
                    o.addProperty("cdt", detail(r, "created"));
                    list.add(o);
                }
                return list;
            }
            case "LoadAppRetailer": {
                JsonObject o = result(true, ""), d = new JsonObject();
                JsonArray distributor = new JsonArray();
                d.add("DID", a.get("uid"));
                d.add("AOS", a.get("aoi"));
                distributor.add(d);
                o.add("DistributorDetList", distributor);
                o.add("CountryDetList", data().getAsJsonArray("countries"));
                return o;
            }
            case "AddRetailerAccount": {
                String mobile = c.str("MobileNumber");
                if (!a.get("pin").getAsString().equals(c.str("pinNo"))) return result(false, "Invalid PIN");
                if (!c.str("MainDistributorId").equals(uid)) return result(false, "Invalid distributor");
                if (!mobile.matches("\\d{10}")) return result(false, "Invalid mobile number " + mobile);
                if (b.account("mobile", mobile) != null) return result(false, "Mobile number " + mobile + " is already registered");
                if (c.str("RetailerName").isEmpty()) return result(false, "Please enter the retailer name");
                JsonObject r = new JsonObject();
                int n = 4001;
                while (b.account("uid", String.valueOf(n)) != null) n++;
                r.addProperty("uid", String.valueOf(n));
                r.addProperty("uty", "4");
                r.addProperty("mobile", mobile);
                r.addProperty("password", String.format("%06d", random.nextInt(1000000)));
                r.addProperty("pin", String.format("%04d", random.nextInt(10000)));
                r.addProperty("name", c.str("RetailerName"));
                r.addProperty("email", "");
                r.addProperty("balance", 0);
                r.addProperty("aoi", c.str("AllowOverseas").equals("1") ? "1" : "0");
                r.addProperty("isr", "1");
                r.addProperty("distributor", uid);
                r.addProperty("company", c.str("CompanyName"));
                r.addProperty("status", "Active");
                r.addProperty("created", LocalDate.now().toString());
                for (String f : new String[]{"Address1", "Address2", "CityName", "Pincode", "CountryId"})
                    r.addProperty(f, c.str(f));
                b.accounts.add(r);
                System.out.println("stub server: retailer " + mobile + " created, password " + r.get("password").getAsString()
                        + ", PIN " + r.get("pin").getAsString());
                return result(true, "Retailer account created for " + mobile + ", password and PIN sent by SMS");
            }
            default:
                return null;
        }
    }
}
