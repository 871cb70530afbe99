/*
 * Checks fetching and copying of binary files and the metadata transform ops against the
 * RepositoryRun fixture. The first test fetches files for b.prt and checks that CopyBinaryFiles
 * gives the transfer element the same packages. It then deletes an item's properties file to show
 * that a failed fetch is reported on standard error without ending the run. The second test
 * configures copy, rename, set and override ops, feeds override text through a context value and
 * reads the transfer metadata back.
 */
package zws.pen.policy.op.pendata.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;

import org.junit.Test;

import zws.data.Metadata;
import zws.exception.zwsException;
import zws.pen.policy.op.pendata.element.retrieve.binary.FetchDesignFilesOp;
import zws.pen.policy.op.pendata.element.retrieve.binary.FetchNativeFiles;
import zws.pen.policy.op.pendata.element.retrieve.metadata.RetrieveFirstLevelDependencies;
import zws.pen.policy.op.pendata.element.retrieve.metadata.RetrieveMetadata;
import zws.pen.policy.op.pendata.element.transform.binary.CopyBinaryFiles;
import zws.pen.policy.op.pendata.element.transform.metadata.CopyAllAttributesOp;
import zws.pen.policy.op.pendata.element.transform.metadata.CopyAttributeOp;
import zws.pen.policy.op.pendata.element.transform.metadata.OverrideAttributes;
import zws.pen.policy.op.pendata.element.transform.metadata.RenameAttributeOp;
import zws.pen.policy.op.pendata.element.transform.metadata.SetAttributeOp;
import zws.pen.policy.op.pendata.util.runtime.SetContextValue;
import zws.service.pen.PENData;
import zws.util.RemotePackage;

/** Jobs 11, 12 and 14: fetch the source files, transform the metadata, copy the files. */
public class TransformJobsTest extends RepositoryRun {
    @Test
    public void fetchFilesAndCopyThem() throws Exception {
        PENData d = data("a.asm");
        // Fetch and copy run per element, so each copy sees the packages the fetch just stored on
        // the same element.
        run(d, new RetrieveFirstLevelDependencies(), each(new FetchDesignFilesOp(), new CopyBinaryFiles()));
        List files = d.lookupPENDataElement("b.prt").getSourceDataElement().getBinaryCollection();
        // The package URL points into the fixture's source tree; converting both sides to File
        // compares paths rather than URL strings.
        assertEquals(new File(source, "files/2/b.prt"), new File(((RemotePackage) files.get(0)).getUrl().toURI()));
        assertEquals(files, d.lookupPENDataElement("b.prt").getTxDataElement().getBinaryFiles());

        d = data("c.prt");
        run(d, new RetrieveMetadata(), each(new FetchNativeFiles()));
        files = d.lookupPENDataElement("c.prt").getSourceDataElement().getBinaryCollection();
        // The native file package carries the item name.
        assertEquals("c.prt", ((RemotePackage) files.get(0)).getName());

        // the item left the vault: the fetch alerts and the run goes on
        assertTrue(new File(source, "items/3.properties").delete());
        // Standard error is swapped for an in-memory stream so the alert text can be checked, and
        // the finally block restores it even if the run throws.
        PrintStream err = System.err;
        ByteArrayOutputStream alerts = new ByteArrayOutputStream();
        System.setErr(new PrintStream(alerts));
        try {
            run(d, each(new FetchDesignFilesOp()));
        } finally {
            System.setErr(err);
        }
        assertTrue(alerts.toString().contains("DESIGN FETCH FAILED! c.prt"));
        // files still refers to c.prt's earlier binary collection, which keeps its single package
        // after the failed fetch.
        assertEquals(1, files.size());
    }

    @Test
    public void transformMetadata() throws Exception {
        CopyAttributeOp copy = new CopyAttributeOp();
        copy.setAttributeName("rev");
        RenameAttributeOp rename = new RenameAttributeOp();
        rename.setSourceAttributeName("description");
        rename.setXferAttributeName("title");
        SetAttributeOp set = new SetAttributeOp();
        set.setAttributeName("owner");
        set.setAttributeValue("pen");
        SetAttributeOp approver = new SetAttributeOp();
        approver.setAttributeName("approver");
        approver.setDefaultValue("nobody");
        SetContextValue overrides = new SetContextValue();
        // The override ops for b.prt take their values from this context field; the value is a
        // comma-separated list of name=value pairs.
        overrides.setFieldName("name-b.prt");
        overrides.setValue("description=Bent steel bracket, finish=paint");
        OverrideAttributes override = new OverrideAttributes();
        // The limit trims long values to ten characters including a trailing "...": "Bent steel
        // bracket" has 18 characters and becomes its first seven, "Bent st", plus "...".
        override.setMaxLength(10);
        override.setValidCharacters("A-Za-z .");
        PENData d = data("b.prt");
        run(d, new RetrieveMetadata(), overrides, select("b.prt", copy, rename, set, approver, override));
        Metadata tx = d.lookupTxMetaData("b.prt");
        // rev is copied unchanged, and title receives the source description because the rename
        // runs before the override replaces description.
        assertEquals("B", tx.get("rev"));
        assertEquals("Bracket", tx.get("title"));
        assertEquals("pen", tx.get("owner"));
        // No value was set for approver, so its default value is used.
        assertEquals("nobody", tx.get("approver"));
        assertEquals("Bent st...", tx.get("description"));
        assertEquals("paint", tx.get("finish"));

        d = data("b.prt");
        run(d, new RetrieveMetadata(), select("b.prt", new CopyAllAttributesOp()));
        // CopyAllAttributesOp alone makes the transfer attributes equal to the source attributes.
        assertEquals(d.lookupSrcMetaData("b.prt").getAttributes(), d.lookupTxMetaData("b.prt").getAttributes());

        // The same SetContextValue instance is reused, now with a value holding a "#".
        overrides.setValue("description=Bracket #2");
        OverrideAttributes noHash = new OverrideAttributes();
        // "#" is declared invalid, so the run must end with zwsException; fail() catches a run
        // that succeeds.
        noHash.setInvalidCharacters("#");
        try {
            run(data("b.prt"), new RetrieveMetadata(), overrides, select("b.prt", noHash));
            fail();
        } catch (zwsException expected) {
        }
    }
}
