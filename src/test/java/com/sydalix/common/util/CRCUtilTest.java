/*
 * Checks CRCUtil.CalCRC on a temporary file holding a known text, and checks that a path with no
 * file gives -1.
 */
package com.sydalix.common.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CRCUtilTest {

    @Test
    public void crc32OfTheFileOrMinusOne() throws Exception {
        File file = File.createTempFile("crc", ".bin");
        // The temporary file is removed when the JVM exits.
        file.deleteOnExit();
        Files.write(file.toPath(), "123456789".getBytes(StandardCharsets.US_ASCII));
        // "123456789" is the standard CRC-32 check input, and its CRC-32 is 0xCBF43926, which is
        // 3421780262 in decimal.
        assertEquals("3421780262", String.valueOf(CRCUtil.CalCRC(file.getPath())));
        // A sibling path that was never created gives -1 instead of throwing an exception.
        assertEquals(-1, CRCUtil.CalCRC(new File(file.getParent(), "missing.bin").getPath()));
    }
}
