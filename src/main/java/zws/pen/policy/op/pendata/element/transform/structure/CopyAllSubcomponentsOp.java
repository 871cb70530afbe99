/*
 * Copies each subcomponent of the source metadata onto the transfer element, keeping its own
 * quantity and attaching BOM attributes from the child ops. The copy runs inside a recorder
 * sub-process, which is started only when there are subcomponents and is ended as complete
 * afterwards. The skip and include checks are hooks that, as written, let every subcomponent
 * through.
 */
package zws.pen.policy.op.pendata.element.transform.structure;

import java.util.Iterator;
import java.util.Map;

import zws.application.Names;
import zws.data.Metadata;
import zws.data.MetadataSubComponent;
import zws.pen.policy.op.pendata.PENDataOp;
import zws.qx.QxContext;
import zws.recorder.util.RecorderUtil;
import zws.service.pen.TxDataElement;

public class CopyAllSubcomponentsOp extends TransformStructureOpBase {

	public void transformStructure(Metadata sourceData, TxDataElement txDataElement) throws Exception {
		QxContext tempCtx = null;
		RecorderUtil.logActivity(getQxCtx(), "copy sub-components", sourceData.getName());
		if (null != sourceData && null != sourceData.getSubComponents()) {
			tempCtx = RecorderUtil.startSubProcess(getQxCtx(), sourceData.getName(), "Copy sub-components");
			MetadataSubComponent subComponent = null;
			Iterator objItr = sourceData.getSubComponents().iterator();
			Map bomAttributes = null;
			while (objItr.hasNext()) {
				subComponent = (MetadataSubComponent) objItr.next();
				if (skip(sourceData, subComponent, txDataElement)) {
					continue;
				}
				// if this is an 'include' policy then check if we should copy
				// the sub-component
				if (!include(sourceData, subComponent, txDataElement)) {
					continue;
				}
				// The child ops run once for each copied subcomponent, not once per call.
				bomAttributes = doOpsAsAttributes();
				txDataElement.addSubcomponent(subComponent.getName(), subComponent.getQuantity(),
						bomAttributes);
				RecorderUtil.logActivity(tempCtx, "copy sub-component", txDataElement.getTxData().getName()
						+ " has " + subComponent.getName());
			}
		}
		// tempCtx stays null when there was nothing to copy, so a sub-process is ended only if one
		// was started.
		if (null != tempCtx) {
			RecorderUtil.endRecProcess(tempCtx, Names.STATUS_COMPLETE);
		}
	}

	// Check if this subComponent should be skipped.
	private boolean skip(Metadata sourceData, MetadataSubComponent subComponent, TxDataElement txDataElement) {
		return false;
	}

	// Check if this subComponent should be included.
	private boolean include(Metadata sourceData, MetadataSubComponent subComponent, TxDataElement txDataElement) {
		// TODO provide an include policy
		return true;

	}

	PENDataOp skipSubcomponentOp = null;
	PENDataOp includeSubcomponentOp = null;

}
