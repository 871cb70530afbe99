/*
 * Runs the child ops and adds each name they return as a subcomponent of the transfer element,
 * with quantity 1 and no attributes. Nested collections are flattened one level and nulls are
 * skipped. Names already present are not added again, and the raw op output becomes the result.
 */
package zws.pen.policy.op.pendata.element.transform.structure;

import java.util.Collection;
import java.util.Iterator;

import zws.data.Metadata;
import zws.recorder.util.RecorderUtil;
import zws.service.pen.TxDataElement;

/**
 * adds sub-components when the data is transformed
 */
public class AddSubcomponents extends  TransformStructureOpBase {

	public void transformStructure(Metadata sourceData, TxDataElement txDataElement) throws Exception {
		if (null == getOps()) {
			return;
		}
		Collection subcomponents = doOps();
		if (null == subcomponents) {
			return;
		}
		Iterator i = subcomponents.iterator();
		while (i.hasNext()) {
			Object o = i.next();
			if (o instanceof Collection) {
				Iterator x = ((Collection) o).iterator();
				while (x.hasNext()) {
					String kid = (String) x.next();
					addSubcomponent(txDataElement, kid);
					RecorderUtil.logActivity(getQxCtx(), "add sub-component", txDataElement.getTxData() + "="
							+ kid);
				}
			} else if (null == o) {
				// Just do nothing.
			} else {
				String kid = (String) o;
				addSubcomponent(txDataElement, kid);
				RecorderUtil.logActivity(getQxCtx(), "add sub-component", txDataElement.getTxData() + "="
						+ kid);
			}
		}
		setResult(subcomponents);
	}

	private void addSubcomponent(TxDataElement txDataElement, String kid) throws Exception {
		// The contains check keeps duplicates out: output ["A", ["B", "A"]] adds A and B once
		// each, though A is logged twice.
		if (!txDataElement.containsSubcomponent(kid)) {
			txDataElement.addSubcomponent(kid, 1, null);
		}
	}

}
