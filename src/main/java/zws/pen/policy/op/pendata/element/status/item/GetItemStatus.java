/*
 * Reads the status named by statusName for the current item and sets it as the result, logging
 * only when a value is found.
 */
package zws.pen.policy.op.pendata.element.status.item;

import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.recorder.util.RecorderUtil;
import zws.service.pen.StatusElement;

/**
 * get current status of item from pendata
 */
public class GetItemStatus extends PENDataOpBase {
    @Override
    public void execute() throws Exception {
        StatusElement statusElement = 
            lookupStatusElement(getCurrentItem());
        String result = statusElement.getItemStatus(getStatusName());
        // The result is set even when the lookup returns null.
        setResult(result);
        if (null != result) {
            // activity log if operation did something
            RecorderUtil.logActivity(getQxCtx(),
                "Item status for " + getCurrentItem(), getStatusName() + "=" + result);
        }
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String value) {
        this.statusName = value;
    }

    /**
     * Must be set before execute runs; the name is passed unchanged to the status lookup.
     */
    private String statusName = null;
}
