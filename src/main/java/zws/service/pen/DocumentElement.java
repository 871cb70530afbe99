package zws.service.pen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import zws.data.Metadata;
import zws.data.MetadataSubComponentBase;
import zws.qx.QxContext;

/**
 * The documents an item carries, each by its reference name with a quantity and BOM attributes.
 */
public class DocumentElement
{

  public DocumentElement(PENDataElement e)
  {
    penDataElement = e;
  }

  /**
   * A document already held only has its quantity raised; bomAttributes is then ignored.
   */
  public void addDocument(String documentName, int qty, Map bomAttributes)
  {
    QxContext ctx = (QxContext) bomAttributeMap.get(documentName);
    if(null != ctx)
    {
      ctx.set("quantity", String.valueOf(ctx.getInt("quantity") + qty));
      return;
    }
    documents.add(documentName);
    ctx = new QxContext();
    ctx.setAll(bomAttributes);
    ctx.set("quantity", String.valueOf(qty));
    bomAttributeMap.put(documentName, ctx);
  }

  public void removeDocument(String documentName)
  {
    bomAttributeMap.remove(documentName);
    documents.remove(documentName);
  }

  public boolean containsDocument(String documentName)
  {
    return bomAttributeMap.containsKey(documentName);
  }

  /**
   * The documents with transformed metadata, in the order added, each with its quantity.
   */
  public Collection getDocuments()
  {
    Collection docs = new ArrayList();
    for(Iterator itr = documents.iterator(); itr.hasNext();)
    {
      String name = (String) itr.next();
      Metadata txMetadata = penDataElement.getPENData().lookupTxMetaData(name);
      if(null != txMetadata)
      {
        MetadataSubComponentBase doc = new MetadataSubComponentBase(txMetadata);
        doc.setQuantity(getBOMAttributes(name).getInt("quantity"));
        docs.add(doc);
      }
    }
    return docs;
  }

  public Collection getDocumentRefNames()
  {
    return new ArrayList(documents);
  }

  /**
   * Null for a name that is not a document of this item.
   */
  public QxContext getBOMAttributes(String documentName)
  {
    return (QxContext) bomAttributeMap.get(documentName);
  }

  private ArrayList documents = new ArrayList();
  private Map bomAttributeMap = new HashMap();
  private PENDataElement penDataElement = null;
}
