/*
 * Looks up the latest version of the current item in the target repository, keyed by the name on
 * the item's transformed metadata. The result is stored on the item's target data element. The
 * activity is logged only when a match is found.
 */
package zws.pen.policy.op.pendata.element.target.metadata;

import zws.data.Metadata;
import zws.pen.policy.op.pendata.PENDataProcessor;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.repository.source.RepositoryMetadataSource;

/**
 * Loads the target metadata.
 */
public class LoadTargetMetadataOp extends PENDataProcessor {

    /**
     * @see zws.pen.policy.op.pendata.PENDataProcessor#process()
     */
    public void process() throws Exception {
        String name = getCurrentItem();
        Repository targetRepository = getPenPolicy().getTargetRepository();
        RepositoryMetadataSource metadataSource =
                targetRepository
                        .materializeMetadataSource();
        Metadata txData = lookupTxMetadata(name);
        Metadata targetData = metadataSource.findLatest(getQxCtx(),
                txData.getName(), getAuthentication());
        // setTargetData is called even when findLatest returned null, so a missing target still
        // replaces whatever target data the element held.
        lookupTargetDataElement(name).setTargetData(targetData);
        if (null != targetData) {
            RecorderUtil.logActivity(getQxCtx(), "Target data loaded ",
                    targetData.getName());
        }
    } // process()

} // class
