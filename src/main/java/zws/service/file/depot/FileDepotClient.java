package zws.service.file.depot;

import java.io.File;

import zws.util.FileUtil;
import zws.util.RemotePackage;

/**
 * Brings remote packages to local folders.
 */
public class FileDepotClient {
    public static FileDepotClient materializeClient(String host, String localDir) {
        return new FileDepotClient();
    }

    /**
     * Copies the package from its URL into the folder, made when missing, and returns the copy.
     */
    public File retrieve(RemotePackage p, File dir) throws Exception {
        File copy = new File(dir, p.getName());
        FileUtil.copy(p.getUrl(), copy);
        return copy;
    }
}
