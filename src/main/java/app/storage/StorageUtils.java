package app.storage;

import com.sydalix.common.util.LogU;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Small text files and folders under the app's storage path. Failures are logged, not thrown.
 */
public class StorageUtils {
    private static final String TAG = "StorageUtils";

    /**
     * The whole file as trimmed text, or "" when it cannot be read.
     */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            LogU.i(TAG, "readFile " + path + ": " + e);
            return "";
        }
    }

    public static void writeFile(String path, String content) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogU.i(TAG, "writeFile " + path + ": " + e);
        }
    }

    /**
     * Copies the file at from to the path to. Anything but a readable file is left alone.
     */
    public static void copyFile(String from, String to) {
        File source = new File(from);
        if (!source.isFile() || source.getAbsoluteFile().equals(new File(to).getAbsoluteFile())) {
            return;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            LogU.i(TAG, "copyFile " + from + " -> " + to + ": " + e);
        }
    }

    public static void ensureDir(String dir) {
        File file = new File(dir);
        if (!file.isDirectory() && !file.mkdirs()) {
            LogU.i(TAG, "ensureDir failed: " + dir);
        }
    }
}
