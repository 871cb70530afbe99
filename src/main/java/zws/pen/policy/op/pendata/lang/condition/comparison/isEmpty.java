package zws.pen.policy.op.pendata.lang.condition.comparison;

import java.util.Collection;
import java.util.Iterator;

import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;

/**
 * Returns true if there are no elements to iterate over or all the elements to
 * iterate over are empty.
 */
public class isEmpty extends ConditionOPBase {

	/**
	 * A null result, null elements and whitespace-only strings all count as empty; the first other
	 * element makes it false.
	 */
	public Boolean evaluateCondition() throws Exception {
		Collection c = doOps();
		boolean isEmpty = true;
		if (null == c) {
			return new Boolean(isEmpty);
		}
		Iterator i = c.iterator();
		while (i.hasNext() && isEmpty) {
			Object dataO = i.next();
			if (null == dataO) {
				continue;
			}
			String dataS = dataO.toString();
			if ("".equals(dataS.trim())) {
				continue;
			}
			isEmpty = false;
		}
		return new Boolean(isEmpty);
	}

}
