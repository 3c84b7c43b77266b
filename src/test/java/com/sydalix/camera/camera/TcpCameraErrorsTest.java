/*
 * Pushes the SDK's camera object, set up by CameraTestBase, into failure cases and checks that
 * each one ends its command with a code: an error reply, a dropped link, a reply handler that
 * throws, a socket reader given bad input, files that can't be read or written, a failed connect
 * followed by a good one, and a firmware file that changes while it is sent. Outcomes are read as
 * the code and value of the Result that call returns, and waits go through await's polled
 * conditions. The counter from startConnect reads 0 while a connect is pending and 1 or -1 once it
 * ends, as the assertions treat it.
 */
package com.sydalix.camera.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sydalix.camera.base.IUpgradeCallBack;
import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.communicate.base.KdPacket;
import com.sydalix.camera.communicate.tcp.SocketTransceiver;
import com.sydalix.camera.osc.file.FileEntity;
import com.sydalix.camera.osc.info.Info;

import org.junit.Test;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import start.Phone;

/**
 * The error paths the jobs rest on: an error reply, a camera that stops answering, a connect that
 * finds no camera, a bad CRC.
 */
public class TcpCameraErrorsTest extends CameraTestBase {

    @Test
    public void cameraErrorReachesTheCaller() throws Exception {
        // The camera rejects this iso value and the refusal comes back with code -6 and the
        // camera's message as the value. ExecuteResponseProcessorTest pairs the same -6 with
        // invalidParameterValue.
        Result refused = call(cb -> camera.setOptionValue("iso", "123", cb));
        assertEquals(-6, refused.code);
        assertEquals("iso can't be 123", refused.value);
    }

    @Test
    public void lostCameraIsSeenAndItsCommandTimesOut() throws Exception {
        // Closing the camera side drops the link, so the SDK must see it both ways: event 2
        // arrives and isConnect turns false.
        standin.close();
        await(() -> events.contains(2) && !camera.isConnect());
        // expiry counts 15 s of System.currentTimeMillis(), which runs in real time here
        assertEquals(-2, call(cb -> camera.getOptionValue(cb, "iso")).code);

        // the camera back on: a connect reaches it again
        standin = Phone.onCameraWifi();
        // The camera is served again from a new Phone.onCameraWifi(), so a fresh connect must end
        // in 1 and not stay stuck from the lost link.
        AtomicInteger again = startConnect();
        await(() -> again.get() != 0);
        assertEquals(1, again.get());
    }

    @Test
    public void aReplyHandlerThatFailsLeavesLaterRepliesTheirCommands() throws Exception {
        Command info = new Info().getRequestCommand();
        // The command's reply handler always throws. A getOptionValue queued after it must still
        // get its own reply with code 0, so one failing handler can't shift later replies onto the
        // wrong commands.
        Command failing = new Command(info.getRequest(), (reply, command) -> {
            throw new IllegalStateException("a handler that fails");
        });
        // Info's session is reused so the request goes out the way Info's own command would.
        failing.setSession(info.getSession());
        camera.mCommandManager.queueCommand(failing);
        assertEquals(0, call(cb -> camera.getOptionValue(cb, "iso")).code);
    }

    @Test
    public void aSocketThatFailsEndsItsReaderWithADisconnect() throws Exception {
        // There is one count for each of the two readers below, and each must end by calling
        // onDisconnect.
        CountDownLatch disconnects = new CountDownLatch(2);
        // a socket whose streams can't be opened
        reader(new Socket(), disconnects).run();
        // a header that no packet has: the stream has lost its packet boundaries
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket socket = new Socket(server.getInetAddress(), server.getLocalPort());
             Socket peer = server.accept()) {
            peer.getOutputStream().write(new byte[8]);
            // The first reader ran on this thread and has already counted down. This one runs on
            // its own thread, so the latch is awaited with a 5 s limit.
            reader(socket, disconnects).start();
            assertTrue(disconnects.await(5, TimeUnit.SECONDS));
        }
    }

    /**
     * The transceiver ignores every packet and only counts disconnects, so a reader that ends
     * shows up on the latch.
     */
    private static SocketTransceiver reader(Socket socket, CountDownLatch disconnects) {
        return new SocketTransceiver(socket) {
            @Override
            public void onReceive(InetAddress addr, KdPacket pkt) {
            }

            @Override
            public void onDisconnect(InetAddress addr) {
                disconnects.countDown();
            }
        };
    }

    @Test
    public void filesThatCannotBeReadOrWrittenFailTheirCommands() throws Exception {
        // The file sits in a fresh temp directory and is never created, so no path under it
        // exists. The icon can't be read there, and the photo can't be written there.
        File missing = new File(Files.createTempDirectory("gone").toFile(), "missing");
        File equi = File.createTempFile("equi", ".png");
        // The equirectangular file exists, so only the missing icon fails the logo command, with
        // code -1.
        assertEquals(-1, call(cb -> camera.setBottomLogo(new File(missing, "icon.png").getPath(), equi.getPath(), cb)).code);

        // The photo is a real capture from the camera, so only the unwritable target makes this
        // download fail with -1.
        FileEntity photo = (FileEntity) ((List<?>) call(camera::capture).value).get(0);
        assertEquals(-1, call(cb -> camera.downloadFile(photo, new File(missing, "photo.jpg").getPath(), cb)).code);
    }

    @Test
    public void aConnectAfterAFailedOneReachesTheCamera() throws Exception {
        // Both sides are shut first, so the next connect finds nothing listening.
        camera.disConnect();
        standin.close();
        AtomicInteger failed = startConnect();
        // the handshake's tries, 2 s apart on the main looper, find no camera
        for (int i = 0; i < 20 && failed.get() == 0; i++) {
            // Each round moves the main looper's clock 2 s ahead, up to 20 rounds, so the retries
            // run without waiting in real time. The 20 ms sleep gives the connect's other threads
            // time to report, and the loop stops early once the counter leaves 0.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Thread.sleep(20);
        }
        // -1 means the connect gave up after its tries.
        assertEquals(-1, failed.get());

        // The camera comes back, and the next connect must not be held up by the failed one.
        standin = Phone.onCameraWifi();
        AtomicInteger connected = startConnect();
        await(() -> connected.get() != 0);
        assertEquals(1, connected.get());
    }

    @Test
    public void uploadWithWrongCrcFails() throws Exception {
        File firmware = File.createTempFile("firmware", ".bin");
        // The file is 300 KiB of zeros; upgradeProgress below changes it once sending is under
        // way.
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
                    // The first byte becomes 7, so the file on disk no longer matches the zeros
                    // that were sent.
                    file.write(7);
                } catch (Exception e) {
                    // An I/O error here turns into a test failure instead of being skipped without
                    // notice.
                    throw new AssertionError(e);
                }
            }
        });
        await(() -> failure.get() != null);
        // The upload's failure arrives through transferFailure, with the SDK's own message for
        // this case.
        assertEquals("异常错误", failure.get());
    }
}
