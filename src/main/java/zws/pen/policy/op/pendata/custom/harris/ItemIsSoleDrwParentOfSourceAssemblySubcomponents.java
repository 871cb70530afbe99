package zws.pen.policy.op.pendata.custom.harris;

import java.util.Collection;
import java.util.Iterator;

import zws.data.Metadata;
import zws.origin.Origin;
import zws.pen.policy.op.pendata.lang.condition.ConditionOPBase;
import zws.recorder.util.RecorderUtil;

/**
 * If any subcomponent of a source assembly is a component
 * of more than one drawing (when considering only the current Origins for
 * publishing) then fail.
 */

public class ItemIsSoleDrwParentOfSourceAssemblySubcomponents extends ConditionOPBase
{

	/**
	 * True when the item has no subcomponents; false once a subcomponent has two or more .drw
	 * where-used parents that match origins being published.
	 */
	public Boolean evaluateCondition() throws Exception
	{
		boolean status = true;

		Metadata data = lookupSrcMetadata(getCurrentItem());
		Collection c = data.getSubComponents();
		if (null == c)
		{
			return new Boolean(status);
		}
		if (c.isEmpty())
		{
			return new Boolean(status);
		}

		Collection origins = getOriginsToPublish();

		Iterator e = c.iterator();
		// Stops at the first failing subcomponent, so later ones are not checked.
		while (e.hasNext() && true == status)
		{
			Metadata sub = (Metadata) e.next();
			String name = sub.getName();
			Collection parents = getPenData().reportWhereUsedInSource(name);
			// A single parent never fails; with several, only those among the publishing origins
			// count.
			if (parents.size() > 1)
			{
				status = false;
				if (checkForMultipleParents(parents, origins))
				{
					status = false;
				}
				else
				{
					status = true;
				}
			}
			else
			{
				status = true;
			}
		}

		if (!status)
		{
			RecorderUtil.logActivity(getQxCtx(), getCurrentItem(), "sub-component has multiple drawing parents");
		}
		return new Boolean(status);
	}

	/*- optional helpers -------------------------------*/

	/**
	 * If 2 or more drawing parent names are in the current list of origins
	 * then return true.
	 */
	private boolean checkForMultipleParents(Collection parents, Collection origins)
	{
		boolean result = false;
		int parentCount = 0;

		Iterator parentsItr = parents.iterator();
		String parent = null;
		Iterator originItr = null;
		Origin o = null;
		while (parentsItr.hasNext() && !result)
		{
			parent = (String) parentsItr.next();
			// Only parents ending in lowercase .drw count, though matching against origin names
			// ignores case.
			if (!parent.endsWith(".drw"))
			{
				continue;
			}

			originItr = origins.iterator();
			while (originItr.hasNext())
			{
				o = (Origin) originItr.next();
				if (parent.equalsIgnoreCase(o.getName()))
				{
					// The count runs across all parents seen so far and adds one for every
					// matching origin.
					parentCount++;
				}
				else
				{
					continue;
				}

				if (parentCount >= 2)
				{
					result = true;
					break;
				}
			}
		}

		return result;
	}
}
