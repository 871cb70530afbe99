/*
 * Reports a name that was not found, with the caller's message.
 */
package zws.exception;

public class NameNotFound extends zwsException {
    public NameNotFound(String message) {
        super(message);
    }
}
