/*
 * Walks the PEN data items and returns true once some other item's document element contains the
 * current item's name as a document.
 */
package zws.pen.policy.op.pendata.lang.condition.util;

import java.util.Iterator;

import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;
import zws.service.pen.DocumentElement;

/**
 * 
 * Returns true is the current item is a document and it has a parent
 * document.
 * 
 * 
 */
public class ItemHasDocumentParents extends ConditionOPBase
{      
   public Boolean evaluateCondition() throws java.lang.Exception
   {
      boolean           itemHasDocParents = false;
      String            name              = getCurrentItem();
      DocumentElement   data              = null;
      String            dataName          = null;      
      Iterator          i                 = getPenData().materializeIterator();
      
      // The loop condition ends the scan at the first match, in place of a break.
      while ( false == itemHasDocParents && i.hasNext() )
      {
         dataName = (String)i.next();
         data = lookupPENDataElement(dataName).getDocumentElement();
         // Items whose name equals the current one, ignoring case, are skipped, so an item that
         // lists itself does not count. The document element is still fetched for every item,
         // including the skipped one.
         if (  ! name.equalsIgnoreCase(dataName) )
         {
            if ( data.containsDocument(name) ) itemHasDocParents = true;
         }         
      }
                    
      return new Boolean(itemHasDocParents);
   }

   private static final long serialVersionUID = -1492622837187070596L;
}
