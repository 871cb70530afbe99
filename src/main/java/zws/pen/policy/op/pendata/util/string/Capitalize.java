/*
 * Capitalizes its input string with StringUtil.capitalize as a StringMaker step.
 */
package zws.pen.policy.op.pendata.util.string;

import zws.util.StringUtil;

public class Capitalize extends StringMaker {
	public String makeString(String s) throws Exception{
		return StringUtil.capitalize(s);
	}
}
