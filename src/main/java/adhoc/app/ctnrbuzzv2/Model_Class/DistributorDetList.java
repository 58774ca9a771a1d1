/*
 * Gson maps the JSON keys DID and AOS onto the two string fields; setters store any value, null
 * included, without checks.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

public class DistributorDetList {
    @SerializedName("DID")
    String DID;
    @SerializedName("AOS")
    String AOS;

    public String getDID() {
        return DID;
    }

    public void setDID(String DID) {
        this.DID = DID;
    }

    public String getAOS() {
        return AOS;
    }

    public void setAOS(String AOS) {
        this.AOS = AOS;
    }
}
