/*
 * In-memory SynchronizationService, shared as one static instance returned by getClient. Records
 * are keyed by the source origin's toString text, and each holds a list of target origins with at
 * most one per domain, server and repository. Both public methods are synchronized on that
 * instance. lookup makes an empty list on first touch, even for a query.
 */
package zws.service.synchronization.qx;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import zws.origin.Origin;

/**
 * The synchronization records, kept in memory by the program.
 */
public class SynchronizationClient implements SynchronizationService {
    public static SynchronizationService getClient() {
        return client;
    }

    /**
     * A later record for the same source and target repository replaces the earlier one.
     */
    public synchronized void record(Origin source, Origin target) {
        Collection targets = lookup(source);
        for (Iterator i = targets.iterator(); i.hasNext();) {
            Origin o = (Origin) i.next();
            // Removing through the iterator lets the list change during the scan.
            if (sameRepository(o, target.getDomain(), target.getServer(), target.getRepository())) { i.remove(); }
        }
        // For example, recording A to X and then A to Y, both in one repository, leaves only Y; a
        // Y in another repository would sit beside X.
        targets.add(target);
    }

    public synchronized Origin findSynchronization(Origin source, String domain, String server, String repository) {
        for (Iterator i = lookup(source).iterator(); i.hasNext();) {
            Origin o = (Origin) i.next();
            if (sameRepository(o, domain, server, repository)) { return o; }
        }
        return null;
    }

    private Collection lookup(Origin source) {
        Collection targets = (Collection) synchronizations.get(source.toString());
        if (null == targets) {
            targets = new Vector();
            synchronizations.put(source.toString(), targets);
        }
        return targets;
    }

    private static boolean sameRepository(Origin o, String domain, String server, String repository) {
        return o.getDomain().equals(domain) && o.getServer().equals(server) && o.getRepository().equals(repository);
    }

    private static SynchronizationClient client = new SynchronizationClient();
    private Map synchronizations = new HashMap();
}
