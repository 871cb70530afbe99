/*
 * Downloads the native file. Unlike the design-file variant, any failure propagates and ends
 * FetchBase.execute.
 */
package zws.pen.policy.op.pendata.element.retrieve.binary;

import zws.origin.Origin;
import zws.repository.source.RepositoryBinarySource;
import zws.util.RemotePackage;

public class FetchNativeFiles
		   extends FetchBase {
	
	protected RemotePackage download( RepositoryBinarySource binSource,
			   						  Origin fileOrigin
	  					 			 ) throws Exception {
		return binSource.fetchNativeFile(getQxCtx(), fileOrigin, getAuthentication());
	}

}
