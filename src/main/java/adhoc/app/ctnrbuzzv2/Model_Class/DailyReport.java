/*
 * Plain pair of string values, ora and amt, held as text with no parsing; both start null.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

public class DailyReport {

    String ora;
    String amt;

    public String getOra() {
        return ora;
    }

    public void setOra(String ora) {
        this.ora = ora;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }
}
