/*
 * Holds one record decoded by Gson from the keys ECI, ECN and CID into three strings. A missing
 * key leaves its field null, and setters accept any value unchecked.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

public class EcCategoryDetList {
    @SerializedName("ECI")
    String eCI;
    @SerializedName("ECN")
    String eCN;
    @SerializedName("CID")
    String cID;


    public String geteCI() {
        return eCI;
    }

    public void seteCI(String eCI) {
        this.eCI = eCI;
    }

    public String geteCN() {
        return eCN;
    }

    public void seteCN(String eCN) {
        this.eCN = eCN;
    }

    public String getcID() {
        return cID;
    }

    public void setcID(String cID) {
        this.cID = cID;
    }

}
