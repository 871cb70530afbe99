/*
 * Base for structure ops on the current item: execute fetches both its source metadata and its
 * TxDataElement by the current item name and passes them to transformStructure.
 */
package zws.pen.policy.op.pendata.element.transform.structure;

import zws.data.Metadata;
import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.service.pen.TxDataElement;

/**
 * Transforms the current item's structure from its source metadata.
 */
public abstract class TransformStructureOpBase extends PENDataOpBase {

	public abstract void transformStructure(Metadata sourceData, TxDataElement txDataElement) throws Exception;

	public void execute() throws Exception {
		transformStructure(lookupSrcMetadata(getCurrentItem()), lookupTxDataElement(getCurrentItem()));
	}

}
