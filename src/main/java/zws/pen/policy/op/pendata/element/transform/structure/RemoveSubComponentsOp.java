/*
 * Clears every subcomponent from the current item's transfer element and records the removal in
 * the activity log.
 */
package zws.pen.policy.op.pendata.element.transform.structure;

import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.recorder.util.RecorderUtil;
import zws.service.pen.TxDataElement;

/**
 * Removes all subcomponents in target space
 */
public class RemoveSubComponentsOp extends PENDataOpBase {

	/* (non-Javadoc)
	 * @see zws.pen.policy.op.pendata.PENDataOpBase#execute()
	 */
	public void execute() throws Exception {
		TxDataElement txDataElement = lookupTxDataElement(getCurrentItem());
		// Acts on the current item, not on a logical name.
		txDataElement.removeAllSubcomponents();
		RecorderUtil.logActivity(getQxCtx(), "remove all sub-components", getCurrentItem());
	}

}
