/*
 * Holds one decoded server reply, with Gson's @SerializedName binding each JSON key to a field, so
 * a single type serves many different replies. A reply fills only the keys it carries; every other
 * field keeps its Java default: null for strings, the three lists and the nested paras object, and
 * 0.0 for the four floats. Callers read values through getters that hand back the stored value or
 * reference as is, and each setter overwrites one field. Only the four float amounts are
 * converted, and that happens in their getters, which turn them into text.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson refuses a class in which two fields declare the same JSON name, so any key added here must
 * differ from every existing one. Keys are matched case-sensitively, which is why pid and PID, or
 * mobileno and Mobileno, bind to separate fields without clashing.
 */
public class ResponceJsonData {
    @SerializedName("pid")
    String pid;

    /**
     * Kept as text exactly as the reply sends it. Unlike the four float fields there is no numeric
     * conversion, so any arithmetic on this or the other string amounts needs parsing by the
     * caller.
     */
    @SerializedName("amt")
    String amt;

    @SerializedName("cst")
    String cst;

    @SerializedName("acc")
    String acc;

    @SerializedName("rem")
    String rem;

    @SerializedName("edt")
    String edt;

    @SerializedName("cdt")
    String cdt;

    @SerializedName("rid")
    String rid;

    /**
     * Key rname fills the field rName, whose accessors are spelled getrName and setrName.
     */
    @SerializedName("rname")
    String rName;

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
     * The key todayRecharge fills a field named totalRecharge. Because the field is a primitive
     * float, a reply without that key leaves 0.0 here rather than null, so a missing value and a
     * real zero look the same.
     */
    @SerializedName("todayRecharge")
    float totalRecharge;

    @SerializedName("accBalance")
    float accBalance;

    /**
     * The annotation fixes the JSON key as commission while the field is spelled commision. The
     * field can be renamed without touching the wire format, but renaming getCommision or
     * setCommision changes every caller.
     */
    @SerializedName("commission")
    float commision;

    @SerializedName("purchase")
    float purchase;

    @SerializedName("aoi")
    String aoi;

    @SerializedName("chsno")
    String chsno;

    @SerializedName("engno")
    String engno;

    /**
     * Decoded from the nested object under paras. It stays null when the reply has no such key, so
     * callers must check before reading into it.
     */
    @SerializedName("paras")
    Paras paras;

    @SerializedName("msg")
    String msg;

    /**
     * Lower-case key mobileno; the capitalised key Mobileno below fills the separate
     * customerMobileNo field.
     */
    @SerializedName("mobileno")
    String mobileNumber;

    @SerializedName("password")
    String password;

    @SerializedName("macid")
    String macId;

    @SerializedName("res")
    String res;

    @SerializedName("uty")
    String uty;

    @SerializedName("key")
    String key;

    @SerializedName("isr")
    String isr;

    @SerializedName("anm")
    String anm;

    @SerializedName("des")
    String des;

    @SerializedName("deb")
    String deb;

    @SerializedName("cre")
    String cre;

    @SerializedName("clo")
    String clo;

    /**
     * The JSON array under availableTrips becomes this list. A missing key leaves null, while an
     * empty array gives an empty list, so callers may need to handle both.
     */
    @SerializedName("availableTrips")
    List<BusDetails> busDetailsList;

    /**
     * Filled from the array under OfferDetList; null when that key is absent.
     */
    @SerializedName("OfferDetList")
    List<OfferDetList> offerDetLists;


    @SerializedName("nam")
    String nam;

    /**
     * Capitalised Mobileno, distinct from mobileno above because Gson key matching is
     * case-sensitive.
     */
    @SerializedName("Mobileno")
    String customerMobileNo;

    @SerializedName("street")
    String street;

    @SerializedName("cid")
    String cid;

    @SerializedName("cnm")
    String cnm;

    @SerializedName("pnm")
    String pnm;

    /**
     * Upper-case PID is a different key from pid at the top of the class, and the two values never
     * overwrite each other.
     */
    @SerializedName("PID")
    String PIDs;

