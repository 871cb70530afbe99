/*
 * Holds the working set of a publishing run: elements keyed by item name, a second index keyed by
 * each element's target metadata name, a run-level message log, and status flags plus an ECO map
 * kept in a publishing Context. That Context sits in a static map keyed by origin unique ID, so a
 * PENData built with the public constructor over an origin that is already bound shares the run's
 * status and ECO map. Every context lookup uses the first origin in originsToPublish, which must
 * therefore be non-empty and still bound; destroyPulishingContext belongs at the end of a run.
 * Where-used reports, message aggregation and removal all walk a snapshot of the element names.
 */
package zws.service.pen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import zws.application.Names;
import zws.context.Context;
import zws.data.Metadata;
import zws.data.MetadataBase;
import zws.data.MetadataSubComponentBase;
import zws.data.eco.ECO;
import zws.origin.Origin;
import zws.qx.QxContext;
import zws.util.Messages;

public class PENData {
    /**
     * Binds the supplied context to every origin in origins, replacing whatever context those
     * origins were bound to before.
     */
    PENData(Collection origins, Context ctx) {
        originsToPublish = origins;
        initializePulishingContext(ctx);
    }

    /**
     * Reuses the context of the first origin, in iteration order, that already has one, so a new
     * instance joins an existing run. Only when no origin is bound is a fresh Context created.
     * Either way, every origin is then bound to that one context.
     */
    public PENData(Collection c) {
        originsToPublish = c;
        createPulishingContext();
    }

    public Collection getOriginsToPublish() {
        return originsToPublish;
    }

    public Collection getOriginsToRepublish() {
        return originsToRepublish;
    }

    /**
     * Compares against the source metadata name, not the registry key, and skips the element whose
     * own name matches ignoring case, so an item never lists itself. Every registered element
     * needs source metadata, since a null one fails at getName. Result order follows the key
     * snapshot, which HashMap leaves unspecified.
     */
    public Collection reportWhereUsedInSource(String name) {
        Collection parents = new Vector();
        Metadata data = null;
        String dataName = null;
        Iterator i = materializeIterator();
        while (i.hasNext()) {
            data = lookupSrcMetaData(i.next().toString());
            dataName = data.getName();
            if (name.equalsIgnoreCase(dataName)) { continue; }
            if (data.hasSubComponent(name)) {
                parents.add(dataName);
            }
        }
        return parents;
    }

    /**
     * Same walk as reportWhereUsedInSource, but over the transform elements and comparing against
     * registry keys. For example, elements A (subcomponents B, C) and B (subcomponent C) give A
     * and B, in either order, for name C.
     */
    public Collection reportWhereUsedInXfer(String name) {
        Collection parents = new Vector();
        TxDataElement data = null;
        String dataName = null;
        Iterator i = materializeIterator();
        while (i.hasNext()) {
            dataName = (String) i.next();
            data = lookupPENDataElement(dataName).getTxDataElement();
            if (name.equalsIgnoreCase(dataName)) { continue; }
            if (data.containsSubcomponent(name)) {
                parents.add(dataName);
            }
        }
        return parents;
    }

    /**
     * Lists the elements whose document element contains the named document, skipping the element
     * registered under that name itself.
     */
    public Collection reportWhereUsedAsDocumentation(String name) {
        Collection parents = new Vector();
        DocumentElement data = null;
        String dataName = null;
        Iterator i = materializeIterator();
        while (i.hasNext()) {
            dataName = (String) i.next();
            data = lookupPENDataElement(dataName).getDocumentElement();
            if (name.equalsIgnoreCase(dataName)) { continue; }
            if (data.containsDocument(name)) {
                parents.add(dataName);
            }
        }
        return parents;
    }

    /**
     * @param name 
     */
    public PENDataElement lookupPENDataElement(String name) {
        // Returns null for a name that was never added or has been removed.
        return (PENDataElement) referenceTable.get(name);
    }

