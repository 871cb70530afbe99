/*
 * Declares an empty class with no members or behaviour.
 */
package zws.pen.policy.op.pendata.lang.select;

public class SelectFromListWhere {
}
