/*
 * Adds each document named by the op's logical names to the current item's document element, with
 * quantity 1 and attributes built from the child ops, then sets the names collection as the
 * result.
 */
package zws.pen.policy.op.pendata.element.document;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.service.pen.DocumentElement;
import zws.service.pen.PENDataElement;

public class AddDocuments extends PENDataOpBase {

    public void execute() throws Exception {
	if( null == getOps() ) return;

	// One attribute map is built once and shared by every document added in this run.
	Map bomAttributes = doOpsAsAttributes();
	Collection documents = lookupLogicalNames();
	if( null == documents ) return;
		
	Iterator i = documents.iterator();
	while( i.hasNext() ) {
	    // String entries are added directly, a nested collection is flattened one level with its
	    // entries cast to String, and any other entry is skipped.
	    Object o = i.next();
	    if( null != o &&
		o instanceof String ) {
		String documentName = (String) o;
		addDocument( documentName, bomAttributes );

	    } else if( o instanceof Collection ) {
		for( Iterator x = ((Collection)o).iterator(); x.hasNext(); ) {
		    String documentName = (String) x.next();
		    addDocument( documentName, bomAttributes );
		}
	    }
	}
	setResult( documents );
    }
    
    private void addDocument( String documentName, Map bomAttributes ) throws Exception {
	PENDataElement penElement = lookupPENDataElement( getCurrentItem() );
	DocumentElement docElement = penElement.getDocumentElement();
	docElement.addDocument( documentName, 1, bomAttributes );
    }
}
