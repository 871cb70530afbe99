/*
 * Looks up the current item's ECO element and reports whether its pending ECO list holds two or
 * more entries.
 */
package zws.pen.policy.op.pendata.lang.condition.util;

import java.util.Collection;

import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;
import zws.service.pen.ECOElement;

/**
 * 
 * Returns true if the current item has multiple pending ECO's 
 * 
 * 
 */
public class HasMultiplePendingECOs extends ConditionOPBase
{      
   public Boolean evaluateCondition() throws Exception
   {
      boolean     result  = false;         
      ECOElement  ecoElement        = lookupECOElement(getCurrentItem());
      Collection  pendingECOs       = ecoElement.getPendingECOList();
 
      // A null list, an empty list and a list of one entry all give false, and only a size of 2 or
      // more gives true.
      if ( null != pendingECOs && ! pendingECOs.isEmpty() && 1 != pendingECOs.size() )
      {
         result = true;
      }
      else
      {
         result = false;
      }
            
      return new Boolean(result);
   }
}
