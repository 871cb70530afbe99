package zws.pen.policy.op.pendata.custom.cisco;

import zws.data.Metadata;
import zws.pen.policy.op.pendata.util.string.StringMaker;

/**
 * Returns the suffix to be used to distinguish the various types
 * of pro/e files.  Documents in Agile will have one of these
 * suffixes.
 * 
 */

public class GetAgileSuffix extends StringMaker
{

	/*- redefined ops ----------------------------------*/

	protected String makeString(String s)
	{
		String suffix = getSuffix(s);

		// An empty suffix means the given string has no recognised extension, so the source
		// metadata's alternate attribute is tried next; if that attribute is unset or its value is
		// null, "" is returned.
		if (suffix.length() < 1)
		{
			Metadata data = lookupSrcMetadata(getCurrentItem());
			String name = data.get(getAlternateAttribute());
			if (null != name)
			{
				suffix = getSuffix(name);
			}
		}

		return suffix;

	} // end makeString 

	private String getSuffix(String name)
	{
		if (null == name)
		{
			return "";
		}

		String x = "";
		// Matching ignores case, so "a.PRT" and "a.prt" both give "_P"; any other extension gives
		// "".
		if (name.toLowerCase().endsWith(".prt"))
		{
			x = "_P";
		}
		else if (name.toLowerCase().endsWith(".gph"))
		{
			x = "_U";
		}
		else if (name.toLowerCase().endsWith(".asm"))
		{
			x = "_A";
		}
		else if (name.toLowerCase().endsWith(".drw"))
		{
			x = "_D";
		}
		else if (name.toLowerCase().endsWith(".frm"))
		{
			x = "_F";
		}
		return x;
	}

	/*- attributes -------------------------------------*/

	public String getAlternateAttribute()
	{
		return alternateAttribute;
	}

	public void setAlternateAttribute(String s)
	{
		alternateAttribute = s;
	}

	String alternateAttribute = null;

} // end class
