package zws.pen.policy.op.pendata.element.util;

import zws.pen.policy.op.pendata.PENDataOpBase;

/**
 * returns the currentItem as the result
 */
public class GetElementName extends PENDataOpBase {

	/* (non-Javadoc)
	 * @see zws.pen.policy.op.pendata.PENDataOpBase#execute()
	 */
	public void execute() throws Exception {
		String s = getCurrentItem();
		// The result is the name string itself, not the element.
		setResult(s);
	}

}
