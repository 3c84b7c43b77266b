/*
 * Sends one request over HttpURLConnection and, for simple calls, reads the whole reply as text.
 * httpRequest builds the connection from the Request's URL, headers, method and body, writes any
 * body, and returns the connection for the caller to read and disconnect. fetchSimpleData does
 * that reading and disconnects in every case.
 */
package com.sydalix.camera.http;

import android.util.Log;

import com.sydalix.camera.cmdengin.Request;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class HttpClient {
    private static final String TAG = "HttpClient";

    private static final String HOST = "http://192.168.1.1:80";

    public static Object fetchSimpleData(Request request) {
        StringBuilder response = null;
        Log.d(TAG, "fetchSimpleData API URL: " + request);

        // A null here only happens when the URL cannot be built or opened, because httpRequest
        // returns the connection even when a later step fails.
        HttpURLConnection connection = httpRequest(request);
        if (connection == null) {
            Log.e(TAG, " connection failed " + request);
            return null;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));

            // The builder is created only after getInputStream succeeds, so a failed reply returns
            // null, while a failure mid-read returns the lines read so far.
            response = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                response.append(line);
                // Every line, the last one included, ends with a newline, whatever line ending the
                // server used.
                response.append('\n');
            }
            reader.close();
            Log.d(TAG, "API response :" + response.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            Log.d(TAG, "fetchSimpleData close connection ");
            connection.disconnect();
        }

        return response;
    }

    public static HttpURLConnection httpRequest(Request request) {
        HttpURLConnection httpURLConnection = null;
        try {
            String url = request.getUrl();
            // A relative path is joined to the camera.http system property, or to the fixed host
            // when that property is unset.
            if (!url.startsWith("http")) {
                // a run on a test machine points the client at its own camera
                url = System.getProperty("camera.http", HOST) + url;
            }
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();


            Log.d("test_send","===request==" + request);



            if (request.getHeader() != null) {

                Set<Map.Entry<String, String>> entrySet = request.getHeader().entrySet();
                Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> mapEntry = iterator.next();
                    Log.d(TAG, "httpRequest Key = " + mapEntry.getKey() + ", Value = " + mapEntry.getValue());
                    // setRequestProperty replaces any earlier value, so a Content-Length among
                    // these headers is overwritten just below.
                    httpURLConnection.setRequestProperty(mapEntry.getKey(), mapEntry.getValue());
                }
            }

            // writeBytes below writes one byte per char, so the String length equals the number of
            // bytes sent.
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(request.getBody().length()));
            httpURLConnection.setRequestMethod(request.getMethod());
            httpURLConnection.setDefaultUseCaches(false);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoInput(true);

            // A GET that carries a body (a download) sends it too, and so goes out as a POST.
            if ("POST".equals(request.getMethod()) || request.getBody().length() > 0) {
                httpURLConnection.setDoOutput(true);
                // The 60-second connect timeout is set only when a body is written; other requests
                // keep the default.
                httpURLConnection.setConnectTimeout(60000);
                DataOutputStream dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                dataOutputStream.writeBytes(request.getBody());
                dataOutputStream.flush();
                dataOutputStream.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return httpURLConnection;
    }

}
