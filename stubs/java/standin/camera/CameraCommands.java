/*
 * Stand-in camera (no camera is here): the camera's state and its answers to the SDK's requests,
 * apart from any transport. A transport hands in each received Packet with the Channel that
 * replies go back on; replies carry the request's session id and the end flag. Options, files,
 * uploads, the firmware install and the preview stream are kept for real, nothing is canned.
 */
package standin.camera;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

public class CameraCommands {
    /** Where the packets for one client go. Implementations must be safe for several threads. */
    public interface Channel {
        void send(Packet packet) throws IOException;
    }

    private static final int CHUNK = 256 * 1024;
    private static final int DEFAULT_UPLOAD_SESSION = 0x6005;
    private static final long SSD_TOTAL_MB = 512000;
    private static final long SD_TOTAL_MB = 128000;

    private final JsonObject info = new JsonObject();
    private final JsonObject options = new JsonObject();
    private final Map<String, CameraFile> files = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private ByteArrayOutputStream upload;
    private String uploadName;
    private int uploadSession = -1;
    private boolean shooting;
    private long shootingSince;
    private boolean live;
    private boolean upgrading;
    /** The charge of the camera's two batteries, 0 to 1: a run or test may set it as the batteries run down. */
    public volatile double batteryLevel = 0.85, secondBatteryLevel = 0.85;
    private int fileCount;
    private String playbackFile;
    private String playbackState = "stopped";
    private volatile Thread preview;
    private volatile boolean downloadStopped;

    private static class CameraFile {
        String name, url, storage;
        byte[] data, thumb;
        int width, height, duration;
        String date;
        boolean video;
    }

    /** A failed request: the OSC error code and its message. */
    private static class CameraError extends RuntimeException {
        final String code;

        CameraError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    public CameraCommands() {
        // The OSC API's /osc/info reply also carries uptime and endpoints; this info object has
        // neither, and the same object is sent for every info request.
        info.addProperty("manufacturer", "Sydalix");
        info.addProperty("model", "ObsidianPro");
        info.addProperty("serialNumber", "SX0000001");
        info.addProperty("firmwareVersion", "U0U100.0.1");
        info.addProperty("supportUrl", "");
        info.addProperty("gps", false);
        info.addProperty("gyro", true);
        info.addProperty("_supportStaMode", true);
        info.add("_supportFunction", array("SetLiveBottomLogo"));
        info.add("apiLevel", array(2));
        info.add("api", array("/osc/info", "/osc/state", "/osc/commands/execute"));

        option("captureMode", "video", "image", "video", "interval", "interval_video", "dng8", "superhdr", "livepro");
        option("iso", 100, 100, 200, 400, 800, 1600, 3200, 6400);
        option("exposureCompensation", 0, -2, -1.7, -1.3, -1, -0.7, -0.3, 0, 0.3, 0.7, 1, 1.3, 1.7, 2);
        option("_shutterSpeed", "1/60", "1/8000", "1/4000", "1/2000", "1/1000", "1/500", "1/250", "1/125", "1/60",
                "1/30", "1/15", "1/8", "1/4", "1/2", "1");
        option("aperture", 2.8, 2.8);
        option("_focusType", "Normal", "Normal", "Near");
        option("whiteBalance", "auto", "auto", "incandescent", "fluorescent", "daylight", "cloudy-daylight");
        option("_photoColorSpace", "sRGB", "sRGB", "adobeRGB");
        option("_videoColorSpace", "bt.709", "bt.709", "bt.2020");
        option("_pictureStyle", "standard", "standard", "hlg");
        option("exposureDelay", 0, 0, 2, 5, 10);
        option("exposureProgram", 0, 0, 1);
        option("_isoLowestLimit", 100, 100, 200, 400, 800);
        option("_isoHighestLimit", 6400, 800, 1600, 3200, 6400);
        option("_shutterSpeedMaxLimit", "1/30", "1/30", "1/15", "1/8", "1/4", "1/2", "1");
        option("_ledSwitch", "on", "on", "off");
        options.addProperty("dateTimeZone", new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new Date()) + "+00:00");
        options.addProperty("_UpdateProgress", 0);
        JsonArray formats = new JsonArray();
        for (String type : new String[]{"jpg", "dng", "jpg+dng"}) {
            formats.add(format(type, 11520, 5760, 0));
        }
        formats.add(format("hevc", 7680, 3840, 30));
        formats.add(format("hevc", 7680, 3840, 24));
        formats.add(format("hevc", 3840, 1920, 30));
        options.add("fileFormat", formats.get(3));
        options.add("fileFormatSupport", formats);
    }

