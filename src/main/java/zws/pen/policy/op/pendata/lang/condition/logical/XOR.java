/*
 * Runs every child operation with this operation's configuration, counts the true results and
 * returns true only when exactly one child is true.
 */
package zws.pen.policy.op.pendata.lang.condition.logical;

import java.util.Collection;
import java.util.Iterator;

import zws.pen.policy.op.pendata.PENDataOp;
import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;

public class XOR extends ConditionOPBase
{
    public Boolean evaluateCondition() throws Exception
    {
        PENDataOp op       = null;
        int       count    = 0;
        Boolean   opResult = null;
        Collection opList  = getOps();
        Iterator opItr     = opList.iterator();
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

        // A count of 0, or of 2 or more, gives false. For example, true, false, false gives 1 and
        // true, while true, true, true gives 3 and false.
        if (count == 1)
        {
            return new Boolean("true");
        }

        return new Boolean("false");
    }
}
