package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

/**
 * Gson row of a trip's boardingTimes / droppingTimes array (bpId, bpName, landmark, time).
 */
public class BoardingTimes {
    @SerializedName("bpId")
    String bpId;
    @SerializedName("bpName")
    String bpName;
    @SerializedName("landmark")
    String landmark;
    @SerializedName("time")
    String time;

    public String getBpId() {
        return bpId;
    }

    public String getBpName() {
        return bpName;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getTime() {
        return time;
    }
}
