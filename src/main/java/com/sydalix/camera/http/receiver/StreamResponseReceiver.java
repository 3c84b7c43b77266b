/*
 * Consumes a multipart/x-mixed-replace HTTP stream and hands each part's bytes to the command's
 * response processor, wrapped in a ByteBuffer. The boundary string is cut from the Content-Type
 * header and given to FrameIterator, which yields the parts one at a time. Before each part is
 * delivered, the command's session type is set to TYPE_VIDEO_WITH_PTS. The method returns true
 * once a multipart stream has been read to its end or stopped by an exception, and false for a
 * null connection or any other content type.
 */
package com.sydalix.camera.http.receiver;

import android.util.Log;

import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.IHttpResponseReceiver;
import com.sydalix.camera.cmdengin.Session;
import com.sydalix.camera.http.FrameIterator;

import java.net.HttpURLConnection;
import java.nio.ByteBuffer;

/**
 * Receive Data from HttpConnection
 * Implementation of IHttpResponseReceiver, use HttpConnection to receive mime multipart stream data
 *
 */

public class StreamResponseReceiver implements IHttpResponseReceiver {
    private String TAG = StreamResponseReceiver.class.getSimpleName();
    private Command mCommand;

    public StreamResponseReceiver(Command command) {
        mCommand = command;
    }

    @Override
    public Object receiveResponse(HttpURLConnection connection) {
        if (connection == null) {
            Log.e(TAG, "receiveResponse connection failed ");
            return false;
        }

        //read the content type
        String contentType = connection.getContentType();
        Log.i(TAG, "receiveResponse contentType " + contentType);

        //prepare the reading
        if (contentType != null &&
                contentType.startsWith("multipart/x-mixed-replace")) {


            // The 9 skipped characters are the length of "boundary=". For example,
            // multipart/x-mixed-replace; boundary="frame" gives frame once the quotes are removed.
            int boundaryIndex = contentType.indexOf("boundary=");
            String frameBoundary = contentType.substring(boundaryIndex + 9).replace("\"", "");

            try {

                FrameIterator iterator = new FrameIterator(connection, frameBoundary);
                // Each part is handled as soon as it is read, and the loop runs until the iterator
                // reports no more parts or throws.
                while (iterator.hasNext()) {
                    byte[] data = iterator.next();
                    if (data != null && mCommand.getResponseProcessor() != null) {
                        // a part is a video frame with its PTS, as a TCP packet of that type
                        mCommand.getSession().updateType(Session.TYPE_VIDEO_WITH_PTS);
                        mCommand.getResponseProcessor().handleResponse(ByteBuffer.wrap(data), mCommand);
                    }

                }
            } catch (Exception e) {
                Log.i(TAG, "receiveResponse Exception: " + e.toString());
                e.printStackTrace();
            }
            // true is returned even when the loop ended with an exception, so it only means the
            // content type was accepted.
            return true;
        } else {
            Log.i(TAG, "receiveResponse invalid content type");
        }
        return false;
    }
}
