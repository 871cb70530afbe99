/*
 * Upper-cases its input using the default locale; null yields an empty string.
 */
package zws.pen.policy.op.pendata.util.string;

public class UpperCase extends StringMaker {
	protected String makeString(String s){
		if (null == s){
			return "";
		}
		
		return s.toUpperCase();
	}
}
