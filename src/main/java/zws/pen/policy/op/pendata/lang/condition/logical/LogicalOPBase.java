package zws.pen.policy.op.pendata.lang.condition.logical;

import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;

/**
* This class represents an <logicalOP> Element.
* 
*/
public abstract class LogicalOPBase extends ConditionOPBase
{
    // all implementations inherited from ConditionOPBase 
}
