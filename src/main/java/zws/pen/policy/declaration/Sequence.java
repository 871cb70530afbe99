package zws.pen.policy.declaration;

import java.util.List;
import java.util.Vector;

import zws.util.Named;

/**
 * An ordered list of values declared by name, as comma-separated values.
 */
public class Sequence implements Named
	{
	public String getName()
		{
		return name;
		}

	public void setName(String s)
		{
		name = s;
		}

	/**
	 * The values are trimmed.
	 */
	public void setValues(String s)
		{
		values = new Vector();
		String[] v = s.split(",");
		for (int i = 0; i < v.length; i++)
			values.add(v[i].trim());
		}

	/**
	 * The position of the value, or -1 when it is not in the sequence.
	 */
	public int indexOf(String value)
		{
		return values.indexOf(value);
		}

	private String name = null;

	private List values = new Vector();
	}
