/*
 * Promotes or demotes the lifecycle release state of the item at an origin to the named state.
 */
package zws.repository.target;

import zws.origin.Origin;
import zws.qx.QxContext;
import zws.security.Authentication;

public interface RepositoryStateTarget {
    void promoteLifeCycleReleaseState(QxContext ctx, Origin origin, String state, Authentication id) throws Exception;

    void demoteLifeCycleReleaseState(QxContext ctx, Origin origin, String state, Authentication id) throws Exception;
}
