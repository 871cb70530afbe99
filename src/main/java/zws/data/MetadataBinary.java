package zws.data;

/**
 * One file of an item.
 */
public class MetadataBinary extends MetadataBase {
}
