/*
 * Checks that PenQxService's publish instruction runs the named policies in priority order and
 * reports success or failure. Each test policy puts its mark in front of the context value
 * "order", so the final value records the order in which the policies ran.
 */
package zws.qx.service;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

import zws.pen.policy.PENPolicy;
import zws.pen.policy.op.pendata.util.runtime.GetContextValue;
import zws.pen.policy.op.pendata.util.runtime.SetContextValue;
import zws.qx.QxContext;
import zws.qx.xml.QxXML;
import zws.service.pen.policy.PENPolicySvc;

public class PenQxServiceTest {
    /**
     * Policies added to PENPolicySvc stay registered between tests, so they are cleared after each
     * one.
     */
    @After
    public void unload() {
        PENPolicySvc.unload();
    }

    /** Each policy puts its mark before the marks of the policies run before it. */
    private static PENPolicy policy(String name, String mark) throws Exception {
        PENPolicy policy = new PENPolicy();
        policy.setName(name);
        SetContextValue set = new SetContextValue();
        set.setFieldName("order");
        set.setValue(mark);
        GetContextValue get = new GetContextValue();
        get.setAttributeName("order");
        set.add(get);
        policy.add(set);
        return policy;
    }

    private static String publish(QxContext ctx, String pairs) {
        return new PenQxService().executeQx(ctx, new QxXML("<publish>" + pairs + "</publish>")).toString();
    }

    @Test
    public void publishesInPriorityOrder() throws Exception {
        PENPolicySvc.add(policy("late", "B"));
        PENPolicySvc.add(policy("early", "A"));
        QxContext ctx = new QxContext();
        String reply = publish(ctx,
                "<pair origin='pen/localhost/source/1/a.asm' policy-name='late' priority='10'/>"
                + "<pair origin='pen/localhost/source/2/b.prt' policy-name='early' priority='9'/>");
        assertEquals("<pen message=\"published successfully.\"/>", reply);
        // "late" has priority 10 and runs first, leaving "B". "early" has priority 9 and runs
        // next, putting "A" in front. So a higher priority number runs earlier.
        assertEquals("BA", ctx.get("order"));

        // A policy name that was never added makes the whole publish report failure.
        reply = publish(ctx, "<pair origin='pen/localhost/source/3/c.prt' policy-name='missing' priority='1'/>");
        assertEquals("<pen message=\"publish failed.\"/>", reply);
    }
}
