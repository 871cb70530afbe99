/*
 * Removes the current item from the PEN data and then logs the removal. Before removing it, the
 * item's name is stripped from the subcomponent references of every element listed in the
 * reference table copy.
 */
package zws.pen.policy.op.pendata.element.transform.metadata;

import java.util.Collection;
import java.util.Iterator;

import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.recorder.util.RecorderUtil;
import zws.service.pen.TxDataElement;

/**
 * Removes an item from the resource collection.
 * 
 * 
 */
public class RemoveItemOp extends PENDataOpBase {

    /**
     * @see zws.pen.policy.op.pendata.PENDataOpBase#execute()
     */
    public void execute() throws Exception {
        String name = getCurrentItem();
        removeFromSubcomponents(name);
        getPenData().remove(name);
        RecorderUtil.logActivity(getQxCtx(), "remove Item", name);
    } // execute()

    private void removeFromSubcomponents(String name) throws Exception {
        Collection subComponents = null;
        TxDataElement txDataElement = null;
        // Each key is cast to String and used as an item name to look up its transformed data
        // element.
        Iterator itr = getPenData().getReferenceTableCopy().keySet().iterator();

        while (itr.hasNext()) {
            String itemName = (String) itr.next();
            txDataElement = lookupTxDataElement(itemName);
            subComponents = txDataElement.getSubComponentRefNames();
            // Only elements whose subcomponent names contain the item are changed. All other
            // elements are left as they are.
            if (subComponents.contains(name)) {
                txDataElement.removeSubcomponent(name);
            } // if
        } // while - next
    } // removeFromSubcomponents()

} // class
