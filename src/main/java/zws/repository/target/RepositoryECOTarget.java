/*
 * Write side of an ECO named by its number: adds affected items by name or by metadata, and
 * records redline adds, deletes and modifies of parent-child links. It also updates items, undoes
 * prior redlines, removes an item's attachments and deletes an empty ECO.
 */
package zws.repository.target;

import zws.data.Metadata;
import zws.qx.QxContext;
import zws.security.Authentication;

public interface RepositoryECOTarget {
    void addAffectedItem(QxContext ctx, String eco, String item, Authentication id) throws Exception;

    void addAffectedItem(QxContext ctx, String eco, Metadata item, Authentication id) throws Exception;

    /**
     * Only an add carries a quantity; add and modify both take their BOM attributes as a
     * QxContext.
     */
    void redlineAdd(QxContext ctx, String eco, String parent, String child, int quantity, QxContext attributes, Authentication id) throws Exception;

    void redlineDelete(QxContext ctx, String eco, String parent, String child, Authentication id) throws Exception;

    void redlineModify(QxContext ctx, String eco, String parent, String child, QxContext attributes, Authentication id) throws Exception;

    void update(QxContext ctx, String eco, Metadata item, Authentication id) throws Exception;

    void undoPriorRedlines(QxContext ctx, String eco, String item, Authentication id) throws Exception;

    void deleteEmptyECO(QxContext ctx, String eco, boolean hardDelete, Authentication id) throws Exception;

    void removeAttachments(QxContext ctx, String eco, String item, Authentication id) throws Exception;
}
