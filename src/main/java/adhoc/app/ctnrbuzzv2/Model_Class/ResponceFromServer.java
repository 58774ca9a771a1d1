/*
 * Wraps one Ds value that Gson reads from or writes to the JSON key "DS".
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

public class ResponceFromServer {
    @SerializedName("DS")
    Ds dsValue;

    public Ds getDsValue() {
        return dsValue;
    }

    public void setDsValue(Ds dsValue) {
        this.dsValue = dsValue;
    }
}
