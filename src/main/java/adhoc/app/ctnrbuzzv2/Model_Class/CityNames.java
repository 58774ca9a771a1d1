/*
 * Mutable id and name pair with no Gson annotations; both fields stay null until their setters
 * run.
 */
package adhoc.app.ctnrbuzzv2.Model_Class;

/**
 * One bus city: id and name.
 */
public class CityNames {

    String id;
    String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
