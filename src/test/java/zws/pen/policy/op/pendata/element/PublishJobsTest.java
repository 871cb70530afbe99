/*
 * Runs retrieve, transform and publish op chains against repository folders copied fresh for each
 * test. It then checks the results in the target repository, in the target's ECO property files,
 * in the synchronization service and in the source item files. Items are marked for each publish
 * action through item status values before the publish ops run. transformedOnECO100 makes the
 * shared starting state for the ECO tests, and some tests run a second policy on the same PENData
 * to build on the first run.
 */
package zws.pen.policy.op.pendata.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

import zws.application.Names;
import zws.data.Metadata;
import zws.exception.NameNotFound;
import zws.pen.policy.op.pendata.PENDataOp;
import zws.pen.policy.op.pendata.eco.SavePendingECO;
import zws.pen.policy.op.pendata.element.document.AddDocuments;
import zws.pen.policy.op.pendata.element.publish.CreateItems;
import zws.pen.policy.op.pendata.element.publish.CreateStructureOP;
import zws.pen.policy.op.pendata.element.publish.DeleteMeAddAffectedItemOP;
import zws.pen.policy.op.pendata.element.publish.DetectRedLines;
import zws.pen.policy.op.pendata.element.publish.ExplicitSynchronize;
import zws.pen.policy.op.pendata.element.publish.Synchronize;
import zws.pen.policy.op.pendata.element.publish.UpdateBinaryFiles;
import zws.pen.policy.op.pendata.element.publish.UpdateDocumentation;
import zws.pen.policy.op.pendata.element.publish.UpdateMetadata;
import zws.pen.policy.op.pendata.element.publish.UpdateStructure;
import zws.pen.policy.op.pendata.element.retrieve.binary.FetchDesignFilesOp;
import zws.pen.policy.op.pendata.element.retrieve.metadata.RetrieveFirstLevelDependencies;
import zws.pen.policy.op.pendata.element.retrieve.metadata.RetrieveLatestBOM;
import zws.pen.policy.op.pendata.element.retrieve.metadata.RetrieveMetadata;
import zws.pen.policy.op.pendata.element.status.eco.pending.AddPendingECOOp;
import zws.pen.policy.op.pendata.element.status.eco.pending.LoadPendingECOsOp;
import zws.pen.policy.op.pendata.element.status.eco.target.DeleteTargetECO;
import zws.pen.policy.op.pendata.element.status.eco.target.SetTargetECOOP;
import zws.pen.policy.op.pendata.element.target.metadata.LoadTargetMetadataOp;
import zws.pen.policy.op.pendata.element.transform.binary.CopyBinaryFiles;
import zws.pen.policy.op.pendata.element.transform.metadata.CopyAllAttributesOp;
import zws.pen.policy.op.pendata.element.transform.metadata.RemoveItemOp;
import zws.pen.policy.op.pendata.element.transform.metadata.SetAttributeOp;
import zws.pen.policy.op.pendata.element.transform.structure.CopyAllSubcomponentsOp;
import zws.pen.policy.op.pendata.element.transform.structure.RemoveECOAttachments;
import zws.pen.policy.op.pendata.source.update.DemoteSourceData;
import zws.pen.policy.op.pendata.source.update.PromoteSourceData;
import zws.service.pen.PENData;
import zws.service.synchronization.qx.SynchronizationClient;

/** Jobs 17, 18's DeleteTargetECO, 21, 22 and 23: write to the target and the source. */
public class PublishJobsTest extends RepositoryRun {
    /**
     * Status names set to "true" on selected items before the create, update, file and synchronize
     * ops run.
     */
    private static final String CREATE = "item-needs-to-be-created";
    private static final String UPDATE = "metadata-needs-to-be-updated";
    private static final String FILES = "file-needs-to-be-updated";
    private static final String SYNC = "item-needs-to-be-synchronized";

    /**
     * Looks up the target origin recorded for the item's source origin in the "target" repository.
     * It is returned as a string so it can be compared with origin strings.
     */
    private static String synchronization(PENData d, String item) throws Exception {
        return SynchronizationClient.getClient().findSynchronization(d.lookupSrcMetaData(item).getOrigin(), "pen", "localhost", "target").toString();
    }

