package zws.pen.policy.op.pendata.lang.condition.comparison;

import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;

/**
 * Checks if a String's first Char is a number.
 * If yes then return true.
 */
public class StringStartsWithNumber extends ConditionOPBase {

	public Boolean evaluateCondition() throws Exception {
		boolean isOK = false;
		String str = getString();
		if (null == str) {  
		// if there is no string then an empty string is used
		  str= "";
		}
		// A null or empty string never counts as starting with a number.
		if (str.length() == 0) {
			return new Boolean(isOK);
		}	
		char[] c = str.toCharArray();
		// 48 to 57 are the codes of '0' to '9', so only those ten ASCII digits pass.
		char firstChar = c[0];
		// Check if the first char is a number.
		if (firstChar >=48 && firstChar <= 57) {
			isOK = true;
		}
		return new Boolean(isOK);
	}

	private String value = null;
	
	public String getString() {
		return value;
	}

	public void setString(String s) {
		this.value = s;
	}

}
