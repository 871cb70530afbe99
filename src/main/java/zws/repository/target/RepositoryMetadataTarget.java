package zws.repository.target;

import java.util.Collection;

import zws.data.Metadata;
import zws.origin.Origin;
import zws.qx.QxContext;
import zws.security.Authentication;

public interface RepositoryMetadataTarget {
    Origin create(QxContext ctx, Metadata data, Authentication id) throws Exception;

    /**
     * Writes the named attributes, or all of them when the names are null.
     */
    void update(QxContext ctx, Metadata data, Collection attributeNames, Authentication id) throws Exception;

    RepositoryStructureTarget materializeStructureTarget() throws Exception;
}
