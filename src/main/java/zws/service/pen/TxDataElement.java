package zws.service.pen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import zws.data.Metadata;
import zws.data.MetadataBase;
import zws.data.MetadataSubComponent;
import zws.data.MetadataSubComponentBase;
import zws.exception.InvalidName;
import zws.qx.QxContext;
import zws.util.RemotePackage;

public class TxDataElement
{

  /**
   * Creates a transformed data element for the given PENDataElement
   * @param e PENDataElement the parent element
   */
  public TxDataElement(PENDataElement e)
  {
    penDataElement = e;
  }

  
  /**
   * Get the tranformed meta data context for the
   * penElement context within this pendata cache
   * @return Metadata tx data
   */
  public Metadata getTxData()
  {
    return transformedData;
  }
  
  /**
   * Get the pendata object
   * @return PenData
   */
  public PENData getPENData()
  {
    return penDataElement.getPENData();
  }

  /**
   * adds a sub component to this element,
   * @param subcomponentName String the reference name of the child
   * @param qty int the quantity to add
   * @param bomAttributes Map the bom attributes of the child
   * @throws InvalidName
   */
  public void addSubcomponent(String subcomponentName, int qty, Map bomAttributes) throws InvalidName
  {
    if(containsSubcomponent(subcomponentName))
    {
      // update sub component quantity
      // modify the child component
      QxContext c = (QxContext) bomAttributeMap.get(subcomponentName);
      // An existing entry only has its quantity summed; bomAttributes is ignored and the reference
      // count is not raised again.
      String strQty = c.get("quantity");
      int   q   = 1;
      try
      {
        // A non-numeric stored quantity counts as 1, so "x" plus qty 3 stores "4"; a stored "2"
        // plus qty 3 stores "5".
        q = Integer.valueOf(strQty).intValue();
      }
      catch(Exception ignore)
      {
        // a non-numeric quantity falls back to 1
        ignore.printStackTrace();
      }
      // increment q by qty
      q += qty;
      // write the new value back into the context
      c.set("quantity", String.valueOf(q));
      
      return;
    }
    
    // if its not present create the necessary records
    subcomponents.add(subcomponentName);
        
    // just net context for the meta data/data bom object
    QxContext ctx = new QxContext();
    
    // replace existing properties with those of bomAttributes
    ctx.setAll(bomAttributes);
    // Set after setAll so the qty argument wins over any "quantity" key in bomAttributes.
    ctx.set("quantity", String.valueOf(qty));
        
    bomAttributeMap.put(subcomponentName, ctx);    

    // increase the reference count
    // of the pen data element for this sub component
    
    // it is not yet transformed so we use the meta data
    // reference just for completeness
    getPENData().lookupPENDataElement(subcomponentName).increaseReferenceCount();

  }
  
  /**
   * Remove a sub component from this element,
   * @param subcomponentName String the reference name of the child
   * @throws Exception
   */
  public void removeSubcomponent(String subcomponentName) throws Exception
  {
    // A name not in the map returns before the reference count is touched.
    if(!containsSubcomponent(subcomponentName))
    {
      return;
    }

    // simply remove the records from
    // the name list and the attributes map
    bomAttributeMap.remove(subcomponentName);
    String name = null;
    
    // remove through the iterator to avoid a concurrent modification
    // of the array list
    for(Iterator i = subcomponents.iterator(); i.hasNext();)
    {
      name = (String)i.next();
      // Matches case exactly, as the map lookup above does.
      if(name.equals(subcomponentName))
      {
        i.remove();
      }
    }
    
    // decrement reference count
    getPENData().lookupPENDataElement(subcomponentName).decreaseReferenceCount();
  }
  
  /**
   * Remove all sub components from this element
   * @throws Exception
   */
  public void removeAllSubcomponents() throws Exception
  {
    String name = null;
    // Iterates a copy because removeSubcomponent removes from subcomponents while the loop runs.
    ArrayList temList = new ArrayList();
    temList.addAll(subcomponents);

    // This will protect us from a concurrent modification exception
    for(Iterator i = temList.iterator(); i.hasNext();)
    {
      name = (String)i.next();
      removeSubcomponent(name);
    }
  }
  
  /**
   * Returns the bom context in which the child is used
   * @param subcomponentName String name of the child
   * @return QxContext
   * @throws InvalidName
   */
  public QxContext getBOMAttributes(String subcomponentName) throws InvalidName
  {
    if(!containsSubcomponent(subcomponentName))
    {
      return null;
    }
    
    return (QxContext) bomAttributeMap.get(subcomponentName);
  }
  
  /**
   * Gets the entire list of children nodes below this node
   * @return Collection
   */
  public Collection getSubComponents() throws Exception
  {
    Collection subComponents = new ArrayList();
    MetadataSubComponentBase subItem = null;
    Metadata txMetadata = null;
    String name = null;
    QxContext ctx = null;
    
    for(Iterator itr = subcomponents.iterator(); itr.hasNext();)
    {
      name = (String) itr.next();
      ctx = (QxContext) bomAttributeMap.get(name);
      int qty = ctx.getInt("quantity");
      
      txMetadata = getPENData().lookupTxMetaData(name);
      // Names with no transformed metadata are skipped, so this can hold fewer items than
      // getSubComponentRefNames; order follows insertion.
      if(null != txMetadata)
      {
        subItem = new MetadataSubComponentBase(txMetadata);
        subItem.setQuantity(qty);
        subComponents.add(subItem);
      }
    }
    
    return subComponents;
  }
  
