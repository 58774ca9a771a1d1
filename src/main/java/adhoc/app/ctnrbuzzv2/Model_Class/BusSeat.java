/*
 * Carries fifteen string properties of a bus seat, each with a getter and setter that store and
 * return the value unchanged. Nothing is parsed, validated or defaulted, so unset properties read
 * as null.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

public class BusSeat {
    String fares;

    /**
     * Position and size values such as column, row, width, length and zIndex are strings too, so
     * any code laying out seats must parse them to numbers first.
     */
    String available;
    String column;
    String width;
    String length;
    String zIndex;
    String row;
    String ladiesSeat;
    String maleSeat;
    String baseFare;
    String DroppingPoint;
    String droppingLandmark;
    String boardingPoint;
    String boradingLandmark;
    String seatName;

    public String getFares() {
        return fares;
    }

    public void setFares(String fares) {
        this.fares = fares;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getLength() {
        return length;
    }

    public void setLength(String length) {
        this.length = length;
    }

    /**
     * These accessors use a lowercase z after get and set, so bean-style introspection reports the
     * property as zIndex.
     */
    public String getzIndex() {
        return zIndex;
    }

    public void setzIndex(String zIndex) {
        this.zIndex = zIndex;
    }

    public String getRow() {
        return row;
    }

    public void setRow(String row) {
        this.row = row;
    }

    public String getLadiesSeat() {
        return ladiesSeat;
    }

    public void setLadiesSeat(String ladiesSeat) {
        this.ladiesSeat = ladiesSeat;
    }

    public String getMaleSeat() {
        return maleSeat;
    }

    public void setMaleSeat(String maleSeat) {
        this.maleSeat = maleSeat;
    }

    public String getBaseFare() {
        return baseFare;
    }

    public void setBaseFare(String baseFare) {
        this.baseFare = baseFare;
    }

    public String getDroppingPoint() {
        return DroppingPoint;
    }

    /**
     * The field is capitalised as DroppingPoint, so the parameter's different case lets this
     * assignment work without this.
     */
    public void setDroppingPoint(String droppingPoint) {
        DroppingPoint = droppingPoint;
    }

    public String getDroppingLandmark() {
        return droppingLandmark;
    }

    public void setDroppingLandmark(String droppingLandmark) {
        this.droppingLandmark = droppingLandmark;
    }

    public String getBoardingPoint() {
        return boardingPoint;
    }

    public void setBoardingPoint(String boardingPoint) {
        this.boardingPoint = boardingPoint;
    }

    /**
     * The field and both accessors share the spelling boradingLandmark, which differs from
     * boardingPoint's, so callers must use it exactly.
     */
    public String getBoradingLandmark() {
        return boradingLandmark;
    }

    public void setBoradingLandmark(String boradingLandmark) {
        this.boradingLandmark = boradingLandmark;
    }

    public String getSeatName() {
        return seatName;
    }

    public void setSeatName(String seatName) {
        this.seatName = seatName;
    }
}
