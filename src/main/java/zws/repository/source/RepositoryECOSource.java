/*
 * Finds an ECO by its number, with the caller's context and credentials.
 */
package zws.repository.source;

import zws.data.eco.ECO;
import zws.qx.QxContext;
import zws.security.Authentication;

public interface RepositoryECOSource {
    ECO findECO(QxContext ctx, String number, Authentication id) throws Exception;
}
