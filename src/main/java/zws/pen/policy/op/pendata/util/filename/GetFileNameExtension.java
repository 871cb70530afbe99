/*
 * Turns its input string into the file-name extension given by FileNameUtil.getFileNameExtension,
 * as a StringMaker step.
 */
package zws.pen.policy.op.pendata.util.filename;

import zws.pen.policy.op.pendata.util.string.StringMaker;
import zws.util.FileNameUtil;

public class GetFileNameExtension extends StringMaker {
	public String makeString(String s) throws Exception{
		return FileNameUtil.getFileNameExtension(s);
	}
}
