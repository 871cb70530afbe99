/*
 * Reads policy declarations from XML strings and checks that a declared policy can be found by
 * name and run, and that unknown element or attribute names are refused with InvalidName.
 * Declarations go into the static PENPolicySvc registry, which declaresAndRunsPolicy reads back
 * with find and which is emptied after every test.
 */
package zws.pen.policy.declaration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;

import zws.PolicyRun;
import zws.exception.InvalidName;
import zws.service.pen.PENData;
import zws.service.pen.policy.PENPolicySvc;

public class PolicyReaderTest {
    /**
     * Unloading after each test keeps a policy declared in one test out of the registry that the
     * next test reads.
     */
    @After
    public void unload() {
        PENPolicySvc.unload();
    }

    @Test
    public void declaresAndRunsPolicy() throws Exception {
        PolicyReader.readXML("<policies>"
                + "<Sequence name='levels' values='low, high'/>"
                + "<PENPolicy name='declared'>"
                + " <CreateElementOp><logicalNameOp><StringMaker string='made'/></logicalNameOp></CreateElementOp>"
                + " <SetContextValue fieldName='result'><StringMaker>"
                + "  <NOT><StringStartsWith value='HI' ignoreCase='false'><StringMaker string='high'/></StringStartsWith></NOT>"
                + "  <StringLengthEquals length='4'><StringMaker string='high'/></StringLengthEquals>"
                + "  <SequenceIndex sequenceName='levels' value='high'/>"
                + " </StringMaker></SetContextValue>"
                + "</PENPolicy></policies>");
        PENData data = PolicyRun.penData("a.prt");
        // The expected "truetrue1" joins three child results. NOT of a case-sensitive "HI" prefix
        // test on "high" gives true. "high" has length 4, so the length test gives true. "high"
        // sits at index 1 of the sequence "low, high", counting from zero.
        assertEquals("truetrue1", PolicyRun.run(PENPolicySvc.find("declared"), data).get("result"));
        // The element named "made" is looked up on the PENData that was passed in, so the created
        // element must land on that data.
        assertNotNull(data.lookupPENDataElement("made"));
    }

    @Test
    public void refusesUnknownNames() throws Exception {
        // The first declaration names an op element that does not exist; the second misspells the
        // name attribute. Each must throw InvalidName whose message contains the offending name,
        // paired by index with the named array.
        String[] declarations = { "<PENPolicy name='p'><NoSuchOp/></PENPolicy>", "<PENPolicy nome='p'/>" };
        String[] named = { "NoSuchOp", "nome" };
        for (int i = 0; i < declarations.length; i++) {
            try {
                PolicyReader.readXML("<policies>" + declarations[i] + "</policies>");
                // Reached only when readXML accepted the bad declaration.
                fail(declarations[i]);
            } catch (InvalidName e) {
                assertTrue(e.getMessage(), e.getMessage().contains(named[i]));
            }
        }
    }
}
