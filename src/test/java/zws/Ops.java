package zws;

import zws.pen.policy.op.pendata.PENDataOp;
import zws.pen.policy.op.pendata.lang.select.SelectByName;
import zws.pen.policy.op.pendata.util.string.StringMaker;

/**
 * Ops that tests declare often: a fixed text, and ops run with a named item as current item.
 */
public class Ops {
    public static StringMaker text(String s) {
        StringMaker maker = new StringMaker();
        maker.setString(s);
        return maker;
    }

    public static SelectByName on(String item, PENDataOp... ops) throws Exception {
        SelectByName select = new SelectByName();
        select.setLogicalName(item);
        for (PENDataOp op : ops) select.add(op);
        return select;
    }
}