    /**
     * @param targetName
     */
    public PENDataElement lookupPENDataElementByTargetName(String targetName) {
        return (PENDataElement) targetReferenceTable.get(targetName);
    }

    /**
     * @param penElement
     */
    public void setTargetReference(PENDataElement penElement) {
        // Unlike addTarget, this overwrites, so the last element whose target data is set under a
        // given name holds the index entry.
        targetReferenceTable.put(
                penElement.getTargetDataElement().getTargetData()
                        .getName(), penElement);
    }

    public void setCancelStatus(boolean status) {
        // Flags live in the shared status context, so setting one here is seen by every PENData
        // bound to the same context.
        lookupStatusCtx().set("CANCEL_STATUS", String.valueOf(status));
    }

    /**
     * @param value
     */
    public void setNotification(boolean value) {
        lookupStatusCtx().set("NOTIFY", String.valueOf(value));
    }

    /**
     * Defaults to true when the flag was never set. A stored value counts as true only if it reads
     * "true" ignoring case, so any other text turns notification off.
     */
    public boolean doNotify() {
        String status = "true";
        if (lookupStatusCtx().contains("NOTIFY"))
            status = lookupStatusCtx().get("NOTIFY");
        return new Boolean(status).booleanValue();
    }

    /**
     * Defaults to false when never set; only a stored "true", in any case, reports cancelled.
     */
    public boolean isCancelled() {
        String status = "false";
        if (lookupStatusCtx().contains("CANCEL_STATUS"))
            status = lookupStatusCtx().get("CANCEL_STATUS");
        return new Boolean(status).booleanValue();
    }

    public void setRepublishing() {
        lookupStatusCtx().set("REPUBLISH_STATUS", "true");
    }

    public void unsetRepublishing() {
        lookupStatusCtx().set("REPUBLISH_STATUS", "false");
    }

    /**
     * Reads the flag written by setRepublishing or unsetRepublishing, and is false when neither
     * has run.
     */
    public boolean isMarkedForRepublishing() {
        String status = "false";
        if (lookupStatusCtx().contains("REPUBLISH_STATUS"))
            status = lookupStatusCtx().get("REPUBLISH_STATUS");
        return new Boolean(status).booleanValue();
    }

	/**
	 * A null name is ignored and a null value is stored as the empty string. The name is trimmed
	 * and lower-cased and the value trimmed, so " Phase " and "phase" address the same entry.
	 */
	public void setStatus(String statusName, String statusValue) {
		String name = statusName;
		String value = statusValue;

		if (null == name) { return; }
		if (null == value) { value = ""; }

		name = name.trim().toLowerCase();
		value = value.trim();

		lookupStatusCtx().set(name, value);
	}

	/**
	 * Applies the same trim and lower-casing as setStatus, so lookups match whatever case was used
	 * when setting. A null name yields the empty string.
	 */
	public String getStatus(String statusName) {
		String name = statusName;

		if (null == name) { return ""; }

		name = name.trim().toLowerCase();

		return lookupStatusCtx().get(name);
	}

    public QxContext getStatusContext() {
    	return lookupStatusCtx();
    }

    /**
     * Retrieves the metadata of the source document from a given element
     */
    public Metadata lookupSrcMetaData(String name) {
        // Returns null when no element is registered under name; a registered element must have a
        // source data element.
        PENDataElement e = (PENDataElement) referenceTable.get(name);
        if (null == e) { return null; }
        return e.getSourceDataElement().getSourceData();
    }

    /**
     * Retrieves the metadata of the transformed document from a given element
     * @param name
     */
    public Metadata lookupTxMetaData(String name) {
        PENDataElement e = (PENDataElement) referenceTable.get(name);
        if (null == e) { return null; }
        return e.getTxDataElement().getTxData();
    }

    /**
     * @param name
     */
    public Metadata lookupTargetMetaData(String name) {
        PENDataElement e = (PENDataElement) referenceTable.get(name);
        if (null == e) { return null; }
        return e.getTargetDataElement().getTargetData();
    }

