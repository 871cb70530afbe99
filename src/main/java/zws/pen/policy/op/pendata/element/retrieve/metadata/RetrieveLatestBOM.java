/*
 * Fetches the latest full BOM by item name, keeping every level. It returns a one-element
 * collection, or an empty one when nothing is reported, so the base class retries.
 */
package zws.pen.policy.op.pendata.element.retrieve.metadata;

import java.util.Collection;
import java.util.Vector;

import zws.data.Metadata;
import zws.origin.Origin;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.repository.source.RepositoryStructureSource;
import zws.security.Authentication;

public class RetrieveLatestBOM extends RetrieveMetadataOpBase {
	
	public Collection retrieveData( Repository sourceRepository,
			   						Origin sourceOrigin,
			   						Authentication id 
	  					 		   ) throws Exception {
		
		RecorderUtil.logActivity(getQxCtx(),sourceOrigin.getName(), "Retrieve latest Dependencies");
		Collection c = new Vector();
		Metadata bill;
		
		RepositoryStructureSource bomSource = sourceRepository.materializeStructureSource();
		bill = bomSource.reportLatestBOM(getQxCtx(), sourceOrigin.getName(), getAuthentication());
		if (null == bill) {
			return c;
		}
		c.add(bill);
		return c;
	}
}
