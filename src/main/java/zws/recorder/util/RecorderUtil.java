package zws.recorder.util;

import zws.qx.QxContext;

/**
 * The activity record: one line per activity on standard output. A sub-process is a child context
 * whose activities are recorded under its name.
 */
public class RecorderUtil {
    public static void logActivity(QxContext ctx, String activity, String message) {
        System.out.println("[activity] " + path(ctx) + activity + ": " + message);
    }

    public static void logActivity(QxContext ctx, String activity, String message, String detail) {
        logActivity(ctx, activity, message + " (" + detail + ")");
    }

    public static QxContext startSubProcess(QxContext ctx, String name, String description) {
        QxContext sub = new QxContext(ctx);
        sub.set(PROCESS, path(ctx) + name + " > ");
        logActivity(sub, description, "started");
        return sub;
    }

    public static void endRecProcess(QxContext ctx, String status) {
        logActivity(ctx, "end", status);
    }

    private static String path(QxContext ctx) {
        String p = null == ctx ? null : ctx.get(PROCESS);
        return null == p ? "" : p;
    }

    private static final String PROCESS = "recorder-process";
}
