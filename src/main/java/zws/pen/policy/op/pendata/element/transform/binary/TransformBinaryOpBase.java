/*
 * Base for ops that work on one item: execute looks up the current item's PEN data element and
 * passes it to the subclass's transformBinary.
 */
package zws.pen.policy.op.pendata.element.transform.binary;

import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.service.pen.PENDataElement;

/**
 * Transforms the files of the current item.
 */
public abstract class TransformBinaryOpBase extends PENDataOpBase
{
        public abstract void transformBinary(PENDataElement penElement) throws Exception;

        public void execute() throws Exception
        {
                transformBinary(lookupPENDataElement(getCurrentItem()));
        }
}