    /**
     * Unlike the metadata lookups, this has no null guard, so the name must be registered.
     */
    public ECOElement lookupECOElement(String name) {
        PENDataElement penDataElement = lookupPENDataElement(name);
        return penDataElement.getECOElement();
    }

    /**
     * Resolves the element's target ECO name through the shared ECO map, so the ECO must have been
     * added with addECO under that exact key; otherwise the result is null.
     */
    public ECO lookupTargetECO(String name) {
        ECOElement ecoElement = lookupECOElement(name);
        String targetECOName = ecoElement.getTargetECO();
        return getECO(targetECOName);
    }

    /**
     * Composite method for error, warning and message elements
     * @param type right now it recognizes error,warning and message
     * @return String
     */
    private String getElementMessages(String type) {
        // Type is matched ignoring case, and only error, warning and message are recognised; any
        // other type leaves c null for every element and yields the empty string. For a known
        // type, c is reassigned on each pass, and an element with a null collection is skipped.
        // Each message is preceded by Names.NEW_LINE, so errors a and b come out as NEW_LINE a
        // NEW_LINE b, in key-snapshot order.
        Iterator itr = materializeIterator();
        StringBuffer finalMessage = new StringBuffer();
        PENDataElement e = null;
        Collection c = null;
        String message = null;
        String item = null;

        while (itr.hasNext()) {
            item = (String) itr.next();
            e = (PENDataElement) referenceTable.get(item);

        if		(type.equalsIgnoreCase("error")) 		{ c = e.getErrorMessages(); } 
        else if	(type.equalsIgnoreCase("warning")) 	{ c = e.getWarnings(); }

        if      (type.equalsIgnoreCase("message")) {
            c = e.getMessages();
        }
            if (null == c) { continue; }
            Iterator msgItr = c.iterator();

            while (msgItr.hasNext()) {
                message = (String) msgItr.next();
                finalMessage.append(Names.NEW_LINE).append(message);
            }
        }
        return finalMessage.toString();
    }
    
    /**
     * PENData message getter.
     * @param type data constant indicating message type
     * @return String A string representation of all the messages acquired for type
     */
    public String getGlobalMessages(String type) {
    	// Reads only the run-level messages recorded through recordMessage and its siblings, not
    	// the elements' own. Type is matched case-sensitively and, unlike getElementMessages, also
    	// accepts debug.
    	Collection collection = null;
    	if(type.equals("message")) {
    		collection = getMessages();
    	} else if(type.equals("error")) {
    		collection = getErrorMessages();
    	} else if(type.equals("warning")) {
    		collection = getWarnings();
    	} else if(type.equals("debug")) {
    		collection = getDebugMessages();
    	}
    	
    	// An unknown type leaves collection null and produces the empty string; otherwise each
    	// entry is prefixed by Names.NEW_LINE.
    	StringBuffer buffer = new StringBuffer("");
    	if (collection != null) {
	        Iterator iterator = collection.iterator();
	    	while (iterator.hasNext()) {
	    		buffer.append(Names.NEW_LINE).append(iterator.next());
	    	}
    	}
    	return buffer.toString();
    }
    
    /**
     * PENData map getter.
     * @return HashMap A hash map of collections of all messages
     */
    public HashMap getGlobalMessageMap() {
    	// Values are the run-level collections as Messages returns them; no copy is made here.
    	HashMap messageMap = new HashMap();
    	messageMap.put("message", getMessages());
    	messageMap.put("error", getErrorMessages());
    	messageMap.put("warning", getWarnings());
    	messageMap.put("debug", getDebugMessages());
    	
    	return messageMap;
    }
    
