package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The stub's calls of the end user's payments through the gateway and their records. */
class PaymentCalls implements Backend.Calls {
    private final Backend b;

    PaymentCalls(Backend b) {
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
