/*
 * Records the base class's assembled message text as a warning in the PEN data.
 */
package zws.pen.policy.op.pendata.message;

import zws.pen.policy.op.pendata.util.RecordMessageOpBase;

public class RecordGlobalWarningMessage extends RecordMessageOpBase {
    protected void recordMessage(String text) {
        getPenData().recordWarningMessage(text);
    }
}
