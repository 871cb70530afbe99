/*
 * Keeps one item's status values by name in a QxContext of its own, beside a back-link to the
 * owning PENDataElement.
 */
package zws.service.pen;

import zws.qx.QxContext;

/**
 * Named status values of one item.
 */
public class StatusElement {

    public StatusElement(PENDataElement e) {
        penDataElement = e;
    }

    /**
     * Null for a status not set.
     */
    public String getItemStatus(String statusName) {
        return itemStatus.get(statusName);
    }

    public void setItemStatus(String statusName, String statusValue) {
        itemStatus.set(statusName, statusValue);
    }

    public PENDataElement getPenDataElement() {
        return penDataElement;
    }

    /**
     * Starts empty for each element, so values are never shared between items.
     */
    private QxContext itemStatus = new QxContext();
    private PENDataElement penDataElement = null;
}