    /** Retrieves the root's items, copies their attributes, children and files, and makes the pending ECO-100 their target ECO. */
    private PENData transformedOnECO100(String root, PENDataOp retrieve) throws Exception {
        // The save and the target ECO use the logical name "eco", while the pending ECO is added
        // as "ECO-100". loadPendingECOsAndDeleteEmptyOnes shows that both names then lead to the
        // same ECO.
        SavePendingECO save = new SavePendingECO();
        save.setLogicalName("eco");
        SetTargetECOOP target = new SetTargetECOOP();
        target.setLogicalName("eco");
        AddPendingECOOp pending = new AddPendingECOOp();
        pending.setLogicalName("ECO-100");
        // The data starts with the root alone; the retrieve op registers the other items before
        // the per-element transforms run.
        PENData d = data(root);
        run(d, retrieve, each(new CopyAllAttributesOp(), new CopyAllSubcomponentsOp(), new FetchDesignFilesOp(), new CopyBinaryFiles(), target),
            pending, new LoadPendingECOsOp(), select(root, save));
        return d;
    }

    @Test
    public void publishWithoutAnECO() throws Exception {
        // Names.TEMP_DIR is pointed at a folder under the test's temporary folder before the run.
        System.setProperty(Names.TEMP_DIR, tmp.newFolder("temp").getPath());
        SetAttributeOp owner = new SetAttributeOp();
        owner.setAttributeName("owner");
        owner.setAttributeValue("pen");
        PENData d = data("a.asm");
        run(d, new RetrieveFirstLevelDependencies(), each(new CopyAllAttributesOp(), new CopyAllSubcomponentsOp(), new FetchDesignFilesOp(), new CopyBinaryFiles()),
            select("a.asm", status(CREATE, "true")), select("c.prt", status(CREATE, "true"), status(UPDATE, "true"), status(FILES, "true"), status(SYNC, "true")),
            new CreateItems(), select("c.prt", owner), new UpdateMetadata(), new UpdateBinaryFiles(), new Synchronize(), new UpdateStructure(), new UpdateDocumentation());
        Metadata c = repository("target", target).findLatest(null, "c.prt", null);
        assertEquals("Cover", c.get("description"));
        assertEquals("pen", c.get("owner"));
        // After creation, c.prt's "target-origin" status holds the origin of the item made in the
        // target.
        assertEquals(c.getOrigin().toString(), status(d, "c.prt", "target-origin"));
        // Binary files are stored under files/<unique id of the target origin>/<item name>.
        assertTrue(new File(target, "files/" + c.getOrigin().getUniqueID() + "/c.prt").exists());
        assertEquals(c.getOrigin().toString(), synchronization(d, "c.prt"));
        // With no ECO op in this run, the test expects the target's ECO-100 file to hold exactly
        // two properties.
        assertEquals(2, file(target, "ecos/ECO-100.properties").size());

        // A second run on the same data stores a.asm's structure. b.prt keeps quantity 2, its find
        // number 10 and its description as BOM attributes.
        run(d, new CreateStructureOP());
        Metadata a = repository("target", target).reportLatestBOM(null, "a.asm", null);
        assertEquals(2, child(a, "b.prt").getQuantity());
        assertEquals("10", child(a, "b.prt").get(Names.METADATA_FIND_NUMBER));
        assertEquals("BRACKET", child(a, "b.prt").get("description"));
        assertEquals(1, child(a, "c.prt").getQuantity());
        assertTrue(new File(target, "files/" + a.getOrigin().getUniqueID() + "/a.asm").exists());
    }

    @Test
    public void createStructureStoresEachNewItem() throws Exception {
        // Only a.drw is marked for creation, yet the stored structure shows a.asm under it with
        // its copied description and its c.prt child.
        run(data("a.drw"), new RetrieveLatestBOM(), each(new CopyAllAttributesOp(), new CopyAllSubcomponentsOp()),
            select("a.drw", status(CREATE, "true")), new CreateStructureOP());
        Metadata a = child(repository("target", target).reportLatestBOM(null, "a.drw", null), "a.asm");
        assertEquals("Top assembly", a.get("description"));
        assertEquals(1, child(a, "c.prt").getQuantity());
    }

