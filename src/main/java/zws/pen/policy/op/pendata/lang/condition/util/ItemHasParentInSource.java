/*
 * Decides whether the current item appears as a sub-component in the source metadata of a parent
 * item whose name comes from the child operations. Only PEN data items whose name matches that
 * parent name, exactly or with case ignored, are examined. The first of them whose source data
 * lists the current item gives true.
 */
package zws.pen.policy.op.pendata.lang.condition.util;

import java.util.Iterator;

import zws.data.Metadata;
import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;
import zws.service.pen.SourceDataElement;

/**
 * 
 * Returns true if the current source document is a child of the doOps document
 * specified.
 * 
 * 
 * 
 */
public class ItemHasParentInSource extends ConditionOPBase
{      
   private PENDataOpBase searchOp;

   public Boolean evaluateCondition() throws Exception
   {
      String            name                = getCurrentItem();
      // The parent name is the concatenated text of the child operations, and a null result ends
      // evaluation with an exception.
      String            parent              = concatenateDoOps();
      
      if ( parent == null )
      {
         throw new Exception("A String is required for comparison.");
      }
      
      SourceDataElement element = null;
      
      Iterator       iterator    = getPenData().materializeIterator();
      boolean        found       = false;
      boolean        isParent    = false;

      while ( iterator.hasNext() )
      {   
         String          item = (String)iterator.next();
         
         // For example, with ignore case set, a parent text of Top selects an item named top.
         // Without it, only Top is selected and every other item is skipped.
         if ( isIgnoreCase() && item.equalsIgnoreCase(parent) )
         {
            isParent = true;
         }
         else if ( ! isIgnoreCase() && item.equals(parent) )
         {
            isParent = true;
         }
         else
         {
            isParent = false;
         }
         
         if ( ! isParent ) continue;

         element = lookupSourceDataElement(item);
         Metadata data = element.getSourceData();
                  
         if ( data.hasSubComponent(name) )
         {
            found = true;
            break;
         }
      }
               
      return new Boolean(found);
   }
   
   public boolean isIgnoreCase()
   {
      return ignoreCase;
   }
   
   public void setIgnoreCase(boolean ignore)
   {
      this.ignoreCase = ignore;
   }
   
   private boolean ignoreCase = false;
}
