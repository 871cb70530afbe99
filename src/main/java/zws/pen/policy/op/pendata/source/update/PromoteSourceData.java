/*
 * Promotes an origin's lifecycle release state on the given repository target to the configured
 * state name.
 */
package zws.pen.policy.op.pendata.source.update;

import zws.origin.Origin;
import zws.recorder.util.RecorderUtil;
import zws.repository.target.RepositoryStateTarget;

public class PromoteSourceData extends UpdateSourceStateOpBase {

    public void process(RepositoryStateTarget target, Origin origin)
    throws Exception {
        target.promoteLifeCycleReleaseState(getQxCtx(), origin, getStateName(),
            getAuthentication());
        // Logged only after the promotion returns; an exception from the target skips the log
        // entry.
        RecorderUtil.logActivity(getQxCtx(), "Promote source data",
            origin.getName() + " to " + getStateName());
    }
}
