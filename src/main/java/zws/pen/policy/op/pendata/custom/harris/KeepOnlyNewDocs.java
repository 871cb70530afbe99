package zws.pen.policy.op.pendata.custom.harris;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import zws.data.Metadata;
import zws.data.MetadataSubComponentBase;
import zws.origin.Origin;
import zws.pen.policy.op.pendata.util.string.StringCollectionResult;
import zws.repository.Repository;
import zws.repository.source.RepositoryMetadataSource;
import zws.repository.source.RepositoryStructureSource;

/**
 * Restricts a collection of source drawing names to those whose
 * documents have not yet been added to the current item in the target.
 * The collection is built from the configured string collection plus
 * the string collections produced by the nested ops.
 * <br>
 * A document subcomponent is assumed to be named after its source
 * drawing with the suffix DOC, e.g. <code>A-c-2DOC</code> for
 * <code>A-c-2.drw</code>. Every drawing whose document is already a
 * subcomponent of the target item is removed from the result.
 */

public class KeepOnlyNewDocs extends StringCollectionResult
{

	/**
	 * Order matters: the configured names come first, then each nested op's collection, then
	 * drawings whose documents the target item already has are removed.
	 */
	public void execute() throws Exception
	{
		Collection srcParentNames = getStringCollection();
		// A null or empty configured collection is replaced by a new Vector. A non-empty one is
		// added to in place, so nested results build up in the collection held by
		// setStringCollection.
		if (null == srcParentNames || srcParentNames.isEmpty())
		{
			srcParentNames = new Vector<String>();
		}

		Collection c = doOps();
		Iterator i = c.iterator();
		while (i.hasNext())
		{
			Object o = i.next();
			// Nested results that are null or not collections are skipped.
			if (null == o || !(o instanceof Collection))
			{
				continue;
			}
			Collection strColl = (Collection) o;
			strColl = makeOnEachStringCollection(strColl);
			srcParentNames.addAll(strColl);
		}

		srcParentNames = makeStringCollection(srcParentNames);

		// This is the same collection, not a copy, so the removals below change it.
		Collection filteredSrcParentNames = srcParentNames;

		Metadata tgtMetadata = null;
		// If the item has no version in the target, no names are removed.
		if (null != (tgtMetadata = findItemInTarget()))
		{
			Collection targetSubComps = getTargetSubComponentNames(tgtMetadata.getOrigin());

			Iterator tgt = targetSubComps.iterator();
			String targetDocName = null;
			String srcDrwName = null;
			Metadata subcompMetadata = null;
			MetadataSubComponentBase s = null;
			while (tgt.hasNext())
			{
				// Every first-level dependency is expected to be a MetadataSubComponentBase.
				s = (MetadataSubComponentBase) tgt.next();
				subcompMetadata = s.getComponent();
				targetDocName = subcompMetadata.getName();

				// For example, "A-c-2DOC" gives "A-c-2.drw"; a name without DOC gives "".
				srcDrwName = makeSourceDrwName(targetDocName);
				// The drawing is removed in any spelling of its case, e.g. "a-c-2.drw" or
				// "A-C-2.DRW", and one occurrence per target document.
				Iterator src = filteredSrcParentNames.iterator();
				while (src.hasNext())
				{
					if (srcDrwName.equalsIgnoreCase((String) src.next()))
					{
						src.remove();
						break;
					}
				}

			}
		}
		filteredSrcParentNames = makeStringCollection(filteredSrcParentNames);
		setStringCollectionResult(filteredSrcParentNames);

	} // end execute 

	/**
	 * The name is cut at its first dot, e.g. "A-c-2.drw" gives "A-c-2DOC" and "a.b.drw" gives
	 * "aDOC".
	 */
	private String makeTargetDocName(String srcDocName)
	{
		String targetName = null;

		String[] arr = srcDocName.split("\\.");
		if (null == arr[0])
		{
			targetName = srcDocName + "DOC";
		}
		else
		{
			targetName = arr[0] + "DOC";
		}
		return targetName;
	}

	/**
	 *  A-c-2DOC -> A-c-2.drw
	 */
	private String makeSourceDrwName(String targetDocName)
	{
		String srcDrwName = "";
		// The last DOC is used and anything after it is dropped, e.g. "XDOCDOC" gives "XDOC.drw"
		// and "A-c-2DOC-1" gives "A-c-2.drw".
		int idx = targetDocName.lastIndexOf("DOC");
		if (-1 != idx)
		{
			srcDrwName = targetDocName.substring(0, idx) + ".drw";
		}
		return srcDrwName;
	}

	/**
	 * return the latest target item with the tx name of the current item
	 */
	private Metadata findItemInTarget() throws Exception
	{
		// The lookup uses the transfer name, not the source name, and takes the latest target
		// version.
		Metadata source = getPenData().lookupTxMetaData(getCurrentItem());
		String name = source.getName();
		Repository r = getPenPolicy().getTargetRepository();
		RepositoryMetadataSource s = r.materializeMetadataSource();
		return s.findLatest(getQxCtx(), name, getAuthentication());
	}

	/**
	 * return the subcomponents of the current target item
	 */
	private Collection getTargetSubComponentNames(Origin o) throws Exception
	{
		Collection c = null;
		Repository r = getPenPolicy().getTargetRepository();
		RepositoryStructureSource s = r.materializeStructureSource();
		c = s.reportFirstLevelDependencies(getQxCtx(), o, getAuthentication());
		// A null result becomes an empty collection, so the caller's loop simply does nothing.
		if (null == c)
		{
			c = new Vector<String>();
		}
		return c;
	}

	/*- optional helpers -------------------------------*/

	protected Collection makeStringCollection(Collection c) throws Exception
	{
		// Identity hook, applied to the merged names and again after filtering.
		return c;
	}

	protected Collection makeOnEachStringCollection(Collection c) throws Exception
	{
		// Identity hook, applied to each nested result before it is merged.
		return c;
	}

	/*- attributes -------------------------------------*/

	public Collection getStringCollection()
	{
		return value;
	}

	public void setStringCollection(Collection c)
	{
		value = c;
	}

	private Collection value = null;

} // end class
