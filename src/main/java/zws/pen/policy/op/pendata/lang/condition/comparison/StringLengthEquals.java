package zws.pen.policy.op.pendata.lang.condition.comparison;

/**
 * Determines if the length of the left operand is equal to the length specified by the length property
 * The length property is required.
 */
public class StringLengthEquals extends CompareStringLength {

	public int getLength() {
		return this.getMax();
	}

	/**
	 * Min and max are set to the same length, so only that exact length passes.
	 */
	public void setLength(int length) {
		setMax(length);
		setMin(length);
	}

}
