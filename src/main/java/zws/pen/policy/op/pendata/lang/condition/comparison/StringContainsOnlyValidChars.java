/*
 * Tests that every character of the string property, followed by the joined output of the child
 * ops, is in the valid-character set. An unset or empty valid set, or an empty combined string,
 * yields true.
 */
package zws.pen.policy.op.pendata.lang.condition.comparison;

import java.util.HashMap;
import java.util.Map;

import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;

public class StringContainsOnlyValidChars extends ConditionOPBase {

	public Boolean evaluateCondition() throws Exception {
		String valids = getValidCharacters();
		if (null == valids || "".equals(valids)) {
			return new Boolean(true);
		}	
		String x = getString();
		if (null == x) {  //if there is no string then an empty string is used
						  //before the ops' output is appended
			x= "";
		}
		x = x + concatenateDoOps();
		if (null == x || "".equals(x)) {
			return new Boolean(true);
		}
		// Each valid character is stored as a one-character string key. For example, valid
		// "0123456789" with input "12a" fails at 'a', and the loop stops there.
		Map validMap = new HashMap();
		for (int i = 0 ; i < valids.length(); i++) {
			validMap.put("" + valids.charAt(i), "" + valids.charAt(i));
		}
		boolean isValid = true;
		for (int i = 0; i < x.length() && isValid; i++) {
			String c = "" + x.charAt(i);
			if (!validMap.containsKey(c)) {
				isValid = false;
			}
		}
		return new Boolean(isValid);
	}

	private String validCharacters = null;

	public String getValidCharacters() {
		return validCharacters;
	}

	public void setValidCharacters(String s) {
		this.validCharacters = s;
	}

	private String value = null;
	
	public String getString() {
		return value;
	}

	public void setString(String s) {
		this.value = s;
	}

}
