/*
 * Gson target for a reply carrying fourteen string values, each bound by @SerializedName to a
 * short key. Nothing is parsed or checked: absent keys leave null, and every getter returns
 * exactly what was decoded or last set.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

public class ServiceResponseJsonDatas {
    /**
     * The keys oid, roi, ocd, opr, ish, api, pid, cid, cnm and pnm also appear in
     * ResponceJsonData. Since Gson skips keys a class does not declare, one reply body can decode
     * into either class, with url, miv, pcd and ccd filled only here.
     */
    @SerializedName("oid")
    String oid;


    @SerializedName("roi")
    String roi;


    @SerializedName("ocd")
    String ocd;


    @SerializedName("opr")
    String opr;

    @SerializedName("ish")
    String ish;


    @SerializedName("api")
    String api;

    /**
     * Stored as plain text; nothing in this class parses it or checks its form.
     */
    @SerializedName("url")
    String url;

    @SerializedName("pid")
    String pid;

    @SerializedName("miv")
    String miv;

    @SerializedName("cid")
    String cid;

    @SerializedName("cnm")
    String cnm;

    @SerializedName("pcd")
    String pcd;

    @SerializedName("pnm")
    String pnm;

    @SerializedName("ccd")
    String ccd;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getRoi() {
        return roi;
    }

    public void setRoi(String roi) {
        this.roi = roi;
    }

    public String getOcd() {
        return ocd;
    }

    public void setOcd(String ocd) {
        this.ocd = ocd;
    }

    public String getOpr() {
        return opr;
    }

    public void setOpr(String opr) {
        this.opr = opr;
    }

    public String getIsh() {
        return ish;
    }

    public void setIsh(String ish) {
        this.ish = ish;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getMiv() {
        return miv;
    }

    public void setMiv(String miv) {
        this.miv = miv;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCcd() {
        return ccd;
    }

    public void setCcd(String ccd) {
        this.ccd = ccd;
    }

    public String getCnm() {
        return cnm;
    }

    public void setCnm(String cnm) {
        this.cnm = cnm;
    }

    public String getPcd() {
        return pcd;
    }

    public void setPcd(String pcd) {
        this.pcd = pcd;
    }

    public String getPnm() {
        return pnm;
    }

    public void setPnm(String pnm) {
        this.pnm = pnm;
    }
}
