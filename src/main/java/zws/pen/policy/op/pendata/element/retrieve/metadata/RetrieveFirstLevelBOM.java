/*
 * Retrieves the BOM for the exact source origin and trims it to its direct children. It returns a
 * one-element collection, or an empty one when the repository reports no BOM, which makes the base
 * class retry once.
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

public class RetrieveFirstLevelBOM extends RetrieveMetadataOpBase {
	
	public Collection retrieveData( Repository sourceRepository,
			   						Origin sourceOrigin,
			   						Authentication id 
	  					 		   ) throws Exception {
		
		RecorderUtil.logActivity(getQxCtx(),sourceOrigin.getName(), "Retrieve first level BOM");
		Collection c = new Vector();
		Metadata sourceData;
		
		RepositoryStructureSource bomSource = sourceRepository.materializeStructureSource();
		sourceData = bomSource.reportBOM(getQxCtx(), sourceOrigin, getAuthentication());
		
		if (null == sourceData) {
			return c;
		}
		
		// Drops each child's own subcomponents, so A→B→C is reduced to A→B.
		keepOnlyFirstLevel(sourceData);
		c.add(sourceData);
		return c;
	}
	
}
