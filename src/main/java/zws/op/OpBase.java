package zws.op;

import zws.context.Context;

/**
 * Base of every op: it keeps the result of its last execution and the context it runs in.
 */
public abstract class OpBase {
    public Object getResult() {
        return result;
    }

    public void setResult(Object o) {
        result = o;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context ctx) {
        context = ctx;
    }

    private Object result = null;
    private Context context = null;
}
