/*
 * Builds Command objects for camera control through the Open Spherical Camera execute endpoint.
 * Each builder puts a command name and any parameters into JSON, wraps it in a POST Request and
 * attaches an ExecuteResponseProcessor. Most builders also attach a SimpleMsgResponseReceiver, and
 * each sets a Session with a 0x200x code, start-and-end state and message type. The inner
 * processor given to ExecuteResponseProcessor varies: this class itself for the Wi-Fi commands,
 * anonymous processors for handshake and startCapture, ListFileResponse for stopCapture and
 * takePicture, and null where no extra handling is given. Commands are only built here, not sent.
 */
package com.sydalix.camera.osc.action;

import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.IResponseProcessor;
import com.sydalix.camera.cmdengin.Request;
import com.sydalix.camera.cmdengin.Session;
import com.sydalix.camera.http.receiver.SimpleMsgResponseReceiver;
import com.sydalix.camera.osc.SessionID;
import com.sydalix.camera.osc.file.FileEntity;
import com.sydalix.camera.osc.file.response.ListFileResponse;
import com.sydalix.camera.osc.response.ExecuteResponseProcessor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 构建拍摄相关的控制指令
 *
 */

public class Action implements IResponseProcessor, SessionID {
    /**
     * Per-command session codes. startCapture and takePicture both use SESSION_ACTION_START, so a
     * code does not always identify a single command.
     */
    private short SESSION_ACTION_START = 0x2001;
    private short SESSION_ACTION_STOP = 0x2002;
    private short SESSION_HANDSHAKE = 0x2003;
    private short SESSION_LIVE_START = 0x2004;
    private short SESSION_LIVE_STOP = 0x2005;
    private short SESSION_IMU_CALIBRATE = 0x2006;
    private short SESSION_CHANGE_WIFI_MODE = 0x2007;
    private short SESSION_ENTER_STA_MODE = 0x2008;

    /**
     * Every builder posts to this one endpoint, and the JSON "name" field selects the camera
     * command.
     */
    private String API = "/osc/commands/execute";


    /**
     * Only the first element of "entries" is parsed, by ListFileResponse. A missing or empty array
     * returns null, and later entries are ignored.
     */
    private FileEntity parseFileFromJSon(JSONObject msgJsonObject) {
        JSONArray entriesArray = msgJsonObject.optJSONArray("entries");
        FileEntity fileEntity = null;
        JSONObject simpleJson = null;
        if (entriesArray != null)
            if (entriesArray.length() > 0) {
                simpleJson = entriesArray.optJSONObject(0);

            }
        if (simpleJson != null) {
            fileEntity = new ListFileResponse().parseFileDetails(simpleJson);
        }
        return fileEntity;
    }

    /**
     * The nested map becomes a JSON object, so mode "sta" gives a body with name
     * camera._changeWifiMode and parameters {"mode":"sta"}. Key order in the text follows the map,
     * not the put calls.
     */
    public Command changeWifiMode(String mode) {
        String jsonString = null;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", "camera._changeWifiMode");
        Map<String, String> parameters = new HashMap<>();
        parameters.put("mode", mode);
        params.put("parameters", parameters);
        JSONObject json = new JSONObject(params);
        jsonString = json.toString();
        Request request = new Request(API, jsonString);
        request.setMethod("POST");
        ExecuteResponseProcessor resultProcessor = new ExecuteResponseProcessor(this);
        Command cmd = new Command(request, resultProcessor);
        SimpleMsgResponseReceiver msgResult = new SimpleMsgResponseReceiver(cmd);
        cmd.setHttpResponseReceiver(msgResult);
        // The session has no timeout set here, so it keeps Session's default.
        Session session = new Session(SESSION_CHANGE_WIFI_MODE, Session.STATE_START_AND_END, Session.TYPE_MSG);
        cmd.setSession(session);
        return cmd;
    }

