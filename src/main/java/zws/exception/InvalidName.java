/*
 * Reports a bad name, such as PolicyReader's unknown element or attribute.
 */
package zws.exception;

public class InvalidName extends zwsException {
    public InvalidName(String message) {
        super(message);
    }
}
