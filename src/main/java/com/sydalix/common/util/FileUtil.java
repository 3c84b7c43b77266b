package com.sydalix.common.util;

import java.io.File;

public class FileUtil {

    /**
     * The file's name without its folders.
     */
    public static String getFileName(String path) {
        return path == null ? null : new File(path).getName();
    }
}
