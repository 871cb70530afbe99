package zws.pen.policy.op.pendata.element.transform.structure;

import zws.data.Metadata;
import zws.recorder.util.RecorderUtil;
import zws.service.pen.TxDataElement;

/**
 * Adds the current item as a subcomponent of the item named by the logical name.
 */
public class BindToParentOp extends TransformStructureOpBase {


	/**
	 * The current item is added with quantity 1 and the attributes built from the child ops, as
	 * AddSubcomponent does from the parent's side.
	 */
	public void transformStructure(Metadata sourceData, TxDataElement txDataElement) throws Exception {
		String parent = lookupLogicalName();
		lookupTxDataElement(parent).addSubcomponent(getCurrentItem(), 1, doOpsAsAttributes());
		RecorderUtil.logActivity(getQxCtx(), "bind to parent", parent + "=" + getCurrentItem());
	}

}
