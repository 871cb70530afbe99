/*
 * Fetches the design files or the native file of the item at an origin, as a RemotePackage.
 */
package zws.repository.source;

import zws.origin.Origin;
import zws.qx.QxContext;
import zws.security.Authentication;
import zws.util.RemotePackage;

public interface RepositoryBinarySource {
    RemotePackage fetchDesignFiles(QxContext ctx, Origin origin, Authentication id) throws Exception;

    RemotePackage fetchNativeFile(QxContext ctx, Origin origin, Authentication id) throws Exception;
}
