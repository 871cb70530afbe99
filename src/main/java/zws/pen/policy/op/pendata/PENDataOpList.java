/*
 * Executes its child ops through doOps and discards their results.
 */
package zws.pen.policy.op.pendata;

public class PENDataOpList extends PENDataOpBase
	{
	public void execute() throws Exception
		{
		doOps();
		}//end execute
	}