    /**
     * Returns a map of all messages of all elements.
     * @return HashMap key=message type (i.e. error, warnings); value=collection of messages
     */
    public HashMap getElementMessageMap() {
    	// Merges the messages of every element into fresh lists, one per type. All four keys are
    	// present even when the lists are empty, and within each list the messages are grouped per
    	// element in key-snapshot order.
    	HashMap elementMessageMap = new HashMap();
    	
    	Collection errors = new ArrayList();
    	Collection debugMsgs = new ArrayList(); 
    	Collection warnings = new ArrayList(); 
    	Collection messages = new ArrayList(); 
    	
    	PENDataElement e = null;
    	String item = null;
    	Iterator itr = materializeIterator();
    	while (itr.hasNext()) {
            item = (String) itr.next();
            e = (PENDataElement) referenceTable.get(item);
            if (null != e.getErrorMessages()) {
            	addMessages(errors, e.getErrorMessages());
            }
            if (null != e.getDebugMessages()) {
            	addMessages(debugMsgs, e.getDebugMessages());
            }
            if (null != e.getWarnings()) {
            	addMessages(warnings, e.getWarnings());
            }
            if (null != e.getMessages()) {
            	addMessages(messages, e.getMessages());
            }
    	}
    	elementMessageMap.put("error", errors);
    	elementMessageMap.put("warning", warnings);
    	elementMessageMap.put("debug", debugMsgs);
    	elementMessageMap.put("message", messages);
    	
    	return elementMessageMap;
    }
    
    /**
     * Extracts the messages for association collection of messages.
     * @param list collection of messages
     * @param messages collection of messages for specific type (i.e. error, warning)
     */
    private void addMessages(Collection list, Collection messages) {
    	// A null collection adds nothing. Each entry is cast to String, so a non-string message
    	// raises ClassCastException.
    	if (null == messages) { return; }
    	String message = null;
    	Iterator msgItr = messages.iterator();

    	while (msgItr.hasNext()) {
    		message = (String) msgItr.next();
        	list.add(message);
    	}
    }

    /**
     * Retrieves the error messages from all of it's children
     */
    public String getElementErrorMessages() {
        return getElementMessages("error");
    }

    /**
     * Retrieves the elements warning messages from all of it's children
     */
    public String getElementWarnings() {
        return getElementMessages("warning");
    }

    /**
     * Retrieves informative/ progress messages from all of it's children
     */
    public String getElementMessages() {
        return getElementMessages("message");
    }

    /**
     * @param message
     */
    public void recordMessage(String message) {
        // Run-level log, kept separate from the per-element messages that getElementMessageMap
        // gathers.
        messages.recordMessage(message);
    }

    /**
     * @param message
     */
    public void recordWarningMessage(String message) {
        messages.recordWarningMessage(message);
    }

    /**
     * Records error messages for final feedback to the originating client
     * @param message 
     */
    public void recordErrorMessage(String message) {
        messages.recordErrorMessage(message);
    }

    /**
     * Records debug messages for final feedback to the originating client
     * @param message 
     */
    public void recordDebugMessage(String message) {
        messages.recordDebugMessage(message);
    }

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

    /**
     * Verifies whether given key is an item of the repository
     * @param name 
     */
    public boolean containsReference(String name) {
        // Keys are item names exactly as added, so this check is case-sensitive, unlike the
        // where-used comparisons.
        return referenceTable.containsKey(name);
    }

    /**
     * Verifies whether given key is a key of the repository
     * @param targetName 
     */
    public boolean containsTargetReference(String targetName) {
        return targetReferenceTable.containsKey(targetName);
    }

    /**
     * @return Iterator
     */
    public Iterator materializeIterator() {
        // Iterates a copy of the key set, so a caller such as remove may change the table mid-walk
        // without ConcurrentModificationException; changes made during the walk are not seen.
        return new Vector(referenceTable.keySet()).iterator();
    }

    /**
     * Adds a PENDataElement to the table w/o overwriting
     * @param e 
     */
    public void add(PENDataElement e) {
        add(e, false);
    }

