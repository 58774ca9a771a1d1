/*
 * List item that carries display text, an optional Bitmap and several string codes, each with
 * plain accessors. Only images (key IPH) and opd (key OPE) have explicit JSON names; every other
 * field binds by its own name if the object is decoded from JSON.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

public class SpinnerMenu {
    /**
     * Filled in code through setImage and separate from images, which holds the string from the
     * IPH key.
     */
    Bitmap image;
    String mil;
    String mix;

    @SerializedName("IPH")
    String images;

    @SerializedName("OPE")
    String opd;
    String oid;
    String ocd;

    String eci;
    String ecn;
    String ecc;

    public String getEci() {
        return eci;
    }

    public void setEci(String eci) {
        this.eci = eci;
    }

    public String getEcn() {
        return ecn;
    }

    public void setEcn(String ecn) {
        this.ecn = ecn;
    }

    public String getEcc() {
        return ecc;
    }

    public void setEcc(String ecc) {
        this.ecc = ecc;
    }

    /**
     * Declaring the text constructor removes Java's implicit no-argument constructor. This
     * explicit one keeps new SpinnerMenu() and no-argument reflective construction available.
     */
    public SpinnerMenu() {
    }

    public SpinnerMenu(String text) {
        this.text = text;
    }

    String text;

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Returns text alone, so anything that labels items through toString shows that text, and an
     * item built without text yields null.
     */
    @Override
    public String toString() {
        getText();

        return getText();
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public String getMil() {
        return mil;
    }

    public void setMil(String mil) {
        this.mil = mil;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getOcd() {
        return ocd;
    }

    public void setOcd(String ocd) {
        this.ocd = ocd;
    }

    public String getOpd() {
        return opd;
    }

    public void setOpd(String opd) {
        this.opd = opd;
    }

    public String getMix() {
        return mix;
    }

    public void setMix(String mix) {
        this.mix = mix;
    }
}
