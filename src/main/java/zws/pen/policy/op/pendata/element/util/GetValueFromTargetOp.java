/*
 * Reads the configured attribute from the current item's target metadata and sets it as the
 * result. The result is null when there is no target metadata or no value.
 */
package zws.pen.policy.op.pendata.element.util;

import zws.data.Metadata;
import zws.pen.policy.op.pendata.PENDataOpBase;

/**
 * Gets the value of an attribute on the target metadata.
 */
public class GetValueFromTargetOp extends PENDataOpBase {

	/* (non-Javadoc)
	 * @see zws.pen.policy.op.pendata.PENDataOpBase#execute()
	 */
	public void execute() throws Exception {
		String s = null;
		Metadata targetData = getPenData().lookupTargetMetaData(getCurrentItem());
		if (null == targetData) {
			setResult(null);
			return;
		}
		
		s = targetData.get(getAttributeName());
		if (null == s) {
			// Retries with the lower-cased name, e.g. "Rev" falls back to "rev".
			s = targetData.get(getAttributeName().toLowerCase());
		}
		setResult(s);
	}

	private String attributeName = null;

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attrName) {
		this.attributeName = attrName;
	}
}
