/*
 * Frames packets off a connected socket on its own thread and passes each one to onReceive, while
 * send writes raw bytes on the caller's thread. start sets runFlag and launches run. run opens the
 * streams, then loops: it reads an 8-byte header, sizes the packet from it, reads the rest and
 * parses it in native byte order. The loop ends when the stream closes, a declared size is out of
 * range, or stop clears runFlag. run then closes everything and reports onDisconnect unless stop
 * already did. Subclasses supply onReceive and onDisconnect.
 */
package com.sydalix.camera.communicate.tcp;

import com.sydalix.camera.communicate.base.KdPacket;
import com.sydalix.common.util.LogU;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class SocketTransceiver implements Runnable {
  private static final String TAG = SocketTransceiver.class.getName();
  private final int MAX_REV_SIZE = 10240;
  /**
   * Upper bound on a declared packet size, 100 * 1024 * 1024 = 104857600 bytes. A larger size, or
   * one smaller than the header, is treated as a stream that has lost its framing.
   */
  private final int MAX_PACKET_SIZE = 100 * 1024 * 1024;
  protected Socket socket = null;
  protected DataInputStream in;
  protected DataOutputStream out;
  protected InetAddress addr;
  /**
   * Set only by start, before the thread begins, so run enters its loop. Cleared by a failed
   * stream open, an IOException in the loop, or stop.
   */
  private boolean runFlag;
  /** Set by stop(), which reports the disconnect itself. */
  private volatile boolean stopped;

  public SocketTransceiver(Socket socket) {
    this.socket = socket;
    this.addr = socket.getInetAddress();
  }

  public InetAddress getInetAddress() {
    return addr;
  }

  @Override
  public void run() {
    LogU.d(TAG, "start --");
    int iRevLen;
    try {
      in = new DataInputStream(socket.getInputStream());
      out = new DataOutputStream(socket.getOutputStream());
    } catch (IOException e) {
      e.printStackTrace();
      runFlag = false;
      LogU.d(TAG, "stop 222");
    }

    int nRead = 0;
    byte[] byteRev = new byte[8];
    byte[] pktData = null;
    LogU.d(TAG, "start runFlag=" + runFlag);
    while (runFlag) {
      try {
        nRead = 0;
        LogU.i("socket_read", "start runFlaging=");
        // read the 8-byte header, which carries the total packet size
        while (nRead < 8 && runFlag) {
          iRevLen = in.read(byteRev, nRead, 8 - nRead);
          LogU.i("socket_read", "iRevLen 11=" + iRevLen);
          if (iRevLen < 0) {
            throw new EOFException();
          }
          nRead += iRevLen;
        }
        // stop() came while the header was only partly read
        if (nRead < 8) {
          break;
        }

        // The declared size counts the whole packet, header included. A header declaring 20 gives
        // a 20-byte array whose first 8 bytes are copied from byteRev, leaving 12 to read. A size
        // of 7, or anything above the cap, throws and ends the connection.
        int nPktSize = KdPacket.getPacketSize(byteRev);
        if (nPktSize < 8 || nPktSize > MAX_PACKET_SIZE) {
          throw new IOException("invalid packet size " + nPktSize);
        }
        nRead = 8;
        pktData = new byte[nPktSize];
        System.arraycopy(byteRev, 0, pktData, 0, 8);
        while (nRead < nPktSize && runFlag) {
          iRevLen = in.read(pktData, nRead, nPktSize - nRead);
          LogU.i("socket_read", "iRevLen 22=" + iRevLen);
          if (iRevLen < 0) {
            throw new EOFException();
          }
          nRead += iRevLen;
        }
        if (nRead < nPktSize) {
          break;
        }


        // parseFromData reads from position 0 of a buffer set to the platform's native byte order.
        ByteBuffer revBuf = ByteBuffer.wrap(pktData);
        revBuf.order(ByteOrder.nativeOrder());
        ((Buffer) revBuf).position(0);
        KdPacket pkt = KdPacket.parseFromData(revBuf);
        LogU.i(TAG, "pkt=" + pkt.toString());
        onReceive(addr, pkt);
      } catch (IOException e) {
        // the camera closed or reset the connection, stop() shut the input down, or the stream
        // lost its packet boundaries (an invalid size): the reader ends and disconnects
        runFlag = false;
      } catch (Exception e) {
        LogU.d(TAG, "stop 333 IOException =" + e.toString());
        e.printStackTrace();
      }
    }
    try {
      // the streams are null when opening them failed
      if (in != null) {
        in.close();
      }
      if (out != null) {
        out.close();
      }
      // The fields are nulled after closing, so a later send finds no output stream and returns
      // false.
      socket.close();
      in = null;
      out = null;
      socket = null;
    } catch (IOException e) {
      LogU.d(TAG, " onDisconnect IOException:" + e.toString());
      e.printStackTrace();
    }
    LogU.d(TAG, " onDisconnect ");
    if (!stopped) {
      onDisconnect(addr);
    }
  }


  public abstract void onReceive(InetAddress addr, KdPacket pkt);

  public abstract void onDisconnect(InetAddress addr);

  /**
   * Writes all of sendDatas and flushes; size appears only in the log. Returns false without
   * writing when the reader isn't running or the output stream isn't open yet. Also returns false
   * when the write throws.
   */
  public boolean send(byte[] sendDatas, int size) {
    LogU.d(TAG, " send " + size + " out " + out);
    boolean iRet = false;
    LogU.i(TAG, "connectCamera SocketTransceiver send=" + runFlag);
    if (runFlag && out != null) {
      try {
        out.write(sendDatas);
        out.flush();
        iRet = true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return iRet;
  }

  public void start() {
    LogU.d(TAG, "start ");
    LogU.d("xxf", "SocketTransceiver start ");
    if (!runFlag) {
      runFlag = true;
      new Thread(this, "socket-unicorn").start();
    }
  }

  /**
   * Calls onDisconnect on the calling thread. The reader thread may not yet have closed the socket
   * when that happens.
   */
  public void stop() {
    LogU.d(TAG, "stop disConnect");
    // With runFlag cleared, shutdownInput makes a blocked read return -1, so the reader loop ends
    // without a second onDisconnect.
    stopped = true;
    runFlag = false;

    try {
      if (socket != null) {
        socket.shutdownInput();
      }
      if (in != null) {
        in.close();
      }
      if (out != null) {
        out.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    onDisconnect(addr);
  }
}
