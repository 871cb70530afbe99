/*
 * Keeps XML text and, on each toQxProgram call, parses it with a default JAXP DocumentBuilder into
 * the QxInstruction of the document's root element.
 */
package zws.qx.xml;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

import zws.exception.CanNotMaterialize;
import zws.qx.program.QxInstruction;

/**
 * An XML text that can be read as a tree of instructions.
 */
public class QxXML {
    public QxXML(String xml) {
        this.xml = xml;
    }

    public QxInstruction toQxProgram() throws CanNotMaterialize {
        try {
            return new QxInstruction(DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement());
        } catch (Exception e) {
            // Any parser setup or parse failure becomes CanNotMaterialize, holding only the
            // exception's toString text.
            throw new CanNotMaterialize(e.toString());
        }
    }

    public String toString() {
        return xml;
    }

    private String xml = null;
}
