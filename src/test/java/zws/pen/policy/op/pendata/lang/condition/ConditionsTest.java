/*
 * Checks condition ops: string tests, folder and property list membership, the logical operators,
 * and item conditions that read status, ECO, document and structure data of PENData elements.
 * Helpers build constant conditions and run a condition either on fresh data or with a chosen
 * current item. Another helper links source metadata into parent and child pairs. Each result is
 * read from getResult after the run and compared as a Boolean.
 */
package zws.pen.policy.op.pendata.lang.condition;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static zws.Ops.on;
import static zws.Ops.text;

import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

import zws.PolicyRun;
import zws.data.MetadataBase;
import zws.data.MetadataSubComponentBase;
import zws.exception.InvalidConfiguration;
import zws.pen.policy.op.pendata.PENDataOp;
import zws.pen.policy.op.pendata.custom.harris.ItemIsSoleDrwParentOfSourceAssemblySubcomponents;
import zws.pen.policy.op.pendata.lang.condition.comparison.StringContainsOnlyValidChars;
import zws.pen.policy.op.pendata.lang.condition.comparison.StringDoesNotContainInvalidChars;
import zws.pen.policy.op.pendata.lang.condition.comparison.StringLengthEquals;
import zws.pen.policy.op.pendata.lang.condition.comparison.StringStartsWith;
import zws.pen.policy.op.pendata.lang.condition.comparison.StringStartsWithNumber;
import zws.pen.policy.op.pendata.lang.condition.comparison.isEmpty;
import zws.pen.policy.op.pendata.lang.condition.comparison.list.FolderListContains;
import zws.pen.policy.op.pendata.lang.condition.comparison.list.ListPropertyContains;
import zws.pen.policy.op.pendata.lang.condition.logical.NAND;
import zws.pen.policy.op.pendata.lang.condition.logical.NOT;
import zws.pen.policy.op.pendata.lang.condition.logical.XNOR;
import zws.pen.policy.op.pendata.lang.condition.logical.XOR;
import zws.pen.policy.op.pendata.lang.condition.util.CompareItemStatus;
import zws.pen.policy.op.pendata.lang.condition.util.HasDuplicateAttribute;
import zws.pen.policy.op.pendata.lang.condition.util.HasMultiplePendingECOs;
import zws.pen.policy.op.pendata.lang.condition.util.ItemHasDocumentParents;
import zws.pen.policy.op.pendata.lang.condition.util.ItemHasDocuments;
import zws.pen.policy.op.pendata.lang.condition.util.ItemHasParentInSource;
import zws.pen.policy.op.pendata.lang.condition.util.ItemSourceHasAssemblies;
import zws.pen.policy.op.pendata.lang.condition.util.SourceHasSubcomponent;
import zws.pen.policy.op.pendata.util.string.StringCollectionMaker;
import zws.pen.policy.op.pendata.util.string.StringMaker;
import zws.service.pen.PENData;
import zws.service.pen.PENDataElement;

public class ConditionsTest {
    @After
    public void clearSettings() {
        // Clears the list property set by listConditions so it does not reach other tests.
        System.clearProperty("pen.test.parts");
    }

    /**
     * Gives a constant condition: StringStartsWithNumber on "1" is true and on "x" is false.
     */
    private static ConditionOPBase is(boolean b) {
        StringStartsWithNumber condition = new StringStartsWithNumber();
        condition.setString(b ? "1" : "x");
        return condition;
    }

    /** Adds the operands, runs the condition in a policy and gives its result. */
    private static Object eval(ConditionOPBase op, PENDataOp... operands) throws Exception {
        // Operands accumulate on the op, so a later call with the same op keeps the operands added
        // before.
        for (PENDataOp operand : operands) op.add(operand);
        PolicyRun.run(PolicyRun.penData("a.prt"), op);
        return op.getResult();
    }

    /** Runs the condition with the item as current item and gives its result. */
    private static Object check(PENData data, String item, ConditionOPBase op) throws Exception {
        PolicyRun.run(data, on(item, op));
        return op.getResult();
    }

    /**
     * Makes child a source subcomponent of parent by linking their source metadata; the cast
     * requires MetadataBase.
     */
    private static void sub(PENData data, String parent, String child) {
        ((MetadataBase) data.lookupSrcMetaData(parent)).addSubComponent(new MetadataSubComponentBase(data.lookupSrcMetaData(child)));
    }

