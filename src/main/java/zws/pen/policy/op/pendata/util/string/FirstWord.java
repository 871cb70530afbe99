/*
 * Returns the leading run of non-whitespace characters after trimming, e.g. "  foo bar" gives
 * "foo"; null gives an empty string.
 */
package zws.pen.policy.op.pendata.util.string;

import zws.util.StringUtil;

public class FirstWord extends StringMaker {
	protected String makeString(String s) {
		if (null == s)
			return "";
		StringBuffer buf = new StringBuffer();
		String ss = s.trim();
		for (int i = 0; i < ss.length(); i++) {
			char c = ss.charAt(i);
			if (StringUtil.isWhiteSpace(c))
				break;
			buf.append(c);
		}
		return buf.toString();
	}
}
