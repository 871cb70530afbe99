/*
 * Selects the name lookupLogicalName gives, for the inherited execute to process.
 */
package zws.pen.policy.op.pendata.lang.select;

public class SelectByName extends SelectOpBase {
    public String select()
    throws Exception {
        return lookupLogicalName();
    }    
}