    /**
     * Adds a PENDataElement to the table with an overwriting choice
     * @param e 
     * @param overwrite 
     */
    public void add(PENDataElement e, boolean overwrite) {
        // With overwrite false, an existing entry wins and e gets no back-reference to this
        // PENData.
        if (!overwrite && containsReference(e.getItemName())) {
            return;
        }
        if (referenceTable.containsKey(e.getItemName())) {
            referenceTable.remove(e.getItemName());
        }
        // The back-reference lets the element's parts reach this container; for example,
        // TargetDataElement.setTargetData uses it to register in the target index.
        e.setPENData(this);
        referenceTable.put(e.getItemName(), e);
    }

    /**
     * Adds a PENDataElement to the target reference table w/o overwriting
     * @param e 
     */
    public void addTarget(PENDataElement e) {
        // An element with no target data is skipped, and an existing entry is kept, unlike
        // setTargetReference.
        Metadata m = e.getTargetDataElement().getTargetData();
        if (null == m) { return; }

        if (containsTargetReference(m.getName())) { return; }
        targetReferenceTable.put(m.getName(), e);
    }

    /**
     * Removes a data elemt given it's key 
     * @param name 
     */
    public void remove(String name) throws Exception {
        // An unknown name is a no-op. The name is stripped from every element's subcomponents and
        // documents while it is still registered, then removed. Each element must therefore have a
        // transform element and a document element.
        if (!containsReference(name)) { return; }

        String item = null;
        PENDataElement e = null;
        TxDataElement txDataElement = null;
        DocumentElement docElement = null;
        Iterator itr = materializeIterator();

        while (itr.hasNext()) {
            item = (String) itr.next();
            e = (PENDataElement) referenceTable.get(item);
            txDataElement = e.getTxDataElement();
            docElement = e.getDocumentElement();

            txDataElement.removeSubcomponent(name);
            docElement.removeDocument(name);
        }
        // Only the item table loses the entry; any target-index or ECO-map entry under that name
        // stays.
        referenceTable.remove(name);
    }

    /**
     * Returns a copy of eco table
     * @return Map
     */
    public Map getECOReferenceTableCopy() {
        // Shallow copy: changing the returned map leaves the shared ECO map alone, but the ECO
        // objects are the same instances.
        HashMap copy = new HashMap();
        copy.putAll(lookupECOMap());
        return copy;
    }

    /**
     * @param key
     */
    public boolean containsECO(String key) {
        return lookupECOMap().containsKey(key);
    }

    /**
     * @param key
     * @return ECO
     */
    public ECO getECO(String key) {
        return (ECO) lookupECOMap().get(key);
    }

    /**
     * @param key, eco
     */
    public void addECO(String key, ECO eco) {
        // The first registration under a key wins; later ones are dropped without notice.
        if (lookupECOMap().containsKey(key)) {
            return;
        }
        lookupECOMap().put(key, eco);
    }

    /**
     * Returns a copy of the reference table
     * @return HashMap
     */
    public HashMap getReferenceTableCopy() {
        // Shallow copy, so the returned map can be changed freely while the elements in it are the
        // registered instances.
        HashMap copy = new HashMap();
        copy.putAll(referenceTable);
        return copy;
    }
    
    /**
     * Creates the status context lazily under status-context, so every PENData sharing this
     * publishing context sees the same flags.
     */
    public QxContext lookupStatusCtx() {
    	Context ctx = lookupPublishingContext();
    	QxContext q = (QxContext)ctx.get("status-context");
    	if(null == q) {
    		q = new QxContext();
    		ctx.set("status-context", q);
    	}
    	return q;
    }

    /**
     * Creates the ECO map lazily under eco-map in the shared publishing context, so addECO on one
     * instance is visible to all instances sharing it.
     */
    public Map lookupECOMap() {
        Context ctx = lookupPublishingContext();
        Map m = (Map) ctx.get("eco-map");
        if (null == m) {
            m = new HashMap();
            ctx.set("eco-map", m);
        }
        return m;
    }

