/*
 * Writes a whole BillOfMaterials into a repository in one call, with the caller's credentials.
 */
package zws.repository.target;

import zws.bill.intralink.BillOfMaterials;
import zws.qx.QxContext;
import zws.security.Authentication;

public interface RepositoryStructureTarget {
    void createAndStructureBill(QxContext ctx, BillOfMaterials bill, Authentication id) throws Exception;
}
