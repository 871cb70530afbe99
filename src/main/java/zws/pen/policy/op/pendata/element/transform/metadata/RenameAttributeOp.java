package zws.pen.policy.op.pendata.element.transform.metadata;

import zws.data.Metadata;
import zws.recorder.util.RecorderUtil;

/**
 * Transforms the source object by mapping attribute names to the transformation
 * object.
 * 
 * 
 */
public class RenameAttributeOp extends AttributeSetterOPBase {

    /**
     * Use to get the source attribute name.
     * 
     * @return String The sourceAttributeName to get.
     */
    public String getSourceAttributeName() {
        return this.sourceAttributeName;
    } // getSourceAttributeName()

    /**
     * @param name
     *            String The sourceAttributeName to set.
     */
    public void setSourceAttributeName(String name) {
        this.sourceAttributeName = name;
    } // setSourceAttributeName()

    /**
     * Use to get the name of the transformation attribute.
     * 
     * @return String The xferAttributeName to get.
     */
    public String getXferAttributeName() {
        return this.xferAttributeName;
    } // getXferAttributeName()

    /**
     * @param name
     *            String The xferAttributeName to set.
     */
    public void setXferAttributeName(String name) {
        this.xferAttributeName = name;
    } // setXferAttributeName()

    /**
     * @return the defaultValue
     */
    public String getDefaultValue() {
        return defaultValue;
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
        // The value is read under the source name and written under the new name. The source-named
        // attribute is not removed from the transform.
        String attValue = sourceData.get(getSourceAttributeName());

        // The default applies only when the source value is null. An empty source value stays
        // empty, so setAttribute writes nothing and the default is not used.
        if ((null == attValue) && (null != this.defaultValue)) {
            attValue = this.defaultValue;
        } // if

        // With no source value and no default, the value is null and nothing is written.
        setAttribute(transformData, getXferAttributeName(), attValue);

        // There is no separator between the two parts, so "desc" renamed to "title" logs
        // "old:descnew:title".
        RecorderUtil
                .logActivity(getQxCtx(), "rename attribute", new StringBuffer()
                        .append("old:").append(getSourceAttributeName())
                        .append("new:").append(getXferAttributeName())
                        .toString());
    } // transformSourceMetadata()

    private String sourceAttributeName = null;

    private String xferAttributeName = null;

    private String defaultValue = null;

} // class
