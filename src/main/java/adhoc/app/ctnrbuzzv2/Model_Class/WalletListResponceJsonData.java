/*
 * Gson model for one row of the "d" array in WalletListData, holding twelve string fields, each
 * named exactly as its JSON key. Every value stays a string, so turning a value such as AMT into a
 * number is left to callers. The class only passes these strings between Gson and its accessors.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

public class WalletListResponceJsonData {
    /**
     * Each key equals its field name, yet the annotation still fixes the key if a field is
     * renamed. Dropping it would silently change the JSON name that Gson reads.
     */
    @SerializedName("PID")
    String PID;
    @SerializedName("EDT")
    String EDT;
    /**
     * Kept as text exactly as received. If the JSON sends a number here, Gson still stores it as a
     * string, for example 150.50 becomes "150.50".
     */
    @SerializedName("AMT")
    String AMT;
    @SerializedName("REM")
    String REM;
    @SerializedName("MNO")
    String MNO;
    @SerializedName("UNM")
    String UNM;
    /**
     * BNM and MNO reuse key names also found in WalletBankDetList and WalletCustomerDetList, but
     * the classes share no code, so a change to one leaves the others unchanged.
     */
    @SerializedName("BNM")
    String BNM;
    @SerializedName("RNO")
    String RNO;
    @SerializedName("TID")
    String TID;
    @SerializedName("CNM")
    String CNM;
    @SerializedName("ECC")
    String ECC;
    @SerializedName("ISP")
    String ISP;

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getEDT() {
        return EDT;
    }

    public void setEDT(String EDT) {
        this.EDT = EDT;
    }

    public String getAMT() {
        return AMT;
    }

    public void setAMT(String AMT) {
        this.AMT = AMT;
    }

    public String getREM() {
        return REM;
    }

    public void setREM(String REM) {
        this.REM = REM;
    }

    public String getMNO() {
        return MNO;
    }

    public void setMNO(String MNO) {
        this.MNO = MNO;
    }

    public String getUNM() {
        return UNM;
    }

    public void setUNM(String UNM) {
        this.UNM = UNM;
    }

    public String getBNM() {
        return BNM;
    }

    public void setBNM(String BNM) {
        this.BNM = BNM;
    }

    public String getRNO() {
        return RNO;
    }

    public void setRNO(String RNO) {
        this.RNO = RNO;
    }

    public String getTID() {
        return TID;
    }

    public void setTID(String TID) {
        this.TID = TID;
    }

    public String getCNM() {
        return CNM;
    }

    public void setCNM(String CNM) {
        this.CNM = CNM;
    }

    public String getECC() {
        return ECC;
    }

    public void setECC(String ECC) {
        this.ECC = ECC;
    }

    public String getISP() {
        return ISP;
    }

    public void setISP(String ISP) {
        this.ISP = ISP;
    }
}
