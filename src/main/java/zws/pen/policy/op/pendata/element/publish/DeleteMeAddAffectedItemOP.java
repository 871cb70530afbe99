/*
 * Adds the current item to its target ECO in the target repository as an affected item, then
 * applies its redlines in order: adds with the subcomponent's quantity, deletes, then modifies
 * with the subcomponent's BOM attributes. Nothing happens when the item's ECO element names no
 * target ECO or the PEN data holds no ECO under that name.
 */
package zws.pen.policy.op.pendata.element.publish;

import java.util.Iterator;

import zws.data.Metadata;
import zws.data.MetadataSubComponent;
import zws.data.eco.ECO;
import zws.exception.NameNotFound;
import zws.pen.policy.op.pendata.PENDataProcessor;
import zws.qx.QxContext;
import zws.repository.Repository;
import zws.repository.target.RepositoryECOTarget;
import zws.service.pen.ECOElement;
import zws.service.pen.RedlineElement;
import zws.service.pen.TxDataElement;

public class DeleteMeAddAffectedItemOP extends PENDataProcessor {

	public void process() throws Exception {
		
		ECO eco = null;
		String currentItem = getCurrentItem();
		TxDataElement txDataElement = lookupTxDataElement(currentItem);
		ECOElement ecoElement = getPenData().lookupECOElement(currentItem);
		String targetECORefName = ecoElement.getTargetECO();
		eco = getPenData().getECO(targetECORefName);
		if( null == targetECORefName || null == eco ) {
			return;
		}
		
		Repository targetRepository = getPenPolicy().getTargetRepository();
		RepositoryECOTarget ecoTarget = targetRepository.materializeECOTarget();
		Metadata txData = getPenData().lookupTxMetaData(currentItem);	
		RedlineElement reds = lookupRedlineElement(currentItem);

		MetadataSubComponent subItem = null;
		// The affected item is added before any redline, using the transformed metadata's name as
		// the item name and the ECO's number as the ECO key.
		ecoTarget.addAffectedItem( getQxCtx(), eco.getNumber(), txData.getName(), getAuthentication() );
		// A redline add that is not a subcomponent of the transformed data throws NameNotFound.
		// The affected item and any redlines already sent stay in the target.
		for( Iterator itr  = reds.getRedlineAddList().iterator(); itr.hasNext(); ) {
			String subcomponent = (String) itr.next();			
			subItem = txDataElement.getSubComponent( subcomponent );
			if( null == subItem ) {
				throw new NameNotFound( new StringBuffer().append( "redline add " ).append( subcomponent ).append( " not found as subcomponent of " ).append( txData.getName() ).toString() );
			}
			ecoTarget.redlineAdd( getQxCtx(), eco.getNumber(), txData.getName(), subcomponent, subItem.getQuantity(), null, getAuthentication() );
		}
		// Deletes send only the subcomponent name, so no subcomponent lookup is needed.
		for( Iterator itr  = reds.getRedlineDeleteList().iterator(); itr.hasNext(); ) {
			String subcomponent = (String) itr.next();			
			ecoTarget.redlineDelete( getQxCtx(), eco.getNumber(), txData.getName(), subcomponent, getAuthentication() );
		}
		for( Iterator itr  = reds.getRedlineModifyList().iterator(); itr.hasNext(); ) {
			String subcomponent = (String) itr.next();			
			subItem = txDataElement.getSubComponent( subcomponent );
			// Modifies need the subcomponent too and fail the same way as adds when it is missing.
			if( null == subItem ) {
				throw new NameNotFound( new StringBuffer().append( "redline modify " ).append( subcomponent ).append( " not found as subcomponent of " ).append( txData.getName() ).toString() );
			}
			// The subcomponent's BOM attributes come back as a QxContext and are passed to
			// redlineModify as they are.
			QxContext bomAttributes = txDataElement.getBOMAttributes( subcomponent );
			ecoTarget.redlineModify( getQxCtx(), eco.getNumber(), txData.getName(), subcomponent, bomAttributes, getAuthentication() );
		}		
	}

}
