/*
 * Holds one lazily created camera connection for the whole app and relays its events to registered
 * listeners. getCamera builds the TcpCamera on first use and wires its event callback to
 * eventDispatcher, which forwards each event to every callback in the list. connect and disconnect
 * both go through that same instance. connect turns the camera's success or failure into a numeric
 * result for the caller.
 */
package app.camera.connect;

import com.sydalix.camera.base.ICamera;
import com.sydalix.camera.base.ICameraConnectCallBack;
import com.sydalix.camera.base.ICameraEventCallBack;
import com.sydalix.camera.camera.TcpCamera;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.sydalix.common.util.LogU;
import com.sydalix.common.util.Util;
import com.sydalix.obsidianpro.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraManager {
    /**
     * volatile so that the unlocked null check in getCamera sees a fully published camera built on
     * another thread.
     */
    private volatile ICamera camera = null;
    private Object lock = new Object();
    private List<ICameraEventCallBack> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Set as the camera's event callback; the copy-on-write list lets listeners be added while an
     * event is being forwarded.
     */
    private ICameraEventCallBack eventDispatcher = (eventId, data) -> {
        for (ICameraEventCallBack callback : callbacks) {
            callback.eventNotify(eventId, data);
        }
    };

    private CameraManager() {
    }

    public boolean isCameraConnected() {
        boolean isConnect = camera != null && camera.isConnect();
        LogU.d(" checkCameraConnect " + isConnect);
        return isConnect;
    }

    private static class CameraManagerHolder {
        private static final CameraManager instance = new CameraManager();
    }

    public static CameraManager getInstance() {
        return CameraManagerHolder.instance;
    }

    private void bindEventCallback(ICamera camera) {
        camera.setEventCallBack(eventDispatcher);
    }

    public void addEventCallBack(ICameraEventCallBack callback) {
        // Duplicates, judged by equals, are skipped so that a listener is not notified twice for
        // one event.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public ICamera getCamera() {
        if (camera == null) {
            synchronized (lock) {
                if (camera == null) {
                    camera = new TcpCamera(Util.getContext());

                    bindEventCallback(camera);
                }
            }
        }
        return camera;
    }

    public void disconnect() {
        getCamera().disConnect();
    }

    public void connect(ConnectCallback callback) {
        getCamera().connect(new ICameraConnectCallBack() {
            @Override
            public void cameraConnectFailure() {
                ToastUtils.showLong(Utils.getApp().getString(R.string.try_to_connect_again));
                // Failure reports -1 and success reports 0; the message is always empty.
                callback.onResult(-1, "");
            }

            @Override
            public void cameraConnectSuccess() {
                callback.onResult(0, "");
            }
        });

    }

    public interface ConnectCallback {
        void onResult(int code, String msg);
    }

}
