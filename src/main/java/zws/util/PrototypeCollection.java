package zws.util;

import java.util.Collection;
import java.util.Vector;

/**
 * The prototypes of one namespace.
 */
public class PrototypeCollection extends Vector {
    public PrototypeCollection(Collection prototypes) {
        super(prototypes);
    }
}
