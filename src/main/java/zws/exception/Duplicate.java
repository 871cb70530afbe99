/*
 * Checked exception reporting a duplicate, with the caller's message.
 */
package zws.exception;

public class Duplicate extends zwsException {
    public Duplicate(String message) {
        super(message);
    }
}
