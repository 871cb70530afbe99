/*
 * Publishes the current item's structure changes to the target repository as redlines on an ECO,
 * but only when the item's status flag "metadata-needs-to-be-updated" is "true". process looks up
 * the target ECO and the status element, then calls redline(eco) when an ECO was found and the
 * no-argument redline otherwise. redline(eco) clears the item's earlier redlines on the ECO,
 * registers the item as an affected item, then applies the add, delete and modify lists in that
 * order and logs each one. A target name with no PEN element, or with no matching subcomponent,
 * throws NameNotFound and stops the remaining redlines; those already applied are left in place.
 */
package zws.pen.policy.op.pendata.element.publish;

import java.util.Iterator;

import zws.data.Metadata;
import zws.data.MetadataSubComponent;
import zws.data.eco.ECO;
import zws.exception.NameNotFound;
import zws.pen.policy.op.pendata.PENDataProcessor;
import zws.qx.QxContext;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.repository.target.RepositoryECOTarget;
import zws.service.pen.PENDataElement;
import zws.service.pen.RedlineElement;
import zws.service.pen.StatusElement;
import zws.service.pen.TxDataElement;

public class UpdateStructure extends
		PENDataProcessor {

	public void process() throws Exception {
		
		ECO eco = getPenData().lookupTargetECO(getCurrentItem());
		
		lookupTxMetadata(getCurrentItem());
		StatusElement statusElement = lookupStatusElement(getCurrentItem());

		// The comparison is case-insensitive, so "TRUE" also proceeds. A missing status gives a
		// null, and "true".equalsIgnoreCase(null) is false, so the method returns without touching
		// the repository.
		boolean updateStatus = "true".equalsIgnoreCase(statusElement.getItemStatus("metadata-needs-to-be-updated"));
		if (!updateStatus) {
			return;
		}
		
		// The ECO lookup runs before the status check, so it happens even when the method returns
		// early.
		if (null != eco) {
			redline(eco);
		} else {
			redline();
		}
	}

	private void redline() { }
	
	/**
	 * Applies the add, delete and modify redlines of the current item to the given ECO.
	 * 
	 * @throws Exception
	 * 
	 */
	private void redline( ECO eco
						) throws Exception {

		Repository targetRepository = getPenPolicy().getTargetRepository();
		String currentItem = getCurrentItem();
		TxDataElement txDataElement = lookupTxDataElement(currentItem);
		RepositoryECOTarget ecoTarget = targetRepository.materializeECOTarget();
		Metadata txData = getPenData().lookupTxMetaData(currentItem);
		

		RedlineElement reds = lookupRedlineElement(currentItem);
		MetadataSubComponent subItem = null;

		// Clears this item's prior redlines on the ECO first, so the add, delete and modify calls
		// below start from no redlines instead of building on those of an earlier run.
		ecoTarget.undoPriorRedlines(	getQxCtx(),
										eco.getNumber(),
										txData.getName(),
										getAuthentication()
								   );
		
		// The item is registered as an affected item before any redline names it.
		ecoTarget.addAffectedItem(		getQxCtx(),
										eco.getNumber(),
										txData,
										getAuthentication()
								 );
		
		Iterator itr = null;
		
		// The add list holds target-side names. Each name is mapped back through its PEN element
		// to the source item name, which is then used to find the subcomponent and its BOM
		// attributes in the transformed data.
		itr = reds.getRedlineAddList().iterator();
		while (itr.hasNext()) {
			PENDataElement penElement;

			String targetSubcomponent = (String) itr.next();

			penElement = getPenData().lookupPENDataElementByTargetName(
					targetSubcomponent);

			// Throwing here stops the rest of the add list, and the delete and modify lists are
			// never reached.
			if (null == penElement) {
				throw new NameNotFound("PENDataElement not found for target "
						+ targetSubcomponent);
			}

			String srcSubcomponent = penElement.getItemName();
			subItem = txDataElement.getSubComponent(srcSubcomponent);
			
			if (null == subItem) {
				throw new NameNotFound("redline add " + targetSubcomponent
						+ " not found as subcomponent of " + txData.getName());
			}

			// Quantity comes from the sub-item, the BOM attributes from the transformed element.
			ecoTarget.redlineAdd(getQxCtx(), eco.getNumber(), txData.getName(),
					targetSubcomponent, subItem.getQuantity(), txDataElement
							.getBOMAttributes(srcSubcomponent),
					getAuthentication());
			RecorderUtil.logActivity(getQxCtx(), "Redline add", 
					"ECO:" + eco.getNumber() + 
					" Item No." + txData.getName()
					); 
			
		}

		// Deletes need no source-side lookup; the target name is passed to the repository as it
		// is.
		itr = reds.getRedlineDeleteList().iterator();
		while (itr.hasNext()) {
			String targetSubcomponent = (String) itr.next();

			ecoTarget.redlineDelete(getQxCtx(), eco.getNumber(),
					txData.getName(), targetSubcomponent, getAuthentication());
			RecorderUtil.logActivity(getQxCtx(), "Redline delete", 
					"ECO:" + eco.getNumber() + 
					" Item No." + txData.getName()
					); 

		}

		// Modify uses the same target-to-source mapping as add, but only the BOM attributes are
		// sent and no quantity.
		itr = reds.getRedlineModifyList().iterator();
		while (itr.hasNext()) {
			String srcSubcomponent;
			String targetSubcomponent = (String) itr.next();
			PENDataElement penElement;

			penElement = getPenData().lookupPENDataElementByTargetName(
					targetSubcomponent);

			if (null == penElement) {
				throw new NameNotFound("PENDataElement not found for "
						+ targetSubcomponent);
			}

			srcSubcomponent = penElement.getItemName();
			subItem = txDataElement.getSubComponent(srcSubcomponent);
			
			if (null == subItem) {
				throw new NameNotFound("redline modify " + targetSubcomponent
						+ " not found as subcomponent of " + txData.getName());
			}
			
			QxContext bomAttributes = txDataElement.getBOMAttributes(srcSubcomponent);
			ecoTarget.redlineModify(getQxCtx(), eco.getNumber(),
					txData.getName(),
					targetSubcomponent, 
					bomAttributes,
					getAuthentication());
			RecorderUtil.logActivity(getQxCtx(), "Redline Modify", 
					"ECO:" + eco.getNumber() + 
					" Item No." + txData.getName()
					); 
		}
	}
}
