/*
 * Gson model whose three String fields map to the JSON keys AID, ANM and ISA. The annotations pin
 * those keys, so renaming a Java field keeps the mapping.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

public class OfferDetList {

    @SerializedName("AID")
    String AID;

    @SerializedName("ANM")
    String ANM;

    @SerializedName("ISA")
    String ISA;

    public String getAID() {
        return AID;
    }

    public void setAID(String AID) {
        this.AID = AID;
    }

    public String getANM() {
        return ANM;
    }

    public void setANM(String ANM) {
        this.ANM = ANM;
    }

    public String getISA() {
        return ISA;
    }

    public void setISA(String ISA) {
        this.ISA = ISA;
    }
}
