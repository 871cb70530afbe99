/*
 * Wraps a DOM element so a parsed program reads as a tree of instructions: the tag gives the
 * instruction name, the attributes its arguments and the child elements its sub-instructions. Each
 * call reads the element afresh and returns a new collection.
 */
package zws.qx.program;

import java.util.Collection;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One XML element: its name, attributes and child elements.
 */
public class QxInstruction {
    public QxInstruction(Element element) {
        this.element = element;
    }

    public String getName() {
        return element.getTagName();
    }

    /**
     * Null when the attribute is absent.
     */
    public String get(String attribute) {
        // DOM getAttribute returns an empty string for a missing attribute, so hasAttribute is
        // what tells absent from empty.
        return element.hasAttribute(attribute) ? element.getAttribute(attribute) : null;
    }

    public Collection getAttributeNames() {
        Collection names = new Vector();
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            names.add(attributes.item(i).getNodeName());
        }
        return names;
    }

    /**
     * The child elements in document order.
     */
    public Collection getSubInstructions() {
        Collection subs = new Vector();
        NodeList nodes = element.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            // Text, comment and other non-element children are skipped.
            if (Node.ELEMENT_NODE == nodes.item(i).getNodeType()) {
                subs.add(new QxInstruction((Element) nodes.item(i)));
            }
        }
        return subs;
    }

    private Element element = null;
}
