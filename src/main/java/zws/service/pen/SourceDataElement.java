package zws.service.pen;

import java.util.ArrayList;

import zws.data.Metadata;
import zws.util.RemotePackage;

/**
 * Provides a structure to store the source data passed to the system
 */
public class SourceDataElement
{

    ///___CONSTRUCTORS__________________________

    public SourceDataElement(PENDataElement e) {
        // The owning element must be bound to a PENData before getPENData is called.
        penDataElement = e;
    }

    ///___PUBLIC METHODS________________________

    /**
     * @return zws.data.Metadata
     */
    public Metadata getSourceData() {
        return sourceData;
    }

    /**
     * @param srcData
     */
    public void setSourceData(Metadata srcData) {
        sourceData = srcData;
    }

    /**
     * @param binary
     */
    public void addBinary(RemotePackage binary) {
        // Binaries are kept in the order they are added, and repeated adds are kept.
        binaryFiles.add(binary);
    } 

    /**
     * @return ArrayList
     */
    public ArrayList getBinaryCollection() {
        // Returns the live list, not a copy.
        return binaryFiles;
    }

    /**
     * @return zws.service.pen.PENData
     */
    public PENData getPENData() {
        return penDataElement.getPENData();
    }

    /**
     * @return zws.service.pen.PENDataElement
     */
    public PENDataElement getPenDataElement() {
        return penDataElement;
    }

    ///___PRIVATE MEMBER SLOTS__________________

    private Metadata sourceData = null;
    private ArrayList binaryFiles = new ArrayList();

    private PENDataElement penDataElement = null;
}
