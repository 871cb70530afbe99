/*
 * Wraps an item as a child with a quantity: every Metadata call is forwarded to the wrapped item,
 * so changes made through the wrapper change that item, and only the quantity belongs to the
 * wrapper itself.
 */
package zws.data;

import java.util.Collection;
import java.util.Map;

import zws.origin.Origin;

/**
 * A child wrapping an item: everything but the quantity is the item's own.
 */
public class MetadataSubComponentBase implements MetadataSubComponent {
    /**
     * A wrapped child keeps its quantity; any other item counts once.
     */
    public MetadataSubComponentBase(Metadata m) {
        component = m;
        // Wrapping a child carries its quantity over, so a child of quantity 3 wrapped again is
        // still 3, not 1.
        if (m instanceof MetadataSubComponent) { quantity = ((MetadataSubComponent) m).getQuantity(); }
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int q) {
        quantity = q;
    }

    public Metadata getComponent() {
        return component;
    }

    public MetadataBase getMetadataBase() {
        // Wrappers may nest; this unwinds them to the innermost item, which the cast requires to
        // be a MetadataBase.
        if (component instanceof MetadataSubComponentBase) {
            return ((MetadataSubComponentBase) component).getMetadataBase();
        }
        return (MetadataBase) component;
    }

    public String getName() {
        return component.getName();
    }

    public String get(String attribute) {
        return component.get(attribute);
    }

    public void set(String attribute, String value) {
        component.set(attribute, value);
    }

    public Map getAttributes() {
        return component.getAttributes();
    }

    public Origin getOrigin() {
        return component.getOrigin();
    }

    public Collection getSubComponents() {
        return component.getSubComponents();
    }

    public boolean hasSubComponent(String name) {
        return component.hasSubComponent(name);
    }

    public boolean hasSubComponents() {
        return component.hasSubComponents();
    }

    public void addSubComponent(MetadataSubComponent sub) {
        component.addSubComponent(sub);
    }

    public Collection getBinaries() {
        return component.getBinaries();
    }

    public String toString() {
        return quantity + " x " + component;
    }

    private Metadata component = null;
    /**
     * Stays 1 for items that are not already children.
     */
    private int quantity = 1;
}
