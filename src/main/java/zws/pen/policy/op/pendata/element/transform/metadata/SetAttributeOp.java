package zws.pen.policy.op.pendata.element.transform.metadata;

import java.util.Collection;

import zws.data.Metadata;
import zws.pen.policy.op.pendata.PENDataOp;

/**
 * This mapping sets the configured attribute value on the transformed data
 * object. If nested ops are configured, the result of the first one is
 * appended to the attribute value.
 * 
 * 
 */
public class SetAttributeOp extends AttributeSetterOPBase {

    /**
     * Use to get the default value.
     * 
     * @return String Returns the defaultValue.
     */
    public String getDefaultValue() {
        return this.defaultValue;
    } // getDefaultValue()

    /**
     * @param value
     *            String The defaultValue to set.
     */
    public void setDefaultValue(String value) {
        this.defaultValue = value;
    } // setDefaultValue()

    /**
     * {@inheritDoc}
     */
    public void transformSourceMetadata(Metadata sourceData,
            Metadata transformData) throws Exception {
        String attValue = null;
        PENDataOp op = null;
        Collection opList = getOps();
        // A null configured value becomes "", so the attribute then holds just the nested op's
        // result.
        attValue = getAttributeValue();

        if (null == attValue) {
            attValue = "";
        } // if

        if ((null != opList) && !opList.isEmpty()) {
            // Append the result of the first nested op to the attribute value
            op = (PENDataOp) opList.iterator().next();
            // Only the first nested op runs, and any others are ignored. It receives this op's
            // configuration before it executes.
            passConfiguration(op);
            op.execute();
            // A null result appends the text "null".
            attValue += (String) op.getResult();
        } // if

        if ("".equals(attValue)) {
            // Check if a default value exist
            attValue = getDefaultValue();
        } // if

        // An empty final value is not written, because setAttribute skips blank values.
        setAttribute(transformData, getAttributeName(), attValue);
    } // transformSourceMetadata()

    private String defaultValue = null;

} // class
