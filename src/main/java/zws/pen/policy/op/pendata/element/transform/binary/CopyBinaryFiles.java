/*
 * Appends the binary files of the current item's source data element to the binary files of its
 * transformed data element.
 */
package zws.pen.policy.op.pendata.element.transform.binary;

import java.util.Collection;

import zws.service.pen.PENDataElement;
import zws.service.pen.SourceDataElement;
import zws.service.pen.TxDataElement;

public class CopyBinaryFiles extends TransformBinaryOpBase
{
        public void transformBinary(PENDataElement penElement) throws Exception
        {
                SourceDataElement srcDataElement = lookupSourceDataElement(getCurrentItem());
                TxDataElement txDataElement = lookupTxDataElement(getCurrentItem());
        
                Collection binaries = srcDataElement.getBinaryCollection();
                // A null or empty source collection is skipped, so the transformed element's
                // binary file list is left untouched in that case.
                if((null != binaries) && (binaries.size() >= 1))
                {
                        txDataElement.getBinaryFiles().addAll(binaries);
                }
        }
}
