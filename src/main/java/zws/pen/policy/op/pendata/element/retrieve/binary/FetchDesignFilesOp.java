/*
 * Downloads design files and turns any failure into an alert with null as the result, so FetchBase
 * skips that file and goes on with the next binary instead of stopping.
 */
package zws.pen.policy.op.pendata.element.retrieve.binary;

import zws.Alert;
import zws.origin.Origin;
import zws.repository.source.RepositoryBinarySource;
import zws.util.RemotePackage;

public class FetchDesignFilesOp extends FetchBase {	
	
	protected RemotePackage download( RepositoryBinarySource binSource,
			   						  Origin fileOrigin
	  					 			 ) throws Exception {
		RemotePackage binary = null;
		try {
			binary = binSource.fetchDesignFiles(getQxCtx(), fileOrigin, getAuthentication());
		} catch (Exception e) {
			String notificationSubject = "PEN: DESIGN FETCH FAILED! " + getCurrentItem();
			String notificationMessage = "WARNING: Fetching design " +
										 getCurrentItem() +
										 " from source repository failed! " + e.toString();
			Alert.notify(notificationSubject, notificationMessage);
		}
		return binary;
	}
}
