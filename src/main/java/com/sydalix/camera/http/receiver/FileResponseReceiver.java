/*
 * Saves an HTTP response body to the file at the path given at construction, creating any missing
 * parent directories first. Bytes are copied in 1024-byte chunks. After each chunk the command's
 * callback, if set, gets status 0 and the fraction of the body received so far. An IOException
 * instead reports Result.STATU_CODE_ERROR with the exception text. The connection is returned
 * afterwards and is not disconnected here.
 */
package com.sydalix.camera.http.receiver;

import android.util.Log;

import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.IHttpResponseReceiver;
import com.sydalix.camera.response.Result;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;

/**
 * Http file downloading
 *
 */

public class FileResponseReceiver implements IHttpResponseReceiver {
    private String TAG = FileResponseReceiver.class.getSimpleName();
    private Command mCommand;
    private String mSavePath;

    public FileResponseReceiver(Command command, String savePath) {
        mCommand = command;
        mSavePath = savePath;
    }

    @Override
    public Object receiveResponse(HttpURLConnection connection) {
        try {
            // The reported Content-Length is the divisor for the progress fraction below.
            int fileLength = connection.getContentLength();
            BufferedInputStream input = new BufferedInputStream(connection.getInputStream());
            File file = new File(mSavePath);
            // FileOutputStream cannot create folders, so any missing directories on the save path
            // are made first.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            Log.d(TAG, "FileResponseReceiver fileLength " + fileLength);
            OutputStream output = new FileOutputStream(file);
            byte[] data = new byte[1024];
            int total = 0;
            int count;
            // read returns -1 at end of stream and may fill fewer than 1024 bytes, so only count
            // bytes are written each time.
            while ((count = input.read(data)) != -1) {
                Log.d(TAG, "receiveResponse size " + count);
                total += count;
                output.write(data, 0, count);
                // Progress is cumulative. For example, after chunks of 1024 and 512 bytes of a
                // 2048-byte body, total is 1536 and the callback gets 0.75.
                if (mCommand.getCommandCallBack() != null)
                    mCommand.getCommandCallBack().onResult(0, (total * 1.f) / (fileLength * 1.f), null);
            }
            input.close();
            output.close();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // a download that breaks off is a failure, not a finished file
            if (mCommand.getCommandCallBack() != null)
                mCommand.getCommandCallBack().onResult(Result.STATU_CODE_ERROR, 0, e.toString());
        } catch (Throwable t) {
        }
        // Returns the connection rather than the file, leaving disconnecting to the caller.
        return connection;
    }
}
