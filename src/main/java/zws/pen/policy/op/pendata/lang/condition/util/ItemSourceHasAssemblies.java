package zws.pen.policy.op.pendata.lang.condition.util;

import java.util.Collection;
import java.util.Iterator;

import zws.data.Metadata;
import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;
import zws.recorder.util.RecorderUtil;

/**
 * 
 * Returns true if the current source item has source item assemblies.
 * 
 * 
 */
public class ItemSourceHasAssemblies extends ConditionOPBase
{      
   public Boolean evaluateCondition() throws Exception
   {
      boolean           status           = false;
      Metadata          data             = lookupSrcMetadata(getCurrentItem());
      // Missing source metadata gives false, and nothing is logged.
      if ( null == data ) return new Boolean(status);
      Collection        subComponents    = data.getSubComponents();
      
      // A null sub-component list gives false, and nothing is logged.
      if ( null == subComponents ) return new Boolean(status);
      
      /* 
       * At this point it would be nice if the Metadata type was available
       * for the sub-components. However for now we will just assume if there
       * is just one file that ends in ".asm" it must be an assembly.
       */
      Iterator itr = subComponents.iterator();
      while (itr.hasNext())
      {
         Metadata sub = (Metadata)itr.next();
         // Each sub-component must be Metadata. The suffix check is case-sensitive, so ".ASM" does
         // not count.
         if (sub.getName().endsWith(".asm"))
         {
            status = true;
            break;
         }
      }
            
      /*
       * Record that an assembly sub-component was found.
       */
      if ( status )
      {
         // Logged only when an assembly was found.
         RecorderUtil.logActivity(getQxCtx(),
                               getCurrentItem(),"Has atleast one assembly as sub-component");
      }
      return new Boolean(status);
   }
}