    /** Handles one packet from a client: a JSON request, or a chunk of the running upload. */
    public void onPacket(Channel channel, Packet packet) throws IOException {
        if (packet.type != Packet.TYPE_MSG) {
            synchronized (this) {
                if (packet.session == uploadSession && upload != null) {
                    upload.write(packet.payload);
                }
            }
            return;
        }
        JsonObject request = JsonParser.parseString(new String(packet.payload, StandardCharsets.UTF_8)).getAsJsonObject();
        String api = text(request, "api");
        JsonObject reply;
        if ("/osc/info".equals(api)) {
            reply = info;
        } else if ("/osc/state".equals(api)) {
            reply = state();
        } else if ("/osc/commands/execute".equals(api)) {
            JsonObject body = JsonParser.parseString(text(request, "body")).getAsJsonObject();
            String name = text(body, "name");
            if ("camera._startRtspLivePreview".equals(name) || "camera._stopRtspLivePreview".equals(name)) {
                // outside the lock: stopping waits for the stream, which reads the options
                stopPreview();
                reply(channel, packet.session, done(name, name.contains("start") ? new JsonObject() : null));
                if (name.contains("start")) {
                    startPreview(channel, packet.session);
                }
                return;
            }
            try {
                reply = execute(channel, packet.session, name, object(body, "parameters"));
            } catch (CameraError e) {
                reply = error(name, e.code, e.getMessage());
            } catch (RuntimeException e) {
                reply = error(name, "invalidParameterValue", e.toString());
            }
        } else {
            reply = error(api, "unknownCommand", "unknown api " + api);
        }
        if (reply != null) {
            reply(channel, packet.session, reply);
        }
    }

