/*
 * Holds one account entry as nine strings with plain accessors that store and return values
 * unchanged. Unset fields read as null, and the package-private fields can also be read and
 * written directly within Model_Class.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

public class AccountsData {
    String aid;
    String ano;
    String anm;
    /**
     * Kept as a String like every other field, so callers must parse it before doing any
     * arithmetic.
     */
    String bal;
    String ati;
    String sta;
    String rmn;
    String sba;
    String ias;

    public String getIas() {
        return ias;
    }

    public void setIas(String ias) {
        this.ias = ias;
    }

    public String getSta() {
        return sta;
    }

    public void setSta(String sta) {this.sta = sta;}

    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }

    public String getSba() {
        return sba;
    }

    public void setSba(String sba) {
        this.sba = sba;
    }


    public String getRmn() {
        return rmn;
    }

    public void setRmn(String rmn) {
        this.rmn = rmn;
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

    public String getAti() {
        return ati;
    }

    public void setAti(String ati) {
        this.ati = ati;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
