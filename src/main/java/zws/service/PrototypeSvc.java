/*
 * Process-wide registry of Named prototypes, held in static maps from namespace to a table of name
 * to prototype. Every public method is synchronized on the class, so all namespaces share one
 * lock. Any method, reads included, makes a namespace's table on first touch, and unload drops the
 * table whole.
 */
package zws.service;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import zws.exception.InvalidConfiguration;
import zws.exception.NameNotFound;
import zws.exception.NotConnected;
import zws.util.Named;
import zws.util.PrototypeCollection;

/**
 * Named prototypes kept in memory, one table per namespace.
 */
public class PrototypeSvc {
    public static synchronized Named lookup(String namespace, String name) throws NameNotFound {
        // An unknown namespace gives an empty table, so it also ends in NameNotFound.
        Named n = (Named) table(namespace).get(name);
        if (null == n) { throw new NameNotFound(namespace + ": " + name); }
        return n;
    }

    /**
     * A prototype with the name of one already held replaces it; one without a name is refused.
     */
    public static synchronized void add(String namespace, Named prototype) throws InvalidConfiguration, NotConnected {
        if (null == prototype || null == prototype.getName()) {
            throw new InvalidConfiguration(namespace + ": a prototype needs a name");
        }
        // Tables are LinkedHashMaps, so a replaced prototype keeps its first position in the name
        // and value order.
        table(namespace).put(prototype.getName(), prototype);
    }

    public static synchronized Collection getPrototypeNames(String namespace) {
        // Returns a copy, so callers can iterate it while the table changes.
        return new Vector(table(namespace).keySet());
    }

    public static synchronized PrototypeCollection findAll(String namespace) {
        return new PrototypeCollection(table(namespace).values());
    }

    public static synchronized void remove(String namespace, String name) {
        table(namespace).remove(name);
    }

    public static synchronized void unload(String namespace) {
        namespaces.remove(namespace);
    }

    private static Map table(String namespace) {
        Map t = (Map) namespaces.get(namespace);
        if (null == t) {
            t = new LinkedHashMap();
            namespaces.put(namespace, t);
        }
        return t;
    }

    private static Map namespaces = new HashMap();
}
