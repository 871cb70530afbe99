/*
 * Looks up each ECO number in the current item's pending list through the target repository's ECO
 * source. It adds the ECOs that are found to the PEN data ECO table and logs each one it adds.
 */
package zws.pen.policy.op.pendata.element.status.eco.pending;

import java.util.Collection;
import java.util.Iterator;

import zws.data.eco.ECO;
import zws.pen.policy.op.pendata.PENDataProcessor;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.repository.source.RepositoryECOSource;
import zws.service.pen.ECOElement;

/**
 * load ECO's in the pending list of the current item into the PEN data ECO table
 */
public class LoadPendingECOsOp extends PENDataProcessor {
    @Override
    public void process() throws Exception {
        String ecoNumber = null;
        ECO eco = null;
        Repository targetRepository = getPenPolicy().getTargetRepository();
        RepositoryECOSource ecoSource = targetRepository.materializeECOSource();
        ECOElement ecoElement = getPenData().lookupECOElement(getCurrentItem());
        Collection pendingECOList = ecoElement.getPendingECOList();
        // With a null pending list nothing is loaded, and an empty list simply skips the loop.
        if (pendingECOList != null) {
            Iterator itr = pendingECOList.iterator();
            while (itr.hasNext()) {
                ecoNumber = (String) itr.next();
                eco = ecoSource.findECO(getQxCtx(), ecoNumber, getAuthentication());
                // ECOs the source cannot find are skipped, as are ECOs whose number is already in
                // the table. The check uses eco.getNumber(), but the add is keyed by the list
                // entry.
                if ((null != eco) && (!(getPenData().containsECO(eco.getNumber())))) {
                    getPenData().addECO(ecoNumber, eco);
                    RecorderUtil.logActivity(getQxCtx(),
                        "ECO added", " ECO No." + ecoNumber + " Item No." + getCurrentItem());
                }
            }
        }
    }
}
