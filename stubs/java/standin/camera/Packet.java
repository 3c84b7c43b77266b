/*
 * Stand-in camera (no camera is here): one frame of the camera's packet protocol, the same wire
 * form that the native codec builds. An 8-byte little-endian header (size including the header,
 * session id, flags with bit 0 start, bit 1 update, bit 2 end, type) and the payload.
 */
package standin.camera;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Packet {
    public static final int HEADER_SIZE = 8;
    public static final int FLAG_START = 1;
    public static final int FLAG_UPDATE = 2;
    public static final int FLAG_END = 4;
    public static final int TYPE_MSG = 1;
    public static final int TYPE_FILE = 2;
    public static final int TYPE_VIDEO_WITH_PTS = 5;
    public static final int TYPE_AUDIO_WITH_PTS = 6;
    public static final int TYPE_IMU = 8;
    public static final int TYPE_EXP = 9;
    private static final int MAX_SIZE = 100 * 1024 * 1024;

    public final int session;
    public final int flags;
    public final int type;
    public final byte[] payload;

    public Packet(int session, int flags, int type, byte[] payload) {
        this.session = session & 0xffff;
        this.flags = flags;
        this.type = type;
        this.payload = payload;
    }

    /** Reads one whole packet; throws EOFException when the stream ends. */
    public static Packet read(DataInputStream in) throws IOException {
        byte[] header = new byte[HEADER_SIZE];
        in.readFully(header);
        ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        int size = h.getInt();
        if (size < HEADER_SIZE || size > MAX_SIZE) {
            throw new IOException("invalid packet size " + size);
        }
        int session = h.getShort() & 0xffff;
        int flags = h.get() & 0xff;
        int type = h.get();
        byte[] payload = new byte[size - HEADER_SIZE];
        in.readFully(payload);
        return new Packet(session, flags, type, payload);
    }

    public byte[] encode() {
        ByteBuffer b = ByteBuffer.allocate(HEADER_SIZE + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(HEADER_SIZE + payload.length).putShort((short) session).put((byte) flags).put((byte) type);
        b.put(payload);
        return b.array();
    }
}
