/*
 * Reads a multipart stream from an HTTP connection and returns the body of each part as a byte
 * array. Each next call skips lines up to the boundary, reads the part's header lines, and then
 * reads exactly as many bytes as its Content-Length header gives. Lines are read through mark and
 * reset on the buffered stream, so no byte past a newline is consumed and the body stays intact.
 * hasNext turns false at the closing boundary, at the end of the stream, on a read error or after
 * close.
 */
package com.sydalix.camera.http;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FrameIterator implements Iterator<byte[]> {

    private final String TAG = "FrameIterator";

    private final int FRAME_CAPCITY = 512;

    private byte LF  = 10; //'\n';
    private byte CR  = 13; //'\r';

    private String boundary;

    private InputStream stream;

    private boolean hasNext;

    public FrameIterator(HttpURLConnection httpURLConnection, String boundaryPart) throws IOException {
        Log.d(TAG, "FrameIterator boundaryPart " + boundaryPart);
        // The boundary is stored with a leading "---", so "frame" and "---frame" match the same
        // lines.
        if (!boundaryPart.startsWith("---")) {
            boundary = "---" + boundaryPart;
        } else {
            boundary = boundaryPart;
        }
        stream = new BufferedInputStream(httpURLConnection.getInputStream(), 8192);
        hasNext = true;
    }

    private Map<String, String> readHeaders() throws IOException {

        Map<String, String> headerMap = new HashMap<>();
        while (true) {
            String line = readLine();
            Log.d(TAG, "readHeaders " + line);
            if (line == null) {
                break;
            }
            if (line.trim().length() == 0) {
                break;
            }
            // A line without ": " is skipped, and a value that itself contains ": " keeps only its
            // first piece.
            String[] key_value = line.split(": ");
            if (key_value.length > 1) {
                // Names are lowercased so the content-length lookup matches whatever case the
                // server sends.
                headerMap.put(key_value[0].toLowerCase(), key_value[1]);
            }
        }
        return headerMap;
    }

    private String readLine() throws IOException {
        byte[] buffer = new byte[FRAME_CAPCITY];

        StringBuilder stringBuilder = new StringBuilder();

        while (true) {
            // The mark limit equals the read size, so the reset below stays valid for any position
            // within this chunk.
            stream.mark(FRAME_CAPCITY);

            int numRead = stream.read(buffer, 0, FRAME_CAPCITY);

            if (numRead < 0) {
                Log.e(TAG, " read line failed ");
                // at the end of the stream, no line follows the last one
                return stringBuilder.length() > 0 ? stringBuilder.toString().trim() : null;
            }

            for (int i = 0; i < numRead; i++) {
                if (buffer[i] == LF) {
                    // Rewinding and reading back exactly i+1 bytes consumes the line and its
                    // newline but leaves the bytes after it, often frame data, in the stream.
                    stream.reset();
                    stream.read(buffer, 0, i+1);
                    stringBuilder.append(new String(buffer, 0, i));
                    // Trimming drops the carriage return before the newline, along with any other
                    // whitespace at the ends.
                    return stringBuilder.toString().trim();
                }
            }

            String line = new String(buffer, 0, numRead);
            Log.d(TAG, "capacity= " + FRAME_CAPCITY + " bytes " + numRead + " string " + line);
            // With no newline in this chunk, the text is kept and the next chunk continues the
            // same line.
            stringBuilder.append(line);
        }
    }

    private void readUntilBoundary() throws IOException {
        while (true) {
            String line = readLine();
            // A matching boundary leaves hasNext true, so the caller goes on to read the headers
            // that follow it.
            if (boundary.equals(line) || !hasNext) {
                break;
            }

            // The closing line is the boundary followed by "---".
            if (line == null || line.equals(boundary + "---")) {
                hasNext = false;
                break;
            }
        }
    }

    synchronized void close() {
        hasNext = false;
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized boolean hasNext() {
        return hasNext;
    }

    @Override
    public synchronized byte[] next() {
        byte[] data = new byte[0];
        try {
            readUntilBoundary();
            if (!hasNext) {
                // the end line, or the end of the stream: no part follows
                return null;
            }

            Map<String, String> headerMap = readHeaders();
            String contentLength = headerMap.get(CONTENT_LENGTH_HEADER);
            Log.d(TAG, "next contentLength " + contentLength);
            int dataLength = 0;
            try {
                // A missing header gives a null string, which parseInt also rejects; the part then
                // comes back as an empty array, and the stream stays where the headers ended.
                dataLength = Integer.parseInt(contentLength);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return data;
            }

            if (dataLength < 0) {
                return data;
            }

            ByteArrayOutputStream content = new ByteArrayOutputStream(Math.min(dataLength, 8192));
            byte[] chunk = new byte[8192];
            int remaining = dataLength;
            // Reads loop until the full length has arrived; a 20000-byte part takes at least three
            // reads, of up to 8192, 8192 and 3616 bytes.
            while (remaining > 0) {
                int numRead = stream.read(chunk, 0, Math.min(chunk.length, remaining));
                if (numRead < 0) {
                    hasNext = false;
                    throw new EOFException("stream ended before frame was complete");
                }
                content.write(chunk, 0, numRead);
                remaining -= numRead;
            }

            return content.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
            // a stream that fails to read has ended
            hasNext = false;
        }
        return null;
    }

    private static final String CONTENT_LENGTH_HEADER = "content-length";

}
