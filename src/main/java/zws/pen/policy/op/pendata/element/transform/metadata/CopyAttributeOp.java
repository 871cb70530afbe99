package zws.pen.policy.op.pendata.element.transform.metadata;

import zws.data.Metadata;
import zws.recorder.util.RecorderUtil;

/**
 * Transforms the source object by copying the attributes to the transformation
 * object.
 * 
 * 
 */
public class CopyAttributeOp extends AttributeSetterOPBase {
    /**
     * @return String The attribute name to get.
     */
    public String getAttributeName() {
        return this.attributeName;
    } // getAttributeName()

    /**
     * @param name
     *            String The attribute name to set.
     */
    public void setAttributeName(String name) {
        // This field hides the base field. The overridden getter and setter both use it, so the
        // base field stays null here.
        this.attributeName = name;
    } // setAttributeName()

    /**
     * {@inheritDoc}
     */
    public void transformSourceMetadata(Metadata sourceData, Metadata txData)
            throws Exception {
        // The same name serves as both the source key and the target key. A missing source value
        // leaves the target attribute unset.
        String attValue = sourceData.get(getAttributeName());
        setAttribute(txData, this.attributeName, attValue);
        RecorderUtil.logActivity(getQxCtx(), "attribute copied "
                + txData.getName(), this.attributeName + "=" + attValue);
    }

    private String attributeName = null;
} // class
