/*
 * Updates the current item's metadata in the target repository when the
 * "metadata-needs-to-be-updated" status is true. When the item has a target ECO, the update goes
 * through that ECO; otherwise it is applied to the target directly. Afterwards the latest target
 * version is read back, and its origin is stored as the "target-origin" status, which Synchronize
 * later turns into the target side of the synchronization record.
 */
package zws.pen.policy.op.pendata.element.publish;

import zws.data.Metadata;
import zws.data.eco.ECO;
import zws.pen.policy.op.pendata.PENDataProcessor;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.repository.source.RepositoryMetadataSource;
import zws.repository.target.RepositoryECOTarget;
import zws.repository.target.RepositoryMetadataTarget;
import zws.service.pen.StatusElement;

public class UpdateMetadata extends PENDataProcessor {
	public void process() throws Exception {
		ECO eco = getPenData().lookupTargetECO(getCurrentItem());
		Repository targetRepository = getPenPolicy().getTargetRepository();
		Metadata transformedData = lookupTxMetadata(getCurrentItem());

		StatusElement statusElement = lookupStatusElement(getCurrentItem());
		boolean updateStatus = "true".equalsIgnoreCase(statusElement.getItemStatus("metadata-needs-to-be-updated"));
		if(!updateStatus) return;

		if (null != eco) 
			update(eco);
		else 
			update();

		// The target is read back after the update, so the stored origin belongs to the version
		// the update just produced.
		RepositoryMetadataSource source = targetRepository.materializeMetadataSource();
		Metadata data = source.findLatest(getQxCtx(), transformedData.getName(), getAuthentication());
		statusElement.setItemStatus("target-origin", data.getOrigin().toString());
	}

	private void update() throws Exception {
		Repository targetRepository = getPenPolicy().getTargetRepository();
		RepositoryMetadataTarget metadataTarget = targetRepository.materializeMetadataTarget();
		Metadata transformedData = lookupTxMetadata(getCurrentItem());
		metadataTarget.update(getQxCtx(), transformedData, null, getAuthentication());
		RecorderUtil.logActivity(getQxCtx(), "Metadata Update", transformedData.getName());		
	}

	// 아래가 호출되면 ECO에 affected item으로 등록된다.
	private void update(ECO eco) throws Exception {
		Repository targetRepository = getPenPolicy().getTargetRepository();
		RepositoryECOTarget ecoTarget = targetRepository.materializeECOTarget();
		Metadata txData = lookupTxMetadata(getCurrentItem());
		// The item is registered as an ECO affected item before the ECO update is applied to it.
		ecoTarget.addAffectedItem(getQxCtx(),eco.getNumber(), txData, getAuthentication());
		ecoTarget.update(getQxCtx(), eco.getNumber(), txData, getAuthentication());
		RecorderUtil.logActivity(getQxCtx(), "Metadata Update", "ECO:" + eco.getNumber() + " Item No." + txData.getName());		
	}
}
