/*
 * Holds one transfer history record as plain String fields with short names, each with a getter
 * and setter. Unlike OfferDetList, it has no @SerializedName annotations, so Gson, if used,
 * matches JSON keys to these lowercase field names exactly; renaming a field changes the key it
 * reads.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

public class MoneyTransferHistory {

    String snm;

    public String getIsa() {
        return isa;
    }

    public void setIsa(String isa) {
        this.isa = isa;
    }

    /**
     * Amounts and the other values are kept as unparsed text, so callers must do any numeric
     * conversion.
     */
    String amt;

    String ano;

    String anm;

    String fnm;


    String pid;




    String pth;

    String isa;


    String ddt;

    String mno;


    String val;
    String eam;
    String sam;

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }

    public String getEam() {
        return eam;
    }

    public void setEam(String eam) {
        this.eam = eam;
    }

    public String getSam() {
        return sam;
    }

    public void setSam(String sam) {
        this.sam = sam;
    }



    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }


    public String getPth() {
        return pth;
    }

    public void setPth(String pth) {
        this.pth = pth;
    }


    public String getDdt() {
        return ddt;
    }

    public void setDdt(String ddt) {
        this.ddt = ddt;
    }


    public String getSnm() {
        return snm;
    }

    public void setSnm(String snm) {
        this.snm = snm;
    }



    public String getMno() {
        return mno;
    }

    public void setMno(String mno) {
        this.mno = mno;
    }



    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }



    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }



    public String getAnm() {
        return anm;
    }

    public void setAnm(String anm) {
        this.anm = anm;
    }



    public String getFnm() {
        return fnm;
    }

    public void setFnm(String fnm) {
        this.fnm = fnm;
    }


}
