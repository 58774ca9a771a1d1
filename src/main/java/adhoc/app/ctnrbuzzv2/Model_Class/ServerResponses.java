/*
 * Exposes, read-only, the raw string a reply carries under the JSON key d.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

public class ServerResponses {
    @SerializedName("d")
    String responseJsonData;

    public String getResponseJsonData() {
        return responseJsonData;
    }
}