    /** Returns the reply, or null when the command answers on its own later. */
    private synchronized JsonObject execute(Channel channel, int session, String name, JsonObject params) throws IOException {
        JsonObject opts = object(params, "options");
        switch (String.valueOf(name)) {
            case "camera.getOptions": {
                JsonObject values = new JsonObject();
                for (JsonElement key : required(params, "optionNames").getAsJsonArray()) {
                    values.add(key.getAsString(), known(key.getAsString()));
                }
                JsonObject results = new JsonObject();
                results.add("options", values);
                return done(name, results);
            }
            case "camera.setOptions":
                for (Map.Entry<String, JsonElement> e : opts.entrySet()) {
                    known(e.getKey());
                    JsonElement support = options.get(e.getKey() + "Support");
                    if (e.getKey().contains("Support") || e.getKey().equals("_UpdateProgress")) {
                        throw new CameraError("invalidParameterName", e.getKey() + " is read-only");
                    }
                    if (support != null && !contains(support.getAsJsonArray(), e.getValue())) {
                        throw new CameraError("invalidParameterValue", e.getKey() + " can't be " + e.getValue());
                    }
                }
                opts.entrySet().forEach(e -> options.add(e.getKey(), e.getValue()));
                return done(name, new JsonObject());
            // Under OSC API level 2, camera.takePicture answers with results.fileUrl; here the
            // answer holds an entries array with one entry shaped like a listFiles entry instead.
            case "camera.takePicture": {
                idle();
                CameraFile f = newFile("IMG", "jpg", false);
                f.data = jpeg(384, 192, fileCount);
                f.thumb = jpeg(192, 96, fileCount);
                f.width = 384;
                f.height = 192;
                return done(name, entries(f));
            }
            case "camera.startCapture":
                idle();
                shooting = true;
                shootingSince = System.currentTimeMillis();
                return done(name, null);
            case "camera.stopCapture": {
                if (!shooting) {
                    throw new CameraError("disabledCommand", "not recording");
                }
                shooting = false;
                CameraFile f = newFile("VID", "mp4", true);
                f.duration = (int) Math.max(1, (System.currentTimeMillis() - shootingSince) / 1000);
                f.data = video(f.duration, fileCount);
                f.thumb = jpeg(192, 96, fileCount);
                f.width = 3840;
                f.height = 1920;
                return done(name, entries(f));
            }
            case "camera.listFiles": {
                String type = required(params, "fileType").getAsString();
                int start = required(params, "startPosition").getAsInt();
                int count = required(params, "entryCount").getAsInt();
                if (!Arrays.asList("all", "image", "video").contains(type)) {
                    throw new CameraError("invalidParameterValue", "fileType " + type);
                }
                List<CameraFile> list = new ArrayList<>();
                for (CameraFile f : files.values()) {
                    if (type.equals("all") || f.video == type.equals("video")) {
                        list.add(0, f);
                    }
                }
                JsonArray entries = new JsonArray();
                for (int i = Math.max(0, start); i < list.size() && i < start + count; i++) {
                    entries.add(entry(list.get(i)));
                }
                JsonObject results = new JsonObject();
                results.add("entries", entries);
                results.addProperty("totalEntries", list.size());
                return done(name, results);
            }
            // The OSC API lets fileUrls hold "all", "image" or "video" to delete files by kind;
            // here each URL must name a stored file, so such a value fails the whole request with
            // "no file" before anything is removed.
            case "camera.delete": {
                JsonObject deleted = new JsonObject();
                JsonArray urls = required(params, "fileUrls").getAsJsonArray();
                for (JsonElement url : urls) {
                    file(url.getAsString());
                }
                for (JsonElement url : urls) {
                    files.remove(url.getAsString());
                    deleted.addProperty(url.getAsString(), "deleted");
                }
                JsonObject results = new JsonObject();
                results.add("fileUrls", deleted);
                return done(name, results);
            }
            case "camera._downloadFile":
                download(channel, session, name, file(required(params, "fileUri").getAsString()).data);
                return null;
            case "camera._getThumbnail":
                channel.send(new Packet(session, Packet.FLAG_START | Packet.FLAG_END, Packet.TYPE_FILE,
                        file(required(params, "fileUri").getAsString()).thumb));
                return null;
            case "camera._stopDownloadFile":
                downloadStopped = true;
                return done(name, null);
            case "camera._formatStorage": {
                String storage = required(params, "deviceType").getAsString();
                if (!storage.equals("ssd") && !storage.equals("sd")) {
                    throw new CameraError("invalidParameterValue", "deviceType " + storage);
                }
                idle();
                files.values().removeIf(f -> f.storage.equals(storage));
                return done(name, new JsonObject());
            }
            case "camera._imuCalibrate":
                idle();
                return done(name, new JsonObject());
            case "camera._uploadFile":
                return uploadFile(name, opts);
            case "camera._updateFirmware":
                if (!"_startUpgrade".equals(required(opts, "action").getAsString())) {
                    throw new CameraError("invalidParameterValue", "action " + opts.get("action"));
                }
                uploaded(required(opts, "fileName").getAsString());
                if (upgrading) {
                    throw new CameraError("disabledCommand", "an upgrade is running");
                }
                upgrading = true;
                options.addProperty("_UpdateProgress", 0);
                install(channel, session, name);
                return null;
            case "camera._setLive360Logo":
                uploaded(required(opts, "subName").getAsString());
                uploaded(required(opts, "fileName").getAsString());
                return done(name, new JsonObject());
            case "camera._changeWifiMode":
                required(params, "mode");
                return done(name, new JsonObject());
            case "camera._wifiConnectTo":
                required(params, "ssid");
                return done(name, new JsonObject());
            case "camera._handShake":
            case "camera._enterPlaybackNet":
                return done(name, new JsonObject());
            case "camera._startLivePro":
            case "camera._stopLivePro":
                if (live == name.equals("camera._startLivePro")) {
                    throw new CameraError("disabledCommand", live ? "already live" : "not live");
                }
                live = !live;
                return done(name, new JsonObject());
            case "camera._playback":
                return playback(name, required(params, "action").getAsString(), params.get("value"));
            default:
                throw new CameraError("unknownCommand", "unknown command " + name);
        }
    }

