/*
 * Holds four display Strings for one offer, set through a positional constructor. Because all four
 * parameters are Strings in the order price, detail, validity, plan, swapped arguments still
 * compile. Setters allow any field to change after construction.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

public class OfferView {

    String packagePrice;
    public OfferView(String packagePrice, String packageDetail, String packageValidity, String packagePlan) {
        this.packagePrice = packagePrice;
        this.packageDetail = packageDetail;
        this.packageValidity = packageValidity;
        this.packagePlan = packagePlan;
    }

    public String getPackagePrice() {
        return packagePrice;
    }

    public void setPackagePrice(String packagePrice) {
        this.packagePrice = packagePrice;
    }

    public String getPackageDetail() {
        return packageDetail;
    }

    public void setPackageDetail(String packageDetail) {
        this.packageDetail = packageDetail;
    }

    public String getPackageValidity() {
        return packageValidity;
    }

    public void setPackageValidity(String packageValidity) {
        this.packageValidity = packageValidity;
    }

    public String getPackagePlan() {
        return packagePlan;
    }

    public void setPackagePlan(String packagePlan) {
        this.packagePlan = packagePlan;
    }

    String packageDetail;

    String packageValidity;

    String packagePlan;

}
