/*
 * Base for two-sided string conditions: the left operand op runs and its result becomes a string.
 * The right side is the fixed value if set, otherwise the right operand op's result. The type
 * picks the comparison: either the subclass's string compare with the ignore-case flag, or an
 * integer compare that throws UnsupportedOperation unless a subclass overrides it. Operands are
 * attached through add, left first.
 */
package zws.pen.policy.op.pendata.lang.condition.comparison;

import zws.exception.InvalidConfiguration;
import zws.exception.UnsupportedOperation;
import zws.pen.policy.op.pendata.PENDataOp;
import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;

abstract public class CompareStringsOpBase extends ConditionOPBase {

	public static String STRING = "string";
	public static String INT = "int";
	abstract public Boolean compare(String lValue, String rValue, boolean ignoreCase) throws Exception;

	public Boolean compare(Integer lValue, Integer rValue) throws Exception {
		throw new UnsupportedOperation("compare(Integer, Integer)");
	}

	public Boolean evaluateCondition() throws Exception {
		Boolean result;
		String lValue = evaluate(getLeftOperand());
		
		// A configured value takes precedence, so the right operand op is not run at all when
		// value is non-null.
		String rValue = getValue();
		if (null == rValue) {
			rValue = evaluate(getRightOperand());
		}
		
		if (STRING.equalsIgnoreCase(getType())) {
			result = compare(lValue, rValue, this.isIgnoreCase());
		}
		else if (INT.equalsIgnoreCase(getType())) {
		
			// Both strings are parsed first, so a null or non-numeric operand throws
			// NumberFormatException before compare is reached.
			result = compare(Integer.valueOf(lValue), Integer.valueOf(rValue));
		} else {
			throw new InvalidConfiguration("type=" + getType()+ 
											" is invalid. Valid types are " +
											"'" + STRING + "' and '" + INT + "'");
		}
		return result;
	}

	/**
	 * Configuration is passed to the operand before it runs, and a null op result maps to a null
	 * string.
	 */
	private String evaluate(PENDataOp op) throws Exception {
		String resultString = null;
		Object result = null;
		passConfiguration(op);
		op.execute();
		result = op.getResult();
		if (null != result) {
			resultString = result.toString();
		}
		return resultString;
	}

	public void add(PENDataOp op) throws Exception {
		if (null == getLeftOperand()) {
			setLeftOperand(op);
		} else if (null == getRightOperand()) {
			setRightOperand(op);
		} else {
			throw new Exception("To Many operands! Left and Right operand are already set");
		}
	}

	private PENDataOp leftOperand = null;
	private PENDataOp rightOperand = null;

	public String getValue() {
		return value;
	}

	public void setValue(String s) {
		this.value = s;
	}

	String value = null;

	public PENDataOp getLeftOperand() {
		return leftOperand;
	}

	public void setLeftOperand(PENDataOp operand) {
		leftOperand = operand;
	}

	public PENDataOp getRightOperand() {
		return rightOperand;
	}

	public void setRightOperand(PENDataOp operand) {
		this.rightOperand = operand;
	}


	public String getType() {
		return type;
	}

	public void setType(String s) {
		type = s;
	}

	private String type = STRING;

	public boolean isIgnoreCase() {
		return ignoreCase;
	}

	public void setIgnoreCase(boolean b) {
		ignoreCase = b;
	}

	private boolean ignoreCase = true;
}
