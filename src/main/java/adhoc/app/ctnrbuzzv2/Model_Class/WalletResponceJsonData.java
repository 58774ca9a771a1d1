/*
 * Gson model of a response object that pairs the res and msg strings with six typed lists, each
 * bound to a JSON key spelled the same as its element class. A list whose key is missing stays
 * null, so callers must check it before iterating, even when res is set. Entries in the
 * WalletBankDetList list resolve their URL through WalletBankDetList.getURL, while the other lists
 * are returned exactly as Gson built them.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletResponceJsonData {
    /**
     * res and msg are stored as raw strings, and this class never reads or compares them.
     */
    @SerializedName("res")
    String response;
    @SerializedName("msg")
    String message;
    /**
     * Each list key here matches its element class name, for example "WalletBankDetList". Renaming
     * a class therefore leaves the key unchanged only because the annotation holds it.
     */
    @SerializedName("DistributorDetList")
    List<DistributorDetList> distributorDetList;
    @SerializedName("CountryDetList")
    List<CountryDetList> countryDetList;
    @SerializedName("WalletCustomerDetList")
    List<WalletCustomerDetList> walletCustomerDetList;
    @SerializedName("WalletBankDetList")
    List<WalletBankDetList> walletBankDetList;
    @SerializedName("EcCategoryDetList")
    List<EcCategoryDetList> ecCategoryDetList;
    @SerializedName("CusBankDetList")
    List<CusBankDetList> cusBankDetList;

    /**
     * The getters return the list object itself, so any change a caller makes to it also changes
     * this response.
     */
    public List<EcCategoryDetList> getEcCategoryDetList() {
        return ecCategoryDetList;
    }

    public void setEcCategoryDetList(List<EcCategoryDetList> ecCategoryDetList) {
        this.ecCategoryDetList = ecCategoryDetList;
    }

    public List<CusBankDetList> getCusBankDetList() {
        return cusBankDetList;
    }

    public void setCusBankDetList(List<CusBankDetList> cusBankDetList) {
        this.cusBankDetList = cusBankDetList;
    }

    public List<WalletCustomerDetList> getWalletCustomerDetList() {
        return walletCustomerDetList;
    }

    public void setWalletCustomerDetList(List<WalletCustomerDetList> walletCustomerDetList) {
        this.walletCustomerDetList = walletCustomerDetList;
    }

    public List<WalletBankDetList> getWalletBankDetList() {
        return walletBankDetList;
    }

    public void setWalletBankDetList(List<WalletBankDetList> walletBankDetList) {
        this.walletBankDetList = walletBankDetList;
    }


    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DistributorDetList> getDistributorDetList() {
        return distributorDetList;
    }

    public void setDistributorDetList(List<DistributorDetList> distributorDetList) {
        this.distributorDetList = distributorDetList;
    }

    public List<CountryDetList> getCountryDetList() {
        return countryDetList;
    }

    public void setCountryDetList(List<CountryDetList> countryDetList) {
        this.countryDetList = countryDetList;
    }



}
