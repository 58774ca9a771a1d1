package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

/**
 * Request and reply of the wallet calls: "paras" goes out, and the reply is the single object
 * under key "d".
 */
public class WalletData {
    @SerializedName("paras")
    Paras paras;
    @SerializedName("d")
    WalletResponceJsonData responceJsonDataList;

    public WalletResponceJsonData getResponceJsonDataList() {
        return responceJsonDataList;
    }

    public void setParas(Paras paras) {
        this.paras = paras;
    }
}
