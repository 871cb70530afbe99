package zws.service.synchronization.qx;

import zws.origin.Origin;

/**
 * Which target item a source item was published to.
 */
public interface SynchronizationService {
    void record(Origin source, Origin target) throws Exception;

    /**
     * The target origin in the given domain, server and repository that the source was published
     * to, or null.
     */
    Origin findSynchronization(Origin source, String domain, String server, String repository) throws Exception;
}
