/*
 * Four independent lists of message strings (plain, warning, error and debug), each with one
 * record method and one get method.
 */
package zws.util;

import java.util.Collection;
import java.util.Vector;

/**
 * Messages of four kinds, each kept in the order recorded.
 */
public class Messages {
    public void recordMessage(String message) {
        messages.add(message);
    }

    public void recordWarningMessage(String message) {
        warnings.add(message);
    }

    public void recordErrorMessage(String message) {
        errors.add(message);
    }

    public void recordDebugMessage(String message) {
        debugMessages.add(message);
    }

    /**
     * Every getter hands out the backing Vector itself, so callers see later records and may
     * change the list directly.
     */
    public Collection getMessages() {
        return messages;
    }

    public Collection getWarningMessages() {
        return warnings;
    }

    public Collection getErrorMessages() {
        return errors;
    }

    public Collection getDebugMessages() {
        return debugMessages;
    }

    /**
     * Vector methods lock per call, not across a whole iteration.
     */
    private Collection messages = new Vector();
    private Collection warnings = new Vector();
    private Collection errors = new Vector();
    private Collection debugMessages = new Vector();
}
