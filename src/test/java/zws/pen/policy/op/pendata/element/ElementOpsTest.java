/*
 * Runs element-level ops on PENData built in memory by PolicyRun, with no repositories. Ops.on
 * limits ops to the element with the given name. Each test sets up source metadata, tx data or
 * status by hand, runs one or more policies, and then reads the element's tx, document and status
 * data. Where several ops are passed to a single run they execute in order within one policy, so
 * later ops see what earlier ones wrote.
 */
package zws.pen.policy.op.pendata.element;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static zws.Ops.on;
import static zws.Ops.text;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zws.PolicyRun;
import zws.application.Names;
import zws.data.MetadataBase;
import zws.data.MetadataSubComponentBase;
import zws.data.eco.ECO;
import zws.exception.InvalidName;
import zws.pen.policy.op.pendata.custom.harris.SetFindNumbers;
import zws.pen.policy.op.pendata.element.document.AddDocuments;
import zws.pen.policy.op.pendata.element.status.eco.target.GetTargetECO;
import zws.pen.policy.op.pendata.element.status.eco.target.SetTargetECOOP;
import zws.pen.policy.op.pendata.element.status.item.GetItemStatus;
import zws.pen.policy.op.pendata.element.status.item.SetItemStatusOP;
import zws.pen.policy.op.pendata.element.transform.metadata.RemoveItemOp;
import zws.pen.policy.op.pendata.element.transform.structure.AddSubcomponent;
import zws.pen.policy.op.pendata.element.transform.structure.AddSubcomponents;
import zws.pen.policy.op.pendata.element.transform.structure.CopyAllSubcomponentsOp;
import zws.pen.policy.op.pendata.element.transform.structure.ListParents;
import zws.pen.policy.op.pendata.element.transform.structure.RemoveSubComponentsOp;
import zws.pen.policy.op.pendata.lang.condition.util.CompareItemStatus;
import zws.pen.policy.op.pendata.util.DeleteMeRemoveIfOp;
import zws.pen.policy.op.pendata.util.PropertyPair;
import zws.pen.policy.op.pendata.util.string.StringCollectionMaker;
import zws.service.pen.DocumentElement;
import zws.service.pen.PENData;
import zws.service.pen.TxDataElement;

