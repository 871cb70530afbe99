/*
 * Handles a publish request by reading credentials and recipients from the context. It builds
 * origin-to-policy and priority-to-policy maps from the instruction's sub-instructions and passes
 * them to PublishingEngine.publish. It reports the outcome as a small XML message instead of
 * throwing. A started activity is logged once both maps are built, and a final status is logged
 * whether publishing succeeds or fails.
 */
package zws.qx.service;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import zws.application.Names;
import zws.exception.CanNotMaterialize;
import zws.qx.Qx;
import zws.qx.QxContext;
import zws.qx.program.QxInstruction;
import zws.qx.xml.QxXML;
import zws.recorder.util.RecorderUtil;
import zws.security.Authentication;
import zws.service.pen.PublishingEngine;

/**
 * The class of an web-service. It is the web-service implementation class of
 * PEN Web Services and it publishes data to user-defined recipients according
 * to the policies of the user-selected "origins".
 * 
 * @see PublishingEngine
 */

public class PenQxService implements Qx {

	public PenQxService() {
	}

	/**
	 * Exceptions from authentication, instruction parsing or publishing are caught, printed and
	 * turned into the failure message with an error status.
	 */
	public QxXML executeQx(QxContext ctx, QxXML dataInstruction) {
		QxXML result = null;
		String status = null;

		try {
			Authentication authID = new Authentication(ctx.get("username"),
					ctx.get("password"));

			String recipients = ctx.get("recipients");

			// Each helper parses the same instruction separately by calling toQxProgram, so a
			// malformed instruction fails here before anything is logged or published.
			HashMap originPolicyMap = getOriginPolicyMap(dataInstruction);
			HashMap policyPriorityMap = getPolicyPriorityMap(dataInstruction);

			RecorderUtil.logActivity(ctx, "PEN web-service",
					Names.STATUS_STARTED);

			PublishingEngine.publish(ctx, originPolicyMap, policyPriorityMap,
					recipients, authID);
			result = new QxXML("<pen message=\"published successfully.\"/>");
			status = Names.STATUS_COMPLETE;
		} catch (Exception e) {
			e.printStackTrace();

			result = new QxXML("<pen message=\"publish failed.\"/>");
			status = Names.STATUS_ERROR;
		} finally{
			try {
				RecorderUtil.logActivity(ctx, "PEN web-service",
						status);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Maps each sub-instruction's origin attribute to its policy-name; a repeated origin keeps the
	 * later pair, e.g. A with p1 then A with p2 leaves A mapped to p2.
	 */
	private HashMap getOriginPolicyMap(QxXML dataInstruction)
			throws CanNotMaterialize {
		HashMap originPolicyMap = new HashMap();

		QxInstruction publishInstr = dataInstruction.toQxProgram();

		String policyName = null;

		Collection originList = publishInstr.getSubInstructions();
		Iterator itr = originList.iterator();
		String strOrigin = null;
		QxInstruction pairInstr = null;
		while (itr.hasNext()) {
			pairInstr = (QxInstruction) itr.next();
			strOrigin = pairInstr.get("origin");
			policyName = pairInstr.get("policy-name");

			originPolicyMap.put(strOrigin, policyName);
		}

		return originPolicyMap;
	}

	/**
	 * Keys on priority rather than policy, so two pairs with the same priority keep only the later
	 * policy name, e.g. priority 1 for p1 then p2 leaves 1 mapped to p2.
	 */
	private HashMap getPolicyPriorityMap(QxXML dataInstruction)
			throws CanNotMaterialize {
		HashMap policyPriorityMap = new HashMap();

		QxInstruction publishInstr = dataInstruction.toQxProgram();

		String policyName = null;

		Collection originList = publishInstr.getSubInstructions();
		Iterator itr = originList.iterator();
		String priority = null;
		QxInstruction pairInstr = null;
		while (itr.hasNext()) {
			pairInstr = (QxInstruction) itr.next();
			policyName = pairInstr.get("policy-name");
			priority = pairInstr.get("priority");

			policyPriorityMap.put(priority, policyName);
		}

		return policyPriorityMap;
	}
}
