/*
 * Returns false as soon as any character of the joined child-op output is in the invalid set. It
 * returns true when none is, when the invalid set is unset or empty, or when the output is empty.
 */
package zws.pen.policy.op.pendata.lang.condition.comparison;

import java.util.HashMap;
import java.util.Map;

import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;

/**
 * This operation checks if the String x contains any Invalid characters. If one 
 * or more Invalid characters are found then return false.
 */
public class StringDoesNotContainInvalidChars extends ConditionOPBase {

	public Boolean evaluateCondition() throws Exception {
		String invalids = getInvalidCharacters();
		if (null == invalids || "".equals(invalids)) {
			return new Boolean(true);
		}	
		String x = concatenateDoOps();
		if (null == x || "".equals(x)) {
			return new Boolean(true);
		}
		Map invalidMap = new HashMap();
		for (int i = 0 ; i < invalids.length(); i++) {
			invalidMap.put("" + invalids.charAt(i), "" + invalids.charAt(i));
		}
		boolean isOK = true;
		for (int i = 0; i < x.length() && isOK; i++) {
			String c = "" + x.charAt(i);
			if (invalidMap.containsKey(c)) {
				isOK = false;
			}
		}
		return new Boolean(isOK);
	}

	private String invalidCharacters = null;

	public String getInvalidCharacters() {
		return invalidCharacters;
	}

	public void setInvalidCharacters(String s) {
		this.invalidCharacters = s;
	}

	private String value = null;
	
	public String getString() {
		return value;
	}

	public void setString(String s) {
		this.value = s;
	}

}
