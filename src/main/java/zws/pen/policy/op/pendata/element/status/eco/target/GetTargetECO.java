/*
 * Sets the target ECO name stored in the current item's ECO element as this operation's result,
 * the value SetTargetECOOP writes.
 */
package zws.pen.policy.op.pendata.element.status.eco.target;

import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.service.pen.ECOElement;

/**
 * get target ECO name
 */
public class GetTargetECO extends PENDataOpBase {
    @Override
    public void execute() throws Exception {
        ECOElement ecoElement = getPenData().lookupECOElement(getCurrentItem());
        String ecoName = ecoElement.getTargetECO();
        setResult(ecoName);
    }
}
