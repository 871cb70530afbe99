/*
 * Builds message text from a fixed message prefix plus the concatenated output of the contained
 * operations, then passes it to the subclass's recordMessage.
 */
package zws.pen.policy.op.pendata.util;

import zws.pen.policy.op.pendata.PENDataOpBase;

/**
 * Abstract operation used to record an activity message
 */
public abstract class RecordMessageOpBase extends PENDataOpBase {
    protected abstract void recordMessage(String text) throws Exception;
    public void execute()
    throws Exception {
        // 1. determine message content
        String x = getMessage();
        // A null message becomes an empty prefix, so concatenation does not produce a leading
        // "null".
        if (null == getMessage()) {
            x = "";
        }
        // For example, message "Done: " with doOps output "A1" records "Done: A1".
        x = x + concatenateDoOps();

        // 2. record the message
        recordMessage(x);
    }
    
    public String getMessageType() {
        return MESSAGE;
    }

    public String getMessage() {
        return message;
    }
    
    public void setMessage(String value) {
        message = value;
    }

    private String message = null;

    private static String MESSAGE = "message";
}
