/*
 * Holds a single record of five string values with a getter and setter each, despite its name; it
 * contains no collection and does no parsing.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

public class ReceiptList {

    String rec;
    String ddt;
    String edt;
    String anm;
    /**
     * Unannotated, so name-based mapping expects the key "isc" exactly as spelled.
     */
    String isc;

    public String getIsc() {
        return isc;
    }

    public void setIsc(String isc) {
        this.isc = isc;
    }

    public String getRec() {
        return rec;
    }

    public void setRec(String rec) {
        this.rec = rec;
    }

    public String getDdt() {
        return ddt;
    }

    public void setDdt(String ddt) {
        this.ddt = ddt;
    }

    public String getEdt() {
        return edt;
    }

    public void setEdt(String edt) {
        this.edt = edt;
    }

    public String getAnm() {
        return anm;
    }

    public void setAnm(String anm) {
        this.anm = anm;
    }
}
