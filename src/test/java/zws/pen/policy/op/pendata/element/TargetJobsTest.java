/*
 * Runs chains of policy ops over the repository fixture inherited from RepositoryRun and checks
 * what they leave in the PENData: target metadata, item status flags, redline lists, dirty flags
 * and the results of conditions. Each test first builds its ops and then creates the data for
 * a.asm. It passes everything to run in the order the ops must execute. Afterwards it reads
 * results back from the data and from the SelectByName wrappers that held the conditions.
 */
package zws.pen.policy.op.pendata.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;

import zws.pen.policy.op.pendata.custom.harris.KeepOnlyNewDocs;
import zws.pen.policy.op.pendata.element.publish.DetectDirtyFlags;
import zws.pen.policy.op.pendata.element.publish.DetectRedLines;
import zws.pen.policy.op.pendata.element.retrieve.metadata.RetrieveFirstLevelDependencies;
import zws.pen.policy.op.pendata.element.status.item.DetectNameConflictsOP;
import zws.pen.policy.op.pendata.element.target.metadata.LoadTargetMetadataOp;
import zws.pen.policy.op.pendata.element.transform.metadata.CopyAllAttributesOp;
import zws.pen.policy.op.pendata.element.transform.structure.CopyAllSubcomponentsOp;
import zws.pen.policy.op.pendata.lang.condition.util.ItemIsInTarget;
import zws.pen.policy.op.pendata.lang.condition.util.TargetHasSubcomponent;
import zws.pen.policy.op.pendata.lang.select.SelectByName;
import zws.service.pen.PENData;

/**
 * Jobs 19, 16's DetectNameConflictsOP, 20, 8's ItemIsInTarget and TargetHasSubcomponent and 25's
 * KeepOnlyNewDocs: the source assembly a.asm against a target that holds b.prt with its document
 * bDOC.
 */
public class TargetJobsTest extends RepositoryRun {
    @Test
    public void loadTargetMetadataAndDetectNameConflicts() throws Exception {
        // Each condition is wrapped in a selection of one item so it is evaluated with that item
        // current, and its result is read from the wrapper after the run.
        SelectByName bInTarget = select("b.prt", new ItemIsInTarget());
        SelectByName cInTarget = select("c.prt", new ItemIsInTarget());
        PENData d = data("a.asm");
        // Ops run in list order, so dependencies are retrieved before the per-element attribute
        // copy, and target metadata is loaded before conflict detection and the in-target checks
        // read it.
        run(d, new RetrieveFirstLevelDependencies(), each(new CopyAllAttributesOp()), new LoadTargetMetadataOp(),
            new DetectNameConflictsOP(), bInTarget, cInTarget);
        assertEquals("BRACKET", d.lookupTargetMetaData("b.prt").get("description"));
        // c.prt has no counterpart in the target, so no target metadata is recorded for it and the
        // lookup gives null.
        assertNull(d.lookupTargetMetaData("c.prt"));
        assertEquals("true", status(d, "b.prt", "item-has-name-conflict"));
        // The conflict origin names b.prt's entry in the target repository.
        assertEquals("pen/localhost/target/1/b.prt", status(d, "b.prt", "name-conflict-origin"));
        assertEquals("false", status(d, "c.prt", "item-has-name-conflict"));
        assertEquals(Boolean.TRUE, bInTarget.getResult());
        assertEquals(Boolean.FALSE, cInTarget.getResult());
    }

    @Test
    public void detectChangesAgainstTheTarget() throws Exception {
        SelectByName bHasSub = select("b.prt", new TargetHasSubcomponent());
        SelectByName cHasSub = select("c.prt", new TargetHasSubcomponent());
        KeepOnlyNewDocs docs = new KeepOnlyNewDocs();
        // Only names not already among b.prt's documents in the target are expected to survive, so
        // of these two only c.drw remains below.
        docs.setStringCollection(new Vector(Arrays.asList("B.Drw", "c.drw")));
        SelectByName newDocs = select("b.prt", docs);
        PENData d = data("a.asm");
        // Subcomponents are copied along with attributes so the transfer structure exists before
        // dirty flags and redlines compare it with the target.
        run(d, new RetrieveFirstLevelDependencies(), each(new CopyAllAttributesOp(), new CopyAllSubcomponentsOp()),
            new DetectDirtyFlags(), new DetectRedLines(), bHasSub, cHasSub, newDocs);
        // a.asm is not in the target; b.prt is, with bDOC that the source lacks, whose drawing
        // B.Drw is named in mixed case
        assertEquals(new TreeSet(Arrays.asList("b.prt", "c.prt")), new TreeSet(d.lookupPENDataElement("a.asm").getRedlineElement().getRedlineAddList()));
        // bDOC exists only in the target, so it is the one entry in b.prt's delete list.
        assertEquals(Arrays.asList("bDOC"), d.lookupPENDataElement("b.prt").getRedlineElement().getRedlineDeleteList());
        assertEquals("true", d.lookupTxMetaData("b.prt").get(DetectDirtyFlags.DIRTY_FLAG));
        assertEquals("true", d.lookupTxMetaData("c.prt").get(DetectDirtyFlags.DIRTY_FLAG));
        // No dirty flag is set on a.asm at all, so the lookup gives null rather than "false".
        assertNull(d.lookupTxMetaData("a.asm").get(DetectDirtyFlags.DIRTY_FLAG));
        assertEquals(Boolean.TRUE, bHasSub.getResult());
        assertEquals(Boolean.FALSE, cHasSub.getResult());
        assertEquals(Arrays.asList("c.drw"), newDocs.getResult());
    }
}
