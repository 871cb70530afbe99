/*
 * Fetches the latest BOM by item name, not by exact origin, and trims it to direct children. It
 * returns a one-element collection, or an empty one when no BOM is reported.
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

public class RetrieveFirstLevelLatestBOM extends RetrieveMetadataOpBase {
	
	public Collection retrieveData( Repository sourceRepository,
			   						Origin sourceOrigin,
			   						Authentication id 
	  					 		   ) throws Exception {
		
		RecorderUtil.logActivity(getQxCtx(),sourceOrigin.getName(), "Retrieve first level latest BOM");
		Collection c = new Vector();
		Metadata bill;
		
		RepositoryStructureSource bomSource = sourceRepository.materializeStructureSource();
		bill = bomSource.reportLatestBOM(getQxCtx(), sourceOrigin.getName(), getAuthentication());
		if (null == bill) {
			return c;
		}
		c.add(bill);
		// Trimming after the add still affects the returned result, because the collection holds
		// the same object that keepOnlyFirstLevel edits.
		keepOnlyFirstLevel(bill);
		return c;
	}
}
