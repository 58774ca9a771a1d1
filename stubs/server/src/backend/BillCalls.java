package backend;

import static backend.Backend.num;
import static backend.Backend.result;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.List;

/**
 * The stub's calls of the bill payments (electricity, traffic challan, cable TV) and their histories, the
 * account statement and purchase report, the wallet purchase requests and the change of password. They
 * answer for the session's account, whatever its user type. Seed data under "billData".
 */
class BillCalls implements Backend.Calls {
    private final Backend b;

    BillCalls(Backend b) {
        this.b = b;
    }

    private JsonObject data() {
        return b.seed.getAsJsonObject("billData");
    }

    /** A date as the app sends it: y/M/d, yyyy/MM/dd or d/M/yyyy (also with "-"); null when it is none. */
    static LocalDate date(String s) {
        String[] p = s.trim().split("[/-]");
        try {
            if (p.length != 3) return null;
            int a = Integer.parseInt(p[0]), m = Integer.parseInt(p[1]), c = Integer.parseInt(p[2]);
            return p[0].length() == 4 ? LocalDate.of(a, m, c) : LocalDate.of(c, m, a);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The seeded entry of this list whose field has this value, or null. */
    private JsonObject find(String list, String field, String value) {
        for (JsonElement e : data().getAsJsonArray(list))
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    static List<JsonObject> newest(List<JsonObject> l) {
        java.util.Collections.reverse(l);
        return l;
    }

    static String money(double d) {
        return String.format("%.2f", d);
    }

    /** The account's transactions of this kind (and service, unless null), between the call's dates if asked. */
    private List<JsonObject> records(Backend.Call c, JsonObject a, String kind, String service, boolean dated) {
        LocalDate from = date(c.str("fromDate")), to = date(c.str("toDate"));
        List<JsonObject> out = new java.util.ArrayList<>();
        if (dated && (from == null || to == null)) return out;
        for (JsonObject t : b.transactions) {
            LocalDate day = LocalDate.parse(t.get("date").getAsString());
            if (t.get("uid").getAsString().equals(a.get("uid").getAsString())
                    && (kind == null || t.get("kind").getAsString().equals(kind))
                    && (service == null || t.get("service").getAsString().equals(service))
                    && (!dated || !day.isBefore(from) && !day.isAfter(to))) out.add(t);
        }
        return out;
    }

    /**
     * Checks the PIN, the number and the amount and debits the balance (the caller records the bill); null when
     * paid, else the refusal.
     */
    private JsonObject payBill(Backend.Call c, JsonObject a, String amountField, String number, String what) {
        double amount;
        try {
            amount = Double.parseDouble(c.str(amountField));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (!a.get("pin").getAsString().equals(c.str("pinNo"))) return result(false, "Invalid PIN");
        if (number.isEmpty()) return result(false, "Please enter the " + what);
        if (amount <= 0) return result(false, "Invalid amount");
        if (amount > num(a, "balance")) return result(false, "Insufficient balance");
        a.addProperty("balance", num(a, "balance") - amount);
        return null;
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) ? o.get(field).getAsString() : "";
    }

    @Override
    public JsonElement asmx(Backend.Call c, JsonObject a) {
        switch (c.method) {
            case "getRegionCode":
                return data().get("regions").deepCopy();
            case "doEBBillPayment": {
                String number = c.str("ServiceNumber");
                JsonObject refused = payBill(c, a, "BillAmount", number, "service number");
                if (refused != null) return refused;
                JsonObject t = b.record(a, "bill", "electricity", Double.parseDouble(c.str("BillAmount")), number,
                        c.str("Location"), "Success");
                t.addProperty("name", c.str("Name"));
                t.addProperty("contact", c.str("ContactNumber"));
                return result(true, "Bill of Rs " + c.str("BillAmount") + " for service number " + number
                        + " paid, transaction id " + t.get("tid").getAsString());
            }
            case "listEBBillSummary": {
                JsonArray list = new JsonArray();
                for (JsonObject t : newest(records(c, a, "bill", "electricity", false))) {
                    JsonObject r = new JsonObject();
                    r.add("cno", t.get("number"));
                    r.addProperty("amt", t.get("amount").getAsString());
                    r.addProperty("nam", str(t, "name"));
                    r.add("cdt", t.get("date"));
                    r.add("sts", t.get("status"));
                    list.add(r);
                }
                return list;
            }
            case "dotrafficchallan": {
                String type = c.str("ischatype");
                String number = c.str(type.equals("2") ? "VehicleNo" : type.equals("3") ? "DLNumber" : "ChallanNo");
                JsonObject refused = payBill(c, a, "Amount", number,
                        type.equals("2") ? "vehicle number" : type.equals("3") ? "licence number" : "challan number");
                if (refused != null) return refused;
                JsonObject t = b.record(a, "bill", "traffic", Double.parseDouble(c.str("Amount")), number,
                        "Traffic Challan", "Success");
                t.addProperty("type", type.equals("2") || type.equals("3") ? type : "1");
                t.addProperty("contact", c.str("ContactNumber"));
                t.addProperty("engine", c.str("EngineNo"));
                t.addProperty("chassis", c.str("ChassisNo"));
                return result(true, "Challan of Rs " + c.str("Amount") + " for " + number + " paid, transaction id "
                        + t.get("tid").getAsString());
            }
            case "listTrafficBillSummary": {
                JsonArray list = new JsonArray();
                for (JsonObject t : newest(records(c, a, "bill", "traffic", false))) {
                    JsonObject r = new JsonObject();
                    String type = str(t, "type");
                    r.addProperty("sno", type);
                    r.addProperty(type.equals("1") ? "chano" : type.equals("2") ? "vehno" : "dlno", str(t, "number"));
                    if (type.equals("2")) {
                        r.addProperty("engno", str(t, "engine"));
                        r.addProperty("chsno", str(t, "chassis"));
                    }
                    r.addProperty("cno", str(t, "contact"));
                    r.addProperty("amt", t.get("amount").getAsString());
                    r.add("cdt", t.get("date"));
                    r.add("sts", t.get("status"));
                    list.add(r);
                }
                return list;
            }
            case "getCustomerByRefId": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data().getAsJsonArray("cableCustomers")) {
                    JsonObject o = e.getAsJsonObject();
                    if (!o.get("refid").getAsString().equalsIgnoreCase(c.str("refid").trim())) continue;
                    JsonObject r = o.deepCopy();
                    r.addProperty("res", "true");
                    r.addProperty("msg", "");
                    r.add("todayPayment", o.get("PackAmount"));
                    list.add(r);
                }
                if (list.size() == 0) list.add(result(false, "No customer with reference id " + c.str("refid")));
                return list;
            }
            case "doCableTvPayment": {
                String refid = c.str("refid");
                JsonObject refused = payBill(c, a, "amount", refid, "reference id");
                if (refused != null) return refused;
                JsonObject t = b.record(a, "bill", "cable", Double.parseDouble(c.str("amount")), refid,
                        c.str("customer"), "Success");
                t.addProperty("name", c.str("customer"));
                t.addProperty("voucher", c.str("voucher"));
                return result(true, "Cable TV payment of Rs " + c.str("Total") + " for " + c.str("customer")
                        + " done, transaction id " + t.get("tid").getAsString());
            }
            case "listCableTvSummary": {
                JsonArray list = new JsonArray();
                for (JsonObject t : newest(records(c, a, "bill", "cable", true))) {
                    JsonObject r = new JsonObject();
                    r.addProperty("amt", t.get("amount").getAsString());
                    r.addProperty("nam", str(t, "name"));
                    r.add("cdt", t.get("date"));
                    r.add("sts", t.get("status"));
                    r.addProperty("sno", str(t, "voucher"));
                    list.add(r);
                }
                return list;
            }
            case "listAccountStatement": {
                JsonArray list = new JsonArray();
                for (JsonObject t : records(c, a, null, null, true)) {
                    String kind = t.get("kind").getAsString();
                    boolean debit = List.of("recharge", "bill", "payment").contains(kind);
                    if (!debit && !kind.equals("purchase")) continue;
                    double amount = num(t, "amount"), closing = num(t, "balance");
                    JsonObject r = new JsonObject();
                    r.add("edt", t.get("date"));
                    r.addProperty("des", (str(t, "service").isEmpty() ? kind : str(t, "service") + " " + kind)
                            + " " + str(t, "number") + " " + t.get("tid").getAsString());
                    r.addProperty("ope", money(closing + (debit ? amount : -amount)));
                    r.addProperty("deb", money(debit ? amount : 0));
                    r.addProperty("cre", money(debit ? 0 : amount));
                    r.addProperty("clo", money(closing));
                    list.add(r);
                }
                return list;
            }
            case "listPurchaseReport": {
                JsonArray list = new JsonArray();
                for (JsonObject t : records(c, a, "purchase", null, true)) {
                    JsonObject r = new JsonObject();
                    r.add("edt", t.get("date"));
                    r.add("acc", t.get("number"));
                    r.add("cst", t.get("operator"));
                    r.addProperty("rem", str(t, "remarks"));
                    r.addProperty("amt", money(num(t, "amount")));
                    list.add(r);
                }
                return list;
            }
            case "LoadWalletPurchase": {
                JsonObject r = result(true, "");
                r.add("EcCategoryDetList", data().get("walletCategories").deepCopy());
                JsonArray banks = new JsonArray();
                for (JsonElement e : data().getAsJsonArray("walletBanks")) {
                    JsonObject o = e.getAsJsonObject(), bank = new JsonObject();
                    bank.add("BID", o.get("BID"));
                    bank.add("BNM", o.get("BNM"));
                    bank.add("URL", o.get("URL"));
                    banks.add(bank);
                }
                r.add("CusBankDetList", banks);
                return r;
            }
            case "GetEcDetails": {
                JsonObject r = result(true, ""), me = new JsonObject();
                me.addProperty("WCI", "1");
                me.addProperty("EID", c.str("EcCategoryId"));
                me.add("RID", a.get("uid"));
                me.add("MNO", a.get("mobile"));
                JsonArray customers = new JsonArray();
                customers.add(me);
                r.add("WalletCustomerDetList", customers);
                r.add("WalletBankDetList", data().get("walletBanks").deepCopy());
                return r;
            }
            case "AddWalletPurchase": {
                JsonObject category = find("walletCategories", "ECI", c.str("EcCategoryId"));
                JsonObject bank = find("walletBanks", "BID", c.str("BankId"));
                double amount;
                try {
                    amount = Double.parseDouble(c.str("amount"));
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                if (category == null) return result(false, "Please select a category");
                if (bank == null) return result(false, "Please select a bank");
                if (amount <= 0) return result(false, "Invalid amount");
                JsonObject t = b.record(a, "wallet", str(category, "ECN"), amount, c.str("MobileNumber"),
                        str(bank, "BNM"), "Pending");
                t.addProperty("transactionId", c.str("TransactionId"));
                t.addProperty("remarks", c.str("remarks"));
                return result(true, "Wallet purchase of Rs " + c.str("amount") + " sent for approval, id "
                        + t.get("tid").getAsString());
            }
            case "ListWalletPayment": {
                JsonArray list = new JsonArray();
                for (JsonObject t : newest(records(c, a, "wallet", null, true))) {
                    JsonObject r = new JsonObject();
                    r.add("PID", t.get("tid"));
                    r.add("EDT", t.get("date"));
                    r.add("ECC", t.get("service"));
                    r.add("RNO", t.get("number"));
                    r.add("BNM", t.get("operator"));
                    r.addProperty("TID", str(t, "transactionId"));
                    r.addProperty("REM", str(t, "remarks"));
                    r.addProperty("ISP", t.get("status").getAsString().equals("Paid") ? "1" : "0");
                    r.addProperty("AMT", money(num(t, "amount")));
                    list.add(r);
                }
                return list;
            }
            case "doResetPassword": {
                if (c.str("newPassword").isEmpty()) return result(false, "Please enter the new password");
                a.addProperty("password", c.str("newPassword"));
                if (!c.str("displayName").isEmpty()) a.addProperty("name", c.str("displayName"));
                return result(true, "Password changed successfully");
            }
            default:
                return null;
        }
    }
}
