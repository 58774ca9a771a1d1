package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The stub's calls of bus booking (trips, seat layouts, blocking and booking) and the older API's screens. */
class BusCalls implements Backend.Calls {
    private final Backend b;

    BusCalls(Backend b) {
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
