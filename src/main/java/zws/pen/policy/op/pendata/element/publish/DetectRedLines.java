/*
 * For each PEN data item, compares the transformed (tx) child components with the children the
 * item has in the target repository and records redline add, delete and modify entries. execute
 * first loads target metadata and first-level target children for every name in the reference
 * table copy. Then, for each item, it builds name-keyed maps of both child sets and runs three
 * detectors. Names only on the tx side become adds, names only on the target side become deletes,
 * and names on both sides become modifies when their sync status calls for it. Each recorded
 * redline is also logged as activity.
 */
package zws.pen.policy.op.pendata.element.publish;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import zws.application.Names;
import zws.data.Metadata;
import zws.data.MetadataSubComponentBase;
import zws.origin.Origin;
import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.qx.QxContext;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.repository.source.RepositoryMetadataSource;
import zws.repository.source.RepositoryStructureSource;
import zws.service.pen.PENDataElement;
import zws.service.pen.SourceDataElement;
import zws.service.pen.TxDataElement;
import zws.service.synchronization.qx.SynchronizationClient;
import zws.service.synchronization.qx.SynchronizationService;

public class DetectRedLines extends PENDataOpBase {
	public void execute() throws Exception {
		// Target data and its first-level children must be in place before the loop, because the
		// comparison reads the target side's sub-components from the data loaded here.
		loadTargetStructure();

		String name = null;
		Collection txSubComponents = null;
		Collection targetSubComponents = null;
		Iterator itr = getPenData().materializeIterator();
		while(itr.hasNext()){
			name = (String) itr.next();
			txSubComponents = lookupTxDataElement(name).getSubComponents();
			targetSubComponents = lookupTargetDataElement(name).getSubComponents();

			// Both maps are keyed by child name; for example, tx children {A, B} against target
			// children {B, C} give a redline add for A, a delete for C, and a modify check for B.
			HashMap txSubComponentMap = constructSubComponentMap(txSubComponents);
			HashMap targetSubComponentMap = constructSubComponentMap(targetSubComponents);

			detectNewElements(name, txSubComponentMap, targetSubComponentMap);
			detectRemovedElements(name, txSubComponentMap, targetSubComponentMap);
			detectModifiedElements(name, txSubComponentMap, targetSubComponentMap);
		}
	}

	private void loadTargetStructure() throws Exception {
		Iterator itr = getPenData().getReferenceTableCopy().keySet().iterator();
		String itemName = null;
		while (itr.hasNext()) {
			itemName = (String) itr.next();
			loadTargetMetadata(itemName);
			loadFirstlevelTargetSubComponents(itemName);
		}

	}

	/**
	 * Looks up the latest target version of an item under its transformed name and attaches it to
	 * the item's target data element; target data that is already present is left untouched.
	 */
	private void loadTargetMetadata(String itemName) throws Exception {
		// already loaded target data is kept as is
		Metadata targetData = lookupTargetMetadata(itemName);
		if (null != targetData) return;

		Repository targetRepository = getPenPolicy().getTargetRepository();
		RepositoryMetadataSource metadataSource = targetRepository.materializeMetadataSource();

		String elementName = lookupTxMetadata(itemName).getName();
		
		targetData = metadataSource.findLatest(getQxCtx(), elementName, getAuthentication());

		lookupTargetDataElement(itemName).setTargetData(targetData);
	}
	
	/**
	 * Adds each first-level dependency of the target item's origin as a child of the target
	 * metadata, so that the target side of the comparison has one level of structure.
	 */
	private void loadFirstlevelTargetSubComponents(String itemName) throws Exception {
		Repository targetRepository = getPenPolicy().getTargetRepository();
		Metadata targetData = lookupTargetMetadata(itemName);
		/*
		 * 타겟 데이터가 없으면 subComponents를 구성할 수 없다.
		 * subComponents는 첫단계만 구성해준다.
		 */
		if (null == targetData) return;
		
		RepositoryStructureSource bomSource = targetRepository.materializeStructureSource();

		Collection deps = bomSource.reportFirstLevelDependencies(getQxCtx(), 
				targetData.getOrigin(), getAuthentication());
		Iterator itr = deps.iterator();
		while(itr.hasNext()){
			Metadata firstLevelItem = (Metadata) itr.next();
			// Children already present by name are skipped, so loading the same item again never
			// adds duplicates.
			if(targetData.hasSubComponent(firstLevelItem.getName())) continue;
			MetadataSubComponentBase child = new MetadataSubComponentBase(firstLevelItem);

			targetData.addSubComponent(child);
		}
	}
	
