package zws.application;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Vector;

/**
 * The application's settings: the properties file named by the system property zws.properties, else
 * the JVM's system properties.
 */
public class Properties {
    public static String get(String name) throws IOException {
        String file = System.getProperty("zws.properties");
        if (null == file) { return System.getProperty(name); }
        java.util.Properties p = new java.util.Properties();
        InputStream in = new FileInputStream(file);
        try {
            p.load(in);
        } finally {
            in.close();
        }
        return p.getProperty(name);
    }

    /**
     * The comma-separated values of the setting, trimmed; null when it is not set.
     */
    public static Collection getCollection(String name) throws IOException {
        String value = get(name);
        if (null == value) { return null; }
        Collection c = new Vector();
        String[] values = value.split(",");
        for (int i = 0; i < values.length; i++) {
            c.add(values[i].trim());
        }
        return c;
    }
}
