package zws.pen.policy.op.pendata.lang.condition;

import zws.pen.policy.op.pendata.PENDataOpBase;

/**
 * An op whose result is the Boolean value of its condition.
 */
public abstract class ConditionOPBase extends PENDataOpBase
{
    public abstract Boolean evaluateCondition() throws Exception;

    public void execute() throws Exception
    {
        setResult(evaluateCondition());
    }
}