    @Test
    public void stringConditions() throws Exception {
        StringLengthEquals length = new StringLengthEquals();
        length.setLength(3);
        assertEquals(TRUE, eval(length, text("abc")));
        // setLeftOperand replaces the operand added by the first call, so the length checked is
        // now 4, not 3.
        length.setLeftOperand(text("abcd"));
        assertEquals(FALSE, eval(length));

        StringContainsOnlyValidChars valid = new StringContainsOnlyValidChars();
        valid.setValidCharacters("AB");
        valid.setString("ABBA");
        assertEquals(TRUE, eval(valid));
        // Adding the operand "C" makes the result false, since C is not among the valid characters
        // A and B.
        assertEquals(FALSE, eval(valid, text("C")));

        StringDoesNotContainInvalidChars invalid = new StringDoesNotContainInvalidChars();
        invalid.setInvalidCharacters("#@");
        assertEquals(TRUE, eval(invalid, text("ab")));
        assertEquals(FALSE, eval(invalid, text("a@")));

        assertEquals(TRUE, eval(is(true)));
        assertEquals(FALSE, eval(is(false)));

        isEmpty empty = new isEmpty();
        // With a single space and an empty StringMaker as operands the result is true, so
        // whitespace alone counts as empty.
        assertEquals(TRUE, eval(empty, text(" "), new StringMaker()));
        assertEquals(FALSE, eval(empty, text("x")));
    }

    /**
     * An unknown comparison type such as "date" is refused with InvalidConfiguration.
     */
    @Test(expected = InvalidConfiguration.class)
    public void compareOfAnUnknownTypeIsInvalidConfiguration() throws Exception {
        StringStartsWith op = new StringStartsWith();
        op.setType("date");
        op.setPrefix("a");
        eval(op, text("abc"));
    }

    /**
     * The list holds the wildcard entry Proj\A* and the plain entry lib/b, and the folder under
     * test is matched against each.
     */
    private static Object inFolders(String folder, boolean ignoreCase) throws Exception {
        StringCollectionMaker folders = new StringCollectionMaker();
        folders.setStringCollection(new Vector(Arrays.asList("Proj\\A*", "lib/b")));
        FolderListContains contains = new FolderListContains();
        contains.setIgnoreCase(ignoreCase);
        return eval(contains, folders, text(folder));
    }

    @Test
    public void listConditions() throws Exception {
        // Surrounding spaces are ignored, and backslash and slash match once case is ignored.
        // Proj\A* covers folders under Proj\A but not the longer name Proj/AB. lib/b covers its
        // own folder, trailing separator allowed, but not lib/b/c.
        assertEquals(TRUE, inFolders(" Proj\\A\\x ", false));
        assertEquals(FALSE, inFolders("proj/a/x", false));
        assertEquals(TRUE, inFolders("proj/a/x", true));
        assertEquals(FALSE, inFolders("Proj/AB", false));
        assertEquals(TRUE, inFolders("lib\\b\\", false));
        assertEquals(FALSE, inFolders("lib/b/c", false));

        // The property holds a comma-separated list; with case honoured, a.prt does not match
        // A.prt.
        System.setProperty("pen.test.parts", "A.prt, b.asm");
        ListPropertyContains listed = new ListPropertyContains();
        listed.setHaystackName("pen.test.parts");
        assertEquals(FALSE, eval(listed, text("a.prt")));
        listed.setIgnoreCase(true);
        // The operand a.prt stays on the op, so only the case setting changes between the two
        // evaluations.
        assertEquals(TRUE, eval(listed));
    }

    @Test
    public void logicalConditions() throws Exception {
        // NOT takes one operand and inverts it.
        NOT not = new NOT();
        not.add(is(true));
        assertEquals(FALSE, eval(not));
        not = new NOT();
        not.add(is(false));
        assertEquals(TRUE, eval(not));
        assertEquals(TRUE, eval(new NAND(), is(true), is(false)));
        assertEquals(FALSE, eval(new NAND(), is(true), is(true)));
        // Three operands with one true give true; two trues give false.
        assertEquals(TRUE, eval(new XOR(), is(false), is(true), is(false)));
        assertEquals(FALSE, eval(new XOR(), is(true), is(true)));
        // XNOR is true only when its operands agree.
        assertEquals(FALSE, eval(new XNOR(), is(false), is(true)));
        assertEquals(TRUE, eval(new XNOR(), is(true), is(true)));
    }

