/*
 * Gives an object a name; PrototypeSvc keys its tables by it.
 */
package zws.util;

public interface Named {
    String getName();
}
