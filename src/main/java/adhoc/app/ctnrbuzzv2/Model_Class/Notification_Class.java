/*
 * Plain holder for one notification whose three strings are set and read through matching setters
 * and getters, with no checks, so each stays null until its setter runs.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

/**
 * One notification: message, date and type (MTI, picks the icon).
 */
public class Notification_Class {

    String message;
    String date;
    String type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
