package zws.service.file.depot;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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
        dir.mkdirs();
        File copy = new File(dir, p.getName());
        InputStream in = p.getUrl().openStream();
        try {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            in.close();
        }
        return copy;
    }
}
