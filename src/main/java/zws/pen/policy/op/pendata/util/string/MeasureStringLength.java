/*
 * Returns the input's character count as a decimal string, or "0" for null.
 */
package zws.pen.policy.op.pendata.util.string;

public class MeasureStringLength extends StringMaker {
	protected String makeString(String s){
		long length = 0;
		if(null != s)
			length = s.length();
		return "" + length;
	}
}
