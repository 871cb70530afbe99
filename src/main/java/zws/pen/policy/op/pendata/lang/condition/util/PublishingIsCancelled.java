package zws.pen.policy.op.pendata.lang.condition.util;

import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;

/**
 * 
 * Returns true if the PENData object is marked as cancelled.
 * 
 * 
 */
public class PublishingIsCancelled extends ConditionOPBase
{      
   public Boolean evaluateCondition() throws java.lang.Exception
   {
      // Reflects the cancelled flag at the moment of evaluation.
      return new Boolean(getPenData().isCancelled());
   }

   private static final long serialVersionUID = -1422122569146556697L;
}
