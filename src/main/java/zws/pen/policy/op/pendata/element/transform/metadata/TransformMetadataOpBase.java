package zws.pen.policy.op.pendata.element.transform.metadata;

import zws.data.Metadata;
import zws.pen.policy.op.pendata.PENDataOpBase;

/**
 * Transforms the current item's source metadata into its transformed metadata.
 */
public abstract class TransformMetadataOpBase extends PENDataOpBase {

    public abstract void transformSourceMetadata(Metadata sourceData,
            Metadata txData) throws Exception;

    public void execute() throws Exception {
        transformSourceMetadata(lookupSrcMetadata(getCurrentItem()),
                lookupTxMetadata(getCurrentItem()));
    } // execute()

} // class
