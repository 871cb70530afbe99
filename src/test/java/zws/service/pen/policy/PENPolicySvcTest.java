/*
 * Exercises the static prototype registry PENPolicySvc. It covers adding by name with duplicates
 * rejected, finding, listing names and prototypes, replacing by update, removing and unloading.
 */
package zws.service.pen.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import zws.PolicyRun;
import zws.exception.DuplicateName;
import zws.exception.NameNotFound;
import zws.pen.policy.PENPolicy;
import zws.pen.policy.SourcePENPolicy;
import zws.pen.policy.TargetPENPolicy;
import zws.pen.policy.op.pendata.message.RecordGlobalMessage;
import zws.service.pen.PENData;

public class PENPolicySvcTest {
    /**
     * Runs both before and after each test because the registry is static, so prototypes left by
     * other tests cannot affect this one.
     */
    @Before
    @After
    public void unload() {
        PENPolicySvc.unload();
    }

    private static PENPolicy named(PENPolicy policy, String name) {
        policy.setName(name);
        return policy;
    }

    /**
     * Passes only if find throws NameNotFound; if find returns a value, the test fails.
     */
    private static void assertNotFound(String name) {
        try {
            PENPolicySvc.find(name);
            fail();
        } catch (NameNotFound expected) {
        }
    }

    @Test
    public void prototypesAreAddedFoundUpdatedAndRemovedByName() throws Exception {
        PENPolicy source = named(new SourcePENPolicy(), "source");
        PENPolicy target = named(new TargetPENPolicy(), "target");
        PENPolicySvc.add(source);
        PENPolicySvc.add(target);
        try {
            // The name "source" is already taken, so adding is rejected even though the new policy
            // has a different class.
            PENPolicySvc.add(named(new PENPolicy(), "source"));
            fail();
        } catch (DuplicateName expected) {
        }
        assertSame(source, PENPolicySvc.find("source"));
        // Compared as sets because the order of the names is not asserted.
        assertEquals(new HashSet(Arrays.asList("source", "target")), new HashSet(PENPolicySvc.getPrototypeNames()));

        PENData data = PolicyRun.penData("a.prt");
        RecordGlobalMessage message = new RecordGlobalMessage();
        message.setMessage("ran");
        // The found prototype runs the message op on the data, so "ran" ends up in the data's
        // messages.
        PolicyRun.run(PENPolicySvc.find("source"), data, message);
        assertEquals(Arrays.asList("ran"), data.getMessages());

        PENPolicy newer = named(new TargetPENPolicy(), "target");
        // update replaces the prototype registered under the new policy's name, "target".
        PENPolicySvc.update(newer);
        assertSame(newer, PENPolicySvc.find("target"));
        assertEquals(new HashSet(Arrays.asList(source, newer)), new HashSet(PENPolicySvc.findAll()));

        PENPolicySvc.remove(source);
        assertNotFound("source");
        // Removing "source" leaves "target" in place; unload then empties the registry.
        assertSame(newer, PENPolicySvc.find("target"));
        PENPolicySvc.unload();
        assertNotFound("target");
        assertTrue(PENPolicySvc.getPrototypeNames().isEmpty());
    }
}
