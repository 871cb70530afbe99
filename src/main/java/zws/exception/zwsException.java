package zws.exception;

/**
 * Base of the checked exceptions of the program.
 */
public class zwsException extends Exception {
    public zwsException(String message) {
        super(message);
    }
}
