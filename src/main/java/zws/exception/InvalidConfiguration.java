/*
 * Checked exception for a bad configuration; PolicyReader throws it for malformed declarations.
 */
package zws.exception;

public class InvalidConfiguration extends zwsException {
    public InvalidConfiguration(String message) {
        super(message);
    }
}
