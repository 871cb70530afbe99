package zws.pen.policy.op.pendata;

import java.util.Iterator;

public abstract class PENDataProcessor extends PENDataOpBase
	{
	abstract protected void process() throws Exception;

	public void execute() throws Exception
		{
		String name = null;
		
		Iterator itr = getPenData().materializeIterator();
		
		// The iterator is set before the loop so that process() can reach it.
		setCurrentIterator(itr);
		
		while (itr.hasNext())
			{
			//item is a reference (traceable name) into the data!
			name = (String) itr.next();
			// An unknown name throws InvalidName and stops the whole run.
			setCurrentItem(name);
			
			//define these in subclasses!!!!!!!!
			process();
			}//while
			
		}//end execute
	}//end PENDataProcessor
