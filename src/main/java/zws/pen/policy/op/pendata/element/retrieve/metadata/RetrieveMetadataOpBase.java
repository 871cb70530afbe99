/*
 * Drives metadata retrieval for every origin to publish. It stores the select attributes in the
 * context, asks the subclass's retrieveData for each origin, retries once on a null or empty
 * result, and throws FailedToRetrieveMetadata if the retry is also empty. Each returned tree is
 * registered in the PEN data through populateRefMap, and the origin's own element is then marked
 * as a design root. keepOnlyFirstLevel is the trimming helper the first-level BOM subclasses
 * share.
 */
package zws.pen.policy.op.pendata.element.retrieve.metadata;

import java.util.Collection;
import java.util.Iterator;

import zws.application.Names;
import zws.data.Metadata;
import zws.data.MetadataSubComponent;
import zws.data.MetadataSubComponentBase;
import zws.exception.FailedToRetrieveMetadata;
import zws.origin.Origin;
import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.recorder.util.RecorderUtil;
import zws.repository.Repository;
import zws.security.Authentication;
import zws.service.pen.PENDataElement;

public abstract class RetrieveMetadataOpBase extends PENDataOpBase {

	public abstract Collection retrieveData(Repository r,
											Origin o,
											Authentication id
											) throws Exception;

	public void execute() throws Exception {
		
		// Set before any retrieval so the subclasses' repository calls can read it. It is null
		// unless setSelectAttributes was called.
		getQxCtx().set(Names.SELECT_ATTRIBUTES, getSelectAttributes());

		Metadata sourceData = null;
		Collection dataList;
		Iterator i;
		Repository sourceRepository = getPenPolicy().getSourceRepository();
		Collection originList = getOriginsToPublish();

		// A null origin list does nothing. An empty list just skips the loop.
		if (null == originList) {
			return;
		}

		for (Iterator itr = originList.iterator(); itr.hasNext();) {
			Origin origin = (Origin) itr.next();
			dataList = retrieveData(sourceRepository, origin, getAuthentication());

			// retry once before giving up
			if (null == dataList || dataList.isEmpty()) {
				RecorderUtil.logActivity(getQxCtx(), origin.getName(), "Re-try Metadata Retrieval",
						"Initial try returned null or empty collection");
				dataList = retrieveData(sourceRepository, origin, getAuthentication());
				if (null == dataList || dataList.isEmpty()) {
					throw new FailedToRetrieveMetadata(origin);
				}
			}

			for (i = dataList.iterator(); i.hasNext();) {
				sourceData = (Metadata) i.next();
				populateRefMap(sourceData);
			}
			// This runs after populateRefMap, which stores every element it adds with
			// "item-is-design-root" set to "false". Marking the root afterwards makes sure it ends
			// as "true".
			PENDataElement penDataElement = lookupPENDataElement(origin.getName());
			if (null != penDataElement) {
				penDataElement.getStatusElement()
						 .setItemStatus("item-is-design-root", "true");
			}
			// sourceData is the last Metadata in dataList, so with several results only the last
			// one is logged.
			RecorderUtil.logActivity(getQxCtx(), origin.getName(), "Retrieved Metadata successfully",
					sourceData.toString());
		}
	}

	// Registers the item and, recursively, its subcomponents in the PEN data.
	private void populateRefMap(Metadata parent) {

		PENDataElement penDataElement;

		// The test comes down to "not yet registered, or has subcomponents". A leaf seen a second
		// time keeps its existing element. An item with children seen again gets a fresh element,
		// built from this parent, with its root flag set to "false".
		if (!getPenData().containsReference(parent.getName())
				|| (getPenData().containsReference(parent.getName()) && parent
						.hasSubComponents())) {
			penDataElement = new PENDataElement();
			penDataElement.setItemName(parent.getName());
			penDataElement.getSourceDataElement().setSourceData(parent);
			penDataElement.getStatusElement()
						 .setItemStatus("item-is-design-root", "false");
			getPenData().add(penDataElement,true);
		}
		
		// Children are walked even when this parent was not added again, so every level of the
		// tree is visited.
		Collection childrenLst = parent.getSubComponents();
		if (null != childrenLst) {
			for (Iterator itr = childrenLst.iterator(); itr.hasNext();) {
				MetadataSubComponent child = (MetadataSubComponent) itr.next();
				populateRefMap(child);
			}
		}
	}

	/**
	 * Sets each direct child's subcomponents to null, leaving the bill with one level. Each child
	 * must be a MetadataSubComponentBase for the cast to succeed. A bill with no subcomponents is
	 * returned untouched.
	 */
	protected void keepOnlyFirstLevel(Metadata bill) {
		if (!bill.hasSubComponents()) {
			return;
		}
		for (Iterator i = bill.getSubComponents().iterator(); i.hasNext();) {
			MetadataSubComponentBase kid = (MetadataSubComponentBase) i.next();
			kid.getMetadataBase().setSubcomponents(null);
		}
	}
	
	public String getSelectAttributes() {
		return selectAttributes;
	}

	public void setSelectAttributes(String s) {
		selectAttributes = s;
	}

	/**
	 * Select attributes passed to the context in execute; null by default.
	 */
	private String selectAttributes = null;

}
