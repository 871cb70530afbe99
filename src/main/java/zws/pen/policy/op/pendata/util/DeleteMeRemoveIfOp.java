package zws.pen.policy.op.pendata.util;

import java.util.Collection;
import java.util.Iterator;

import zws.pen.policy.op.pendata.PENDataProcessor;
import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;
import zws.service.pen.TxDataElement;

/**
 * Removes the current element when the condition result equals checkFor and only one reference to
 * it remains.
 */
public class DeleteMeRemoveIfOp extends PENDataProcessor {
    public void process()
    throws Exception {
        String name = getCurrentItem();

        // 1. determine conditional op
        ConditionOPBase op = null;
        
        // only one child allowed
        op = getConditionOp();
        // The condition op receives this processor's configuration before it runs.
        passConfiguration(op);
        
        // process conditional op if didn't use do ops model
        op.execute();

        // 2. process depending on boolean result of eval
        // if the name of the current element is referenced only
        // by the element in which the removeIf operation is
        // defined, then the element is removed.
        Boolean opResult = (Boolean)op.getResult();
        // With checkFor false, removal happens when the condition evaluates to false.
        if (getCheckFor() == opResult.booleanValue()) {
            // must be one reference by this point since reference count in
            // pen data will increment when the processOrder doOps is invoked
            // to put processing back in pendata context
            if (1 == lookupPENDataElement(name).getReferenceCount()) {
                removeFromSubcomponents(name);
                // Sub-component references are cleared before the element leaves the PEN data.
                getPenData().remove(name);
            }
        }
    }

    private void removeFromSubcomponents(String name)
    throws Exception {
        Collection subComponents = null;
        TxDataElement txDataElement = null;
        String itemName = null;

        // Every name in the reference table is visited, and any element listing name drops that
        // entry.
        Iterator itr = getPenData().getReferenceTableCopy().keySet().iterator();
        while (itr.hasNext()) {
            itemName = (String)itr.next();
            txDataElement = lookupTxDataElement(itemName);
            subComponents = txDataElement.getSubComponentRefNames();
            if (subComponents.contains(name)) {
                txDataElement.removeSubcomponent(name);
            }
        }
        return;
    }

    //
    // Configuration
    //
    public void add(ConditionOPBase op) {
        conditionOp = op;
    }
    
    public ConditionOPBase getConditionOp() {
        return conditionOp;
    }

    public boolean getCheckFor() {
        return checkFor;
    }
    
    public void setCheckFor(boolean value) {
        checkFor = value;
    }

    private boolean checkFor = true;
    private ConditionOPBase conditionOp = null;
}
