/*
 * Collects the names of the origins that the PEN data marks for publishing. The inherited loop
 * then runs the contained operations once for each origin name.
 */
package zws.pen.policy.op.pendata.lang.element.iterator;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import zws.origin.Origin;

public class ForEachOriginToPublish extends IteratorOpBase {
    protected Collection listElements(String itemName)
    throws Exception {
        String elementName = null;
        Collection results = new Vector();
        
        Origin origin = null;
        // The itemName argument is ignored: the list comes only from the PEN data, in its
        // iteration order.
        Iterator iterator = getPenData().getOriginsToPublish().iterator();
        while (iterator.hasNext()) {
            origin = (Origin)iterator.next();
            elementName = origin.getName();
            results.add(elementName);
        }
        return results;
    }
    
    private static final long serialVersionUID = 7285910162940115083L;
}
