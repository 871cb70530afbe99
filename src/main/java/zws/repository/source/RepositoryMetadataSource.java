package zws.repository.source;

import zws.data.Metadata;
import zws.origin.Origin;
import zws.qx.QxContext;
import zws.security.Authentication;

public interface RepositoryMetadataSource {
    Metadata find(QxContext ctx, Origin origin, Authentication id) throws Exception;

    /**
     * Null when the repository holds no item of that name.
     */
    Metadata findLatest(QxContext ctx, String name, Authentication id) throws Exception;
}
