package zws.pen.policy.op.pendata.lang.condition.comparison;

/**
 * True when the length of the left operand's text lies within min and max, both included. Only the
 * left operand is used; no text counts as length 0.
 */
public class CompareStringLength extends CompareStringsOpBase {

	public Boolean evaluateCondition() throws Exception {
		Object result = doOp(getLeftOperand());
		return compare(null == result ? null : result.toString(), null, isIgnoreCase());
	}

	public Boolean compare(String lValue, String rValue, boolean ignoreCase) throws Exception {
		int length = null == lValue ? 0 : lValue.length();
		return new Boolean(min <= length && length <= max);
	}

	public int getMin() {
		return min;
	}

	public void setMin(int i) {
		min = i;
	}

	public int getMax() {
		return max;
	}

	public void setMax(int i) {
		max = i;
	}

	private int min = 0;
	private int max = Integer.MAX_VALUE;
}
