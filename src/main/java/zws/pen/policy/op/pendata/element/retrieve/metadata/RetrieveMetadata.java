/*
 * Fetches only the latest metadata by item name, with no structure query, and returns it in a
 * one-element collection. The returned item's subcomponents are registered only if the metadata
 * source itself supplies them.
 */
package zws.pen.policy.op.pendata.element.retrieve.metadata;

import java.util.Collection;
import java.util.Vector;

import zws.data.Metadata;
import zws.origin.Origin;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.repository.source.RepositoryMetadataSource;
import zws.security.Authentication;

public class RetrieveMetadata extends RetrieveMetadataOpBase {

	public Collection retrieveData(Repository sourceRepository,
								   Origin sourceOrigin,
								   Authentication id) throws Exception {
		
		RecorderUtil.logActivity(getQxCtx(),sourceOrigin.getName(), "Retrieve Metadata");
		Collection c = new Vector();
		RepositoryMetadataSource metadataSource;
		Metadata sourceData;
		
		metadataSource = sourceRepository
				.materializeMetadataSource();
		sourceData = metadataSource.findLatest(getQxCtx(), sourceOrigin.getName(),
				getAuthentication());
		// Only a found item is added; an empty list makes the base class retry once and then throw.
		if (null != sourceData) {
			c.add(sourceData);
		}
		return c;
	}
}
