package stub.qx;

import java.io.File;

import zws.pen.policy.declaration.PolicyReader;
import zws.qx.QxContext;
import zws.qx.service.PenQxService;
import zws.qx.xml.QxXML;
import zws.util.FileUtil;

/**
 * Stands in for the Qx container that hosts PenQxService, a host program that cannot be had. It
 * does the container's part only: loads the policy file, puts the key=value arguments into the
 * context (username, password, recipients, or any other value an op reads from the context), runs
 * the instruction file through PenQxService and prints the reply.
 *
 * Usage: QxHost policy.xml instruction.xml [key=value ...]
 */
public class QxHost {
    public static void main(String[] args) throws Exception {
        PolicyReader.read(args[0]);
        QxContext ctx = new QxContext();
        for (int i = 2; i < args.length; i++) {
            int eq = args[i].indexOf('=');
            ctx.set(args[i].substring(0, eq), args[i].substring(eq + 1));
        }
        QxXML instruction = new QxXML(FileUtil.read(new File(args[1])));
        System.out.println(new PenQxService().executeQx(ctx, instruction));
    }
}
