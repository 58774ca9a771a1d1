/*
 * Mutable row that callers fill field by field through setters and read back through getters, with
 * no checks or conversion, so every field stays null until its setter runs. The rid, ano, tid and
 * sid values have setters but no getters.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

/**
 * One retailer transaction-status row (filled from the keys RID, ANO, NUM, RES, AMT, TID, SID,
 * SNM, OPE, EDT).
 */
public class RetailerStatus {

    /**
     * All ten fields are package-private, so classes in this package can also read and write them
     * directly.
     */
    String rid;
    String ano;
    String num;
    String res;
    String amt;
    String tid;
    String sid;
    String snm;
    String ope;
    String edt;

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getSnm() {
        return snm;
    }

    public void setSnm(String snm) {
        this.snm = snm;
    }

    public String getOpe() {
        return ope;
    }

    public void setOpe(String ope) {
        this.ope = ope;
    }

    public String getEdt() {
        return edt;
    }

    public void setEdt(String edt) {
        this.edt = edt;
    }
}
