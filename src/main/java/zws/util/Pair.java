/*
 * Two objects of any type, set once at construction and read back by position.
 */
package zws.util;

public class Pair {
    public Pair(Object o0, Object o1) {
        object0 = o0;
        object1 = o1;
    }

    public Object getObject0() {
        return object0;
    }

    public Object getObject1() {
        return object1;
    }

    private Object object0 = null;
    private Object object1 = null;
}
