package zws.pen.policy.op.pendata.element.status.item;

import zws.pen.policy.op.pendata.PENDataProcessor;
import zws.service.pen.StatusElement;

/**
 * define framework for generating item status
 */
public abstract class ItemStatusOpBase extends PENDataProcessor {
    /**
     * Resolves the current item's status element once. The subclass then writes its status values
     * into that element.
     */
    public void process() throws Exception {
        StatusElement statusElement = lookupStatusElement(getCurrentItem());
        setItemStatus(statusElement);
    }

    /**
     * derived classes implement this to get the appropriate status
     * @param statusElement the status element to set new status values in
     */
    public abstract void setItemStatus(StatusElement statusElement) throws Exception;

}
