/*
 * Holds one entry decoded from JSON, with Gson mapping the keys BID, BNM and URL onto three string
 * fields. Values are kept as given, with no checks.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

public class CusBankDetList {
    @SerializedName("BID")
    String bID;
    @SerializedName("BNM")
    String bNM;
    @SerializedName("URL")
    String uRL;


    public String getbID() {
        return bID;
    }

    public void setbID(String bID) {
        this.bID = bID;
    }

    public String getbNM() {
        return bNM;
    }

    public void setbNM(String bNM) {
        this.bNM = bNM;
    }

    public String getuRL() {
        return uRL;
    }

    public void setuRL(String uRL) {
        this.uRL = uRL;
    }
}
