package zws.pen.policy.op.pendata.message;

import zws.pen.policy.op.pendata.util.RecordMessageOpBase;

/**
 * Context descriptor used to create any type of message
 * The content of a RecorderMessage is combined with contstant
 * and parameterized content detected while processing
 * the operations contained by the context descriptor
 */
public class RecordGlobalMessage extends RecordMessageOpBase {
    /**
     * Records at the plain message level; the text is the message attribute followed by the
     * contained output.
     */
    protected void recordMessage(String text) {
        getPenData().recordMessage(text);
    }
}
