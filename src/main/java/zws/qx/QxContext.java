package zws.qx;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Named text values of one execution. A child context made for a sub-process falls back to its
 * parent for the names it does not hold.
 */
public class QxContext {
    public QxContext() {
    }

    public QxContext(QxContext parent) {
        this.parent = parent;
    }

    public String get(String name) {
        if (values.containsKey(name)) { return (String) values.get(name); }
        return null == parent ? null : parent.get(name);
    }

    public void set(String name, String value) {
        values.put(name, value);
    }

    public boolean contains(String name) {
        return values.containsKey(name) || (null != parent && parent.contains(name));
    }

    public int getInt(String name) {
        return Integer.parseInt(get(name));
    }

    /**
     * Copies every entry of the map; null copies nothing.
     */
    public void setAll(Map m) {
        if (null == m) { return; }
        for (Iterator i = m.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            set((String) e.getKey(), null == e.getValue() ? null : e.getValue().toString());
        }
    }

    /**
     * Copies the other context's own entries, keeping ours unless overwrite is set; null copies
     * nothing.
     */
    public void merge(QxContext other, boolean overwrite) {
        if (null == other) { return; }
        for (Iterator i = other.values.keySet().iterator(); i.hasNext();) {
            String name = (String) i.next();
            if (overwrite || !values.containsKey(name)) { set(name, other.get(name)); }
        }
    }

    /**
     * The names this context holds itself, in order.
     */
    public Set getNames() {
        return values.keySet();
    }

    public QxContext parent() {
        return parent;
    }

    private QxContext parent = null;
    private Map values = new LinkedHashMap();
}
