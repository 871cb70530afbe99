/*
 * Records, for one element, which target subcomponents are redlined as added, modified or deleted.
 * Each name may carry only one redline: a second call for it, of any kind, throws Duplicate before
 * touching the lists, so the three lists stay disjoint and the redlines map gives each name's
 * single type. The getters hand out the live lists and map, so changes made through them bypass
 * that check. Access to the container goes through the owning PENDataElement.
 */
package zws.service.pen;

import java.util.ArrayList;
import java.util.HashMap;

import zws.exception.Duplicate;

public class RedlineElement
{

    ///___CONSTRUCTORS__________________________

    public RedlineElement(PENDataElement e) {
        penDataElement = e;
    }

    ///___PUBLIC METHODS________________________

    public void redlineAdd(String targetSubComponentName) throws Exception {
        // The check spans all three kinds, so redlineAdd followed by redlineDelete on the same
        // name fails on the second call.
        if (redlines.containsKey(targetSubComponentName)) {
            throw new Duplicate("Redline add: " + targetSubComponentName);
        }
        redlineAddList.add(targetSubComponentName);
        redlines.put(targetSubComponentName, RL_ADD);
    }

    public void redlineModify(String targetSubComponentName) throws Exception {
        if (redlines.containsKey(targetSubComponentName)) {
            throw new Duplicate("Redline modify: " + targetSubComponentName);
        }
        redlineModifyList.add(targetSubComponentName);
        redlines.put(targetSubComponentName, RL_MODIFY);
    }

    public void redlineDelete(String targetSubComponentName) throws Exception {
        if (redlines.containsKey(targetSubComponentName)) {
            throw new Duplicate("Redline delete: " + targetSubComponentName);
        }
        redlineDeleteList.add(targetSubComponentName);
        redlines.put(targetSubComponentName, RL_DELETE);
    }

    /**
     * Names appear in the order they were redlined.
     */
    public ArrayList getRedlineAddList() {
        return redlineAddList;
    }

    public ArrayList getRedlineModifyList() {
        return redlineModifyList;
    }

    public ArrayList getRedlineDeleteList() {
        return redlineDeleteList;
    }

    /**
     * Returns all redline type per subcomponent
     * @return HashMap key=componentName; value=redline type
     */
    public HashMap getRedlines() {
        return redlines;
    }

    public void setPENDataElement(PENDataElement e) {
        penDataElement = e;
    }

    public PENDataElement getPENDataElement() {
        return penDataElement;
    }

    /**
     * Needs a non-null element and reaches the container through that element's back-reference.
     */
    public PENData getPENData() {
        return penDataElement.getPENData();
    }

    ///___STATICS______________________________

    /**
     * Redline types...
     */
    private static final String RL_ADD    = "redline-add";
    private static final String RL_MODIFY = "redline-modify";
    private static final String RL_DELETE = "redline-delete";

    ///___PRIVATE MEMBER SLOTS_________________

    private PENDataElement penDataElement = null;
    private ArrayList redlineAddList = new ArrayList();
    private ArrayList redlineModifyList = new ArrayList();
    private ArrayList redlineDeleteList = new ArrayList();
    /**
     * Maps name to one of the three redline type strings, and is the only source for the duplicate
     * check.
     */
    private HashMap redlines = new HashMap();
}
