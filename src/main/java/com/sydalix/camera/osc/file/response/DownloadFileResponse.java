/*
 * Writes a downloaded file to a local path chunk by chunk and reports progress through the command
 * callback. The stream is opened in the constructor. Each ByteBuffer passed to handleResponse is
 * copied out and appended by saveFile, then one callback follows: error after a failed write,
 * finish when the session state is 1, otherwise in-progress. saveFile closes the stream on the
 * final chunk or on an error reply, so one instance serves a single download.
 */
package com.sydalix.camera.osc.file.response;

import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.IResponseProcessor;
import com.blankj.utilcode.util.Utils;
import com.sydalix.common.util.LogU;
import com.sydalix.camera.response.Result;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadFileResponse implements IResponseProcessor {
    private final  String TAG = DownloadFileResponse.class.getSimpleName();
    OutputStream out = null;
    /**
     * mFileSize is the divisor for progress, and mCurDownLoadedSize is the byte counter divided by
     * it.
     */
    private long mFileSize = 1;
    private long mCurDownLoadedSize = 1;
    protected String mSavePath;
    /** Set once a chunk could not be written; the download then reports -1. */
    private boolean mWriteFailed = false;


    /**
     * Opens path at once, creating or truncating it; if that fails the error is only printed and
     * out stays null.
     */
    public DownloadFileResponse(String path, long size) {
        mSavePath = path;
        mFileSize = size;
        try {
            out = new FileOutputStream(mSavePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean handleResponse(Object result, Command command) {
        if (result instanceof ByteBuffer) {
            ByteBuffer byteBuffer = (ByteBuffer) result;
            mCurDownLoadedSize += byteBuffer.limit();
            int state = command.getSession().getState();
            LogU.d(" state= " + state);
            // Only session state 1 marks the last chunk, and it drives both the stream close and
            // the finish callback.
            boolean isFinish = state == 1;
            float progress;
            byte[] bytes = null;
            if (byteBuffer != null) {
                bytes = new byte[byteBuffer.remaining()];
                byteBuffer.get(bytes, 0, bytes.length);
                // Progress is the float ratio of counted bytes to mFileSize; for example, a
                // counter of 500 against a size of 2000 gives 0.25.
                progress = (float) mCurDownLoadedSize / mFileSize;
            } else {
                progress = 0;
            }
            // The chunk is written before the callback runs, so on finish the stream is already
            // closed when STATU_CODE_FINISH is reported, and a failed write is reported as -1.
            saveFile(bytes, isFinish);
            if (mWriteFailed) {
                if (command.getCommandCallBack() != null) {
                    command.getCommandCallBack().onResult(Result.STATU_CODE_ERROR, 0, mSavePath);
                }
            } else if (isFinish) {
                if (command.getCommandCallBack() != null) {
                    command.getCommandCallBack().onResult(Result.STATU_CODE_FINISH, progress, isFinish);
                }
            } else {
                if (command.getCommandCallBack() != null) {
                    command.getCommandCallBack().onResult(Result.STATU_CODE_INPROGRESS, progress, isFinish);
                }
            }

        } else if (result instanceof String) {
            // A String reply counts as an error only when its JSON state is "error": the stream is
            // then closed and the raw string goes to the callback. Unparsable text is printed and
            // produces no callback.
            String str = (String) result;
            String errorRet;
            try {
                errorRet = new JSONObject(str).optString("state");
                if (errorRet != null && errorRet.equals("error")) {
                    saveFile(null, true);
                    if (command.getCommandCallBack() != null) {
                        command.getCommandCallBack().onResult(Result.STATU_CODE_ERROR, 0, result);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * Appends bytes to out when they are non-null, setting mWriteFailed on an IOException, then
     * closes out when isFinish is set; a null array with isFinish only closes.
     */
    protected void saveFile(byte[] bytes, boolean isFinish) {
        if (bytes != null) {
            if (out == null) {
                try {
                    out = new FileOutputStream(Utils.getApp().getExternalCacheDir() + "/DCIM/QooCam/" + "file_test" + ".mp4");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    mWriteFailed = true;
                }
            }
            try {
                if (out != null) {
                    out.write(bytes);
                }
            } catch (IOException e) {
                e.printStackTrace();
                mWriteFailed = true;
            }
        }
        // This closes after the last chunk is written. An IOException on write marks the download
        // failed; one on close is only printed.
        if (isFinish && out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
