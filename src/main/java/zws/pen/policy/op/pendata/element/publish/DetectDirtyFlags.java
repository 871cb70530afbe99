/*
 * Compares each PEN item's transformed subcomponents with those of its counterpart in the target
 * repository, and sets dirty flags and modify redlines from the differences. execute first loads
 * target metadata and first-level children for every name in a copy of the reference table. Then,
 * for each PEN item, it maps both sides' subcomponents by name and checks for new, removed and
 * quantity-changed children. A new child flags the child itself, while a removed child or changed
 * quantity flags the parent, which also gets a modify redline for a quantity change.
 */
package zws.pen.policy.op.pendata.element.publish;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import zws.data.Metadata;
import zws.data.MetadataSubComponentBase;
import zws.origin.Origin;
import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.repository.source.RepositoryMetadataSource;
import zws.repository.source.RepositoryStructureSource;
import zws.service.pen.PENDataElement;
import zws.service.synchronization.qx.SynchronizationClient;
import zws.service.synchronization.qx.SynchronizationService;

public class DetectDirtyFlags extends PENDataOpBase {

	public void execute() throws Exception {		
					
		// This must run first, because the comparisons below read the target subcomponents it
		// attaches.
		loadTargetStructure();
		
		String name = null;
		Collection txSubComponents = null;
		Collection targetSubComponents = null;
		for( Iterator itr = getPenData().materializeIterator(); itr.hasNext(); ) {
			name = (String) itr.next();
			 txSubComponents = lookupTxDataElement(name).getSubComponents();
			 targetSubComponents = lookupTargetDataElement(name).getSubComponents();
			 // A null subcomponent collection becomes an empty map, so with no target children
			 // every source child counts as new and none as removed.
			 HashMap srcMap = constructSubComponentMap(txSubComponents);
			 HashMap targetMap = constructSubComponentMap(targetSubComponents);
			 detectNewElements(name, srcMap, targetMap);
			 detectRemovedElements(name, srcMap, targetMap);
			 detectModifiedElements(name, srcMap, targetMap);
		}	

	}
		
	private void loadTargetStructure() throws Exception {
		// The loop iterates over a copy of the reference table's keys.
		Iterator itr = getPenData().getReferenceTableCopy().keySet().iterator();
		String itemName = null;
		while( itr.hasNext() ) {
			itemName = (String) itr.next();
			loadTargetMetadata( itemName );
			loadFirstlevelTargetSubComponents(itemName);
		}
	}

	/**
	 * The target is queried only when no target metadata is cached for the item, searching by the
	 * transformed metadata's name. Whatever findLatest returns is stored, including null.
	 */
	private void loadTargetMetadata( String itemName ) throws Exception {

		Metadata targetData = lookupTargetMetadata( itemName );
		if( null != targetData ) return;

		Repository targetRepository = getPenPolicy().getTargetRepository();		
		RepositoryMetadataSource metadataSource = targetRepository.materializeMetadataSource();
		String elementName = lookupTxMetadata(itemName).getName();
		targetData = metadataSource.findLatest( getQxCtx(), elementName, getAuthentication() );
		lookupTargetDataElement( itemName ).setTargetData( targetData );
	}
	
	/**
	 * Items with no target metadata are skipped. Each first-level dependency the target reports
	 * becomes a subcomponent built from its metadata, and names already present are skipped, so
	 * repeated loads add no duplicate children.
	 */
	private void loadFirstlevelTargetSubComponents( String itemName ) throws Exception {
		Repository targetRepository = getPenPolicy().getTargetRepository();
		Metadata targetData = lookupTargetMetadata(itemName);
		if( null == targetData ) return;

		RepositoryStructureSource bomSource = targetRepository.materializeStructureSource();
		
		Collection deps = bomSource.reportFirstLevelDependencies( getQxCtx(), targetData.getOrigin(), getAuthentication() );
		Iterator itr = deps.iterator();
		Metadata firstLevelItem = null;
		MetadataSubComponentBase child = null;
		while( itr.hasNext() ) {
			firstLevelItem = (Metadata) itr.next();
			if( targetData.hasSubComponent( firstLevelItem.getName() ) ) continue;
			child = new MetadataSubComponentBase( firstLevelItem );
			targetData.addSubComponent(child);
		}

	}
	
