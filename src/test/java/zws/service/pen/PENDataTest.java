/*
 * Checks PENData in two ways. First, that cancel, notify, republish and phase status, along with
 * the ECO table, are shared between instances built on the same origins. Second, that the
 * where-used reports, the transfer structure and remove keep sub-component and document links
 * consistent.
 */
package zws.service.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import zws.PolicyRun;
import zws.data.Metadata;
import zws.data.MetadataSubComponent;
import zws.data.eco.ECO;

public class PENDataTest {
    @Test
    public void statusFlagsAndECOMapAreSharedByTheDataOfTheSameOrigins() {
        PENData data = PolicyRun.penData("a.prt");
        // A second PENData over the same origins; every change below is made through data and read
        // back through same.
        PENData same = new PENData(data.getOriginsToPublish());
        // By default notification is on and the data is not cancelled.
        assertTrue(same.doNotify());
        assertFalse(same.isCancelled());

        data.setCancelStatus(true);
        data.setNotification(false);
        data.setRepublishing();
        data.setStatus(" Phase ", " done ");
        assertTrue(same.isCancelled());
        assertFalse(same.doNotify());
        assertTrue(same.isMarkedForRepublishing());
        // The phase is set as " Phase " and read as "PHASE", so the test expects names to be
        // trimmed and matched regardless of case, and values to be trimmed.
        assertEquals("done", same.getStatus("PHASE"));
        data.unsetRepublishing();
        assertFalse(same.isMarkedForRepublishing());

        ECO first = new ECO("E-1", "first");
        data.addECO("E-1", first);
        data.addECO("E-1", new ECO("E-1", "second"));
        // The second addECO for "E-1" does not replace the first entry.
        assertSame(first, same.getECO("E-1"));
        // The copy is detached, so putting into it does not reach the shared table.
        data.getECOReferenceTableCopy().put("E-2", first);
        assertFalse(same.containsECO("E-2"));
        data.destroyPulishingContext();
        // After destroyPulishingContext, even a fresh PENData over the same origins no longer sees
        // "E-1", so the shared state has been cleared.
        assertFalse(new PENData(data.getOriginsToPublish()).containsECO("E-1"));
    }

    @Test
    public void whereUsedStructureAndRemove() throws Exception {
        PENData data = PolicyRun.penData("a.asm", "b.asm", "c.prt", "d.drw");
        TxDataElement a = data.lookupPENDataElement("a.asm").getTxDataElement();
        a.addSubcomponent("b.asm", 2, null);
        data.lookupPENDataElement("b.asm").getTxDataElement().addSubcomponent("c.prt", 1, null);
        DocumentElement documents = data.lookupPENDataElement("b.asm").getDocumentElement();
        documents.addDocument("d.drw", 1, null);
        assertEquals(Arrays.asList("a.asm"), data.reportWhereUsedInXfer("b.asm"));
        assertEquals(Arrays.asList("b.asm"), data.reportWhereUsedAsDocumentation("d.drw"));

        data.retrieveTxStructure("a.asm");
        // The structure is retrieved twice, and the second result still has a single child b.asm,
        // so repeating the call does not add duplicates.
        Metadata root = data.retrieveTxStructure("a.asm");
        assertEquals("a.asm", root.getName());
        assertEquals(1, root.getSubComponents().size());
        MetadataSubComponent b = (MetadataSubComponent) root.getSubComponents().iterator().next();
        assertEquals("b.asm", b.getName());
        // The quantity 2 comes from a.asm's addSubcomponent call for b.asm.
        assertEquals(2, b.getQuantity());
        assertEquals(1, b.getSubComponents().size());
        assertTrue(b.hasSubComponent("c.prt"));

        // Removing a document also drops it from b.asm's document list. Removing b.asm likewise
        // drops it from a.asm's sub-components.
        data.remove("d.drw");
        assertFalse(data.containsReference("d.drw"));
        assertTrue(documents.getDocumentRefNames().isEmpty());
        data.remove("b.asm");
        assertTrue(a.getSubComponentRefNames().isEmpty());
        assertFalse(data.containsReference("b.asm"));
    }
}
