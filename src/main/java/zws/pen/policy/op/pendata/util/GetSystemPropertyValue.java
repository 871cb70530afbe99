/*
 * Reads one application property by the configured name, logs the name and value as an activity,
 * and stores the value as the op's string result.
 */
package zws.pen.policy.op.pendata.util;

import zws.application.Properties;
import zws.pen.policy.op.pendata.util.string.StringResult;
import zws.recorder.util.RecorderUtil;

/**
 * Returns the string value of a property found in the Properties map
 *     <StringBuffer>
 *         <GetSystemPropertyValue propertyName="generateDebug"/>
 *     </StringBuffer>
 */
public class GetSystemPropertyValue extends StringResult {
    public void execute() throws Exception {
        // The property is read again on every execute; if the value is null, string concatenation
        // logs it as "null".
        String value = Properties.get(getPropertyName());
        RecorderUtil.logActivity(getQxCtx(), "System property",
            getPropertyName() + "=" + value);
        // The value reaches setStringResult unchanged, including when it is null.
        setStringResult(value);
    }
    
    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propName) {
        propertyName = propName;
    }

    private String propertyName = null;
    private static final long serialVersionUID = -6119321075121766872L;
}
