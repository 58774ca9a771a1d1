/*
 * Decoded wrapper for a service reply. Gson fills a Paras object from the key "paras", a list of
 * ServiceResponseJsonDatas from "d" and a string from "sessionkey"; an absent key leaves its field
 * null.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DTHServiceData {

    @SerializedName("paras")
    Paras paras;

    @SerializedName("d")
    List<ServiceResponseJsonDatas> responseJsonDatasList;


    @SerializedName("sessionkey")
    String sessionKey;


    public Paras getParas() {
        return paras;
    }

    public void setParas(Paras paras) {
        this.paras = paras;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }


    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<ServiceResponseJsonDatas> getResponseJsonDatasList() {
        return responseJsonDatasList;
    }

    public void setResponseJsonDatasList(List<ServiceResponseJsonDatas> responseJsonDatasList) {
        this.responseJsonDatasList = responseJsonDatasList;
    }
}