    private JsonObject uploadFile(String name, JsonObject opts) {
        String action = required(opts, "action").getAsString();
        switch (action) {
            case "begin":
                uploadName = required(opts, "fileName").getAsString();
                uploadSession = opts.has("sessionId") ? Integer.parseInt(opts.get("sessionId").getAsString()) : DEFAULT_UPLOAD_SESSION;
                upload = new ByteArrayOutputStream();
                break;
            case "end": {
                if (upload == null) {
                    throw new CameraError("disabledCommand", "no upload begun");
                }
                byte[] data = upload.toByteArray();
                upload = null;
                uploadSession = -1;
                CRC32 crc = new CRC32();
                crc.update(data);
                if ((Long.parseLong(required(opts, "CRC32").getAsString()) & 0xffffffffL) != crc.getValue()) {
                    throw new CameraError("invalidParameterValue", "CRC32 mismatch");
                }
                uploads.put(uploadName, data);
                break;
            }
            case "stop":
                upload = null;
                uploadSession = -1;
                break;
            default:
                throw new CameraError("invalidParameterValue", "action " + action);
        }
        return done(name, new JsonObject());
    }

    private JsonObject playback(String name, String action, JsonElement value) {
        switch (action) {
            case "setFileName":
                playbackFile = file(value.getAsString()).url;
                playbackState = "stopped";
                break;
            case "start":
                if (playbackFile == null || !files.containsKey(playbackFile)) {
                    throw new CameraError("disabledCommand", "no file to play");
                }
                playbackState = "playing";
                break;
            case "pause":
            case "resume":
                if (!playbackState.equals(action.equals("pause") ? "playing" : "paused")) {
                    throw new CameraError("disabledCommand", "playback is " + playbackState);
                }
                playbackState = action.equals("pause") ? "paused" : "playing";
                break;
            case "seekTo":
                if (playbackState.equals("stopped")) {
                    throw new CameraError("disabledCommand", "playback is stopped");
                }
                if (value.getAsLong() < 0 || value.getAsLong() > files.get(playbackFile).duration * 1000L) {
                    throw new CameraError("invalidParameterValue", "seekTo " + value);
                }
                break;
            case "stop":
                playbackState = "stopped";
                break;
            default:
                throw new CameraError("invalidParameterValue", "action " + action);
        }
        return done(name, new JsonObject());
    }

    /**
     * An OSC /osc/state reply carries a fingerprint beside state; this one holds only state, so a
     * client that compares fingerprints to notice changes finds none.
     */
    private synchronized JsonObject state() {
        long ssdFree = SSD_TOTAL_MB - usedMb("ssd");
        JsonObject state = new JsonObject();
        state.addProperty("batteryLevel", batteryLevel);
        state.addProperty("_batteryLevel_second", secondBatteryLevel);
        state.addProperty("_batteryCharging", false);
        state.addProperty("_isShooting", shooting);
        state.addProperty("_captureMode", options.get("captureMode").getAsString());
        state.addProperty("_recordingKeepTime", shooting ? (System.currentTimeMillis() - shootingSince) / 1000 : 0);
        state.addProperty("_shootingRemain", ssdFree / 10);
        state.addProperty("_curDelayTime", 0);
        JsonObject memory = new JsonObject();
        memory.add("ssd", space(SSD_TOTAL_MB, ssdFree));
        memory.add("sd", space(SD_TOTAL_MB, SD_TOTAL_MB - usedMb("sd")));
        state.add("_cameraMemery", memory);
        JsonObject reply = new JsonObject();
        reply.add("state", state);
        return reply;
    }

    private void download(Channel channel, int session, String name, byte[] data) {
        downloadStopped = false;
        new Thread(() -> {
            try {
                int offset = 0;
                do {
                    if (downloadStopped) {
                        reply(channel, session, error(name, "disabledCommand", "download stopped"));
                        return;
                    }
                    int len = Math.min(CHUNK, data.length - offset);
                    int flags = (offset == 0 ? Packet.FLAG_START : Packet.FLAG_UPDATE)
                            | (offset + len == data.length ? Packet.FLAG_END : 0);
                    channel.send(new Packet(session, flags, Packet.TYPE_FILE, Arrays.copyOfRange(data, offset, offset + len)));
                    offset += len;
                    Thread.sleep(2);
                } while (offset < data.length);
            } catch (IOException | InterruptedException e) {
                // the client left
            }
        }, "standin-download").start();
    }

