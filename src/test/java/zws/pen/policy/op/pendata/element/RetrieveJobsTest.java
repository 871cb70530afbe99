/*
 * Runs each retrieve op on a PENData that holds only origins, then checks which source items were
 * registered and with what BOM attributes, design-root status and subcomponents. A second test
 * wraps the source repository so that the first BOM report returns null. It checks that retrieval
 * asks once more and then succeeds, and that retrieving an item name the source does not provide
 * throws FailedToRetrieveMetadata.
 */
package zws.pen.policy.op.pendata.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import stub.repository.FolderRepository;
import zws.PolicyRun;
import zws.application.Names;
import zws.data.Metadata;
import zws.data.MetadataSubComponent;
import zws.exception.FailedToRetrieveMetadata;
import zws.origin.Origin;
import zws.pen.policy.PENPolicy;
import zws.pen.policy.op.pendata.PENDataOp;
import zws.pen.policy.op.pendata.element.retrieve.metadata.RetrieveFirstLevelBOM;
import zws.pen.policy.op.pendata.element.retrieve.metadata.RetrieveFirstLevelDependencies;
import zws.pen.policy.op.pendata.element.retrieve.metadata.RetrieveFirstLevelLatestBOM;
import zws.pen.policy.op.pendata.element.retrieve.metadata.RetrieveFirstLevelLatestDependencies;
import zws.pen.policy.op.pendata.element.retrieve.metadata.RetrieveLatestBOM;
import zws.pen.policy.op.pendata.element.retrieve.metadata.RetrieveMetadata;
import zws.pen.policy.op.pendata.lang.condition.util.ItemSourceHasAssemblies;
import zws.pen.policy.op.pendata.lang.select.SelectByName;
import zws.qx.QxContext;
import zws.security.Authentication;
import zws.service.pen.PENData;

/** Job 10, and job 8's ItemSourceHasAssemblies on what was retrieved. */
public class RetrieveJobsTest extends RepositoryRun {
    @Test
    public void retrieveOpsRegisterTheSourceItems() throws Exception {
        // These selections run after RetrieveLatestBOM in the same policy, so they test the items
        // it registered.
        SelectByName drwHasAsm = select("a.drw", new ItemSourceHasAssemblies());
        SelectByName asmHasAsm = select("a.asm", new ItemSourceHasAssemblies());
        PENData d = data("a.drw");
        run(d, new RetrieveLatestBOM(), drwHasAsm, asmHasAsm);
        // The retrieval from a.drw also registers a.asm's children. b.prt's quantity, find number
        // and description come back on the subcomponent.
        MetadataSubComponent b = child(d.lookupSrcMetaData("a.asm"), "b.prt");
        assertEquals(2, b.getQuantity());
        assertEquals("10", b.get(Names.METADATA_FIND_NUMBER));
        assertEquals("Bracket", b.get("description"));
        assertEquals("true", status(d, "a.drw", "item-is-design-root"));
        assertEquals("false", status(d, "a.asm", "item-is-design-root"));
        assertEquals(Boolean.TRUE, drwHasAsm.getResult());
        assertEquals(Boolean.FALSE, asmHasAsm.getResult());

        // First-level BOM retrieval from a.drw reaches a.asm but not b.prt one level below it.
        for (PENDataOp op : new PENDataOp[] {new RetrieveFirstLevelBOM(), new RetrieveFirstLevelLatestBOM()}) {
            d = data("a.drw");
            run(d, op);
            assertTrue(d.containsReference("a.asm"));
            assertFalse(d.containsReference("b.prt"));
        }
        for (PENDataOp op : new PENDataOp[] {new RetrieveFirstLevelDependencies(), new RetrieveFirstLevelLatestDependencies()}) {
            d = data("a.asm");
            run(d, op);
            assertEquals(1, child(d.lookupSrcMetaData("a.asm"), "c.prt").getQuantity());
            // After dependency retrieval, the find number "20" is also read from c.prt's own
            // metadata.
            assertEquals("20", d.lookupSrcMetaData("c.prt").get(Names.METADATA_FIND_NUMBER));
        }
        d = data("a.asm");
        run(d, new RetrieveMetadata());
        assertEquals("Top assembly", d.lookupSrcMetaData("a.asm").get("description"));
        // RetrieveMetadata brings the item's attributes but no subcomponents.
        assertFalse(d.lookupSrcMetaData("a.asm").hasSubComponents());
    }

    @Test
    public void retrievalRetriesOnceThenFails() throws Exception {
        // The counter is a one-element array so that the anonymous subclass can increase it. The
        // first reportBOM call returns null, and later calls read the folder as usual.
        final int[] calls = {0};
        FolderRepository flaky = new FolderRepository() {
            public Metadata reportBOM(QxContext ctx, Origin o, Authentication id) throws Exception {
                return 1 == ++calls[0] ? null : super.reportBOM(ctx, o, id);
            }
        };
        flaky.setName("source");
        flaky.setFolder(source.getPath());
        PENPolicy p = policy();
        p.setSourceRepository(flaky);
        PENData d = data("a.asm");
        PolicyRun.run(p, d, new RetrieveFirstLevelBOM());
        // Two calls mean the null result led to exactly one more request, which then registered
        // b.prt.
        assertEquals(2, calls[0]);
        assertTrue(d.containsReference("b.prt"));
        // The test expects both ops to throw FailedToRetrieveMetadata for "x.prt", a name the
        // copied source data does not provide.
        for (PENDataOp op : new PENDataOp[] {new RetrieveFirstLevelBOM(), new RetrieveMetadata()}) {
            try {
                run(data("x.prt"), op);
                fail();
            } catch (FailedToRetrieveMetadata expected) {
            }
        }
    }
}
