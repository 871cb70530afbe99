package zws.pen.policy.op.pendata.message;

import zws.pen.policy.op.pendata.util.RecordMessageOpBase;

/**
 * Records a debug message in the PEN data
 */
public class RecordGlobalDebugMessage extends RecordMessageOpBase {
    /**
     * Sends the combined text to the PEN data's debug messages.
     */
    protected void recordMessage(String text) {
        getPenData().recordDebugMessage(text);
    }
}
