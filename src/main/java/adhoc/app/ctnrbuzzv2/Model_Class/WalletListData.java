/*
 * Maps one JSON object whose lower-case keys hold session key, mobile number, password and MAC id
 * strings plus a Paras object, and whose "d" key holds an array of WalletListResponceJsonData
 * entries. There is no logic here; the values only move between Gson and callers through the
 * accessors.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletListData {
    /**
     * The Java names differ from the JSON keys, so sessionKey is read and written as "sessionkey".
     * The annotations, not the field names, define the wire format.
     */
    @SerializedName("sessionkey")
    String sessionKey;
    @SerializedName("paras")
    Paras paras;
    @SerializedName("mobileno")
    String mobileNumber;
    @SerializedName("password")
    String password;
    @SerializedName("macid")
    String macId;
    /**
     * Binding the single-letter key "d" depends only on this annotation. The list is null when the
     * key is absent and empty when the JSON array is empty.
     */
    @SerializedName("d")
    List<WalletListResponceJsonData> responceJsonDataList;

    public List<WalletListResponceJsonData> getResponceJsonDataList() {
        return responceJsonDataList;
    }

    public void setResponceJsonDataList(List<WalletListResponceJsonData> responceJsonDataList) {
        this.responceJsonDataList = responceJsonDataList;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public Paras getParas() {
        return paras;
    }

    public void setParas(Paras paras) {
        this.paras = paras;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }
}
