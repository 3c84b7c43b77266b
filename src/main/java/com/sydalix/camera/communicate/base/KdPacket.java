package com.sydalix.camera.communicate.base;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * One frame is an 8-byte header followed by the payload. The native library builds and parses the
 * wire form, and loading this class fails if that library is missing.
 */
public class KdPacket {
    private static final int KD_PACKET_HEADER_SIZE = 8;
    /**
     * The state flags are bits 7, 6 and 5 of an int, and START_AND_END is START|END. In a received
     * header they sit in bits 0 to 2 of byte 6.
     */
    public static final int STATE_END = 0x20;
    public static final int STATE_START = 0x80;
    public static final int STATE_START_AND_END = 0xa0;
    public static final int STATE_UPDATE = 0x40;
    private static final String TAG = "KdPacket";
    public static final int TYPE_AUDIO = 4;
    public static final int TYPE_FILE = 2;
    public static final int TYPE_MSG = 1;
    public static final int TYPE_VIDEO = 3;
    public static final int TYPE_VIDEO_WITH_PTS = 5;
    static {
        System.loadLibrary("sydalix-narwal");
    }


    private ByteBuffer data;
    private int end;
    private short sessionId;
    private int size;
    private int start;
    private int type;
    private int update;

    /**
     * Bytes 0-3 hold the size and bytes 4-5 the session id, both in native byte order. Byte 6
     * holds the flags (start bit 0, update bit 1, end bit 2), and byte 7 holds the type as a
     * signed byte. A null body leaves data null.
     */
    public KdPacket(byte[] header, byte[] body) {
        ByteBuffer wrap = ByteBuffer.wrap(header);
        wrap.order(ByteOrder.nativeOrder());
        size = wrap.getInt();
        sessionId = wrap.getShort();
        end |= (header[6] & 4) >> 2;
        update |= (header[6] & 2) >> 1;
        start |= header[6] & 1;
        type = header[7];
        if (body != null) {
            ByteBuffer allocateDirect = ByteBuffer.allocateDirect(body.length);
            allocateDirect.order(ByteOrder.nativeOrder());
            allocateDirect.put(body);
            allocateDirect.position(0);
            data = allocateDirect;
        }
    }

    /**
     * size is the payload limit plus 8, so a 100-byte payload gives 108. Each flag is 0 or 1; for
     * example, state 160 (0xa0) gives start 1, update 0, end 1.
     */
    public KdPacket(short sessionId, int state, int type, ByteBuffer byteBuffer) {
        size = byteBuffer.limit() + KD_PACKET_HEADER_SIZE;
        this.sessionId = sessionId;
        this.type = type;
        start = (state & STATE_START) >> 7;
        update = (state & STATE_UPDATE) >> 6;
        end = (state & STATE_END) >> 5;
        // A direct buffer is kept as is and shared with the caller. A heap buffer is copied into a
        // new direct buffer.
        if (byteBuffer.isDirect()) {
            data = byteBuffer;
            return;
        }
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(byteBuffer.limit());
        allocateDirect.order(ByteOrder.nativeOrder());
        allocateDirect.position(0);
        allocateDirect.put(byteBuffer);
        data = allocateDirect;
    }

    private native static boolean nativeGetTransportBuffer(KdPacket kdPacket, ByteBuffer byteBuffer);

    private native static KdPacket nativeParseFromData(ByteBuffer byteBuffer);

    private native static KdPacket nativeParsePacketHeader(ByteBuffer direct_buffer);

    /**
     * The native parsers take only direct buffers, so a heap buffer is first copied into one.
     */
    public static KdPacket getPacketHeader(ByteBuffer direct_buffer) {
        if (direct_buffer.isDirect()) {
            return nativeParsePacketHeader(direct_buffer);
        }
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(direct_buffer.limit());
        allocateDirect.order(ByteOrder.nativeOrder());
        allocateDirect.position(0);
        allocateDirect.put(direct_buffer);
        return nativeParsePacketHeader(allocateDirect);
    }

    /**
     * Reads the first 4 bytes as a native-order int. Fewer than 4 bytes throws
     * BufferUnderflowException.
     */
    public static int getPacketSize(byte[] bytes) {
        ByteBuffer wrap = ByteBuffer.wrap(bytes);
        wrap.order(ByteOrder.nativeOrder());
        return wrap.getInt();
    }

    public static ByteBuffer getTansportBuffer(KdPacket kdPacket) {
        // Sized from size, which already includes the 8-byte header.
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(kdPacket.size);
        allocateDirect.order(ByteOrder.nativeOrder());
        allocateDirect.position(0);
        nativeGetTransportBuffer(kdPacket, allocateDirect);
        return allocateDirect;
    }

    public static KdPacket parseFromData(ByteBuffer byteBuffer) {
        if (byteBuffer.isDirect()) {
            return nativeParseFromData(byteBuffer);
        }
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(byteBuffer.limit());
        allocateDirect.order(ByteOrder.nativeOrder());
        allocateDirect.position(0);
        allocateDirect.put(byteBuffer);
        return nativeParseFromData(allocateDirect);
    }

    public static void testKdPacket() {
        // State 160 is START_AND_END. The packet is round-tripped through the transport buffer and
        // the parser, and both forms are logged.
        KdPacket kdPacket = new KdPacket((short) 100, 160, KdPacket.TYPE_MSG, ByteBuffer.wrap("Hello word, I am testing KdPacket!  abcdefghjklmnopqrstuvwxyz1234567890,(){}<>."
                .getBytes()));
        Log.d(TAG, "origin pkt  " + kdPacket);
        ByteBuffer transportBuf = KdPacket.getTansportBuffer(kdPacket);
        Log.d(TAG, "buffer isDirect " + transportBuf.isDirect());
        transportBuf.position(0);
        Log.d(TAG, " pktParse " + KdPacket.parseFromData(transportBuf));
    }

    public ByteBuffer getData() {
        return data;
    }

    public int getEnd() {
        return end;
    }

    public short getSessionId() {
        return sessionId;
    }

    public int getSize() {
        return size;
    }

    public int getStart() {
        return start;
    }

    public int getType() {
        return type;
    }

    public int getUpdate() {
        return update;
    }

    /**
     * The copy is rewound to position 0. size is left unchanged.
     */
    public void setData(byte[] bytes) {
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(bytes.length);
        allocateDirect.order(ByteOrder.nativeOrder());
        allocateDirect.position(0);
        allocateDirect.put(bytes);
        allocateDirect.position(0);
        data = allocateDirect;
    }

    public String toString() {
        return " sessionId= 0x" + Integer.toHexString(sessionId) + " size= " + size + " start= " + start + " update= " + update + " end= " + end + " type=" + type;
    }
}
