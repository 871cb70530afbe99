/*
 * Base for ops that walk the origins to publish: execute gets one state target from the policy's
 * source repository and passes it with each origin to the subclass's process.
 */
package zws.pen.policy.op.pendata.source.update;

import java.util.Iterator;

import zws.origin.Origin;
import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.repository.target.RepositoryStateTarget;

/**
 * Changes the lifecycle state of each origin to publish in the source repository.
 */
public abstract class UpdateSourceStateOpBase extends PENDataOpBase {

    public abstract void process(RepositoryStateTarget target, Origin origin)
    throws Exception;

    public void execute()
    throws Exception {
        // Made once, before the loop, so every origin shares one target.
        RepositoryStateTarget target =
            getPenPolicy().getSourceRepository().materializeStateTarget();
        for (Iterator i = getOriginsToPublish().iterator(); i.hasNext();) {
            process(target, (Origin) i.next());
        }
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String name) {
        stateName = name;
    }

    private String stateName = null;
}
