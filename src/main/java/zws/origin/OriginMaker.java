/*
 * Parses Origin text back into an Origin.
 */
package zws.origin;

import zws.exception.CanNotMaterialize;

public class OriginMaker {
    /**
     * Reads the text form of Origin back.
     */
    public static Origin materialize(String s) throws CanNotMaterialize {
        // Limit 5 keeps slashes in the name: d/s/r/7/a/b gives name a/b; null fails.
        String[] parts = null == s ? new String[0] : s.split(Origin.SEPARATOR, 5);
        if (parts.length < 5) { throw new CanNotMaterialize("not an origin: " + s); }
        return new Origin(parts[0], parts[1], parts[2], parts[3], parts[4]);
    }
}
