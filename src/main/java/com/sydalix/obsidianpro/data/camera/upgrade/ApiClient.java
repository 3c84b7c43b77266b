/*
 * Sends HTTP requests to the update server and returns the response body parsed as a JSON object.
 * request joins getBaseUrl with the path and serializes params with Gson in snake_case. It writes
 * a body only for POST, then reads and parses the whole response. Transport or parse failures are
 * logged and give null. A parsed response whose code is not 200 becomes a ServiceException
 * carrying its messages field. getBaseUrl lets a system property override the host; otherwise a
 * stored preference picks one of two hosts.
 */
package com.sydalix.obsidianpro.data.camera.upgrade;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.blankj.utilcode.util.SPUtils;
import com.sydalix.common.util.LogU;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ApiClient {

    /**
     * Default host; getBaseUrl overwrites this static field on every call that does not use the
     * system property.
     */
    private static String baseUrl = "https://api.vendor.example";

    public JSONObject get(String path, Object params) throws ServiceException {
        return request("GET", path, params);
    }

    public JSONObject request(String method, String path, Object params) throws ServiceException {
        JSONObject json = null;

        URL url = null;
        try {
            url = new URL(getBaseUrl() + path);
            LogU.d(" http_url=" + url.toString());

            // LOWER_CASE_WITH_UNDERSCORES maps a field named versionCode to the JSON key
            // version_code.
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            String data = "";
            // With null params the body stays empty, so Content-Length is sent as 0.
            if (params != null) {
                data = gson.toJson(params);
            }
            HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConn.setRequestProperty("Content-Length", Integer.toString(data.getBytes().length));
            urlConn.setRequestProperty("Content-Language", "en-US");

            urlConn.setRequestMethod(method);
            urlConn.setDefaultUseCaches(false);
            urlConn.setUseCaches(false);
            urlConn.setDoInput(true);
            // Only POST writes the body and sets a 60 s connect timeout; other methods use the
            // connection defaults.
            if ("POST".equals(method)) {
                urlConn.setDoOutput(true);
                urlConn.setConnectTimeout(60000);

                DataOutputStream wr = new DataOutputStream(urlConn.getOutputStream());
                wr.writeBytes(data);
                wr.flush();
                wr.close();
            }

            BufferedReader rd = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
            String line;
            StringBuilder sb = new StringBuilder();
            // Each line is re-joined with a newline because readLine strips line terminators.
            while ((line = rd.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
            rd.close();

            Log.d("BaseModelManager", "API URL: " + url);
            Log.d("BaseModelManager", "API response " + path + ": " + sb.toString());

            // The first JSON value is cast to JSONObject; a body that starts with an array fails
            // the cast in the catch below, leaving json null.
            json = (JSONObject) new JSONTokener(sb.toString()).nextValue();
        } catch (Exception e) {
            // Any failure above, including error HTTP statuses that make getInputStream throw, is
            // only logged, and request then returns null.
            LogU.i("BaseModelManager", "fetchData e:" + e.toString());
            e.printStackTrace();
        }

        try {
            if (json != null) {
                // For example, {"code":500,"messages":"x"} throws ServiceException("x"). A missing
                // or non-integer code throws JSONException, which is logged, and the json is
                // returned anyway.
                if (json.getInt("code") != 200) {
                    throw new ServiceException(json.getString("messages"));
                }
            }
        } catch (JSONException e) {
            LogU.i("BaseModelManager", "fetchData JSONException e:" + e.toString());
        }

        return json;
    }

    public String getBaseUrl() {
        // A run on a test machine points the client at its own update server.
        String server = System.getProperty("update.server");
        // A set system property always wins. Otherwise the format_line preference, true by
        // default, selects the api host, and false selects the precms host.
        if (server != null) {
            return server;
        }
        boolean format_line = SPUtils.getInstance().getBoolean("format_line", true);
        if (format_line) {
            baseUrl = "https://api.vendor.example";
        } else {
            baseUrl = "https://precms.vendor.example";
        }
        return baseUrl;
    }
}
