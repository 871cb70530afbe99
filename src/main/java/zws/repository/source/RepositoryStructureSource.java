/*
 * Read side for structure: reports a BOM as Metadata, either for an exact origin or for the latest
 * item of a name, and reports the first-level dependencies of an origin in a plain and a latest
 * form.
 */
package zws.repository.source;

import java.util.Collection;

import zws.data.Metadata;
import zws.origin.Origin;
import zws.qx.QxContext;
import zws.security.Authentication;

public interface RepositoryStructureSource {
    Metadata reportBOM(QxContext ctx, Origin origin, Authentication id) throws Exception;

    Metadata reportLatestBOM(QxContext ctx, String name, Authentication id) throws Exception;

    /**
     * The direct children, as MetadataSubComponentBase with their quantities.
     */
    Collection reportFirstLevelDependencies(QxContext ctx, Origin origin, Authentication id) throws Exception;

    Collection reportFirstLevelLatestDependencies(QxContext ctx, Origin origin, Authentication id) throws Exception;
}
