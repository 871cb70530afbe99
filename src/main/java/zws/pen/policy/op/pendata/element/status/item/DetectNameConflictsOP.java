/*
 * Records whether the current item's transformed name already exists in the target repository,
 * storing "true" or "false" under "item-has-name-conflict". Items whose sync status is
 * synchronized or modified skip the lookup and count as having no conflict. For any other item,
 * the latest target item with that name is fetched, and if one exists its origin is stored under
 * "name-conflict-origin".
 */
package zws.pen.policy.op.pendata.element.status.item;

import zws.data.Metadata;
import zws.pen.policy.op.pendata.PENDataProcessor;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.repository.source.RepositoryMetadataSource;
import zws.service.pen.StatusElement;

/**
 * check for name conflict between pen metadata source and target repository for item
 */
public class DetectNameConflictsOP extends PENDataProcessor {
    @Override
    public void process() throws Exception {

        String conflict = "false";

        StatusElement statusElement = lookupStatusElement(getCurrentItem());
        String syncStatus = statusElement.getItemStatus("sync-status");

        // Case is ignored here, and a null sync status fails both tests, so it goes on to the
        // repository check.
        if ("synchronized".equalsIgnoreCase(syncStatus)
            || "modified".equalsIgnoreCase(syncStatus)) {
            conflict = "false";
        } 
        else {

            Repository targetRepository = getPenPolicy().getTargetRepository();
            RepositoryMetadataSource target = targetRepository.materializeMetadataSource();
            Metadata transformedData = lookupTxMetadata(getCurrentItem());
            Metadata item = target.findLatest(getQxCtx(), transformedData.getName(), getAuthentication());

            if (null==item) {
                conflict = "false";
            } else {
                conflict = "true";
                statusElement.setItemStatus("name-conflict-origin", item.getOrigin().toString());
            }
        }

        // Every branch reaches this line, so the flag is rewritten on each run.
        statusElement.setItemStatus("item-has-name-conflict", conflict);
        RecorderUtil.logActivity(getQxCtx(), "name conflict ", conflict + "("+getCurrentItem()+")");
    }
}
