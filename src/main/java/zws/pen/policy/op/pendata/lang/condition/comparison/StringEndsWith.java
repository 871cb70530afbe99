/*
 * Suffix condition: the left operand's string must end with the suffix, which is held as the base
 * class's fixed value. Upper-cased copies are compared when ignoring case.
 */
package zws.pen.policy.op.pendata.lang.condition.comparison;

/**
 * tests if the comparator's string ends with the suffix 
 */
public class StringEndsWith extends CompareStringsOpBase {
	/* (non-Javadoc)
	 * @see zws.pen.policy.op.pendata.lang.condition.comparison.CompareStringsOpBase#compare(java.lang.String, java.lang.String, boolean)
	 */
	public Boolean compare(String lValue, String rValue, boolean ignoreCase) throws Exception {
		boolean result = false;
		// Two nulls match, and one null never does. A left value shorter than the suffix fails
		// before any case folding.
		if (null == lValue && null == rValue) {
			result = true;
		}
		else if (null == lValue) {
			result = false;
		}
		else if (null == rValue) {
			result = false;
		}
		else if (lValue.length() < rValue.length()) {
			result = false;
		}
		else {
			String value = lValue;
			String endsWith = rValue;
			if (ignoreCase) {
				value = value.toUpperCase();
				endsWith = endsWith.toUpperCase();
			}
			result = value.endsWith(endsWith);
		}
		return new Boolean(result);
	}
	
	public String getSuffix() {
		return this.getValue();
	}
	public void setSuffix(String s) {
		this.setValue(s);
	}

}
