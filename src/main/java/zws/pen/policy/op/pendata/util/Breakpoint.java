package zws.pen.policy.op.pendata.util;

import zws.pen.policy.op.pendata.PENDataOpBase;

/**
 * Breakpoint operation provide a location for controlling the behaviour of
 * the pgm execution.
 */
public class Breakpoint extends PENDataOpBase {
    public void execute()
    throws Exception {
        // 1. determine string content
        String x = "Breakpoint Reached";
        // A null spot leaves just "Breakpoint Reached"; spot "a" gives "Breakpoint Reached: a",
        // before the contained text.
        if (null != spot) {
            x = x + ": " + spot;
        }
        x = x + concatenateDoOps();

        // 2. should do something with message here 
    }
    
    public String getSpot() {
        return spot;
    }
    
    public void setSpot(String value) {
        spot = value;
    }

    private String spot = null;
}
