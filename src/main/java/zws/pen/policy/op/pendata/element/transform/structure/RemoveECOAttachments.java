/*
 * Removes all attachments from the target ECO of the current item through the target repository's
 * ECO target, naming the item by its target metadata name. It does nothing when there is no target
 * ECO or no target metadata.
 */
package zws.pen.policy.op.pendata.element.transform.structure;

import zws.data.Metadata;
import zws.data.eco.ECO;
import zws.pen.policy.op.pendata.PENDataProcessor;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.repository.target.RepositoryECOTarget;

public class RemoveECOAttachments extends PENDataProcessor {

	public void process() throws Exception {
		ECO eco = getPenData().lookupTargetECO(getCurrentItem());
		if (null == eco) {
			// just return quietly
			return;
		}
		Metadata targetData = lookupTargetMetadata(getCurrentItem());
		if (null == targetData) {
			// just return quietly
			return;
		}
		Repository targetRepository = getPenPolicy().getTargetRepository();
		RepositoryECOTarget ecoTarget = targetRepository.materializeECOTarget();
		ecoTarget.removeAttachments(getQxCtx(),eco.getNumber(),targetData.getName(),getAuthentication());
		RecorderUtil.logActivity(getQxCtx(), "remove all attachments on ECO" +eco.getName(), getCurrentItem());
	}

}
