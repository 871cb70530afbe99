/*
 * Publishes bill-of-materials structures to the target repository. execute first sets every PEN
 * item's transformed metadata dirtyFlag to "true" or "false" from its create and update statuses.
 * It then fetches each item's first binary into a temp area and records the path as its
 * attachment. For each origin to publish that needs creating or updating, it builds the structure
 * in the target. After each structure, it searches the target for every unsynchronized item and
 * stores any found origin as target-origin status.
 */
package zws.pen.policy.op.pendata.element.publish;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import zws.application.Names;
import zws.application.Properties;
import zws.bill.intralink.BillOfMaterials;
import zws.data.Metadata;
import zws.origin.Origin;
import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.repository.source.RepositoryMetadataSource;
import zws.repository.target.RepositoryMetadataTarget;
import zws.repository.target.RepositoryStructureTarget;
import zws.service.file.depot.FileDepotClient;
import zws.service.pen.StatusElement;
import zws.service.pen.TxDataElement;
import zws.util.FileNameUtil;
import zws.util.RemotePackage;

public class CreateStructureOP extends PENDataOpBase {

	public void execute() throws Exception {

		Metadata structureData = null;
		Repository targetRepository = null;		
		RepositoryMetadataTarget target = null;
		RepositoryStructureTarget structureTarget = null;
		Iterator pen = getPenData().materializeIterator();
		StatusElement statusElement = null;
		boolean createStatus = false;
		String source = null;
		while( pen.hasNext() ) {
			source = (String)pen.next();

			statusElement = lookupStatusElement(source);
			// Status values are compared with "true" ignoring case, and a null status counts as
			// false, so the flag becomes "false".
			boolean isdirty = "true".equalsIgnoreCase( statusElement.getItemStatus("item-needs-to-be-created") ); 
			isdirty = isdirty || "true".equalsIgnoreCase( statusElement.getItemStatus( "metadata-needs-to-be-updated" ) ); 
			if( isdirty ) {
				lookupTxMetadata( source ).set( DIRTY_FLAG, "true" );
			} else {
				lookupTxMetadata( source ).set( DIRTY_FLAG, "false" );
			}
		}		
		
		// The origins are read only after the dirty flags are set, and a null collection aborts
		// before any file is fetched.
		Collection originsToPublish = getOriginsToPublish();
		if( null == originsToPublish ) {
			throw new Exception( "No origins to publish" );
		}
		
		Origin origin = null;
		// Attachments for all PEN items are loaded once, before any structure is built, so each
		// item's transformed metadata already has its attachment value.
		loadAttachments();
		
		Iterator itr = originsToPublish.iterator();
		while( itr.hasNext() ) {
			origin = (Origin)itr.next();
			statusElement = lookupStatusElement(origin.getName());
			createStatus = "true".equalsIgnoreCase( statusElement.getItemStatus( "item-needs-to-be-created" ) );
			createStatus = createStatus || "true".equalsIgnoreCase( statusElement.getItemStatus( "metadata-needs-to-be-updated" ) );
			if( !createStatus ) {
				//Nothing to create or update for this item.
				continue;
			}
			structureData = getPenData().retrieveTxStructure(origin.getName());
			// isNew is "true" only when sync-status is new-item, and it is stored as a string on
			// the structure data.
			boolean isNew = "new-item".equalsIgnoreCase( statusElement.getItemStatus( "sync-status" ) );
			structureData.set( "isNew", String.valueOf(isNew) );
			// Create the structure in the target.
			targetRepository = getPenPolicy().getTargetRepository();
			target = targetRepository.materializeMetadataTarget();
			structureTarget = target.materializeStructureTarget();
			structureTarget.createAndStructureBill( getQxCtx(), new BillOfMaterials(structureData), getAuthentication() );
			// This scans all PEN items after each structure, not just the one built.
			loadTargetSynchronizationOrigin();
		}
	}
	
	/**
	 * Each call creates a fresh create-structure-N directory under the TEMP_DIR property, with one
	 * shared file-depot folder and a separate fetch-N work folder per item. Each N comes from
	 * nextCount.
	 */
	private void loadAttachments() throws Exception {
	
		Metadata penItemData = null;
		String fileName = null;
		String itemName = null;
		File penWorkArea = null;
		String penDirName = new StringBuffer().append( "create-structure-" ).append( nextCount() ).toString();
		File penDir = new File( new StringBuffer().append( Properties.get( Names.TEMP_DIR ) ).append( File.separator ).append( penDirName ).toString() );
		File penFileDepotArea = new File( penDir, "file-depot" );

		Iterator penItr = getPenData().materializeIterator();
		while( penItr.hasNext() ) {
			penWorkArea = new File( penDir, new StringBuffer().append( "fetch-" ).append( nextCount() ).toString() );
			itemName = (String) penItr.next();
			penItemData = lookupTxMetadata( itemName );
			fileName = getRemoteFile( itemName, penWorkArea, penFileDepotArea );
			// An item without binaries gets a null attachment value.
			penItemData.set( "attachment", fileName );
		}	

	}
	
