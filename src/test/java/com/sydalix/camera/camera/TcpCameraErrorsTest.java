package com.sydalix.camera.camera;

import static org.junit.Assert.assertEquals;

import com.sydalix.camera.base.IUpgradeCallBack;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

/** The error paths the jobs rest on: an error reply, a camera that stops answering, a bad CRC. */
public class TcpCameraErrorsTest extends CameraTestBase {

    @Test
    public void cameraErrorReachesTheCaller() throws Exception {
        Result refused = call(cb -> camera.setOptionValue("iso", "123", cb));
        assertEquals(-6, refused.code);
        assertEquals("iso can't be 123", refused.value);
    }

    @Test
    public void lostCameraIsSeenAndItsCommandTimesOut() throws Exception {
        standin.close();
        await(() -> events.contains(2) && !camera.isConnect());
        // expiry counts 15 s of System.currentTimeMillis(), which runs in real time here
        assertEquals(-2, call(cb -> camera.getOptionValue(cb, "iso")).code);
    }

    @Test
    public void uploadWithWrongCrcFails() throws Exception {
        File firmware = File.createTempFile("firmware", ".bin");
        Files.write(firmware.toPath(), new byte[300 * 1024]);
        AtomicReference<String> failure = new AtomicReference<>();
        camera.upgradFirmware(firmware.getPath(), new IUpgradeCallBack() {
            public void transferComplete() {
            }

            public void transferFailure(String message) {
                failure.set(message);
            }

            public void upgradSuccessed() {
            }

            public void upgradeFailed(String message) {
            }

            public void upgrading() {
            }

            public void upgradeProgress(int progress) {
                // the file changes on disk after its bytes were read for sending
                try (RandomAccessFile file = new RandomAccessFile(firmware, "rw")) {
                    file.write(7);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        });
        await(() -> failure.get() != null);
        assertEquals("异常错误", failure.get());
    }
}
