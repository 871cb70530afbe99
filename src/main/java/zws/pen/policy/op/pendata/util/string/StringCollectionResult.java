/*
 * Base for ops whose result is a collection, stored as the op's result.
 */
package zws.pen.policy.op.pendata.util.string;

import java.util.Collection;

import zws.pen.policy.op.pendata.PENDataOpBase;

public abstract class StringCollectionResult extends PENDataOpBase {

	public void setStringCollectionResult(Collection c){
		setResult(c);
	}
}
