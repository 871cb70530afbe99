/*
 * Copies every attribute of the source metadata onto the transformed metadata through the
 * inherited setAttribute, so each value gets the same length truncation and character check. The
 * source name is set first, then each key of the source attribute map in iteration order. All
 * per-attribute logging goes to a sub-process context, which is ended with a complete status only
 * when no setAttribute call throws.
 */
package zws.pen.policy.op.pendata.element.transform.metadata;

import java.util.Iterator;

import zws.application.Names;
import zws.data.Metadata;
import zws.qx.QxContext;
import zws.recorder.util.RecorderUtil;

/**
 * Transforms the source object by copying all source attributes to the
 * transformation object.
 * 
 * 
 */
public class CopyAllAttributesOp extends AttributeSetterOPBase {

    /**
     * {@inheritDoc}
     */
    public void transformSourceMetadata(Metadata sourceData, Metadata txData)
            throws Exception {
        Iterator attributeNames = null;
        String attName = null;
        String attValue = null;
        RecorderUtil.logActivity(getQxCtx(), "copy attributes", sourceData
                .getName());
        QxContext tempCtx = RecorderUtil.startSubProcess(
                getQxCtx(), sourceData.getName(), "Copy attributes");

        attributeNames = sourceData.getAttributes().keySet().iterator();
        // Ensure the name is forcefully copied.
        setAttribute(txData, "name", sourceData.getName());
        RecorderUtil.logActivity(tempCtx, "attribute copied ",
                "name" + "=" + sourceData.getName());

        while (attributeNames.hasNext()) {
            attName = attributeNames.next().toString();
            attValue = sourceData.get(attName);
            // setAttribute skips null or blank values, so such an attribute is logged as copied
            // but never set on txData.
            setAttribute(txData, attName, attValue);
            RecorderUtil.logActivity(tempCtx, "attribute copied ", attName
                    + "=" + attValue);
        } // while
        RecorderUtil.endRecProcess(tempCtx, Names.STATUS_COMPLETE);
    } // transformSourceMetadata()

} // class
