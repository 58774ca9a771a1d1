/*
 * Holds one element of a JSON array as strings that Gson fills, with each field bound to the key
 * in its SerializedName annotation. Only getURL changes a value on the way out, turning the stored
 * path into an address under ApiService.base_url.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import adhoc.app.ctnrbuzzv2.apiConnection.ApiService;

import com.google.gson.annotations.SerializedName;

public class WalletBankDetList {
    @SerializedName("BID")
    String BID;
    @SerializedName("BNM")
    String BNM;
    @SerializedName("BRN")
    String BRN;
    @SerializedName("ANM")
    String ANM;
    @SerializedName("ANO")
    String ANO;
    @SerializedName("IFS")
    String IFS;
    @SerializedName("MIC")
    String MIC;
    @SerializedName("URL")
    String URL;

    public String getBID() {
        return BID;
    }

    public void setBID(String BID) {
        this.BID = BID;
    }

    public String getBNM() {
        return BNM;
    }

    public void setBNM(String BNM) {
        this.BNM = BNM;
    }

    public String getBRN() {
        return BRN;
    }

    public void setBRN(String BRN) {
        this.BRN = BRN;
    }

    public String getANM() {
        return ANM;
    }

    public void setANM(String ANM) {
        this.ANM = ANM;
    }

    public String getANO() {
        return ANO;
    }

    public void setANO(String ANO) {
        this.ANO = ANO;
    }

    public String getIFS() {
        return IFS;
    }

    public void setIFS(String IFS) {
        this.IFS = IFS;
    }

    public String getMIC() {
        return MIC;
    }

    public void setMIC(String MIC) {
        this.MIC = MIC;
    }

    /**
     * Removes every "../" in the stored URL, not only a leading one, then prefixes base_url, so
     * "../img/b.png" becomes base_url + "img/b.png". URL must be set before this call because
     * replace is called on it, and the result differs from what setURL stored.
     */
    public String getURL() {
        String url = URL.replace("../", "");
        return ApiService.base_url+url;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
