/*
 * Builds a one-level structure from dependencies. The item's metadata is found by its exact
 * origin, each first-level dependency is wrapped as a subcomponent and attached to it, and the
 * item is returned in a one-element collection. A null dependency report gives an empty
 * collection, so the base class retries.
 */
package zws.pen.policy.op.pendata.element.retrieve.metadata;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import zws.data.Metadata;
import zws.data.MetadataSubComponentBase;
import zws.origin.Origin;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.repository.source.RepositoryMetadataSource;
import zws.repository.source.RepositoryStructureSource;
import zws.security.Authentication;

public class RetrieveFirstLevelDependencies extends RetrieveMetadataOpBase {
	
	public Collection retrieveData( Repository sourceRepository,
									Origin sourceOrigin,
									Authentication id ) throws Exception {

		Metadata dep;
		Collection c;
		Collection deps;
		Iterator i;
		Metadata sourceData;
		RepositoryMetadataSource metadataSource;
		RepositoryStructureSource bomSource;
		MetadataSubComponentBase sub;
		
		RecorderUtil.logActivity(getQxCtx(),sourceOrigin.getName(),
				"Retrieve first level Dependencies");
		c = new Vector();
		metadataSource = sourceRepository.materializeMetadataSource();
		// The same Metadata object receives the dependencies below and is the one returned.
		sourceData = metadataSource.find(getQxCtx(), sourceOrigin, getAuthentication());
		
	 	bomSource = sourceRepository.materializeStructureSource();
		deps = bomSource.reportFirstLevelDependencies(getQxCtx(), sourceOrigin, getAuthentication());
		// Only a null report returns empty. An empty but non-null report still returns the item,
		// just with no added children.
		if (null == deps) {
			return c;
		}
		
		for (i = deps.iterator(); i.hasNext();) {
			dep = (Metadata) i.next();
			// Wrapping each dependency as a subcomponent lets the base class's populateRefMap
			// register it as a child of the item.
			sub = new MetadataSubComponentBase(dep);
			sourceData.addSubComponent(sub);
		}
		c.add(sourceData);
		return c;
	}
}
