package adhoc.app.ctnrbuzzv2.Model_Class;

import com.google.gson.annotations.SerializedName;

/**
 * Request and reply of the asmx calls: "paras" (and the bus search values) go out, and the
 * reply object is read under key "d".
 */
public class ServerResponceData {
    @SerializedName("paras")
    Paras paras;
    @SerializedName("para")
    Paras para;
    @SerializedName("sourceId")
    String sourceId;
    @SerializedName("destinationId")
    String destinationId;
    @SerializedName("DateOfJourny")
    String dateOfJourney;
    @SerializedName("d")
    ResponceJsonData responceJsonData;

    public ResponceJsonData getResponceJsonData() {
        return responceJsonData;
    }

    public void setParas(Paras paras) {
        this.paras = paras;
    }

    public void setPara(Paras para) {
        this.para = para;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setDestinationId(String destinationId) {
        this.destinationId = destinationId;
    }

    public void setDateOfJourney(String dateOfJourney) {
        this.dateOfJourney = dateOfJourney;
    }
}
