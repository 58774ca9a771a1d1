package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

/**
 * Gson row of the "LST1" offer list in Ds: amount, validity and description.
 */
public class Lst1 {
    @SerializedName("AMT")
    String amt;
    @SerializedName("VAL")
    String val;
    @SerializedName("DES")
    String des;

    public String getAmt() {
        return amt;
    }

    public String getVal() {
        return val;
    }

    public String getDes() {
        return des;
    }
}
