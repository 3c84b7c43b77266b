/*
 * Builds Command objects that POST OSC execute requests to /osc/commands/execute, for reading
 * options, writing options or GPS, formatting storage and entering network playback. Each method
 * puts a command name and a parameters map into JSON. It attaches an ExecuteResponseProcessor and
 * a SimpleMsgResponseReceiver, then assigns a Session whose ID comes from one of two per-instance
 * counters. Reads and playback entry draw from 0x5800–0x5FFF, and writes and formatting draw from
 * 0x5000–0x57FF.
 */
package com.sydalix.camera.osc.setting;

import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.IResponseProcessor;
import com.sydalix.camera.cmdengin.Request;
import com.sydalix.camera.cmdengin.Session;
import com.sydalix.camera.http.receiver.SimpleMsgResponseReceiver;
import com.sydalix.camera.osc.SessionID;
import com.sydalix.camera.osc.response.ExecuteResponseProcessor;
import com.sydalix.common.util.LogU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Option implements SessionID,IResponseProcessor{
	private String TAG = Option.class.getSimpleName();
    private String API = "/osc/commands/execute";

    
	private short START_SET_SESSION_ID = 0x5000;
	private short END_SET_SESSION_ID = 0x5800;
	/**
	 * Counters start at the range base but are incremented before use, so the first ID handed out
	 * is 0x5001 for writes and 0x5801 for reads.
	 */
	private short mCurSetSessionId = START_SET_SESSION_ID;
	private short START_GET_SESSION_ID = 0x5800;
	private short END_GET_SESSION_ID = 0x6000;
	private short mCurGetSessionId = START_GET_SESSION_ID;
	/**
	 * Wraps on reaching the end value, so after 0x5FFF the next call yields 0x5800 and the base is
	 * returned only after a wrap. Every value fits in a short, since 0x6000 is 24576.
	 */
	private short getCurGetSessionId() {
		mCurGetSessionId++;
		if (mCurGetSessionId >= END_GET_SESSION_ID) {
			mCurGetSessionId = START_GET_SESSION_ID;
		}
		return mCurGetSessionId;
	}
	/**
	 * Same scheme for writes: 0x57FF is followed by 0x5000.
	 */
	private short getCurSetSessionId() {
		mCurSetSessionId++;
		if (mCurSetSessionId >= END_SET_SESSION_ID) {
			mCurSetSessionId = START_SET_SESSION_ID;
		}
		return mCurSetSessionId;
	}

	public Command enterPlaybackNet() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", "camera._enterPlaybackNet");
        map.put("parameters",new HashMap<String,Object>());
        JSONObject object = new JSONObject(map);
        Request request = new Request(API, object.toString());
        request.setMethod("POST");
        // No inner processor is passed here, unlike getOption and the set methods.
        ExecuteResponseProcessor beanResponseProcessor = new ExecuteResponseProcessor(null);
        Command command = new Command(request, beanResponseProcessor);
        command.setHttpResponseReceiver(
                (new SimpleMsgResponseReceiver(command)));
        command.setSession(new Session(getCurGetSessionId(), Session.STATE_START_AND_END, Session.TYPE_MSG));
        return command;
    }


	/**
	 * Passing no names gives an empty optionNames list; a null array throws NullPointerException
	 * at optionNames.length.
	 */
	public Command getOption(String... optionNames) {
	    // Example: getOption("iso", "whiteBalance") sends
	    // {"name":"camera.getOptions","parameters":{"optionNames":["iso","whiteBalance"]}}, with
	    // key order left to HashMap.
	    Map<String,Object> map = new HashMap<>();
	    map.put("name", "camera.getOptions");
        Map<String,Object> pMap = new HashMap<>();
        List<String> stringList = new ArrayList<>();
        for (int i = 0;i < optionNames.length; i++){
            stringList.add(optionNames[i]);
        }
        pMap.put("optionNames",stringList);
        map.put("parameters",pMap);
        JSONObject object = new JSONObject(map);
		Request request = new Request(API, object.toString());
		request.setMethod("POST");

        LogU.i(TAG,"updateFirmware upgrading  object="+object.toString());
		// GetOptionsResponse turns the reply into ItemParameterBean entries for the callback.
		ExecuteResponseProcessor beanResponseProcessor = new ExecuteResponseProcessor(new GetOptionsResponse());
		Command command = new Command(request, beanResponseProcessor);
		command.setHttpResponseReceiver(
                (new SimpleMsgResponseReceiver(command)));
		command.setSession(new Session(getCurGetSessionId(), Session.STATE_START_AND_END, Session.TYPE_MSG));
		return command;
	}



	/**
	 * Used by setOption and setFormatStorage. It hands the raw result object to the callback with
	 * both codes 0 and returns false; without a callback the result is dropped.
	 */
	@Override
    public boolean handleResponse(Object o, Command command) {
        if (command != null && command.getCommandCallBack() != null) {
            command.getCommandCallBack().onResult(0, 0, o);
        }
        return false;
    }


    public Command setFormatStorage(Map<String,Object> parameters) {

	    Map<String,Object> map = new HashMap<>();
	    map.put("name","camera._formatStorage");
	    // The caller's map is sent unchanged as the parameters object.
	    map.put("parameters",parameters);

        JSONObject object = new JSONObject(map);
        Request request = new Request(API, object.toString());
        request.setMethod("POST");
        ExecuteResponseProcessor beanResponseProcessor = new ExecuteResponseProcessor(this);
        Command command = new Command(request, beanResponseProcessor);
        command.setHttpResponseReceiver(new SimpleMsgResponseReceiver(command));
        Session session = new Session(getCurSetSessionId(), Session.STATE_START_AND_END, Session.TYPE_MSG);
        // Only format storage overrides the timeout, setting it to NEVER_TIME_OUT; every other command keeps
        // the Session default.
        session.setTimeout(Session.NEVER_TIME_OUT);
        command.setSession(session);
        return command;
    }

    public Command setGps(double lat, double lng) {

        Map<String, Object> optionMap = new HashMap<>();
        Map<String, Double> gpsInfoMap = new HashMap<>();
        gpsInfoMap.put("lat",lat);
        gpsInfoMap.put("lng",lng);
        // Wrapping lat and lng in a JSONObject yields {"gpsInfo":{"lat":..,"lng":..}} inside the
        // options object. A set-range session ID is used because this goes through setOption.
        JSONObject jsonObject = new JSONObject(gpsInfoMap);
        optionMap.put("gpsInfo",jsonObject);
        return setOption(optionMap);
	}

	public Command setOption(Map<String, Object> options) {
	    Map<String,Object> objectMap = new HashMap<String,Object>();
	    objectMap.put("name","camera.setOptions");
	    Map<String,Object> optionsMap = new HashMap<>();
	    // Options sit one level deeper than getOption's names:
	    // {"name":"camera.setOptions","parameters":{"options":{...}}}.
	    optionsMap.put("options",options);
	    objectMap.put("parameters",optionsMap);
        JSONObject jsonObject = new JSONObject(objectMap);
        Request request = new Request(API, jsonObject.toString());
        request.setMethod("POST");
        ExecuteResponseProcessor setOptionProcessor = new ExecuteResponseProcessor(this);
        Command command = new Command(request, setOptionProcessor);
        command.setHttpResponseReceiver(
                (new SimpleMsgResponseReceiver(command)));
        command.setSession(new Session(getCurSetSessionId(), Session.STATE_START_AND_END, Session.TYPE_MSG));
        return command;
	}



}
