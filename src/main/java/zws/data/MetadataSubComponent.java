package zws.data;

/**
 * A child in a structure.
 */
public interface MetadataSubComponent extends Metadata {
    int getQuantity();
}
