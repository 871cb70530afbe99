/*
 * Declares an item's attributes, origin, children and files; MetadataBase keeps them in memory and
 * MetadataSubComponentBase forwards them to a wrapped item.
 */
package zws.data;

import java.util.Collection;
import java.util.Map;

import zws.origin.Origin;

/**
 * An item's attributes, origin, children and files.
 */
public interface Metadata {
    String getName();

    String get(String attribute);

    void set(String attribute, String value);

    Map getAttributes();

    Origin getOrigin();

    Collection getSubComponents();

    boolean hasSubComponent(String name);

    boolean hasSubComponents();

    void addSubComponent(MetadataSubComponent sub);

    Collection getBinaries();
}
