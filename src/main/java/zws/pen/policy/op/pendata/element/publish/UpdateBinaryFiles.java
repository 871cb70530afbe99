/*
 * Attaches the current item's tx binary files to the target repository when the
 * "file-needs-to-be-updated" status is true. When the item has a target ECO, it first registers
 * the item as an affected item on that ECO and then stores each file against the ECO. Otherwise
 * each file is stored as a plain attachment. Any exception in this path is turned into an alert
 * notification instead of propagating, so a failed item does not abort the caller.
 */
package zws.pen.policy.op.pendata.element.publish;

import zws.Alert;
import zws.data.Metadata;
import zws.data.eco.ECO;
import zws.pen.policy.op.pendata.PENDataProcessor;
import zws.qx.QxContext;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.repository.target.RepositoryBinaryTarget;
import zws.repository.target.RepositoryECOTarget;
import zws.security.Authentication;
import zws.service.pen.PENDataElement;
import zws.service.pen.StatusElement;
import zws.service.pen.TxDataElement;
import zws.util.RemotePackage;

public class UpdateBinaryFiles extends PENDataProcessor {
	private static final long serialVersionUID = 1L;

	public void process() throws Exception {
		// The try also covers the ECO and status lookups, so a failure there is reported through
		// the same alert.
		try {
			ECO eco = getPenData().lookupTargetECO(getCurrentItem());
			
			StatusElement statusElement = lookupStatusElement(getCurrentItem());
			boolean updateStatus = "true".equalsIgnoreCase(statusElement.getItemStatus("file-needs-to-be-updated"));
			if(!updateStatus) return;
			
			if (null != eco) 
				update(eco);
			else 
				update();
		} catch (Exception e) {
			String notificationSubject = "PEN: BINARY UPDATE FAILED! " + getCurrentItem();
			String notificationMessage = "WARNING: Attaching binary to item " + getCurrentItem() + " failed! " + e.toString();
			Alert.notify(notificationSubject, notificationMessage);
		}
	}

	private void update() throws Exception {
		String name = getCurrentItem();
		QxContext ctx = getQxCtx();
		Authentication authentication = getAuthentication();

		Repository targetRepository = getPenPolicy().getTargetRepository();
		RepositoryBinaryTarget binTarget = targetRepository.materializeBinaryTarget();
		PENDataElement penElement = getPenData().lookupPENDataElement(name);
		TxDataElement txDataElement = penElement.getTxDataElement();

		Metadata txData = lookupTxMetadata(name);

		// An item with no binary files stores nothing.
		if (txDataElement.getBinaryFiles().size() == 0) return;
	
		for(int i = 0; i < txDataElement.getBinaryFiles().size(); i++){
			RemotePackage binaryDesign = (RemotePackage) (txDataElement.getBinaryFiles()).get(i);
			// Each file's own context is merged into the operation context before it is stored, so
			// the store call sees that file's attributes.
			ctx.merge(txDataElement.getBinaryFileContext(binaryDesign), true);
			binTarget.storeAttachment(ctx, txData.getName(), binaryDesign, authentication);
			RecorderUtil.logActivity(getQxCtx(), "Binary stored", txData.getName() + " " + binaryDesign.getName());		
		}
	}

	private void update(ECO eco) throws Exception {
		String name = getCurrentItem();
		QxContext ctx = getQxCtx();
		Authentication authentication = getAuthentication();

		Repository targetRepository = getPenPolicy().getTargetRepository();
		RepositoryBinaryTarget binTarget = targetRepository.materializeBinaryTarget();
		RepositoryECOTarget ecoTarget = targetRepository.materializeECOTarget();
		Metadata txData = lookupTxMetadata(name);
		PENDataElement penElement = getPenData().lookupPENDataElement(name);
		TxDataElement txDataElement = penElement.getTxDataElement();
		
		// the item is registered as an ECO affected item before its binaries are attached
		ecoTarget.addAffectedItem(getQxCtx(), eco.getNumber(),txData , getAuthentication());
		
		// The affected-item registration above still happens when there are no binary files to
		// attach.
		if (txDataElement.getBinaryFiles().size() == 0) return;

		for(int i = 0; i < txDataElement.getBinaryFiles().size(); i++){
			RemotePackage binaryDesign = (RemotePackage) (txDataElement.getBinaryFiles()).get(i);
			ctx.merge(txDataElement.getBinaryFileContext(binaryDesign), true);
			binTarget.storeAttachmentForECOItem(ctx, txData.getName(), eco.getNumber(), binaryDesign, authentication);
			RecorderUtil.logActivity(getQxCtx(), "Binary stored", txData.getName() + " " + binaryDesign.getName());		
		}
	}
}
