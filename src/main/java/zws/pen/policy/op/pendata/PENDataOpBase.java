/*
 * Runs a list of child ops against one PENData set, handing each child this op's runtime
 * configuration: query context, PENData, origins, authentication, context, policy, current item
 * and iterator. doOp copies that configuration into a child through passConfiguration, runs it and
 * returns its result. doOps and doCancelOps run the children in insertion order and gather their
 * results in a Vector. concatenateDoOps and doOpsAsAttributes turn those results into one string
 * or an attribute map. PENData must be set, usually through initializeRuntime, before children run
 * or names are looked up, because setCurrentItem (for a non-null item) and every lookup method
 * read it.
 */
package zws.pen.policy.op.pendata;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import zws.data.Metadata;
import zws.exception.InvalidName;
import zws.op.OpBase;
import zws.pen.policy.PENPolicy;
import zws.pen.policy.op.pendata.util.string.StringCollectionResult;
import zws.pen.policy.op.pendata.util.string.StringResult;
import zws.qx.QxContext;
import zws.security.Authentication;
import zws.service.pen.DocumentElement;
import zws.service.pen.ECOElement;
import zws.service.pen.PENData;
import zws.service.pen.PENDataElement;
import zws.service.pen.RedlineElement;
import zws.service.pen.SourceDataElement;
import zws.service.pen.StatusElement;
import zws.service.pen.TargetDataElement;
import zws.service.pen.TxDataElement;
import zws.util.Pair;

