package zws.pen.policy.op.pendata.element.status.eco.target;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import zws.data.eco.ECO;
import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.repository.target.RepositoryECOTarget;

/**
 * delete the ECOs of the PEN data from the target repository if they are empty
 */
public class DeleteTargetECO extends PENDataOpBase {
    @Override
    public void execute() throws Exception {

        Map ecoTableCopy = getPenData().getECOReferenceTableCopy();
        // A null table means there are no ECOs to examine, so nothing is deleted.
        if (null == ecoTableCopy) return;

        String key = null;
        ECO eco = null;
        Repository targetRepository = null;
        RepositoryECOTarget ecoTarget = null;
        Set examined = new HashSet();
        Iterator itr = ecoTableCopy.keySet().iterator();

        while (itr.hasNext()) {
            key = (String) itr.next();
            eco = (ECO) ecoTableCopy.get(key);
            if (!examined.add(eco.getNumber())) continue;
            targetRepository = getPenPolicy().getTargetRepository();
            ecoTarget = targetRepository.materializeECOTarget();
            // Called once for each ECO number in the table, which may hold an ECO under its number
            // and under a logical name. Whether an ECO is actually removed is left to the
            // target, which receives the hard-delete flag unchanged.
            ecoTarget.deleteEmptyECO(getQxCtx(), eco.getNumber(), isHardDelete(), getAuthentication());
            // Logged as examined rather than deleted, because the target decides whether the ECO
            // is removed.
            RecorderUtil.logActivity(getQxCtx(), "Examined  ECO to delete", eco.getNumber());
        }
    }

    public boolean isHardDelete() {
        return hardDelete;
    }

    public void setHardDelete(boolean value) {
        hardDelete = value;
    }

    /**
     * Defaults to false unless set.
     */
    private boolean hardDelete = false;
}
