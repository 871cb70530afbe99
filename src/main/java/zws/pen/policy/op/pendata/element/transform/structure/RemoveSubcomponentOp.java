package zws.pen.policy.op.pendata.element.transform.structure;

import zws.data.Metadata;
import zws.service.pen.TxDataElement;

/**
 * Runs as a structure transform but changes nothing.
 */
public class RemoveSubcomponentOp extends TransformStructureOpBase {


	/**
	 * Empty body: running this op leaves the structure unchanged.
	 */
	public void transformStructure(Metadata sourceData, TxDataElement txDataElement) throws Exception {
	}

}
