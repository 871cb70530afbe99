/*
 * Records the assembled message text as an error message in the PEN data.
 */
package zws.pen.policy.op.pendata.message;

import zws.pen.policy.op.pendata.util.RecordMessageOpBase;

public class RecordGlobalErrorMessage extends RecordMessageOpBase {
    protected void recordMessage(String text) {
        getPenData().recordErrorMessage(text);
    }
}
