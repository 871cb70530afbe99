package zws.pen.policy.op.pendata.element.transform.structure;

import zws.data.Metadata;
import zws.recorder.util.RecorderUtil;
import zws.service.pen.TxDataElement;

/**
 * Removes the subcomponent named by the logical name from the transformed structure.
 */
public class RemoveSubcomponentOp extends TransformStructureOpBase {


	/**
	 * A name that is not a subcomponent leaves the structure unchanged.
	 */
	public void transformStructure(Metadata sourceData, TxDataElement txDataElement) throws Exception {
		String kid = lookupLogicalName();
		txDataElement.removeSubcomponent(kid);
		RecorderUtil.logActivity(getQxCtx(), "remove sub-component", getCurrentItem() + "=" + kid);
	}

}
