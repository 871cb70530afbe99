package zws.pen.policy.op.pendata.lang.condition.util;

import java.util.Iterator;

import zws.data.Metadata;
import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;
import zws.service.pen.PENData;
import zws.service.pen.PENDataElement;

/**
 * Returns true if any of the other items in the same Publishing Engine Node has
 * an attribute value that is the same.
 * 
 * If you set the element attribute to "tx" then this will compare "txData"
 * attribute values.
 * If you set the element attribute to "src" then it will compate "sourceData"
 * attribute values
 * If you set the element attribute to "target" then it will compate
 * "targetData" attribute values
 * By default, since it is the most common, it will compare attribute values
 * from the sourceData
 * 
 * Required Args: attribute - the name of the metadat
 * attribute to be compare. element - determines witch metadata to use for
 * compare (sourceData) | tx | target
 * 
 */
public class HasDuplicateAttribute extends ConditionOPBase
{
    /**
     * The element must be tx, src or target, otherwise this throws. The current item's attribute
     * is compared with every other item in the reference table.
     */
    public Boolean evaluateCondition() throws Exception
    {
        PENData pen = getPenData();

        if (element != null && (element.equals("tx") || element.equals("src") || element.equals("target")))
        {
            String value = null;
            String dataValue = null;
            Iterator i = pen.getReferenceTableCopy().keySet().iterator();
            PENDataElement current = pen.lookupPENDataElement(getCurrentItem());
            // Missing data counts as an empty value, as for the other items' data below.
            Metadata data = getMetaData(element, current);
            
            if (data != null)
            {
                value = data.get(attribute);
            }
            // A missing attribute counts as empty. Two items that both lack it are therefore
            // reported as duplicates.
            if (null == value)
            {
                value = "";
            }
            boolean found = false;
            
            while (i.hasNext())
            {
                String item = (String)i.next();
                // Exact name match. Without this skip, every item would duplicate itself.
                if (item.equals(getCurrentItem()))
                {
                    // Always skip ourself on the test.
                    continue;
                }
                PENDataElement penElement = pen.lookupPENDataElement(item);
                dataValue = null;
                data = getMetaData(element, penElement);
                if (data != null)
                {
                    dataValue = data.get(attribute);
                }
                if (null == dataValue)
                {
                    dataValue = "";
                }
                // The scan does not stop at the first match, so every other item's metadata is
                // still looked up.
                if (value.equals(dataValue))
                {
                    found = true;
                }
            }
            return new Boolean(found);
        }
        throw new Exception(this.getClass().getName() + " requires element type of tx, src, or target");
    }

    /**
     * Returns null for any other type. The caller only passes the three accepted values.
     */
    private Metadata getMetaData(String type, PENDataElement element)
    {
        Metadata data = null;
        if (type.equals("src"))
        {
            data = element.getSourceDataElement().getSourceData();
        }
        else if (type.equals("tx"))
        {
            data = element.getTxDataElement().getTxData();
        }
        else if (type.equals("target"))
        {
            data = element.getTargetDataElement().getTargetData();
        }
        return data;
    }

    /**
     * Null is ignored and keeps the previous value, default "src". Lowercasing lets "TX" pass the
     * check.
     */
    public void setElement(String value)
    {
        if (value != null)
        {
            this.element = value.toLowerCase();
        }
    }

    public String getElement()
    {
        return this.element;
    }

    public String getAttribute()
    {
        return attribute;
    }

    public void setAttribute(String value)
    {
        this.attribute = value;
    }

    private String element   = "src";
    private String attribute = null;
}
