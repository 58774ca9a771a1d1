/*
 * Carries a group of string values whose JSON keys are fixed by Gson's @SerializedName, so the
 * Java field names can change without changing the data format. RechargeData nests one instance
 * under the key "paras". Each getter and setter only reads or writes its field.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

public class Paras {
    @SerializedName("data")
    String data;
    @SerializedName("remarks")
    String remarks;
    /**
     * The key is "EntryDate" while the field is entryDate; renaming the field is harmless, but
     * changing the annotation string changes the JSON key.
     */
    @SerializedName("EntryDate")
    String entryDate;
    @SerializedName("Pincode")
    String Pincode;
    @SerializedName("CityName")
    String CityName;
    @SerializedName("Address2")
    String Address2;
    @SerializedName("Address1")
    String Address1;
    @SerializedName("CountryId")
    String CountryId;
    /**
     * All values, including the ones named as ids, are typed String, so callers must parse them
     * themselves if they need numbers.
     */
    @SerializedName("MainDistributorId")
    String MainDistributorId;
    @SerializedName("AllowOverseas")
    String AllowOverseas;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getAllowOverseas() {
        return AllowOverseas;
    }

    public void setAllowOverseas(String allowOverseas) {
        // The parameter differs from the field only in the case of its first letter, so the plain
        // assignment targets the field without needing this.
        AllowOverseas = allowOverseas;
    }

    public String getMainDistributorId() {
        return MainDistributorId;
    }

    public void setMainDistributorId(String mainDistributorId) {
        MainDistributorId = mainDistributorId;
    }

    public String getCountryId() {
        return CountryId;
    }

    public void setCountryId(String countryId) {
        CountryId = countryId;
    }

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }
}
