/*
 * Checks utility ops: message ops of each type at global and element level, and runtime values
 * read from the context, system properties, sequences and target data. It also covers element
 * creation, a context write from a sub-process, and republishing. Most tests run their ops in
 * order through PolicyRun and read results from the ops or from PENData afterwards. System
 * properties set here are cleared after each test.
 */
package zws.pen.policy.op.pendata.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static zws.Ops.on;
import static zws.Ops.text;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;

import zws.PolicyRun;
import zws.data.MetadataBase;
import zws.exception.DuplicateName;
import zws.origin.Origin;
import zws.pen.policy.PENPolicy;
import zws.pen.policy.declaration.Sequence;
import zws.pen.policy.op.pendata.PENDataOp;
import zws.pen.policy.op.pendata.element.message.RecordElementDebugMessage;
import zws.pen.policy.op.pendata.element.message.RecordElementErrorMessage;
import zws.pen.policy.op.pendata.element.message.RecordElementMessage;
import zws.pen.policy.op.pendata.element.util.CreateElementOp;
import zws.pen.policy.op.pendata.element.util.GetElementName;
import zws.pen.policy.op.pendata.element.util.GetValueFromTargetOp;
import zws.pen.policy.op.pendata.element.util.Republish;
import zws.pen.policy.op.pendata.message.RecordGlobalDebugMessage;
import zws.pen.policy.op.pendata.message.RecordGlobalErrorMessage;
import zws.pen.policy.op.pendata.message.RecordGlobalMessage;
import zws.pen.policy.op.pendata.message.RecordGlobalWarningMessage;
import zws.pen.policy.op.pendata.util.runtime.GetContextValue;
import zws.pen.policy.op.pendata.util.runtime.SetContextValue;
import zws.qx.QxContext;
import zws.recorder.util.RecorderUtil;
import zws.security.Authentication;
import zws.service.pen.PENData;

public class UtilOpsTest {
    @After
    public void clearSettings() {
        // Clears both properties so the values do not reach other tests in the same JVM.
        System.clearProperty("pen.test.value");
        System.clearProperty("pen.test.list");
    }

    /**
     * Sets a message op's fixed text and appends child ops whose output follows it in order.
     */
    private static RecordMessageOpBase say(RecordMessageOpBase op, String message, PENDataOp... ops) throws Exception {
        op.setMessage(message);
        for (PENDataOp child : ops) op.add(child);
        return op;
    }

    /**
     * Builds a reader of the named context field.
     */
    private static GetContextValue contextValue(String name) {
        GetContextValue get = new GetContextValue();
        get.setAttributeName(name);
        return get;
    }

    @Test
    public void messagesAreRecordedByTypeAndReadBackAsTextAndMaps() throws Exception {
        PENData data = PolicyRun.penData("a.prt", "b.prt");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is captured with autoflush so everything StandardOut prints is in the
        // buffer before it is read, and the finally block restores it.
        System.setOut(new PrintStream(printed, true));
        try {
            // GetContextValue for the unset name "none" adds nothing, so the first message reads
            // "Count: 3!"; the element ops run with a.prt current.
            PolicyRun.run(data,
                    say(new RecordGlobalMessage(), "Count: ", text("3"), contextValue("none"), text("!")),
                    say(new RecordGlobalDebugMessage(), "d"), say(new RecordGlobalErrorMessage(), "e1"),
                    say(new RecordGlobalErrorMessage(), "e2"), say(new RecordGlobalWarningMessage(), "w"),
                    on("a.prt", say(new RecordElementMessage(), "em"), say(new RecordElementDebugMessage(), "ed"),
                            say(new RecordElementErrorMessage(), "ee")),
                    say(new StandardOut(), "out ", text("a.prt")));
        } finally {
            System.setOut(out);
        }
        // StandardOut prints its text followed by the platform line separator.
        assertEquals("out a.prt" + System.getProperty("line.separator"), printed.toString());
        // Joined as text, each message is preceded by a newline, so two errors read as newline,
        // e1, newline, e2.
        assertEquals("\nCount: 3!", data.getGlobalMessages("message"));
        assertEquals("\ne1\ne2", data.getGlobalMessages("error"));
        assertEquals("\nw", data.getGlobalMessages("warning"));
        assertEquals("\nd", data.getGlobalMessages("debug"));
        HashMap global = data.getGlobalMessageMap();
        assertEquals(Arrays.asList("e1", "e2"), global.get("error"));
        assertEquals(Arrays.asList("d"), global.get("debug"));
        assertEquals("\nem", data.getElementMessages());
        assertEquals("\nee", data.getElementErrorMessages());
        // No element warning was recorded, so the text is empty and the map below holds an empty
        // list under "warning" rather than null.
        assertEquals("", data.getElementWarnings());
        HashMap elements = data.getElementMessageMap();
        assertEquals(Arrays.asList("ed"), elements.get("debug"));
        assertEquals(Arrays.asList("ee"), elements.get("error"));
        assertEquals(Collections.EMPTY_LIST, elements.get("warning"));
        // The plain element message is also kept on the a.prt element itself.
        assertEquals(Arrays.asList("em"), data.lookupPENDataElement("a.prt").getMessages());
    }