    @Test
    public void itemConditions() throws Exception {
        // Fixture: b.prt is a source child of a.asm, and x.drw is a document of a.asm. a.asm has
        // two pending ECOs and b.prt one. a.asm and b.prt share num 1 while x.drw has num 2.
        PENData data = PolicyRun.penData("a.asm", "b.prt", "x.drw");
        sub(data, "a.asm", "b.prt");
        PENDataElement a = data.lookupPENDataElement("a.asm");
        a.getStatusElement().setItemStatus("state", "Done");
        a.getECOElement().addPendingECO("E-1");
        a.getECOElement().addPendingECO("E-2");
        data.lookupPENDataElement("b.prt").getECOElement().addPendingECO("E-1");
        a.getDocumentElement().addDocument("x.drw", 1, null);
        data.lookupSrcMetaData("a.asm").set("num", "1");
        data.lookupSrcMetaData("b.prt").set("num", "1");
        data.lookupSrcMetaData("x.drw").set("num", "2");

        CompareItemStatus status = new CompareItemStatus();
        status.setStatusName("state");
        status.setCheckFor("done");
        // The status comparison ignores case: "Done" matches "done"; b.prt has no such status.
        assertEquals(TRUE, check(data, "a.asm", status));
        assertEquals(FALSE, check(data, "b.prt", status));
        HasDuplicateAttribute duplicate = new HasDuplicateAttribute();
        duplicate.setAttribute("num");
        // a.asm's num value 1 also appears on b.prt and so counts as a duplicate; x.drw's value 2
        // is unique.
        assertEquals(TRUE, check(data, "a.asm", duplicate));
        assertEquals(FALSE, check(data, "x.drw", duplicate));
        assertEquals(TRUE, check(data, "a.asm", new HasMultiplePendingECOs()));
        assertEquals(FALSE, check(data, "b.prt", new HasMultiplePendingECOs()));
        // x.drw is a document of a.asm and so has a document parent; a.asm is no one's document.
        assertEquals(TRUE, check(data, "x.drw", new ItemHasDocumentParents()));
        assertEquals(FALSE, check(data, "a.asm", new ItemHasDocumentParents()));
        assertEquals(TRUE, check(data, "a.asm", new ItemHasDocuments()));
        assertEquals(FALSE, check(data, "x.drw", new ItemHasDocuments()));
        assertEquals(TRUE, check(data, "a.asm", new SourceHasSubcomponent()));
        assertEquals(FALSE, check(data, "b.prt", new SourceHasSubcomponent()));
        // An element added by hand with only a name gives false for ItemSourceHasAssemblies.
        PENDataElement bare = new PENDataElement();
        bare.setItemName("bare.prt");
        data.add(bare);
        assertEquals(FALSE, check(data, "bare.prt", new ItemSourceHasAssemblies()));
        ItemHasParentInSource inSource = new ItemHasParentInSource();
        // The parent name is given upper case, so it matches a.asm only once case is ignored.
        inSource.add(text("A.ASM"));
        assertEquals(FALSE, check(data, "b.prt", inSource));
        inSource.setIgnoreCase(true);
        assertEquals(TRUE, check(data, "b.prt", inSource));

        // The same duplicate check run against the element named "target" still gives true.
        duplicate.setElement("target");
        assertEquals(TRUE, check(data, "a.asm", duplicate));
        // An unknown element name ends the check with a plain Exception, not a subclass, as the
        // class comparison below asserts.
        duplicate.setElement("none");
        try {
            check(data, "a.asm", duplicate);
            fail();
        } catch (Exception expected) {
            assertEquals(Exception.class, expected.getClass());
        }
    }

    /** b.prt is used by a.asm and by two drawings, of which y.drw is published or merely held. */
    private static Object soleDrawingParent(boolean yIsPublished) throws Exception {
        // PolicyRun.element is called in both cases so y.drw can be linked below; the flag only
        // decides whether y.drw is among the items the data is created with.
        PENData data = yIsPublished ? PolicyRun.penData("a.asm", "b.prt", "x.drw", "y.drw")
                : PolicyRun.penData("a.asm", "b.prt", "x.drw");
        PolicyRun.element(data, "y.drw");
        sub(data, "a.asm", "b.prt");
        sub(data, "x.drw", "b.prt");
        sub(data, "y.drw", "b.prt");
        return check(data, "a.asm", new ItemIsSoleDrwParentOfSourceAssemblySubcomponents());
    }

    @Test
    public void subcomponentsOfAnAssemblyMayHaveOnePublishedDrawing() throws Exception {
        // With y.drw not published, x.drw is the only drawing parent of b.prt and the result is
        // true; publishing y.drw as well gives false.
        assertEquals(TRUE, soleDrawingParent(false));
        assertEquals(FALSE, soleDrawingParent(true));
    }
}
