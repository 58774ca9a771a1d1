package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The stub's calls of the distributor's payments to retailers, retailer accounts and reports. */
class DistributorCalls implements Backend.Calls {
    private final Backend b;

    DistributorCalls(Backend b) {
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
