package zws.bill.intralink;

import zws.data.Metadata;

/**
 * An item with its children, handed to a structure target.
 */
public class BillOfMaterials {
    public BillOfMaterials(Metadata structure) {
        this.structure = structure;
    }

    public Metadata getStructure() {
        return structure;
    }

    private Metadata structure = null;
}
