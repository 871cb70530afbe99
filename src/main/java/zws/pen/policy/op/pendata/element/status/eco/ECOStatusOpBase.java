package zws.pen.policy.op.pendata.element.status.eco;

import zws.pen.policy.op.pendata.PENDataProcessor;

/**
 * define framework for analyzing the ECO status of each item
 */
public abstract class ECOStatusOpBase extends PENDataProcessor {
}
