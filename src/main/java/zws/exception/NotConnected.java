/*
 * Reports a missing connection, always with the message "not connected".
 */
package zws.exception;

public class NotConnected extends zwsException {
    public NotConnected() {
        super("not connected");
    }
}
