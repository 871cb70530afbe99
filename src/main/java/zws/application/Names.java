package zws.application;

/**
 * Names shared by the parts of the program.
 */
public class Names {
    public static final String NEW_LINE = "\n";

    public static final String STATUS_STARTED = "STARTED";
    public static final String STATUS_COMPLETE = "COMPLETE";
    public static final String STATUS_ERROR = "ERROR";

    /** Property naming the folder for temporary files. */
    public static final String TEMP_DIR = "zws.temp.dir";
    /** Property naming the host of the file depot. */
    public static final String FILE_DEPOT_HOSTNAME = "zws.file.depot.hostname";

    /** Context value naming the attributes to retrieve. */
    public static final String SELECT_ATTRIBUTES = "select-attributes";

    /** BOM attribute holding a child's find number. */
    public static final String FIND_NUMBER = "find-number";
    /** Attribute holding the find number on a child's metadata. */
    public static final String METADATA_FIND_NUMBER = "find-number";
}
