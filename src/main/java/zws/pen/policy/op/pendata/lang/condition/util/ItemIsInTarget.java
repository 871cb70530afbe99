package zws.pen.policy.op.pendata.lang.condition.util;

import zws.data.Metadata;
import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;
import zws.repository.Repository;
import zws.repository.source.RepositoryMetadataSource;

/**
 * 
 * Returns true is the current item exist in the Target Repository.
 * 
 * Required Args: N/A 
 * Notes : This probably needs to support
 * specifying the root Repository as an arguement to enchance the ability to
 * compare different targets.
 * 
 */
public class ItemIsInTarget extends ConditionOPBase
{
   /**
    * Looks up the latest metadata for the current item's name in the policy's target repository. A
    * null result means absent. Lookup exceptions propagate.
    */
   public Boolean evaluateCondition() throws Exception
   {
      boolean r = true;
      Repository targetRepository = getPenPolicy().getTargetRepository();
      RepositoryMetadataSource metadataSource = 
         targetRepository.materializeMetadataSource();
      Metadata targetData = metadataSource.
         findLatest(getQxCtx(),getCurrentItem(),getAuthentication());
      if ( null == targetData) r = false;
      return new Boolean(r);
   }
}
