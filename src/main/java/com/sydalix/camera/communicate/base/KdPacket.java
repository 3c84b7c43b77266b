/*
 * Represents one framed packet: an 8-byte header holding total size, session id, start/update/end
 * flags and payload type, followed by a payload kept in a direct ByteBuffer. Outgoing packets are
 * built from a session's values and turned into wire bytes natively through getTransportBuffer.
 * Incoming ones are parsed natively, or rebuilt from a separately read header and body. Each
 * native call receives a direct buffer, heap buffers being copied first.
 */
package com.sydalix.camera.communicate.base;

import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class KdPacket {
    /**
     * The state constructor counts these bytes in size, so a 20-byte payload gives a size of 28.
     */
    private static final int KD_PACKET_HEADER_SIZE = 8;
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
        // Runs when the class is first initialised; if the native library cannot load,
        // initialisation fails with an UnsatisfiedLinkError.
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
     * Header layout read here: a native-order int size in bytes 0-3, a short session id in bytes
     * 4-5, flag bits in byte 6 and the type in byte 7, so header needs at least 8 bytes.
     */
    public KdPacket(byte[] header, byte[] body) {
        ByteBuffer headerBuffer = ByteBuffer.wrap(header);
        headerBuffer.order(ByteOrder.nativeOrder());
        size = headerBuffer.getInt();
        sessionId = headerBuffer.getShort();
        // Byte 6 uses the low bits, 0x01 start, 0x02 update and 0x04 end; for example, 0x05 gives
        // start 1, update 0 and end 1.
        end |= (header[6] & 4) >> 2;
        update |= (header[6] & 2) >> 1;
        start |= header[6] & 1;
        type = header[7];
        if (body != null) {
            ByteBuffer directBuffer = ByteBuffer.allocateDirect(body.length);
            directBuffer.order(ByteOrder.nativeOrder());
            directBuffer.put(body);
            directBuffer.position(0);
            data = directBuffer;
        }
    }

    /**
     * state uses the 0x80/0x40/0x20 flags, so 0xa0 gives start 1, update 0 and end 1.
     */
    public KdPacket(short sessionId, int state, int type, ByteBuffer byteBuffer) {
        size = byteBuffer.limit() + KD_PACKET_HEADER_SIZE;
        this.sessionId = sessionId;
        this.type = type;
        start = (state & STATE_START) >> 7;
        update = (state & STATE_UPDATE) >> 6;
        end = (state & STATE_END) >> 5;
        // A direct buffer is kept rather than copied, so later changes to it show in the packet.
        if (byteBuffer.isDirect()) {
            data = byteBuffer;
            return;
        }
        ByteBuffer directBuffer = ByteBuffer.allocateDirect(byteBuffer.limit());
        directBuffer.order(ByteOrder.nativeOrder());
        directBuffer.position(0);
        directBuffer.put(byteBuffer);
        data = directBuffer;
    }

    private native static boolean nativeGetTransportBuffer(KdPacket kdPacket, ByteBuffer byteBuffer);

    private native static KdPacket nativeParseFromData(ByteBuffer byteBuffer);

    private native static KdPacket nativeParsePacketHeader(ByteBuffer direct_buffer);

    /**
     * Heap input is copied into a direct buffer from its current position before native parsing;
     * direct input goes to the parser unchanged.
     */
    public static KdPacket getPacketHeader(ByteBuffer direct_buffer) {
        if (direct_buffer.isDirect()) {
            return nativeParsePacketHeader(direct_buffer);
        }
        ByteBuffer directBuffer = ByteBuffer.allocateDirect(direct_buffer.limit());
        directBuffer.order(ByteOrder.nativeOrder());
        directBuffer.position(0);
        directBuffer.put(direct_buffer);
        return nativeParsePacketHeader(directBuffer);
    }

    /**
     * Reads the size field from the first four bytes in native order; the array must hold at least
     * four bytes.
     */
    public static int getPacketSize(byte[] bytes) {
        ByteBuffer sizeBuffer = ByteBuffer.wrap(bytes);
        sizeBuffer.order(ByteOrder.nativeOrder());
        return sizeBuffer.getInt();
    }

    /**
     * The buffer is exactly size bytes and is filled natively; callers rewind it before reading,
     * as packagedData does.
     */
    public static ByteBuffer getTransportBuffer(KdPacket kdPacket) {
        ByteBuffer directBuffer = ByteBuffer.allocateDirect(kdPacket.size);
        directBuffer.order(ByteOrder.nativeOrder());
        directBuffer.position(0);
        nativeGetTransportBuffer(kdPacket, directBuffer);
        return directBuffer;
    }

    public static KdPacket parseFromData(ByteBuffer byteBuffer) {
        if (byteBuffer.isDirect()) {
            return nativeParseFromData(byteBuffer);
        }
        ByteBuffer directBuffer = ByteBuffer.allocateDirect(byteBuffer.limit());
        directBuffer.order(ByteOrder.nativeOrder());
        directBuffer.position(0);
        directBuffer.put(byteBuffer);
        return nativeParseFromData(directBuffer);
    }

    public static void testKdPacket() {
        // The packet is round-tripped through the transport buffer and the parser, and both forms
        // are logged.
        KdPacket kdPacket = new KdPacket((short) 100, STATE_START_AND_END, KdPacket.TYPE_MSG, ByteBuffer.wrap("Hello word, I am testing KdPacket!  abcdefghjklmnopqrstuvwxyz1234567890,(){}<>."
                .getBytes()));
        Log.d(TAG, "origin pkt  " + kdPacket);
        ByteBuffer transportBuf = KdPacket.getTransportBuffer(kdPacket);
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
     * Replaces the payload with a direct copy rewound to 0; size keeps its earlier value.
     */
    public void setData(byte[] bytes) {
        ByteBuffer directBuffer = ByteBuffer.allocateDirect(bytes.length);
        directBuffer.order(ByteOrder.nativeOrder());
        directBuffer.position(0);
        directBuffer.put(bytes);
        directBuffer.position(0);
        data = directBuffer;
    }

    public String toString() {
        return " sessionId= 0x" + Integer.toHexString(sessionId) + " size= " + size + " start= " + start + " update= " + update + " end= " + end + " type=" + type;
    }
}
