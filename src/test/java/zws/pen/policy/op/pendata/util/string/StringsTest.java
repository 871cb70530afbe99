/*
 * Checks the string-producing policy ops. Each op gets its own string and its child ops through
 * maker, is run by make on a one-item publication, and its result is compared with the expected
 * value. The cases cover composed StringMaker output, case and word ops, the file extension and
 * Agile suffix, StringWriter appending to a file over several runs, and StringCollectionMaker
 * joining its children's collections.
 */
package zws.pen.policy.op.pendata.util.string;

import static org.junit.Assert.assertEquals;
import static zws.Ops.on;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zws.PolicyRun;
import zws.pen.policy.op.pendata.PENDataOp;
import zws.pen.policy.op.pendata.custom.cisco.GetAgileSuffix;
import zws.pen.policy.op.pendata.lang.condition.comparison.StringStartsWithNumber;
import zws.pen.policy.op.pendata.util.filename.GetFileNameExtension;
import zws.pen.policy.op.pendata.util.runtime.GetContextValue;
import zws.service.pen.PENData;
import zws.util.FileUtil;

public class StringsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Sets the op's string, then adds each child in argument order. The expected results below
     * read the children's output in that order. Returns the same op, typed as it was passed, so
     * callers can keep configuring it.
     */
    private static <T extends StringMaker> T maker(T op, String s, PENDataOp... ops) throws Exception {
        op.setString(s);
        for (PENDataOp child : ops) op.add(child);
        return op;
    }

    /** Runs the op with a.prt, whose source names its file x.asm, as current item. */
    private static Object make(PENDataOp op) throws Exception {
        PENData data = PolicyRun.penData("a.prt");
        // GetAgileSuffix reads this file attribute once its alternate attribute is set to "file",
        // as in the last case of stringMakers.
        data.lookupSrcMetaData("a.prt").set("file", "x.asm");
        PolicyRun.run(data, on("a.prt", op));
        return op.getResult();
    }

    @Test
    public void stringMakers() throws Exception {
        StringStartsWithNumber condition = new StringStartsWithNumber();
        condition.setString("1");
        // Expected "ab1true" is traced as follows: the op's own "a", then "b" from the first child
        // maker. GetContextValue adds nothing here. The null-string maker adds only its child's
        // length of "x", which is "1". The condition on "1" adds "true".
        assertEquals("ab1true", make(maker(new StringMaker(), "a", maker(new StringMaker(), "b"), new GetContextValue(),
                maker(new StringMaker(), null, maker(new MeasureStringLength(), "x")), condition)));
        assertEquals("Abc d", make(maker(new Capitalize(), "abc d")));
        assertEquals("ab", make(maker(new FirstWord(), " ab cd")));
        assertEquals("abc", make(maker(new LowerCase(), "AbC")));
        assertEquals("ABC", make(maker(new UpperCase(), "AbC")));
        assertEquals("3", make(maker(new MeasureStringLength(), "abc")));
        assertEquals("prt", make(maker(new GetFileNameExtension(), "a.b.prt")));
        // The upper-case extension PRT is expected to give "_P".
        assertEquals("_P", make(maker(new GetAgileSuffix(), "a.PRT")));
        GetAgileSuffix alternate = maker(new GetAgileSuffix(), "a");
        // With the alternate attribute set to "file", the suffix comes from the source file x.asm,
        // so the expected value is "_A" even though the op's string "a" has no extension.
        alternate.setAlternateAttribute("file");
        assertEquals("_A", make(alternate));
    }

    @Test
    public void stringWriterAppendsEachStringOnItsOwnLine() throws Exception {
        File file = new File(folder.getRoot(), "out.txt");
        StringWriter writer = maker(new StringWriter(), "one");
        writer.setFileName(file.getPath());
        // The op's result is the string itself, while the file receives the string followed by a
        // line separator.
        assertEquals("one", make(writer));
        writer.setString("two");
        make(writer);
        // The platform separator is used because each run is expected to append a line to the file
        // rather than overwrite it.
        String nl = System.getProperty("line.separator");
        assertEquals("one" + nl + "two" + nl, FileUtil.read(file));
    }

    @Test
    public void stringCollectionMakerJoinsTheCollectionsOfItsOps() throws Exception {
        StringCollectionMaker inner = new StringCollectionMaker();
        inner.setStringCollection(new Vector(Arrays.asList("y")));
        StringCollectionMaker outer = new StringCollectionMaker();
        outer.add(maker(new StringMaker(), "z"));
        outer.add(inner);
        outer.add(new StringCollectionMaker());
        // The StringMaker child and the empty StringCollectionMaker contribute nothing, so only
        // the inner maker's "y" remains.
        assertEquals(Arrays.asList("y"), make(outer));
        outer.setStringCollection(new Vector(Arrays.asList("x")));
        // The outer maker's own collection comes first, followed by the entries of its children.
        assertEquals(Arrays.asList("x", "y"), make(outer));
    }
}
