/*
 * Executes every child operation with this operation's configuration and counts the true results.
 * It returns false when exactly one child is true and true otherwise, which is the inverse of XOR.
 */
package zws.pen.policy.op.pendata.lang.condition.logical;

import java.util.Collection;
import java.util.Iterator;

import zws.pen.policy.op.pendata.PENDataOp;
import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;

public class XNOR extends ConditionOPBase
{
    public Boolean evaluateCondition() throws Exception
    {
        PENDataOp op       = null;
        int       count    = 0;
        Boolean   opResult = null;
        Collection opList  = getOps();
        Iterator opItr     = opList.iterator();
        // Every child runs, with no early exit, because the count must be exact. For example, the
        // results true, true, false give a count of 2 and therefore true.
        while (opItr.hasNext())
        {
            op = (PENDataOp)opItr.next();

            passConfiguration(op);

            op.execute();
            

            opResult = ((Boolean)op.getResult());
            if (opResult.booleanValue())
            {
                count++;
            }
        }

        if (count == 1)
        {
            return new Boolean("false");
        }

        return new Boolean("true");
    }
}
