package app.storage;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * Small text files and folders under the app's storage path. Failures are not thrown.
 */
public class StorageUtils {
    /**
     * The whole file as trimmed text, or "" when it cannot be read.
     */
    public static String readFile(String path) {
        String text = FileIOUtils.readFile2String(path);
        return text == null ? "" : text.trim();
    }

    public static void writeFile(String path, String content) {
        FileIOUtils.writeFileFromString(path, content);
    }

    /**
     * Copies the file at from to the path to. Anything but a readable file is left alone.
     */
    public static void copyFile(String from, String to) {
        File source = new File(from);
        if (source.isFile() && !source.getAbsoluteFile().equals(new File(to).getAbsoluteFile())) {
            FileUtils.copy(from, to);
        }
    }

    public static void ensureDir(String dir) {
        FileUtils.createOrExistsDir(dir);
    }
}
