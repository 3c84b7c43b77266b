/*
 * Stand-in camera (no camera is here): serves CameraCommands over TCP on 127.0.0.1, port 5555 as
 * the camera does at its Wi-Fi gateway address. Start it alone with main(), or in-process with
 * new StandinCamera(new CameraCommands(), StandinCamera.PORT) and close() it after.
 */
package standin.camera;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class StandinCamera implements Closeable {
    public static final int PORT = 5555;

    private final CameraCommands commands;
    private final ServerSocket server = new ServerSocket();
    private final Set<Socket> links = ConcurrentHashMap.newKeySet();

    public StandinCamera(CameraCommands commands, int port) throws IOException {
        this.commands = commands;
        server.setReuseAddress(true);
        // another loopback address may be set, for runs side by side on one machine
        server.bind(new InetSocketAddress(InetAddress.getByName(System.getProperty("standin.host", "127.0.0.1")), port));
        Thread accept = new Thread(this::accept, "standin-camera");
        accept.setDaemon(true);
        accept.start();
    }

    private void accept() {
        try {
            while (true) {
                Socket socket = server.accept();
                links.add(socket);
                Thread link = new Thread(() -> serve(socket), "standin-link");
                link.setDaemon(true);
                link.start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            OutputStream out = s.getOutputStream();
            CameraCommands.Channel channel = packet -> {
                synchronized (out) {
                    out.write(packet.encode());
                    out.flush();
                }
            };
            while (true) {
                commands.onPacket(channel, Packet.read(in));
            }
        } catch (IOException e) {
            // the client left, or the camera was closed
        } finally {
            links.remove(socket);
        }
    }

    /** Stops listening and drops every client, as a camera that is switched off. */
    @Override
    public void close() throws IOException {
        server.close();
        for (Socket socket : links) {
            socket.close();
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        new StandinCamera(new CameraCommands(), port);
        System.out.println("stand-in camera on " + System.getProperty("standin.host", "127.0.0.1") + ":" + port);
        Thread.currentThread().join();
    }
}
