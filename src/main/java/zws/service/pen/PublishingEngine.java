package zws.service.pen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import zws.Alert;
import zws.application.Names;
import zws.origin.OriginMaker;
import zws.pen.policy.PENPolicy;
import zws.qx.QxContext;
import zws.recorder.util.RecorderUtil;
import zws.security.Authentication;
import zws.service.pen.policy.PENPolicySvc;

/**
 * Runs the policies of a publication in priority order, each over the origins mapped to it.
 */
public class PublishingEngine {

    /**
     * The priorities are the keys of policyPriorityMap, read as numbers, lowest first. Any failure
     * stops the publication and reaches the caller.
     */
    public static void publish(QxContext ctx, HashMap originPolicyMap, HashMap policyPriorityMap,
            String recipients, Authentication id) throws Exception {
        List priorities = new ArrayList(policyPriorityMap.keySet());
        Collections.sort(priorities, new Comparator() {
            public int compare(Object a, Object b) {
                return Integer.valueOf(((String) a).trim()).compareTo(Integer.valueOf(((String) b).trim()));
            }
        });

        for (Iterator i = priorities.iterator(); i.hasNext();) {
            String policyName = (String) policyPriorityMap.get(i.next());
            Collection origins = new Vector();
            for (Iterator o = originPolicyMap.entrySet().iterator(); o.hasNext();) {
                Map.Entry e = (Map.Entry) o.next();
                if (policyName.equals(e.getValue())) {
                    origins.add(OriginMaker.materialize((String) e.getKey()));
                }
            }
            if (!origins.isEmpty()) {
                publish(ctx, PENPolicySvc.find(policyName), origins, recipients, id);
            }
        }
    }

    /**
     * Runs the policy once over the origins, and once more over the origins it marked for
     * republishing; the publishing context is destroyed at the end.
     */
    private static void publish(QxContext ctx, PENPolicy policy, Collection origins,
            String recipients, Authentication id) throws Exception {
        PENData penData = new PENData(origins);
        PENData republished = null;
        try {
            run(ctx, policy, penData, recipients, id);
            if (penData.isMarkedForRepublishing()) {
                penData.unsetRepublishing();
                republished = new PENData(new Vector(penData.getOriginsToRepublish()));
                run(ctx, policy, republished, recipients, id);
            }
        } finally {
            if (null != republished) { republished.destroyPulishingContext(); }
            penData.destroyPulishingContext();
        }
    }

    private static void run(QxContext ctx, PENPolicy policy, PENData penData,
            String recipients, Authentication id) throws Exception {
        RecorderUtil.logActivity(ctx, "publish", policy.getName());
        policy.initializeRuntime(ctx, penData.getOriginsToPublish(), policy, penData, id);
        policy.execute();
        if (penData.doNotify()) {
            Alert.notify("PEN report for " + recipients + ": " + policy.getName(), report(penData));
        }
    }

    /**
     * The messages of the publication, global and of its elements, by type.
     */
    private static String report(PENData penData) {
        StringBuffer report = new StringBuffer();
        Map elementMessages = penData.getElementMessageMap();
        for (int i = 0; i < TYPES.length; i++) {
            report.append(Names.NEW_LINE).append(TYPES[i]).append(':');
            report.append(penData.getGlobalMessages(TYPES[i]));
            for (Iterator m = ((Collection) elementMessages.get(TYPES[i])).iterator(); m.hasNext();) {
                report.append(Names.NEW_LINE).append(m.next());
            }
        }
        return report.toString();
    }

    private static final String[] TYPES = { "message", "warning", "error", "debug" };
}
