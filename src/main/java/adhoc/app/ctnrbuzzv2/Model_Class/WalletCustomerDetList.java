/*
 * Gson model for one element of the WalletCustomerDetList array, holding four strings under the
 * same keys as the JSON, with only plain getters and setters.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

public class WalletCustomerDetList {
    /**
     * A field stays null when the JSON omits its key, since Gson assigns only the keys it finds.
     */
    @SerializedName("WCI")
    String WCI;
    @SerializedName("EID")
    String EID;
    @SerializedName("RID")
    String RID;
    @SerializedName("MNO")
    String MNO;

    public String getWCI() {
        return WCI;
    }

    public void setWCI(String WCI) {
        this.WCI = WCI;
    }

    public String getEID() {
        return EID;
    }

    public void setEID(String EID) {
        this.EID = EID;
    }

    public String getRID() {
        return RID;
    }

    public void setRID(String RID) {
        this.RID = RID;
    }

    public String getMNO() {
        return MNO;
    }

    public void setMNO(String MNO) {
        this.MNO = MNO;
    }
}
