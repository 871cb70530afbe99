/*
 * Reports metadata that could not be retrieved, naming the origin's text form.
 */
package zws.exception;

import zws.origin.Origin;

public class FailedToRetrieveMetadata extends zwsException {
    public FailedToRetrieveMetadata(Origin origin) {
        super("failed to retrieve metadata for " + origin);
    }
}