    public Context lookupPublishingContext() {
        // Only the first origin is consulted, since construction bound all of this instance's
        // origins to one context. An empty origins collection makes next throw
        // NoSuchElementException.
        Iterator i = getOriginsToPublish().iterator();
        Origin o = (Origin) i.next();
        return (Context) publishContexts.get(o.getUniqueID());
    }

    public void createPulishingContext() {
        // Figure out which context is being used if any
        Context ctx = null;
        Iterator i = getOriginsToPublish().iterator();
        // Stops at the first bound origin. If the origins were bound to different contexts, the
        // earliest one in iteration order is adopted and the others are rebound to it.
        while (null == ctx && i.hasNext()) {
            Origin o = (Origin) i.next();
            ctx = (Context) publishContexts.get(o.getUniqueID());
        }

        if (null == ctx) ctx = new Context();
        initializePulishingContext(ctx);
    }

    private void initializePulishingContext(Context ctx) {
        Iterator i = getOriginsToPublish().iterator();
        while (i.hasNext()) {
            Origin o = (Origin) i.next();
            publishContexts.put(o.getUniqueID(), ctx);
        }
    }

    /**
     * Attaches another origin to this run's context, so a PENData later created over that origin
     * shares its status and ECO map.
     */
    public void bindPulishingContext(Origin o) {
        Context ctx = lookupPublishingContext();
        publishContexts.put(o.getUniqueID(), ctx);
    }

    /**
     * Removes only the bindings of this instance's origins; an origin attached through
     * bindPulishingContext stays bound. Afterwards lookupPublishingContext finds no context for
     * this instance.
     */
    public void destroyPulishingContext() {
        Iterator i = getOriginsToPublish().iterator();
        while (i.hasNext()) {
            Origin o = (Origin) i.next();
            if (publishContexts.containsKey(o.getUniqueID())) {
                publishContexts.remove(o.getUniqueID());
            }
        }
    }

    /**
     * Builds a new MetadataBase from the element's transformed metadata, keeps its name, then
     * attaches the transform subcomponents recursively. srcParent must be registered with
     * transform data, or the name copy fails on null.
     */
    public Metadata retrieveTxStructure(String srcParent) throws Exception {
        Metadata srcData = lookupTxMetaData(srcParent);
        MetadataBase txData = new MetadataBase(srcData);
        txData.setName(srcData.getName());
        loadTxSubStructure(srcParent, txData);
        return txData;
    }

    /**
     * Each subcomponent name is looked up as an element name, so every subcomponent in the tree
     * must itself be registered. The recursion is depth-first and has no visited check, so the
     * structure must not refer back to an ancestor.
     */
    private void loadTxSubStructure(String srcParent, Metadata txParent) throws Exception {
        PENDataElement penElement = lookupPENDataElement(srcParent);
        TxDataElement txDataElement = penElement.getTxDataElement();

        Collection subs = txDataElement.getSubComponentRefNames();
        Iterator itr = subs.iterator();

        while (itr.hasNext()) {
            String sub = (String) itr.next();
            MetadataSubComponentBase subMetadata = (MetadataSubComponentBase) txDataElement.getSubComponent(sub);
            loadTxSubStructure(sub, subMetadata);
            txParent.addSubComponent(subMetadata);
        }
    }


    /// PRIVATE MEMBER SLOTS

    private static Map publishContexts = new HashMap();
    /**
     * The first origin in iteration order drives every context lookup.
     */
    private Collection originsToPublish = null;
    /**
     * Starts empty and is exposed only as the live collection returned by getOriginsToRepublish.
     */
    private Collection originsToRepublish = new Vector();
    /**
     * Maps item name to element; this is the primary registry walked by the reports, aggregation
     * and removal.
     */
    private HashMap referenceTable = new HashMap();
    /**
     * Maps target metadata name to element; setTargetReference overwrites entries here, while
     * addTarget keeps the first.
     */
    private HashMap targetReferenceTable = new HashMap();
    /**
     * Run-level messages, distinct from those stored in each element.
     */
    private Messages messages = new Messages();
}
