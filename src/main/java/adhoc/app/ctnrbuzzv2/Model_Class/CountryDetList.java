/*
 * Gson binds the JSON keys CNM and CID to same-named string fields, which are exposed through
 * plain getters and setters.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

public class CountryDetList {
    @SerializedName("CNM")
    String CNM;
    @SerializedName("CID")
    String CID;

    public String getCID() {
        return CID;
    }

    public void setCID(String CID) {
        this.CID = CID;
    }

    public String getCNM() {
        return CNM;
    }

    public void setCNM(String CNM) {
        this.CNM = CNM;
    }
}
