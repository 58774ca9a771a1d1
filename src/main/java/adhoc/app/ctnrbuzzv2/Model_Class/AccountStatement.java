/*
 * Holds one account-statement record as thirteen strings. Each field has a plain getter and setter
 * that store and return the value unchanged, with no parsing, validation or defaults, so unset
 * fields read as null. The fields are package-private, so classes in Model_Class can also read and
 * write them directly without the accessors.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

public class AccountStatement {
    /**
     * Every field is a String, so any numeric or date meaning must be parsed by the caller.
     */
    String aid;
    String ope;
    String cre;
    String det;
    String deb;
    String clo;
    String des;
    String mob;
    String uid;
    String cby;
    String ism;
    String cdt;
    String edt;

    public String getEdt() {
        return edt;
    }

    public void setEdt(String edt) {
        this.edt = edt;
    }

    public String getDet() {
        return det;
    }

    public void setDet(String det) {
        this.det = det;
    }
    public String getCby() {
        return cby;
    }

    public void setCby(String cby) {
        this.cby = cby;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getOpe() {
        return ope;
    }

    public void setOpe(String ope) {
        this.ope = ope;
    }

    public String getCre() {
        return cre;
    }

    public void setCre(String cre) {
        this.cre = cre;
    }

    public String getDeb() {
        return deb;
    }

    public void setDeb(String deb) {
        this.deb = deb;
    }

    public String getClo() {
        return clo;
    }

    public void setClo(String clo) {
        this.clo = clo;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getCdt() {
        return cdt;
    }

    public void setCdt(String cdt) {
        this.cdt = cdt;
    }

    public String getIsm() {
        return ism;
    }

    public void setIsm(String ism) {
        this.ism = ism;
    }
}
