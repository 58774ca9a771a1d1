package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

public class OperatorDetList {

    @SerializedName("OID")
    String OID;

    @SerializedName("OPR")
    String OPR;

    @SerializedName("ISM")
    String ISM;

    @SerializedName("ISP")
    String ISP;

    @SerializedName("ISO")
    String ISO;

    public String getOID() {
        return OID;
    }

    public void setOID(String OID) {
        this.OID = OID;
    }

    public String getOPR() {
        return OPR;
    }

    public void setOPR(String OPR) {
        this.OPR = OPR;
    }

    public String getISM() {
        return ISM;
    }

    public void setISM(String ISM) {
        this.ISM = ISM;
    }

    public String getISP() {
        return ISP;
    }

    public void setISP(String ISP) {
        this.ISP = ISP;
    }

    public String getISO() {
        return ISO;
    }

    public void setISO(String ISO) {
        this.ISO = ISO;
    }

    public String getIOC() {
        return IOC;
    }

    public void setIOC(String IOC) {
        this.IOC = IOC;
    }

    public String getICI() {
        return ICI;
    }

    public void setICI(String ICI) {
        this.ICI = ICI;
    }

    public String getIHR() {
        return IHR;
    }

    public void setIHR(String IHR) {
        this.IHR = IHR;
    }

    /**
     * The last three mapped fields are declared after the accessors, but Gson maps them the same
     * way.
     */
    @SerializedName("IOC")
    String IOC;

    @SerializedName("ICI")
    String ICI;

    @SerializedName("IHR")
    String IHR;

}
