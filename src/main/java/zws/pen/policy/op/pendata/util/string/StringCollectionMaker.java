/*
 * Merges string collections, starting from the configured collection or a fresh Vector when that
 * is null or empty. It then appends every Collection that doOps returns and skips any other
 * result. Hooks reshape each incoming collection and then the merged whole.
 */
package zws.pen.policy.op.pendata.util.string;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

public class StringCollectionMaker extends StringCollectionResult {

	protected Collection makeStringCollection(Collection c)throws Exception{
		return c;
	}
	
	protected Collection makeOnEachStringCollection(Collection c)throws Exception{
		return c;
	}
	
	public void execute() throws Exception {
		Collection strs = getStringCollection();
		if(null == strs || strs.isEmpty())
			strs = new Vector();
			
		Collection c = doOps();
		Iterator i = c.iterator();
		while(i.hasNext()){
			Object o = i.next();
			if(null == o || !(o instanceof Collection))
				continue;
			Collection strColl = (Collection)o;
			strColl = makeOnEachStringCollection(strColl);
			// A non-empty configured collection is extended in place, so the object passed to
			// setStringCollection also changes.
			strs.addAll(strColl);
		}
		
		strs = makeStringCollection(strs);
		setStringCollectionResult(strs);
	}

	public Collection getStringCollection(){
		return value;
	}
	
	public void setStringCollection(Collection c){
		value = c;
	}

	private Collection value = null;
}
