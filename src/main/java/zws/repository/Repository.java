/*
 * Treats a repository as a named factory of separate parts: read-side sources for metadata,
 * structure, binaries and ECOs, and write-side targets for metadata, binaries, ECOs and lifecycle
 * state. Callers materialize the part they need and then call it, and every factory may throw. A
 * structure target is reached through the metadata target instead.
 */
package zws.repository;

import zws.repository.source.RepositoryBinarySource;
import zws.repository.source.RepositoryECOSource;
import zws.repository.source.RepositoryMetadataSource;
import zws.repository.source.RepositoryStructureSource;
import zws.repository.target.RepositoryBinaryTarget;
import zws.repository.target.RepositoryECOTarget;
import zws.repository.target.RepositoryMetadataTarget;
import zws.repository.target.RepositoryStateTarget;
import zws.util.Named;

/**
 * A repository that items are read from or published to, through its parts.
 */
public interface Repository extends Named {
    RepositoryMetadataSource materializeMetadataSource() throws Exception;

    RepositoryMetadataTarget materializeMetadataTarget() throws Exception;

    RepositoryStructureSource materializeStructureSource() throws Exception;

    RepositoryBinarySource materializeBinarySource() throws Exception;

    RepositoryBinaryTarget materializeBinaryTarget() throws Exception;

    RepositoryECOSource materializeECOSource() throws Exception;

    RepositoryECOTarget materializeECOTarget() throws Exception;

    RepositoryStateTarget materializeStateTarget() throws Exception;
}
