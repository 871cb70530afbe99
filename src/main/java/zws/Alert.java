package zws;

/**
 * An alert to the administrators, written to standard error.
 */
public class Alert {
    public static void notify(String subject, String message) {
        System.err.println("ALERT " + subject + ": " + message);
    }
}
