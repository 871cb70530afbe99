/*
 * Selects the first name that the source where-used report gives for the current item.
 */
package zws.pen.policy.op.pendata.lang.select;

import java.util.Collection;

/**
 * Iteration group where first parent source element is selected
 */
public class SelectFirstSourceParent extends SelectOpBase {
    public String select()
    throws Exception {
        Collection parents =
            getPenData().reportWhereUsedInSource(getCurrentItem());
        // A null or empty report returns null, which the base execute rejects with InvalidName.
        if ((null != parents) && !parents.isEmpty()) {
            return (String)parents.iterator().next();
        }
        return null;
    }
}
