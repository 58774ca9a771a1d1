/*
 * Holds ten string values, each with a getter and setter and no other logic. Nothing is converted
 * or validated, so every value, amt included, stays text, and a field that is never set stays
 * null.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

public class ResponseTrafficData {

    String sno;
    String chano;
    String vehno;
    String CHSNO;
    String ENGNO;
    String dlno;
    String cno;
    String amt;
    String sts;
    String cdt;


    public String getCdt() {
        return cdt;
    }

    public void setCdt(String cdt) {
        this.cdt = cdt;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getChano() {
        return chano;
    }

    public void setChano(String chano) {
        this.chano = chano;
    }

    public String getVehno() {
        return vehno;
    }

    public void setVehno(String vehno) {
        this.vehno = vehno;
    }

    public String getCHSNO() {
        return CHSNO;
    }

    public void setCHSNO(String CHSNO) {
        this.CHSNO = CHSNO;
    }

    public String getENGNO() {
        return ENGNO;
    }

    public void setENGNO(String ENGNO) {
        this.ENGNO = ENGNO;
    }

    public String getDlno() {
        return dlno;
    }

    public void setDlno(String dlno) {
        this.dlno = dlno;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }
}