	/**
	 * A tx child whose name is not a key in the target map becomes a redline add on the parent,
	 * but only when the parent has a PEN data element.
	 */
	private void detectNewElements(String parentName, HashMap txSubComponents, HashMap targetSubComponents) throws Exception {
		String txItemName = null;
		String syncStatus = null;

		// tx 쪽에는 있고 target 쪽에는 없는 subComponent를 redline add로 처리한다.
		Iterator srcItr = txSubComponents.keySet().iterator();
		while(srcItr.hasNext()){
			txItemName = (String) srcItr.next();
			syncStatus = getSyncStatusFromTarget(txItemName);
			if(!targetSubComponents.containsKey(txItemName)){
				if(null != lookupPENDataElement(parentName)){
		            lookupRedlineElement(parentName).redlineAdd(txItemName);
		            RecorderUtil.logActivity(getQxCtx(), "Redline add", txItemName);
				}
			}
			
		}
	}
	/**
	 * Walks the target map instead of the tx map, so that children present only in the target
	 * repository are found; the delete is recorded on the parent's PEN data element.
	 */
	private void detectRemovedElements(String parentName, HashMap txSubComponents, HashMap targetSubComponents) throws Exception {
		String targetItemName = null;
		PENDataElement p = null;
		Iterator targetItr = targetSubComponents.keySet().iterator();
		/*
		 * target 기준으로 비교해서 tx 쪽에 없는 subComponent를 찾아낸다.
		 */
		while(targetItr.hasNext()){
			targetItemName = (String) targetItr.next();
			if(!txSubComponents.containsKey(targetItemName)){
				p = lookupPENDataElement(parentName);
				if(null != p){
					p.redlineDelete(targetItemName);
					RecorderUtil.logActivity(getQxCtx(), "Redline delete", targetItemName);
				}
			}
		}
		
	}
	
	/**
	 * Checks children present on both sides; a modify is recorded when the sync status is
	 * "modified", or when it is "new-item" and either the quantity or the find number differs.
	 */
	private void detectModifiedElements(String parentName, HashMap txSubComponents, HashMap targetSubComponents) throws Exception {
		String txItemName = null;
		String syncStatus = null;
		PENDataElement pElement = null;
		SourceDataElement srcDataElement = null;
		Metadata srcData = null;
		QxContext bomAttributes = null;
		String txFindNum = null;
		String tgtFindNum = null;
		
		MetadataSubComponentBase txSubComponent = null;
		MetadataSubComponentBase targetSubComponent = null;
		
		TxDataElement txDataElement = lookupTxDataElement(parentName);
		Iterator srcItr = txSubComponents.keySet().iterator();
		while(srcItr.hasNext()){
			txItemName = (String) srcItr.next();
			if(targetSubComponents.containsKey(txItemName)){
				txSubComponent = (MetadataSubComponentBase) txSubComponents.get(txItemName);
				targetSubComponent = (MetadataSubComponentBase) targetSubComponents.get(txItemName);
				// A child with no PEN data element under its target name has no sync status, so it
				// can get no modify and is skipped.
				pElement = getPenData().lookupPENDataElementByTargetName(txItemName);
				if(null == pElement) continue;
				srcDataElement = pElement.getSourceDataElement();
				srcData = srcDataElement.getSourceData();
				// BOM attributes are keyed by the child's source name, so the child's target name
				// is mapped through its PEN element to the source data to find that name.
				bomAttributes = txDataElement.getBOMAttributes(srcData.getName());
				txFindNum = bomAttributes.get(Names.FIND_NUMBER);
				// A missing tx find number becomes empty, so the compare cannot fail on null. A
				// null target find number never matches "", so a "new-item" child with no find
				// number on either side still gets a modify.
				if(null == txFindNum) txFindNum = "";
				tgtFindNum = targetSubComponent.get(Names.METADATA_FIND_NUMBER);
				syncStatus = getSyncStatusFromTarget(txItemName);
				// For example, status "new-item" with quantity 2 on both sides and find number
				// "10" against "10" records nothing, while tx find number "20" against "10"
				// records a modify.
				if("modified".equalsIgnoreCase(syncStatus) || ("new-item".equalsIgnoreCase(syncStatus) && (txSubComponent.getQuantity() != targetSubComponent.getQuantity())) || ("new-item".equalsIgnoreCase(syncStatus) && !txFindNum.equalsIgnoreCase(tgtFindNum))){
					if(null != lookupPENDataElement(parentName)){
						lookupRedlineElement(parentName).redlineModify(txItemName);
						RecorderUtil.logActivity(getQxCtx(), "Redline modify", txItemName);
					}
				}
			}
		}
		
	}
	
	/**
	 * Finds the PEN element that maps to this target name and reads its "sync-status"; it returns
	 * null when no element maps to the name.
	 */
	private String getSyncStatusFromTarget(String targetName){
		PENDataElement penElement = getPenData().lookupPENDataElementByTargetName(targetName);
		if(null == penElement) return null;
		return penElement.getStatusElement().getItemStatus("sync-status");
	}

	/**
	 * A null collection gives an empty map. Children with duplicate names keep only the last one,
	 * because each put overwrites the earlier entry.
	 */
	private HashMap constructSubComponentMap(Collection subComponents){
		MetadataSubComponentBase subComponent = null;
		HashMap componentMap = new HashMap();
		if( null == subComponents ) return componentMap;
		Iterator itr = subComponents.iterator();
		while(itr.hasNext()){
			subComponent = (MetadataSubComponentBase) itr.next();
			componentMap.put(subComponent.getName(), subComponent);
		}
		return componentMap;
	}
	
    /**
     * Asks the synchronization service for the origin recorded as synchronized with the given
     * origin in the named domain, server and repository.
     */
    private Origin getSyncOrigin(Origin origin, String domainName, String serverName, String repositoryName) throws Exception {
		SynchronizationService syncService = SynchronizationClient.getClient();
		return syncService.findSynchronization(origin, domainName, serverName, repositoryName);
}
}