	/**
	 * Retrieves only the first binary of the item's transformed data, via a client for the
	 * configured file depot host, into the work area. It returns the file's absolute path, or null
	 * when there are no binaries.
	 */
	private String getRemoteFile( String itemName, File penWorkArea, File penFileDepotArea ) throws Exception {
	
		RemotePackage remoteFile = null;
		FileDepotClient depotClient = null;
		File file = null;
		TxDataElement txDataElement = lookupTxDataElement( itemName );
		ArrayList binaries = txDataElement.getBinaryFiles();
		if( null == binaries || binaries.size() == 0 ) {
			return null;
		}
		
		remoteFile = (RemotePackage) binaries.get( 0 );
		depotClient = FileDepotClient.materializeClient( Properties.get(Names.FILE_DEPOT_HOSTNAME), penFileDepotArea.getAbsolutePath() );
		file = depotClient.retrieve( remoteFile, penWorkArea.getAbsoluteFile() );
		return file.getAbsolutePath();

	}
	
	private void loadTargetSynchronizationOrigin() throws Exception {
	
		String srcItemName = null;
		String txItemName = null;
		Metadata txData = null;
		Metadata targetData = null;
		StatusElement statusElement = null;
		String syncStatus = null;
		Origin targetOrigin = null;
		boolean isSynchronized = false;
		Iterator itr = getPenData().materializeIterator();
		String suffix = null;
		while( itr.hasNext() ) {
			srcItemName = (String) itr.next();
			targetOrigin = null;
			statusElement = lookupStatusElement(srcItemName);
			syncStatus = statusElement.getItemStatus("sync-status");
			// A null sync-status counts as not synchronized, so the item is looked up in the
			// target.
			if( null == syncStatus ) syncStatus = "";
			isSynchronized = "synchronized".equalsIgnoreCase(syncStatus);
			if( isSynchronized ) {
				continue;
			}
			txData = lookupTxMetadata( srcItemName );
			txItemName = txData.get( "number" );
			// The extension of the number field is used, with a fallback to CADName when number
			// has no extension.
			suffix = FileNameUtil.getFileNameExtension( txItemName );
			if( null == suffix || "".equals( suffix.trim() ) ) {
				txItemName = txData.get( "CADName" );		
				suffix = FileNameUtil.getFileNameExtension( txItemName );
			}			 
			if( null != suffix && !"".equals( suffix.trim() ) ) {
				// The suffix becomes an underscore plus only the first character of the extension.
				suffix = new StringBuffer().append( "_" ).append( suffix.toCharArray() [0] ).toString();
			}
			txItemName = new StringBuffer().append( FileNameUtil.getBaseName( txItemName ) ).append( suffix ).toString();
			// The name is upper-cased before the MEP_ prefix is tried, then the MEU_ prefix if no
			// item is found.
			txItemName = txItemName.toUpperCase();
			targetData = findInTarget(new StringBuffer().append( "MEP_" ).append( txItemName ).toString() );
			if( null == targetData ) {
				targetData = findInTarget(new StringBuffer().append( "MEU_" ).append( txItemName ).toString() );
			}
			if( null !=  targetData) {
				targetOrigin = targetData.getOrigin();
			}
			// Only found items get target-origin set and logged, and misses leave the status
			// unchanged.
			if( null != targetOrigin ) {
				statusElement.setItemStatus( "target-origin", targetOrigin.toString() );
				RecorderUtil.logActivity( getQxCtx(), "Target Item created", targetOrigin.getName() );
			}
		}
	}
	
	/**
	 * Tries findLatest up to three times and records each failure's message on the PEN data. It
	 * returns findLatest's result on the first success, or null after the third failure.
	 */
	private Metadata findInTarget(String name) throws Exception {
	
		Repository repository = getPenPolicy().getTargetRepository();
		RepositoryMetadataSource source = repository.materializeMetadataSource();
		Metadata data = null;
		try {
			data = source.findLatest( getQxCtx(), name, getAuthentication() );
			return data;
		} catch ( Exception e ) {
			getPenData().recordErrorMessage( e.getMessage() );
			try {
				data = source.findLatest( getQxCtx(), name, getAuthentication() );
				return data;
			} catch ( Exception e1 ) {
				getPenData().recordErrorMessage( e1.getMessage() );				
				try {
					data = source.findLatest( getQxCtx(), name, getAuthentication() );
					return data;
				} catch ( Exception e2 ) {
					getPenData().recordErrorMessage( e2.getMessage() );					
				}				
			}
		}
		return null;
	}
	
/**
 * Metadata key for the dirty flag, holding the same text as DetectDirtyFlags.DIRTY_FLAG.
 */
final static private String DIRTY_FLAG = "dirtyFlag";
	
}
