package com.sydalix.common.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class CRCUtil {

    /**
     * The CRC-32 of a file's bytes (0 to 2^32-1), or -1 when the file can't be read.
     */
    public static long CalCRC(String filePath) {
        CRC32 crc32 = new CRC32();
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(filePath)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                crc32.update(buffer, 0, n);
            }
        } catch (IOException e) {
            LogU.i("CRCUtil", "CalCRC failed: " + e);
            return -1;
        }
        return crc32.getValue();
    }
}
