/*
 * Stand-in update server (the maker's update server can't be had): answers the app's update
 * checks (ApiClient, UpgradeChecker, UpdateManager) from the release files in one folder and serves
 * those files, over HTTP on 127.0.0.1 (or -Dstandin.host), port 8090 by default. Start it alone
 * with main(), or in-process with new UpdateServer(folder, UpdateServer.PORT) and close() it after.
 */
package standin.update;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A release is a file named {@code <title>_<version name>_<version code>.<extension>}, for example
 * {@code Narwal_1.2.0_120.narwal} (camera firmware) or {@code NarwalApp_2.0.0_200.apk} (the app).
 * A text file beside it, with ".txt" added to its name, holds its description. For a title the
 * check answers the release with the highest version code, whose file release_uri names; with no
 * release it answers version code 0.
 */
public class UpdateServer implements Closeable {
    public static final int PORT = 8090;
    private static final String CHECK = "/app/v1/check/update";
    private static final String FILES = "/files/";
    private static final Pattern RELEASE = Pattern.compile("(.+?)_(.+)_(\\d+)\\.[^.]+");

    private final File folder;
    private final HttpServer server;

    public UpdateServer(File folder, int port) throws IOException {
        this.folder = folder;
        // another loopback address may be set, for runs side by side on one machine
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(System.getProperty("standin.host", "127.0.0.1")), port), 0);
        server.createContext(CHECK, this::check);
        server.createContext(FILES, this::file);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "standin-update");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    private void check(HttpExchange exchange) throws IOException {
        String title = query(exchange).get("title");
        JsonObject reply = new JsonObject();
        if (title == null || !exchange.getRequestMethod().equals("GET")) {
            reply.addProperty("code", 400);
            reply.addProperty("messages", "a GET with a title is needed");
            send(exchange, 400, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json");
            return;
        }
        File newest = null;
        Matcher release = null;
        File[] files = folder.listFiles();
        for (File f : files == null ? new File[0] : files) {
            Matcher m = RELEASE.matcher(f.getName());
            if (f.isFile() && m.matches() && m.group(1).equals(title)
                    && (release == null || Integer.parseInt(m.group(3)) > Integer.parseInt(release.group(3)))) {
                newest = f;
                release = m;
            }
        }
        reply.addProperty("code", 200);
        reply.addProperty("messages", newest == null ? "no release of " + title : "ok");
        reply.addProperty("version_code", release == null ? 0 : Integer.parseInt(release.group(3)));
        reply.addProperty("version_name", release == null ? "" : release.group(2));
        File notes = new File(folder, newest == null ? "" : newest.getName() + ".txt");
        reply.addProperty("description", notes.isFile() ? new String(Files.readAllBytes(notes.toPath()), StandardCharsets.UTF_8).trim() : "");
        reply.addProperty("release_uri", newest == null ? "" : "http://" + exchange.getRequestHeaders().getFirst("Host") + FILES + newest.getName());
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(FILES.length());
        File f = new File(folder, name);
        if (name.contains("/") || !f.isFile()) {
            send(exchange, 404, ("no file " + name).getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        }
        send(exchange, 200, Files.readAllBytes(f.toPath()), "application/octet-stream");
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : ".");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : PORT;
        new UpdateServer(folder, port);
        System.out.println("stand-in update server on " + System.getProperty("standin.host", "127.0.0.1") + ":" + port
                + ", serving " + folder.getAbsolutePath());
        Thread.currentThread().join();
    }
}
