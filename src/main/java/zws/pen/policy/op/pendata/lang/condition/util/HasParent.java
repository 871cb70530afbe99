/*
 * Scans every item of the PEN data and returns true as soon as one item's tx data lists the
 * current item's name among its sub-component reference names.
 */
package zws.pen.policy.op.pendata.lang.condition.util;

import java.util.Collection;
import java.util.Iterator;

import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;
import zws.service.pen.TxDataElement;

/**
 * 
 * Returns true if any PEN data item lists the current item among the
 * sub-components of its tx data.
 * 
 * 
 */
public class HasParent extends ConditionOPBase
{      
   public Boolean evaluateCondition() throws Exception
   {
      String            name                 = getCurrentItem();  
      boolean           found                = false;
      Collection        subComponents        = null;
      TxDataElement     txDataElement        = null;

      Iterator itr = getPenData().materializeIterator();
      while ( itr.hasNext() )
      {
         String itemName = (String)itr.next();
         txDataElement = lookupTxDataElement(itemName);
         subComponents = txDataElement.getSubComponentRefNames();
         // The match on the name is exact and case-sensitive. The current item is not skipped, so
         // an item that lists itself counts as having a parent.
         if ( subComponents.contains(name) )
         {
            found = true;
            break;
         }
      }
               
      return new Boolean(found);
   }
}
