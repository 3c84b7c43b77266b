/*
 * Builds the GET request for /osc/info and parses the camera's JSON reply into a DeviceInfoItem.
 * getRequestCommand wraps the request in a Command with this object as response processor, a
 * simple message receiver and one start-and-end session with id 0x0101. When the reply arrives,
 * handleResponse accepts a String or a UTF-8 ByteBuffer and replaces mInfoItem with a new item. It
 * fills that item and hands it to the command's callback with code 0. getInfo returns the last
 * parsed item, or an empty one if nothing has been parsed yet.
 */
package com.sydalix.camera.osc.info;

import android.util.Log;

import com.sydalix.camera.bean.DeviceInfoItem;
import com.sydalix.camera.bean.LensParams;
import com.sydalix.camera.cmdengin.Command;
import com.sydalix.camera.cmdengin.IResponseProcessor;
import com.sydalix.camera.cmdengin.Request;
import com.sydalix.camera.cmdengin.Session;
import com.sydalix.camera.http.PresetHttpHeader;
import com.sydalix.camera.http.receiver.SimpleMsgResponseReceiver;
import com.sydalix.camera.osc.SessionID;
import com.sydalix.common.util.LogU;
import com.sydalix.common.util.StringUtil;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Info implements IResponseProcessor, SessionID {
	private final String API = "/osc/info";
	private String TAG = "Info";
	private final short SESSION_INFO_GET = 0x0101;
	DeviceInfoItem mInfoItem = null;

	private Request getRequest() {
		Request request = new Request(API, "");
		request.setMethod("GET");
		request.setHeader(PresetHttpHeader.getCommonMsgHeader());
		return request;
	}

	public DeviceInfoItem getInfo() {
		if (mInfoItem == null) {
			mInfoItem = new DeviceInfoItem();
		}
		return mInfoItem;
	}

	public Command getRequestCommand() {
		Command cmd = new Command(getRequest(), this);
		cmd.setHttpResponseReceiver(new SimpleMsgResponseReceiver(cmd));
		Session session = new Session(SESSION_INFO_GET, Session.STATE_START_AND_END, Session.TYPE_MSG);
		cmd.setSession(session);
		return cmd;
	}

	@Override
	public boolean handleResponse(Object responseObj, Command cmd) {
		Log.d(TAG," info is String "+(responseObj instanceof String) +" handleResponse "+responseObj + " command "+cmd);
		String result = null;
		if (responseObj instanceof String) {
			result = (String) responseObj;
		} else if (responseObj instanceof ByteBuffer) {
			// Decoding reads the buffer from its position to its limit, so the buffer is consumed
			// by this call.
			result = Charset.forName("utf-8").decode((ByteBuffer) responseObj).toString();
		}
		if (result != null) {
		    try {
		        // A fresh item per reply keeps fields from an earlier reply from carrying over; if
		        // parsing throws later, mInfoItem keeps this partly filled item and the callback
		        // is not called.
		        mInfoItem = new DeviceInfoItem();
    			JSONObject json = new JSONObject(result);

    			// api
    			JSONArray api = json.optJSONArray("api");
    			Log.d(TAG,"apilist "+api);

    			// When "api" is absent, the item's api field is left as DeviceInfoItem initialises
    			// it.
    			if (api != null) {
    				List<String> apiList = new ArrayList<String>();
    				for (int i = 0; i < api.length(); i++) {
    					apiList.add(api.get(i).toString());
    				}
    				mInfoItem.api = apiList;
    			}

    			// optString yields an empty string for a missing key, so these fields are not null
    			// after a successful parse.
    			mInfoItem.manufacturer = json.optString("manufacturer");
    			mInfoItem.model = json.optString("model");
    			mInfoItem.serialNumber = json.optString("serialNumber");
    			mInfoItem.firmwareVersion = json.optString("firmwareVersion");
    			mInfoItem.firmwareVersionCode = parseFirmwareVersionCode(mInfoItem.firmwareVersion);
    			mInfoItem.supportUrl = json.optString("supportUrl");
    			mInfoItem.gps = json.optBoolean("gps");
    			mInfoItem.gyro = json.optBoolean("gyro");
    			mInfoItem.cameraHdrMerge = json.optBoolean("_hdrMerge", false);
    			mInfoItem.live180Pro = json.optBoolean("_live180Pro", false);
    			mInfoItem.live10Bit = json.optBoolean("_live10Bit", false);
    			mInfoItem.supportStaMode = json.optBoolean("_supportStaMode", false);

    			JSONArray functionList = json.optJSONArray("_supportFunction");
    			parseFunctionList(functionList);

    			// Any positive proxy level enables 10-bit-to-8-bit download; a missing key reads
    			// as 0 and disables it.
    			if((json.optInt("_supportFileProxyLevel", 0))>0){
    				mInfoItem.download10BitTo8bit = true;
    			} else {
    				mInfoItem.download10BitTo8bit = false;
    			}

                JSONObject point = json.optJSONObject("endpoints");
                if (point != null) {
                    // Missing port keys read as 0; if "endpoints" is absent, both ports keep the
                    // item's initial values.
                    mInfoItem.httpPort = point.optInt("httpPort");
                    mInfoItem.httpUpdatesPort = point.optInt("httpUpdatesPort");
                }

				JSONArray apiLevel = json.optJSONArray("apiLevel");
				LogU.d("serialNumber " + mInfoItem.serialNumber);
				Log.d(TAG,"apiLevel = "+apiLevel+" length "+(apiLevel == null ? 0 : apiLevel.length()));
				//解析apiLevel
				if (apiLevel != null) {
					// The array is sized to the JSON length; an element that is not an Integer
					// (for example the string "3") fails the cast, stays 0, and the loop goes on.
					int[] apiLevelArray = new int[apiLevel.length()];
					for (int i = 0; i < apiLevel.length(); i++) {
						Object value = apiLevel.get(i);
						try {
							apiLevelArray[i] = (Integer) value;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					mInfoItem.apiLevel = apiLevelArray;
				}

    			// calibration lens parmas
    			JSONObject caliJsonObj = json.optJSONObject("_calibaration");
    			if(caliJsonObj != null){
    				LensParams lensparams = new LensParams();

    				JSONObject resolutionLens = caliJsonObj.optJSONObject("4k");
    				if (resolutionLens != null) {
    					String len1 = resolutionLens.optString("len1"), len2 = resolutionLens
    							.optString("len2");
    					// Both lens strings must be longer than one character, or that
    					// resolution's parameters are not set.
    					if (len1 != null && len1.length() > 1 && len2 != null
    							&& len2.length() > 1) {
    						lensparams.setLensParams_4K(new String[] { len1, len2 });
    					}
    				}

    				resolutionLens = caliJsonObj.optJSONObject("8k");
    				if (resolutionLens != null) {
    					String len1 = resolutionLens.optString("len1"), len2 = resolutionLens
    							.optString("len2");
    					if (len1 != null && len1.length() > 1 && len2 != null
    							&& len2.length() > 1) {
    						lensparams.setLensParams_8k(new String[] { len1, len2 });
    					}
    				}

    				// lensParams is assigned whenever "_calibaration" is present, even if neither
    				// the 4k nor the 8k entry qualified.
    				mInfoItem.lensParams = lensparams;
    			}

    			Log.d(TAG,"getCommandCallBack= "+cmd.getCommandCallBack());
    			if (cmd.getCommandCallBack() != null) {
    				// The callback gets code 0 and progress 0, with the filled item as the result.
    				cmd.getCommandCallBack().onResult(0, 0, mInfoItem);
    			}
            } catch (Exception e) {
                e.printStackTrace();
            }
		}
		// Returns true whether parsing succeeded, failed, or the response was neither String nor
		// ByteBuffer.
		return true;
	}

	/**
	 * Takes the part before the first dot and strips "U0U" from it, so "U0U3.1.2" gives "U0U3",
	 * then "3", then 3. A result of 0 becomes 9999, and a null name gives 0.
	 */
	private int parseFirmwareVersionCode(String versionName){
		int code = 0;
		if(versionName!=null){
			String versions[] = versionName.split("\\.");
			String verStr = null;
			if(versions !=null && versions.length>0){
				verStr = versions[0];
			}
			if(verStr!=null){
				code = StringUtil.stringToInt(verStr.replaceAll("U0U",""));
			}
			if(code == 0){
				code = 9999;
			}
		}
		return code;
	}


	/**
	 * Resets the three flags first, so they reflect only this reply; names other than the three
	 * listed are ignored, and duplicates only set a flag again.
	 */
	private void parseFunctionList(JSONArray functionList){
		mInfoItem.supportSetLiveBottomLogo = false;
		mInfoItem.supportLiveEncoderChangeable = false;
        mInfoItem.supportSwitchModeChangePreview = false;
        if(functionList!=null && functionList.length()>0){
        	for(int i=0;i<functionList.length();i++){
        		String function = functionList.optString(i);
        		if(function!=null){
        			if("SetLiveBottomLogo".equals(function)){
        				mInfoItem.supportSetLiveBottomLogo = true;
        			} else if("LiveEncoderChangeable".equals(function)){
						mInfoItem.supportLiveEncoderChangeable = true;
                    } else if("SwitchModeChangePreview".equals(function)){
                        mInfoItem.supportSwitchModeChangePreview = true;
                    }
        		}
        	}
        }
	}

}
