package zws.util;

public class FileNameUtil {
    /**
     * "a.prt" gives "prt", a name without a dot gives "" and null gives null.
     */
    public static String getFileNameExtension(String fileName) {
        if (null == fileName) { return null; }
        int idx = fileName.lastIndexOf('.');
        return idx < 0 ? "" : fileName.substring(idx + 1);
    }

    /**
     * "a.prt" gives "a", a name without a dot is returned whole and null gives null.
     */
    public static String getBaseName(String fileName) {
        if (null == fileName) { return null; }
        int idx = fileName.lastIndexOf('.');
        return idx < 0 ? fileName : fileName.substring(0, idx);
    }
}
