/*
 * Runs each camera job end to end through the SDK's camera object from CameraTestBase. The jobs
 * are connecting and disconnecting, options, capture and recording, formatting and calibration,
 * preview decoding, firmware upload and the logo, files, and the Wi-Fi, live and playback modes.
 * Commands go through call, whose Result carries the callback's code and value; option and single
 * unwrap the list values that most replies carry. Preview frames reach a Robolectric shadow
 * decoder, and playback commands are queued on mCommandManager directly instead of through a
 * camera method.
 */
package com.sydalix.camera.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.view.Surface;

import com.sydalix.camera.base.IFile;
import com.sydalix.camera.base.IUpgradeCallBack;
import com.sydalix.camera.bean.ItemParameterBean;
import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.osc.file.FileEntity;
import com.sydalix.camera.osc.playback.Playback;
import com.sydalix.camera.osc.response.ExecuteResponseProcessor;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaCodec;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

/** Jobs C1 to C8, each run through the SDK against the stand-in camera. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // thumbnails decode as in the app's start
public class TcpCameraJobsTest extends CameraTestBase {

    /**
     * Reads one option and returns the value of the first ItemParameterBean in the reply's list.
     * The tests use it to check that a set took effect.
     */
    private String option(String name) throws InterruptedException {
        List<?> beans = (List<?>) call(cb -> camera.getOptionValue(cb, name)).value;
        return ((ItemParameterBean) beans.get(0)).getValue();
    }

    /**
     * Unwraps a reply that must succeed and carry exactly one file, as a capture or stop does; any
     * other count fails the test here.
     */
    private FileEntity single(Result result) {
        assertEquals(0, result.code);
        List<?> files = (List<?>) result.value;
        assertEquals(1, files.size());
        return (FileEntity) files.get(0);
    }

    @Test
    public void connectKeepsStateAndDisconnects() throws Exception {
        assertTrue(camera.isConnect());
        assertTrue(events.contains(1));
        // These are the battery level and model the camera reports once connected, already held by
        // the SDK without a new request.
        assertEquals(85, camera.getState(null).getMainPowerValue());
        assertEquals("ObsidianPro", camera.getInfo().model);

        // The list is cleared so the checks below count only events that come after it.
        events.clear();
        assertEquals(0, call(camera::startRecord).code);
        // A recording shows up both as the state's shooting flag and as event 3.
        await(() -> camera.getState(null).isShooting() && events.contains(3));

        camera.disConnect();
        await(() -> events.contains(2));
        assertFalse(camera.isConnect());
        AtomicInteger again = startConnect();
        await(() -> again.get() == 1 && events.contains(1));
        // disConnect must give event 2 exactly once, and the reconnect must not add another.
        assertEquals("one disconnect, one event", 1, events.stream().filter(event -> event == 2).count());
    }

    @Test
    public void readsAndSetsOptions() throws Exception {
        // Two keys in one request come back as two beans in request order: the iso value, then the
        // list of values iso can take.
        List<?> beans = (List<?>) call(cb -> camera.getOptionValue(cb, "iso", "isoSupport")).value;
        ItemParameterBean iso = (ItemParameterBean) beans.get(0);
        ItemParameterBean support = (ItemParameterBean) beans.get(1);
        assertEquals("iso", iso.getOptionKey());
        assertEquals("100", iso.getValue());
        assertTrue(Arrays.asList(support.getSupportList()).contains("6400"));

        assertEquals(0, call(cb -> camera.setOptionValue("iso", "800", cb)).code);
        assertEquals(0, call(cb -> camera.setOptionValue("exposureCompensation", "-0.7", cb)).code);
        // fileFormat takes a JSON object as its string value, and it reads back as JSON whose type
        // is dng.
        assertEquals(0, call(cb -> camera.setOptionValue("fileFormat", "{\"height\":5760,\"type\":\"dng\",\"width\":11520}", cb)).code);
        assertEquals("800", option("iso"));
        assertEquals("-0.7", option("exposureCompensation"));
        assertEquals("dng", new JSONObject(option("fileFormat")).getString("type"));
    }

    @Test
    public void takesPicturesAndRecords() throws Exception {
        assertTrue(single(call(camera::capture)).getFileUrl().endsWith(".jpg"));
        // captureDng8 and captureSuperHdr each give one file, and both come back with a .jpg URL.
        assertTrue(single(call(camera::captureDng8)).getFileUrl().endsWith(".jpg"));
        assertTrue(single(call(camera::captureSuperHdr)).getFileUrl().endsWith(".jpg"));
        assertEquals(0, call(camera::startRecord).code);
        assertTrue(single(call(camera::stopRecord)).getFileUrl().endsWith(".mp4"));
        assertEquals(0, call(camera::startTimeLapse).code);
        assertTrue(single(call(camera::stopTimeLapse)).getFileUrl().endsWith(".mp4"));
        // Five files: three pictures, one recording and one time-lapse.
        assertEquals(5, ((List<?>) call(cb -> camera.listFiles("all", 0, 10, cb)).value).size());
    }

    @Test
    public void formatsStorageAndCalibrates() throws Exception {
        single(call(camera::capture));
        // Formatting by device type replies with a value as well as code 0 and leaves the file
        // list empty. formatStorage with a bare type is the other form.
        Result format = call(cb -> camera.setFormatStorage("deviceType", "ssd", cb));
        assertEquals(0, format.code);
        assertNotNull(format.value);
        assertTrue(((List<?>) call(cb -> camera.listFiles("all", 0, 10, cb)).value).isEmpty());
        assertEquals(0, call(cb -> camera.formatStorage("sd", cb)).code);
        Result imu = call(camera::startImuCalibrate);
        assertEquals(0, imu.code);
        assertNotNull(imu.value);
    }

    @Test
    public void previewStreamsToTheDecoderAndCallback() throws Exception {
        AtomicInteger frames = new AtomicInteger();
        List<Integer> frameSizes = new CopyOnWriteArrayList<>();
        // The shadow HEVC decoder has 64 KiB buffers. It records each input's size and copies the
        // input to its output, so the test sees exactly what the SDK queued.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_HEVC, new ShadowMediaCodec.CodecConfig(64 * 1024, 64 * 1024,
                (in, out) -> {
                    frameSizes.add(in.remaining());
                    frames.incrementAndGet();
                    out.put(in);
                }));
        List<Integer> codes = new CopyOnWriteArrayList<>();
        camera.startPreview(new Surface(new SurfaceTexture(false)), "video", (code, progress, value) -> codes.add(code));
        // Waits for three decoded frames and for each of the callback codes 8195, 8196 and 8197.
        await(() -> frames.get() >= 3 && codes.contains(8195) && codes.contains(8196) && codes.contains(8197));
        assertEquals(2048, (int) frameSizes.get(0)); // the 8-byte PTS is cut off

        assertEquals(0, call(camera::stopPreview).code);
        // The frame count is taken at the stop. 200 ms later it must not have grown, so nothing is
        // fed to the decoder after stopPreview.
        int stoppedAt = frames.get();
        Thread.sleep(200);
        assertEquals(stoppedAt, frames.get());
    }

    @Test
    public void uploadsFirmwareUpgradesAndSetsTheLogo() throws Exception {
        File firmware = File.createTempFile("firmware", ".bin");
        // 1500 KiB of random bytes from seed 1, the same on every run.
        byte[] data = new byte[1500 * 1024];
        new Random(1).nextBytes(data);
        Files.write(firmware.toPath(), data);
        List<String> steps = new CopyOnWriteArrayList<>();
        camera.upgradFirmware(firmware.getPath(), new IUpgradeCallBack() {
            public void transferComplete() {
                steps.add("transferred");
            }

            public void transferFailure(String message) {
                steps.add("transfer failed");
            }

            public void upgradSuccessed() {
                steps.add("upgraded");
            }

            public void upgradeFailed(String message) {
                steps.add("upgrade failed");
            }

            public void upgradeProgress(int progress) {
                steps.add("progress " + progress);
            }

            public void upgrading() {
                steps.add("upgrading");
            }
        });
        await(() -> steps.contains("upgrading"));
        // The whole list is compared, so an extra, missing or reordered callback before upgrading
        // fails the test.
        assertEquals(Arrays.asList("progress 66", "progress 100", "transferred", "upgrading"), steps);
        await(() -> steps.contains("upgraded"));
        // Once the upgrade succeeds, its progress reads back as the _UpdateProgress option with
        // value 100.
        assertEquals("100", option("_UpdateProgress"));

        File icon = File.createTempFile("icon", ".png");
        File equi = File.createTempFile("equi", ".png");
        Files.write(icon.toPath(), new byte[]{1, 2, 3});
        Files.write(equi.toPath(), new byte[]{4, 5, 6, 7});
        // Logo files of 3 and 4 bytes are enough for the command to succeed.
        assertEquals(0, call(cb -> camera.setBottomLogo(icon.getPath(), equi.getPath(), cb)).code);
    }

    @Test
    public void listsDownloadsAndDeletesFiles() throws Exception {
        assertEquals(0, call(camera::startRecord).code);
        FileEntity video = single(call(camera::stopRecord));
        FileEntity photo = single(call(camera::capture));
        // Listing only video returns the one recording and not the photo.
        assertEquals(video.getFileUrl(), single(call(cb -> camera.listFiles("video", 0, 10, cb))).getFileUrl());

        File target = File.createTempFile("download", ".mp4");
        List<Integer> codes = new CopyOnWriteArrayList<>();
        // The codes are collected in arrival order. The wait treats 8194 as the end, and 1 must
        // come before it.
        camera.downloadFile(video, target.getPath(), (code, progress, value) -> codes.add(code));
        await(() -> codes.contains(8194));
        assertTrue(codes.indexOf(1) < codes.indexOf(8194));
        // The whole video was written: 48 × 1024 + 24 = 49176 bytes.
        assertEquals(48 * 1024 + 24, target.length());
        // Stopping after the download has finished still succeeds.
        assertEquals(0, call(camera::stopDownloadFile).code);

        Bitmap thumbnail = camera.getThumbnail(photo, 0, 0); // unscaled: the camera's 192 x 96 JPEG
        assertEquals(192, thumbnail.getWidth());
        assertEquals(96, thumbnail.getHeight());

        Result deleted = call(cb -> camera.deleteFile(Arrays.<IFile>asList(photo, video), cb));
        assertEquals(0, deleted.code);
        // The delete reply is a JSON object keyed by file URL.
        assertTrue(((JSONObject) deleted.value).has(photo.getFileUrl()));
        assertTrue(((List<?>) call(cb -> camera.listFiles("all", 0, 10, cb)).value).isEmpty());
    }

    @Test
    public void switchesModesAndPlaysBack() throws Exception {
        assertEquals(0, call(cb -> camera.changeCameraWifiMode("sta", cb)).code);
        assertEquals(0, call(cb -> camera.enterSTAMode("home", "secret", cb)).code);
        // The handshake's value is the camera's JSON reply, not a code alone.
        assertTrue(call(camera::handShake).value instanceof JSONObject);
        assertEquals(0, call(camera::startLive).code);
        assertEquals(0, call(camera::stopLive).code);
        assertEquals(0, call(camera::enterPlaybackNetMode).code);

        String url = single(call(camera::capture)).getFileUrl();
        Playback playback = new Playback();
        // Each step builds one playback command, and they run in list order, from setDataSource
        // through stop.
        List<Function<Playback, Command>> steps = Arrays.asList(
                p -> p.setDataSource(url, false),
                p -> p.start(new ExecuteResponseProcessor(null), false),
                Playback::pause, Playback::resume, p -> p.seekTo(0), Playback::stop);
        for (Function<Playback, Command> step : steps) {
            Command command = step.apply(playback);
            // The callback is set before the command is queued, so call gets the reply to this
            // command.
            assertEquals(0, call(cb -> {
                command.setCommandCallBack(cb);
                camera.mCommandManager.queueCommand(command);
            }).code);
        }
    }
}
