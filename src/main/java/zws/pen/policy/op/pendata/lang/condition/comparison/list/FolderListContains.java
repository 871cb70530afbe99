/*
 * Decides whether a folder path given by the child operations matches any entry of a collection
 * that the child operations also produce. The path and each entry are trimmed, their backslashes
 * are turned into forward slashes and a trailing slash is added, so folder names compare whole. An
 * entry ending in an asterisk matches any path below it, and any other entry must match exactly,
 * with case optionally ignored.
 */
package zws.pen.policy.op.pendata.lang.condition.comparison.list;

import java.util.Collection;
import java.util.Iterator;

import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;

/**
 
 Adds support for using wildcards in the comparison of the
 String (DoOps) to the list members.
 
 */
public class FolderListContains extends ConditionOPBase
{
   public Boolean evaluateCondition() throws Exception
   {
      String             needle     = null;
      Collection         haystack   = null;
      Collection         operations = doOps();      
      Iterator           iterator   = operations.iterator();
      Object             opResult   = null;
      
      // When the operations yield several collections or strings, the last one of each kind wins,
      // and results of any other type are skipped.
      while (iterator.hasNext())
      {
         opResult = iterator.next();
         
         if (opResult instanceof java.util.Collection)  
         {
            haystack = (java.util.Collection)opResult;   
         }
         else if (opResult instanceof String) 
         {
            needle = (String)opResult;  
         }         
      }
      
      if ( haystack == null )
      {
         throw new Exception("A valid Collection is required for comparison.");
      }
      if ( needle == null )
      {
         throw new Exception("A String is required for comparison.");
      }
      
      boolean found = false;
      needle = needle.trim();
      // For example, the path C:\docs\a becomes C:/docs/a/ after this step and the next one.
      needle = needle.replaceAll("\\\\","/");
      if ( ! needle.endsWith("/") ) needle = needle + "/";
      iterator = haystack.iterator();
      
      while ( ! found && iterator.hasNext() )
      {   
         Object object = iterator.next();
         if ( object == null ) continue;
         String value  = object.toString().trim();
         if ( needle.length() > value.length() )
         {
         }
         
         value = value.replaceAll("\\\\","/");
         // Prefix match: the entry C:/docs* becomes C:/docs/ and accepts C:/docs/a/ but not
         // C:/docsx/, because the added slash stops partial folder names from matching.
         if ( value.endsWith("*") )
         {
            value = value.substring(0,value.length()-1);
            if ( ! value.endsWith("/")) value = value + "/";
            if ( isIgnoreCase() && needle.toLowerCase().startsWith(value.toLowerCase()) )
            {
               found = true;
               // The continue ends the loop at once, because found is now true.
               continue;
            }
            if ( needle.startsWith(value) )
            {
               found = true;
            }            
         }
         else
         {
            // Without a wildcard both sides end in a slash, so C:/docs and C:/docs/ compare as
            // equal.
            if ( ! value.endsWith("/")) value = value + "/";
            if ( isIgnoreCase() && value.equalsIgnoreCase(needle) )
            {
               found = true;
               continue;
            }
            if ( value.equals(needle) )
            {
               found = true;
            }         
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
   
   public static long getSerialVersionUID()
   {
      return 0L;
   }
   
   private boolean ignoreCase = false;
   
   private static final long    serialVersionUID = 0L;
}
