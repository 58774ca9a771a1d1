/*
 * Mutable record of ten string values for one transaction entry, written and read through paired
 * accessors with no parsing, validation or link between fields. Amount and date-time are kept as
 * text, so any arithmetic or ordering needs the caller to parse them.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

public class FailedTransaction {

    /**
     * Field names start with a capital letter, which lets each setter assign without this, because
     * its lowercase parameter is a different identifier.
     */
    String OriginalTransId;
    String AgentTransId;
    String MrTransId;
    String TopupTransId;
    String TransDateTime;
    String Amount;
    String Status;
    String Reinitiate;
    String BenefAccNo;
    String Remark;

    public String getOriginalTransId() {
        return OriginalTransId;
    }

    /**
     * If a parameter were renamed to match its field exactly, this bare assignment would assign
     * the parameter to itself and leave the field unchanged.
     */
    public void setOriginalTransId(String originalTransId) {
        OriginalTransId = originalTransId;
    }

    public String getAgentTransId() {
        return AgentTransId;
    }

    public void setAgentTransId(String agentTransId) {
        AgentTransId = agentTransId;
    }

    public String getMrTransId() {
        return MrTransId;
    }

    public void setMrTransId(String mrTransId) {
        MrTransId = mrTransId;
    }

    public String getTopupTransId() {
        return TopupTransId;
    }

    public void setTopupTransId(String topupTransId) {
        TopupTransId = topupTransId;
    }

    public String getTransDateTime() {
        return TransDateTime;
    }

    public void setTransDateTime(String transDateTime) {
        TransDateTime = transDateTime;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getReinitiate() {
        return Reinitiate;
    }

    public void setReinitiate(String reinitiate) {
        Reinitiate = reinitiate;
    }

    public String getBenefAccNo() {
        return BenefAccNo;
    }

    public void setBenefAccNo(String benefAccNo) {
        BenefAccNo = benefAccNo;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
