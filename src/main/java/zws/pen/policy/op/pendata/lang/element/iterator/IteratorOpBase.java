/*
 * Runs the contained operations once for each element name a subclass lists, making each name the
 * current item in turn and restoring the original item afterwards.
 */
package zws.pen.policy.op.pendata.lang.element.iterator;

import java.util.Collection;
import java.util.Iterator;

import zws.pen.policy.op.pendata.PENDataOpBase;

public abstract class IteratorOpBase extends PENDataOpBase {
    protected abstract Collection listElements(String itemName) throws Exception;

    public void execute()
    throws Exception {
        String activeItem = getCurrentItem();
        Collection elements = listElements(activeItem);
        // A null list skips the loop and setResult, so neither the result nor the current item
        // changes.
        if (null == elements) {
            return;
        }
        
        // loop over result
        Iterator iterator = elements.iterator();
        Collection results = null;
        while (iterator.hasNext()) {
            String elementName = (String)iterator.next();
            setCurrentItem(elementName);
            // Each pass overwrites results, so only the last element's doOps output survives; an
            // empty list sets a null result.
            results = doOps();
        }
        setCurrentItem(activeItem);
        setResult(results);
    }
}
