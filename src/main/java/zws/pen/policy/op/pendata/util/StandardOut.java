package zws.pen.policy.op.pendata.util;

/**
 * Writes the message content to standard output. The content is combined
 * with constant and parameterized content detected while processing
 * the contained operations
 */
public class StandardOut extends RecordMessageOpBase {
    /**
     * Prints the combined text followed by a line separator.
     */
    protected void recordMessage(String text) {
        System.out.println(text);
    }
}
