package zws.pen.policy.op.pendata.lang.select;

import java.util.Collection;

import zws.exception.InvalidName;
import zws.pen.policy.op.pendata.PENDataOpBase;

/**
 * Iteration conditional where only one element from the collection is operated on
 */
public abstract class SelectOpBase extends PENDataOpBase {
    /**
     * Returns the name to make current; returning null makes execute throw.
     */
    protected abstract String select()
    throws Exception;

    public void execute()
    throws Exception {
        String activeItem = getCurrentItem();
        String selectedItem = select();
        if (null == selectedItem) {
            throw new InvalidName("null was selected");
        }
        setCurrentItem(selectedItem);
        
        // 1. process do ops
        Collection result = doOps();

        // 2. since single item is processed, make the return better then a set
        if ((null != result) && (1 == result.size())) {
            setResult(result.iterator().next());
        } else {
            setResult(result);
        }
        
        // 3. reset working item
        setCurrentItem(activeItem);
    }
}
