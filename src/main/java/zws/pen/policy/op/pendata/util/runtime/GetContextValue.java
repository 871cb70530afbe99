/*
 * Looks up the entry named by attributeName in the current QxContext and stores it as this op's
 * string result.
 */
package zws.pen.policy.op.pendata.util.runtime;

import zws.pen.policy.op.pendata.util.string.StringResult;

public class GetContextValue extends StringResult {
	public void execute() throws Exception{
		String value = getQxCtx().get(getAttributeName());
		setStringResult(value);
	}
	
	public String getAttributeName(){
		return attributeName;
	}
	
	public void setAttributeName(String attrName){
		attributeName = attrName;
	}
	
	/**
	 * Key used by execute; set it before execute runs.
	 */
	private String attributeName = null;
}
