/*
 * Stand-in camera (no camera is here): the camera's HTTP endpoint, serving CameraCommands on port
 * 8080 of 127.0.0.1 (or of -Dstandin.host) to the SDK's HttpClient: GET /osc/info and /osc/state,
 * and /osc/commands/execute with the command's JSON as the body. A reply is its JSON, a download
 * the file's bytes, and the preview a multipart/x-mixed-replace stream of its video frames in the
 * form the SDK's FrameIterator reads: a "---" + boundary line, the part's headers with its
 * Content-Length, the bytes, and boundary + "---" once the preview is stopped. Start it alone with
 * main(), or in-process with new HttpCamera(new CameraCommands(), HttpCamera.PORT) and close() it.
 */
package standin.camera;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpCamera implements Closeable {
    public static final int PORT = 8080;
    private static final String BOUNDARY = "frame";
    private static final String START_PREVIEW = "camera._startRtspLivePreview";
    private static final String STOP_PREVIEW = "camera._stopRtspLivePreview";
    /** Ends a preview stream. */
    private static final Packet END = new Packet(0, Packet.FLAG_END, 0, new byte[0]);

    private final CameraCommands commands;
    private final HttpServer server;
    private final Set<BlockingQueue<Packet>> streams = ConcurrentHashMap.newKeySet();

    public HttpCamera(CameraCommands commands, int port) throws IOException {
        this.commands = commands;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("standin.host", "127.0.0.1")), port), 0);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "standin-http");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** One request: handed to the camera as the TCP transport hands it, its packets sent back. */
    private void handle(HttpExchange exchange) throws IOException {
        BlockingQueue<Packet> replies = new LinkedBlockingQueue<>();
        AtomicBoolean open = new AtomicBoolean(true);
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonObject request = new JsonObject();
            request.addProperty("api", exchange.getRequestURI().getPath());
            request.addProperty("body", body);
            JsonElement name = body.isEmpty() ? null : JsonParser.parseString(body).getAsJsonObject().get("name");
            String command = name == null ? "" : name.getAsString();
            List<BlockingQueue<Packet>> ended = new ArrayList<>();
            if (command.equals(START_PREVIEW) || command.equals(STOP_PREVIEW)) {
                ended.addAll(streams);
            }
            commands.onPacket(packet -> {
                if (!open.get()) {
                    throw new IOException("the client left");
                }
                replies.add(packet);
            }, new Packet(0, 0, Packet.TYPE_MSG, request.toString().getBytes(StandardCharsets.UTF_8)));
            // the camera stops a running preview before it answers a start or a stop
            for (BlockingQueue<Packet> stream : ended) {
                streams.remove(stream);
                stream.add(END);
            }
            Packet reply = replies.take();
            if (command.equals(START_PREVIEW)) {
                streams.add(replies);
                stream(exchange, replies);
                return;
            }
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            while (reply.type != Packet.TYPE_MSG) {
                file.write(reply.payload);
                if ((reply.flags & Packet.FLAG_END) != 0) {
                    send(exchange, "application/octet-stream", file.toByteArray());
                    return;
                }
                reply = replies.take();
            }
            send(exchange, "application/json", reply.payload);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            open.set(false);
            streams.remove(replies);
            exchange.close();
        }
    }

    private void stream(HttpExchange exchange, BlockingQueue<Packet> packets) throws IOException, InterruptedException {
        exchange.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace; boundary=" + BOUNDARY);
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        for (Packet packet = packets.take(); packet != END; packet = packets.take()) {
            if (packet.type == Packet.TYPE_VIDEO_WITH_PTS) {
                out.write(("---" + BOUNDARY + "\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                        + packet.payload.length + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                out.write(packet.payload);
                out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
        }
        out.write(("---" + BOUNDARY + "---\r\n").getBytes(StandardCharsets.US_ASCII));
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
    }

    /** Stops listening and drops every client, as a camera that is switched off. */
    @Override
    public void close() {
        server.stop(0);
        for (BlockingQueue<Packet> stream : streams) {
            stream.add(END);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new HttpCamera(new CameraCommands(), port);
        System.out.println("stand-in camera (HTTP) on " + System.getProperty("standin.host", "127.0.0.1") + ":" + port);
        Thread.currentThread().join();
    }
}
