/*
 * Runs commands against an HttpCamera on the loopback address. Each one is sent with HttpClient,
 * and the reply is fed to the command's own response receiver. fetch keeps only a command's last
 * callback. readFrames runs the preview request on a daemon thread, so the test can end it either
 * with a stop command or by closing the camera. A new camera is made before each test and closed
 * after it.
 */
package com.sydalix.camera.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.view.Surface;

import com.sydalix.camera.bean.DeviceInfoItem;
import com.sydalix.camera.bean.ItemParameterBean;
import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.osc.action.Action;
import com.sydalix.camera.osc.file.FileEntity;
import com.sydalix.camera.osc.file.FileManager;
import com.sydalix.camera.osc.info.Info;
import com.sydalix.camera.osc.preview.Preview;
import com.sydalix.camera.osc.setting.Option;
import com.sydalix.camera.osc.state.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standin.camera.CameraCommands;
import standin.camera.HttpCamera;
import start.Phone;

/**
 * Job C10: commands sent by HttpClient to the camera's HTTP endpoint, their replies, files and
 * multipart frames read by the command's own receivers.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpCameraTest {
    private HttpCamera camera;

    @Before
    public void startCamera() throws IOException {
        // Phone.HOST: this test process's own loopback address, where the camera listens
        System.setProperty("camera.http", "http://" + Phone.HOST + ":" + HttpCamera.PORT);
        // The camera listens on HttpCamera.PORT, the same port the property above names.
        camera = new HttpCamera(new CameraCommands(), HttpCamera.PORT);
    }

    @After
    public void stopCamera() {
        camera.close();
    }

    /** Sends the command and reads its reply with its receiver: the last {code, value, progress}. */
    private static Object[] fetch(Command command) {
        AtomicReference<Object[]> result = new AtomicReference<>();
        // The array is ordered code, value, progress, unlike the callback's own arguments. Each
        // callback overwrites the last, so only the final one is returned.
        command.setCommandCallBack((code, progress, value) -> result.set(new Object[]{code, value, progress}));
        command.getResponseReceiver().receiveResponse(HttpClient.httpRequest(command.getRequest()));
        return result.get();
    }

    /** Starts the preview through the SDK's Preview: the sizes of the frames its decoder gets go to the list. */
    private static Thread readFrames(List<Integer> frames) {
        // The shadow decoder records each input's size and copies it through, so the test sees
        // what the SDK queued.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_HEVC, new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                (in, out) -> {
                    frames.add(in.remaining());
                    out.put(in);
                }));
        // The callback is null: only the decoder's inputs are checked.
        Command start = new Preview().start(new Surface(new SurfaceTexture(false)), "video", null);
        // receiveResponse keeps reading the multipart stream until the stream ends. It runs on a
        // daemon thread so the test can wait on it with a limit.
        Thread reader = new Thread(() -> start.getResponseReceiver().receiveResponse(HttpClient.httpRequest(start.getRequest())));
        reader.setDaemon(true);
        reader.start();
        return reader;
    }

    @Test
    public void repliesFilesAndFramesComeOverHttp() throws Exception {
        assertEquals("ObsidianPro", ((DeviceInfoItem) fetch(new Info().getRequestCommand())[1]).model);
        // fetchSimpleData returns the raw reply, and a batteryLevel field shows it is the state.
        assertTrue(HttpClient.fetchSimpleData(new State().getRequestCommand().getRequest()).toString().contains("batteryLevel"));
        Option option = new Option();
        assertEquals(0, fetch(option.setOption(Collections.singletonMap("iso", 800)))[0]);
        assertEquals("800", ((ItemParameterBean) ((List<?>) fetch(option.getOption("iso"))[1]).get(0)).getValue());
        // 123 is refused with -6, the same code as over TCP.
        assertEquals(-6, fetch(option.setOption(Collections.singletonMap("iso", 123)))[0]);

        FileEntity photo = (FileEntity) ((List<?>) fetch(new Action().takePicture())[1]).get(0);
        File saved = File.createTempFile("http", ".jpg");
        // Index 2 is progress; a final value of 1 means the download finished.
        assertEquals(1f, (float) fetch(new FileManager().downloadFile(photo, saved.getPath()))[2], 0f);
        byte[] jpeg = Files.readAllBytes(saved.toPath());
        // FF D8 is the marker that opens every JPEG, so the saved bytes are the photo itself.
        assertEquals((byte) 0xff, jpeg[0]);
        assertEquals((byte) 0xd8, jpeg[1]);

        List<Integer> frames = new CopyOnWriteArrayList<>();
        Thread reader = readFrames(frames);
        assertTrue(Phone.await(() -> frames.size() >= 3));
        // A second request stops the preview, which must end the stream so the reader returns
        // within 5 s.
        assertEquals(0, fetch(new Preview().stop())[0]);
        reader.join(5000);
        assertFalse(reader.isAlive());
        for (int frame : frames) {
            assertEquals(2048, frame); // the 8-byte PTS is cut off
        }
    }

    @Test
    public void streamAndDownloadEndWhenTheCameraGoesAway() throws Exception {
        FileEntity photo = (FileEntity) ((List<?>) fetch(new Action().takePicture())[1]).get(0);
        List<Integer> frames = new CopyOnWriteArrayList<>();
        Thread reader = readFrames(frames);
        assertTrue(Phone.await(() -> frames.size() >= 3));
        // The camera is closed mid-stream. The reader must end rather than block, and no cut-off
        // frame may reach the decoder.
        camera.close();
        reader.join(5000);
        assertFalse(reader.isAlive());
        assertFalse(frames.stream().anyMatch(frame -> frame != 2048));

        Object[] download = fetch(new FileManager().downloadFile(photo, File.createTempFile("http", ".jpg").getPath()));
        // With the camera gone, the download can't get the file, and its command fails with -1.
        assertEquals("the download fails", -1, download[0]);
    }
}
