/*
 * Builds a text value and hands it with the field name to the subclass's set.
 */
package zws.pen.policy.op.pendata.util;

import zws.pen.policy.op.pendata.PENDataOpBase;

/**
 * Abstract operation that sets a named field to the value attribute followed by the contained
 * output.
 */
public abstract class Setter extends PENDataOpBase {
    protected abstract void set(String fieldName, String value) throws Exception;

    public void execute()
    throws Exception {
        String x = getValue();
        // A missing value attribute counts as empty, so the result never starts with "null".
        if (null == x) {
            x = "";
        }
        // Example: value "A-" with contained output "12" gives "A-12".
        x = x + concatenateDoOps();
        set(getFieldName(), x);
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String name) {
        fieldName = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String text) {
        value = text;
    }

    private String fieldName = null;
    private String value = null;
}
