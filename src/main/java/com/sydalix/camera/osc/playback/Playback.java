/*
 * Builds commands for the camera._playback action, posted as JSON to /osc/commands/execute. Each
 * public method turns an action and value into a request through wrapRequest and attaches a
 * response processor and a single start-and-end Session. pause, resume, seekTo, stop and
 * setDataSource use fixed session ids and an ExecuteResponseProcessor with a null argument. start
 * instead takes the caller's processor and a session id drawn from a rotating range. It also
 * disables the session timeout.
 */
package com.sydalix.camera.osc.playback;

import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.IResponseProcessor;
import com.sydalix.camera.cmdengin.Request;
import com.sydalix.camera.cmdengin.Session;
import com.sydalix.camera.osc.response.ExecuteResponseProcessor;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Playback {
	private String API = "/osc/commands/execute";

	/**
	 * The fixed ids 28673 to 28676 sit just below the rotating range that begins at 28677, so ids
	 * from getCurSessionId never equal them.
	 */
	private short SESSION_PAUSE = 28673;
	private short SESSION_RESUME = 28674;
	private short SESSION_STOP = 28675;
	private short SESSION_SET_FILE = 28676;
	private short START_SESSION_ID = 28677;
	private short END_SESSION_ID = 29472;
	private short mCurStartSessionId = START_SESSION_ID;

	private String COMMANDS_PLAYBACK = "camera._playback";
	/**
	 * Increments before returning, so the first start gets 28678. After 29472 the value becomes
	 * 29473, which exceeds the end and resets to 28677, so ids cycle through 28677 to 29472.
	 */
	private short getCurSessionId(){
		mCurStartSessionId++;
		if(mCurStartSessionId>END_SESSION_ID){
			mCurStartSessionId = START_SESSION_ID;
		}
		return mCurStartSessionId;
	}

	/**
	 * Builds a playback execute request for the given action and value.
	 */
	private Request wrapRequest(String action, Object value,boolean fileProxy) {
		Map<String, Object> fullReqpara = new HashMap<>();
		fullReqpara.put("name", COMMANDS_PLAYBACK);
		Map<String, Object> para = new HashMap<>();
		para.put("action", action);
		para.put("value", value);
		// transportType "proxy" is added only when requested; otherwise the key is left out
		// entirely.
		if(fileProxy){
			para.put("transportType", "proxy");
		}

		fullReqpara.put("parameters", para);

		// Produces {"name":"camera._playback","parameters":{"action":...,"value":...}}; since
		// HashMaps are used, key order in the JSON text is not fixed.
		JSONObject jsonObject = new JSONObject(fullReqpara);
		Request request = new Request(API, jsonObject.toString());
		request.setMethod("POST");
		return request;

	}

	/**
	 * Pauses playback
	 */
	public Command pause() {
		IResponseProcessor processor = new ExecuteResponseProcessor(null);
		Command cmd = new Command(wrapRequest("pause", "", false), processor);
		Session session = new Session(SESSION_PAUSE, Session.STATE_START_AND_END, Session.TYPE_MSG);
		cmd.setSession(session);
		return cmd;
	}

	/**
	 * Resumes playback
	 */
	public Command resume() {
		IResponseProcessor processor = new ExecuteResponseProcessor(null);
		Command cmd = new Command(wrapRequest("resume", "", false), processor);
		Session session = new Session(SESSION_RESUME, Session.STATE_START_AND_END, Session.TYPE_MSG);
		cmd.setSession(session);
		return cmd;
	}

	/**
	 * Seeks to specified time position.
	 *
	 * @param offsetInMs the offset in milliseconds from the start to seek to
	 */
	public Command seekTo(long offsetInMs) {
		IResponseProcessor processor = new ExecuteResponseProcessor(null);
		// The offset is sent as a JSON number, while most other actions send an empty string as
		// the value.
		Command cmd = new Command(wrapRequest("seekTo", offsetInMs, false), processor);
		Session session = new Session(SESSION_STOP, Session.STATE_START_AND_END, Session.TYPE_MSG);
		cmd.setSession(session);
		return cmd;
	}

	/**
	 * Sets the data source (file-path or http URL) to use.
	 *
	 * @param path the path of the file, or the http URL
	 */
	public Command setDataSource(String path,boolean proxy) {
		IResponseProcessor processor = new ExecuteResponseProcessor(null);
		// The path is sent under the action name "setFileName", with the proxy flag passed through
		// to transportType.
		Command cmd = new Command(wrapRequest("setFileName", path, proxy), processor);
		Session session = new Session(SESSION_SET_FILE, Session.STATE_START_AND_END, Session.TYPE_MSG);
		cmd.setSession(session);
		return cmd;
	}

	/**
	 * @param responseProcessor IResponseProcessor
	 */
	public Command start(IResponseProcessor responseProcessor, boolean proxy) {
		Command cmd = new Command(wrapRequest("start", "", proxy), responseProcessor);
		Session session = new Session(getCurSessionId(), Session.STATE_START_AND_END, Session.TYPE_MSG);
		// start is the only playback command here whose session is set never to time out.
		session.setTimeout(Session.NEVER_TIME_OUT);
		cmd.setSession(session);
		return cmd;
	}

	/**
	 * Stops playback
	 */
	public Command stop() {
		IResponseProcessor processor = new ExecuteResponseProcessor(null);
		Command cmd = new Command(wrapRequest("stop", "", false), processor);
		Session session = new Session(SESSION_STOP, Session.STATE_START_AND_END, Session.TYPE_MSG);
		cmd.setSession(session);
		return cmd;
	}

}