    /** The install: _UpdateProgress climbs to 100, then the command is answered. */
    private void install(Channel channel, int session, String name) {
        new Thread(() -> {
            try {
                for (int progress = 10; progress <= 100; progress += 10) {
                    Thread.sleep(100);
                    synchronized (this) {
                        options.addProperty("_UpdateProgress", progress);
                    }
                }
                // the camera restarts into the new firmware, then answers (an app polls the
                // progress once a second, and sees the 100 meanwhile)
                Thread.sleep(1500);
                synchronized (this) {
                    upgrading = false;
                }
                reply(channel, session, done(name, null));
            } catch (IOException | InterruptedException e) {
                // the client left
            }
        }, "standin-upgrade").start();
    }

    /** Streams video with a trailing PTS, audio, IMU and exposure packets, about 30 a second. */
    private void startPreview(Channel channel, int session) {
        Thread stream = new Thread(() -> {
            Random random = new Random(session);
            try {
                for (long frame = 0; preview == Thread.currentThread(); frame++) {
                    long pts = frame * 33333;
                    byte[] video = new byte[2048];
                    random.nextBytes(video);
                    // an HEVC NAL start: an IDR slice each second, trailing slices between
                    System.arraycopy(new byte[]{0, 0, 0, 1, (byte) (frame % 30 == 0 ? 0x26 : 0x02), 1}, 0, video, 0, 6);
                    channel.send(new Packet(session, Packet.FLAG_UPDATE, Packet.TYPE_VIDEO_WITH_PTS, withPts(video, pts)));
                    byte[] audio = new byte[256];
                    random.nextBytes(audio);
                    channel.send(new Packet(session, Packet.FLAG_UPDATE, Packet.TYPE_AUDIO_WITH_PTS, withPts(audio, pts)));
                    ByteBuffer imu = ByteBuffer.allocate(32).order(ByteOrder.LITTLE_ENDIAN).putLong(pts);
                    for (int i = 0; i < 6; i++) {
                        imu.putFloat(i == 5 ? 9.81f : random.nextFloat() * 0.01f);
                    }
                    channel.send(new Packet(session, Packet.FLAG_UPDATE, Packet.TYPE_IMU, imu.array()));
                    if (frame % 30 == 0) {
                        ByteBuffer exp = ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN);
                        synchronized (this) {
                            exp.putInt(options.get("iso").getAsInt()).putFloat(options.get("exposureCompensation").getAsFloat());
                        }
                        exp.putInt(1000000 / 60);
                        channel.send(new Packet(session, Packet.FLAG_UPDATE, Packet.TYPE_EXP, exp.array()));
                    }
                    Thread.sleep(33);
                }
            } catch (IOException | InterruptedException e) {
                // stopped, or the client left
            }
        }, "standin-preview");
        preview = stream;
        stream.start();
    }

    private void stopPreview() {
        Thread stream = preview;
        preview = null;
        if (stream != null) {
            stream.interrupt();
            try {
                stream.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void reply(Channel channel, int session, JsonObject json) throws IOException {
        channel.send(new Packet(session, Packet.FLAG_START | Packet.FLAG_END, Packet.TYPE_MSG,
                json.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static JsonObject done(String name, JsonObject results) {
        JsonObject reply = new JsonObject();
        reply.addProperty("name", name);
        reply.addProperty("state", "done");
        if (results != null) {
            reply.add("results", results);
        }
        return reply;
    }

    private static JsonObject error(String name, String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.addProperty("name", name);
        reply.addProperty("state", "error");
        reply.add("error", error);
        return reply;
    }

    private void idle() {
        if (shooting) {
            throw new CameraError("disabledCommand", "camera is recording");
        }
    }

    private JsonElement known(String option) {
        if (!options.has(option)) {
            throw new CameraError("invalidParameterName", "unknown option " + option);
        }
        return options.get(option);
    }

    private CameraFile file(String url) {
        CameraFile f = files.get(url);
        if (f == null) {
            throw new CameraError("invalidParameterValue", "no file " + url);
        }
        return f;
    }

    private void uploaded(String fileName) {
        if (!uploads.containsKey(fileName)) {
            throw new CameraError("invalidParameterValue", "not uploaded: " + fileName);
        }
    }

    private CameraFile newFile(String prefix, String extension, boolean video) {
        CameraFile f = new CameraFile();
        f.name = String.format("%s_%04d.%s", prefix, ++fileCount, extension);
        f.url = "/DCIM/Camera01/" + f.name;
        f.storage = "ssd";
        f.video = video;
        f.date = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new Date()) + "+00:00";
        files.put(f.url, f);
        return f;
    }

    private static JsonObject entries(CameraFile f) {
        JsonArray entries = new JsonArray();
        entries.add(entry(f));
        JsonObject results = new JsonObject();
        results.add("entries", entries);
        return results;
    }

    private static JsonObject entry(CameraFile f) {
        JsonObject e = new JsonObject();
        e.addProperty("name", f.name);
        e.addProperty("fileUrl", f.url);
        e.addProperty("size", f.data.length);
        e.addProperty("dateTimeZone", f.date);
        e.addProperty("width", f.width);
        e.addProperty("height", f.height);
        e.addProperty("isProcessed", true);
        if (f.video) {
            e.addProperty("duration", f.duration);
            e.addProperty("framerate", 30);
            e.addProperty("bits", 8);
        }
        return e;
    }

    private long usedMb(String storage) {
        long bytes = 0;
        for (CameraFile f : files.values()) {
            if (f.storage.equals(storage)) {
                bytes += f.data.length;
            }
        }
        return (bytes + (1 << 20) - 1) >> 20;
    }

    private static JsonObject space(long total, long free) {
        JsonObject o = new JsonObject();
        o.addProperty("total", total);
        o.addProperty("free", free);
        return o;
    }

    private static byte[] jpeg(int width, int height, int seed) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(seed * 0.13f, 0.6f, 0.9f));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.DARK_GRAY);
        g.fillRect(width / 4, height / 4, width / 2, height / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** A recording's bytes: an MP4 ftyp box, then 48 KB of samples a second. */
    private static byte[] video(int seconds, int seed) {
        byte[] data = new byte[24 + 48 * 1024 * Math.min(seconds, 20)];
        new Random(seed).nextBytes(data);
        ByteBuffer.wrap(data).putInt(24).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(512)
                .put("isomiso2mp41".getBytes(StandardCharsets.US_ASCII));
        return data;
    }

    private static byte[] withPts(byte[] data, long pts) {
        return ByteBuffer.allocate(data.length + 8).order(ByteOrder.LITTLE_ENDIAN).put(data).putLong(pts).array();
    }

    private static boolean contains(JsonArray support, JsonElement value) {
        for (JsonElement e : support) {
            if (e.isJsonPrimitive() && value.isJsonPrimitive()) {
                JsonPrimitive a = e.getAsJsonPrimitive(), b = value.getAsJsonPrimitive();
                if (a.isNumber() && b.isNumber() ? a.getAsDouble() == b.getAsDouble() : a.getAsString().equals(b.getAsString())) {
                    return true;
                }
            } else if (e.equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static JsonElement required(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            throw new CameraError("missingParameter", key);
        }
        return e;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private void option(String name, Object value, Object... support) {
        options.add(name, array(value).get(0));
        options.add(name + "Support", array(support));
    }

    private static JsonArray array(Object... values) {
        JsonArray a = new JsonArray();
        for (Object v : values) {
            if (v instanceof Number) {
                a.add((Number) v);
            } else {
                a.add(String.valueOf(v));
            }
        }
        return a;
    }

    private static JsonObject format(String type, int width, int height, int framerate) {
        JsonObject f = new JsonObject();
        f.addProperty("type", type);
        f.addProperty("width", width);
        f.addProperty("height", height);
        if (framerate > 0) {
            f.addProperty("framerate", framerate);
        }
        return f;
    }
}