	/**
	 * A new child flags its own transformed metadata, but only when the parent has a PEN data
	 * element.
	 */
	private void detectNewElements( String parentName, HashMap srcSubComponents, HashMap targetSubComponents ) throws Exception {

		String srcItemName = null;
		for( Iterator srcItr = srcSubComponents.keySet().iterator(); srcItr.hasNext(); ) {
			srcItemName = (String) srcItr.next();
			if( !targetSubComponents.containsKey( srcItemName ) ) {
				/* New item detected: set the dirty flag for the new subcomponent. */
				if( null != lookupPENDataElement( parentName ) ) {
					lookupTxMetadata( srcItemName ).set( DIRTY_FLAG, "true" );
					RecorderUtil.logActivity( getQxCtx(), "Dirty flag is TRUE for", srcItemName );
				}
			}
		}
	}
	
	/**
	 * The parent's flag is set and logged once for each missing child, and repeated sets leave it
	 * "true".
	 */
	private void detectRemovedElements( String parentName, HashMap srcSubComponents, HashMap targetSubComponents ) throws Exception {
	
		String targetItemName = null;
		PENDataElement p = null;
		for( Iterator targetItr = targetSubComponents.keySet().iterator(); targetItr.hasNext(); ) {
			targetItemName = (String) targetItr.next();
			if( !srcSubComponents.containsKey( targetItemName ) ) {
				/* Item/subcomponent removed: set the dirty flag for the parent. */			 
				p = lookupPENDataElement( parentName );
				if( null != p ) {
					lookupTxMetadata( parentName ).set( DIRTY_FLAG, "true" );
					RecorderUtil.logActivity( getQxCtx(), "Dirty flag is TRUE for", parentName );
				}
			}
		}
	}
	
	/**
	 * Quantities are compared with !=. For example, a source quantity of 2 against a target
	 * quantity of 3 records a modify redline for the child on the parent and flags the parent.
	 */
	private void detectModifiedElements( String parentName, HashMap srcSubComponents, HashMap targetSubComponents ) throws Exception {
	
		String srcItemName = null;
		MetadataSubComponentBase srcSubComponent = null;
		MetadataSubComponentBase targetSubComponent = null;
		for( Iterator srcItr = srcSubComponents.keySet().iterator(); srcItr.hasNext(); ) {
			srcItemName = (String) srcItr.next();
			if( targetSubComponents.containsKey( srcItemName ) ) {
				/* Item exists in TX Data and in Target BOM.
					1. Compare Quantity.
					2. Set Appropriate redline
					3. Set the item dirty flag. 
				 */
				srcSubComponent = (MetadataSubComponentBase) srcSubComponents.get(srcItemName);
				targetSubComponent = (MetadataSubComponentBase) targetSubComponents.get(srcItemName);
				if( srcSubComponent.getQuantity() !=  targetSubComponent.getQuantity() ) {
					if( null != lookupPENDataElement( parentName ) ) {
						lookupRedlineElement( parentName ).redlineModify( srcItemName );
						lookupTxMetadata( parentName ).set( DIRTY_FLAG, "true" );
						RecorderUtil.logActivity( getQxCtx(), "Dirty flag is TRUE for", parentName );
					}
				}
			}
		}
	}
	
	/**
	 * Keys are subcomponent names, so a later subcomponent with the same name replaces an earlier
	 * one and duplicates count once.
	 */
	private HashMap constructSubComponentMap( Collection subComponents ) {
		MetadataSubComponentBase subComponent = null;
		HashMap componentMap = new HashMap();
		if( null == subComponents ) return componentMap;
		for( Iterator itr = subComponents.iterator(); itr.hasNext(); ) {
			subComponent = ((MetadataSubComponentBase)itr.next());
			componentMap.put( subComponent.getName(), subComponent );
		}
		return componentMap;
	}

	
	private Origin getSyncOrigin( Origin origin, String domainName, String serverName, String repositoryName ) throws Exception {
		SynchronizationService synchronizationService = SynchronizationClient.getClient();
		return synchronizationService.findSynchronization(origin, domainName, serverName, repositoryName );
	}
	
	/**
	 * Public metadata key for the dirty flag, and CreateStructureOP sets the same key.
	 */
	public static final String DIRTY_FLAG = "dirtyFlag";
}