    @Test
    public void publishThroughAnECO() throws Exception {
        AddDocuments drawing = new AddDocuments();
        drawing.setLogicalNames(Arrays.asList("a.drw"));
        PENData d = transformedOnECO100("a.drw", new RetrieveLatestBOM());
        // a.asm gets a.drw as a document and is marked for metadata update and for a document to
        // add. b.prt is marked for update, files and synchronization, and three items are marked
        // for creation. Target metadata is loaded before DetectRedLines so that redlines can be
        // worked out, and DeleteTargetECO comes last.
        run(d, select("a.asm", drawing, status(UPDATE, "true"), status("doc-needs-to-be-added", "true")),
            select("b.prt", status(UPDATE, "true"), status(FILES, "true"), status(SYNC, "true")),
            select("a.drw", status(CREATE, "true")), select("a.asm", status(CREATE, "true")), select("c.prt", status(CREATE, "true")),
            new CreateItems(), new LoadTargetMetadataOp(), new DetectRedLines(),
            new UpdateMetadata(), new UpdateStructure(), new UpdateBinaryFiles(), new UpdateDocumentation(), new ExplicitSynchronize(), new DeleteTargetECO());
        Properties eco = file(target, "ecos/ECO-100.properties");
        assertEquals(Arrays.asList("a.asm", "b.prt"), records(eco, "affected.", "item"));
        // records drops missing keys, so the delete redline, which has no quantity, ends at its
        // child name.
        assertEquals(Arrays.asList("add a.asm a.drw 1", "add a.asm b.prt 2", "add a.asm c.prt 1", "delete b.prt bDOC"),
            records(eco, "redline.", "type", "parent", "child", "quantity"));
        assertEquals(Arrays.asList("b.prt ecos/ECO-100/b.prt/b.prt"), records(eco, "attachment.", "item", "file"));
        assertTrue(new File(target, "ecos/ECO-100/b.prt/b.prt").exists());
        // The ECO now has affected items, and the test expects DeleteTargetECO to leave it without
        // a "deleted" mark.
        assertNull(eco.getProperty("deleted"));
        assertEquals("Bracket", repository("target", target).findLatest(null, "b.prt", null).get("description"));
        assertEquals("pen/localhost/target/1/b.prt", synchronization(d, "b.prt"));

        // Removing the attachments also deletes the attached file. After UpdateStructure, the
        // a.drw redline is no longer listed.
        run(d, new RemoveECOAttachments(), new UpdateStructure());
        eco = file(target, "ecos/ECO-100.properties");
        assertEquals(Arrays.asList(), records(eco, "attachment.", "item"));
        assertFalse(new File(target, "ecos/ECO-100/b.prt/b.prt").exists());
        assertEquals(Arrays.asList("add a.asm b.prt 2", "add a.asm c.prt 1", "delete b.prt bDOC"),
            records(eco, "redline.", "type", "parent", "child", "quantity"));
    }

    @Test
    public void addAffectedItemsWithTheirRedlines() throws Exception {
        PENData d = transformedOnECO100("a.asm", new RetrieveFirstLevelDependencies());
        // Unlike publishThroughAnECO, c.prt is listed as affected as well, next to a.asm and
        // b.prt.
        run(d, new DetectRedLines(), new DeleteMeAddAffectedItemOP());
        Properties eco = file(target, "ecos/ECO-100.properties");
        assertEquals(Arrays.asList("a.asm", "b.prt", "c.prt"), records(eco, "affected.", "item"));
        assertEquals(Arrays.asList("add a.asm b.prt 2", "add a.asm c.prt 1", "delete b.prt bDOC"),
            records(eco, "redline.", "type", "parent", "child", "quantity"));
    }

    @Test
    public void redlineAddOfAChildNoLongerThereFails() throws Exception {
        PENData d = transformedOnECO100("a.asm", new RetrieveFirstLevelDependencies());
        try {
            // c.prt is removed after its "add" redline was detected, so adding affected items with
            // that redline throws NameNotFound.
            run(d, new DetectRedLines(), select("c.prt", new RemoveItemOp()), new DeleteMeAddAffectedItemOP());
            fail();
        } catch (NameNotFound expected) {
        }
    }

    @Test
    public void loadPendingECOsAndDeleteEmptyOnes() throws Exception {
        PENData d = transformedOnECO100("b.prt", new RetrieveMetadata());
        // The name comes from the pending ECO that LoadPendingECOsOp read.
        assertEquals("Bracket update", d.getECO("ECO-100").getName());
        assertSame(d.getECO("ECO-100"), d.getECO("eco"));
        // A plain delete only sets deleted=true in the ECO file; setHardDelete(true) removes the
        // file itself.
        run(d, new DeleteTargetECO());
        assertEquals("true", file(target, "ecos/ECO-100.properties").getProperty("deleted"));

        DeleteTargetECO hard = new DeleteTargetECO();
        hard.setHardDelete(true);
        run(d, hard);
        assertFalse(new File(target, "ecos/ECO-100.properties").exists());
    }

    @Test
    public void promoteAndDemoteSourceItems() throws Exception {
        PromoteSourceData promote = new PromoteSourceData();
        promote.setStateName("Released");
        // Promote and demote write the new state under "@state" in the property files of the
        // source items.
        run(data("c.prt"), promote);
        assertEquals("Released", file(source, "items/3.properties").getProperty("@state"));
        DemoteSourceData demote = new DemoteSourceData();
        demote.setStateName("In Work");
        run(data("b.prt"), demote);
        assertEquals("In Work", file(source, "items/2.properties").getProperty("@state"));
    }
}
