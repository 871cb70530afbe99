/*
 * Checks the control ops of the policy language: op lists, loops over elements and origins,
 * selections that change the current item, refused selections, and skipping of ops on cancelled
 * data. Messages recorded by RecordGlobalMessage serve as the trace of which ops ran and in what
 * order. Child ops such as GetElementName append the current element's name to a message.
 */
package zws.pen.policy.op.pendata.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static zws.Ops.on;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import zws.PolicyRun;
import zws.data.MetadataBase;
import zws.data.MetadataSubComponentBase;
import zws.exception.InvalidName;
import zws.pen.policy.PENPolicy;
import zws.pen.policy.op.pendata.PENDataOp;
import zws.pen.policy.op.pendata.PENDataOpList;
import zws.pen.policy.op.pendata.element.util.GetElementName;
import zws.pen.policy.op.pendata.lang.condition.util.PublishingIsCancelled;
import zws.pen.policy.op.pendata.lang.element.iterator.ForEachOriginToPublish;
import zws.pen.policy.op.pendata.lang.loop.ForEachElement;
import zws.pen.policy.op.pendata.lang.select.SelectByName;
import zws.pen.policy.op.pendata.lang.select.SelectFirstSourceParent;
import zws.pen.policy.op.pendata.lang.select.SelectFirstXferParent;
import zws.pen.policy.op.pendata.lang.select.SelectFirstXferSubComponent;
import zws.pen.policy.op.pendata.lang.select.SelectOpBase;
import zws.pen.policy.op.pendata.message.RecordGlobalMessage;
import zws.service.pen.PENData;

public class LangTest {
    /**
     * Builds a global message whose text is followed by the output of each child op in turn,
     * giving for example "each a.asm".
     */
    private static RecordGlobalMessage say(String text, PENDataOp... ops) throws Exception {
        RecordGlobalMessage message = new RecordGlobalMessage();
        message.setMessage(text);
        for (PENDataOp op : ops) message.add(op);
        return message;
    }

    /**
     * Generic so the caller gets the concrete select type back and can read its result.
     */
    private static <T extends SelectOpBase> T select(T select, PENDataOp... ops) throws Exception {
        for (PENDataOp op : ops) select.add(op);
        return select;
    }

    @Test
    public void listsAndLoopsRunTheirOpsForEachItem() throws Exception {
        PENData data = PolicyRun.penData("b.prt", "a.asm");
        PENDataOpList list = new PENDataOpList();
        list.add(say("first"));
        list.add(say("second"));
        ForEachElement each = new ForEachElement();
        each.add(say("each ", new GetElementName()));
        ForEachOriginToPublish origins = new ForEachOriginToPublish();
        origins.add(say("origin ", new GetElementName()));
        PolicyRun.run(data, list, each, origins);
        // The messages are copied into a Vector so subList can slice them by position.
        List messages = new Vector(data.getMessages());
        assertEquals(Arrays.asList("first", "second"), messages.subList(0, 2));
        // The test does not fix the order of ForEachElement, so those two messages are compared as
        // a set; origins are expected in creation order, b.prt then a.asm.
        assertEquals(new HashSet(Arrays.asList("each a.asm", "each b.prt")), new HashSet(messages.subList(2, 4)));
        assertEquals(Arrays.asList("origin b.prt", "origin a.asm"), messages.subList(4, 6));
    }

    @Test
    public void selectsMakeTheSelectedItemCurrent() throws Exception {
        // The source structure links a.asm to c.prt and the transfer structure links a.asm to
        // b.prt, so each parent and child select below has exactly one answer.
        PENData data = PolicyRun.penData("a.asm", "b.prt", "c.prt");
        ((MetadataBase) data.lookupSrcMetaData("a.asm")).addSubComponent(new MetadataSubComponentBase(data.lookupSrcMetaData("c.prt")));
        data.lookupPENDataElement("a.asm").getTxDataElement().addSubcomponent("b.prt", 1, null);
        SelectByName byName = on("a.asm", new GetElementName());
        SelectFirstSourceParent sourceParent = select(new SelectFirstSourceParent(), new GetElementName());
        SelectFirstXferParent xferParent = select(new SelectFirstXferParent(), new GetElementName());
        SelectFirstXferSubComponent xferChild = select(new SelectFirstXferSubComponent(), new GetElementName());
        // Each select runs under a different current item, and the GetElementName inside it
        // reports the item the select made current.
        PolicyRun.run(data, byName, on("c.prt", sourceParent), on("b.prt", xferParent), on("a.asm", xferChild));
        assertEquals("a.asm", byName.getResult());
        assertEquals("a.asm", sourceParent.getResult());
        assertEquals("a.asm", xferParent.getResult());
        assertEquals("b.prt", xferChild.getResult());
    }

    @Test
    public void selectingNothingOrAnUnknownItemIsInvalidName() throws Exception {
        // a.asm has no transfer parent and x.prt is not in the data, so each run is expected to
        // throw InvalidName.
        PENDataOp[] refused = {on("a.asm", new SelectFirstXferParent()), on("x.prt")};
        for (PENDataOp op : refused) {
            try {
                PolicyRun.run(PolicyRun.penData("a.asm"), op);
                fail();
            } catch (InvalidName expected) {
            }
        }
    }

    @Test
    public void cancelledDataSkipsOpsUnlessContinueIfCancelled() throws Exception {
        PENData data = PolicyRun.penData("a.asm");
        data.setCancelStatus(true);
        PENDataOpList skipped = new PENDataOpList();
        skipped.add(say("skipped"));
        PENDataOpList kept = new PENDataOpList();
        kept.setContinueIfCancelled(true);
        PublishingIsCancelled cancelled = new PublishingIsCancelled();
        kept.add(say("kept"));
        kept.add(cancelled);
        PENPolicy policy = new PENPolicy();
        // With the data cancelled and the policy not set to continue, neither list runs, even the
        // one flagged to continue if cancelled.
        PolicyRun.run(policy, data, skipped, kept);
        assertEquals(0, data.getMessages().size());
        // The policy keeps the two lists from the earlier call; once it continues too, only the
        // list flagged continueIfCancelled runs.
        policy.setContinueIfCancelled(true);
        PolicyRun.run(policy, data);
        assertEquals(Arrays.asList("kept"), data.getMessages());
        assertEquals(Boolean.TRUE, cancelled.getResult());
    }
}
