package zws;

import java.util.Collection;
import java.util.Vector;

import zws.data.MetadataBase;
import zws.origin.Origin;
import zws.pen.policy.PENPolicy;
import zws.pen.policy.op.pendata.PENDataOp;
import zws.qx.QxContext;
import zws.security.Authentication;
import zws.service.pen.PENData;
import zws.service.pen.PENDataElement;

/**
 * Runs ops the way PublishingEngine runs a policy: added to a PENPolicy, initialized with a
 * PENData built from origins, then executed.
 */
public class PolicyRun {
    private static int count = 0;

    /** A source origin with an id of its own, so that runs never share a publishing context. */
    public static Origin origin(String name) {
        return new Origin("pen", "localhost", "source", "test-" + (count++), name);
    }

    /** A PENData over an origin per name, with an element per name whose source and tx data carry the name. */
    public static PENData penData(String... names) {
        Collection origins = new Vector();
        for (String name : names) {
            origins.add(origin(name));
        }
        PENData data = new PENData(origins);
        for (String name : names) {
            element(data, name);
        }
        return data;
    }

    public static PENDataElement element(PENData data, String name) {
        PENDataElement e = new PENDataElement();
        e.setItemName(name);
        MetadataBase source = new MetadataBase();
        source.setName(name);
        e.getSourceDataElement().setSourceData(source);
        e.getTxDataElement().getTxData().set("name", name);
        data.add(e);
        return e;
    }

    public static QxContext run(PENData data, PENDataOp... ops) throws Exception {
        return run(new PENPolicy(), data, ops);
    }

    public static QxContext run(PENPolicy policy, PENData data, PENDataOp... ops) throws Exception {
        for (PENDataOp op : ops) {
            policy.add(op);
        }
        QxContext ctx = new QxContext();
        policy.initializeRuntime(ctx, data.getOriginsToPublish(), policy, data, new Authentication("user", "password"));
        policy.execute();
        return ctx;
    }
}
