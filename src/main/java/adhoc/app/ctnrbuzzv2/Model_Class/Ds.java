/*
 * Gson fills two lists from the JSON keys LST and LST1, holding Lst and Lst1 items; either list
 * stays null when its key is absent.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Ds {

    @SerializedName("LST")
    List<Lst> lstValue;


    @SerializedName("LST1")
    List<Lst1> lstOneValues;

    /**
     * Returns the stored list reference, not a copy.
     */
    public List<Lst> getLstValue() {
        return lstValue;
    }

    public void setLstValue(List<Lst> lstValue) {
        this.lstValue = lstValue;
    }


    public List<Lst1> getLstOneValues() {
        return lstOneValues;
    }

    public void setLstOneValues(List<Lst1> lstOneValues) {
        this.lstOneValues = lstOneValues;
    }
}
