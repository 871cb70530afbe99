package zws.pen.policy.op.pendata.element.status.eco.target;

import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.service.pen.ECOElement;

/**
 * set the target ECO name of the current item to the logical name
 */
public class SetTargetECOOP extends PENDataOpBase {
    @Override
    public void execute() throws Exception {
        ECOElement ecoElement = getPenData().lookupECOElement(getCurrentItem());
        // This op's logical name becomes the current item's target ECO name, which GetTargetECO
        // reads back.
        String ecoName = lookupLogicalName();
        ecoElement.setTargetECO(ecoName);
    }
}
