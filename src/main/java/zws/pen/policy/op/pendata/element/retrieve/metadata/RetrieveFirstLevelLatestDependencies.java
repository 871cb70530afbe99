/*
 * Like the first-level dependency retrieval, but the item's metadata is the latest version found
 * by name. The dependencies come from the latest-dependencies report keyed by the origin. Each
 * dependency is wrapped as a subcomponent of that metadata, and the item is returned in a
 * one-element collection. A null report returns an empty collection, which makes the base class
 * retry.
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

public class RetrieveFirstLevelLatestDependencies extends RetrieveMetadataOpBase {
	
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
				"Retrieve first level latest Dependencies");
		c = new Vector();
		metadataSource = sourceRepository.materializeMetadataSource();
		sourceData = metadataSource.findLatest(getQxCtx(), sourceOrigin.getName(), getAuthentication());
		
	 	bomSource = sourceRepository.materializeStructureSource();
		// The dependency report takes the full origin, while the metadata above was looked up by
		// name only.
		deps = bomSource.reportFirstLevelLatestDependencies(getQxCtx(), sourceOrigin, getAuthentication());
		if (null == deps) {
			return c;
		}
		
		for (i = deps.iterator(); i.hasNext();) {
			dep = (Metadata) i.next();
			sub = new MetadataSubComponentBase(dep);
			sourceData.addSubComponent(sub);
		}
		c.add(sourceData);
		return c;
	}
}
