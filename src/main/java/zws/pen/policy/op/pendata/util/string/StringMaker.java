package zws.pen.policy.op.pendata.util.string;

import java.util.Collection;
import java.util.Iterator;

/**
 * The string property, null as "", followed by the text of each contained result, each through
 * makeOnEachString, then made through makeString.
 */
public class StringMaker extends StringResult {

	protected String makeString(String s)throws Exception{
		return s;
	}
	
	protected String makeOnEachString(String s)throws Exception{
		return s;
	}
	
	public void execute() throws Exception {
		String str = getString();
		if(null == str)
			str = "";
			
		Collection c = doOps();
		Iterator i = c.iterator();
		while(i.hasNext()){
			Object o = i.next();
			// Null results are skipped; any other result counts by its text.
			if(null == o)
				continue;
			str = str + makeOnEachString(o.toString());
		}
		
		setStringResult(makeString(str));
	}

	public String getString(){
		return value;
	}
	
	public void setString(String s){
		value = s;
	}

	private String value = null;
}
