/*
 * Returns true when the current item's document element holds at least one document, judged by the
 * size of its document list.
 */
package zws.pen.policy.op.pendata.lang.condition.util;

import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;

/**
 * 
 * Returns true is the current item has documents.
 * 
 * 
 */
public class ItemHasDocuments extends ConditionOPBase
{      
   public Boolean evaluateCondition() throws Exception
   {                              
      return new Boolean (
         0 < lookupPENDataElement(getCurrentItem()).getDocumentElement().getDocuments().size()
      );
   }
}
