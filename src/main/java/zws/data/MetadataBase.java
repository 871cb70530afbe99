package zws.data;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import zws.origin.Origin;

/**
 * Metadata held in memory. The name is the attribute "name".
 */
public class MetadataBase implements Metadata {
    public MetadataBase() {
    }

    /**
     * Copies the attributes, origin and files of the given metadata, not its children.
     */
    public MetadataBase(Metadata m) {
        attributes.putAll(m.getAttributes());
        origin = m.getOrigin();
        binaries.addAll(m.getBinaries());
    }

    public String getName() {
        return get(NAME);
    }

    public void setName(String name) {
        set(NAME, name);
    }

    public String get(String attribute) {
        return (String) attributes.get(attribute);
    }

    public void set(String attribute, String value) {
        attributes.put(attribute, value);
    }

    public Map getAttributes() {
        return attributes;
    }

    public Origin getOrigin() {
        return origin;
    }

    public void setOrigin(Origin o) {
        origin = o;
    }

    public Collection getSubComponents() {
        return subcomponents;
    }

    /**
     * Null clears the children.
     */
    public void setSubcomponents(Collection c) {
        subcomponents = new Vector();
        if (null != c) { subcomponents.addAll(c); }
    }

    public boolean hasSubComponent(String name) {
        for (Iterator i = subcomponents.iterator(); i.hasNext();) {
            if (((Metadata) i.next()).getName().equals(name)) { return true; }
        }
        return false;
    }

    public boolean hasSubComponents() {
        return !subcomponents.isEmpty();
    }

    /**
     * A child held under the same name is replaced, so building a structure again does not repeat
     * its children.
     */
    public void addSubComponent(MetadataSubComponent sub) {
        for (Iterator i = subcomponents.iterator(); i.hasNext();) {
            if (((Metadata) i.next()).getName().equals(sub.getName())) { i.remove(); }
        }
        subcomponents.add(sub);
    }

    public Collection getBinaries() {
        return binaries;
    }

    public String toString() {
        return getName() + attributes;
    }

    private static final String NAME = "name";

    private Map attributes = new LinkedHashMap();
    private Origin origin = null;
    private Collection subcomponents = new Vector();
    private Collection binaries = new Vector();
}