public class ElementOpsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Throws if the item has no element, which these tests treat as a failure.
     */
    private static TxDataElement tx(PENData data, String item) {
        return data.lookupPENDataElement(item).getTxDataElement();
    }

    @Test
    public void copyListAndRemoveSubcomponentsAndItems() throws Exception {
        PENData data = PolicyRun.penData("a.asm", "b.prt", "c.prt");
        // Builds the source BOM by hand: a.asm has b.prt with quantity 2 and c.prt with the
        // default quantity. CopyAllSubcomponentsOp then moves this into a.asm's tx data.
        MetadataSubComponentBase b = new MetadataSubComponentBase(data.lookupSrcMetaData("b.prt"));
        b.setQuantity(2);
        ((MetadataBase) data.lookupSrcMetaData("a.asm")).addSubComponent(b);
        ((MetadataBase) data.lookupSrcMetaData("a.asm")).addSubComponent(new MetadataSubComponentBase(data.lookupSrcMetaData("c.prt")));
        ListParents parents = new ListParents();
        // ListParents runs in the same policy after the copy, so it sees the a.asm to b.prt link
        // that the copy just made.
        PolicyRun.run(data, on("a.asm", new CopyAllSubcomponentsOp()), on("b.prt", parents));
        TxDataElement a = tx(data, "a.asm");
        assertEquals(Arrays.asList("b.prt", "c.prt"), a.getSubComponentRefNames());
        // The quantity set as the int 2 comes back as the string "2" among the BOM attributes.
        assertEquals("2", a.getBOMAttributes("b.prt").get("quantity"));
        assertEquals(Arrays.asList("a.asm"), parents.getResult());

        // Removing b.prt also drops it from a.asm's tx subcomponents, as the next assertions show.
        PolicyRun.run(data, on("b.prt", new RemoveItemOp()));
        assertFalse(data.containsReference("b.prt"));
        assertEquals(Arrays.asList("c.prt"), a.getSubComponentRefNames());
        // Clearing a.asm's subcomponents lowers c.prt's reference count to zero.
        PolicyRun.run(data, on("a.asm", new RemoveSubComponentsOp()));
        assertTrue(a.getSubComponentRefNames().isEmpty());
        assertEquals(0, data.lookupPENDataElement("c.prt").getReferenceCount());
    }

    @Test
    public void addSubcomponentsByNameAndByList() throws Exception {
        PENData data = PolicyRun.penData("a.asm", "b.prt", "c.prt");
        AddSubcomponent add = new AddSubcomponent();
        add.setLogicalNameOp(text("b.prt"));
        StringCollectionMaker names = new StringCollectionMaker();
        names.setStringCollection(new Vector(Arrays.asList("b.prt", "c.prt")));
        AddSubcomponents adds = new AddSubcomponents();
        adds.add(text("c.prt"));
        adds.add(names);
        // add runs twice and the list names b.prt again, and c.prt is named both by text and by
        // the list. The test still expects a single entry for each, with quantities 2 for b.prt
        // and 1 for c.prt, and a single reference to b.prt.
        PolicyRun.run(data, on("a.asm", add, adds, add));
        TxDataElement a = tx(data, "a.asm");
        assertEquals(Arrays.asList("b.prt", "c.prt"), a.getSubComponentRefNames());
        assertEquals("2", a.getBOMAttributes("b.prt").get("quantity"));
        assertEquals("1", a.getBOMAttributes("c.prt").get("quantity"));
        assertEquals(1, data.lookupPENDataElement("b.prt").getReferenceCount());
    }

    @Test
    public void addDocumentsSharesTheAttributesOfItsPairs() throws Exception {
        PENData data = PolicyRun.penData("a.asm", "d.drw", "e.drw");
        AddDocuments documents = new AddDocuments();
        documents.setLogicalNames(Arrays.asList("d.drw", Arrays.asList("e.drw")));
        PropertyPair sheet = new PropertyPair();
        sheet.setName("sheet");
        sheet.setValue("1");
        // The pair reaches every added document: e.drw gets sheet=1 next to its default quantity
        // of 1.
        documents.add(sheet);
        PolicyRun.run(data, on("a.asm", documents));
        DocumentElement a = data.lookupPENDataElement("a.asm").getDocumentElement();
        assertEquals(Arrays.asList("d.drw", "e.drw"), a.getDocumentRefNames());
        assertEquals("1", a.getBOMAttributes("e.drw").get("sheet"));
        assertEquals("1", a.getBOMAttributes("e.drw").get("quantity"));

        // A PropertyPair with no name set makes the next run throw InvalidName.
        documents.add(new PropertyPair());
        try {
            PolicyRun.run(data, on("a.asm", documents));
            fail();
        } catch (InvalidName expected) {
        }
    }

    @Test
    public void itemStatusAndTargetECO() throws Exception {
        PENData data = PolicyRun.penData("a.asm");
        ECO eco = new ECO("E-1", "change");
        data.addECO("E-1", eco);
        SetItemStatusOP set = new SetItemStatusOP();
        set.setStatusName("state");
        set.setStatusValue("ok");
        // The child string op is appended after the status value, so the item status becomes
        // "ok-1".
        set.add(text("-1"));
        GetItemStatus get = new GetItemStatus();
        get.setStatusName("state");
        SetTargetECOOP setECO = new SetTargetECOOP();
        setECO.setLogicalName("E-1");
        GetTargetECO getECO = new GetTargetECO();
        // Getters follow their setters in one run. GetTargetECO reports the logical name "E-1",
        // and lookupTargetECO returns the very ECO instance registered through addECO.
        PolicyRun.run(data, on("a.asm", set, get, setECO, getECO));
        assertEquals("ok-1", get.getResult());
        assertEquals("E-1", getECO.getResult());
        assertSame(eco, data.lookupTargetECO("a.asm"));
    }

    @Test
    public void deleteMeRemoveIfDropsAnItemReferencedOnceWhenTheConditionHolds() throws Exception {
        PENData data = PolicyRun.penData("a.asm", "b.prt", "c.prt", "d.prt");
        // b.prt and d.prt are each referenced once by a.asm, while c.prt has no reference. b.prt
        // and c.prt carry drop=yes.
        tx(data, "a.asm").addSubcomponent("b.prt", 1, null);
        tx(data, "a.asm").addSubcomponent("d.prt", 1, null);
        data.lookupPENDataElement("b.prt").getStatusElement().setItemStatus("drop", "yes");
        data.lookupPENDataElement("c.prt").getStatusElement().setItemStatus("drop", "yes");
        CompareItemStatus drop = new CompareItemStatus();
        drop.setStatusName("drop");
        drop.setCheckFor("yes");
        DeleteMeRemoveIfOp removeIf = new DeleteMeRemoveIfOp();
        removeIf.add(drop);
        // Runs without Ops.on, across the data. Only b.prt is both referenced once and flagged, so
        // it alone goes: c.prt stays because it has no reference, and d.prt stays because its
        // status does not match.
        PolicyRun.run(data, removeIf);
        assertEquals(Arrays.asList("d.prt"), tx(data, "a.asm").getSubComponentRefNames());
        assertFalse(data.containsReference("b.prt"));
        assertTrue(data.containsReference("c.prt"));
    }

    @Test
    public void setFindNumbersFromACsvBill() throws Exception {
        PENData data = PolicyRun.penData("a.asm", "b.prt", "c.prt");
        data.lookupSrcMetaData("a.asm").set("rev", "2");
        TxDataElement a = tx(data, "a.asm");
        a.addSubcomponent("b.prt", 1, null);
        a.addSubcomponent("c.prt", 1, null);
        // The bill has a header row and two rows. The test expects "B.PRT" to match b.prt despite
        // the case difference, z.prt, which is not in the BOM, to have no effect, and c.prt, which
        // has no row, to get no find number.
        String bill = "find,qty,type,rev,name\n10,1,,,B.PRT\n30,1,,,z.prt\n";
        // The file name is built from the item name and the source "rev" of 2 set above, inside
        // the base directory given to the op.
        Files.write(new File(folder.getRoot(), "a.asm-Rev2.csv").toPath(), bill.getBytes("UTF-8"));
        SetFindNumbers findNumbers = new SetFindNumbers();
        findNumbers.setBaseDirectory(folder.getRoot().getPath());
        PolicyRun.run(data, on("a.asm", findNumbers));
        assertEquals("10", a.getBOMAttributes("b.prt").get(Names.FIND_NUMBER));
        assertNull(a.getBOMAttributes("c.prt").get(Names.FIND_NUMBER));
    }
}
