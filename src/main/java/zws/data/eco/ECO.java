/*
 * Holds an engineering change order's number and name, fixed at construction, with no setters.
 */
package zws.data.eco;

/**
 * An engineering change order.
 */
public class ECO {
    public ECO(String number, String name) {
        this.number = number;
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    private String number = null;
    private String name = null;
}