    /**
     * camera._wifiConnectTo()
     */
    public Command enterSTAMode(String ssid, String pwd) {
        // The body carries name camera._wifiConnectTo with ssid and password under parameters.
        // Like changeWifiMode, this command passes this class as the inner processor and sets no
        // timeout.
        String jsonString = null;
        Map<String, Object> params = new HashMap<>();
        params.put("name", "camera._wifiConnectTo");
        Map<String, String> parameters = new HashMap<>();
        parameters.put("ssid", ssid);
        parameters.put("password", pwd);
        params.put("parameters", parameters);
        JSONObject json = new JSONObject(params);
        jsonString = json.toString();
        Request request = new Request(API, jsonString);
        request.setMethod("POST");

        ExecuteResponseProcessor resultProcessor = new ExecuteResponseProcessor(this);
        Command cmd = new Command(request, resultProcessor);
        SimpleMsgResponseReceiver msgResult = new SimpleMsgResponseReceiver(cmd);
        cmd.setHttpResponseReceiver(msgResult);
        Session session = new Session(SESSION_ENTER_STA_MODE, Session.STATE_START_AND_END, Session.TYPE_MSG);
        cmd.setSession(session);
        return cmd;
    }

    /**
     * camera._handShake()
     *
     */
    public Command handShake() {
        String jsonString = null;
        Map<String, Object> params = new HashMap<>();
        params.put("name", "camera._handShake");
        JSONObject json = new JSONObject(params);
        jsonString = json.toString();

        Request request = new Request(API, jsonString);
        request.setMethod("POST");

        // Passes the whole response JSONObject to the callback with status 0. A response of any
        // other type produces no callback.
        ExecuteResponseProcessor resultProcessor = new ExecuteResponseProcessor(new IResponseProcessor() {
            @Override
            public boolean handleResponse(Object responseObj, Command srcCmd) {
                if (responseObj instanceof JSONObject) {
                    srcCmd.getCommandCallBack().onResult(0, 0, responseObj);
                }
                return false;
            }
        });
        Command cmd = new Command(request, resultProcessor);
        SimpleMsgResponseReceiver msgResult = new SimpleMsgResponseReceiver(cmd);
        cmd.setHttpResponseReceiver(msgResult);
        Session session = new Session(SESSION_HANDSHAKE, Session.STATE_START_AND_END, Session.TYPE_MSG);
        cmd.setSession(session);
        return cmd;
    }

    /**
     * Reports the response's fileUrl with status 0. optString does not throw when the key is
     * absent, so the callback still fires.
     */
    @Override
    public boolean handleResponse(Object responseObj, Command srcCmd) {
        if (responseObj instanceof JSONObject) {

            JSONObject returnJson = (JSONObject) responseObj;
            String fileUrl = returnJson.optString("fileUrl");
            if (srcCmd.getCommandCallBack() != null)
                srcCmd.getCommandCallBack().onResult(0, 0, fileUrl);
        }
        return false;
    }

    /**
     * camera._imuCalibrate()
     *
     */
    public Command imuCalibrate() {
        // No parameters are sent, only the command name.
        String jsonString = null;
        Map<String, Object> params = new HashMap<>();
        params.put("name", "camera._imuCalibrate");
        JSONObject json = new JSONObject(params);
        jsonString = json.toString();
        Request request = new Request(API, jsonString);
        request.setMethod("POST");
        // With no inner processor, nothing in this class reports the calibration result.
        ExecuteResponseProcessor resultProcessor = new ExecuteResponseProcessor(null);
        Command cmd = new Command(request, resultProcessor);
        SimpleMsgResponseReceiver msgResult = new SimpleMsgResponseReceiver(cmd);
        cmd.setHttpResponseReceiver(msgResult);
        Session session = new Session(SESSION_IMU_CALIBRATE, Session.STATE_START_AND_END, Session.TYPE_MSG);
        // Calibration never times out, unlike the capture commands, which get millisecond values.
        session.setTimeout(Session.NEVER_TIME_OUT);
        cmd.setSession(session);
        return cmd;
    }