    /**
     * Bound to the key PMN while the field and its accessors are spelled PNMs.
     */
    @SerializedName("PMN")
    String PNMs;

    @SerializedName("sno")
    String sno;

    @SerializedName("cno")
    String cno;

    @SerializedName("mob")
    String mob;

    @SerializedName("lnm")
    String lnm;

    @SerializedName("typ")
    String typ;

    @SerializedName("pre")
    String pre;

    @SerializedName("bal")
    String bal;

    @SerializedName("sts")
    String sts;

    @SerializedName("retid")
    String retid;

    @SerializedName("RefId")
    String refId;

    @SerializedName("retname")
    String retName;

    @SerializedName("rcode")
    String rCode;

    @SerializedName("mno")
    String mno;

    @SerializedName("tid")
    String tid;

    @SerializedName("ope")
    String ope;

    @SerializedName("snm")
    String snm;

    @SerializedName("sta")
    String sta;

    @SerializedName("dis")
    String dis;

    @SerializedName("ano")
    String ano;

    @SerializedName("amo")
    String amo;

    @SerializedName("min")
    String min;

    @SerializedName("sba")
    String sba;

    @SerializedName("com")
    String com;

    @SerializedName("eid")
    String eid;

    @SerializedName("mal")
    String mal;

    @SerializedName("chano")
    String chano;

    @SerializedName("vehno")
    String vehno;

    @SerializedName("dlno")
    String dlno;

    @SerializedName("Customer")
    String customer;

    /**
     * The key IPlace begins with an upper-case I, while the field lPlace and its accessors
     * getlPlace and setlPlace begin with a lower-case l.
     */
    @SerializedName("IPlace")
    String lPlace;

    @SerializedName("Package")
    String packageName;

    @SerializedName("PackAmount")
    String packAmount;

    @SerializedName("Voucher")
    String voucher;

    @SerializedName("CAFID")
    String cafId;

    @SerializedName("customerId")
    String customerId;

    @SerializedName("NetAmount")
    String netAmount;

    /**
     * The key aid fills the field amountId.
     */
    @SerializedName("aid")
    String amountId;

    @SerializedName("uid")
    String uid;

    @SerializedName("noofRetailers")
    String noofRetailers;

    @SerializedName("todayPayment")
    String todayPayment;

    @SerializedName("todayEarnings")
    String todayEarnings;

    @SerializedName("totRetailerBalance")
    String totRetailerBalance;

    @SerializedName("todayRetailerPurchase")
    String todayRetailerPurchase;

    /**
     * The key TIM fills timeOut and is stored as text; nothing here parses it into a number or
     * duration.
     */
    @SerializedName("TIM")
    String timeOut;

    /**
     * Filled from the array under OperatorDetList; null when the key is absent.
     */
    @SerializedName("OperatorDetList")
    List<OperatorDetList> operatorDetLists;


    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are seen
     * by every later reader of this object.
     */
    public List<OfferDetList> getOfferDetLists() {
        return offerDetLists;
    }

    public void setOfferDetLists(List<OfferDetList> offerDetLists) {
        this.offerDetLists = offerDetLists;
    }

    public List<OperatorDetList> getOperatorDetLists() {
        return operatorDetLists;
    }

    public void setOperatorDetLists(List<OperatorDetList> operatorDetLists) {
        this.operatorDetLists = operatorDetLists;
    }

    public String getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(String timeOut) {
        this.timeOut = timeOut;
    }


    public String getMal() {
        return mal;
    }

    public void setMal(String mal) {
        this.mal = mal;
    }

    public String getChano() {
        return chano;
    }

    public void setChano(String chano) {
        this.chano = chano;
    }

    public String getVehno() {
        return vehno;
    }

    public void setVehno(String vehno) {
        this.vehno = vehno;
    }

    /**
     * This and getChsno further down both read the same chsno field. Likewise setCHSNO and
     * setChsno both write it, so a value set through either pair is visible through both getters.
     */
    public String getCHSNO() {
        return chsno;
    }

