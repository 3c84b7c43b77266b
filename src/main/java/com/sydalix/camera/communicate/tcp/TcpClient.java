/*
 * Owns one TCP connection to the camera. connect starts a thread whose run may first wait for the
 * host to pass reachability checks. It then opens the socket, wraps it in a SocketTransceiver that
 * forwards packets to the receive listener, and starts a handler thread. queueSendPkt posts bytes
 * to that handler thread, which writes them through sendBytes, so queued sends go out in order off
 * the caller's thread. runFlag, isDisConnect and mSocketTransceiver are shared by the caller, the
 * connect thread, the reader and the handler thread. A disconnect from either side clears them so
 * connect can run again.
 */
package com.sydalix.camera.communicate.tcp;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.sydalix.camera.communicate.base.IClient;
import com.sydalix.camera.communicate.base.IReceiveListener;
import com.sydalix.camera.communicate.base.KdPacket;
import com.sydalix.common.util.InetAddressUtils;
import com.sydalix.common.util.LogU;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class TcpClient implements IClient, Runnable {
  private static final int MESSAGE_SEND_PKT = 1;
  private static final int MESSAGE_QUIT = 2;
  private static final String TAG = TcpClient.class.getName();
  private int port = 5555;
  private String hostIP = "192.168.1.1";
  private HandlerThread mHandlerThread;
  private SocketTransceiver mSocketTransceiver = null;
  /**
   * True until a transceiver has started, and again after its onDisconnect. sendBytes refuses to
   * write while it is set.
   */
  private boolean isDisConnect = true;
  private IReceiveListener mReceiveListener = null;
  private volatile Handler mHandler = null;

  private boolean mNeedPingNetwork = true;
  private boolean runFlag = false;

  public TcpClient(String ip, int port) {
    super();
    this.hostIP = ip;
    this.port = port;
  }

  private void destroyHandlerThread() {
    try {
      if (mHandlerThread != null) {
        mHandlerThread.quitSafely();
        mHandlerThread = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
}


  /**
   * Runs on the connect thread after the transceiver starts; getLooper blocks until the new
   * handler thread's looper exists. MESSAGE_SEND_PKT carries the byte array in obj and its length
   * in arg1.
   */
  @SuppressLint("HandlerLeak")
  private void initHandler() {

		if (mHandlerThread == null) {
			mHandlerThread = new HandlerThread(TcpClient.class.getName());
		}
		mHandlerThread.start();
		mHandler = new Handler(mHandlerThread.getLooper()) {

			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case MESSAGE_SEND_PKT:
					sendBytes((byte[])msg.obj, msg.arg1);

					break;
				}


			}
		};
  }

  private boolean pingNetWork() {
    return InetAddressUtils.isReachable(hostIP);
  }

  public void connect() {
    LogU.i(TAG, "connect=" + runFlag);
    LogU.i("xxf", "tcpClient start connect=" + runFlag);
    if (!runFlag) {
      runFlag = true;
      new Thread(this).start();
    }
  }

  @Override
  public void disConnect() {
    // Stopping the transceiver fires its onDisconnect. That notifies the listener, quits the
    // handler thread and resets the flags.
    runFlag = false;
    LogU.i(TAG, "disConnect tcp11:");
    if (mSocketTransceiver != null) {
      LogU.i(TAG, "disConnect tcp22:");
      mSocketTransceiver.stop();
      mSocketTransceiver = null;
    }
  }

  @Override
  public boolean isRunning() {
    return runFlag;
  }

  @Override
  public void queueSendPkt(byte[] bytes, int len) {
    // Before run has built the handler, the packet is dropped without notice.
    if (mHandler != null) {
      LogU.i(TAG, "connectCamera TcpClient queueSendPkt");
      Message msg = Message.obtain(mHandler, MESSAGE_SEND_PKT, len, 0, bytes);
      mHandler.sendMessage(msg);

    }
  }

  @Override
  public void run() {
    LogU.i(TAG, "start --00:" + mNeedPingNetwork);

    try {
      if (mNeedPingNetwork) {
        int iCount = 0;
        // Up to six reachability checks, 500 ms apart. If the loop runs out, iCount ends above 6
        // and the run returns without opening a socket, ready for a later connect.
        while (iCount++ <= 5) {
          if (pingNetWork()) {
            break;
          } else {
            try {
              Thread.sleep(500);
            } catch (InterruptedException e) {

              e.printStackTrace();
            }
          }
        }

        // A success on the sixth check breaks with iCount at 6 and carries on. Six failures end
        // with the final loop test raising it to 7.
        if (iCount > 6) {
          runFlag = false;
          return;
        }
      }

      LogU.i(TAG, "start --11:" + hostIP + " ,port=" + port);
      LogU.i("xxf", "mSocketTransceiver==null:" + (mSocketTransceiver == null));
      if (null == mSocketTransceiver) {
        // The Socket constructor connects synchronously. A failure throws IOException, which is
        // caught below and lets a later connect run again.
        mSocketTransceiver = new SocketTransceiver(new Socket(hostIP, port)) {
          @Override
          public void onReceive(InetAddress addr, KdPacket pkt) {
            if (mReceiveListener != null) {
              mReceiveListener.onReceivePacket(pkt);
            }
          }

          @Override
          public void onDisconnect(InetAddress addr) {
            isDisConnect = true;
            if (mReceiveListener != null) {
              mReceiveListener.onDisConnect();
            }
            mSocketTransceiver = null;
			// mHandlerThread is nulled here, so a reconnect's initHandler creates a fresh thread.
			destroyHandlerThread();
            // a later connect() runs again after the camera closed the connection
            runFlag = false;
          }
        };
      }

      // isDisConnect is cleared only after the reader thread has started, so sendBytes refuses
      // writes until then.
      mSocketTransceiver.start();
      isDisConnect = false;
      initHandler();
    } catch (IOException e) {
      runFlag = false;
      e.printStackTrace();
    }
  }

  @Override
  public boolean sendBytes(byte[] buf, int size) {
    boolean iRet = false;
      LogU.i(TAG, "connectCamera TcpClient sendBytes isDisConnect=" + isDisConnect + " ,runFlag=" + runFlag );
    // Copied to a local so that an onDisconnect nulling the field on another thread cannot break
    // the call between the check and the send.
    SocketTransceiver transceiver = mSocketTransceiver;
    if (null != transceiver && !isDisConnect && runFlag) {
      iRet = transceiver.send(buf, size);
      LogU.i(TAG, "connectCamera size=" + size + " ,runFlag=" + iRet);
    }

    return iRet;
  }

  public void setNeedPingNetwork(boolean needPing) {
    mNeedPingNetwork = needPing;
  }

  @Override
  public void setReceiveListener(IReceiveListener listener) {
    mReceiveListener = listener;
  }
}
