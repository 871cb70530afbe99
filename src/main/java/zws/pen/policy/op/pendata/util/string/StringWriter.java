/*
 * Appends each input string as a new line to fileName when one is set, then returns the string
 * unchanged; with no file name it only passes the string on.
 */
package zws.pen.policy.op.pendata.util.string;

import zws.util.FileUtil;

public class StringWriter extends StringMaker {

	protected String makeString(String s) throws Exception {
		if (null != getFileName()) {
			FileUtil.appendInNewLine(s, fileName, true);
		}
		return s;
	}

	protected String makeOnEachString(String s) throws Exception {
		return s;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String s) {
		fileName = s;
	}

	private String fileName = null;
}
