/*
 * Gives pending-ECO analyzers a shared process step: it looks up the current item's PEN data
 * element and passes it to the subclass's analyzeECOStatus. Analyzers call addPendingECO to add an
 * ECO name to the item's pending list, with an activity log entry.
 */
package zws.pen.policy.op.pendata.element.status.eco.pending;

import zws.pen.policy.op.pendata.element.status.eco.ECOStatusOpBase;
import zws.recorder.util.RecorderUtil;
import zws.service.pen.ECOElement;
import zws.service.pen.PENDataElement;

/**
 * define pending ECO analyzer framework
 */
public abstract class PendingECOStatusOpBase extends ECOStatusOpBase {
    public void process() throws Exception {

        PENDataElement penElement = lookupPENDataElement(getCurrentItem());

        analyzeECOStatus(penElement);

    }

    /**
     * extensions define implementation of this method
     */
    public abstract void analyzeECOStatus(PENDataElement penElement) throws Exception ;

    /**
     * add ECO to pending list
     */
    public void addPendingECO(String ecoName) throws Exception {
        // The ECO element is looked up on every call, so the name goes into the pending list of
        // whichever item is current at that moment.
        ECOElement ecoElement = getPenData().lookupECOElement(getCurrentItem());
        ecoElement.addPendingECO(ecoName);
        RecorderUtil.logActivity(getQxCtx(),
            "added pending ECO", " ECO No." + ecoName + " Item No." + getCurrentItem());
    }
}
