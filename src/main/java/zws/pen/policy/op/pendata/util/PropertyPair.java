package zws.pen.policy.op.pendata.util;

import zws.util.Pair;

/**
 * Gives a Pair of the name attribute and the value attribute followed by the contained output, so
 * that ops reading their children as attributes can be declared with them.
 */
public class PropertyPair extends Setter {
    protected void set(String fieldName, String value) {
        setResult(new Pair(fieldName, value));
    }

    public String getName() {
        return getFieldName();
    }

    public void setName(String name) {
        setFieldName(name);
    }
}