    @Test
    public void runtimeValues() throws Exception {
        System.setProperty("pen.test.value", "v1");
        System.setProperty("pen.test.list", "a, b");
        Sequence levels = new Sequence();
        levels.setName("pen.test.levels");
        levels.setValues("A, B, C");
        // The sequence is registered on PENPolicy through a static call, so SequenceIndex can find
        // it by name.
        PENPolicy.addSequence(levels);
        PENData data = PolicyRun.penData("a.prt");
        MetadataBase target = new MetadataBase();
        target.setName("A-1");
        target.set("part_no", "7");
        // part_no is read back below under the name Part_No.
        data.lookupPENDataElement("a.prt").getTargetDataElement().setTargetData(target);

        SetContextValue set = new SetContextValue();
        set.setFieldName("phase");
        set.setValue("x");
        // The child's output is appended to the set value: "x" then "y" gives "xy".
        set.add(text("y"));
        GetContextValue get = contextValue("phase");
        GetContextValue missing = contextValue("none");
        GetSystemPropertyValue property = new GetSystemPropertyValue();
        property.setPropertyName("pen.test.value");
        GetSystemCollectionPropertyValue list = new GetSystemCollectionPropertyValue();
        list.setProperty("pen.test.list");
        SequenceIndex index = new SequenceIndex();
        index.setSequenceName("pen.test.levels");
        // B sits at index 1 of A, B, C, counting from 0; the unknown sequence gives -1.
        index.add(text("B"));
        SequenceIndex unknown = new SequenceIndex();
        unknown.setSequenceName("pen.test.none");
        unknown.setValue("B");
        GetElementName name = new GetElementName();
        GetValueFromTargetOp value = new GetValueFromTargetOp();
        // The attribute was stored as part_no, so the lookup is expected to ignore case.
        value.setAttributeName("Part_No");
        CreateElementOp create = new CreateElementOp();
        create.setLogicalName("new.prt");
        Sleep sleep = new Sleep();
        Breakpoint breakpoint = new Breakpoint();
        breakpoint.setSpot("here");
        // Ops added to the breakpoint still run, as the "hit" message below shows.
        breakpoint.add(say(new RecordGlobalMessage(), "hit"));

        QxContext ctx = PolicyRun.run(data, set, get, missing, property, list, index, unknown, on("a.prt", name, value), create,
                sleep, breakpoint);
        assertEquals("xy", ctx.get("phase"));
        assertEquals("xy", get.getResult());
        // An unset context field gives a null string result.
        assertNull(missing.getStringResult());
        assertEquals("v1", property.getResult());
        assertEquals(Arrays.asList("a", "b"), list.getResult());
        assertEquals(new Integer(1), index.getResult());
        assertEquals(new Integer(-1), unknown.getResult());
        assertEquals("a.prt", name.getResult());
        assertEquals("7", value.getResult());
        assertEquals("new.prt", data.lookupPENDataElement("new.prt").getItemName());
        assertEquals(Arrays.asList("hit"), data.getMessages());
        // Creating new.prt a second time fails with DuplicateName.
        try {
            PolicyRun.run(data, create);
            fail();
        } catch (DuplicateName expected) {
        }
    }

    @Test
    public void setContextValueWritesToTheRootOfASubProcess() throws Exception {
        QxContext root = new QxContext();
        // The sub-process context is started under root, and the policy is initialised on the
        // sub-context directly rather than through PolicyRun.
        QxContext sub = RecorderUtil.startSubProcess(root, "a.prt", "test");
        PENData data = PolicyRun.penData("a.prt");
        SetContextValue set = new SetContextValue();
        set.setFieldName("phase");
        set.setValue("x");
        PENPolicy policy = new PENPolicy();
        policy.add(set);
        policy.initializeRuntime(sub, data.getOriginsToPublish(), policy, data, new Authentication("user", "password"));
        policy.execute();
        // The value lands in the root context and not in the sub-process context the policy ran
        // in.
        assertEquals("x", root.get("phase"));
        assertFalse(sub.getNames().contains("phase"));
    }

    @Test
    public void republishQueuesTheSourceOriginAndBindsItToThePublication() throws Exception {
        PENData data = PolicyRun.penData("a.prt");
        Origin origin = PolicyRun.origin("a.prt");
        ((MetadataBase) data.lookupSrcMetaData("a.prt")).setOrigin(origin);
        // Republish queues the origin set on a.prt's source metadata.
        PolicyRun.run(data, on("a.prt", new Republish()));
        assertEquals(1, data.getOriginsToRepublish().size());
        // assertSame shows the queued origin is the same object, not a copy.
        assertSame(origin, data.getOriginsToRepublish().iterator().next());
        assertTrue(data.isMarkedForRepublishing());
        // A PENData built from a list of origins is marked for republishing from the start.
        assertTrue(new PENData(Arrays.asList(origin)).isMarkedForRepublishing());
    }
}
