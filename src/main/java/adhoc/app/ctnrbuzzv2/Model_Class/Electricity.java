/*
 * Mutable holder of fifteen string values, each read and written through its own getter and setter
 * with no conversion, checks or derived state. Nothing here links one field to another, so any
 * subset may be set while the rest stay null.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

public class Electricity {
    /**
     * Fields have package access, so classes in Model_Class can read or change them without the
     * accessors; any rule added to a setter would not cover those paths.
     */
    String eci;
    String ecn;
    String ecc;
    String dnm;
    String eid;
    String edt;
    String ddt;
    String sno;
    String cnm;
    String cno;
    String eidi;
    String ami;
    String sch;
    String bam;
    String snm;

    /**
     * Accessors return the exact reference stored, so a null set in stays null coming out.
     */
    public String getEci() {
        return eci;
    }

    public void setEci(String eci) {
        this.eci = eci;
    }

    public String getEcn() {
        return ecn;
    }

    public void setEcn(String ecn) {
        this.ecn = ecn;
    }

    public String getEcc() {
        return ecc;
    }

    public void setEcc(String ecc) {
        this.ecc = ecc;
    }

    public String getDnm() {
        return dnm;
    }

    public void setDnm(String dnm) {
        this.dnm = dnm;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEdt() {
        return edt;
    }

    public void setEdt(String edt) {
        this.edt = edt;
    }

    public String getDdt() {
        return ddt;
    }

    public void setDdt(String ddt) {
        this.ddt = ddt;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getCnm() {
        return cnm;
    }

    public void setCnm(String cnm) {
        this.cnm = cnm;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    /**
     * eidi is a separate field from eid; the two are stored and returned independently.
     */
    public String getEidi() {
        return eidi;
    }

    public void setEidi(String eidi) {
        this.eidi = eidi;
    }

    public String getAmi() {
        return ami;
    }

    public void setAmi(String ami) {
        this.ami = ami;
    }

    public String getSch() {
        return sch;
    }

    public void setSch(String sch) {
        this.sch = sch;
    }

    public String getBam() {
        return bam;
    }

    public void setBam(String bam) {
        this.bam = bam;
    }

    public String getSnm() {
        return snm;
    }

    public void setSnm(String snm) {
        this.snm = snm;
    }
}
