/*
 * Adds the logically named item as a subcomponent, quantity 1, of the current item's transfer
 * element, with BOM attributes gathered from the child ops.
 */
package zws.pen.policy.op.pendata.element.transform.structure;

import java.util.Map;

import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.service.pen.PENDataElement;
import zws.service.pen.TxDataElement;

/**
 * Adds a subcomponent to the transformed Structure
 */
public class AddSubcomponent extends PENDataOpBase {

	/* (non-Javadoc)
	 * @see zws.pen.policy.op.pendata.PENDataOpBase#execute()
	 */
	public void execute() throws Exception {
		PENDataElement penElement = lookupPENDataElement(getCurrentItem());
		TxDataElement xferElement = penElement.getTxDataElement();
		Map bomAttributes = doOpsAsAttributes(); 
		// Quantity is fixed at 1 here, and no check is made for an existing subcomponent of that
		// name.
		xferElement.addSubcomponent(lookupLogicalName(), 1, bomAttributes);
	}

}
