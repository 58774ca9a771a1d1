/*
 * Holds one record of nineteen string fields with a getter and setter each. Only anm has an
 * explicit key, "ANM", so every other field maps under its own Java name wherever name-based
 * mapping such as Gson is used. toString returns the anm value, so anywhere the object is turned
 * into text shows that value.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

public class Payment {
    String aid;
    /**
     * Without this annotation the key would be "anm"; with it Gson reads and writes "ANM", so a
     * lower-case "anm" in the JSON is ignored.
     */
    @SerializedName("ANM")
    String anm;
    String cdt;
    String sti;
    /**
     * acc and account are separate fields with separate accessors; setting one leaves the other
     * unchanged.
     */
    String acc;
    String amt;
    String mba;
    String isa;
    String fcm;
    String account;
    String ima;
    String cst;
    String pid;
    String ddt;
    String rem;
    String ism;
    String edt;
    String sba;
    String dis;

    public String getFcm() {
        return fcm;
    }

    public void setFcm(String fcm) {
        this.fcm = fcm;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Returns null, not a string, when anm was never set; string concatenation then renders the
     * object as "null", and code that calls length() on the result would throw.
     */
    public String toString() {
        return getAnm();
    }

    public String getIma() {
        return ima;
    }

    public void setIma(String ima) {
        this.ima = ima;
    }

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDdt() {
        return ddt;
    }

    public void setDdt(String ddt) {
        this.ddt = ddt;
    }

    public String getSti() {
        return sti;
    }

    public void setSti(String sti) {
        this.sti = sti;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getRem() {
        return rem;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    public String getIsm() {
        return ism;
    }

    public void setIsm(String ism) {
        this.ism = ism;
    }

    public String getEdt() {
        return edt;
    }

    public void setEdt(String edt) {
        this.edt = edt;
    }

    public String getCdt() {
        return cdt;
    }

    public void setCdt(String cdt) {
        this.cdt = cdt;
    }

    public String getSba() {
        return sba;
    }

    public void setSba(String sba) {
        this.sba = sba;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAnm() {
        return anm;
    }

    public void setAnm(String anm) {
        this.anm = anm;
    }

    public String getMba() {
        return mba;
    }

    public void setMba(String mba) {
        this.mba = mba;
    }

    public String getIsa() {
        return isa;
    }

    public void setIsa(String isa) {
        this.isa = isa;
    }
}
