package zws.pen.policy.op.pendata.custom.harris;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import zws.application.Names;
import zws.application.Properties;
import zws.data.Metadata;
import zws.data.MetadataSubComponent;
import zws.exception.NameNotFound;
import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.qx.QxContext;
import zws.recorder.util.RecorderUtil;
import zws.service.pen.PENDataElement;
import zws.service.pen.TxDataElement;
import zws.util.FileUtil;

/**
 * Retrieves the source csv bom for given part and sets the find numbers. 
 * This operation processes one item at a time. 
 * 
 *
 */

public class SetFindNumbers extends PENDataOpBase
{

	/*- redefined ops ----------------------------------*/

	public void execute() throws Exception
	{
		Metadata source = getPenData().lookupSrcMetaData(getCurrentItem());
		Metadata xfer = getPenData().lookupTxMetaData(getCurrentItem());
		String key = xfer.getName();
		key = key + "-Rev";
		key = key + source.get("rev");
		key = key + "." + getFileType();

		String directory = getBaseDirectory();
		// Because && binds before ||, a null directory always falls back to the property, while an
		// empty one does so only when a property name is set.
		if (null == directory || directory.length() < 1 && null != getPropBaseDirectory())
		{
			directory = Properties.get(getPropBaseDirectory());
			setBaseDirectory(directory);
		}

		File dir = new File(getBaseDirectory());
		File findNumberList = new File(dir, key);

		// A missing list is not an error; the find numbers are left unchanged.
		if (!findNumberList.exists())
		{
			return;
		}

		FileUtil.read(findNumberList);

		PENDataElement element = getPenData().lookupPENDataElement(getCurrentItem());
		TxDataElement t = element.getTxDataElement();
		Collection c = t.getSubComponentRefNames();
		if (null == c)
		{
			return;
		}

		Iterator i = c.iterator();
		MetadataSubComponent m = null;
		String sub = null;
		// Keys are lowercased so CSV names match whatever their case; if two names differ only in
		// case, the last one wins.
		Map subcomponentMap = new HashMap();
		while (i.hasNext())
		{
			sub = (String) i.next();
			m = t.getSubComponent(sub);
			subcomponentMap.put(subcomponentKey(m.getName()), sub);
		}

		BufferedReader in = new BufferedReader(new FileReader(findNumberList));

		// throw away header line
		String line = in.readLine();

		// The first read was the header. The final read returns null, which setFindNumber ignores.
		while (null != line)
		{
			line = in.readLine();
			try
			{
				setFindNumber(line, subcomponentMap, t, getQxCtx());
			}
			catch (Exception ex)
			{
				// The reader is closed before rethrowing, so a bad row does not leave the file
				// open.
				in.close();
				throw ex;
			}
		}
		in.close();

	} // end execute

	/*- optional helpers -------------------------------*/

	private String subcomponentKey(String subcomponentName)
	{
		return subcomponentName.toLowerCase();
	}

	/**
	 * The tokenizer skips empty columns (double commas),
	 * so nullval is inserted between double commas,
	 * repeating until no double commas are found.
	 */
	private String normalizeFindNumberRow(String line)
	{
		String normalizedRow = line;

		// The loop repeats until the length stops growing, because one pass leaves gaps. For
		// example, ",,," becomes ",nullval,," and then ",nullval,nullval,". Trailing empty columns
		// stay empty; a leading one gets a blank, so the find number comes out empty.
		if (normalizedRow.startsWith(","))
		{
			normalizedRow = " " + normalizedRow;
		}
		int newlinesz = normalizedRow.length();
		int oldlinesz = newlinesz;
		newlinesz++;
		while (newlinesz > oldlinesz)
		{
			oldlinesz = newlinesz;
			normalizedRow = normalizedRow.replaceAll(",,", ",nullval,");
			newlinesz = normalizedRow.length();
		}
		return normalizedRow;
	}

	private void setFindNumber(String line, Map subcomponentMap, TxDataElement t, QxContext ctx)
			throws Exception
	{

		if (null == line)
		{
			return;
		}

		String normalizedRow = normalizeFindNumberRow(line);
		StringTokenizer tokens = new StringTokenizer(normalizedRow, ",");

		// Column 1 holds the find number and column 5 the subcomponent name. A row with fewer than
		// five columns throws and aborts execute.
		String findNumber = tokens.nextToken().trim();
		// skip the three columns before the subcomponent name
		tokens.nextToken();
		tokens.nextToken();
		tokens.nextToken();
		String subcomponentName = tokens.nextToken().trim();

		String sub = (String) subcomponentMap.get(subcomponentKey(subcomponentName));
		// Rows naming parts that are not subcomponents of this item are skipped.
		if (null == sub)
		{
			return;
		}

		QxContext bomAttributes = null;
		try
		{
			bomAttributes = t.getBOMAttributes(sub);
			bomAttributes.set(Names.FIND_NUMBER, findNumber);
			RecorderUtil.logActivity(ctx, "setting find number", findNumber + "(" + subcomponentName + ")");
		}
		catch (Exception cause)
		{
			// Any failure getting or setting BOM attributes is reported as NameNotFound for the
			// subcomponent, with the original exception as its cause.
			throw (NameNotFound) new NameNotFound(sub).initCause(cause);
		}

	}

	/*- attributes -------------------------------------*/

	public String getBaseDirectory()
	{
		return baseDirectory;
	}

	public void setBaseDirectory(String s)
	{
		baseDirectory = s;
	}

	private String baseDirectory = null;

	public String getPropBaseDirectory()
	{
		return property;
	}

	public void setPropBaseDirectory(String value)
	{
		this.property = value;
	}

	private String property = null;

	public String getFileType()
	{
		return fileType;
	}

	public void setFileType(String s)
	{
		fileType = s;
		// The value is trimmed on set; null is stored unchanged.
		if (null != fileType)
		{
			fileType = fileType.trim();
		}
	}

	private String fileType = "csv";
} // end class
