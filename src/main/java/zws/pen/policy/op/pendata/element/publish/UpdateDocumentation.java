/*
 * Adds documents to the current item through its target ECO when the "doc-needs-to-be-added"
 * status is true. The item is registered as an ECO affected item. Then each document reference
 * becomes a redline add on the ECO, with the item's transformed name as parent, the document's
 * target name as child, quantity 1, and the document's BOM attributes. Without an ECO, nothing is
 * added.
 */
package zws.pen.policy.op.pendata.element.publish;

import java.util.Collection;
import java.util.Iterator;

import zws.data.Metadata;
import zws.data.eco.ECO;
import zws.exception.NameNotFound;
import zws.pen.policy.op.pendata.PENDataProcessor;
import zws.qx.QxContext;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.repository.target.RepositoryECOTarget;
import zws.service.pen.DocumentElement;
import zws.service.pen.StatusElement;

public class UpdateDocumentation extends PENDataProcessor {
	public void process() throws Exception {
		ECO eco = getPenData().lookupTargetECO(getCurrentItem());
		DocumentElement docElement = lookupDocumentElement(getCurrentItem());
		StatusElement statusElement = lookupStatusElement(getCurrentItem());
		boolean updateStatus = "true".equalsIgnoreCase(statusElement.getItemStatus("doc-needs-to-be-added"));
		if(!updateStatus) return;
		if (null != eco) 
			addDocument(eco);
		else 
			addDocument();
	}

	// documents are only added through an ECO
	private void addDocument() {
	}
	private void addDocument(ECO eco) throws Exception {
		String currentItem = getCurrentItem();
		String currentItemTargetName = lookupTxMetadata(currentItem).getName();
		DocumentElement docElement = lookupDocumentElement(currentItem);
		Repository targetRepository = getPenPolicy().getTargetRepository();
		RepositoryECOTarget ecoTarget = targetRepository.materializeECOTarget();

		Collection docRefNames = docElement.getDocumentRefNames();
		// With no document references, the method returns before the item is registered as an
		// affected item.
		if(null == docRefNames) return;
		
		Iterator itr = docRefNames.iterator();
		QxContext bomAttributes = null;
			Metadata txData = lookupTxMetadata(getCurrentItem());
			ecoTarget.addAffectedItem(getQxCtx(), eco.getNumber(),txData , getAuthentication());
			String docTargetName = null;
		while(itr.hasNext()){//item에 대한 document를 루핑.
			String docRefName = (String) itr.next();
			
			Metadata targetDoc = lookupTargetMetadata(docRefName);
			// Every referenced document needs loaded target data. The first missing one throws
			// NameNotFound, and documents later in the loop are not added.
			if(null==targetDoc )throw new NameNotFound( "Target data was not loaded for " + docRefName + "! (was it deleted from " + targetRepository.getName() + "?)");
			docTargetName = targetDoc.getName();

			bomAttributes = docElement.getBOMAttributes(docRefName);
			ecoTarget.redlineAdd(getQxCtx(), eco.getNumber(),currentItemTargetName , docTargetName, 1, bomAttributes,getAuthentication());
			
			// Three activity entries are logged for each document added: the ECO number, the
			// parent name and the document name.
			RecorderUtil.logActivity(getQxCtx(), "Redline add", "ECO:" + eco.getNumber());
			RecorderUtil.logActivity(getQxCtx(), "Redline add", "currentItemTargetName:" + currentItemTargetName);
			RecorderUtil.logActivity(getQxCtx(), "Redline add", "docTargetName:" + docTargetName);			
	    }
	}
}
