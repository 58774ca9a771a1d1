/*
 * Maps a JSON reply through Gson: the keys res, sessionkey, d, paras and msg are bound to the
 * annotated fields. d is read as a list of ResponceJsonData and paras as a nested Paras object,
 * and absent keys leave their fields null.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CableDetails {
    @SerializedName("res")
    String res;

    //Get Session Key From Here
    @SerializedName("sessionkey")
    String sessionKey;

    @SerializedName("d")
    List<ResponceJsonData> responceJsonData;

    @SerializedName("paras")
    Paras paras;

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

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    /**
     * msg is declared among the accessors but Gson binds it like the other annotated fields;
     * declaration order does not affect the mapping.
     */
    @SerializedName("msg")
    String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResponceJsonData> getResponceJsonData() {
        return responceJsonData;
    }

    public void setResponceJsonData(List<ResponceJsonData> responceJsonData) {
        this.responceJsonData = responceJsonData;
    }
}
