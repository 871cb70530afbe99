/*
 * Stores a RemotePackage as an attachment of a named item, either directly or under a named ECO.
 */
package zws.repository.target;

import zws.qx.QxContext;
import zws.security.Authentication;
import zws.util.RemotePackage;

public interface RepositoryBinaryTarget {
    void storeAttachment(QxContext ctx, String item, RemotePackage file, Authentication id) throws Exception;

    void storeAttachmentForECOItem(QxContext ctx, String item, String eco, RemotePackage file, Authentication id) throws Exception;
}
