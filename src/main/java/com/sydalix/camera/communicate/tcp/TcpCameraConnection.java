/*
 * Builds and keeps one TcpClient to the camera on port 5555. It uses the remote-control IP when
 * one was set, and the network gateway otherwise. connect and getCommandClient both create the
 * client on first use and reuse it after that. So setRemoteControlIp only affects a client not yet
 * created.
 */
package com.sydalix.camera.communicate.tcp;

import android.content.Context;

import com.sydalix.camera.communicate.base.ICameraConnection;
import com.sydalix.camera.communicate.base.IClient;
import com.sydalix.common.util.LogU;
import com.sydalix.common.util.NetworkUtil;

public class TcpCameraConnection implements ICameraConnection {
  private Context mContext = null;
  private TcpClient mTcpClient = null;
  private String mRemoteControlIp = null;

  public TcpCameraConnection(Context context) {
    mContext = context;
  }

  private void connectDevice() {
    String ip = mRemoteControlIp;
    if (ip == null) {
      ip = NetworkUtil.getGatewayIp(mContext);
    }
    LogU.i("socketIp", "IP=" + ip);
    mTcpClient = new TcpClient(ip, 5555);
    // only ping first when falling back to the gateway address
    mTcpClient.setNeedPingNetwork(mRemoteControlIp == null);
    mTcpClient.connect();

  }

  public void connect() {
    if (null == mTcpClient) {
      connectDevice();
    } else {
      // An existing client is restarted only when its run flag is down, as after a failed connect
      // or a camera disconnect.
      if (!mTcpClient.isRunning()) {
        mTcpClient.connect();
      }
    }
  }

  @Override
  public IClient getCommandClient() {
    // Returns as soon as connecting has begun on the client's thread. Sends made before the socket
    // opens return false or are dropped.
    if (mTcpClient == null) {
      connectDevice();
    }
    return mTcpClient;
  }

  public void setRemoteControlIp(String remoteControlIp) {
    this.mRemoteControlIp = remoteControlIp;
  }
}
