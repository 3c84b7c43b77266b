/*
 * Implements the camera control API by turning each request into a Command built by one of the
 * protocol helpers (Action, Option, FileManager, State, Info, Preview) and queueing it on
 * mCommandManager, with results coming back through the caller's ICommandCallBack. A subclass must
 * assign mCommandManager before any request is made. Connecting runs through the inner
 * ConnectCamera, which polls device info on a Handler every two seconds until the camera answers,
 * derives config entries from that info, then fetches the state once and reports success or
 * failure. Connection events pass through eventNotify, which starts or stops the heartbeat, stops
 * the preview and tracks mIsConnect before forwarding to the registered listener. Device
 * configuration lives in the static PresetTable.mConfig map, which is reset on construction and
 * filled from the device info.
 */
package com.sydalix.camera.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.sydalix.camera.adapter.PresetTable;
import com.sydalix.camera.base.ICamera;
import com.sydalix.camera.base.ICameraConnectCallBack;
import com.sydalix.camera.base.ICameraEventCallBack;
import com.sydalix.camera.base.ICommandCallBack;
import com.sydalix.camera.base.IFile;
import com.sydalix.camera.base.IFileInfoConverter;
import com.sydalix.camera.base.IUpgradeCallBack;
import com.sydalix.camera.bean.DeviceInfoItem;
import com.sydalix.camera.bean.LensParams;
import com.sydalix.camera.bean.StateItem;
import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.ICommandManager;
import com.sydalix.camera.osc.DataConvertUtil;
import com.sydalix.camera.osc.action.Action;
import com.sydalix.camera.osc.file.FileEntity;
import com.sydalix.camera.osc.file.FileManager;
import com.sydalix.camera.osc.heartbeat.Heartbeat;
import com.sydalix.camera.osc.info.Info;
import com.sydalix.camera.osc.preview.Preview;
import com.sydalix.camera.osc.setting.Option;
import com.sydalix.camera.osc.state.State;
import com.sydalix.camera.upgrade.UpgradeImpl;
import com.sydalix.camera.upgrade.UploadBottomLogo;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.sydalix.common.util.BitmapTools;
import com.sydalix.common.util.LogU;
import com.sydalix.camera.base.KDEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class Camera implements ICamera {

    private static final String TAG = Camera.class.getName();
    private State mState;
    private Info mInfo;
    protected Context mContext;
    protected Preview mPreview;
    protected FileManager mFileManager;
    private Option mOption;
    private Action mAction;
    /**
     * Created by startHeartbeat on the first successful connect and kept afterwards; while it is
     * null, startPreview and stopUpgradeFirmware skip the heartbeat restart.
     */
    protected Heartbeat mHeartbeat = null;
    private IFileInfoConverter mIFileInfoConverter;
    protected ICameraEventCallBack mEventCallBack = null;

    /**
     * Left null here; the subclass constructor must create it, since every request method
     * dereferences it without a check.
     */
    protected ICommandManager mCommandManager = null;
    private UpgradeImpl mUpgradeImpl = null;
    /**
     * Set only by eventNotify, true on EVENT_CONNECTED and false on EVENT_DISCONNECT; disConnect()
     * reads it to skip a redundant disconnect.
     */
    private boolean mIsConnect = false;
    /**
     * Pushed into mPreview on every startPreview and never reassigned in this class, so previews
     * always request Preview.BITRATE_4M.
     */
    private int mCameraPreviewBitRate = Preview.BITRATE_4M;

    /**
     * Each helper is created once per Camera and reused for every request; construction also
     * resets the shared config table, so building a second Camera discards entries written for an
     * earlier one.
     */
    public Camera(Context context) {
        mContext = context;
        mPreview = new Preview();
        mFileManager = new FileManager();
        mState = new State();
        mInfo = new Info();
        mOption = new Option();
        mAction = new Action();
        initConfigMap();
    }

    /**
     * Queries option values like getOptionValue, except that only a null array is rejected; an
     * empty array is still sent.
     */
    private void getSupportList(ICommandCallBack callBack, String... name) {
        if (name == null) {
            return;
        }

        Command command = mOption.getOption(name);
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    /**
     * 初始化相机配置map
     */
    private void initConfigMap() {
        // mConfig is static, so clearing it drops keys such as key_panda_camera left by any
        // earlier connection before the defaults are written back.
        PresetTable.mConfig.clear();
        PresetTable.mConfig.put("camera_type", 1);
        PresetTable.mConfig.put("shoot_mode", PresetTable.UNICORN_SHOOT_MODE);
        PresetTable.mConfig.put("has_sdcard", true);
        PresetTable.mConfig.put("image_settings", true);
    }


    private void startHeartbeat() {
        if (mHeartbeat == null) {
            // The heartbeat is created once and reused across reconnects. Its listener only reacts
            // to EVENT_DISCONNECT, by disconnecting.
            mHeartbeat = new Heartbeat(this, new ICameraEventCallBack() {
                @Override
                public void eventNotify(int event, Object result) {
                    LogU.i("tag14", "disconnect 44");
                    if (event == KDEvent.EVENT_DISCONNECT) {
                        Camera.this.disConnect();
                    }
                }
            });
        }
        // Re-binds the state helper on each connect so it reports to whichever listener is
        // registered at that moment.
        if (mState != null) {
            mState.setEventCallBack(mEventCallBack);
        }
        mHeartbeat.startHeartBeat();
    }

    /**
     * Does nothing if no connection has succeeded yet, since the heartbeat is only created in
     * startHeartbeat.
     */
    private void stopHeartbeat() {
        if (mHeartbeat != null) {
            mHeartbeat.stopHeartBeat();
        }
    }

    @Override
    public void capture(ICommandCallBack callBack) {
        Command command = mAction.takePicture();
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }


    /**
     * Sends the same takePicture command as capture; no parameter for the DNG8 or Super HDR
     * variant is added here.
     */
    @Override
    public void captureDng8(ICommandCallBack callBack) {
        capture(callBack);
    }

    @Override
    public void captureSuperHdr(ICommandCallBack callBack) {
        capture(callBack);
    }


    @Override
    public void changeCameraWifiMode(String mode, ICommandCallBack callBack) {
        Command command = mAction.changeWifiMode(mode);
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    @Override
    public void connect(ICameraConnectCallBack callBack) {
        // A fresh ConnectCamera per call starts with a zero try count and cleared flags, so
        // overlapping connect calls run independent handshake loops.
        ConnectCamera connectCamera = new ConnectCamera(callBack);
        connectCamera.connect();
    }

    @Override
    public void deleteFile(List<IFile> files, ICommandCallBack callBack) {
        List<FileEntity> entities = new ArrayList<>();
        for (IFile file : files) {
            entities.add((FileEntity) file);
        }
        Command command = mFileManager.deleteFile(entities);
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    @Override
    public void disConnect() {
        LogU.d(" screen disConnect");
        // mIsConnect is not cleared here; it becomes false only when EVENT_DISCONNECT comes back
        // through eventNotify, so a second call before that event queues another disconnect.
        if (!mIsConnect) {
            LogU.i("camera is already disconnect ");
            return;
        }
        mCommandManager.disConnect();
    }

    @Override
    public void downloadFile(IFile file, String filePath, ICommandCallBack callBack) {
        // Files that are not FileEntity are ignored without invoking the callback, so the caller
        // gets no result for them.
        if (file instanceof FileEntity) {
            Command command = mFileManager.downloadFileUsb((FileEntity) file, filePath);
            command.setCommandCallBack(callBack);
            mCommandManager.queueCommand(command);
        }
    }

    @Override
    public void enterPlaybackNetMode(ICommandCallBack callBack) {
        Command command = mOption.enterPlaybackNet();
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    @Override
    public void enterSTAMode(String ssid, String password, ICommandCallBack callBack) {
        Command command = mAction.enterSTAMode(ssid, password);
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    @Override
    public void setEventCallBack(ICameraEventCallBack eventCallBack) {
        mEventCallBack = eventCallBack;
    }

    /**
     * camera 回调
     *
     * @param event  1 已连接, 2 已断开
     * @param object 可能为空
     */
    protected void eventNotify(int event, Object object) {
        // Only connect and disconnect change local state; any other event code is just forwarded.
        // On connect the heartbeat starts before mIsConnect is set.
        switch (event) {
            case KDEvent.EVENT_CONNECTED: {
                startHeartbeat();
                mIsConnect = true;
            }
            break;
            case KDEvent.EVENT_DISCONNECT: {
                stopHeartbeat();
                // The preview is stopped locally; the Command that stop() returns is dropped here
                // rather than queued.
                if (mPreview != null) {
                    mPreview.stop();
                }
                mIsConnect = false;
            }
            break;
        }
        if (null != mEventCallBack) {
            mEventCallBack.eventNotify(event, object);
        }
    }

    @Override
    public void formatStorage(String storage, ICommandCallBack callBack) {
        Command command = mFileManager.formatStorage(storage);
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    @Override
    public Object getConfig(String key) {
        // Reads the shared static table, so values reflect the last configured device; unknown
        // keys return null.
        return PresetTable.mConfig.get(key);
    }

    @Override
    public IFileInfoConverter getFileInfoConverter() {
        return mIFileInfoConverter;
    }

    @Override
    public DeviceInfoItem getInfo() {
        return mInfo.getInfo();
    }

    @Override
    public String getLensParams(int mode, boolean videoMode) {
        DeviceInfoItem deviceInfo = mInfo.getInfo();
        String lensParam = null;
        if (deviceInfo != null) {
            // Maps the requested mode to index 0 or 1 of the lens-parameter arrays. For serials
            // starting with QD, only mode 2 selects index 1 and every other mode selects 0; for
            // other serials any mode above 1 becomes 1, while 0 and 1 pass through. Example: mode
            // 3 on a QE camera gives index 1, mode 1 on a QD camera gives index 0.
            int lensMode = mode;
            String serial = deviceInfo.serialNumber;
            if (serial != null && serial.startsWith("QD")) {
                LogU.d(" spider lens ==== ");
                lensMode = mode == 2 ? 1 : 0;
            } else {
                LogU.d(" unicorn  lens ==== ");
                if (mode > 1) {
                    lensMode = 1;
                }
            }
            LensParams params = deviceInfo.getLensParams();
            // Video mode reads the 4K array and photo mode the 8K array; an array that is null or
            // shorter than two entries leaves the result null, as does missing device info.
            if (videoMode) {
                String[] lensParams_4K = params.getLensParams_4K();
                if (lensParams_4K != null) {
                    if (lensParams_4K.length >= 2) {
                        lensParam = lensParams_4K[lensMode];
                    }
                }
            } else {
                String[] lensParams_8k = params.getLensParams_8k();
                if (lensParams_8k != null) {
                    if (lensParams_8k.length >= 2) {
                        lensParam = lensParams_8k[lensMode];
                    }
                }
            }
        }
        return lensParam;
    }

    @Override
    public void getOptionValue(ICommandCallBack callBack, String... optionName) {
        // A null or empty name list returns without queuing, so the callback is never invoked.
        if (optionName == null || optionName.length <= 0 || optionName == null) {
            return;
        }

        Command command = mOption.getOption(optionName);
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    @Override
    public StateItem getState(ICommandCallBack callBack) {
        // With a callback, the state is requested from the camera and null is returned at once,
        // the answer going to the callback; without one, the last cached StateItem is returned and
        // no request is sent.
        if (callBack != null) {
            Command command = mState.getRequestCommand();
            command.setCommandCallBack(callBack);
            mCommandManager.queueCommand(command);
            return null;
        } else {
            return mState.getStateItem();
        }
    }

    @Override
    public Bitmap getThumbnail(IFile file, int width, int height) {
        Bitmap result = null;

        // Blocks the calling thread until the download callback fires or eight seconds pass; if
        // command callbacks are delivered on this same thread, the wait can only end by timeout.
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        // A millisecond timestamp gives each download its own temporary file under the external
        // cache directory; mkdirs creates the folder on first use.
        String fileName = mContext.getExternalCacheDir() + "/Kandao/QooCam/Cache/" + System.currentTimeMillis() + ".jpg";
        new File(fileName).getParentFile().mkdirs();
        // For a non-FileEntity nothing is queued, so the latch is never released and the call
        // returns null after the full eight-second wait.
        if (file instanceof FileEntity) {
            Command command = mFileManager.downloadThumbnail((FileEntity) file, fileName);
            command.setCommandCallBack(new ICommandCallBack() {

                @Override
                public void onResult(int code, float progress, Object value) {
                    LogU.d(" getThumbnail " + code + " result " + value);
                    // Released on any result code, failures included, so the decode below runs
                    // whether or not the download succeeded.
                    countDownLatch.countDown();
                }
            });
            mCommandManager.queueCommand(command);
        }

        try {
            // 超时未取到缩略图时返回null
            boolean signaled = countDownLatch.await(8, TimeUnit.SECONDS);
            if (signaled) {
                // The file is decoded at the requested size and then deleted, so only the Bitmap
                // outlives the call.
                result = BitmapTools.getImageByPath(fileName, width, height);
                File destFile = new File(fileName);
                if (destFile.exists()) {
                    destFile.delete();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void handShake(ICommandCallBack callBack) {
        Command command = mAction.handShake();
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    @Override
    public boolean isConnect() {
        return mIsConnect;
    }

    @Override
    public boolean isStopUpLoadFirmware() {
        // Returns false when no upgrade has been started on this Camera.
        if (mUpgradeImpl != null) {
            return mUpgradeImpl.isStopUpload();
        }
        return false;
    }

    @Override
    public void listFiles(String fileType, int startPosition, int entryCount, ICommandCallBack callBack) {
        Command command = mFileManager.listFile(fileType, startPosition, entryCount);
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    @Override
    public void setBottomLogo(String thumbnailPath, String equiLogoPath, ICommandCallBack callBack) {
        // A new uploader is created per call and shares the command manager; its outcome goes to
        // the given callback.
        new UploadBottomLogo(mCommandManager, callBack).startUploadLogo(thumbnailPath, equiLogoPath);
    }

    @Override
    public void setFileInfoConverter(IFileInfoConverter iFileInfoConverter) {
        mIFileInfoConverter = iFileInfoConverter;
    }

    @Override
    public void setFormatStorage(String name, String value, ICommandCallBack callBack) {
        // Unlike setOptionValue, the value is sent as the raw string with no key-based conversion.
        Map<String, Object> map = new HashMap<>();
        map.put(name, value);
        Command command = mOption.setFormatStorage(map);
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    @Override
    public void setOptionValue(String name, String value, ICommandCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        // The string is converted to a typed value chosen by the option name before sending;
        // setCameraDate calls this with a null callback.
        Object objValue = DataConvertUtil.convertValueByKey(name, value);
        map.put(name, objValue);
        Command command = mOption.setOption(map);
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    @Override
    public void startImuCalibrate(ICommandCallBack callBack) {
        Command command = mAction.imuCalibrate();
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    @Override
    public void startLive(ICommandCallBack callBack) {
        Command command = mAction.startLive();
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    @Override
    public void startPreview(Surface surface, String captureMode, ICommandCallBack callBack) {
        LogU.d("screen  startPreview " + surface + " startPreview" + captureMode);
        // The bitrate is applied before start so it takes effect for this preview session.
        mPreview.setLivePreviewBitRate(mCameraPreviewBitRate);
        Command command = mPreview.start(surface, captureMode, callBack);
        // start() may return null, in which case nothing is queued; the heartbeat is restarted
        // either way if one exists.
        if (command != null) {
            mCommandManager.queueCommand(command);
        }
        if (mHeartbeat != null) {
            mHeartbeat.startHeartBeat();
        }
    }

    @Override
    public void startRecord(ICommandCallBack callBack) {
        // Recording and time-lapse send the same start capture command, and their stop methods the
        // same stop command; nothing here tells them apart.
        Command command = mAction.startCapture();
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    @Override
    public void startTimeLapse(ICommandCallBack callBack) {
        Command command = mAction.startCapture();
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);

    }

    @Override
    public void stopDownloadFile(ICommandCallBack callBack) {
        Command command = mFileManager.stopDownload();
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    @Override
    public void stopLive(ICommandCallBack callBack) {
        Command command = mAction.stopLive();
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    @Override
    public void stopPreview(ICommandCallBack callBack) {
        LogU.d(" screen stopPreview ");
        // stop() may return null, in which case nothing is queued.
        Command command = mPreview.stop();
        if (callBack != null)
            command.setCommandCallBack(callBack);
        if (command != null) {
            mCommandManager.queueCommand(command);
        }
    }

    @Override
    public void stopRecord(ICommandCallBack callBack) {
        Command command = mAction.stopCapture();
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    @Override
    public void stopTimeLapse(ICommandCallBack callBack) {
        Command command = mAction.stopCapture();
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    @Override
    public void stopUpgradeFirmware(ICommandCallBack callBack) {
        // Stops the running upload if there is one, then restarts the heartbeat.
        if (mUpgradeImpl != null) {
            LogU.i(TAG, "stopUpgradeFirmware");
            mUpgradeImpl.stopUploadFile();
        }
        if (mHeartbeat != null) {
            mHeartbeat.startHeartBeat();
        }
    }

    @Override
    public void upgradFirmware(String filePath, IUpgradeCallBack callBack) {

        // Refuses the upgrade when the cached battery reading is from 0 to 29, reporting
        // low_battery: 29 is rejected and 30 passes. A negative reading or no cached state skips
        // the check.
        if (mState != null && mState.getStateItem() != null) {

            int mainPowerValue = mState.getStateItem().getMainPowerValue();

            if (mainPowerValue >= 0 && mainPowerValue < 30) {
                callBack.transferFailure("low_battery");
                return;
            }
        }
        // Each upgrade replaces the previous UpgradeImpl, so isStopUpLoadFirmware and
        // stopUpgradeFirmware act on the latest one.
        mUpgradeImpl = new UpgradeImpl(mCommandManager, callBack);
        mUpgradeImpl.startUploadFile(filePath);
    }

    /**
     * Requests device info; the no-argument getInfo() reads from the same Info helper.
     */
    private void getInfo(ICommandCallBack callBack) {
        Command command = mInfo.getRequestCommand();
        command.setCommandCallBack(callBack);
        mCommandManager.queueCommand(command);
    }

    /**
     * Drives one connection attempt on mHandler: handshake messages retry the info request, and a
     * single state message follows the first successful answer.
     */
    private class ConnectCamera {
        private ICameraConnectCallBack mCallBack = null;

        private static final int MSG_HANDSHAKE = 100;
        private static final int MSG_CAMERA_STATE = 101;

        /**
         * With the post-increment check in handShake, calls at counts 0 through 15 each send an
         * info request, 16 requests two seconds apart, so a silent camera is reported as failed
         * about 32 seconds after connect.
         */
        private static final int MAX_TRY_COUNT = 15; // 最多尝试握手的次数，次数越多，连接时间越长

        /**
         * volatile so writes made in command callbacks are visible to handShake, which runs on the
         * handler's thread.
         */
        private volatile boolean mHandshakeSuccess = false;
        /**
         * Ensures the state request is sent once even if several queued info requests all answer.
         */
        private volatile boolean mGetCameraState = false;

        private int mCurTryCount = 0;

        @SuppressLint("HandlerLeak")
        private Handler mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_HANDSHAKE:
                        handShake();
                        break;
                    case MSG_CAMERA_STATE:
                        getCameraState();
                        break;
                }
            }

        };

        public ConnectCamera(ICameraConnectCallBack callBack) {
            mCallBack = callBack;
        }

        /**
         * start connect camera.
         * 连接需要获取相机信息确定型号和挡位等，获取到信息后,之后立刻获取相机当前状态
         */
        private void connect() {
            // Resetting here lets the instance be reused; the first handshake is posted
            // immediately.
            mCurTryCount = 0;
            mHandshakeSuccess = false;
            mGetCameraState = false;

            mHandler.sendEmptyMessage(MSG_HANDSHAKE);
        }


        private void getCameraState() {
            LogU.i(TAG, "connectCamera Camera getState11");
            getState(new ICommandCallBack() {
                @Override
                public void onResult(int code, float progress, Object value) {
                    LogU.i(TAG, "connectCamera Camera getState22:" + code);

                    // On success the camera clock is set first, then EVENT_CONNECTED starts the
                    // heartbeat and marks the camera connected, and only then is the caller told.
                    // A failed state request raises EVENT_DISCONNECT, stopping heartbeat and
                    // preview, before the caller hears of the failure.
                    if (code >= 0) {
                        initCameraInfo();
                        Camera.this.eventNotify(KDEvent.EVENT_CONNECTED, "");
                        mCallBack.cameraConnectSuccess();
                    } else {
                        Camera.this.eventNotify(KDEvent.EVENT_DISCONNECT, "");
                        LogU.i("xxf", "disconnect--22");
                        mCallBack.cameraConnectFailure();
                    }
                }
            });
        }


        /**
         * Queries the camera info until it answers; once it does, the camera state is requested.
         * Gives up after {@link #MAX_TRY_COUNT} attempts.
         */
        private void handShake() {
            LogU.i(TAG, "mCurTryCount=" + mCurTryCount + " ," +
                    "mHandshakeSuccess=" + mHandshakeSuccess);

            // The count is compared before it grows, so the seventeenth call is the one that gives
            // up.
            if (mCurTryCount++ > MAX_TRY_COUNT) {
                Camera.this.eventNotify(KDEvent.EVENT_DISCONNECT, "");
                LogU.i("xxf", "disconnect33");
                mCallBack.cameraConnectFailure();
                return;
            }

            // getinfo and keep query cameraInfo until info back
            //定期获取相机信息确定型号和挡位等
            LogU.i(TAG, "connectCamera Camera getInfo");
            getInfo(new ICommandCallBack() {
                @Override
                public void onResult(int code, float progress, Object value) {
                    LogU.i(TAG, "getInfo code=" + code + " ,result=" + value);

                    // Success cancels any pending retry and writes config from the fresh info
                    // before the state step.
                    if (code >= 0) {
                        mHandshakeSuccess = true;
                        if (mHandler.hasMessages(MSG_HANDSHAKE)) {
                            mHandler.removeMessages(MSG_HANDSHAKE);
                        }
                        setCameraConfigFromInfo();
                        if (!mGetCameraState) {
                            mGetCameraState = true;
                            if (mHandler.hasMessages(MSG_CAMERA_STATE)) {
                                mHandler.removeMessages(MSG_CAMERA_STATE);
                            }
                            mHandler.sendEmptyMessage(MSG_CAMERA_STATE);
                        }
                    }

                }
            });

            // getInfo only queues the request, so usually no answer has arrived yet and a retry is
            // scheduled two seconds out; removing any pending message first keeps at most one
            // retry queued. If the answer already came, no retry is scheduled.
            if (!mHandshakeSuccess) {
                LogU.i(TAG, "mHandshakeSuccess start");
                if (mHandler.hasMessages(MSG_HANDSHAKE)) {
                    mHandler.removeMessages(MSG_HANDSHAKE);
                }
                mHandler.sendEmptyMessageDelayed(MSG_HANDSHAKE, 2000);
            }
        }

        private void initCameraInfo() {
            // 统一设置系统时间
            setCameraDate();
        }

        private void setCameraConfigFromInfo() {
            // getInfo() here is the outer no-argument method that returns the cached
            // DeviceInfoItem.
            DeviceInfoItem itemInfo = getInfo();
            // Serials beginning with QE mark the panda model and copy its feature flags; any other
            // serial gets the unicorn shoot mode. QE-only keys are not removed for other serials,
            // since only the constructor clears the table.
            if (itemInfo.serialNumber != null && getInfo().serialNumber.startsWith("QE")) {
                PresetTable.mConfig.put("key_panda_camera", true);
                PresetTable.mConfig.put("shoot_mode", PresetTable.PANDA_SHOOT_MODE);
                PresetTable.mConfig.put("key_live_10_bit", itemInfo.live10Bit);
                PresetTable.mConfig.put("key_live_180_pro", itemInfo.live180Pro);
                PresetTable.mConfig.put("set_live_bottom_logo", itemInfo.supportSetLiveBottomLogo);
                PresetTable.mConfig.put("live_encoder_changeable", itemInfo.supportLiveEncoderChangeable);
            } else {
                PresetTable.mConfig.put("shoot_mode", PresetTable.UNICORN_SHOOT_MODE);
            }
            //切换模式时否改变预览分辨率
            PresetTable.mConfig.put("switch_mode_change_preview", itemInfo.supportSwitchModeChangePreview);
            PresetTable.mConfig.put("key_sta_mode", itemInfo.supportStaMode);
        }

        private void setCameraDate() {
            // Only when the stored set_time_open preference is true, the phone's local time is
            // sent as dateTimeZone in yyyy:MM:dd HH:mm:ss form followed by +00:00, with no
            // callback, so the result is ignored.
            boolean isSet = SPUtils.getInstance().getBoolean("set_time_open");
            if (isSet) {
                String eachDayTime = TimeUtils.date2String(TimeUtils.getNowDate(), TimeUtils.getSafeDateFormat("yyyy:MM:dd HH:mm:ss"));
                setOptionValue("dateTimeZone", eachDayTime + "+00:00", null);
            }
        }
    }
}
