/*
 * Records a synchronization link between the current item's source origin and the target origin
 * kept as a string in the item's "target-origin" status, which UpdateMetadata writes. It acts only
 * when the status shows the item still needs synchronizing and is not already synchronized.
 */
package zws.pen.policy.op.pendata.element.publish;

import zws.data.Metadata;
import zws.origin.Origin;
import zws.origin.OriginMaker;
import zws.pen.policy.op.pendata.PENDataProcessor;
import zws.recorder.util.RecorderUtil;
import zws.service.pen.StatusElement;
import zws.service.synchronization.qx.SynchronizationClient;
import zws.service.synchronization.qx.SynchronizationService;

public class Synchronize extends PENDataProcessor {

	public void process() throws Exception {
		StatusElement statusElement = lookupStatusElement(getCurrentItem());
		boolean alreadySynchronized = "synchronized".equalsIgnoreCase(statusElement.getItemStatus("sync-status"));
		boolean needToSynchronize = "true".equalsIgnoreCase(statusElement.getItemStatus("item-needs-to-be-synchronized"));
		if (alreadySynchronized == true)
			return;
		
		if(needToSynchronize == false)
			return;

		SynchronizationService syncService = SynchronizationClient.getClient();
		Metadata srcData = getPenData().lookupSrcMetaData(getCurrentItem());
		Origin sourceOrigin = srcData.getOrigin();
			
		// target origin은 status element에 문자열로 저장되어 있다.
		String strTargetOrigin = lookupStatusElement(getCurrentItem()).getItemStatus("target-origin");
		// Both origins must be present and non-empty; otherwise the item is skipped silently, with
		// no record and no log entry.
		if(null != sourceOrigin && sourceOrigin.toString().length()>0 && null != strTargetOrigin && strTargetOrigin.length()>0 ){
			// Rebuilds an Origin from the stored string so that it can be passed to the
			// synchronization service.
			Origin targetOrigin = OriginMaker.materialize(strTargetOrigin);
			syncService.record(sourceOrigin, targetOrigin);
			RecorderUtil.logActivity(getQxCtx(), "Synchronized", sourceOrigin.getName() + "=" + targetOrigin.getName());
		}
	}
}
