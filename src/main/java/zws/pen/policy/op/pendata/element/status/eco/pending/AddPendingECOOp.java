package zws.pen.policy.op.pendata.element.status.eco.pending;

import zws.service.pen.PENDataElement;

/**
 * add the ECO named by the logical name to the pending list of the current item
 */
public class AddPendingECOOp extends PendingECOStatusOpBase {
    public void analyzeECOStatus(PENDataElement penElement) throws Exception {
        addPendingECO(lookupLogicalName());
    }
}
