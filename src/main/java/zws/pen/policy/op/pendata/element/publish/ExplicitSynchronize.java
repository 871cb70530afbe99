/*
 * Records a synchronization link between the current item's source origin and the origin of its
 * loaded target metadata. This happens only when the item's status marks it as needing
 * synchronization and not already synchronized.
 */
package zws.pen.policy.op.pendata.element.publish;

import zws.data.Metadata;
import zws.origin.Origin;
import zws.pen.policy.op.pendata.PENDataProcessor;
import zws.recorder.util.RecorderUtil;
import zws.service.pen.StatusElement;
import zws.service.synchronization.qx.SynchronizationClient;
import zws.service.synchronization.qx.SynchronizationService;

public class ExplicitSynchronize extends PENDataProcessor {
	public void process() throws Exception {
		StatusElement statusElement = lookupStatusElement(getCurrentItem());
		boolean alreadySynchronized = "synchronized".equalsIgnoreCase(statusElement.getItemStatus("sync-status"));
		boolean needToSynchronize = "true".equalsIgnoreCase(statusElement.getItemStatus("item-needs-to-be-synchronized"));
		// Status values are compared case-insensitively, and a missing status gives false for both
		// flags.
		if (alreadySynchronized == true)
			return;
		
		if(needToSynchronize == false) return;

		// target data가 origin을 가지고 있어야 synchronizationService를 부를 수 있다.
		Metadata targetData = lookupTargetMetadata(getCurrentItem());		
		// Without loaded target metadata nothing is recorded or logged, and no error is raised.
		if (null != targetData) {
			SynchronizationService syncService = SynchronizationClient.getClient();
			Metadata srcData = getPenData().lookupSrcMetaData(getCurrentItem());
			Origin sourceOrigin = srcData.getOrigin();
			Origin targetOrigin = targetData.getOrigin();
			syncService.record(sourceOrigin, targetOrigin);
			RecorderUtil.logActivity(getQxCtx(), "Synchronized", sourceOrigin.getName() + "=" + targetOrigin.getName());
		}
	}
}
