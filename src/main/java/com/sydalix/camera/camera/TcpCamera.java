/*
 * Binds Camera to a TCP link: the constructor builds a TcpCameraConnection for an optional remote
 * IP and wraps it in a BaseCommandManager, which every inherited request uses. connect opens the
 * link and the command manager before the inherited handshake runs, and setEventCallBack routes
 * command-manager events into Camera.eventNotify so connection state and the heartbeat follow the
 * link.
 */
package com.sydalix.camera.camera;

import android.content.Context;

import com.sydalix.camera.base.ICameraConnectCallBack;
import com.sydalix.camera.base.ICameraEventCallBack;
import com.sydalix.camera.cmdengin.ICommandManager;
import com.sydalix.camera.communicate.base.BaseCommandManager;
import com.sydalix.camera.communicate.tcp.TcpCameraConnection;
import com.sydalix.common.util.LogU;
import com.sydalix.camera.osc.preview.Preview;

public class TcpCamera extends Camera {


    //AP 预览模式
    public static final int AP_MODE = 100;
    //STA 预览模式
    public static final int STA_MODE = 101;
    //远程控制模式
    public static final int REMOTE_MONITOR = 102;

    private TcpCameraConnection mTcpCameraConnection = null;


    public TcpCamera(Context context) {
        // Defaults to AP mode with no remote IP.
        this(context, null, AP_MODE);
    }

    /**
     * @param remoteControlIp sta 模式设置固件所处的 ip
     */
    public TcpCamera(Context context, String remoteControlIp, int wifiConnectMode) {
        // The preview mode is always AP_MODE; the wifiConnectMode argument is stored separately
        // and may be STA_MODE or REMOTE_MONITOR.
        super(context);
        //ap、sta的码率预设定
        mPreview.setBitRate(Preview.BITRATE_4M);
        //预览模式
        mPreview.setPreviewMode(AP_MODE);
        //设置预览时wifi的连接模式
        mPreview.setWifiConnectMode(wifiConnectMode);
        mTcpCameraConnection = new TcpCameraConnection(context);
        mTcpCameraConnection.setRemoteControlIp(remoteControlIp);
        mCommandManager = new BaseCommandManager(mTcpCameraConnection);
    }


    @Override
    public void connect(ICameraConnectCallBack callBack) {
        // The link and command manager are started before super.connect posts the first handshake,
        // which queues commands on them.
        mTcpCameraConnection.connect();
        mCommandManager.connect();
        super.connect(callBack);
    }


    @Override
    public void setEventCallBack(ICameraEventCallBack eventCallBack) {
        super.setEventCallBack(eventCallBack);
        // This is where command-manager events are routed into eventNotify, and it is installed
        // only when a listener is set.
        if (mCommandManager != null) {
            mCommandManager.setEventCallBack(new ICameraEventCallBack() {
                @Override
                public void eventNotify(int event, Object result) {
                    LogU.i("tag14", "disconnect 33");
                    TcpCamera.this.eventNotify(event, result);
                }
            });
        }


    }
}
