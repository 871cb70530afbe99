package zws.pen.policy.op.pendata.element.transform.structure;

import java.util.Collection;

import zws.pen.policy.op.pendata.PENDataOpBase;

/**
 * List the parents of the current item in the source space.
 * The parents are set as the result
 */
public class ListParents extends PENDataOpBase {

	/* (non-Javadoc)
	 * @see zws.pen.policy.op.pendata.PENDataOpBase#execute()
	 */
	public void execute() {
		// Parents come from the where-used report of the source space, not from the target
		// structure.
		Collection c = getPenData().reportWhereUsedInSource(getCurrentItem());
		setResult(c);
	}

}
