/*
 * Reads one named status of the current item from its status element and compares it, ignoring
 * case, with the configured check-for value.
 */
package zws.pen.policy.op.pendata.lang.condition.util;

import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;
import zws.service.pen.StatusElement;

/**
 * Returns true is the item status and the "CheckFor" value match.
 * 
 * 
 */
public class CompareItemStatus extends ConditionOPBase
{
    public Boolean evaluateCondition() throws Exception
    {
        StatusElement statusElement = lookupStatusElement(getCurrentItem());

        String sValue = statusElement.getItemStatus(getStatusName());
        String compareTo = getCheckFor();
        
        // A null or blank value on either side becomes an empty string. So a missing status
        // matches a blank or unset check-for value, and a value of spaces compares equal to null.
        if (null == sValue || "".equals(sValue.trim()))
        {
            sValue = "";
        }
        if (null == compareTo || "".equals(compareTo.trim()))
        {
            compareTo = "";
        }
        
        return new Boolean(sValue.equalsIgnoreCase(compareTo));
    }

    public String getStatusName()
    {
        return this.statusName;
    }

    public void setStatusName(String name)
    {
        this.statusName = name;
    }

    public String getCheckFor()
    {
        return this.checkFor;
    }

    public void setCheckFor(String value)
    {
        checkFor = value;
    }

    private String statusName = null;
    private String checkFor   = null;
}
