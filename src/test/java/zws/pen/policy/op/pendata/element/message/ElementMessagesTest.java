/*
 * Checks two element-message ops through PolicyRun. One records a warning on the selected element
 * and leaves its error list empty. The other, ResolveMessage, fills a message template read from a
 * system property with values from its PropertyPair children.
 */
package zws.pen.policy.op.pendata.element.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static zws.Ops.on;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import zws.PolicyRun;
import zws.pen.policy.op.pendata.util.PropertyPair;
import zws.service.pen.PENData;
import zws.service.pen.PENDataElement;

public class ElementMessagesTest {
    @After
    public void clearTemplate() {
        // Removes the template property so it does not carry over into other tests in the same
        // JVM.
        System.clearProperty("msg.missing");
    }

    @Test
    public void warningIsRecordedAsWarning() throws Exception {
        PENData data = PolicyRun.penData("a.prt");
        RecordElementWarningMessage warn = new RecordElementWarningMessage();
        warn.setMessage("check a.prt");
        PolicyRun.run(data, on("a.prt", warn));
        PENDataElement e = data.lookupPENDataElement("a.prt");
        assertEquals(Arrays.asList("check a.prt"), e.getWarnings());
        assertTrue(e.getErrorMessages().isEmpty());
    }

    @Test
    public void resolveMessageFillsTemplateFromPropertyPairs() throws Exception {
        // Each placeholder in braces is replaced by the value of the PropertyPair with the same
        // name, so {item} becomes b.prt and {repository} becomes target.
        System.setProperty("msg.missing", "{item} is missing in {repository}");
        ResolveMessage resolve = new ResolveMessage();
        resolve.setMessageId("msg.missing");
        PropertyPair item = new PropertyPair();
        item.setName("item");
        item.setValue("b.prt");
        PropertyPair repository = new PropertyPair();
        repository.setName("repository");
        repository.setValue("target");
        resolve.add(item);
        resolve.add(repository);
        PolicyRun.run(PolicyRun.penData("b.prt"), resolve);
        assertEquals("b.prt is missing in target", resolve.getResult());

        resolve.setMessageId("msg.unknown");
        PolicyRun.run(PolicyRun.penData("b.prt"), resolve);
        // An unknown message id gives the id followed by a fixed marker text instead of an
        // exception.
        assertEquals("msg.unknown {undefined message constant}", resolve.getResult());
    }
}
