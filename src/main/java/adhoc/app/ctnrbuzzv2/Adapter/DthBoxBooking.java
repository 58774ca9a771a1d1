/*
 * A mutable record of thirteen String fields, each with a plain getter and setter that store and
 * return the value unchanged, with no validation. Any field may be null. The adapters in this
 * package read bbn, btn and pnm for spinner labels, and pnm, qty, amt, cnm and cno for booking
 * history rows.
 */
package adhoc.app.ctnrbuzzv2.Adapter;

/**
 * The fields have package access, so classes in this package can read or write them directly as
 * well as through the accessors.
 */
public class DthBoxBooking {
    String bid;
    /**
     * Read by DthBookingAdapter as its row label.
     */
    String bbn;
    String bti;
    String bbi;
    /**
     * Read by DthBookingSecondAdapter as its row label.
     */
    String btn;
    /**
     * Read by DthBookingThirdAdapter as its label and by DthBoxBookingHistory as the product name.
     */
    String pnm;
    String pco;
    /**
     * Kept as text, so a quantity is shown exactly as stored and is never checked to be numeric.
     */
    String qty;
    String amt;
    String cnm;
    String cno;
    String text;
    String srt;


    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getCnm() {
        return cnm;
    }

    public void setCnm(String cnm) {
        this.cnm = cnm;
    }

    public String getAmt() {
        return amt;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    public String getCno() {
        return cno;
    }

    public void setCno(String cno) {
        this.cno = cno;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSrt() {
        return srt;
    }

    public void setSrt(String srt) {
        this.srt = srt;
    }

    public String getPnm() {
        return pnm;
    }

    public void setPnm(String pnm) {
        this.pnm = pnm;
    }

    public String getPco() {
        return pco;
    }

    public void setPco(String pco) {
        this.pco = pco;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public String getBbi() {
        return bbi;
    }

    public void setBbi(String bbi) {
        this.bbi = bbi;
    }

    public String getBbn() {
        return bbn;
    }

    public void setBbn(String bbn) {
        this.bbn = bbn;
    }

    public String getBti() {
        return bti;
    }

    public void setBti(String bti) {
        this.bti = bti;
    }
}
