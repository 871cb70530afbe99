/*
 * The seven parts are built with the element and receive it as their back-link, so each part can
 * reach the item's name, its PENData and its sibling parts through it. Redline deletion is
 * forwarded to the redline part, and each message method goes to a Messages held by this element
 * alone. The reference count is a plain counter that the element itself does not act on.
 */
package zws.service.pen;

import java.util.Collection;

import zws.util.Messages;

/**
 * One item of a publication with its parts: source, transformed and target data, documents,
 * status, ECO state and redlines, and its own messages.
 */
public class PENDataElement {

    ///___PUBLIC METHODS________________________

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String name) {
        itemName = name;
    }

    public PENData getPENData() {
        return penData;
    }

    /**
     * Parts reach the publication through this value: DocumentElement.getDocuments calls
     * getPENData().lookupTxMetaData, so it must be set before such calls.
     */
    public void setPENData(PENData data) {
        penData = data;
    }

    public SourceDataElement getSourceDataElement() {
        return sourceDataElement;
    }

    public TxDataElement getTxDataElement() {
        return txDataElement;
    }

    public TargetDataElement getTargetDataElement() {
        return targetDataElement;
    }

    public DocumentElement getDocumentElement() {
        return documentElement;
    }

    public StatusElement getStatusElement() {
        return statusElement;
    }

    public ECOElement getECOElement() {
        return ecoElement;
    }

    public RedlineElement getRedlineElement() {
        return redlineElement;
    }

    /**
     * Counts the parents that hold this item as a subcomponent.
     */
    public void increaseReferenceCount() {
        // Nothing keeps the count at zero or above; it is only as right as the pairing of increase
        // and decrease calls.
        referenceCount++;
    }

    public void decreaseReferenceCount() {
        referenceCount--;
    }

    public int getReferenceCount() {
        return referenceCount;
    }

    public void redlineDelete(String targetSubComponentName) throws Exception {
        redlineElement.redlineDelete(targetSubComponentName);
    }

    public void recordMessage(String message) {
        messages.recordMessage(message);
    }

    public void recordWarningMessage(String message) {
        messages.recordWarningMessage(message);
    }

    public void recordErrorMessage(String message) {
        messages.recordErrorMessage(message);
    }

    public void recordDebugMessage(String message) {
        messages.recordDebugMessage(message);
    }

    /**
     * Returns the live list inside Messages, not a copy, so later records show up in it.
     */
    public Collection getMessages() {
        return messages.getMessages();
    }

    public Collection getWarnings() {
        return messages.getWarningMessages();
    }

    public Collection getErrorMessages() {
        return messages.getErrorMessages();
    }

    public Collection getDebugMessages() {
        return messages.getDebugMessages();
    }

    ///___PRIVATE MEMBER SLOTS__________________

    private String itemName = null;
    private PENData penData = null;
    private int referenceCount = 0;
    private Messages messages = new Messages();
    /**
     * Field initializers run in declaration order, so when each part is built, itemName and
     * penData are still null and later parts are not yet made.
     */
    private SourceDataElement sourceDataElement = new SourceDataElement(this);
    private TxDataElement txDataElement = new TxDataElement(this);
    private TargetDataElement targetDataElement = new TargetDataElement(this);
    private DocumentElement documentElement = new DocumentElement(this);
    private StatusElement statusElement = new StatusElement(this);
    private ECOElement ecoElement = new ECOElement(this);
    private RedlineElement redlineElement = new RedlineElement(this);
}
