/*
 * Checks the ops that build the transfer structure: adding a subcomponent to the current item,
 * binding the current item to a named parent and removing the link again. HasParent reads the
 * resulting parent link. PropertyPair children of the add and bind ops become BOM attributes of
 * the new link.
 */
package zws.pen.policy.op.pendata.element.transform.structure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static zws.Ops.on;

import java.util.Arrays;

import org.junit.Test;

import zws.PolicyRun;
import zws.application.Names;
import zws.pen.policy.op.pendata.lang.condition.util.HasParent;
import zws.pen.policy.op.pendata.util.PropertyPair;
import zws.service.pen.PENData;
import zws.service.pen.TxDataElement;

public class BindingTest {
    /**
     * Builds the find-number PropertyPair that both tests attach as a BOM attribute.
     */
    private static PropertyPair findNumber(String value) {
        PropertyPair pair = new PropertyPair();
        pair.setName(Names.FIND_NUMBER);
        pair.setValue(value);
        return pair;
    }

    @Test
    public void addSubcomponentStoresPropertyPairsAsBomAttributes() throws Exception {
        PENData data = PolicyRun.penData("a.asm", "b.prt");
        AddSubcomponent add = new AddSubcomponent();
        add.setLogicalName("b.prt");
        add.add(findNumber("10"));
        PolicyRun.run(data, on("a.asm", add));
        TxDataElement tx = data.lookupPENDataElement("a.asm").getTxDataElement();
        assertEquals("10", tx.getBOMAttributes("b.prt").get(Names.FIND_NUMBER));
        // No quantity was given, yet the link is expected to carry quantity "1".
        assertEquals("1", tx.getBOMAttributes("b.prt").get("quantity"));
    }

    @Test
    public void bindToParentThenRemoveSubcomponentAsSeenByHasParent() throws Exception {
        PENData data = PolicyRun.penData("a.asm", "b.prt");
        BindToParentOp bind = new BindToParentOp();
        bind.setLogicalName("a.asm");
        bind.add(findNumber("20"));
        HasParent hasParent = new HasParent();
        // bind runs with b.prt current and names a.asm as parent, so the link is recorded on
        // a.asm's transfer element; HasParent runs after it and sees the link.
        PolicyRun.run(data, on("b.prt", bind), on("b.prt", hasParent));
        TxDataElement tx = data.lookupPENDataElement("a.asm").getTxDataElement();
        assertEquals(Arrays.asList("b.prt"), tx.getSubComponentRefNames());
        assertEquals("20", tx.getBOMAttributes("b.prt").get(Names.FIND_NUMBER));
        // Binding raises b.prt's reference count from 0 to 1; the removal below brings it back to
        // 0.
        assertEquals(1, data.lookupPENDataElement("b.prt").getReferenceCount());
        assertEquals(Boolean.TRUE, hasParent.getResult());

        RemoveSubcomponentOp remove = new RemoveSubcomponentOp();
        remove.setLogicalName("b.prt");
        PolicyRun.run(data, on("a.asm", remove), on("b.prt", hasParent));
        // tx is the transfer element object read earlier, so it shows the removal without a new
        // lookup.
        assertTrue(tx.getSubComponentRefNames().isEmpty());
        assertEquals(0, data.lookupPENDataElement("b.prt").getReferenceCount());
        assertFalse(((Boolean) hasParent.getResult()).booleanValue());
    }
}
