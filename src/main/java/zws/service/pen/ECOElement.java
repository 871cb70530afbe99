/*
 * Holds ECO state for one PENDataElement: a target ECO number, a status context for the target
 * ECO's affected item, and per-subcomponent redline status contexts created on first write. It
 * also keeps a list of pending ECO numbers, which are resolved through the owning element's
 * PENData.
 */
package zws.service.pen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import zws.data.eco.ECO;
import zws.qx.QxContext;

public class ECOElement {
	public ECOElement(PENDataElement e) {
		penDataElement = e;
	}

	public String getTargetECO() {
		return targetECO;
	}

	public void setTargetECO(String ecoNumber) {
		targetECO = ecoNumber;
	}

	public QxContext getTargetECOAfftectedItemContext() {
		return targetECOAfftectedItemContext;
	}

	public String getTargetECOAfftectedItemStatus(String statusName) {
		// The affected-item context is created with the object and never replaced, so this lookup
		// needs no null check.
		return targetECOAfftectedItemContext.get(statusName);
	}

	public void settargetECOAfftectedItemStatus(String statusName,
			String statusValue) {
		targetECOAfftectedItemContext.set(statusName, statusValue);
	}

	/**
	 * Returns null for a subcomponent that has no recorded status yet.
	 */
	public QxContext getTargetECORedlineContext(String subcomponent) {
		return (QxContext) targetECORedlineContext.get(subcomponent);
	}

	public String getTargetECORedlineStatus(String subcomponent,
			String statusName) {
		QxContext ctx = (QxContext) targetECORedlineContext.get(subcomponent);
		if (null == ctx)
			return null;

		return ctx.get(statusName);
	}

	public void setTargetECORedlineStatus(String subcomponent,
			String statusName, String statusValue) {
		// The first write for a subcomponent creates its context, and later writes reuse it.
		QxContext ctx = (QxContext) targetECORedlineContext.get(subcomponent);
		if (null == ctx) {
			ctx = new QxContext();
			targetECORedlineContext.put(subcomponent, ctx);
		}

		ctx.set(statusName, statusValue);
	}

	public void addPendingECO(String ecoNumber) {
		pendingECOList.add(ecoNumber);
	}

	public Collection getPendingECOList() {
		return pendingECOList;
	}

	/**
	 * Resolves the first number in list order, which is the earliest one added through
	 * addPendingECO; returns null when the list is empty.
	 */
	public ECO lookupFirstPendingECO() {
		if (pendingECOList.isEmpty())
			return null;

		String ecoNumber = (String) pendingECOList.iterator().next();
		return getPENData().getECO(ecoNumber);
	}

	public PENData getPENData() {
		return penDataElement.getPENData();
	}

	public PENDataElement getPenDataElement() {
		return penDataElement;
	}

	private String targetECO = null;
	private QxContext targetECOAfftectedItemContext = new QxContext();
	private Map targetECORedlineContext = new HashMap();
	Collection pendingECOList = new ArrayList();
	private PENDataElement penDataElement = null;
}
