package zws.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtil {
    /**
     * Writes the text as one line to the file, after what it holds when append is true.
     */
    public static void appendInNewLine(String text, String file, boolean append) throws IOException {
        Writer out = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
        try {
            out.write(text + System.getProperty("line.separator"));
        } finally {
            out.close();
        }
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    /**
     * Copies what the URL holds to the file, making its folder when missing.
     */
    public static void copy(URL from, File to) throws IOException {
        to.getParentFile().mkdirs();
        InputStream in = from.openStream();
        try {
            Files.copy(in, to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            in.close();
        }
    }
}
