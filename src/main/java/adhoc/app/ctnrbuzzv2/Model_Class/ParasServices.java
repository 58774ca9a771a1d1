/*
 * Carries eight string values mapped to JSON keys by Gson's @SerializedName. Only the annotation
 * strings decide the keys, so the lower-case field names and getters such as getdTHId can be
 * renamed without changing the data format. Each accessor only reads or writes its field.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

public class ParasServices {

    /**
     * The keys "data" and "EntryDate" are the same ones Paras uses, so the same JSON text could
     * fill those two values in either class, since Gson skips keys a class does not declare.
     */
    @SerializedName("data")
    String data;
    @SerializedName("Description")
    String description;
    @SerializedName("DTHId")
    String dTHId;
    @SerializedName("ServiceNumber")
    String serviceNumber;
    @SerializedName("DETChannel")
    String dETChannel;
    @SerializedName("DETPackage")
    String dETPackage;
    @SerializedName("EntryDate")
    String entryDate;
    /**
     * IsCustomer is typed String rather than boolean, so the value is kept as text and any check
     * must compare strings.
     */
    @SerializedName("IsCustomer")
    String isCustomer;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getdTHId() {
        return dTHId;
    }

    public void setdTHId(String dTHId) {
        this.dTHId = dTHId;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public String getdETChannel() {
        return dETChannel;
    }

    public void setdETChannel(String dETChannel) {
        this.dETChannel = dETChannel;
    }

    public String getdETPackage() {
        return dETPackage;
    }

    public void setdETPackage(String dETPackage) {
        this.dETPackage = dETPackage;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getIsCustomer() {
        return isCustomer;
    }

    public void setIsCustomer(String isCustomer) {
        this.isCustomer = isCustomer;
    }
}
