package zws.pen.policy.op.pendata.lang.condition.util;

import zws.data.Metadata;
import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;

/**
 * 
 * Returns true is the metadata source object for the node has a subcomponent.
 * 
 */
public class SourceHasSubcomponent extends ConditionOPBase
{
   public Boolean evaluateCondition() throws java.lang.Exception
   {
      boolean  result = false;
      Metadata metadata = lookupSrcMetadata(getCurrentItem());
      // Missing source metadata yields false rather than an exception.
      if (null != metadata)
      {
         result = metadata.hasSubComponents();
      }
      
      return new Boolean(result);
   }
}
