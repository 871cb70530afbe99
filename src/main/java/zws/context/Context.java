package zws.context;

import java.util.HashMap;
import java.util.Map;

/**
 * Named objects shared by the parts of one publication.
 */
public class Context {
    public Object get(String name) {
        return values.get(name);
    }

    public void set(String name, Object value) {
        values.put(name, value);
    }

    private Map values = new HashMap();
}