    /**
     * Open Spherical Command API:
     * camera.startCapture()
     */
    public Command startCapture() {
        String jsonString = null;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", "camera.startCapture");
        JSONObject json = new JSONObject(params);
        jsonString = json.toString();
        Request request = new Request(API, jsonString);
        request.setMethod("POST");
        // The response content is ignored, and the callback only receives status 0 with a null
        // value.
        ExecuteResponseProcessor resultProcessor = new ExecuteResponseProcessor(new IResponseProcessor() {
            @Override
            public boolean handleResponse(Object responseObj, Command srcCmd) {
                if (srcCmd.getCommandCallBack() != null)
                    srcCmd.getCommandCallBack().onResult(0, 0, null);
                return false;
            }
        });
        Command cmd = new Command(request, resultProcessor);
        SimpleMsgResponseReceiver msgResult = new SimpleMsgResponseReceiver(cmd);
        cmd.setHttpResponseReceiver(msgResult);
        Session session = new Session(SESSION_ACTION_START, Session.STATE_START_AND_END, Session.TYPE_MSG);
        // The capture start waits up to 20000 ms.
        session.setTimeout(20000);
        cmd.setSession(session);
        return cmd;
    }

    /**
     * Open Spherical Command API:
     * camera._startLivePro()
     */
    public Command startLive() {
        String jsonString = null;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", "camera._startLivePro");
        JSONObject json = new JSONObject(params);
        jsonString = json.toString();
        Request request = new Request(API, jsonString);
        request.setMethod("POST");
        ExecuteResponseProcessor resultProcessor = new ExecuteResponseProcessor(null);
        Command cmd = new Command(request, resultProcessor);
        Session session = new Session(SESSION_LIVE_START, Session.STATE_START_AND_END, Session.TYPE_MSG);
        // The live start waits up to 30000 ms, longer than stopLive's 20000.
        session.setTimeout(30000);
        cmd.setSession(session);
        return cmd;
    }

    /**
     * Open Spherical Command API:
     * camera.stopCapture()
     */
    public Command stopCapture() {
        String jsonString = null;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", "camera.stopCapture");
        JSONObject json = new JSONObject(params);
        jsonString = json.toString();
        Request request = new Request(API, jsonString);
        request.setMethod("POST");
        // ListFileResponse is the inner processor, so the stop result is handled as a file-list
        // response.
        ExecuteResponseProcessor resultProcessor = new ExecuteResponseProcessor(new ListFileResponse());
        Command cmd = new Command(request, resultProcessor);
        SimpleMsgResponseReceiver msgResult = new SimpleMsgResponseReceiver(cmd);
        cmd.setHttpResponseReceiver(msgResult);
        Session session = new Session(SESSION_ACTION_STOP, Session.STATE_START_AND_END, Session.TYPE_MSG);
        session.setTimeout(20000);
        cmd.setSession(session);
        return cmd;
    }

    /**
     * Open Spherical Command API:
     * camera._stopLivePro()
     */
    public Command stopLive() {
        String jsonString = null;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", "camera._stopLivePro");
        JSONObject json = new JSONObject(params);
        jsonString = json.toString();
        Request request = new Request(API, jsonString);
        request.setMethod("POST");
        // As with startLive, no inner processor is given.
        ExecuteResponseProcessor resultProcessor = new ExecuteResponseProcessor(null);
        Command cmd = new Command(request, resultProcessor);
        SimpleMsgResponseReceiver msgResult = new SimpleMsgResponseReceiver(cmd);
        cmd.setHttpResponseReceiver(msgResult);
        Session session = new Session(SESSION_LIVE_STOP, Session.STATE_START_AND_END, Session.TYPE_MSG);
        session.setTimeout(20000);
        cmd.setSession(session);
        return cmd;
    }

    /**
     * Open Spherical Command API:
     * camera.takePicture()
     */
    public Command takePicture() {
        String jsonString = null;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", "camera.takePicture");
        JSONObject json = new JSONObject(params);
        jsonString = json.toString();
        Request request = new Request(API, jsonString);
        request.setMethod("POST");
        // The photo result also goes through ListFileResponse, like stopCapture.
        ExecuteResponseProcessor resultProcessor = new ExecuteResponseProcessor(new ListFileResponse());
        Command cmd = new Command(request, resultProcessor);
        SimpleMsgResponseReceiver msgResult = new SimpleMsgResponseReceiver(cmd);
        cmd.setHttpResponseReceiver(msgResult);
        Session session = new Session(SESSION_ACTION_START, Session.STATE_START_AND_END, Session.TYPE_MSG);
        // 90000 ms is the longest timeout among these builders, giving the shot time to finish.
        session.setTimeout(90000);
        cmd.setSession(session);
        return cmd;
    }

}
