/*
 * Reads a text response body line by line, rejoins the lines with '\n' and disconnects the
 * connection in the finally block. The trimmed text and the command go to the command's response
 * processor when one is set, and the builder itself is returned. A null connection logs an error
 * and returns null without touching the command.
 */
package com.sydalix.camera.http.receiver;

import android.util.Log;

import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.IHttpResponseReceiver;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * Simple command json http response for simple command
 *
 */

public class SimpleMsgResponseReceiver implements IHttpResponseReceiver {
    private String TAG = SimpleMsgResponseReceiver.class.getSimpleName();
    private Command mCommand;

    public SimpleMsgResponseReceiver(Command command) {
        mCommand = command;
    }

    @Override
    public Object receiveResponse(HttpURLConnection conn) {
        if (conn == null) {
            Log.e(TAG, " connection failed ");
            return null;
        }
        Log.d(TAG, "fetchSimpleData conn " + conn);
        BufferedReader bufferedReader = null;
        // Stays null when opening the stream throws, and that skips the processor call below.
        StringBuilder returnString = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            returnString = new StringBuilder();

            String line;


            while ((line = bufferedReader.readLine()) != null) {
                Log.d(TAG, "line " + line);
                returnString.append(line);
                // readLine drops line terminators, so each line gets '\n' back. The trim before
                // handing off removes the last one.
                returnString.append('\n');
            }
            bufferedReader.close();
            Log.d(TAG, "API response :" + returnString.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Log.d(TAG, "fetchSimpleData close connection ");
            conn.disconnect();
        }
        // If a read fails partway through, the text gathered so far is still passed on, because
        // the builder already exists by then.
        if (returnString != null && mCommand.getResponseProcessor() != null) {
            mCommand.getResponseProcessor().handleResponse(returnString.toString()
                    .trim(), mCommand);
        }
        return returnString;
    }
}
