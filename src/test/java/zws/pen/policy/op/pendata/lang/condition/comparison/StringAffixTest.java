/*
 * Checks StringStartsWith and StringEndsWith through a helper that adds the text as operand, sets
 * the affix and the case flag, and runs the op on fresh data. The INT comparison type is expected
 * to be refused.
 */
package zws.pen.policy.op.pendata.lang.condition.comparison;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import zws.Ops;
import zws.PolicyRun;
import zws.exception.UnsupportedOperation;

public class StringAffixTest {
    private static Object run(CompareStringsOpBase op, String text, String affix, boolean ignoreCase) throws Exception {
        op.add(Ops.text(text));
        op.setValue(affix);
        op.setIgnoreCase(ignoreCase);
        PolicyRun.run(PolicyRun.penData("a.prt"), op);
        return op.getResult();
    }

    @Test
    public void startsAndEndsWithHonourIgnoreCase() throws Exception {
        // With case ignored "ab" is a prefix of "ABC-1"; with case honoured only "AB" is.
        assertEquals(Boolean.TRUE, run(new StringStartsWith(), "ABC-1", "ab", true));
        assertEquals(Boolean.FALSE, run(new StringStartsWith(), "ABC-1", "ab", false));
        assertEquals(Boolean.TRUE, run(new StringStartsWith(), "ABC-1", "AB", false));
        assertEquals(Boolean.TRUE, run(new StringEndsWith(), "part.PRT", ".prt", true));
        assertEquals(Boolean.FALSE, run(new StringEndsWith(), "part.PRT", ".prt", false));
        // An affix longer than the text gives false, not an error.
        assertEquals(Boolean.FALSE, run(new StringEndsWith(), "prt", "a.prt", true));
    }

    @Test
    public void intTypeIsNotSupportedByAffixes() throws Exception {
        StringStartsWith op = new StringStartsWith();
        // The INT comparison type is refused with UnsupportedOperation.
        op.setType(CompareStringsOpBase.INT);
        try {
            run(op, "12", "1", true);
            fail();
        } catch (UnsupportedOperation expected) {
        }
    }
}
