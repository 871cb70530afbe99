/*
 * Holds one child condition, executes it with this operation's configuration and returns the
 * inverse of its Boolean result.
 */
package zws.pen.policy.op.pendata.lang.condition.logical;

import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;

public class NOT extends LogicalOPBase
{
    public Boolean evaluateCondition() throws Exception
    {
        Boolean opResult = null;
        
        passConfiguration(operand);
        operand.execute();
        opResult = (Boolean)operand.getResult();
        
        return new Boolean(!opResult.booleanValue());
    }

    /**
     * Only the first operand is accepted. A second call throws, so a NOT given two children fails
     * while it is being built.
     */
    public void add(ConditionOPBase op) throws Exception
    {
        if (null == getOperand())
            setOperand(op);
        else
            throw new Exception("To Many operands! operand is already set");
    }
    
    public ConditionOPBase getOperand()
    {
        return this.operand;
    }
    
    public void setOperand(ConditionOPBase o)
    {
        this.operand = o;
    }

    private ConditionOPBase   operand                 = null;
}
