/*
 * Stores the current item's first pending ECO in the PEN data under the looked-up logical name.
 * Nothing happens if an ECO is already stored under that name, and a null or blank name raises
 * InvalidName.
 */
package zws.pen.policy.op.pendata.eco;

import zws.data.eco.ECO;
import zws.exception.InvalidName;
import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.recorder.util.RecorderUtil;
import zws.service.pen.ECOElement;

public class SavePendingECO extends PENDataOpBase {

	public void execute() throws Exception {
		String logicalName = lookupLogicalName();
		if( null == logicalName || "".equals( logicalName.trim() ) ) {
			throw new InvalidName( "ECO Logical Name is NULL" );
		}
		if( null != getPenData().getECO(logicalName)) {
			// Pending eco already saved. 
			return;
		}
		
		ECOElement ecoElement = lookupECOElement( getCurrentItem() );
		ECO eco = ecoElement.lookupFirstPendingECO();
		// When the element has no pending ECO, nothing is stored or logged, so a later run under
		// the same name looks again.
		if( null != eco ) {
			getPenData().addECO( logicalName, eco );
			RecorderUtil.logActivity( getQxCtx(), "Pending ECO added", eco.getNumber() );
		}
	}
}
