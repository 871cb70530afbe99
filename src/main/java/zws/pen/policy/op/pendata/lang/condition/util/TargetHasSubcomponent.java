package zws.pen.policy.op.pendata.lang.condition.util;

import zws.data.Metadata;
import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;

/**
 * 
 * Returns true is the metadata target Object for the node has a subcomponent.
 * 
 */
public class TargetHasSubcomponent extends ConditionOPBase
{
   public Boolean evaluateCondition() throws java.lang.Exception
   {
      boolean  result   = false;
      Metadata metadata = lookupTargetMetadata(getCurrentItem());
         
      // Missing target metadata yields false rather than an exception.
      if (null != metadata) result = metadata.hasSubComponents();
      
      return new Boolean(result);
   }
}
