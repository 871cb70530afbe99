/*
 * Registers a new PEN data element under the logical name in the PEN data, after refusing a name
 * that is already in use.
 */
package zws.pen.policy.op.pendata.element.util;

import zws.exception.DuplicateName;
import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.recorder.util.RecorderUtil;
import zws.service.pen.PENDataElement;

/**
 * Creates a PENDataElement for the logical name unless one already exists.
 */
public class CreateElementOp extends PENDataOpBase {

	/* (non-Javadoc)
	 * @see zws.pen.policy.op.pendata.PENDataOpBase#execute()
	 */
	public void execute() throws Exception {
		// context args: logicalName
		if ( null != getPenData().lookupPENDataElement(lookupLogicalName())  ) {
			// An existing element is an error here rather than being reused.
			throw new DuplicateName(lookupLogicalName());
		}
		String logicalName = lookupLogicalName();
		createElement(logicalName);
		
		RecorderUtil.logActivity(getQxCtx(), "element created", logicalName);
	}

	private void createElement(String logicalName) {
		// Only the item name is set on the new element.
		PENDataElement penDataElement = new PENDataElement();
		penDataElement.setItemName(logicalName);
		getPenData().add(penDataElement);
	}

}
