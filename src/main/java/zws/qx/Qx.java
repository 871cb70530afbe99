package zws.qx;

import zws.qx.xml.QxXML;

/**
 * A service that answers an XML instruction.
 */
public interface Qx {
    QxXML executeQx(QxContext ctx, QxXML instruction);
}
