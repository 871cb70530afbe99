/*
 * Selects the first sub-component reference name of the TxDataElement looked up for the current
 * item.
 */
package zws.pen.policy.op.pendata.lang.select;

import java.util.Collection;

import zws.service.pen.TxDataElement;

public class SelectFirstXferSubComponent extends SelectOpBase {
    public String select()
    throws Exception {
        TxDataElement tx = lookupTxDataElement(getCurrentItem());
        Collection names = tx.getSubComponentRefNames();
        // With no sub-components it returns null, so the base execute throws InvalidName.
        if ((null != names) && !names.isEmpty()) {
            return (String)names.iterator().next();
        }
        return null;
    }
}