    public void setCHSNO(String CHSNO) {
        this.chsno = CHSNO;
    }

    /**
     * Shares the engno field with getEngno and setEngno in the same way, so the two accessor pairs
     * are interchangeable.
     */
    public String getENGNO() {
        return engno;
    }

    public void setENGNO(String ENGNO) {
        this.engno = ENGNO;
    }

    public String getDlno() {
        return dlno;
    }

    public void setDlno(String dlno) {
        this.dlno = dlno;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getlPlace() {
        return lPlace;
    }

    public void setlPlace(String lPlace) {
        this.lPlace = lPlace;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackAmount() {
        return packAmount;
    }

    public void setPackAmount(String packAmount) {
        this.packAmount = packAmount;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getCafId() {
        return cafId;
    }

    public void setCafId(String cafId) {
        this.cafId = cafId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerMobileNo() {
        return customerMobileNo;
    }

    public void setCustomerMobileNo(String customerMobileNo) {
        this.customerMobileNo = customerMobileNo;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getRefId() {
        return refId;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public String getAmountId() {
        return amountId;
    }

    public void setAmountId(String amountId) {
        this.amountId = amountId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSno() {
        return sno;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public String getNam() {
        return nam;
    }

    public void setNam(String nam) {
        this.nam = nam;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getLnm() {
        return lnm;
    }

    public void setLnm(String lnm) {
        this.lnm = lnm;
    }

    public String getTyp() {
        return typ;
    }

    public void setTyp(String typ) {
        this.typ = typ;
    }

    public String getPre() {
        return pre;
    }

    public void setPre(String pre) {
        this.pre = pre;
    }

    public String getBal() {
        return bal;
    }

    public void setBal(String bal) {
        this.bal = bal;
    }

    public String getSts() {
        return sts;
    }

    public void setSts(String sts) {
        this.sts = sts;
    }

    public String getRetid() {
        return retid;
    }

    public void setRetid(String retid) {
        this.retid = retid;
    }

    public String getRetName() {
        return retName;
    }

    public void setRetName(String retName) {
        this.retName = retName;
    }

    public String getrCode() {
        return rCode;
    }

    public void setrCode(String rcode) {
        this.rCode = rcode;
    }

    public String getMno() {
        return mno;
    }

    public void setMno(String mno) {
        this.mno = mno;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getOpe() {
        return ope;
    }

    public void setOpe(String ope) {
        this.ope = ope;
    }

    public String getSnm() {
        return snm;
    }

    public void setSnm(String snm) {
        this.snm = snm;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getAno() {
        return ano;
    }

    public void setAno(String ano) {
        this.ano = ano;
    }

    public String getAmo() {
        return amo;
    }

    public void setAmo(String amo) {
        this.amo = amo;
    }

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getSba() {
        return sba;
    }

    public void setSba(String sba) {
        this.sba = sba;
    }

    public String getSta() {
        return sta;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public String getCom() {
        return com;
    }

    public void setCom(String com) {
        this.com = com;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getNoofRetailers() {
        return noofRetailers;
    }

    public void setNoofRetailers(String noofRetailers) {
        this.noofRetailers = noofRetailers;
    }

    public String getTodayEarnings() {
        return todayEarnings;
    }

    public void setTodayEarnings(String todayEarnings) {
        this.todayEarnings = todayEarnings;
    }

    public String getTotRetailerBalance() {
        return totRetailerBalance;
    }

    public void setTotRetailerBalance(String totRetailerBalance) {
        this.totRetailerBalance = totRetailerBalance;
    }

    public String getTodayPayment() {
        return todayPayment;
    }

    public void setTodayPayment(String todayPayment) {
        this.todayPayment = todayPayment;
    }

    public String getTodayRetailerPurchase() {
        return todayRetailerPurchase;
    }

    public void setTodayRetailerPurchase(String todayRetailerPurchase) {
        this.todayRetailerPurchase = todayRetailerPurchase;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getCst() {
        return cst;
    }

    public void setCst(String cst) {
        this.cst = cst;
    }

    public String getAcc() {
        return acc;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public String getRem() {
        return rem;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    public String getEdt() {
        return edt;
    }

    public void setEdt(String edt) {
        this.edt = edt;
    }

    public String getCdt() {
        return cdt;
    }

    public void setCdt(String cdt) {
        this.cdt = cdt;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getrName() {
        return rName;
    }

    public void setrName(String rName) {
        this.rName = rName;
    }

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

    /**
     * Converts the float with String.valueOf. For example, 150.0f gives "150.0", a reply without
     * todayRecharge gives "0.0", and values of ten million or more switch to exponent form:
     * 12345678f gives "1.2345678E7".
     */
    public String getTotalRecharge() {
        return String.valueOf(totalRecharge);
    }

    /**
     * Takes a float while the getter returns a String, so callers pass a number in and read text
     * back.
     */
    public void setTotalRecharge(float totalRecharge) {
        this.totalRecharge = totalRecharge;
    }

    /**
     * Same conversion as getTotalRecharge: an absent accBalance key reads as "0.0", and large
     * values appear in exponent form.
     */
    public String getAccBalance() {
        return String.valueOf(accBalance);
    }

    public void setAccBalance(float accBalance) {
        this.accBalance = accBalance;
    }

    /**
     * Same String.valueOf conversion applied to the commision field.
     */
    public String getCommision() {
        return String.valueOf(commision);
    }

    public void setCommision(float commision) {
        this.commision = commision;
    }

    /**
     * Same String.valueOf conversion applied to the purchase field.
     */
    public String getPurchase() {
        return String.valueOf(purchase);
    }

    public void setPurchase(float purchase) {
        this.purchase = purchase;
    }

    public String getAoi() {
        return aoi;
    }

    public void setAoi(String aoi) {
        this.aoi = aoi;
    }

    public String getChsno() {
        return chsno;
    }

    public void setChsno(String chsno) {
        this.chsno = chsno;
    }

    public String getEngno() {
        return engno;
    }

    public void setEngno(String engno) {
        this.engno = engno;
    }


    /**
     * Returns the nested object decoded from paras, or null when the reply lacked that key.
     */
    public Paras getParas() {
        return paras;
    }

    public void setParas(Paras paras) {
        this.paras = paras;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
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

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getUty() {
        return uty;
    }

    public void setUty(String uty) {
        this.uty = uty;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getIsr() {
        return isr;
    }

    public void setIsr(String isr) {
        this.isr = isr;
    }

    public String getAnm() {
        return anm;
    }

    public void setAnm(String anm) {
        this.anm = anm;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getDeb() {
        return deb;
    }

    public void setDeb(String deb) {
        this.deb = deb;
    }

    public String getCre() {
        return cre;
    }

    public void setCre(String cre) {
        this.cre = cre;
    }

    public String getClo() {
        return clo;
    }

    public void setClo(String clo) {
        this.clo = clo;
    }

    /**
     * Returns the stored reference, which is null if the reply had no availableTrips key.
     */
    public List<BusDetails> getBusDetailsList() {
        return busDetailsList;
    }

    public void setBusDetailsList(List<BusDetails> busDetailsList) {
        this.busDetailsList = busDetailsList;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCnm() {
        return cnm;
    }

    public void setCnm(String cnm) {
        this.cnm = cnm;
    }

    public String getPnm() {
        return pnm;
    }

    public void setPnm(String pnm) {
        this.pnm = pnm;
    }

    /**
     * Reads the value of the upper-case PID key, not the lower-case pid returned by getPid.
     */
    public String getPIDs() {
        return PIDs;
    }

    public void setPIDs(String PIDs) {
        this.PIDs = PIDs;
    }

    /**
     * Returns the value decoded from the key PMN.
     */
    public String getPNMs() {
        return PNMs;
    }

    public void setPNMs(String PNMs) {
        this.PNMs = PNMs;
    }
}
