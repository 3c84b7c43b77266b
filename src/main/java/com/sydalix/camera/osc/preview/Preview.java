/*
 * Drives a camera's live preview through the command engine. start() opens a VideoDecoder on the
 * given Surface and builds a streaming POST command whose binary replies come back to
 * handleResponse. stop() releases the decoder and builds a one-shot stop command. Both commands
 * get their JSON body from getRequest, so the bit rate set beforehand applies to both.
 * handleResponse routes each binary packet by its session type to the decoder or to the command's
 * callback, but only while isPreviewing is true. Only start() with a non-null Surface sets that
 * flag, and stop() clears it when a decoder exists.
 */
package com.sydalix.camera.osc.preview;

import android.view.Surface;

import com.sydalix.camera.base.ICommandCallBack;
import com.sydalix.camera.bean.AudioPacket;
import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.IResponseProcessor;
import com.sydalix.camera.cmdengin.Request;
import com.sydalix.camera.cmdengin.Session;
import com.sydalix.camera.http.PresetHttpHeader;
import com.sydalix.camera.http.receiver.SimpleMsgResponseReceiver;
import com.sydalix.camera.http.receiver.StreamResponseReceiver;
import com.sydalix.camera.osc.SessionID;
import com.sydalix.camera.osc.decoder.VideoDecoder;
import com.sydalix.camera.osc.response.ExecuteResponseProcessor;
import com.blankj.utilcode.util.Utils;
import com.sydalix.common.util.LogU;
import com.sydalix.camera.response.Result;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Preview implements IResponseProcessor, SessionID {
    private static final String TAG = Preview.class.getName();
    /**
     * Size in bytes of the timestamp trailer on packets, which is one long as read by
     * ByteBuffer.getLong.
     */
    private static final int PTS_BIT_COUNT = 8;

    public static final int WIFI = 100; // WiFi连接
    public static final int USB = 101; // USB连接

    /**
     * These are whole numbers that getRequest multiplies by 1000, so BITRATE_4M is sent as "4000".
     */
    public static final int BITRATE_4M = 4;
    public static final int BITRATE_10M = 10;

    public static final String RESOLUTION_4K = "1920*3840";
    /**
     * This is the only resolution getRequest sends. It matches the 960 by 1920 format that start()
     * gives the decoder, so changing one means changing the other.
     */
    public static final String RESOLUTION_2K = "960*1920";
    private final short SESSION_PREVIEW_START = 0x4001;
    private final short SESSION_PREVIEW_STOP = 0x4002;
    private final String START_PREVIEW = "camera._startRtspLivePreview";
    private final String STOP_PREVIEW = "camera._stopRtspLivePreview";
    private String API = "/osc/commands/execute";

    private int mBitRate = BITRATE_10M;
    private int mLivePreviewBitRate = BITRATE_10M;
    private VideoDecoder mDecoder;
    /**
     * Gate for handleResponse: while it is false, packets of every session type are dropped.
     * start() sets it only when it creates a decoder, and stop() clears it before the decoder is
     * released.
     */
    private boolean isPreviewing = false;
    private int mCurPreviewMode = USB;
    private int mWifiConnectMode = WIFI;

    public Preview() {
    }

    /*
     * {
     * "name": ,
     * "parameters": {
     * "options": {
     * "_resolution": "",
     * "_bitRate": ""
     * }
     * }
     * }
     */
    public Request getRequest(String cmd, String type) {
        Map<String, Object> commandMap = new HashMap<String, Object>();
        commandMap.put("name", cmd);

        Map<String, Object> paramterMap = new HashMap<String, Object>();
        Map<String, String> optionMap = new HashMap<String, String>();
        optionMap.put("_resolution", RESOLUTION_2K);
        // mBitRate is read when the request is built, so setBitRate must be called before start()
        // or stop(). With the default of 10, the option is "10000".
        optionMap.put("_bitRate", String.valueOf(mBitRate * 1000));
        paramterMap.put("options", optionMap);
        commandMap.put("parameters", paramterMap);

        JSONObject jsonObject = new JSONObject(commandMap);

        // The request is always a POST to the execute path with the common message header,
        // whatever the command name.
        Request request = new Request(API, jsonObject.toString());
        request.setMethod("POST");
        request.setHeader(PresetHttpHeader.getCommonMsgHeader());

        return request;
    }

    /**
     * Stream used by saveFile. It is opened on first use and set back to null when a stop write
     * closes it.
     */
    private OutputStream out = null;

    @Override
    public boolean handleResponse(Object responseObj, Command cmd) {
        LogU.i(TAG, "TYPE_VIDEO response instanceof ByteBuffer=" + (responseObj instanceof ByteBuffer));
        if (responseObj instanceof ByteBuffer) {
            LogU.i(TAG, "TYPE_VIDEO handleResponse isPreviewing=" + isPreviewing);
            if (isPreviewing) {
                ByteBuffer byteBuffer = (ByteBuffer) responseObj;
                // Counts the bytes from the current position to the limit; the trailer offset and
                // copy sizes below are derived from it.
                int length = byteBuffer.remaining();
                LogU.i(TAG, "TYPE_VIDEO byteBuffer != null=" + (byteBuffer != null));
                if (byteBuffer != null) {
                    byte[] bytes;
                    long videoPTS = 0l; // 末尾8字节为PTS
                    boolean hasPTS = false;
                    LogU.i(TAG, "command.getSession().getType()=" + cmd.getSession().getType());
                    switch (cmd.getSession().getType()) {
                        case Session.TYPE_VIDEO:
                        case Session.TYPE_VIDEO_WITH_PTS:
                            LogU.i(TAG, "TYPE_VIDEO");
                            if (mDecoder != null) {
                                LogU.i(TAG, "TYPE_VIDEO--11=" + (cmd.getSession().getType() == Session.TYPE_VIDEO_WITH_PTS));
                                // Only TYPE_VIDEO_WITH_PTS carries a timestamp trailer for video.
                                // TYPE_VIDEO frames go to the decoder whole, with timestamp 0.
                                if (cmd.getSession().getType() == Session.TYPE_VIDEO_WITH_PTS) {
                                    LogU.i(TAG, "TYPE_VIDEO--22=");
                                    // Packets of 8 bytes or fewer keep hasPTS false and are
                                    // decoded whole with timestamp 0. For a 1000-byte frame at
                                    // position 0, length becomes 992, the long at index 992 is the
                                    // timestamp, and the limit drops to 992 so the copy below
                                    // leaves out the trailer.
                                    if (length > PTS_BIT_COUNT) {
                                        length -= PTS_BIT_COUNT;
                                        videoPTS = byteBuffer.getLong(length);
                                        hasPTS = true;
                                        byteBuffer.limit(length);
                                        LogU.i(TAG, "TYPE_VIDEO--33=");
                                    }
                                }
                                LogU.i(TAG, "TYPE_VIDEO--44");
                                bytes = new byte[length];
                                byteBuffer.get(bytes, 0, length);
                                LogU.i(TAG, "TYPE_VIDEO--55:" + length + " ,lVideoPts=" + videoPTS);
                                if (hasPTS) {
                                    mDecoder.decodeFrame(bytes, videoPTS);
                                } else {
                                    mDecoder.decodeFrame(bytes, 0);
                                }
                            }
                            break;
                        case Session.TYPE_AUDIO:
                        case Session.TYPE_AUDIO_WITH_PTS:
                            // Audio is skipped entirely when there is no callback. Both audio
                            // types strip a trailer whenever the packet exceeds 8 bytes; a shorter
                            // packet is sent whole with timestamp 0.
                            if (cmd.getCommandCallBack() != null) {
                                if (length > PTS_BIT_COUNT) {
                                    length -= PTS_BIT_COUNT;
                                    videoPTS = byteBuffer.getLong(length);
                                    byteBuffer.limit(length);
                                }
                                byte[] data = new byte[length];
                                byteBuffer.get(data, 0, length);
                                AudioPacket audioPacket = new AudioPacket(data, videoPTS);
                                // Audio packets are reported as STATU_CODE_PRIVIEW_AUDIO; IMU and
                                // exposure packets below pass raw bytes.
                                cmd.getCommandCallBack().onResult(Result.STATU_CODE_PRIVIEW_AUDIO, 0, audioPacket);
                            }
                            break;
                        // IMU and exposure packets get no trailer handling: all remaining bytes
                        // are copied and passed on.
                        case Session.TYPE_IMU: {
                            byte[] pbytes = new byte[length];
                            byteBuffer.get(pbytes, 0, length);
                            cmd.getCommandCallBack().onResult(Result.STATU_CODE_PRIVIEW_IMU, 0, pbytes);
                            break;
                        }
                        case Session.TYPE_EXP: {
                            byte[] pbytes = new byte[length];
                            byteBuffer.get(pbytes, 0, length);
                            cmd.getCommandCallBack().onResult(Result.STATU_CODE_PRIVIEW_EXP, 0, pbytes);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
        // Returns false for every packet type.
        return false;
    }

    /**
     * Appends preview bytes to a file under the app's external cache directory. A null array does
     * nothing, and it does not close the stream even when isStop is true. If the file cannot be
     * opened, the bytes are dropped and the open is retried on the next call. After a stop write
     * the stream is closed and nulled, so the next call opens the file again, and FileOutputStream
     * without append truncates it.
     */
    public void saveFile(byte[] bytes, boolean isStop) {
        if (bytes != null) {
            if (out == null) {
                try {
                    out = new FileOutputStream(Utils.getApp().getExternalCacheDir() + "/KanDao/QooCam/preview.265");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (out == null) {
                return;
            }
            try {
                out.write(bytes);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (isStop) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                out = null;
            }
        }

    }

    public void setBitRate(int bitRate) {
        mBitRate = bitRate;
    }

    public void setLivePreviewBitRate(int bitRate) {
        mLivePreviewBitRate = bitRate;
    }

    // 设置预览方式
    public void setPreviewMode(int previewMode) {
        mCurPreviewMode = previewMode;
    }

    public void setWifiConnectMode(int wifiConnectMode) {
        mWifiConnectMode = wifiConnectMode;
    }

    /**
     * A second start() while previewing, or a call with a null Surface, keeps the current decoder
     * and flag and only builds a new command.
     */
    public Command start(Surface surface, String type, ICommandCallBack callBack) {
        if (surface != null && !isPreviewing) {
            mDecoder = new VideoDecoder(surface);
            mDecoder.setFormat(960, 1920, 30);
            isPreviewing = true;
        }
        Request request = getRequest(START_PREVIEW, type);
        Command command = new Command(request, this);
        // Uses a stream receiver with this object as the processor, unlike the simple message
        // receiver and separate processor used by stop().
        command.setHttpResponseReceiver(new StreamResponseReceiver(command));

        Session session = new Session(SESSION_PREVIEW_START, Session.STATE_START_AND_END, Session.TYPE_MSG);
        // Set to never time out, whereas stop()'s session keeps whatever default Session has.
        session.setTimeout(Session.NEVER_TIME_OUT);
        command.setSession(session);
        command.setCommandCallBack(callBack);
        return command;
    }

    /**
     * Builds the stop command, which the caller still has to send. The decoder is torn down here
     * first, so incoming packets are dropped from this point whether or not the camera has already
     * stopped streaming.
     */
    public Command stop() {
        if (null != mDecoder) {
            isPreviewing = false;// 优先关闭
            mDecoder.release();
            mDecoder = null;
        }
        Request request = getRequest(STOP_PREVIEW, "video");
        // With a null sub-processor, a "done" reply goes to the command's callback, and this
        // method sets no callback.
        ExecuteResponseProcessor processor = new ExecuteResponseProcessor(null);

        Command command = new Command(request, processor);
        command.setHttpResponseReceiver(new SimpleMsgResponseReceiver(command));

        Session session = new Session(SESSION_PREVIEW_STOP, Session.STATE_START_AND_END, Session.TYPE_MSG);
        command.setSession(session);

        return command;
    }
}
