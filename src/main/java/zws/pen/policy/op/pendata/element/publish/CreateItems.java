/*
 * Creates the current item in the target repository from its transformed metadata, logs the
 * creation, and stores the new origin's string form as the item's target-origin status. This runs
 * only when the item's item-needs-to-be-created status equals "true", ignoring case.
 */
package zws.pen.policy.op.pendata.element.publish;

import java.util.ArrayList;

import zws.data.Metadata;
import zws.origin.Origin;
import zws.pen.policy.op.pendata.PENDataProcessor;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.repository.target.RepositoryMetadataTarget;
import zws.service.pen.SourceDataElement;
import zws.service.pen.StatusElement;

public class CreateItems extends PENDataProcessor {

	public void process() throws Exception {
		
		StatusElement statusElement = lookupStatusElement(getCurrentItem());
		// A missing status value fails equalsIgnoreCase, so the item is skipped.
		boolean createStatus = "true".equalsIgnoreCase( statusElement.getItemStatus("item-needs-to-be-created") ); 
		if( !createStatus ) {
			//No items to create in this subset
			return;
		}
		
		ArrayList binaryList = null;
		Repository targetRepository = getPenPolicy().getTargetRepository();
		RepositoryMetadataTarget target = targetRepository.materializeMetadataTarget();
		targetRepository.materializeMetadataSource();
		Metadata transformedData = getPenData().lookupTxMetaData(getCurrentItem());
		Origin o = null;

		SourceDataElement srcDataElement = lookupSourceDataElement(getCurrentItem());
		binaryList = srcDataElement.getBinaryCollection();
		
		// The returned origin is used right away for logging and status, so create must return a
		// non-null origin.
		o = target.create(getQxCtx(), transformedData, getAuthentication() );
		RecorderUtil.logActivity( getQxCtx(), "Item created", o.getName() );
		statusElement.setItemStatus("target-origin", o.toString() );

	}		
}
