/*
 * Overrides attributes of the transformed metadata with comma-separated name=value pairs read from
 * the execution context. The context key is built from the source item's name. Each name and value
 * is trimmed and passed to the inherited setAttribute, so truncation and the character check
 * apply, and each override is logged.
 */
package zws.pen.policy.op.pendata.element.transform.metadata;

import zws.data.Metadata;
import zws.recorder.util.RecorderUtil;
import zws.util.StringUtil;

public class OverrideAttributes extends AttributeSetterOPBase
{
        public void transformSourceMetadata(Metadata sourceData, Metadata txData) throws Exception
        {
                String ctxAttValue = getQxCtx().get(StringUtil.name2xmlAttribute(
                                new StringBuffer().append("name-").append(sourceData.getName()).toString()));

                // No context entry for this item means there is nothing to override.
                if (null == ctxAttValue)
                {
                        return;
                }

                String attrKeyValuePair = null;
                String attrName = null;
                String newValue = null;
                int idx = 0;
                // For "color=red, size = 10" the loop sets color to "red" and size to "10" after
                // trimming.
                String[] newAttValuePairs = ctxAttValue.split(",");

                while (idx < newAttValuePairs.length)
                {
                        attrKeyValuePair = newAttValuePairs[idx++];
                        attrName = attrKeyValuePair.split("=")[0];
                        // A pair without '=' is skipped. In "a=b=c" the value is "b=c", and values
                        // cannot contain commas.
                        if (-1 == attrKeyValuePair.indexOf('=')) continue;
                        newValue = attrKeyValuePair.split("=", 2)[1];

                        setAttribute(txData, attrName.trim(), newValue.trim());
                        RecorderUtil.logActivity(getQxCtx(), new StringBuffer().append("override attribute ").append(txData.getName()).toString(), new StringBuffer().append(attrName.trim()).append("=").append(newValue.trim())
                                        .toString());
                }
        }
}
