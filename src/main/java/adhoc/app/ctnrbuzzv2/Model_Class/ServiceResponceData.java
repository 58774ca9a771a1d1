package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

/**
 * Request and reply of the addDth call: "paras" (ParasServices) goes out, and the reply object is
 * read under key "d".
 */
public class ServiceResponceData {
    @SerializedName("paras")
    ParasServices parasServices;
    @SerializedName("d")
    ResponceJsonData responceJsonData;

    public ResponceJsonData getResponceJsonData() {
        return responceJsonData;
    }

    public void setParasServices(ParasServices parasServices) {
        this.parasServices = parasServices;
    }
}
