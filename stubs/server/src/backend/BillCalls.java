package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The stub's calls of the retailer's bill payments, statements, reports, wallet and password. */
class BillCalls implements Backend.Calls {
    private final Backend b;

    BillCalls(Backend b) {
        this.b = b;
    }

    @Override
    public JsonElement asmx(Backend.Call c, JsonObject a) {
        switch (c.method) {
            default:
                return null;
        }
    }
}
