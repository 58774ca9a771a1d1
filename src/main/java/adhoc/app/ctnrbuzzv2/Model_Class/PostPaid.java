/*
 * Gson fills the six string fields directly from the JSON keys named in the annotations. Since
 * there are no setters, the getters only return what the parsed reply carried, or null for a key
 * the reply lacked.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

/**
 * Gson row of a postpaid recharge history entry.
 */
public class PostPaid {
    @SerializedName("rno")
    String rno;
    @SerializedName("amt")
    String amt;
    @SerializedName("tid")
    String tid;
    @SerializedName("ope")
    String ope;
    @SerializedName("edt")
    String edt;
    @SerializedName("snm")
    String snm;

    public String getRno() {
        return rno;
    }

    public String getAmt() {
        return amt;
    }

    public String getTid() {
        return tid;
    }

    public String getOpe() {
        return ope;
    }

    public String getEdt() {
        return edt;
    }

    public String getSnm() {
        return snm;
    }
}
