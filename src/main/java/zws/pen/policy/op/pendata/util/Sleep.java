package zws.pen.policy.op.pendata.util;

import zws.pen.policy.op.pendata.PENDataOpBase;
import zws.recorder.util.RecorderUtil;

/**
 * Causes the execution thread to sleep for the number of seconds specified
 * seconds is the only attribute
 */
public class Sleep extends PENDataOpBase {
    public long getSeconds() {
        return seconds;
    }
    
    public void setSeconds(long value) {
        seconds = value;
    }

    public void execute()
    throws Exception {
        // Zero or negative seconds return without logging or sleeping.
        if (seconds < 1) { return; }
        // Logged in milliseconds, so 5 seconds logs "5000".
        RecorderUtil.logActivity(getQxCtx(), "sleep", (seconds*1000) + "");
        Thread.sleep(seconds * 1000);
    }

    private long seconds = 0;
}
