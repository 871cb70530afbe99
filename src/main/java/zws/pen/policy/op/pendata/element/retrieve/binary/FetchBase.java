/*
 * Copies an item's files from the source repository into its PEN data element; subclasses supply
 * only the download call. execute reads the current item's source metadata and returns if there is
 * none. When the metadata lists binaries, each binary's own origin is downloaded, attached and
 * logged. Otherwise the item's own origin is downloaded once, without a log entry. A null download
 * is skipped and not attached.
 */
package zws.pen.policy.op.pendata.element.retrieve.binary;

import java.util.Iterator;

import zws.data.Metadata;
import zws.data.MetadataBinary;
import zws.origin.Origin;
import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.repository.source.RepositoryBinarySource;
import zws.service.pen.PENDataElement;
import zws.util.RemotePackage;

public abstract class FetchBase
		   extends PENDataOpBase {

	/**
	 * A null return means nothing is attached for that origin; a thrown exception ends execute.
	 */
	protected abstract RemotePackage download(RepositoryBinarySource binSource,
			   								  Origin fileOrigin) throws Exception;

	public void execute() throws Exception {

		Metadata sourceData = null;
		Metadata metadataBinary = null;
		Origin fileOrigin = null;
		RemotePackage binary = null;

		String name = getCurrentItem();
		Repository repositoryObj = getPenPolicy().getSourceRepository();
		RepositoryBinarySource binSource = repositoryObj.materializeBinarySource();
		PENDataElement penElement = getPenData().lookupPENDataElement(name);

		sourceData = lookupSrcMetadata(name);

		if (null == sourceData) {
			return;
		}

		if (null != sourceData.getBinaries() && !sourceData.getBinaries()
															.isEmpty()) {
			Iterator binItr = sourceData.getBinaries()
										.iterator();
			while (binItr.hasNext()) {
				metadataBinary = (MetadataBinary) binItr.next();
				fileOrigin = metadataBinary.getOrigin();

				binary = download(binSource, fileOrigin);

				if (null != binary) {
					penElement.getSourceDataElement()
							  .addBinary(binary);
				}
				// The log entry is written for every binary, and it shows a null name when the
				// download returned nothing.
				RecorderUtil.logActivity(	getQxCtx(), "Fetch binary",
											"Item No:" + name + " binary:" + (null != binary ? binary.getName() : null)
										);
			}
		} else {
			// no separate binaries: fetch the item's own file
			fileOrigin = sourceData.getOrigin();

			binary = download(binSource, fileOrigin);
			if (null != binary) {
				penElement.getSourceDataElement()
						  .addBinary(binary);
			}
		}
	}
}