  /**
   * Get a sub component within this elementby name
   * @param childName Reference name of the child to retrieve
   * @return MetadataSubComponent
   * @throws Exception
   */
  public MetadataSubComponent getSubComponent(String childName) throws Exception
  {
    MetadataSubComponentBase subItem = null;
    Metadata txMetadata = null;
    QxContext ctx = null;
    
    if(!bomAttributeMap.containsKey(childName))
    {
      return null;
    }
    
    ctx = (QxContext) bomAttributeMap.get(childName);
    int qty = ctx.getInt("quantity");
    
    txMetadata = getPENData().lookupTxMetaData(childName);
    if(null != txMetadata)
    {
      subItem = new MetadataSubComponentBase(txMetadata);
      subItem.setQuantity(qty);
    }
    
    // Null both when the name is absent and when it has no transformed metadata.
    return subItem;
  }
  
  /**
   * Gets the entire list of children node names below this node
   * @return Collection
   */
  public Collection getSubComponentRefNames()
  {
    // A fresh list, so changes to it do not affect this element.
    Collection subComponentNames = new ArrayList();
    
    for(Iterator itr = subcomponents.iterator(); itr.hasNext();)
    {
      subComponentNames.add(itr.next());
    }
    
    return subComponentNames;
  }
  
  /**
   * Tests whether the provided name is in use as a direct
   * sub component for this element
   * @param subcomponentName String a name to check for as
   * a sub component of the element
   * @return boolean
   */
  public boolean containsSubcomponent(String subcomponentName)
  {
    // Matches the name exactly, case included.
    return bomAttributeMap.containsKey(subcomponentName);
  }

  /**
   * Add a remote binary file to the collection.
   * @param packagedBinary zws.util.RemotePackage
   */
  public void addBinaryFile(RemotePackage packagedBinary)
  {
    binaryFiles.add(packagedBinary);
  }

  /**
   * Get the remote binaries currently being 
   * managed on this object.
   * @return ArrayList
   */
  public ArrayList getBinaryFiles()
  {
    // Returns the live list; removeBinaryFilesAndContexts empties this same list.
    return binaryFiles;
  }
  
  /**
   * Add a context object to the binary file
   * @param key
   * @param configurationContext
   */
  public void addBinaryFileContext(String key, QxContext configurationContext)
  {
    binaryFilesContexts.put(key, configurationContext);
  }
  
  /**
   * Add a context object to the binary file
   * @param rf
   * @param configurationContext
   */
  public void addBinaryFileContext(RemotePackage rf, QxContext configurationContext)
  {
    String key = makeHashKey(rf);
    
    binaryFilesContexts.put(key, configurationContext);
  }
  
  /**
   * Retrieve a binary file context
   * @param key
   * @return QxContext
   */
  public QxContext getBinaryFileContext(String key)
  {
    return (QxContext) binaryFilesContexts.get(key);
  }
  
  /**
   * Return the entire HashMap of binary files and their contexts
   * @return HashMap
   */
  public HashMap getBinaryFilesContexts()
  {
    // The cast holds because the field is only ever assigned a HashMap; callers get the live map.
    return (HashMap) binaryFilesContexts;
  }
  
  /**
   * Retrieve a binary file context
   * @param rf
   * @return QxContext
   */
  public QxContext getBinaryFileContext(RemotePackage rf)
  {
    String key = makeHashKey(rf);
    
    return (QxContext) binaryFilesContexts.get(key);
  }
  
  /**
   * remove a binary file context. Returns the removed element
   * @param rf
   * @return QxContext
   */
  public QxContext removeBinaryFileContext(RemotePackage rf)
  {
    String key = makeHashKey(rf);
    
    return (QxContext) binaryFilesContexts.remove(key);
  }
  
  /**
   * Hash key based on name and url of the remote package
   * @param rf
   * @return String
   */
  private String makeHashKey(RemotePackage rf)
  {
    return new StringBuffer()
    .append(rf.getName())
    .append(rf.getUrl().toString()).toString();
  }
  
  
  /**
   * Remove the binary files currently managed by this object
   * and erase their context references also.
   */
  public void removeBinaryFilesAndContexts()
  {
    // Size is read once, and each pass removes the head, so the loop empties the list. Contexts
    // stored under keys that match no listed package stay in the map.
    int count = getBinaryFiles().size();
    RemotePackage rf;
    
    for(int i=0; i < count; i++)
    {
      rf = (RemotePackage) getBinaryFiles().remove(0);
      removeBinaryFileContext(rf);
    }
  }
  
  /**
   * Set the parent PENDataElement
   * @param e
   */
  public void setPENDataElement(PENDataElement e)
  {
    penDataElement = e;

  }
  
  /**
   * Return the PENDataElement parent of this instance
   * @return PENDataElement
   */
  public PENDataElement getPENDataElement()
  {
    return penDataElement;
  }
 
  /**
   * Gets the binary files adoption count
   * @return int
   */
  public int getBinaryFilesAdoptionCount() 
  {
    return binaryFilesAdoptionCount;
  }

  /**
   * Sets the binary files adoption count
   * @param i
   */
  public void setBinaryFilesAdoptionCount(int i)
  {
    binaryFilesAdoptionCount = i;
  }
  
  /**
   * getTxData returns this same instance on every call.
   */
  private Metadata transformedData = new MetadataBase();
  private ArrayList binaryFiles = new ArrayList();
  private Map binaryFilesContexts = new HashMap();
  private ArrayList subcomponents = new ArrayList();
  private Map bomAttributeMap = new HashMap();
  private PENDataElement penDataElement = null;
  private int binaryFilesAdoptionCount = 0;
  
}
