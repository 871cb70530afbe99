/*
 * Evaluates each child condition in order, passing this operation's configuration on first, and
 * returns the negated AND of their results.
 */
package zws.pen.policy.op.pendata.lang.condition.logical;

import java.util.Iterator;

import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;

public class NAND extends LogicalOPBase
{
    public Boolean evaluateCondition() throws Exception
    {
        ConditionOPBase op       = null;
        Boolean         opResult = null;
        boolean         finalValue = true;
        Iterator        itr      = null;
        
        itr = getOps().iterator();
        // The loop stops at the first false result, so later children are not executed. With no
        // children the AND stays true, and the method returns false.
        while (itr.hasNext() && finalValue)
        {
            op = (ConditionOPBase)itr.next();
            passConfiguration(op);
            op.execute();
            opResult = (Boolean)op.getResult();
            finalValue = finalValue && opResult.booleanValue();
        }
        finalValue = !finalValue;

        return new Boolean(finalValue);
    }
}
