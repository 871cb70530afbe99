/*
 * Holds an element's target metadata and keeps the owning PENData's target index in step: setting
 * non-null data registers the element there under the data's name, overwriting any earlier holder.
 * The element must already be attached to a PENData when data is set. Subcomponent queries answer
 * empty or false while no target data is set.
 */
package zws.service.pen;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import zws.data.Metadata;

/**
 * Provides a structure to store the transformed data based on the source data and the translation tier.
 */
public class TargetDataElement
{

    ///___CONSTRUCTORS__________________________

    public TargetDataElement(PENDataElement e) {
        penDataElement = e;
    }

    ///___PUBLIC METHODS________________________

    public void setTargetData(Metadata data) {
        // Null is ignored, so once set, the target data cannot be cleared through this method.
        if (null == data) { return; }
        targetData = data;
        // Setting data under a new name adds another index entry, and the old name still maps to
        // this element.
        getPENData().setTargetReference(getPenDataElement());
    }

    public Metadata getTargetData() {
        return targetData;
    }

    public PENData getPENData() {
        return penDataElement.getPENData();
    }

    public PENDataElement getPenDataElement() {
        return penDataElement;
    }

    /**
     * @return Collection
     */
    public Collection getSubComponents() throws Exception {
        if (null == targetData) { return new ArrayList(); }
        return targetData.getSubComponents();
    }

    /**
     * Names come in the order that getSubComponents returns them.
     */
    public Collection getSubComponentRefNames() {
        Collection subComponentNames = new ArrayList();
        if (null == targetData)
        { return subComponentNames; }

        Iterator itr = targetData.getSubComponents().iterator();
        Metadata sub = null;

        while (itr.hasNext()) {
            sub = (Metadata) itr.next();
            subComponentNames.add(sub.getName());
        }

        return subComponentNames;
    }

    public boolean containsSubcomponent(String subcomponentName) {
        if (null == targetData) return false;
        return targetData.hasSubComponent(subcomponentName);
    }

    ///___PRIVATE MEMBER SLOTS__________________

    private Metadata targetData = null;
    private PENDataElement penDataElement = null;
}
