package zws.pen.policy.op.pendata.lang.loop;

import zws.pen.policy.op.pendata.PENDataProcessor;

/**
 * PENDataProcessor that runs its contained operations
 */
public class ForEachElement extends PENDataProcessor {
    /**
     * Runs the contained operations once, leaving the current item unchanged.
     */
    public void process() throws Exception {
        doOps();
    }
}
