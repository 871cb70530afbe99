/*
 * Reports an operation that is not supported, with the caller's message.
 */
package zws.exception;

public class UnsupportedOperation extends zwsException {
    public UnsupportedOperation(String message) {
        super(message);
    }
}
