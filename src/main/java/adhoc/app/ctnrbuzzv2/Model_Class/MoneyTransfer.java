/*
 * Holds one transfer target's name, account number and type, bank name, ifsc, payment type, active
 * flag and verification flag. Implementing Serializable lets the Java serialization mechanism
 * write and restore whole instances.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import java.io.Serializable;

public class MoneyTransfer implements Serializable {

    String befName,accType,befType,brfCode,payType,ifsc ;
    String befBankname;

    public Boolean getBefVerification() {
        return befVerification;
    }

    public void setBefVerification(Boolean befVerification) {
        this.befVerification = befVerification;
    }
    /**
     * Boxed Boolean, so it is null until set; unboxing an unset value into a boolean throws a
     * NullPointerException.
     */
    Boolean befVerification;


    public String getBefBankname() {
        return befBankname;
    }

    public void setBefBankname(String befBankname) {
        this.befBankname = befBankname;
    }





    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    /**
     * Kept as text rather than a boolean, so callers compare its string value.
     */
    String active;


    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }


    public String getAccType() {
        return accType;
    }

    public void setAccType(String accType) {
        this.accType = accType;
    }




    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    String accNo;



    public String getBefType() {
        return befType;
    }

    public void setBefType(String befType) {
        this.befType = befType;
    }


    public String getBrfCode() {
        return brfCode;
    }

    public void setBrfCode(String brfCode) {
        this.brfCode = brfCode;
    }


    public String getBefName() {
        return befName;
    }

    public void setBefName(String befName) {
        this.befName = befName;
    }


}
