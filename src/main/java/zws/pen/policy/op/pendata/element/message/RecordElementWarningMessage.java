package zws.pen.policy.op.pendata.element.message;

import zws.pen.policy.op.pendata.util.RecordMessageOpBase;
import zws.service.pen.PENDataElement;

/**
 * Attaches a warning message to the current item's PEN data element.
 */
public class RecordElementWarningMessage extends RecordMessageOpBase {

	protected void recordMessage( String msg ) {
		PENDataElement element = lookupPENDataElement(getCurrentItem());
		element.recordWarningMessage( msg );
	}

}
