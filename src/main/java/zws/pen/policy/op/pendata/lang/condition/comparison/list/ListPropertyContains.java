/*
 * Checks whether the text built from the child operations equals any member of a collection looked
 * up through Properties by the configured haystack name. Matching is on the whole string, with no
 * wildcards, trimming or slash handling, and can ignore case.
 */
package zws.pen.policy.op.pendata.lang.condition.comparison.list;

import java.util.Collection;
import java.util.Iterator;

import zws.application.Properties;
import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;

/**
 
 Adds use of a property list instead of a hard
 List for the contains condition. 
 
 This does not support wildcards in the comparisons.
 
 */
public class ListPropertyContains extends ConditionOPBase
{
   public Boolean evaluateCondition() throws Exception
   {                    
      String     needle       = concatenateDoOps();
      Collection haystack     = Properties.getCollection(getHaystackName());
      boolean    found        = false;
      
      // Both checks run before the iteration starts, so a null collection or a null needle ends
      // evaluation with an exception rather than a false result.
      if ( haystack == null )
      {
         throw new Exception("A valid Collection is required for comparison.");
      }
      if ( needle == null )
      {
         throw new Exception("A String is required for comparison.");
      }
      
      Iterator   iterator     = haystack.iterator();     
      
      // The needle is lowered once here and each member is lowered below, which makes equals act
      // as a case-insensitive compare. For example, the member Alpha matches the needle alpha only
      // when ignore case is set.
      if ( isIgnoreCase() )
      {
         needle = needle.toLowerCase();
      }

      while ( iterator.hasNext() )
      {   
         String value  = null;
         Object object = iterator.next();
         
         // Null members are skipped, and the first equal member stops the search.
         if ( object == null ) continue;
         
         if (  isIgnoreCase() )
         {
            value = object.toString().toLowerCase();
         }
         else
         {
            value = object.toString();
         }
         
         if ( value.equals(needle) )
         {
            found = true;
            break;
         }
      }
               
      return new Boolean(found);
   }
   
   /**
    * This name is passed to Properties.getCollection on every evaluation and stays null until it
    * is set.
    */
   public void setHaystackName(String value)
   {
      this.haystackName = value;
   }
   
   public String getHaystackName()
   {
      return haystackName;
   }
   
   public boolean isIgnoreCase()
   {
      return ignoreCase;
   }
   
   public void setIgnoreCase(boolean ignore)
   {
      this.ignoreCase = ignore;
   }
   
   public static long getSerialVersionUID()
   {
      return 0L;
   }
   
   private String  haystackName = null;
   private boolean ignoreCase   = false;
   
   private static final long serialVersionUID = 0L;
}
