/*
 * Gathers one nested Paras, a list of ResponceJsonData and four string values into a single object
 * whose JSON keys are set by @SerializedName. With Gson's defaults, a key missing from the input
 * leaves its field null, so getResponceJsonDataList can return null rather than an empty list, and
 * null fields are left out when the object is written back to JSON.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RechargeData {
    @SerializedName("paras")
    Paras paras;
    @SerializedName("mobileno")
    String mobileNumber;
    @SerializedName("macid")
    String macId;
    @SerializedName("password")
    String password;
    /**
     * The list comes from the single-letter key "d", not from the field name.
     */
    @SerializedName("d")
    List<ResponceJsonData> responceJsonDataList;
    @SerializedName("sessionkey")
    String sessionKey;

    public List<ResponceJsonData> getResponceJsonDataList() {
        return responceJsonDataList;
    }

    public void setResponceJsonDataList(List<ResponceJsonData> responceJsonDataList) {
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