public abstract class PENDataOpBase extends OpBase implements PENDataOp
	{
	public void setQxCtx(QxContext ctx)
		{
		qxContext = ctx;
		}

	public QxContext getQxCtx()
		{
		return qxContext;
		}

	public Object doOp(PENDataOp op) throws Exception
		{
		// The configuration is copied before execute so the child works on this op's PENData, item
		// and iterator; without it the child keeps whatever its own fields held.
		passConfiguration(op);

		op.execute();
		return op.getResult();
		}//end doOp

	/**
	 * Results come back in child order, one entry per child run, nulls included; if PENData is
	 * already cancelled and continueIfCancelled is false, no child runs and the Vector is empty.
	 */
	public Collection doOps() throws Exception
		{
		PENDataOp op = null;
		Iterator itr = getOps().iterator();
		Collection results = new Vector();

		//cancellation is checked once, before any op runs
		boolean isContinue = (false == getPenData().isCancelled())
				|| isContinueIfCancelled();

		while (itr.hasNext() && isContinue)
			{
			op = (PENDataOp) itr.next();
			Object result = doOp(op);
			results.add(result);
			}//while

		return results;
		}//end doOps

	/**
	 * Same loop as doOps but with no cancellation gate, so every child runs even after a cancel.
	 */
	public Collection doCancelOps() throws Exception
		{
		PENDataOp op = null;
		Iterator itr = getOps().iterator();
		Collection results = new Vector();
		while (itr.hasNext())
			{
			op = (PENDataOp) itr.next();
			Object result = doOp(op);
			results.add(result);
			}//while
		return results;
		}//end doCancelOps


	protected String concatenateDoOps() throws Exception
		{
		Collection stringResults = doOps();

		if (null == stringResults)
			return "";

		StringBuffer buf = new StringBuffer();

		Iterator i = stringResults.iterator();
		while (i.hasNext())
			{
			// Each child result must be a String or null, or the cast throws ClassCastException;
			// nulls are skipped, so results "a", null, "b" give "ab".
			String x = (String) i.next();
			if (null != x)
				{
				buf.append(x);
				}
			}//while

		return buf.toString();
		}//end concatenateDoOps

	protected Map doOpsAsAttributes() throws Exception
		{

		Map m = new HashMap();

		Collection propertyPairs = doOps();

		if (null == propertyPairs)
			return m;

		Iterator i = propertyPairs.iterator();

		while (i.hasNext())
			{
			// Each child result must be a Pair of attribute name and value; a later pair with the
			// same name overwrites the earlier one, and a null value is stored as is.
			Pair p = (Pair) i.next();

			String attribute = (String) p.getObject0();

			String value = (String) p.getObject1();

			// A null name aborts the whole call with InvalidName, and the pairs already put are
			// lost with the map.
			if (null == attribute)
				throw new InvalidName("Attribute Name is Null");

			m.put(attribute, value);
			}//while

		return m;
		}//end doOpsAsAttributes

	public void setPenData(PENData pData)
		{
		penData = pData;
		}

	public PENData getPenData()
		{
		return penData;
		}

	abstract public void execute() throws Exception;

	public void add(PENDataOp op) throws Exception
		{
		opList.add(op);
		}//end add

	public Collection getOps()
		{
		return opList;
		}//end getOps

	public Authentication getAuthentication()
		{
		return authID;
		}//end getAuthentication

	public void setPenPolicy(PENPolicy policy)
		{
		penPolicy = policy;
		}//end setPenPolicy

	public PENPolicy getPenPolicy()
		{
		return penPolicy;
		}//end getPenPolicy

	public void setAuthentication(Authentication authId)
		{
		authID = authId;
		}//end setAuthentication

	public Collection getOriginsToPublish()
		{
		return origins;
		}//end getOriginsToPublish

	public void setOriginsToPublish(Collection c)
		{
		origins = c;
		}//end setOriginsToPublish

	public String getCurrentItem()
		{
		return currentItem;
		}//end getCurrentItem

	/**
	 * Null clears the item without consulting PENData; any other name must be in the PENData
	 * reference table, or InvalidName is thrown and the previous item stays in place.
	 */
	public void setCurrentItem(String item) throws InvalidName
		{
		if (null == item)
			{
			currentItem = null;
			return;
			}

		boolean found = getPenData().containsReference(item);

		if (false == found)
			throw new InvalidName(new StringBuffer().append(item).append(
					" Not found in PENData reference Table").toString());

		currentItem = item;
		}//end setCurrentItem

	public Iterator getCurrentIterator()
		{
		return currentIterator;
		}//end getCurrentIterator

	public void setCurrentIterator(Iterator itr)
		{
		currentIterator = itr;
		}//end setCurrentIterator

	public PENDataElement lookupPENDataElement(String name)
		{
		return getPenData().lookupPENDataElement(name);
		}//end lookupPENDataElement

	public Metadata lookupSrcMetadata(String name)
		{
		// Each lookup here resolves the name through PENData and then steps into one part of the
		// element; neither the element nor the part is checked for null before being dereferenced,
		// so the name must resolve.
		PENDataElement penDataElement = getPenData().lookupPENDataElement(name);

		SourceDataElement srcElement = penDataElement.getSourceDataElement();

		return srcElement.getSourceData();
		}//end lookupSrcMetadata

	public Metadata lookupTxMetadata(String name)
		{
		PENDataElement penDataElement = getPenData().lookupPENDataElement(name);

		TxDataElement txElement = penDataElement.getTxDataElement();

		return txElement.getTxData();
		}//end lookupTxMetadata

	public Metadata lookupTargetMetadata(String name)
		{
		PENDataElement penDataElement = getPenData().lookupPENDataElement(name);

		TargetDataElement targetElement = penDataElement.getTargetDataElement();

		return targetElement.getTargetData();
		}//end lookupTargetMetadata

	public SourceDataElement lookupSourceDataElement(String name)
		{
		PENDataElement penDataElement = getPenData().lookupPENDataElement(name);

		return penDataElement.getSourceDataElement();
		}//end lookupSourceDataElement

	public TxDataElement lookupTxDataElement(String name)
		{
		PENDataElement penDataElement = getPenData().lookupPENDataElement(name);

		return penDataElement.getTxDataElement();
		}//end lookupTxDataElement

	public DocumentElement lookupDocumentElement(String name)
		{
		PENDataElement penDataElement = getPenData().lookupPENDataElement(name);

		return penDataElement.getDocumentElement();
		}//end lookupDocumentElement

	public TargetDataElement lookupTargetDataElement(String name)
		{
		PENDataElement penDataElement = getPenData().lookupPENDataElement(name);

		return penDataElement.getTargetDataElement();
		}//end lookupTargetDataElement

	public StatusElement lookupStatusElement(String name)
		{
		PENDataElement penDataElement = getPenData().lookupPENDataElement(name);

		return penDataElement.getStatusElement();
		}//end lookupStatusElement

	public ECOElement lookupECOElement(String name)
		{
		PENDataElement penDataElement = getPenData().lookupPENDataElement(name);

		return penDataElement.getECOElement();
		}//end lookupECOElement

	public RedlineElement lookupRedlineElement(String name)
		{
		PENDataElement penDataElement = getPenData().lookupPENDataElement(name);

		return penDataElement.getRedlineElement();
		}//end lookupRedlineElement

	public void passConfiguration(PENDataOp op)
		{
		// A null op is ignored. All other fields are always copied, even when they are null.
		if (null == op)
			return;

		op.setQxCtx(getQxCtx());
		op.setPenData(getPenData());
		op.setOriginsToPublish(getOriginsToPublish());
		op.setAuthentication(getAuthentication());
		op.setContext(getContext());
		op.setPenPolicy(getPenPolicy());

		try
			{
			// Set after setPenData so the child checks the item against the PENData it has just
			// received; a rejected item is printed and the iterator is still passed.
			op.setCurrentItem(getCurrentItem());
			}
		catch (InvalidName ignore)
			{
			ignore.printStackTrace();
			}

		op.setCurrentIterator(getCurrentIterator());
		}//end passConfiguration

	public void initializeRuntime(QxContext qxctx, Collection origins,
			PENPolicy penPolicy, PENData penData, Authentication id)
		{
		setQxCtx(qxctx);
		setPenData(penData);
		setOriginsToPublish(origins);
		setAuthentication(id);
		setContext(getContext());
		setPenPolicy(penPolicy);

		try
			{
			// Checks the item already held against the PENData just set; one it lacks is dropped.
			setCurrentItem(getCurrentItem());
			}
		catch (InvalidName ignore)
			{
			ignore.printStackTrace();
			// Needed because a failed setCurrentItem leaves the old item, now unknown to this
			// PENData, in place.
			currentItem = null;
			}

		setCurrentIterator(getCurrentIterator());
		}//end initializeRuntime

	/**
	 * Returns the fixed logicalName unless logicalNameOp is set; in that case the op runs with
	 * this op's configuration and its String result replaces the name, even when that result is
	 * null.
	 */
	protected String lookupLogicalName() throws Exception
		{
		String refName = getLogicalName();
		
		if(null==logicalNameOp)
			return refName;

		PENDataOp op = getLogicalNameOp();

		doOp(op);

		refName = (String) op.getResult();

		return refName;
		}//end lookupLogicalName
	
	/**
	 * Same rule as lookupLogicalName: a set logicalNamesOp overrides the fixed collection with its
	 * Collection result.
	 */
	protected Collection lookupLogicalNames() throws Exception
		{
		Collection refNames = getLogicalNames();
		
		if(null==logicalNamesOp)
			return refNames;
		
		PENDataOp op = getLogicalNamesOp();
		
		doOp(op);
		
		refNames = (Collection)op.getResult();
		
		return refNames;
		}//end lookupLogicalNames
	
	public String getLogicalName()
		{
		return logicalName;
		}//end getLogicalName

	public void setLogicalName(String s)
		{
		logicalName = s;
		}//end setLogicalName

	public Collection getLogicalNames()
		{
		return logicalNames;
		}//end getLogicalNames

	public void setLogicalNames(Collection s)
		{
		logicalNames = s;
		}//end setLogicalNames
	
	public StringResult getLogicalNameOp()
		{
		return logicalNameOp;
		}//end getLogicalNameOp
	
	public void setLogicalNameOp(StringResult op)
		{
		logicalNameOp = op;
		}//end setLogicalNameOp
	
	public StringCollectionResult getLogicalNamesOp()
		{
		return logicalNamesOp;
		}//end getLogicalNamesOp

	public void setLogicalNamesOp(StringCollectionResult op)
		{
		logicalNamesOp = op;
		}//end setLogicalNamesOp
	
	/**
	 * Hands out 0, 1, 2 and so on across all instances of every subclass; being static
	 * synchronized, two concurrent callers never get the same value.
	 */
	protected static synchronized long nextCount()
		{
		return count++;
		}//end nextCount

	public boolean isContinueIfCancelled()
		{
		return continueIfCancelled;
		}

	public void setContinueIfCancelled(boolean b)
		{
		continueIfCancelled = b;
		}

	/**
	 * Shared by all instances; read and advanced only through nextCount.
	 */
	private static long count = 0;

	private PENPolicy penPolicy = null;

	private Authentication authID = null;

	/**
	 * Child ops in insertion order; each instance has its own Vector, and getOps returns this same
	 * Vector rather than a copy.
	 */
	private Collection opList = new Vector();

	private QxContext qxContext = null;
	
	private PENData penData = null;

	private Collection origins = null;

	/**
	 * When non-null, this name was in the PENData reference table at the moment it was set.
	 */
	private String currentItem = null;
	private Iterator currentIterator = null;

	private StringResult logicalNameOp = null;
	
	private String logicalName = null;
	
	/**
	 * When true, doOps runs its children even if PENData is already cancelled.
	 */
	private boolean continueIfCancelled = false;

	private Collection logicalNames = null;
	
	private StringCollectionResult logicalNamesOp = null;
	
	}//end PENDataOpBase
